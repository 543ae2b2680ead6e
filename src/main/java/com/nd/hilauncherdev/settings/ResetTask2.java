/*
 * Restores default launcher data off the UI thread. The music player is released and a progress
 * dialog shown first, and ResetUtil restores the data in the background. Then the dialog is
 * dismissed, the result message is toasted and the app is restarted.
 */
package com.nd.hilauncherdev.settings;

import com.nd.android.pandahome.hd.R;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.util.AboutUtils;
import com.nd.hilauncherdev.settings.assit.ResetUtil;
import com.nd.hilauncherdev.widget.musicwidget.MusicPlayer;

class ResetTask2 extends AsyncTask {

    final BackupResetSettingsView view;
    private final ProgressDialog progressDialog;

    ResetTask2(final BackupResetSettingsView backupresetv) {

        super();
        view = backupresetv;
        progressDialog = new ProgressDialog(view.getContext());
    }

    protected String reset(final Void... params) {

        return ResetUtil.restoreDefaultData(view.getContext());
    }

    protected void showResetResult(final String msg) {

        // Dismisses only when the context exists, its activity is not finishing and the dialog is
        // showing. The cast assumes the view's context is an Activity.
        if (view.getContext() != null
            && !((Activity) view.getContext()).isFinishing()
            && progressDialog.isShowing()) progressDialog.dismiss();

        Toast.makeText(view.getContext(), msg, Toast.LENGTH_SHORT).show();

        // The restart runs on every completion, whatever message came back.
        AboutUtils.restartApp(view.getContext());
    }

    @Override
    protected Object doInBackground(final Object... params) {

        // The cast holds because execute was given a Void[], which becomes the varargs array.
        return reset((Void[]) params);
    }

    @Override
    protected void onPostExecute(final Object result) {

        showResetResult((String) result);
    }

    @Override
    protected void onPreExecute() {

        // The player is released on the UI thread before any data is reset.
        MusicPlayer.getInstance().release();
        progressDialog.setMessage(view.getContext().getResources().getString(R.string.d_reset_progress));
        progressDialog.show();
    }
}
