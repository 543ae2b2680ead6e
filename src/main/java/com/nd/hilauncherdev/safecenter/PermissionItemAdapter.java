/*
 * Specializes AppListAdapter rows for permission apps. The summary shows the permission count, and
 * the detail shows a description followed by the permission names.
 */
package com.nd.hilauncherdev.safecenter;

import android.text.Html;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.safecenter.process.AppInfo;

public class PermissionItemAdapter extends AppListAdapter {

    public PermissionItemAdapter(SafeCenterActivity activity) {
        super(activity);
    }

    @Override
    public void bindExtra(AppViewHolder viewHolder, AppInfo appInfo) {
        viewHolder.summaryView.setText(activity.getResources().getString(R.string.safe_pername,
                Integer.valueOf(appInfo.getPermissionCount())));
        // Commas become HTML line breaks and the text is parsed as HTML, so the names a,b appear
        // on separate lines under the description.
        String perNames = appInfo.getPermissionNames().replaceAll(",", "<br/>");
        String desc = activity.getResources().getText(R.string.safe_perlist_desc).toString();
        CharSequence tmpText = desc + "<br/>" + perNames;
        viewHolder.detailTextView.setText(Html.fromHtml(tmpText.toString()));
    }
}
