/*
 * One mall tab parsed from a JSON entry: label, target URL and two icon URLs. getUrl appends an
 * encoded session id, SDK, system, app and screen parameters to the configured URL, and adds an
 * SFlag parameter on the first call made while the flag is nonzero. load() and onImageLoaded fetch
 * both icons through ImageLoader and, once each requested one has reported back, build a
 * StateListDrawable a single time, hand it to the TabListener and drop the raw bitmaps.
 */
package com.nd.incentive.entity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.nd.incentivemall.core.EnvUtil;
import com.nd.incentivemall.core.ImageCallback;
import com.nd.incentivemall.core.ImageLoader;
import com.nd.incentivemall.core.MallManager;
import com.nd.incentivemall.core.Urls;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * tab
 */
public class Tab implements ImageCallback {

    private String normalImgUrl;
    private String selectedImgUrl;
    private String text;
    private String url;
    /**
     * Becomes true once the SFlag parameter has been added; nothing resets it, so later getUrl
     * calls leave the flag out.
     */
    private boolean flagAppended = false;

    private int sFlag = 0;

    private Bitmap normalBitmap;
    private Bitmap selectedBitmap;

    private StateListDrawable stateDrawable;
    private TabListener listener;

    public Tab(JSONObject tab) {
        normalImgUrl = tab.optString("TabUnSelImgUrl", "");
        selectedImgUrl = tab.optString("TabSelImgUrl", "");
        text = tab.optString("TabText", "");
        url = tab.optString("TabUrl", "");
    }

    private String getSdkVersion() {
        String version = Urls.version;
        version = version == null ? "" : version;
        return version;
    }

    /**
     * Uses '&' when the configured URL already has a '?' and '?' otherwise, then appends the fixed
     * parameter list, each value URL-encoded as UTF-8. Example: host/page?a=1 becomes
     * host/page?a=1&SessionId=...&vMallSDK=...
     */
    private String buildUrl(Context context) {
        String url = this.url;
        String userId = MallManager.getInstance().getUserId();

        try {
            // url init
            if (url.lastIndexOf('?') >= 0) {
                url += "&" + "SessionId=" + URLEncoder.encode(userId, "UTF-8");
            } else {
                url += "?" + "SessionId=" + URLEncoder.encode(userId, "UTF-8");
            }
            // append the sdk version, system, app and screen information to the url
            url += "&vMallSDK=";
            url += URLEncoder.encode(getSdkVersion(), "UTF-8");

            url += "&FwVersion=";
            url += URLEncoder.encode(EnvUtil.getReleaseVersion(), "UTF-8");

            url += "&FwCode=";
            url += URLEncoder.encode(EnvUtil.getSdkVersion(), "UTF-8");

            url += "&ProId=";
            url += URLEncoder.encode(String.valueOf(MallManager.getInstance().getAppId()), "UTF-8");

            url += "&Plat=";
            url += URLEncoder.encode("8", "UTF-8");

            url += "&Screen=";
            url += URLEncoder.encode(getScreenSize(context), "UTF-8");

        } catch (UnsupportedEncodingException e) {
        }
        return url;
    }

    /**
     * 获取屏幕宽高，小的在前
     */
    private String getScreenSize(Context context) {
        DisplayMetrics dm;
        dm = context.getResources().getDisplayMetrics();
        int widthPix = dm.widthPixels;
        int heightPix = dm.heightPixels;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Example: a 1080 by 1920 display yields 1080_1920 whether it is held in portrait or
        // landscape.
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        if (screenWidth < screenHeight) {
            return new StringBuilder().append(screenWidth).append("_").append(screenHeight).toString();
        } else {
            return new StringBuilder().append(screenHeight).append("_").append(screenWidth).toString();
        }
    }

    public String getText() {
        return this.text;
    }

    public String getUrl(Context context) {//the built url, with SFlag appended once when it is set
        String url = buildUrl(context);
        // buildUrl runs on every call, so session id and screen size are read each time; with
        // sFlag 3 the first call adds &SFlag=3 and a second returns the URL without it.
        if (sFlag != 0
                && !flagAppended) {
            url += "&SFlag=";
            try {
                url += URLEncoder.encode(String.valueOf(sFlag), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            flagAppended = true;
        }
        return url;
    }

    public void setSFlag(int sFlag) {
        this.sFlag = sFlag;
    }

    /**
     * Stores the listener first so onImageLoaded can report to it; a drawable built earlier is
     * replayed at once, and when both icon URLs are empty the listener gets null immediately.
     */
    public void load(Context ctx, TabListener listener) {
        this.listener = listener;
        if (stateDrawable != null) {
            listener.onTabIconLoaded(this, stateDrawable);
            return;
        }
        if (TextUtils.isEmpty(selectedImgUrl)) {
            selectedImgUrl = null;
        }
        if (TextUtils.isEmpty(normalImgUrl)) {
            normalImgUrl = null;
        }
        if (selectedImgUrl == null && normalImgUrl == null) {
            listener.onTabIconLoaded(this, null);
            return;
        }
        // Both requests report back to this object, and completion is reached only after each
        // requested URL has been cleared.
        if (!TextUtils.isEmpty(selectedImgUrl)) {
            ImageLoader.getInstance(ctx).loadImage(selectedImgUrl, this);
        }
        if (!TextUtils.isEmpty(normalImgUrl)) {
            ImageLoader.getInstance(ctx).loadImage(normalImgUrl, this);
        }
    }

    @Override
    public void onImageLoaded(ImageLoader loader, String url, Bitmap bitmap) {
        // Identity comparison: a result counts only if ImageLoader passes back the same String
        // instance given to loadImage; clearing the URL marks that image as done.
        if (url == selectedImgUrl) {
            this.selectedBitmap = bitmap;
            selectedImgUrl = null;
        }
        if (url == normalImgUrl) {
            normalBitmap = bitmap;
            normalImgUrl = null;
        }
        if (selectedImgUrl == null && normalImgUrl == null) {
            // With no bitmaps at all nothing is cached, and since both URLs are now null, later
            // load() calls report null at once.
            if (selectedBitmap == null && normalBitmap == null && listener != null) {
                listener.onTabIconLoaded(this, null);
            } else {
                stateDrawable = new StateListDrawable();
                StateListDrawable drawable = stateDrawable;
                drawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_window_focused}, new BitmapDrawable(loader.getContext().getResources(), selectedBitmap != null ? selectedBitmap : normalBitmap));
                drawable.addState(new int[]{android.R.attr.state_pressed, -android.R.attr.state_focused}, new BitmapDrawable(loader.getContext().getResources(), selectedBitmap != null ? selectedBitmap : normalBitmap));
                drawable.addState(new int[]{android.R.attr.state_selected}, new BitmapDrawable(loader.getContext().getResources(), selectedBitmap != null ? selectedBitmap : normalBitmap));
                drawable.addState(new int[]{android.R.attr.state_focused}, new BitmapDrawable(loader.getContext().getResources(), selectedBitmap != null ? selectedBitmap : normalBitmap));
                drawable.addState(new int[]{android.R.attr.state_checked}, new BitmapDrawable(loader.getContext().getResources(), selectedBitmap != null ? selectedBitmap : normalBitmap));
                drawable.addState(new int[]{}, new BitmapDrawable(loader.getContext().getResources(), normalBitmap != null ? normalBitmap : selectedBitmap));

                // The bitmaps are dropped once wrapped; later load() calls reuse stateDrawable
                // instead.
                this.selectedBitmap = null;
                this.normalBitmap = null;
                if (listener != null) {
                    listener.onTabIconLoaded(this, stateDrawable);
                }
            }
        }
    }
}
