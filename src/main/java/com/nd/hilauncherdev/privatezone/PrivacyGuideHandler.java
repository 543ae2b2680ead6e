/*
 * Message handler that finishes the import step of the privacy guide; only message 1 does
 * anything. It closes the progress dialog and any earlier popup, builds a small icon view and
 * shows the last guide page in a full-screen popup with its click handlers. It then moves the
 * pager to a page chosen from the check results and toasts the import counts.
 */
package com.nd.hilauncherdev.privatezone;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.framework.MyphoneTabContainer;

/**
 * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
 * creates it, which must have one.
 */
class PrivacyGuideHandler extends Handler {
    final PrivacyActivity activity;

    PrivacyGuideHandler(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // The progress dialog is dismissed only if it is still showing.
            if (activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            // Any earlier popup is dismissed before the field is replaced below, so it is not left
            // on screen with no reference to it.
            if (activity.guidePopup != null) {
                activity.guidePopup.dismiss();
            }

            // pwdIcon gets 16dp square layout params pinned to the top right, with a 5dp top
            // margin and a 15dp right margin, but it is not added to any view here;
            // PrivacyGuideSettingListener later hides it.
            activity.pwdIcon = new ImageView(activity.context);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    MyphoneTabContainer.dipToPx(activity.context, 16),
                    MyphoneTabContainer.dipToPx(activity.context, 16));
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.setMargins(0, MyphoneTabContainer.dipToPx(activity.context, 5), MyphoneTabContainer.dipToPx(activity.context, 15), 0);
            activity.pwdIcon.setLayoutParams(lp);

            // Inflated with no parent, so the popup's MATCH_PARENT size decides its size.
            View gvLast = activity.getLayoutInflater().inflate(R.layout.activity_guide_last, null);
            gvLast.findViewById(R.id.guideSetting).setOnClickListener(
                    new PrivacyGuideSettingListener(this));

            // A tap on the page background dismisses the popup. outSideLayout gets a listener that
            // does nothing, so taps on it are consumed there and do not dismiss.
            gvLast.setOnClickListener(new PrivacyGuideDismissListener(this));
            gvLast.findViewById(R.id.outSideLayout).setOnClickListener(new PrivacyGuideOutsideListener(this));
            activity.guidePopup = new PopupWindow(gvLast, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            activity.guidePopup.setOutsideTouchable(true);
            activity.guidePopup.setFocusable(true);
            activity.guidePopup.setTouchable(true);
            // A background drawable is set because PopupWindow needs one for outside touches and
            // the back key to dismiss it on older Android versions.
            activity.guidePopup.setBackgroundDrawable(new BitmapDrawable(activity.context.getResources()));
            activity.guidePopup.showAtLocation(activity.threadView, Gravity.BOTTOM, 0, 0);

            // The pager moves to page 1 if the first check passed, else to page 2 if the second
            // passed, and otherwise stays where it is.
            if (activity.checkResults[0]) {
                activity.viewPager.scrollToPage(1);
            } else if (activity.checkResults[1]) {
                activity.viewPager.scrollToPage(2);
            }

            // arg2 and arg1 fill the import-success string's two placeholders in that order.
            String message = activity.getString(R.string.contact_msg_import_succ, msg.arg2, msg.arg1);
            Toast.makeText(activity.context, message, Toast.LENGTH_LONG).show();
        }
    }
}
