/*
 * Screen that resets the private zone to its defaults. init shows the layout and wires its restore
 * button and back action to listeners built with this activity. restoreDefaults does the reset and
 * is reached from onActivityResult when request code 1000 returns RESULT_OK. It resets the
 * configuration, removes the stored records for the current setting id, notifies other screens by
 * broadcast, starts an initialization callback and then ends the app process.
 */
package com.nd.hilauncherdev.privatezone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.framework.MyphoneContainer;
import com.nd.hilauncherdev.myphone.util.StorageUtil;
import com.nd.hilauncherdev.myphone.util.WindowUtil;
import com.nd.hilauncherdev.privatezone.config.PrivateZoneConfig;
import com.nd.hilauncherdev.privatezone.sms.AsyncTaskRunner;
import com.nd.hilauncherdev.privatezone.sms.SmsCallLogStore;

/**
* 恢复默认配置界面
 */
public class RestoreActivity extends Activity {

    private MyphoneContainer container;
    private LinearLayout layoutView;
    Context context;
    /**
     * Created in onCreate before init, so restoreDefaults can use it. It deletes contact
     * passwords, call logs, contacts and message threads by setting id.
     */
    private SmsCallLogStore dataCleaner;

    private void init() {

        layoutView = (LinearLayout) this.getLayoutInflater().inflate(R.layout.activity_restore, null);
        container.setContent(getString(R.string.settings_default_setting), layoutView, 0);
        container.setBackClickListener(new RestoreCancelListener(this));
        // This page has no bottom button row; the restore button inside the layout is its only
        // action.
        container.setBottomVisibility(View.GONE);

        Button restore = (Button) layoutView.findViewById(R.id.restore);
        restore.setOnClickListener(new RestoreClickListener(this));
    }

    /**
     * 恢复默认设置
     */
    final void restoreDefaults() {
        // 1.清空隐私数据
        PrivateZoneConfig config = PrivateZoneConfig.getInstance(context);
        //删除设置
        config.initDefaults();
        
        // 2.删除隐私数据之下，恢复出厂设置
        long settingId = PrivateZoneConfig.getInstance(context).getPrivacyCurSettingId();
        // 删除联系人密码
        dataCleaner.resetContactPasswords(context, settingId);
        // 删除通话
        dataCleaner.deleteCallLogsFromIdentity(context, settingId);
        // 删除联系人
        dataCleaner.deleteContactsFromIdentity(context, settingId);
        // 删除短信
        dataCleaner.deleteThreadsFromIdentity(context, settingId);
        
        // The setting id used for the deletions above is read after initDefaults, so it is the id
        // that the reset configuration reports.
        StorageUtil.showMessage(context, getString(R.string.settings_default_setting_success));
        // The first action is the one SettingsActivity registers for, and the second is one of
        // those SingleCallLogsActivity listens to, so open screens can reload.
        context.sendBroadcast(new Intent("nd.android.pandahome.internal.privacyzone.settings.refresh"));
        context.sendBroadcast(new Intent("com.nd.hilauncherdev.privatezone.ACTION_REFRESH_ALL"));
        PrivateZoneConfig.getInstance(context).setBooleanPref("key_is_killed", true);
        //恢复默认后，密码类型需要设置为数字
        PrivateZoneConfig.getInstance(this).setIntPref("key_pwd_type", 1);
        
       
        AsyncTaskRunner.execute(context, new PrivateZoneInitCallback(this));
        
        // The process ends right after the task is handed off, so nothing in this activity runs
        // after this line.
        Process.killProcess(Process.myPid());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reset runs only when both checks pass; a cancelled result or a different request
        // code leaves everything unchanged.
        if (Activity.RESULT_OK == resultCode
                && 1000 == requestCode) {
            // 删除缓存，配置恢复默认
            restoreDefaults();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtil.hideTitleBar(this);
        container = new MyphoneContainer(this);
        dataCleaner = new SmsCallLogStore();

        context = this;
        this.setContentView(container);
        init();
    }
}
