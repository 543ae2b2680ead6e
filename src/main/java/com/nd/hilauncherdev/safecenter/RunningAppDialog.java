/*
 * Dialog that shows the root hint layout. Once it is created, its button is wired to
 * DismissDialogClickListener.
 */
package com.nd.hilauncherdev.safecenter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

import com.nd.android.pandahome.hd.R;

class RunningAppDialog extends Dialog {

    final SafeCenterActivity activity;
    public Button appRunningBtn;

    RunningAppDialog(SafeCenterActivity activity, Context context, int theme) {
        super(context, theme);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.safe_center_boot_root_hit_view);
        // The button can only be found after setContentView in onCreate, so appRunningBtn stays
        // null until the dialog is created.
        appRunningBtn = (Button) findViewById(R.id.app_running_dialog_btn);
        appRunningBtn.setOnClickListener(new DismissDialogClickListener(this));
    }
}
