/*
 * Builds the launcher's bottom menu: a popup window holding a pager with one three-column grid of
 * six items, whose icons and titles come from the keys in MenuItemKeys. The constructor does all
 * setup through initView, which sizes and configures the popup and then calls initGrid to fill the
 * grid. Icons are decoded per key and kept in a weak cache. Taps go to ItemClickListener, which
 * checks isItemEnabled, and closing the popup runs DismissListener to hide the launcher overlay.
 */
package com.nd.hilauncherdev.menu.popup;

import com.nd.android.pandahome.hd.R;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.nd.hilauncherdev.framework.view.ViewPager;
import com.nd.hilauncherdev.framework.view.ViewPagerTab;
import com.nd.hilauncherdev.kitset.WindowUtils;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.menu.MenuAdapter;
import com.nd.hilauncherdev.menu.MenuItem2;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class MenuPopup {

    private LayoutInflater inflater;
    private View contentView;
    /**
     * Read by ItemClickListener, which dismisses the popup after a tap.
     */
    protected PopupWindow popupWindow;

    private ViewPager viewPager;
    private List<MenuItem2> items;
    private MenuAdapter adapter;

    private boolean ready = true;

    /**
     * Entries can be dropped once a key is no longer strongly referenced; loadIcon then decodes
     * the icon again.
     */
    private WeakHashMap<String, Bitmap> iconCache = new WeakHashMap<String, Bitmap>();
    Launcher launcher;
    public MenuPopup(Launcher launcher) {
        this.launcher = launcher;

        initView();
    }

    /**
     * A hit needs a non-null key with a cached bitmap. Anything else decodes the resource from
     * getIconResId and stores the result, so a null key is never served from the cache.
     */
    private Bitmap loadIcon(String key){
        Bitmap bmp;
        if (key != null && iconCache.get(key) != null){
            bmp = iconCache.get(key);
        } else {
            bmp = BitmapFactory.decodeResource(launcher.getResources(), getIconResId(key));
            iconCache.put(key, bmp);
        }

        return bmp;
    }
    /**
     * Maps each menu key to its drawable and the key with "_text" appended to its string. For
     * example, "menu_fir_five" gives R.drawable.menu_fir_five and "menu_fir_five_text" gives
     * R.string.menu_fir_five_text, while unknown keys give 0. The last key maps to
     * menu_fir_exit_scene and scene_exit_scene instead of names matching itself.
     */
    private int getIconResId(String key){
        int result = 0;
        if (MenuItemKeys.itemKeys[0].equals(key)) {
            result = R.drawable.menu_fir_fir;// add
        } else if (MenuItemKeys.itemKeys[1].equals(key)) {
            result = R.drawable.menu_fir_five;
        } else if (MenuItemKeys.itemKeys[2].equals(key)) {
            result = R.drawable.menu_sec_five;
        } else if (MenuItemKeys.itemKeys[3].equals(key)) {
            result = R.drawable.menu_fir_six;
        } else if (MenuItemKeys.itemKeys[4].equals(key)) {
            result = R.drawable.menu_fir_seven;// 首页模式
        } else if (MenuItemKeys.itemKeys[5].equals(key)) {
            result = R.drawable.menu_fir_exit_scene;
        } else if (new StringBuilder(String.valueOf(MenuItemKeys.itemKeys[0])).append("_text").toString().equals(key)) {
            result = R.string.menu_fir_fir_text;// add
        } else if (new StringBuilder(String.valueOf(MenuItemKeys.itemKeys[1])).append("_text").toString().equals(key)) {
            result = R.string.menu_fir_five_text;
        } else if (new StringBuilder(String.valueOf(MenuItemKeys.itemKeys[2])).append("_text").toString().equals(key)) {
            result = R.string.menu_sec_five_text;
        } else if (new StringBuilder(String.valueOf(MenuItemKeys.itemKeys[3])).append("_text").toString().equals(key)) {
            result = R.string.menu_fir_six_text;
        } else if (new StringBuilder(String.valueOf(MenuItemKeys.itemKeys[4])).append("_text").toString().equals(key)) {
            result = R.string.menu_fir_seven_text;// 首页模式
        } else if (new StringBuilder(String.valueOf(MenuItemKeys.itemKeys[5])).append("_text").toString().equals(key)) {
            result = R.string.scene_exit_scene;
        }

        return result;
    }

    private void initView() {
        inflater = LayoutInflater.from(launcher);
        contentView = inflater.inflate(R.layout.launcher_menu_viewpager, null);
        ViewPagerTab tab = (ViewPagerTab) contentView.findViewById(R.id.menu_pagertab);
        int tabHeight = tab.getLayoutParams().height;// 保存tab的高度，供下面设置用。
        tab.setVisibility(View.GONE);

        // 宽度固定，高度为原先的高度减去tab的高度
        int defaultHeight = launcher.getResources().getDimensionPixelSize(R.dimen.bottommenu_height) - tabHeight;
        popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // For example, with a 200 px menu height and a 40 px tab, the popup is 160 px tall, since
        // the tab set to GONE takes no space.
        popupWindow.setHeight(defaultHeight);
        popupWindow.setBackgroundDrawable(launcher.getResources().getDrawable(R.drawable.menu_bg));
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        // With the background drawable set, outside touch and focus let a touch outside or the
        // back key close the popup.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new DismissListener(this));

        contentView.setFocusableInTouchMode(true);
        viewPager = (ViewPager) contentView.findViewById(R.id.menu_viewpager);
        initGrid();
        // Links the hidden tab strip and the pager to each other once the grid page exists.
        tab.setViewPager(viewPager);
        viewPager.setTab(tab);
    }


    /**
     * 初始化表格界面
     */
    private void initGrid() {
        // Six keys in three columns of 100 dp give two rows. Each item's icon comes from its key
        // and its title from the key plus "_text".
        GridView grid = (GridView) inflater.inflate(R.layout.launcher_menu_view, null);
        grid.setNumColumns(3);
        grid.setColumnWidth(ScreenMetrics.dipToPixels(launcher, 100.0F));
        items = new ArrayList<MenuItem2>();
        for (int i = 0; i < MenuItemKeys.itemKeys.length; i++) {
            MenuItem2 item = new MenuItem2();
            item.icon = loadIcon(MenuItemKeys.itemKeys[i]);
            item.tag = MenuItemKeys.itemKeys[i];
            item.title = launcher.getResources().getText(
                    getIconResId(new StringBuilder(String.valueOf(MenuItemKeys.itemKeys[i])).append("_text")
                            .toString())).toString();

            items.add(item);
        }
        adapter = new MenuAdapter(launcher);
        adapter.setItems(items);
        grid.setAdapter(adapter);
        // The grid is the pager's only page.
        viewPager.addView(grid);

        grid.setOnItemClickListener(new ItemClickListener(this));
    }

    /**
     * Redraws the grid from the current items without rebuilding them.
     */
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Positions 0 to 3 depend on WindowUtils.canShowToast for the launcher, while 4, 5 and any
     * other position count as enabled.
     */
    public boolean isItemEnabled(int pos) {
        boolean enabled = true;
        switch (pos) {
        case 0: // 添加
        case 1: // 预览
        case 2: // 分享
        case 3: // 设置
            enabled = WindowUtils.canShowToast(launcher);
            break;
        case 4: // 首页
        case 5: // 重置
            enabled = true;
            break;
        }

        return enabled;
    }
}
