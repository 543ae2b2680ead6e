/*
 * Dialog-like activity that edits an icon's name. It takes name and id extras, returns them on OK,
 * and returns RESULT_CANCELED otherwise.
 */
package com.nd.hilauncherdev.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.view.View;
import android.widget.EditText;

import com.nd.android.pandahome.hd.R;

/**
 * 修改桌面图标的名称：确定时返回 RESULT_OK，带新名称 name 和图标的ID id
 */
public class AppRenameActivity extends Activity implements View.OnClickListener {

    private EditText nameInput;
    /**
     * Passed back unchanged so the caller knows which icon was renamed.
     */
    private long itemId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_rename);
        nameInput = (EditText) findViewById(R.id.app_rename_input);
        findViewById(R.id.app_rename_ok).setOnClickListener(this);
        findViewById(R.id.app_rename_cancel).setOnClickListener(this);
        String name = getIntent().getStringExtra("name");
        // Is -1 when the caller sent no id.
        itemId = getIntent().getLongExtra("id", -1);
        nameInput.setText(name == null ? "" : name);
        // Selects the whole name so that typing replaces it.
        Selection.setSelection(nameInput.getText(), 0, nameInput.getText().length());
        nameInput.requestFocus();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.app_rename_ok) {
            Intent result = new Intent();
            // The text is returned as typed, so an empty name is returned as well.
            result.putExtra("name", nameInput.getText().toString());
            result.putExtra("id", itemId);
            setResult(RESULT_OK, result);
        } else {
            // Any view other than OK, such as cancel, gives RESULT_CANCELED.
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
