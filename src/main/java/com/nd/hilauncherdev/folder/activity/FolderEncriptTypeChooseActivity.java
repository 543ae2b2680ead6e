/*
 * Dialog-style activity where the user chooses between no protection and a password for a folder.
 * onCreate checks FolderTitleStore for an existing entry for the folder id and type. If one
 * exists, only the none option stays visible; otherwise both options show, with none marked as
 * selected. Choosing none on a protected folder asks for confirmation through
 * FolderClearConfirmListener. Choosing password launches FolderEncriptSettingActivity, and
 * onActivityResult forwards its result and closes this activity.
 */
package com.nd.hilauncherdev.folder.activity;

import com.nd.android.pandahome.hd.R;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.folder.controller.FolderTitleStore;
import com.nd.hilauncherdev.framework.ViewFactory;

/**
 * 文件夹加密类型选择DIALOG
 */
public class FolderEncriptTypeChooseActivity extends HiActivity implements View.OnClickListener {

    private TextView normalTypeView;
    private TextView encryptTypeView;

    private String folderName;

    /**
     * Package-private so that FolderClearConfirmListener can read them when it deletes the entry
     * and builds the result.
     */
    long folderId;
    int folderType;


    private void showClearConfirm() {
        Dialog dialog = ViewFactory.createConfirmDialog(FolderEncriptTypeChooseActivity.this,
                getString(R.string.folder_clear_password_title),
                getString(R.string.folder_clear_password_message, folderName), new FolderClearConfirmListener(this),
                new FolderClearCancelListener(this));
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Whatever the child returns is passed on to this activity's caller, keeping the child's
        // extras on success. This activity finishes here in every case, including after a cancel.
        if (resultCode == RESULT_OK && data != null) {
            this.setResult(RESULT_OK, data);
        } else {
            this.setResult(resultCode);
        }
        this.finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.encript_type_none) {
            String t = FolderTitleStore.getInstance().getCachedTitle(folderId, folderType);
            // With no stored entry there is nothing to clear, so choosing none simply cancels.
            if (t != null) {
                showClearConfirm();
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        } else if (v.getId() == R.id.encript_type_password) {
            Intent i = new Intent(FolderEncriptTypeChooseActivity.this, FolderEncriptSettingActivity.class);
            i.putExtra("id", folderId);
            i.putExtra("type", folderType);
            // Request code 0 is not checked in onActivityResult, which treats every result the
            // same way.
            this.startActivityForResult(i, 0);
            overridePendingTransition(R.anim.zoom_enter_activity, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.folder_encript_type_choose_activity);

        this.findViewById(R.id.encript_type_none).setOnClickListener(this);
        this.findViewById(R.id.encript_type_password).setOnClickListener(this);

        normalTypeView = (TextView) this.findViewById(R.id.select_radio_none);
        encryptTypeView = (TextView) this.findViewById(R.id.select_radio_password);

        folderId = this.getIntent().getLongExtra("id", -1);
        folderType = this.getIntent().getIntExtra("type", -1);
        folderName = this.getIntent().getStringExtra("name");

        String t = FolderTitleStore.getInstance().getCachedTitle(folderId, folderType);
        if (t != null) {
            // With the password option hidden, a protected folder can only be cleared from this
            // screen; no new password can be set here.
            this.findViewById(R.id.encript_type_password).setVisibility(View.GONE);
            normalTypeView.setBackgroundResource(R.drawable.myphone_radiobtn_unselected);
        } else {
            this.findViewById(R.id.encript_type_password).setVisibility(View.VISIBLE);
            encryptTypeView.setBackgroundResource(R.drawable.myphone_radiobtn_unselected);
            normalTypeView.setBackgroundResource(R.drawable.myphone_radiobtn_selected);
        }
    }


}
