package com.nd.hilauncherdev.privatezone;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.myphone.framework.MyphoneContainer;
import com.nd.hilauncherdev.privatezone.adapter.CallLogAdapter;
import com.nd.hilauncherdev.privatezone.config.PrivateZoneConfig;
import com.nd.hilauncherdev.privatezone.model.CallLogEntry;
import com.nd.hilauncherdev.privatezone.sms.AsyncTaskRunner;
import com.nd.hilauncherdev.privatezone.sms.SmsCallLogStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 通话记录: the private contacts' calls, one row a contact; a tap opens the contact's call
 * history. The tab is built the first time it is shown.
 */
public class CallLogsActivity extends RelativeLayout {

    Context context;
    LayoutInflater inflater;
    ListView listView;
    CallLogAdapter adapter;
    SmsCallLogStore model;
    MyphoneContainer container;
    View noDataLayout;
    boolean initialized = false;
    /**
     * Whether every row is selected.
     */
    boolean editing = false;
    private CallLogRefreshReceiver2 receiver;

    public CallLogsActivity(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    String getStringRes(int resId) {
        return getResources().getString(resId);
    }

    /**
     * The identity whose calls are shown.
     */
    final long getRecordTimestamp() {
        return PrivateZoneConfig.getInstance(context).getPrivacyCurSettingId();
    }

    public void initView() {
        if (initialized) {
            return;
        }
        initialized = true;
        model = new SmsCallLogStore();
        container = new MyphoneContainer(context);
        View contentView = inflater.inflate(R.layout.activity_calllogs, null);
        container.setContent(null, contentView, 0);
        container.setTitleBarVisibility(View.GONE);
        addView(container);
        noDataLayout = contentView.findViewById(R.id.nodataLayout);
        noDataLayout.setVisibility(View.GONE);
        listView = (ListView) contentView.findViewById(R.id.listView);
        adapter = new CallLogAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CallLogItemClickListener(this));
        listView.setOnItemLongClickListener(new CallLogLongClickListener(this));

        container.addButtonRow(new String[]{context.getString(R.string.common_button_editable)},
                new int[]{R.drawable.myphone_mybackup_edit}, new OnClickListener[]{new CallLogBackClickListener(this)});
        container.addCheckableRow(new String[]{context.getString(R.string.common_button_return), context.getString(R.string.common_button_delete)},
                new int[]{R.drawable.appinfo_appinfo_cancel_btn_icon, R.drawable.appinfo_ununitall_btn_text_icon},
                new OnClickListener[]{new CallLogActionClickListener2(this), new CallLogRefreshClickListener(this)},
                new ToggleSelectClickListener(this));
        loadCallLogs();
    }

    public void loadCallLogs() {
        AsyncTaskRunner.execute(context, new CallLogLoadCallback(this));
    }

    /**
     * Shows the check boxes of the rows.
     */
    final void exitEditMode() {
        editing = false;
        container.setSelected(false);
        container.setEditMode(true);
        adapter.enterSelectMode();
    }

    final void enterNormalMode() {
        container.setEditMode(false);
        adapter.exitSelectMode();
    }

    public boolean handleBackKey(int keyCode, KeyEvent event) {
        if (adapter != null && adapter.isSelectMode()) {
            enterNormalMode();
            return false;
        }
        return true;
    }

    final void removeItem(CallLogEntry entry) {
        List list = new ArrayList(1);
        list.add(entry);
        confirmRemove(list);
    }

    /**
     * Asks before removing; the box (ticked at first) puts the calls back in the system's log.
     */
    final void confirmRemove(List list) {
        if (list == null || list.size() == 0) {
            return;
        }
        View view = View.inflate(context, R.layout.dialog_view_checkbox_alert, null);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox_alert);
        checkBox.setText(getStringRes(R.string.calllog_msg_restore));
        checkBox.setChecked(true);
        String tip = list.size() == 1 ? getStringRes(R.string.calllog_msg_remove_confirm)
                : getResources().getString(R.string.calllog_msg_batch_remove_confirm, list.size());
        ViewFactory.createDialogWithView(context, -1, getStringRes(R.string.common_tip), tip, view,
                getStringRes(R.string.common_button_confirm), getStringRes(R.string.common_button_cancel),
                new CallLogDeleteConfirmListener(this, list, checkBox), null).show();
    }

    final void removeRecords(List list, boolean restore) {
        ProgressDialog dialog = ProgressDialog.show(context, getStringRes(R.string.calllog_title_remove),
                getStringRes(R.string.calllog_msg_remove_proccing), true);
        AsyncTaskRunner.execute(context, new CallLogRemoveTask(this, list, restore, dialog));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (receiver == null) {
            receiver = new CallLogRefreshReceiver2(this);
        }
        IntentFilter filter = new IntentFilter("nd.android.privacy.refresh_calllogs_list");
        filter.addAction("com.nd.hilauncherdev.privatezone.ACTION_REFRESH_ALL");
        filter.addAction("com.nd.hilauncherdev.privatezone.ACTION_REFRESH_CALLlOG");
        context.registerReceiver(receiver, filter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
