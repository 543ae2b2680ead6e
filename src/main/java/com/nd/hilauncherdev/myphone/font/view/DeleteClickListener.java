/*
 * Handles the local delete button of the font detail view. It looks up the installed FontDetail by
 * resource name and shows a toast if none is found. A font in state 7 is refused with a toast;
 * otherwise the button is disabled and infoView.startDownload is called.
 */
package com.nd.hilauncherdev.myphone.font.view;

import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.font.helper.FontUtils;
import com.nd.hilauncherdev.myphone.font.model.FontDetail;
import com.nd.hilauncherdev.myphone.font.preferences.FontStateHolder;

class DeleteClickListener implements android.view.View.OnClickListener {
    final FontNetInfoView infoView;

    DeleteClickListener(FontNetInfoView fontNetInfoView) {
        infoView = fontNetInfoView;
    }

    @Override
    public void onClick(View view) {
        FontDetail fontDetail = FontStateHolder.getInstance().findItem(
                infoView.font.getResName());
        if (fontDetail != null) {
            // State 7 is the value ApplyClickListener sets after applying, so a font just applied
            // through this view is not deleted here.
            if (infoView.font.getState() == 7) {
                FontUtils.showToast(infoView.context
                        .getString(R.string.myphone_font_applying_del_msg));
            } else {
                // FontNetInfoHandler's message 2 re-enables this button.
                infoView.localDeleteButton.setEnabled(false);
                infoView.startDownload();
            }
        } else {
            FontUtils.showToast(infoView.context.getString(R.string.myphone_font_extract_loading_msg));
        }
    }
}
