/*
 * Collapsible security panel for an app detail page. init inflates the layout, hides the
 * permission list and attaches SecurityToggleListener to the header, passing it this view.
 * setPermissionInfo rebuilds the list with one DrawableTextView per permission. Each row that has
 * an icon URL is handed to a background SecurityTextLoader. A row's loadDrawable posts
 * SecurityDrawableLoader so the icon is applied on the UI thread.
 */
package com.nd.hilauncherdev.appmarket;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;

/**
 * 应用详情中的安全信息: 点标题展开或收起权限列表, 每项权限一行, 左侧是其图标
 */
public class AppMarketDetailSecurityView extends LinearLayout {

    boolean expanded = false;

    LinearLayout detailLayout;

    ImageView arrowImage;

    public AppMarketDetailSecurityView(Context context) {
        super(context);
        init(context);
    }

    public AppMarketDetailSecurityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.app_market_app_security_view, this);
        detailLayout = (LinearLayout) findViewById(R.id.app_market_security_detail);
        arrowImage = (ImageView) findViewById(R.id.app_market_security_arrow);
        // The panel starts collapsed, which matches expanded being false.
        detailLayout.setVisibility(View.GONE);
        findViewById(R.id.app_permission_info).setOnClickListener(new SecurityToggleListener(this));
    }

    public void setPermissionInfo(AppPermissionInfo info) {
        // Removes earlier rows, so a repeated call replaces the list instead of adding to it; a
        // null info throws on the next line.
        detailLayout.removeAllViews();
        for (PermissionEntry entry : info.getPermissions()) {
            DrawableTextView view = new DrawableTextView(getContext());
            view.setText(entry.label);
            view.drawLeft = true;
            detailLayout.addView(view);
            // A new view always has loading set to false here, so every entry with an icon URL
            // gets exactly one loader. Setting the flag before queuing marks the row as having a
            // load in flight.
            if (entry.iconUrl != null && !view.loading) {
                view.loading = true;
                AppMarketUtils.runInBackground(new SecurityTextLoader(view, entry.iconUrl));
            }
        }
    }

    /**
     * 带一个在线图标的文字; 图标下载到 cacheDir 后显示在 drawLeft 等所指的一侧
     */
    public static class DrawableTextView extends TextView {

        Context mContext;

        /**
         * Defaults to the app market icon cache directory.
         */
        String cacheDir = AppMarketUtils.ICON_DIR;

        String imagePath;

        boolean loading = false;

        Bitmap bitmap;

        Bitmap defaultBitmap;

        boolean drawLeft;

        boolean drawTop;

        boolean drawRight;

        boolean drawBottom;

        public DrawableTextView(Context context) {
            super(context);
            mContext = context;
        }

        /** 在界面线程上设置图标 */
        void loadDrawable() {
            // post hands SecurityDrawableLoader to this view's message queue, so it runs on the UI
            // thread whichever thread calls this method.
            post(new SecurityDrawableLoader(this));
        }
    }
}
