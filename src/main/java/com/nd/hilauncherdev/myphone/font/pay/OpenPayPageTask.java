/*
 * Posted by QueryOrderTask to the handler of the thread that started the query when the font is
 * not yet bought. It opens the pay activity for the font through PayHelper.openPayPage.
 */
package com.nd.hilauncherdev.myphone.font.pay;

import android.content.Context;

import com.nd.hilauncherdev.myphone.font.model.FontRecord;

class OpenPayPageTask implements Runnable {
    private final Context context;

    private final FontRecord fontItem;

    final QueryOrderTask queryTask;

    OpenPayPageTask(QueryOrderTask queryTask, Context context, FontRecord fontItem) {
        this.queryTask = queryTask;
        this.context = context;
        this.fontItem = fontItem;
    }

    public void run() {
        PayHelper.openPayPage(this.context, this.fontItem);
    }
}
