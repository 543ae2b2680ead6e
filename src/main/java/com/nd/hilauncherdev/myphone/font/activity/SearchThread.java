/*
 * Background load for the font search screen. It calls loadData, and a mode 1 search with no
 * results sets showEmptyHint, switches mode to 0 and loads again. The handler then gets 0 on
 * success, 1 when a mode 1 load fails but results remain, and 2 otherwise.
 */
package com.nd.hilauncherdev.myphone.font.activity;

class SearchThread extends Thread
{
    final FontSearchActivity activity;

    SearchThread(FontSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.showEmptyHint = false;
        boolean bool = activity.loadData();
        // an empty search falls back to the default list
        if ((activity.mode == 1) && (activity.results.size() <= 0))
        {
            activity.showEmptyHint = true;
            activity.mode = 0;
            bool = activity.loadData();
        }
        if (bool)
        {
            // Only a successful mode 1 load advances pageIndexes[1], by one each time.
            if (activity.mode == 1)
                activity.pageIndexes[1] = (1 + activity.pageIndexes[1]);
            activity.handler.sendEmptyMessage(0);
        }
        else
        {
            if ((activity.mode == 1) && (activity.results.size() > 0))
            {
                activity.handler.sendEmptyMessage(1);
                return;
            }
            activity.handler.sendEmptyMessage(2);
        }
    }
}
