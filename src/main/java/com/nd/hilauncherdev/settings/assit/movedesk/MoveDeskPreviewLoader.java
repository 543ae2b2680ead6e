/*
 * Builds the full preview of desk pages: it turns per-page DeskItemData lists into launcher items,
 * then adds a view for each to the grid layout with the same page index. update checks its inputs,
 * stores the layouts, runs buildPages to fill the pages map, then indexWorkspaceViews to create
 * and place views. Widgets and other typed items get a real preview where one can be made: a view
 * found by findViewFor, a bundled preview image, a live app widget host view, or a view from the
 * launcher helper or the base factory. A red size caption is used only when none of these produces
 * anything.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import com.nd.android.pandahome.hd.R;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.app.ui.view.FolderIconTextView;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.launcher.AppWidgetInfo;
import com.nd.hilauncherdev.launcher.CustomShortcutInfo;
import com.nd.hilauncherdev.launcher.FolderInfo;
import com.nd.hilauncherdev.launcher.ItemInfo;
import com.nd.hilauncherdev.launcher.LauncherWidgetHelper;
import com.nd.hilauncherdev.launcher.LiveFolderInfo;
import com.nd.hilauncherdev.launcher.ShortcutInfo;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;
import com.nd.hilauncherdev.myphone.shortcut.MyPhoneShortcuts;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoveDeskPreviewLoader extends MoveDeskViewFactory {

    /**
     * Page index to that page's ItemInfo list, replaced on each buildPages call.
     */
    private Map pages;

    /**
     * Grids from the last update; entry i receives the views for page i.
     */
    private List cellLayouts;

    /**
     * useThumb is only forwarded to the base constructor.
     */
    public MoveDeskPreviewLoader(Context context, boolean useThumb) {
        super(context, useThumb);
    }

    private View createPreviewCellView(AppWidgetInfo widget) {
        // A view already found for this widget by findViewFor takes priority: it is wrapped in a
        // scaling preview cell with its drawing-cache background set to 0 and its background
        // resource removed, and the type switch is skipped.
        View childView = null, view = findViewFor(widget);
        int displayId = -1;
        if (view != null) {
            childView = new MoveDeskItemPreScaleCellView(context);
            view.setDrawingCacheBackgroundColor(0x00);
            view.setBackgroundResource(0);
            ((MoveDeskItemPreScaleCellView) childView).setPreviewContent(view);
        } else {
            // With no existing view, the item type picks either a bundled preview drawable,
            // recorded in displayId, or a view built here into childView.
            switch (widget.itemType) {
                case 1000:
                    displayId = R.drawable.widget_panda_analog_clock;
                    break;
                case 2018:
                    displayId = R.drawable.widget_panda_memory_clean;
                    break;
                case 2019:
                    displayId = R.drawable.widget_panda_power_widget;
                    break;
                case 2020:
                    displayId = R.drawable.widget_panda_baidu_search;
                    break;
                case 2021:
                    displayId = R.drawable.widget_panda_power_widget_4x2;
                    break;
                case 2022:
                    displayId = R.drawable.widget_taobao_preview;
                    break;
                case 4:
                    try {
                        // Type 4 builds a live host view from the widget id and its provider info;
                        // any failure leaves childView null, so the size caption below is used.
                        int appWidgetId = widget.appWidgetId;
                        AppWidgetProviderInfo appWidgetInfo = widgetManager.getAppWidgetInfo(appWidgetId);
                        widget.hostView = iconLoader.createView(context, appWidgetId, appWidgetInfo);
                        widget.hostView.setAppWidget(appWidgetId, appWidgetInfo);
                        widget.hostView.setTag(widget);
                        childView = widget.hostView;
                    } catch (Exception e) {
                        // 创建失败时显示文字占位
                    }
                    break;
                case 1012:
                case 10000:
                    if (widget instanceof CustomShortcutInfo) {
                        String content = ((CustomShortcutInfo) widget).content;
                    }
                    // Types 1012 and 10000 are built by the base createView from the item.
                    childView = createView(context, widget);
                    break;
                default:
                    // Set a default preview cell

                    if (null != launcher) {
                        // Other types use the launcher's widget helper when a launcher is set, and
                        // otherwise the base createView.
                        childView = LauncherWidgetHelper.createWidgetView(widget, launcher);
                    } else {

                        childView = createView(context, widget);
                    }
            }
            // Example of the caption: spanX 4 and spanY 2 give "4 x 2 " followed by the unit text,
            // in red on the widget background.
            if (childView == null && displayId == -1) {
                // 无预览时显示尺寸文字
                TextView tv = new TextView(context);
                tv.setText(widget.spanX + " x " + widget.spanY + " " + context.getString(R.string.movedesk_widget_size_unit));
                tv.setTextColor(Color.RED);
                tv.setTextSize(30);
                tv.setGravity(Gravity.CENTER);
                tv.setBackgroundResource(R.drawable.move_desk_item_widget_pre_bg);
                childView = tv;
            } else if (displayId != -1) {
                ImageView iv = new ImageView(context);
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                iv.setImageResource(displayId);
                childView = iv;
            }
        }
        return childView;
    }

    private void buildPages(Map cellInfos) {

        pages = new HashMap();
        // The keys of cellInfos must be the Integer page numbers 0 to size-1, since each page's
        // list is read with get(i).
        for (int i = 0; i < cellInfos.size(); i++) {
            List<DeskItemData> cellItems = (List<DeskItemData>) cellInfos.get(i);
            List<ItemInfo> thisPage = new ArrayList<ItemInfo>();
            for (DeskItemData cellItem : cellItems) {
                ItemInfo item = null;
                int type = cellItem.getItemType();

                // Types 0, 1, 2012, 2015 and 2026 share one path; a row whose intent does not
                // parse is dropped via continue.
                switch (type) {
                    case 0:
                    case 1:
                    case 2012:
                    case 2015:
                    case 2026:
                        String strIntent = cellItem.getIntent();
                        Intent intent = null;
                        try {
                            intent = Intent.parseUri(strIntent, 0);
                        } catch (URISyntaxException e1) {
                            continue;
                        }
                        ShortcutInfo2 shortcutinfo2 = null;
                        // Types 1, 2015 and 2026 are built from the stored icon data and title
                        // together with the type.
                        if (type == 1 || type == 2015 || type == 2026) {

                            shortcutinfo2 = createShortcutInfo(cellItem.getIconType(), cellItem.getIconPackage(),
                                    cellItem.getIconResource(), cellItem.getIcon(), cellItem.getTitle(), type);

                        } else if (type == 2012) {
                            // Type 2012 looks the shortcut up from the intent and wraps it in a
                            // new ShortcutInfo2.
                            final ShortcutInfo2 appinfo2 = MyPhoneShortcuts.getShortcut(context, intent);
                            shortcutinfo2 = new ShortcutInfo2(appinfo2);
                        } else {
                            // Type 0 resolves through the package manager from the intent, with
                            // the stored icon and title as input.
                            PackageManager packageManager = context.getPackageManager();
                            shortcutinfo2 = createShortcutInfo(packageManager, intent, context, cellItem.getIcon(),
                                    cellItem.getTitle());
                        }
                        if (shortcutinfo2 != null) {
                            // Intents with either of these two actions get the base loadingIcon
                            // instead of the built icon; an intent with no action skips the check.
                            if (null != intent && null != intent.getAction()) {
                                if (intent.getAction().equals("com.nd.android.pandahome.ONE_KEY_PHONE_NEED")) {
                                    shortcutinfo2.icon = loadingIcon;
                                } else if (intent.getAction().equals("com.nd.android.pandahome.ONE_KEY_PHONE_PLAY")) {
                                    shortcutinfo2.icon = loadingIcon;
                                }
                            }
                            // Position is copied but span is not, so the item keeps the spans its
                            // builder gave it.
                            shortcutinfo2.intent = intent;
                            shortcutinfo2.itemId = cellItem.getId();
                            shortcutinfo2.screen = cellItem.getScreen();
                            shortcutinfo2.container = cellItem.getContainer();
                            shortcutinfo2.cellX = cellItem.getCellX();
                            shortcutinfo2.cellY = cellItem.getCellY();
                            thisPage.add(shortcutinfo2);
                        }
                        break;
                    case 2:
                        final FolderInfo folderInfo = new FolderInfo();
                        folderInfo.title = cellItem.getTitle();
                        folderInfo.itemId = cellItem.getId();
                        folderInfo.container = cellItem.getContainer();
                        folderInfo.screen = cellItem.getScreen();
                        folderInfo.cellX = cellItem.getCellX();
                        folderInfo.cellY = cellItem.getCellY();
                        thisPage.add(folderInfo);
                        break;
                    case 3:
                        String uri1 = cellItem.getUri();
                        Uri uri = Uri.parse(uri1);
                        // These rows are kept only when a content provider resolves for the uri's
                        // authority; otherwise nothing is added for the row.
                        ProviderInfo info = context.getPackageManager().resolveContentProvider(uri.getAuthority(), 0);
                        if (info != null) {
                            final ShortcutInfo shortcutInfo = new ShortcutInfo();
                            String strIntent2 = cellItem.getIntent();
                            Intent intent2 = null;
                            // An unparsable intent leaves intent2 null, but the row is still
                            // added.
                            if (strIntent2 != null) {
                                try {
                                    intent2 = Intent.parseUri(strIntent2, 0);

                                } catch (URISyntaxException e) {
                                }
                            }

                            shortcutInfo.title = cellItem.getTitle();
                            shortcutInfo.itemId = cellItem.getId();
                            shortcutInfo.uri = uri;
                            shortcutInfo.container = cellItem.getContainer();
                            shortcutInfo.screen = cellItem.getScreen();
                            shortcutInfo.cellX = cellItem.getCellX();
                            shortcutInfo.cellY = cellItem.getCellY();
                            shortcutInfo.intent = intent2;
                            shortcutInfo.displayMode = cellItem.getDisplayMode();
                            loadShortcutIcon(context, cellItem.getIconType(), cellItem.getIconPackage(),
                                    cellItem.getIconResource(), shortcutInfo);
                            thisPage.add(shortcutInfo);
                        }
                        break;
                    case 4:
                    case 1012:
                    case 10000:
                        // Types 4, 1012 and 10000 come from createItemInfo using the widget id,
                        // icon fields and title, then take position, span and container from the
                        // row.
                        item = createItemInfo(type, cellItem.getAppWidgetId(), cellItem.getIconPackage(),
                                cellItem.getIconResource(), cellItem.getIconType(), cellItem.getTitle());
                        item.itemId = cellItem.getId();
                        item.screen = cellItem.getScreen();
                        item.cellX = cellItem.getCellX();
                        item.cellY = cellItem.getCellY();
                        item.spanX = cellItem.getSpanX();
                        item.spanY = cellItem.getSpanY();
                        item.container = cellItem.getContainer();
                        thisPage.add(item);
                        break;
                    case 5:
                        // Type 5 keeps position, span, icon type and item type; createItemView
                        // hands it to createViewForItem.
                        LiveFolderInfo liveFolderInfo = new LiveFolderInfo();
                        liveFolderInfo.itemId = cellItem.getId();
                        liveFolderInfo.container = cellItem.getContainer();
                        liveFolderInfo.screen = cellItem.getScreen();
                        liveFolderInfo.cellX = cellItem.getCellX();
                        liveFolderInfo.cellY = cellItem.getCellY();
                        liveFolderInfo.spanX = cellItem.getSpanX();
                        liveFolderInfo.spanY = cellItem.getSpanY();
                        liveFolderInfo.iconType = cellItem.getIconType();
                        liveFolderInfo.itemType = type;
                        thisPage.add(liveFolderInfo);
                        break;
                    default:
                        // Any other type becomes an AppWidgetInfo, so createItemView's default
                        // branch sends it to createPreviewCellView, where its item type picks the
                        // preview.
                        item = new AppWidgetInfo();
                        item.itemType = type;
                        int container = cellItem.getContainer();
                        item.itemId = cellItem.getId();
                        item.container = container;
                        item.screen = cellItem.getScreen();
                        item.cellX = cellItem.getCellX();
                        item.cellY = cellItem.getCellY();
                        item.spanX = cellItem.getSpanX();
                        item.spanY = cellItem.getSpanY();
                        thisPage.add(item);
                }
            }
            // Page i is stored under Integer i so that indexWorkspaceViews pairs it with
            // cellLayouts entry i.
            pages.put(i, thisPage);
        }

    }

    private View createItemView(ItemInfo itemInfo) {
        View cellView = null;
        try {

            // A failed cast or builder throws, is caught below and yields null, so only that item
            // is left out.
            switch (itemInfo.itemType) {
                // Types 0 and 2012 render as an untitled icon, and types 1, 2015 and 2026 as a
                // titled icon, each only when the container test passes.
                case 0:
                case 2012:
                    // 仅显示桌面容器中的项
                    if (itemInfo.container == -100L) {
                        cellView = createAppView((ShortcutInfo2) itemInfo);
                    }

                    break;
                case 1:
                case 2015:
                case 2026:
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

                    // Used only when launcher is null: the folder then renders as a titled default
                    // icon carrying its title.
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
                        // Two dp of horizontal padding on each side, converted to pixels.
                        folderIcon.setPadding(ScreenMetrics.dip2px(context, 2.0F), 0, ScreenMetrics.dip2px(context, 2.0F), 0);
                        cellView = folderIcon;
                    } else {
                        cellView = createTitledAppView(info);
                    }
                    break;
                case 5:
                    cellView = createViewForItem(context, itemInfo);
                    break;
                // Type 4 has no case of its own, so it lands here and is previewed only if
                // createItemInfo produced an AppWidgetInfo; other items give no view.
                default:
                    if (itemInfo instanceof AppWidgetInfo) {
                        cellView = createPreviewCellView((AppWidgetInfo) itemInfo);
                    }

            }
        } catch (Exception e) {
            Log.w("com.nd.hilauncherdev", "move desk item get cell view failed!", e);
        }

        return cellView;
    }

    private void indexWorkspaceViews() {

        for (int i = 0; i < pages.size(); i++) {
            for (ItemInfo itemInfo : ((List<ItemInfo>) pages.get(i))) {

                // Null views, from the container filter or a caught failure, are skipped.
                View cellView = createItemView(itemInfo);
                if (cellView != null) {
                    MoveDeskItemPreCellLayout$LayoutParams layoutParams;
                    layoutParams = new MoveDeskItemPreCellLayout$LayoutParams(MoveDeskItemPreCellLayout$LayoutParams.FILL_PARENT,
                            MoveDeskItemPreCellLayout$LayoutParams.FILL_PARENT);
                    // Views fill their whole cell block with no extra margin, whatever the span.
                    layoutParams.cellX = itemInfo.cellX;
                    layoutParams.cellY = itemInfo.cellY;
                    layoutParams.spanX = itemInfo.spanX;
                    layoutParams.spanY = itemInfo.spanY;

                    // Index 0 puts each new view first in child order; a missing layout for page i
                    // or a failed add is only logged.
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
        // Null or empty inputs leave the previous pages and stored layouts untouched.
        if (cellInfos == null || cellInfos.size() == 0 || cellLayouts == null || cellLayouts.size() == 0) {
            return;
        }
        // The layouts are stored first, and buildPages must run before indexWorkspaceViews, which
        // reads the pages map that buildPages fills.
        this.cellLayouts = cellLayouts;
        buildPages(cellInfos);
        indexWorkspaceViews();
    }
}
