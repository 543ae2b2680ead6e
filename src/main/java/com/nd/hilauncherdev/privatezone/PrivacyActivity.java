/*
 * Main private-zone screen: three tab views (contacts, threads, call logs) in a
 * MyphoneTabContainer, plus a guide of full-screen popups. When launched with the "guideOpen"
 * extra, the first window focus shows guide one (pick a contact or enter one manually); once an
 * address is obtained, guide two asks for a password, and guide three offers an import. Activity
 * results are passed to registered ActivityResultHandler listeners, and two request codes set
 * address, reload contacts, refresh the record check and move to guide two. Package-visible fields
 * and the final methods are shared with the many listener classes built with this activity.
 */
package com.nd.hilauncherdev.privatezone;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPager;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPagerTab;
import com.nd.hilauncherdev.framework.view.OnPositionChangedListener;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.myphone.framework.MyphoneTabContainer;
import com.nd.hilauncherdev.myphone.myring.DialogAdapter;
import com.nd.hilauncherdev.myphone.myring.StringListAdapter;
import com.nd.hilauncherdev.myphone.util.WindowUtil;
import com.nd.hilauncherdev.privatezone.config.PrivateZoneConfig;
import com.nd.hilauncherdev.privatezone.util.PhoneNumberUtils2;
import com.nd.hilauncherdev.privatezone.sms.AsyncTaskRunner;
import com.nd.hilauncherdev.privatezone.sms.SmsCallLogStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 保险箱主界面
 */
public class PrivacyActivity extends Activity implements OnPositionChangedListener {

    ImageView pwdIcon;

    /**
     * Taken from tabContainer in setupTabs; this activity is its page-change listener.
     */
    MyPhoneViewPager viewPager;

    private MyPhoneViewPagerTab viewPagerTab;

    private MyphoneTabContainer tabContainer;

    /**
     * First tab; also a registered result listener, and the anchor view for every guide popup.
     */
    ContactActivity contactView;

    private CallLogsActivity callLogsView;

    /**
     * Initialised through init each time tab 1 is selected.
     */
    ThreadActivity threadView;

    /**
     * Holds at most one guide step at a time; each showGuide method dismisses the previous popup
     * before replacing it.
     */
    PopupWindow guidePopup;

    Context context;

    /**
     * Result of SmsCallLogStore for address; its first two flags are combined into hasPassword.
     */
    boolean[] checkResults;

    /**
     * Phone number from the picker or manual entry, with the country code stripped;
     * refreshCheckResults reads it.
     */
    String address;

    ProgressDialog progressDialog;

    /**
     * Built lazily by showContactMenu on the first context-menu request, then reused.
     */
    Dialog contextMenuDialog;

    /**
     * Number chooser shown when a picked contact has several numbers; dismissed in onDestroy if
     * set.
     */
    Dialog addContactDialog;

    /**
     * 当前的 Tab 页
     */
    private int currentTab;

    /**
     * Set from the "guideOpen" extra; together with guideShown it lets onWindowFocusChanged show
     * guide one once.
     */
    private boolean pendingGuide = false;

    private boolean guideShown = true;

    /**
     * Recomputed in refreshCheckResults as the OR of the first two check flags.
     */
    boolean hasPassword = true;

    /**
     * 从外界激活的Activity获取数据，比如说读取联系人及短信联系人activity返回发起phoneNum
     */
    private List resultListeners = new ArrayList();

    Handler handler = new PrivacyGuideHandler(this);

    /**
     * 加载Tab页
     */
    private void setupTabs() {
        // The tip dialog appears only while the "key_mi_mobile_show_tip" pref (default true) is
        // set and TelephoneUtil.isMiOne() holds.
        if (PrivateZoneConfig.getInstance(context).getBooleanPref("key_mi_mobile_show_tip", true) && TelephoneUtil.isMiOne()) {
            Dialog showTipDialog = ViewFactory.createOptionalConfirmDialog(context, getString(R.string.common_tip),
                    getString(R.string.privatezone_mi_show_tip), new DismissTipClickListener(this), true);

            showTipDialog.show();
        }


        contactView = new ContactActivity(this);
        callLogsView = new CallLogsActivity(this);
        threadView = new ThreadActivity(this);

        // Attaching and registering the contact view lets it receive activity results through
        // addResultListener.
        contactView.attachActivity(this);

        addResultListener(contactView);

        // Array order fixes the tab positions: 0 contacts, 1 threads, 2 call logs, which
        // onPositionChanged and onKeyDown depend on.
        View[] views = new View[]{contactView, threadView, callLogsView};
        String[] titles = new String[]{getString(R.string.title_activity_contact), getString(R.string.title_activity_thread),
                getString(R.string.title_activity_phone)};

        tabContainer.setPagerContent(null, getString(R.string.privatezone), views, titles);

        viewPager = tabContainer.getPager();
        viewPagerTab = tabContainer.getTabs();

        viewPager.setPageChangeListener(this);
        tabContainer.setBackClickListener(new FinishActivityClickListener(this));

        // Starts on tab 0, matching the default currentTab of 0.
        viewPager.setInitialPage(0);
        viewPagerTab.setInitTab(0);

        // 加载Tab工具条上的条工项
        setupTabBar();
    }

    /**
     * Reads the contact id from the last segment of the returned URI and queries that contact's
     * phone rows. With no rows it returns; with several it shows a chooser dialog; with one it
     * stores the stripped number and continues the guide. Any exception is printed, and the cursor
     * is closed in finally on every path.
     */
    private void handleContactPick(Intent data) {
        Uri contactData = data.getData();
        String id = contactData.getLastPathSegment();
        Cursor numberCursor = null;

        try {
            String[] NUMBER_PROJECTION = new String[]{
                    ContactsContract.CommonDataKinds.Phone._ID,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER};

            numberCursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, NUMBER_PROJECTION, "contact_id=?", new String[]{id},
                    null);
            // An empty result returns at once; the finally block still closes the cursor.
            if (!numberCursor.moveToFirst()) {
                return;
            }
            int displayNameColumnIndex = numberCursor
                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            String name = numberCursor.getString(displayNameColumnIndex);

            // More than one phone row means the user must choose a number in a dialog.
            if (numberCursor.getCount() > 1) {
                // 移除“从联系人中导入” 弹出框
                if (guidePopup != null) {
                    // The dismiss listener is cleared first, so dismissing here does not run
                    // PrivacyDismissListener.
                    guidePopup.setOnDismissListener(null);
                    guidePopup.dismiss();
                }
                RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(context).inflate(
                        R.layout.pz_add_contact_menu, null);
                addContactDialog = new Dialog(context);
                addContactDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                addContactDialog.setContentView(relativeLayout);
                List<String> phoneNums = new ArrayList<String>();
                // do-while because the cursor already sits on the first row, so every number,
                // including the first, is collected.
                do {
                    int data1ColumnIndex = numberCursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    String phoneNum = numberCursor.getString(data1ColumnIndex);
                    String formatNum = PhoneNumberUtils2.stripCountryCode(phoneNum, true);
                    phoneNums.add(formatNum);
                } while (numberCursor.moveToNext());

                TextView title = (TextView) relativeLayout.findViewById(R.id.container_title);
                title.setText(name);
                ListView listView = (ListView) relativeLayout.findViewById(R.id.operList);
                listView.setSelector(R.drawable.myphone_click_item_blue);
                listView.setOnItemClickListener(new PrivacyListItemClickListener(this, listView, name));
                listView.setAdapter(new StringListAdapter(phoneNums, context));
                addContactDialog.show();
            } else {
                int data1ColumnIndex = numberCursor
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                String phoneNum = numberCursor.getString(data1ColumnIndex);
                address = PhoneNumberUtils2.stripCountryCode(phoneNum, true);
                // A number that is empty after stripping shows an error toast and stops the guide
                // here.
                if (StringUtils.isEmpty(address)) {
                    Toast.makeText(context, getString(R.string.contact_msg_add_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Order: run the query job for the name, reload the contact list, recompute the
                // checks for the new address, then show the password step.
                AsyncTaskRunner.execute(context, new ActivityPrivacyQueryJob(this, name));
                contactView.reloadContacts();
                refreshCheckResults();
                showGuideTwo();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (numberCursor != null) {
                numberCursor.close();
            }
        }
    }

    /**
     * 加载工具条上的条工项
     */
    private void setupTabBar() {
        tabContainer.setMenuVisibility(View.VISIBLE);
        tabContainer.setMenuIcon(R.drawable.common_setting);
        tabContainer.setMenuClickListener(new OpenSettingsClickListener(this));
    }

    /**
     * 更新查询结果
     */
    final void refreshCheckResults() {
        // Requires address to be set; for example flags {false, true} give hasPassword true.
        checkResults = new SmsCallLogStore().checkAddressHasRecords(context, address);
        hasPassword = checkResults[0] || checkResults[1];
    }

    /**
     * 显示开启引导UI
     */
    private void showGuideOne() {
        // The first three characters are enlarged to 20 dip, so the guide string must be at least
        // three characters long.
        Spannable tips = new SpannableString(getString(R.string.guide_text1));
        tips.setSpan(new AbsoluteSizeSpan(MyphoneTabContainer.dipToPx(this, 20)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        View guideView = getLayoutInflater().inflate(R.layout.activity_guide, null);

        ((TextView) guideView.findViewById(R.id.guideText)).setText(tips);

        Button viewContactBtn = (Button) guideView.findViewById(R.id.fromContactView_btn);
        viewContactBtn.setOnClickListener(new PickContactClickListener(this));

        TextView inputManuallyBtn = (TextView) guideView.findViewById(R.id.fromInput_btn);
        inputManuallyBtn.setOnClickListener(new ManualAddClickListener(this));

        TextView cancelBtn = (TextView) guideView.findViewById(R.id.fromInput_cancel);
        cancelBtn.setOnClickListener(new FinishWithStatsClickListener(this));

        // Full-screen, focusable popup anchored to contactView, so it can only be shown after
        // setupTabs.
        guidePopup = new PopupWindow(guideView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        guidePopup.setOutsideTouchable(true);
        guidePopup.setFocusable(true);
        guidePopup.setTouchable(true);
        guidePopup.setBackgroundDrawable(new BitmapDrawable(getResources()));
        guidePopup.showAtLocation(contactView, Gravity.BOTTOM, 0, 0);

        // Set after showing; showGuideTwo and handleContactPick clear it before dismissing this
        // popup.
        guidePopup.setOnDismissListener(new PrivacyDismissListener(this));
    }

    /**
     * Replaces guide one with the password form. The confirm button starts invisible and is handed
     * to the text watcher on the new-password field, and the confirm listener receives both fields
     * and the show-password box.
     */
    final void showGuideTwo() {
        // 移除“从联系人中导入” 弹出框
        if (guidePopup != null) {
            guidePopup.setOnDismissListener(null);
            guidePopup.dismiss();
        }
        final View guide2View = getLayoutInflater().inflate(R.layout.activity_guide_two, null);

        guidePopup = new PopupWindow(guide2View, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        guidePopup.setOutsideTouchable(true);
        guidePopup.setFocusable(true);
        guidePopup.setTouchable(true);
        guidePopup.showAtLocation(contactView, Gravity.BOTTOM, 0, 0);

        TextView text2View = (TextView) guide2View.findViewById(R.id.guideText2);
        TextView text2View1 = (TextView) guide2View.findViewById(R.id.guideText2_1);
        // Formats the step text with the argument 1.
        String tipsText2 = getString(R.string.guide_text2_1, 1);
        text2View1.setText(tipsText2);

        final EditText newPwdEt = (EditText) guide2View.findViewById(R.id.privacy_pwd_new);
        final EditText confPwdEt = (EditText) guide2View.findViewById(R.id.privacy_pwd_confirm);
        final CheckBox showPwdCb = (CheckBox) guide2View.findViewById(R.id.setting_privacy_pwd_cb);
        Button confirmBtn = (Button) guide2View.findViewById(R.id.confirm_btn);
        Button cancelBtn = (Button) guide2View.findViewById(R.id.cancel_btn);
        confirmBtn.setVisibility(View.INVISIBLE);

        showPwdCb.setOnCheckedChangeListener(new PrivacyPasswordVisibilityListener(this, newPwdEt, confPwdEt, guide2View));

        confirmBtn.setOnClickListener(new PrivacyPasswordConfirmListener(this, newPwdEt, showPwdCb, confPwdEt));

        cancelBtn.setOnClickListener(new PrivacyCancelListener(this));

        newPwdEt.addTextChangedListener(new PrivacyPasswordTextWatcher(this, newPwdEt, confirmBtn, text2View, text2View1));

        guide2View.findViewById(R.id.clear).setOnClickListener(new ClearEditTextListener(this, newPwdEt));
        guide2View.findViewById(R.id.clear1).setOnClickListener(new ClearEditTextAltListener(this, confPwdEt));
    }

    /**
     * Unlike showGuideTwo, the previous popup's dismiss listener is not cleared first, so any
     * listener it carries still runs on dismiss.
     */
    final void showGuideThree() {
        if (guidePopup != null) {
            guidePopup.dismiss();
        }
        final View guide3View = getLayoutInflater().inflate(R.layout.activity_guide_third, null);
        guidePopup = new PopupWindow(guide3View, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        guidePopup.setOutsideTouchable(true);
        guidePopup.setFocusable(true);
        guidePopup.setTouchable(true);

        Spannable tipsText3 = new SpannableString(getString(R.string.guide_step_third));
        // Characters 0 to 9 are 18 dip and the rest 14 dip, so the string must have at least nine
        // characters.
        tipsText3.setSpan(new AbsoluteSizeSpan(ScreenMetrics.dipToPx(this, 18)), 0, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipsText3.setSpan(new AbsoluteSizeSpan(ScreenMetrics.dipToPx(this, 14)), 9, tipsText3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ((TextView) guide3View.findViewById(R.id.guideText3)).setText(tipsText3);
        guidePopup.showAtLocation(contactView, Gravity.BOTTOM, 0, 0);

        Button importBtn = (Button) guide3View.findViewById(R.id.import_btn);
        Button cancelBtn = (Button) guide3View.findViewById(R.id.cancel_btn);

        importBtn.setOnClickListener(new ImportContactsClickListener(this));
        cancelBtn.setOnClickListener(new DismissDialogClickListener(this));
    }

    /**
     * Returns the current setting id stored in PrivateZoneConfig.
     */
    final long getSavedTime() {
        return PrivateZoneConfig.getInstance(context).getPrivacyCurSettingId();
    }

    /**
     * Builds, but does not show, the two-option dialog: add from contacts or add manually;
     * onCreateContextMenu shows it.
     */
    private void showContactMenu() {
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.pz_add_contact_menu, null);
        contextMenuDialog = new Dialog(context);
        contextMenuDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        contextMenuDialog.setContentView(relativeLayout);

        ListView listView = (ListView) relativeLayout.findViewById(R.id.operList);
        listView.setSelector(R.drawable.myphone_click_item_blue);
        listView.setOnItemClickListener(new ContactSourceItemClickListener(this));
        String[] list = {context.getString(R.string.guide_add_from_contact), context.getString(R.string.contact_title_manual_add)};
        listView.setAdapter(new DialogAdapter(list, context));
    }

    @Override
    public void onPositionChanged(int position) {
        // Tabs 1 and 2 initialise their views on every selection; tab 0 needs no call here.
        currentTab = position;

        if (position == 1) {
            threadView.init();
        } else if (position == 2) {
            callLogsView.initView();
        }
    }

    public void addResultListener(ActivityResultHandler listener) {
        resultListeners.add(listener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each listener gets the raw result first. The request-code handling sits inside the loop,
        // so it runs once per registered listener; setupTabs registers one.
        Iterator itr = resultListeners.iterator();
        while (itr.hasNext()) {
            ActivityResultHandler listener = (ActivityResultHandler) itr.next();
            listener.onActivityResult(this, requestCode, resultCode, data);
            if (resultCode == Activity.RESULT_OK) {
                // This request code's result carries a contact URI, which handleContactPick
                // resolves to a number.
                if (requestCode == 1001010114) {
                    handleContactPick(data);
                } else if (requestCode == 1001010115) {
                    // This request code's result carries the number directly in the "address"
                    // extra.
                    address = data.getStringExtra("address");
                    contactView.reloadContacts();
                    refreshCheckResults();
                    showGuideTwo();
                }

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowUtil.hideTitleBar(this);

        tabContainer = new MyphoneTabContainer(this);

        setContentView(tabContainer);
        context = this;
        // When "key_is_killed" is false, the intent extra decides whether the guide is pending;
        // when true, it is reset to false and no guide is shown this time.
        if (!PrivateZoneConfig.getInstance(context).getBooleanPref("key_is_killed", false)) {
            pendingGuide = getIntent().getBooleanExtra("guideOpen", false);
            if (pendingGuide) {
                guideShown = false;
            }
        } else {
            PrivateZoneConfig.getInstance(context).setBooleanPref("key_is_killed", false);
        }
        // The "nullPwd" extra opens TipsActivity on top of this screen.
        if (getIntent().getBooleanExtra("nullPwd", false)) {
            startActivity(new Intent(this, TipsActivity.class));
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Runs last, after context is set, because setupTabs reads it.
        setupTabs();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The dialog is created once and reused on later requests.
        if (contextMenuDialog == null) {
            showContactMenu();
        }
        contextMenuDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Popups and dialogs still open are dismissed so their windows do not outlive the
        // activity.
        if (guidePopup != null) {
            guidePopup.dismiss();
        }

        if (addContactDialog != null) {
            addContactDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The active tab's handleBackKey returns whether the activity should finish; an unknown
        // tab finishes by default. The method always returns false and never calls super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            boolean keyBackClickFinish = true;

            if (currentTab == 0) {
                keyBackClickFinish = contactView.handleBackKey(keyCode, event);
            } else if (currentTab == 1) {
                keyBackClickFinish = threadView.handleBackKey(keyCode, event);
            } else if (currentTab == 2) {
                keyBackClickFinish = callLogsView.handleBackKey(keyCode, event);
            }

            if (keyBackClickFinish) {
                finish();
            }
        }
        return false;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // Menu selections are routed to onContextItemSelected.
        return super.onContextItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Waiting for focus means the window is attached, which showAtLocation needs; the flags
        // are flipped first so guide one appears only once.
        if (!guideShown && hasFocus && pendingGuide) {
            guideShown = true;
            pendingGuide = false;
            showGuideOne();
        }
    }
}
