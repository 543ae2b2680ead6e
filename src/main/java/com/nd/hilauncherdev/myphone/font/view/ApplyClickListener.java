/*
 * Applies the font shown in the detail view when its apply button is tapped. It looks up the
 * installed FontDetail in FontStateHolder by resource name. If one is found, it applies the font,
 * sets the font to state 7, broadcasts a main-state update and closes the hosting activity.
 */
package com.nd.hilauncherdev.myphone.font.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.font.helper.FontUtils;
import com.nd.hilauncherdev.myphone.font.model.FontDetail;
import com.nd.hilauncherdev.myphone.font.preferences.FontStateHolder;

class ApplyClickListener implements android.view.View.OnClickListener {
    final FontNetInfoView infoView;

    ApplyClickListener(FontNetInfoView fontNetInfoView) {
        infoView = fontNetInfoView;
    }

    @Override
    public void onClick(View view) {
        // While the font's resource id is still registered in the holder, only a toast is shown
        // and nothing is applied.
        if(FontStateHolder.getInstance().containsName(infoView.font.getResId())){
            FontUtils.showToast(infoView.context.getString(R.string.myphone_font_extract_loading_msg));
            return;
        }
        FontDetail fontDetail = FontStateHolder.getInstance().findItem(infoView.font.getResName());
        if (fontDetail == null) {
            FontUtils.showToast(infoView.context.getString(R.string.font_apply_font_error_msg));
        } else {
            FontUtils.applyFont(infoView.context, fontDetail);
            // DeleteClickListener checks for state 7 and refuses to delete a font in that state.
            infoView.font.setState(7);
            // The broadcast is sent before the activity finishes, and the cast that follows
            // requires the view's context to be an Activity.
            infoView.context.sendBroadcast(new Intent(
                    "com.nd.android.action.ACTION_UPDATE_MAIN_STATE"));
            ((Activity) infoView.context).finish();
        }
    }
}
