/*
 * Defines the three download panels, each with a tab id, a file type, a title string and a footer
 * flag. Each panel also has mutable slots for its list, adapter, footer and panels, which other
 * classes fill in and read through the constants, for example TAB_THEME.adapter. Because these are
 * enum constants, the slots are shared by every activity instance in the process. fromIndex and
 * indexOfTab convert between a panel's position in values() and its tab id.
 */
package com.nd.hilauncherdev.menu.personal;

import com.nd.android.pandahome.hd.R;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nd.hilauncherdev.framework.view.commonview.FooterView;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadFileType;

import java.util.ArrayList;

/**
 * 下载资源面板切换
 */
enum DownloadTab {

    /**
     * The tab ids are 0, 3 and 4, while the positions are 0, 1 and 2, so the two must not be mixed
     * up.
     */
    TAB_APK(0, DownloadFileType.FILE_APK, R.string.download_tab_apk, true),
    TAB_THEME(3, DownloadFileType.FILE_NONE, R.string.download_tab_theme, false),
    TAB_WALLPAPER(4, DownloadFileType.FILE_WALLPAPER, R.string.download_tab_wallpaper, false);

    /**
     * 面板id
     */
    int tabId;

    /**
     * 下载资源类型
     */
    DownloadFileType fileType = DownloadFileType.FILE_NONE;

    /**
     * 面板标题的字符串资源id
     */
    int titleResId;

    /**
     * 是否根据列表状态启用或禁用底部视图的按钮
     */
    boolean showFooter = false;

    /**
     * 文件列表项
     */
    ArrayList<BaseDownloadInfo> itemList;

    /**
     * 文件列表
     */
    ListView listView;

    /**
     * 文件列表适配器
     */
    BaseAdapter adapter;

    /**
     * 列表底部的视图
     */
    FooterView footer;

    /**
     * 列表无项目时显示的面板
     */
    View panel;

    View emptyView;

    /**
     * 文件列表容器
     */
    RelativeLayout contentLayout;

    DownloadTab(int id, DownloadFileType fileType, int titleResId, boolean showFooter) {
        this.tabId = id;
        this.fileType = fileType;
        this.titleResId = titleResId;
        this.showFooter = showFooter;
    }

    /**
     * 通过index获得对应的Tab
     */
    static DownloadTab fromIndex(int index) {
        // Returns the constant at the given position. For example, index 2 gives TAB_WALLPAPER,
        // and any index outside 0 to 2 gives TAB_APK.
        int i = 0;
        for (DownloadTab t : DownloadTab.values()) {
            if (i++ == index) {
                return t;
            }
        }
        return DownloadTab.TAB_APK;
    }

    /**
     * 通过id获得对应的Tab序号
     */
    static int indexOfTab(int tabId) {
        // Returns the position of the tab with this id. For example, id 3 gives 1, and an unknown
        // id gives 0.
        int i = 0;
        for (DownloadTab tab : DownloadTab.values()) {
            if (tabId == tab.tabId) {
                return i;
            }
            i++;
        }
        return 0;
    }

    /**
     * 显示或隐藏面板
     */
    void setPanelVisible(boolean show) {
        // 按钮启用或禁用
        if (showFooter && footer != null) {
            // When the list is empty the panel is shown and footer item 0 is disabled. Among the
            // three constants, only TAB_APK has showFooter set.
            footer.setItemEnabled(0, !show);
        }

        if (panel != null) {
            panel.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (emptyView != null) {
            // emptyView is hidden on every call, whatever the value of show.
            emptyView.setVisibility(View.GONE);
        }
    }
}
