/*
 * Item click handler that opens the app detail page for the tapped item, passing the item itself
 * and the one-key type as extras.
 */
package com.nd.hilauncherdev.appmarket;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * App集市应用列表页面，应用项监听器
 *
 */
class SubjectItemClickListener implements AdapterView.OnItemClickListener {

    final AppMarketSubjectActivity activity;

    SubjectItemClickListener(AppMarketSubjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        int headerViewCount = activity.listView.getHeaderViewsCount();
        // List positions include header views, so the header count is subtracted to get the item
        // index. For example, with one header, position 3 maps to item 2.
        int index = position - headerViewCount;
        AppMarketItem item = activity.items.get(index);
        // 启动应用市场详情页面
        Intent newIntent = new Intent(activity.context,
                AppMarketAppDetailActivity.class);
        newIntent.putExtra("extra_app_market_item", item);
        newIntent.putExtra("one_key_type", activity.oneKeyType);
        activity.context.startActivity(newIntent);
    }

}
