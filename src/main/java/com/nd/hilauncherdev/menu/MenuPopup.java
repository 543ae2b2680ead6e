/*
 * Builds and shows the launcher's grid popup menu. The constructor makes one MenuItem2 per key in
 * MenuItemConfig.menuFirstGroupAllKeys, with the icon and title found by iconResourceId, binds
 * them through MenuAdapter, creates the PopupWindow and registers for theme changes. show places
 * the window beside an anchor view or closes it if it is open, MenuItemClickListener2 runs the
 * tapped item, and a configuration change closes the window. The launcher, popup and handler
 * fields are package-visible for those helper listeners.
 */
package com.nd.hilauncherdev.menu;

import com.nd.android.pandahome.hd.R;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.DefaultLauncherResolver;
import com.nd.hilauncherdev.kitset.WindowUtils;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.launcher.ConfigChangeListener;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.settings.DefaultActivity;
import com.nd.hilauncherdev.settings.SetDefaultLauncherGuideActivity;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.helper.ThemeChangeListener;
import com.nd.hilauncherdev.theme.helper.ThemeChangeRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class MenuPopup implements ConfigChangeListener, ThemeChangeListener {

    Launcher launcher;

    /** 布局xml */
    private View contentView;

    /** item填充器 */
    private LayoutInflater inflater;

    /** 布局控件 */
    private GridView gridView;

    /** 菜单class */
    PopupWindow popup;

    /** 菜单item适配器 */
    private MenuAdapter adapter;

    /** 菜单集合(标题 图标 标签) */
    private List items;

    /** 检查默认桌面 */
    private DefaultLauncherResolver defaultLauncherHelper;
    private ResolveInfo defaultResolveInfo;

    /**
     * Bound to the looper of the thread that builds the menu; UpdateClickListener passes it to the
     * update check.
     */
    Handler handler = new Handler();
    /**
     * Weak-keyed tag-to-bitmap cache; an entry can vanish once nothing else holds its key, after
     * which loadIcon decodes the bitmap again.
     */
    private WeakHashMap iconCache = new WeakHashMap();

    private boolean firstShow = true;

    public MenuPopup(Launcher launcher) {
        this.launcher = launcher;
        initView();
    }

    /**
     * 图标资源loader，优先读取缓存，否则直接创建
     * @param tag 标识
     */
    private Bitmap loadIcon(String tag) {
        Bitmap bitmap;
        // A null tag or a cache miss decodes the bitmap from the id iconResourceId gives and
        // stores it under that tag.
        if (tag != null && iconCache != null && iconCache.get(tag) != null) {
            bitmap = (Bitmap) iconCache.get(tag);
        } else {
            bitmap = BitmapFactory.decodeResource(launcher.getResources(), iconResourceId(tag));
            iconCache.put(tag, bitmap);
        }
        return bitmap;
    }

    /**
     * 图标资源id
     * @param tag 标识
     */
    private int iconResourceId(String tag) {
        // Maps a key to its drawable id, or the key plus "_text" to its title string id, by its
        // index in menuFirstGroupAllKeys; for example the key at index 2 gives menu_item_settings,
        // and that key plus "_text" gives menu_fir_seven_text. Any other tag returns 0.
        int resId = 0;
        if (MenuItemConfig.menuFirstGroupAllKeys[0].equals(tag)) {
            resId = R.drawable.menu_item_set_default;
        } else if (MenuItemConfig.menuFirstGroupAllKeys[1].equals(tag)) {
            resId = R.drawable.menu_item_wallpaper;
        } else if (MenuItemConfig.menuFirstGroupAllKeys[2].equals(tag)) {
            resId = R.drawable.menu_item_settings;
        }  else if (MenuItemConfig.menuFirstGroupAllKeys[3].equals(tag)) {
            resId = R.drawable.menu_item_feedback;
        } else if (MenuItemConfig.menuFirstGroupAllKeys[4].equals(tag)) {
            resId = R.drawable.menu_item_donate;
        } else if (MenuItemConfig.menuFirstGroupAllKeys[5].equals(tag)) {
            resId = R.drawable.menu_item_update;
        } else if ((MenuItemConfig.menuFirstGroupAllKeys[0] + "_text").equals(tag)) {
            resId = R.string.menu_set_default_launcher;
        } else if ((MenuItemConfig.menuFirstGroupAllKeys[1] + "_text").equals(tag)) {
            resId = R.string.system_settings;
        } else if ((MenuItemConfig.menuFirstGroupAllKeys[2] + "_text").equals(tag)) {
            resId = R.string.menu_fir_seven_text;
        }  else if ((MenuItemConfig.menuFirstGroupAllKeys[3] + "_text").equals(tag)) {
            resId = R.string.menu_feedback;
        } else if ((MenuItemConfig.menuFirstGroupAllKeys[4] + "_text").equals(tag)) {
            resId = R.string.menu_donate;
        } else if ((MenuItemConfig.menuFirstGroupAllKeys[5] + "_text").equals(tag)) {
            resId = R.string.menu_update;
        }
        return resId;
    }

    /**
     * 布局初始化
     */
    private void initView() {
        inflater = LayoutInflater.from(launcher);
        contentView = inflater.inflate(R.layout.menu_layout2, null);
        gridView = (GridView)contentView.findViewById(R.id.contentGridview);
        items = new ArrayList();
        // Items are added in key order, and this index becomes the grid position that
        // MenuItemClickListener2 and isItemEnabled switch on.
        for (int i = 0; i < MenuItemConfig.menuFirstGroupAllKeys.length; i++) {
            MenuItem2 item = new MenuItem2();
            item.icon = loadIcon(MenuItemConfig.menuFirstGroupAllKeys[i]);
            item.tag = MenuItemConfig.menuFirstGroupAllKeys[i];
            // The title comes from the "_text" form of the key, so each key needs both an icon
            // branch and a text branch in iconResourceId, or getString receives 0.
            item.title = launcher.getString(iconResourceId(MenuItemConfig.menuFirstGroupAllKeys[i] + "_text")).toString();
            items.add(item);
        }
        adapter = new MenuAdapter(launcher);
        adapter.setItems(items);
        gridView.setAdapter(adapter);
        bindItemClick();
        // Fixed popup size, 350 by 210 dip, converted to pixels for this screen; show reads these
        // dimensions back to place the window.
        int width = ScreenMetrics.dipToPx(launcher, 350.0F);
        int height = ScreenMetrics.dipToPx(launcher, 210.0F);

        popup = new PopupWindow(contentView, width, height);
        popup.setAnimationStyle(R.style.MenuAnimation2);

        // Focusable so the window takes key events, which MenuKeyListener on the content view
        // handles; outside-touchable so a touch outside the window can close it.
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.setOnDismissListener(new MenuDismissListener2(this));
        contentView.setFocusableInTouchMode(true);

        // Sets a background before registering, so the window has one even if no theme change ever
        // arrives.
        onThemeChanged();
        ThemeChangeRegistry.getInstance().addListener(this);
    }

    /**
     * item设置点击事件
     */
    private void bindItemClick() {
        gridView.setOnItemClickListener(new MenuItemClickListener2(this));
    }

    /**
     * 弹出默认桌面选择框
     */
    protected void chooseDefaultLauncher() {
        // Resolves the current default home activity; if it is this app, a toast says so and
        // nothing else happens.
        Intent i = new Intent(Intent.ACTION_MAIN, null);
        i.addCategory(Intent.CATEGORY_HOME);
        i.addCategory(Intent.CATEGORY_DEFAULT);
        defaultLauncherHelper = new DefaultLauncherResolver(launcher, i);
        defaultResolveInfo = defaultLauncherHelper.resolve();
        if (defaultResolveInfo != null) {
            if (launcher.getPackageName().equalsIgnoreCase(defaultResolveInfo.activityInfo.packageName)) {
                Toast.makeText(launcher, R.string.toast_msg_default_launcher, Toast.LENGTH_SHORT).show();
                return;
            }
            // Another app resolves as default, so resetDefaultLauncher runs before the guide
            // opens; when resolve returns null the guide opens without it.
            resetDefaultLauncher();
        }
        Intent setDefaultLauncherGuideIntent = new Intent(launcher, SetDefaultLauncherGuideActivity.class);
        // Request code 38 marks this result when it returns to the launcher's onActivityResult.
        launcher.startActivityForResult(setDefaultLauncherGuideIntent, 38);
        StatisticsReporter.submitEvent(launcher, 5010101);
    }

    /**
     * 开启默认桌面
     */
    private void resetDefaultLauncher() {
        PackageManager pm = launcher.getPackageManager();
        // Enables DefaultActivity, resolves a home intent while it is enabled, then disables it
        // again; DONT_KILL_APP on both changes keeps the running launcher alive.
        ComponentName componentName = new ComponentName(launcher.getPackageName(), DefaultActivity.class.getName());
        pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        pm.resolveActivity(intent, PackageManager.GET_RESOLVED_FILTER);
        pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * 弹出框大小或旋转，重置显示
     * @param newConfig
     */
    @Override
    public void onConfigChanged(Configuration newConfig) {
        // Only a showing popup is affected: the adapter is told to rebind and the window closes,
        // so the next show opens and places it afresh.
        if (this.popup != null && this.popup.isShowing()) {
            adapter.notifyDataSetChanged();
            this.dismiss();
        }
    }

    /**
     * 菜单弹出4 Launcher层使用该方法
     * @param anchor
     */
    public void show(View anchor) {
        if (popup == null) {
            return;
        }
        // Acts as a toggle: a showing popup is dismissed and the call returns; otherwise the extra
        // dismiss has no effect and the popup is placed and shown.
        if (!popup.isShowing()) {
            dismiss();
        } else {
            dismiss();
            return;
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        boolean popupOnLeft = ScreenMetrics.isPopupOnLeft(launcher);
        // Default placement lines the popup's right edge up with the anchor's and puts its bottom
        // 5 px above it; an anchor at (1000, 700), 80 wide, with a 700 by 420 popup gives x = 1000
        // - 700 + 80 = 380 and y = 700 - 420 - 5 = 275.
        int xShow = location[0] - popup.getWidth() + anchor.getMeasuredWidth();
        int yShow = location[1] - popup.getHeight() - 5;
        // In left mode the popup sits wholly left of the anchor, its top level with the anchor's
        // top, and slides in from the left instead of the bottom.
        if (popupOnLeft) {
            xShow = location[0] - popup.getWidth();
            yShow = location[1];
            popup.setAnimationStyle(R.style.MenuAnimationFromLeft2);
        } else{
            popup.setAnimationStyle(R.style.MenuAnimationFromBottom2);
        }
        popup.showAtLocation(anchor, Gravity.LEFT|Gravity.TOP, xShow, yShow);
        // The same content view is reused for every show, so its key listener is attached on the
        // first show only.
        if (firstShow) {
            firstShow = false;
            contentView.setOnKeyListener(new MenuKeyListener(this));
        }
    }

    /**
     * 判断item 点击是否生效
     * @param position
     */
    public boolean isItemEnabled(int position) {
        boolean isEnabled = true;
        // Positions 0 to 3 open another window and are disabled when WindowUtils.canShowToast is
        // false; positions 4, 5 and any other stay enabled.
        switch (position) {
            // 新窗口打开，系统
            case 0:
            case 1:
            case 2:
            case 3:
                if (!WindowUtils.canShowToast(launcher)) {
                    isEnabled = false;
                }
                break;
        }
        return isEnabled;
    }

    /**
     * 菜单取消
     */
    public void dismiss() {
        if (popup != null) {
            popup.dismiss();
        }
    }

    @Override
    public void onThemeChanged() {
        // Uses the theme's menu background when ThemeManager has one, else the built-in popup
        // background; this runs at construction and on each theme change.
        Drawable drawable = ThemeManager.getThemeDrawable("launcher_menu_background");
        if (drawable != null) {
            popup.setBackgroundDrawable(drawable);
        } else {
            popup.setBackgroundDrawable(launcher.getResources().getDrawable(R.drawable.out_popup_bkg));
        }
    }
}
