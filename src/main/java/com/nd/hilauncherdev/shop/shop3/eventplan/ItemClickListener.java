/*
 * Opens the theme detail screen for a tapped cell. It sends the cell's theme id, the "new" list
 * type, the full list of ids shown in the grid and the tapped position. The position indexes the
 * id list because GridAdapter appends items and ids in the same order.
 */
package com.nd.hilauncherdev.shop.shop3.eventplan;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nd.hilauncherdev.shop.shop3.ThemeShopV2ThemeDetailActivity;
import com.nd.hilauncherdev.myshop.theme.model.ThemeListType;

import java.util.ArrayList;

class ItemClickListener implements AdapterView.OnItemClickListener {

    final EveryDayView view;

    ItemClickListener(EveryDayView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long arg3) {

        ArrayList listViewThemeIDs = ((GridAdapter) view.gridView.getAdapter()).getItemIds();

        // The tag is the ItemViewHolder set in getView. Its item field was updated at the last
        // bind, so it names the theme currently shown in the cell.
        ItemViewHolder holder = (ItemViewHolder) v.getTag();
        Intent intent = new Intent().setClass(view.context, ThemeShopV2ThemeDetailActivity.class);
        intent.putExtra("themeid", holder.item.getId());
        intent.putExtra("type", ThemeListType.NEW.getValue());
        intent.putStringArrayListExtra("listViewThemeIDs", listViewThemeIDs);
        intent.putExtra("curThemePostion", position);
        view.context.startActivity(intent);

    }

}
