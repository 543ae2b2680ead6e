/*
 * Opens FontSearchActivity from the tab view. Unlike BackClickListener, the context is cast to
 * Activity without a check, so the tab view's context must be an Activity.
 */
package com.nd.hilauncherdev.myphone.font.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.myphone.font.activity.FontSearchActivity;

class SearchClickListener implements android.view.View.OnClickListener {
    final FontTabView tabView;

    SearchClickListener(FontTabView fontTabView) {
        tabView = fontTabView;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(tabView.context, FontSearchActivity.class);
        ((Activity) tabView.context).startActivity(intent);
    }
}
