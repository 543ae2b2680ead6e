/*
 * Turns per-page lists of DeskItemData rows into launcher item objects, then into simple preview
 * views placed into a list of grid layouts, one per page. update drives both passes: buildPages
 * maps each row by its item type to a ShortcutInfo2, FolderInfo, ShortcutInfo or AppWidgetInfo and
 * stores them in the pages map, then indexWorkspaceViews creates a view per item and adds it to
 * the layout at the same page index. Widgets and other multi-cell items appear only as a red size
 * caption, not a live preview. The icons and the launcher reference used here come from the
 * MoveDeskViewFactory base.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import com.nd.android.pandahome.hd.R;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.nd.hilauncherdev.app.ui.view.FolderIconTextView;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.launcher.AppWidgetInfo;
import com.nd.hilauncherdev.launcher.FolderInfo;
import com.nd.hilauncherdev.launcher.ItemInfo;
import com.nd.hilauncherdev.launcher.ShortcutInfo;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;
import com.nd.hilauncherdev.myphone.shortcut.MyPhoneShortcuts;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoveDeskPreviewBasicLoader extends MoveDeskViewFactory {

    /**
     * Maps each page index to that page's ItemInfo list; buildPages rebuilds it on each update,
     * and indexWorkspaceViews reads it with the same 0-based keys.
     */
    private Map pages;

    /**
     * The target grids from the last update; entry i receives the views for page i.
     */
    private List cellLayouts;

    /**
     * The flag is only handed to the base constructor.
     */
    public MoveDeskPreviewBasicLoader(Context context, boolean isOlderVersionTheme) {
        super(context, isOlderVersionTheme);
    }

    private View createTextCellView(AppWidgetInfo widget) {
        TextView tv = new TextView(context);
        // The caption is the span plus a unit string, e.g. spanX 4 and spanY 2 give "4x2 "
        // followed by the unit text; no widget content is drawn.
        tv.setText(widget.spanX + "x" + widget.spanY + " " + context.getString(R.string.movedesk_widget_size_unit));
        tv.setTextColor(Color.RED);
        tv.setBackgroundResource(R.drawable.move_desk_item_widget_pre_bg);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(30);
        return tv;
    }

    private void buildPages(Map pagesInfos) {

        pages = new HashMap();

        // Assumes the map's keys are the Integer page numbers 0 to size-1; a missing key gives a
        // null list, and the for-each below would then throw.
        for (int i = 0; i < pagesInfos.size(); i++) {
            List<DeskItemData> cellItems = (List<DeskItemData>) pagesInfos.get(i);
            List<ItemInfo> thisPage = new ArrayList<ItemInfo>();
            for (DeskItemData cell : cellItems) {
                ItemInfo item = null;
                // The item type picks which launcher item class the row becomes; each branch
                // copies the id, screen, container and cell position from the row.
                int type = cell.getItemType();
                switch (type) {
                    case 0:
                    case 1:

                        String strIntent = cell.getIntent();
                        Intent intent = null;
                        try {
                            // A row whose intent string does not parse is dropped from the page
                            // entirely.
                            intent = Intent.parseUri(strIntent, 0);
                        } catch (URISyntaxException e1) {
                            continue;
                        }
                        ShortcutInfo2 shortcutinfo2 = null;
                        // Only types 0 and 1 reach this case, so type 1 is built from the stored
                        // icon data and title, and type 0 goes to the package-manager branch
                        // below.
                        if (type == 1 || type == 2015 || type == 2026) {

                            shortcutinfo2 = createShortcutInfo(cell.getIconType(), cell.getIconPackage(),
                                    cell.getIconResource(), cell.getIcon(), cell.getTitle(), type);

                        } else if (type == 2012) {
                            final ShortcutInfo2 appinfo2 = MyPhoneShortcuts.getShortcut(context, intent);
                            shortcutinfo2 = new ShortcutInfo2(appinfo2);
                        } else {
                            // Type 0 resolves the shortcut through the package manager from the
                            // parsed intent, passing the stored icon and title.
                            PackageManager packageManager = context.getPackageManager();
                            shortcutinfo2 = createShortcutInfo(packageManager, intent, context, cell.getIcon(),
                                    cell.getTitle());
                        }
                        // A null result from the builder skips the row. Spans are not copied here,
                        // so the item keeps whatever spans its builder set.
                        if (shortcutinfo2 != null) {
                            shortcutinfo2.intent = intent;
                            shortcutinfo2.itemId = cell.getId();
                            shortcutinfo2.screen = cell.getScreen();
                            shortcutinfo2.container = cell.getContainer();
                            shortcutinfo2.cellX = cell.getCellX();
                            shortcutinfo2.cellY = cell.getCellY();
                            thisPage.add(shortcutinfo2);
                        }
                        break;
                    case 4:
                        // Type 4 keeps only position and span; the view pass later shows it as a
                        // size caption.
                        item = new AppWidgetInfo();
                        item.itemType = type;
                        int container = cell.getContainer();
                        item.itemId = cell.getId();
                        item.screen = cell.getScreen();
                        item.container = container;
                        item.cellX = cell.getCellX();
                        item.cellY = cell.getCellY();
                        item.spanX = cell.getSpanX();
                        item.spanY = cell.getSpanY();
                        thisPage.add(item);
                        break;

                    case 2:
                        final FolderInfo folderInfo = new FolderInfo();
                        folderInfo.title = cell.getTitle();
                        folderInfo.itemId = cell.getId();
                        folderInfo.container = cell.getContainer();
                        folderInfo.screen = cell.getScreen();
                        folderInfo.cellX = cell.getCellX();
                        folderInfo.cellY = cell.getCellY();
                        thisPage.add(folderInfo);
                        break;

                    case 3:

                        String uri1 = cell.getUri();
                        // getUri returns an empty string rather than null when the column is
                        // absent, so parse always receives a string.
                        Uri uri = Uri.parse(uri1);

                        final ShortcutInfo shortcutInfo = new ShortcutInfo();
                        String strIntent2 = cell.getIntent();
                        Intent intent2 = null;
                        // An unparsable intent leaves intent2 null, but unlike types 0 and 1 the
                        // row is still added.
                        if (strIntent2 != null) {
                            try {
                                intent2 = Intent.parseUri(strIntent2, 0);

                            } catch (URISyntaxException e) {
                            }
                        }

                        shortcutInfo.title = cell.getTitle();
                        shortcutInfo.itemId = cell.getId();
                        shortcutInfo.uri = uri;
                        shortcutInfo.container = cell.getContainer();
                        shortcutInfo.screen = cell.getScreen();
                        shortcutInfo.cellX = cell.getCellX();
                        shortcutInfo.cellY = cell.getCellY();
                        shortcutInfo.intent = intent2;
                        shortcutInfo.displayMode = cell.getDisplayMode();
                        // Fills the icon into shortcutInfo from the stored icon type, package and
                        // resource before the item is added.
                        loadShortcutIcon(context, cell.getIconType(), cell.getIconPackage(), cell.getIconResource(),
                                shortcutInfo);
                        thisPage.add(shortcutInfo);

                        break;

                    default:
                        // 单格的项显示为图标，其余显示为文字占位
                        if (cell.getSpanX() == 1 && cell.getSpanY() == 1) {
                            // The shared defaultIcon is used as the icon and the stored title
                            // becomes the label.
                            item = new ShortcutInfo2();
                            item.itemType = type;
                            int contain = cell.getContainer();
                            item.itemId = cell.getId();
                            item.screen = cell.getScreen();
                            item.container = contain;
                            item.cellX = cell.getCellX();
                            item.cellY = cell.getCellY();
                            item.spanX = cell.getSpanX();
                            item.spanY = cell.getSpanY();
                            ((ShortcutInfo2) item).label = cell.getTitle();
                            ((ShortcutInfo2) item).icon = defaultIcon;
                            thisPage.add((ShortcutInfo2) item);

                        } else {
                            // Built as an AppWidgetInfo so that createItemView's default branch
                            // renders it with createTextCellView.
                            item = new AppWidgetInfo();
                            item.itemType = type;
                            int container2 = cell.getContainer();
                            item.itemId = cell.getId();
                            item.screen = cell.getScreen();
                            item.container = container2;
                            item.cellX = cell.getCellX();
                            item.cellY = cell.getCellY();
                            item.spanX = cell.getSpanX();
                            item.spanY = cell.getSpanY();
                            thisPage.add(item);
                        }

                }
            }
            // Stored under the same Integer index as the source map, so page i lines up with
            // cellLayouts entry i.
            pages.put(i, thisPage);
        }

    }

    private View createItemView(ItemInfo itemInfo) {
        View cellView = null;
        try {

            // A failed cast or view build throws, is caught below, and leaves null, so that item
            // is simply not shown.
            switch (itemInfo.itemType) {
                // Type 0 gets an untitled icon view, while type 1 below uses the titled variant.
                case 0:
                    // 仅显示桌面容器中的项
                    if (itemInfo.container == -100L) {
                        cellView = createAppView((ShortcutInfo2) itemInfo);
                    }

                    break;
                case 1:
                    if (itemInfo.container == -100L) {
                        cellView = createTitledAppView((ShortcutInfo2) itemInfo);
                    }
                    break;

                case 3:
                    cellView = createLiveFolderIcon(R.layout.live_folder_icon, context, null,
                            (ShortcutInfo) itemInfo);
                    break;
                case 2:
                    FolderIconTextView folderIcon = null;
                    final FolderInfo folderInfo = (FolderInfo) itemInfo;

                    // This ShortcutInfo2 is used only when launcher is null, so the folder then
                    // renders as a titled default icon carrying the folder title.
                    ShortcutInfo2 info = new ShortcutInfo2();
                    info.cellX = folderInfo.cellX;
                    info.cellY = folderInfo.cellY;
                    info.screen = folderInfo.screen;
                    info.spanX = folderInfo.spanX;
                    info.spanY = folderInfo.spanY;
                    info.label = folderInfo.title;
                    info.icon = defaultIcon;
                    if (null != launcher) {
                        folderIcon = FolderIconTextView.create(launcher, null, folderInfo);
                        // Two dp of horizontal padding on each side, converted to pixels for the
                        // current screen.
                        folderIcon.setPadding(ScreenMetrics.dip2px(context, 2.0F), 0, ScreenMetrics.dip2px(context, 2.0F), 0);
                        cellView = folderIcon;
                    } else {
                        cellView = createTitledAppView(info);
                    }
                    break;
                case 4:
                    cellView = createTextCellView((AppWidgetInfo) itemInfo);
                    break;

                default:
                    // Unknown types arrive as the AppWidgetInfo or ShortcutInfo2 that buildPages
                    // chose by span, so this branch follows that same split.
                    if (itemInfo instanceof AppWidgetInfo) {
                        cellView = createTextCellView((AppWidgetInfo) itemInfo);
                    } else if (itemInfo instanceof ShortcutInfo2) {
                        cellView = createAppView((ShortcutInfo2) itemInfo);
                    }

            }
        } catch (Exception e) {
            Log.w("com.nd.hilauncherdev", "move desk item get cell view failed!", e);
        }

        return cellView;
    }

    private void indexWorkspaceViews() {

        // Walks pages in index order; items whose createItemView result is null, from the
        // container filter or a caught failure, are skipped.
        for (int i = 0; i < pages.size(); i++) {
            for (ItemInfo itemInfo : ((List<ItemInfo>) pages.get(i))) {

                View cellView = createItemView(itemInfo);
                if (cellView != null) {
                    MoveDeskItemPreCellLayout$LayoutParams layoutParams;
                    layoutParams = new MoveDeskItemPreCellLayout$LayoutParams(MoveDeskItemPreCellLayout$LayoutParams.FILL_PARENT,
                            MoveDeskItemPreCellLayout$LayoutParams.FILL_PARENT);
                    layoutParams.cellX = itemInfo.cellX;
                    layoutParams.cellY = itemInfo.cellY;
                    layoutParams.spanX = itemInfo.spanX;
                    layoutParams.spanY = itemInfo.spanY;
                    // Multi-cell items get a 10-pixel margin on each side, e.g. a 4x2 caption is
                    // inset from its cell block, while single-cell icons fill their cell.
                    if (itemInfo.spanX > 1 || itemInfo.spanY > 1) {
                        layoutParams.setMargins(10, 10, 10, 10);
                    }

                    // Inserting at child index 0 puts each new view first in the layout's child
                    // order; a missing layout for page i or a failed add is logged and the loop
                    // goes on.
                    try {
                        ((MoveDeskItemPreCellLayout) cellLayouts.get(i)).addView(cellView, 0, layoutParams);
                    } catch (Exception e) {
                        Log.w("com.nd.hilauncherdev", "move desk item bind item failed!", e);
                    }
                }
            }
        }
    }

    @Override
    public void update(Map cellInfos, List cellLayouts) {
        // Returns without touching pages or the stored layouts when either input is null or empty,
        // so the previous preview stays as it was.
        if (cellInfos == null || cellInfos.size() == 0 || cellLayouts == null || cellLayouts.size() == 0) {
            return;
        }
        // The layouts must be stored before the two passes, and buildPages must run before
        // indexWorkspaceViews, which reads the pages map it builds.
        this.cellLayouts = cellLayouts;
        buildPages(cellInfos);
        indexWorkspaceViews();
    }
}
