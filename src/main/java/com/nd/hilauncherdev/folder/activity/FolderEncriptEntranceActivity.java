/*
 * Password prompt shown for a protected folder. onCreate reads the folder id, type and name from
 * the launching intent and wires both buttons to onClick. Confirm checks the typed text against
 * FolderTitleStore for that id and type. On a match it returns RESULT_OK with a success flag and
 * the type; otherwise it shows a toast and clears the field. Cancel returns RESULT_CANCELED.
 */
package com.nd.hilauncherdev.folder.activity;

import com.nd.android.pandahome.hd.R;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.hilauncherdev.folder.controller.FolderTitleStore;
import com.nd.hilauncherdev.kitset.util.ToastNotifier;

/**
 * 文件夹加密显示入口
 */
public class FolderEncriptEntranceActivity extends Activity implements View.OnClickListener {


    private TextView confirmButton;
    private TextView cancelButton;
    private TextView titleText;
    private EditText passwordInput;

    private long folderId;
    private int folderType;
    private String folderName;

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            // 判断加密密码
            boolean r = FolderTitleStore.getInstance().matchesTitle(folderId, folderType,
                    passwordInput.getText().toString());
            if (!r) {
                ToastNotifier.showToast(FolderEncriptEntranceActivity.this, R.string.folder_password_wrong);
                // Clearing the field keeps the activity open for another attempt, and no attempts
                // are counted here.
                passwordInput.setText("");
            } else {
                Intent i = new Intent();
                i.putExtra("success", r);
                i.putExtra("type", folderType);
                this.setResult(RESULT_OK, i);
                finish();
            }
        } else if (v == cancelButton) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.folder_encript_entrance_activity);
        confirmButton = (TextView) this.findViewById(R.id.confirm);
        cancelButton = (TextView) this.findViewById(R.id.cancle);
        titleText = (TextView) this.findViewById(R.id.desc);
        passwordInput = (EditText) this.findViewById(R.id.password);
        // When the caller omits the extras, id defaults to -1 and type to 1. The lookup in onClick
        // is keyed on this pair, so it must match the pair used when the password was saved.
        folderId = this.getIntent().getLongExtra("id", -1);
        folderType = this.getIntent().getIntExtra("type", 1);
        folderName = this.getIntent().getStringExtra("name");
        titleText.setText(getString(R.string.folder_password_entrance_title, folderName));

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the buttons stay on screen
        // while the password field has focus.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        passwordInput.requestFocus();


    }


}
