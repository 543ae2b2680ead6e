/*
 * Forwards a click on the category list to the fragment's selectCategory with the clicked
 * position, which ignores a repeat click on the category already selected.
 */
package com.nd.hilauncherdev.mynavigation.fragment;

import android.view.View;
import android.widget.AdapterView;

class NavItemClickListener implements AdapterView.OnItemClickListener {

    final NavigationCategoryFragment owner;

    NavItemClickListener(NavigationCategoryFragment fragment) {
        super();
        this.owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        NavigationCategoryFragment.dispatchSelectCategory(this.owner, position);
    }

}
