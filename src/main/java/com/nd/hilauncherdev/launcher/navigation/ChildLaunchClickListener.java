/*
 * Handles the launch button on grouped search rows. It makes sure the item has a resolved
 * position, records it in search history and fires a search request for its label. It then returns
 * the item's component name to the caller as the activity result and finishes the activity.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.android.pandahome.hd.R;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.drawer.view.searchbox.result.PositionHolder;
import com.nd.hilauncherdev.drawer.view.searchbox.result.SearchResultItem;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.SearchRequestBuilder;

class ChildLaunchClickListener implements View.OnClickListener {

    final SearchGroupAdapter adapter;

    private final SearchResultItem item;

    ChildLaunchClickListener(SearchGroupAdapter groupAdapter,
                             SearchResultItem item) {
        adapter = groupAdapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Resolution runs only while the item has no position, and the result is stored on the
        // item so later taps skip it. A null result shows the rebuilding-data hint and returns
        // before any history, result or finish.
        if (item.getPositionInfo() == null) {
            PositionHolder viewId = adapter.searchHelper.resolveResult(item);
            if (viewId == null) {
                String hintInfo = adapter.context.getResources().getString(
                        R.string.rebuilding_data_hint);
                Toast.makeText(adapter.context, hintInfo, Toast.LENGTH_SHORT)
                        .show();
                return;
            } else {
                item.setPositionInfo(viewId);
            }
        }
        //点击后记录查询结果

        adapter.searchHelper.saveHistory(item, "zero_scr_local");

        SearchRequestBuilder.executeSearch(adapter.context, item.getLabel(), 1, 1);
        Intent intent = adapter.activity.getIntent();
        // Relies on the item's intent naming an explicit component. The extra is put on the
        // activity's own launch intent, which is then reused as the result intent.
        intent.putExtra("ComponentName", item.getIntent().getComponent().flattenToString());
        adapter.activity.setResult(Activity.RESULT_OK, intent);
        adapter.activity.finish();
    }

}
