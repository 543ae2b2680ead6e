/*
 * A RelativeLayout that lists SMS threads, with an edit mode for picking and removing them. init
 * builds everything once: a MyphoneContainer holding the list, the empty-state text and the bottom
 * button rows. It then loads threads in the background through ThreadLoadTask. Removal asks for
 * confirmation with a checkbox, then runs ThreadRemoveTask with that choice behind a progress
 * dialog. A receiver registered on attach reacts to new-SMS and refresh broadcasts. The helper
 * listener classes reach the package-private fields directly.
 */
package com.nd.hilauncherdev.privatezone;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.myphone.framework.MyphoneContainer;
import com.nd.hilauncherdev.privatezone.adapter.MessageAdapter;
import com.nd.hilauncherdev.privatezone.config.PrivateZoneConfig;
import com.nd.hilauncherdev.privatezone.model.MessageEntry;
import com.nd.hilauncherdev.privatezone.sms.AsyncTaskRunner;
import com.nd.hilauncherdev.privatezone.sms.SmsCallLogStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话列表
 */
public class ThreadActivity extends RelativeLayout {

    ListView listView;
    MessageAdapter threadAdapter;
    SmsCallLogStore smsStore;
    Context context;
    private ThreadRefreshReceiver receiver;
    private TextView emptyText;
    View emptyLayout;
    /**
     * Guards init so repeat calls do nothing, since init adds views and listeners.
     */
    boolean initialized = false;
    MyphoneContainer container;
    private View contentView;
    /**
     * Only cleared in this class; nothing here sets it to true.
     */
    boolean editMode = false;

    public ThreadActivity(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Constructor used when the view is inflated from XML.
     */
    public ThreadActivity(Context context, AttributeSet attrSet) {
        super(context, attrSet);
        this.context = context;
    }

    String getResourceString(int resId) {
        return getResources().getString(resId);
    }


    private String getFormattedString(int resId, Object... args) {
        return getResources().getString(resId, args);
    }

    /**
     * Wraps a single thread in a list so one confirm path serves single and batch removal.
     */
    void confirmRemoveThread(MessageEntry item) {
        List<MessageEntry> list = new ArrayList<MessageEntry>(1);
        list.add(item);
        this.showConfirmDialog(list, getResourceString(R.string.thread_msg_remove_confirm));
    }

    void confirmRemoveThreads(List<MessageEntry> list) {
        // The count fills the format string, so selecting 3 threads passes 3 as its only argument.
        this.showConfirmDialog(list, getFormattedString(R.string.thread_msg_batch_remove_confirm, new Object[]{Integer.valueOf(list.size())}));
    }

    private void showConfirmDialog(final List<MessageEntry> list, String tip) {
        // With a null or empty list, no dialog is shown.
        if (null == list || 0 == list.size()) {
            return;
        }
        View view = View.inflate(context, R.layout.dialog_view_checkbox_alert, null);
        final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox_alert);
        String recoveryTip = getResourceString(R.string.thread_msg_restore);
        checkBox.setText(recoveryTip);
        // Starts checked. ThreadRemoveConfirmListener holds the checkbox and reads it when the
        // user confirms.
        checkBox.setChecked(true);
        String title = getResourceString(R.string.common_tip);
        String button1 = getResourceString(R.string.common_button_confirm);
        String button2 = getResourceString(R.string.common_button_cancel);
        ThreadRemoveConfirmListener confirmListener = new ThreadRemoveConfirmListener(this, list, checkBox);
        // The confirm button gets the listener with the list, while the cancel button gets null.
        ViewFactory.createDialogWithView(context,
                -1, title, tip, view, button1,
                button2, confirmListener, null).show();
    }

    void removeThreads(List<MessageEntry> list, boolean markRestore) {
        String title = getResourceString(R.string.thread_title_remove);
        String msg = getResourceString(R.string.thread_msg_remove_proccing);
        // An indeterminate progress dialog, passed on to ThreadRemoveTask together with the list
        // and the restore flag.
        ProgressDialog dialog = ProgressDialog.show(context, title, msg, true);
        AsyncTaskRunner.execute(context, new ThreadRemoveTask(this, list, markRestore, dialog));
    }

    /**
     * Clears editMode and selection, calls setEditMode(true) on the container and enterSelectMode
     * on the adapter.
     */
    final void exitEditMode() {
        editMode = false;
        container.setSelected(false);
        container.setEditMode(true);
        threadAdapter.enterSelectMode();
    }

    /**
     * Calls setEditMode(false) on the container and takes the adapter out of select mode.
     * handleBackKey relies on this to leave selection.
     */
    final void enterEditMode() {
        container.setEditMode(false);
        threadAdapter.exitSelectMode();
    }

    final long getStoredId() {
        return PrivateZoneConfig.getInstance(this.context)
                .getPrivacyCurSettingId();
    }

    /**
     * threadAdapter and container are null until this runs, so handleBackKey and the edit-mode
     * methods need init first.
     */
    public void init() {
        if (!initialized) {
            initialized = true;
            smsStore = new SmsCallLogStore();

            container = new MyphoneContainer(context);
            contentView = LayoutInflater.from(context).inflate(R.layout.activity_thread, null);
            container.setContent(null, contentView, 0);
            container.setTitleBarVisibility(View.GONE);
            addView(container);
            emptyLayout = contentView.findViewById(R.id.nodataLayout);
            emptyLayout.setVisibility(View.GONE);
            emptyText = (TextView) contentView.findViewById(R.id.nodataTextView);
            Spannable span = new SpannableString(context.getString(R.string.sms_no_message));
            // The fixed ranges 0-3, 3-7 and 7-end assume the sms_no_message string has at least 7
            // characters, or setSpan throws. All three ranges are 20sp, and only 3-7 also gets the
            // theme color.
            span.setSpan(new AbsoluteSizeSpan(ScreenMetrics.spToPx(context, 20.0F)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(ScreenMetrics.spToPx(context, 20.0F)), 3, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_relative)), 3, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(ScreenMetrics.spToPx(context, 20.0F)), 7, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            emptyText.setText(span);
            listView = (ListView) contentView.findViewById(R.id.listView);
            threadAdapter = new MessageAdapter(context);
            listView.setAdapter(threadAdapter);
            // The long-click field is initialized with the instance, before the constructor body
            // runs, so it is ready here.
            listView.setOnItemLongClickListener(itemLongClickListener);
            listView.setOnItemClickListener(new ThreadItemClickListener(this));

            OnClickListener editListener = new ThreadActionClickListener(this);
            // A single "editable" button whose tap goes to ThreadActionClickListener.
            container.addButtonRow(new String[]{context.getString(R.string.common_button_editable)}, new int[]{R.drawable.myphone_mybackup_edit}, new OnClickListener[]{editListener});

            OnClickListener actionSelectAllListener = new ThreadSelectAllListener(this);
            OnClickListener actionBackListener = new ThreadBottomActionListener(this);
            // Labels, icons and listeners pair up by index: the return label goes with
            // ThreadBottomActionListener and the delete label with ThreadSelectAllListener.
            // buttonListener is passed separately.
            container.addCheckableRow(new String[]{context.getString(R.string.common_button_return), context.getString(R.string.calllog_delete_sms_txt)},
                    new int[]{R.drawable.appinfo_appinfo_cancel_btn_icon, R.drawable.appinfo_ununitall_btn_text_icon},
                    new OnClickListener[]{actionBackListener, actionSelectAllListener}, buttonListener);

            loadThreads();
        }
    }

    /**
     * Returns false when the back press was used to leave select mode, and true to let the caller
     * handle it.
     */
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        boolean flag = true;
        if (threadAdapter.isSelectMode()) {
            enterEditMode();
            flag = false;
        }
        return flag;
    }

    public void loadThreads() {
        AsyncTaskRunner.execute(context, new ThreadLoadTask(this));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The same receiver object is reused across attach cycles.
        if (receiver == null) {
            receiver = new ThreadRefreshReceiver(this);
        }
        IntentFilter intentFilter = new IntentFilter("com.nd.hilauncherdev.privatezone.ACTION_SMS_NEW");
        intentFilter.addAction("com.nd.hilauncherdev.privatezone.ACTION_REFRESH_ALL");
        intentFilter.addAction("com.nd.hilauncherdev.privatezone.ACTION_REFRESH_THREAD");
        context.registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // unregisterReceiver throws if the receiver is not registered. The exception is caught and
        // printed.
        try {
            if (receiver != null) {
                context.unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private View.OnClickListener buttonListener = new ThreadSelectToggleListener(this);

    private AdapterView.OnItemLongClickListener itemLongClickListener = new ThreadItemLongClickListener(this);


}
