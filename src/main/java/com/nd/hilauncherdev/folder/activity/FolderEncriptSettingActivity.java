/*
 * Screen for setting a folder password: the user types it twice, and confirm runs
 * validatePasswords before anything is stored. Only when every check passes does onClick save the
 * first field's text through FolderTitleStore. It is stored under the folder id and type read in
 * onCreate. onClick then reports a statistics event and returns RESULT_OK with a success flag and
 * the type. Cancel returns RESULT_CANCELED without saving.
 */
package com.nd.hilauncherdev.folder.activity;

import com.nd.android.pandahome.hd.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.folder.controller.FolderTitleStore;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.ToastNotifier;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文件夹加密设置
 */
public class FolderEncriptSettingActivity extends HiActivity implements View.OnClickListener {

    private TextView confirmButton;
    private TextView cancelButton;

    private EditText passwordInput;
    private EditText confirmInput;

    private long folderId;
    private int folderType;


    /**
     * 简单验证密码
     */
    private boolean validatePasswords() {
        String p1 = passwordInput.getText().toString();
        String p2 = confirmInput.getText().toString();
        if (p1 == null || p2 == null) {
            ToastNotifier.showToast(FolderEncriptSettingActivity.this, R.string.folder_password_empty);
            return false;
        }

        // The checks run in order and stop at the first failure, so only one toast is shown. A
        // mismatch is reported even when both entries are also too short.
        if (!p1.equals(p2)) {
            ToastNotifier.showToast(FolderEncriptSettingActivity.this, R.string.folder_password_mismatch);
            return false;
        }

        // Since p1 equals p2 by this point, both lengths are the same. For example, "abc" typed in
        // both fields fails here with the too-short message.
        if (p1.length() < 4 || p2.length() < 4) {
            ToastNotifier.showToast(FolderEncriptSettingActivity.this, R.string.folder_password_too_short);
            return false;
        }
        // \w covers ASCII letters, digits and underscore, and matches() requires the whole string
        // to fit. So 4 to 11 such characters pass: "ab_12" passes, while "ab-12" or a 12-character
        // entry fails with the invalid message.
        Pattern p = Pattern.compile("\\w{4,11}$");
        Matcher m = p.matcher(p1);

        if (!m.matches()) {
            ToastNotifier.showToast(FolderEncriptSettingActivity.this, R.string.folder_password_invalid);
            return false;
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            boolean result = validatePasswords();
            if (!result) return;
            // The first field is saved; validation has already made it equal to the confirmation
            // field.
            FolderTitleStore.getInstance().saveTitle(folderId, folderType, passwordInput.getText().toString());
            Intent i = new Intent();
            i.putExtra("success", true);
            i.putExtra("type", folderType);
            this.setResult(RESULT_OK, i);
            StatisticsReporter.reportEvent(this, 2030306);
            finish();
        } else if (v == cancelButton) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.folder_encript_setting_activity);
        confirmButton = (TextView) this.findViewById(R.id.confirm);
        cancelButton = (TextView) this.findViewById(R.id.cancle);

        passwordInput = (EditText) this.findViewById(R.id.password);
        confirmInput = (EditText) this.findViewById(R.id.confirm_password);

        folderId = this.getIntent().getLongExtra("id", -1);
        folderType = this.getIntent().getIntExtra("type", 1);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }


}
