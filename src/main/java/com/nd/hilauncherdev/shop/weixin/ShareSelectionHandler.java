/*
 * Turns a chooser selection into a share call. Type "1" calls sendWebpageToWeixin with
 * needToTimeline false, and type "2" calls it with true. Any other type, or a null item, does
 * nothing. Exceptions thrown by the share call are caught and printed, so a tap never propagates
 * them into the dialog's click handling.
 */
package com.nd.hilauncherdev.shop.weixin;

import android.content.Context;

import com.nd.hilauncherdev.shop.shop3.model.ProductInfo;

import java.util.List;

/**
 * 处理微信分享选择
 */
class ShareSelectionHandler implements SelectionListener {

    private final Context context;
    private final ProductInfo theme;
    private final String imagePath;

    ShareSelectionHandler(Context context, ProductInfo themeDetail, String themeImgPath) {
        this.context = context;
        this.theme = themeDetail;
        this.imagePath = themeImgPath;
    }

    public void onSelected(ShareItem selectedItem, List selectedList) {
        try {
            if (selectedItem != null) {
                if ("1".equals(selectedItem.type)) {
                    WeixinShareHelper.sendWebpageToWeixin(context, theme, imagePath, false);
                }
                if ("2".equals(selectedItem.type)) {
                    WeixinShareHelper.sendWebpageToWeixin(context, theme, imagePath, true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
