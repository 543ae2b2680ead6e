/*
 * Runs as an AsyncTask whose first string parameter is handed to the activity's data manager.
 * onPreExecute shows the loading view. doInBackground fetches the subject off the UI thread.
 * onPostExecute either shows the empty view or fills the shared data list and adapter. It then
 * opens the subject's page or shows the content directly. execute must be given at least one
 * string.
 */
package com.nd.hilauncherdev.appmarket;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

/**
 * 在后台取专题及其应用; 取到后填入列表, 再载入专题页 (没有专题页时直接显示列表)
 */
class SubjectLoadTask extends AsyncTask<String, Void, SubjectInfo> {

    final AppMarketSubjectDetailActivity activity;

    SubjectLoadTask(AppMarketSubjectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.loadingView.setVisibility(View.VISIBLE);
        activity.emptyView.setVisibility(View.GONE);
    }

    @Override
    protected SubjectInfo doInBackground(String... params) {
        try {
            // Any failure, including a network or parse error, is logged and turned into null,
            // which onPostExecute shows as the empty view.
            return activity.dataManager.loadSubject(params[0]);
        } catch (Exception e) {
            Log.e("com.nd.hilauncherdev", "load subject failed:" + e.toString());
            return null;
        }
    }

    @Override
    protected void onPostExecute(SubjectInfo subject) {
        // A subject with no apps is treated like a failed load, so the list is never shown empty.
        if (subject == null || subject.getApps() == null || subject.getApps().isEmpty()) {
            activity.loadingView.setVisibility(View.GONE);
            activity.emptyView.setVisibility(View.VISIBLE);
            return;
        }
        activity.subjectManager = subject;
        // Clearing before adding replaces the old contents instead of appending; the adapter is
        // notified only after the list is complete.
        activity.dataList.clear();
        activity.dataList.addAll(subject.getApps());
        activity.adapter.notifyDataSetChanged();
        // With no key the content is shown at once; otherwise the key is loaded as a URL into the
        // web view, and the loading view stays up here.
        if (TextUtils.isEmpty(subject.getKey())) {
            activity.showContent();
        } else {
            activity.webView.loadUrl(subject.getKey());
        }
    }
}
