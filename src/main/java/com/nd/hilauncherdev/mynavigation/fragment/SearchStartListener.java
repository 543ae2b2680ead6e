/*
 * Opens NavigationSearchActivity when the search text area is tapped, replacing the default
 * transition with fades; overridePendingTransition has to follow startActivity directly to apply
 * to that launch.
 */
package com.nd.hilauncherdev.mynavigation.fragment;

import android.content.Intent;
import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.mynavigation.NavigationSearchActivity;

class SearchStartListener implements View.OnClickListener {

    final NavigationCategoryFragment owner;

    SearchStartListener(NavigationCategoryFragment fragment) {
        super();
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.getActivity(), NavigationSearchActivity.class);
        owner.startActivity(intent);
        owner.getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

}
