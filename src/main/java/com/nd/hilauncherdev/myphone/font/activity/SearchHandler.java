/*
 * Ends a search round on the handler's thread. It shows the clear button again if the input has
 * text and passes the result code to showState. It then dismisses any showing progress dialog,
 * clears loading and re-enables the search button.
 */
package com.nd.hilauncherdev.myphone.font.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.StringUtils;

class SearchHandler extends Handler
{
    final FontSearchActivity activity;

    SearchHandler(FontSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (!StringUtils.isAllEmpty(new String[] { activity.searchInput.getText().toString() }))
            if (!activity.cleanButton.isShown())
                activity.cleanButton.setVisibility(View.VISIBLE);
        // From SearchThread, code 0 means loaded, 1 a failed mode 1 load with results kept, and 2
        // a failed load.
        activity.showState(message.what);
        if ((activity.progressDialog != null) && (activity.progressDialog.isShowing()))
            activity.progressDialog.dismiss();
        activity.loading = false;
        activity.searchButton.setClickable(true);
    }

}
