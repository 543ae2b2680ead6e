/*
 * Applies the sort rule chosen in the sort dialog, by list position 0 to 4, to the drawer's apps
 * page. Each case sorts the top-level items with a comparator from SortComparators and saves that
 * order with AppTableHelper.updatePositions. It then sorts and saves each folder's contents the
 * same way and reloads the pages the apps page occupied. Cases 0 to 2 reorder the page's live list
 * in place, while cases 3 and 4 first rebuild the list from the app table and copy it into the
 * page. The choice is stored under "drawer_app_last_sort_type", the key the dialog's OptionAdapter
 * was built with.
 */
package com.nd.hilauncherdev.drawer.view;

import android.view.View;
import android.widget.AdapterView;

import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.drawer.appdb.AppTableHelper;
import com.nd.hilauncherdev.drawer.sort.SortComparators;
import com.nd.hilauncherdev.framework.view.commonsliding.model.SlidingItem;
import com.nd.hilauncherdev.launcher.FolderInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

class SortItemClickListener implements AdapterView.OnItemClickListener {

    final DrawerOptionsClickListener optionsListener;

    SortItemClickListener(DrawerOptionsClickListener optionsListener) {
        this.optionsListener = optionsListener;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The page range is captured before any reordering, so the reload at the end of each case
        // covers the same pages.
        int[] pageLocation = this.optionsListener.drawerView.slidingView.getPageRange(this.optionsListener.drawerView.appsPage);
        List items = this.optionsListener.drawerView.appsPage.getItems();
        // One scratch list serves every folder and is cleared before each use, so each
        // updatePositions call sees only one folder's contents.
        ArrayList folderItems = new ArrayList();
        // The position is committed before any sorting, so it is saved even if a later step
        // throws. A position outside 0 to 4 is stored too, but then nothing is sorted and the
        // dialog just closes.
        this.optionsListener.drawerView.prefs.edit().putInt("drawer_app_last_sort_type", position).commit();
        switch(position) {
            case 0:
                // Title order: the page's own list is sorted in place, so the reload shows it
                // without the page being refilled.
                Collections.sort(items, SortComparators.titleComparator);
                AppTableHelper.updatePositions(this.optionsListener.drawerView.getContext(), items);
                Iterator titleIterator = items.iterator();

                while(titleIterator.hasNext()) {
                    Object item = (SlidingItem)titleIterator.next();
                    if(item instanceof FolderInfo) {
                        FolderInfo folder = (FolderInfo)item;
                        // Each folder's contents are sorted in place, then copied into folderItems
                        // and saved in that order.
                        Collections.sort(folder.contents, SortComparators.titleComparator);
                        folderItems.clear();
                        folderItems.addAll(folder.contents);
                        AppTableHelper.updatePositions(this.optionsListener.drawerView.getContext(), folderItems);
                    }
                }

                this.optionsListener.drawerView.slidingView.reloadPageRange(this.optionsListener.drawerView.appsPage, pageLocation);
                break;
            case 1:
                // Same steps as case 0, with secondReversedComparator used for both top-level
                // items and folder contents.
                Collections.sort(items, SortComparators.secondReversedComparator);
                AppTableHelper.updatePositions(this.optionsListener.drawerView.getContext(), items);
                Iterator secondReversedIterator = items.iterator();

                while(secondReversedIterator.hasNext()) {
                    SlidingItem item = (SlidingItem)secondReversedIterator.next();
                    if(item instanceof FolderInfo) {
                        FolderInfo folder = (FolderInfo)item;
                        Collections.sort(folder.contents, SortComparators.secondReversedComparator);
                        folderItems.clear();
                        folderItems.addAll(folder.contents);
                        AppTableHelper.updatePositions(this.optionsListener.drawerView.getContext(), folderItems);
                    }
                }

                this.optionsListener.drawerView.slidingView.reloadPageRange(this.optionsListener.drawerView.appsPage, pageLocation);
                break;
            case 2:
                // Same steps as case 0, with secondComparator used for both top-level items and
                // folder contents.
                Collections.sort(items, SortComparators.secondComparator);
                AppTableHelper.updatePositions(this.optionsListener.drawerView.getContext(), items);
                Iterator secondIterator = items.iterator();

                while(secondIterator.hasNext()) {
                    SlidingItem item = (SlidingItem)secondIterator.next();
                    if(item instanceof FolderInfo) {
                        FolderInfo folder = (FolderInfo)item;
                        Collections.sort(folder.contents, SortComparators.secondComparator);
                        folderItems.clear();
                        folderItems.addAll(folder.contents);
                        AppTableHelper.updatePositions(this.optionsListener.drawerView.getContext(), folderItems);
                    }
                }

                this.optionsListener.drawerView.slidingView.reloadPageRange(this.optionsListener.drawerView.appsPage, pageLocation);
                break;
            case 3:
                // Reload the items from the table before sorting, then replace the page contents
                List thirdReversedApps = AppDataFactory.loadAppsFromTable(this.optionsListener.drawerView.getContext(), true);
                List thirdReversedItems = this.optionsListener.drawerView.buildItemList(thirdReversedApps);
                // The rebuilt items and each folder's contents are ordered with
                // thirdReversedComparator and saved as in the other cases.
                Collections.sort(thirdReversedItems, SortComparators.thirdReversedComparator);
                AppTableHelper.updatePositions(this.optionsListener.drawerView.getContext(), thirdReversedItems);
                Iterator thirdReversedIterator = thirdReversedItems.iterator();

                while(thirdReversedIterator.hasNext()) {
                    SlidingItem item = (SlidingItem)thirdReversedIterator.next();
                    if(item instanceof FolderInfo) {
                        FolderInfo folder = (FolderInfo)item;
                        Collections.sort(folder.contents, SortComparators.thirdReversedComparator);
                        folderItems.clear();
                        folderItems.addAll(folder.contents);
                        AppTableHelper.updatePositions(this.optionsListener.drawerView.getContext(), folderItems);
                    }
                }

                // The page keeps its list object and only its contents are swapped, so the reload
                // reads the newly sorted items.
                items.clear();
                items.addAll(thirdReversedItems);
                this.optionsListener.drawerView.slidingView.reloadPageRange(this.optionsListener.drawerView.appsPage, pageLocation);
                break;
            case 4:
                // Same as case 3, rebuilding from the table but ordering with thirdComparator.
                List thirdApps = AppDataFactory.loadAppsFromTable(this.optionsListener.drawerView.getContext(), true);
                List thirdItems = this.optionsListener.drawerView.buildItemList(thirdApps);
                Collections.sort(thirdItems, SortComparators.thirdComparator);
                AppTableHelper.updatePositions(this.optionsListener.drawerView.getContext(), thirdItems);
                Iterator thirdIterator = thirdItems.iterator();

                while(thirdIterator.hasNext()) {
                    SlidingItem item = (SlidingItem)thirdIterator.next();
                    if(item instanceof FolderInfo) {
                        FolderInfo folder = (FolderInfo)item;
                        Collections.sort(folder.contents, SortComparators.thirdComparator);
                        folderItems.clear();
                        folderItems.addAll(folder.contents);
                        AppTableHelper.updatePositions(this.optionsListener.drawerView.getContext(), folderItems);
                    }
                }

                // As in case 3, the page's existing list is cleared and refilled rather than
                // replaced.
                items.clear();
                items.addAll(thirdItems);
                this.optionsListener.drawerView.slidingView.reloadPageRange(this.optionsListener.drawerView.appsPage, pageLocation);
        }

        // The dialog is dismissed for every position, including those that match no case.
        this.optionsListener.drawerView.menuDialog.dismiss();
    }
}
