/*
 * Builds and caches the item views shown in the launcher edit panel's sliding pages, choosing a
 * layout and a size from the item class, the page tag and the item type. createItemView is the
 * centre of this. Widget items reuse views keyed by their icon cache key and may start a
 * background download watcher. Menu items reuse views per page tag and index, and thumbnails
 * missing from the static drawableCache are fetched by background tasks. While binding, it records
 * which theme is current (selectedTab) and which screen effect is active (highlightPosition) so
 * callers can read them back, and the selection, touch-lock and cache-clearing methods keep at
 * most one child selected and let callers reset state.
 */
package com.nd.hilauncherdev.launcher.edit;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.app.ui.view.HoloLinearLayout;
import com.nd.hilauncherdev.drawer.item.IconCacheConfig;
import com.nd.hilauncherdev.drawer.item.WidgetItem;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonLayout;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingView;
import com.nd.hilauncherdev.framework.view.commonsliding.model.PageData;
import com.nd.hilauncherdev.framework.view.commonsliding.model.SlidingItem;
import com.nd.hilauncherdev.kitset.Logger;
import com.nd.hilauncherdev.kitset.e.PluginResources;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.launcher.edit.menu.item.ActionItem;
import com.nd.hilauncherdev.launcher.edit.menu.item.BuiltinItem;
import com.nd.hilauncherdev.launcher.edit.menu.item.ExtraItem;
import com.nd.hilauncherdev.launcher.edit.menu.item.MenuItem2;
import com.nd.hilauncherdev.launcher.edit.menu.item.ScreenItem;
import com.nd.hilauncherdev.launcher.edit.menu.item.SceneItem;
import com.nd.hilauncherdev.launcher.edit.menu.item.ToolItem;
import com.nd.hilauncherdev.settings.PersonalSettings;
import com.nd.hilauncherdev.theme.util.ThemeUtils;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceClient;

import java.util.WeakHashMap;

public class LauncherEditSlidingView extends CommonSlidingView {

    /**
     * Static, so every instance shares it. Entries are looked up by wallpaper action path or theme
     * scene key, and clearAllCaches on any instance empties it for all of them.
     */
    static WeakHashMap drawableCache = new WeakHashMap();

    /**
     * Widget item views keyed by IconCacheConfig.getCacheKey. Being WeakHashMaps, these caches can
     * lose entries once their keys are no longer strongly held elsewhere, so every lookup in
     * createItemView treats null as a miss and inflates again.
     */
    private WeakHashMap itemViewCache = new WeakHashMap();
    /**
     * Menu item views for pages whose tag is neither wallpaper nor theme, keyed by the item's
     * index in its page.
     */
    private WeakHashMap widgetViewCache = new WeakHashMap();
    private WeakHashMap themeViewCache = new WeakHashMap();
    private WeakHashMap wallpaperViewCache = new WeakHashMap();
    /**
     * Widget drawables keyed like itemViewCache; an entry may hold null when no source produced an
     * icon.
     */
    private WeakHashMap iconCache = new WeakHashMap();
    private View selectedView = null;
    private boolean pendingFlag = false;
    private LauncherEditView editView;
    /**
     * Index of the theme item whose scene key matches the current theme id, written while theme
     * items are bound.
     */
    private int selectedTab = 1;
    private LayoutInflater inflater;

    private int highlightPosition = 0; // 当前效果列表中高亮的效果
    private boolean touchLocked = false; // 触屏锁定，锁定时忽略移动事件

    /**
     * Highlight fill colour, set up in initPaint with alpha 50 out of 255.
     */
    private Paint highlightPaint = new Paint();

    public LauncherEditSlidingView(Context context) {
        super(context);
        initPaint();
    }

    public LauncherEditSlidingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public LauncherEditSlidingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    /**
     * Reads mContext, so it is called at the end of each constructor, after the superclass
     * constructor has run.
     */
    private void initPaint(){
        highlightPaint.setColor(mContext.getResources().getColor(R.color.launcheredit_cat_list_item_pressed_bg));
        highlightPaint.setAlpha(50);
    }

    @Override
    public View createItemView(PageData pd, int index) {
        // Each item is expected to be one of the classes tested below; anything not matched
        // earlier is cast to MenuItem2 in the final branch.
        SlidingItem item = (SlidingItem) pd.getDataList().get(index);
        View view = null;

        if (item instanceof WidgetItem) {
            final WidgetItem widgetItem = (WidgetItem) item;
            // 判断是否有缓存.
            final String inCacheFlag = IconCacheConfig.getCacheKey(widgetItem);
            Logger.info("LauncherEditSlidingView", "inCacheFlag-->" + inCacheFlag);
            // A cached view keeps the layout chosen when it was first inflated, so a later change
            // to isShowBorder for the same key does not switch layouts.
            view = (View) itemViewCache.get(inCacheFlag);
            if (view == null) {
                if (widgetItem.isShowBorder()) {
                    view = inflater.inflate(R.layout.launcher_edit_widget_download_item, this, false);
                } else {
                    view = inflater.inflate(R.layout.launcher_edit_widget_item, this, false);
                }
                itemViewCache.put(inCacheFlag, view);
            }

            // The view's R.id.tag_view tag is set to the widget item below;
            // LauncherEditWidgetDownloadItemView reads that tag to match download broadcasts by
            // package name.
            final TextView progressText = (TextView) view.findViewById(R.id.downloadTag);// 进度文字
            ImageView downIcon = (ImageView) view.findViewById(R.id.downloadIcon);// 下载状态图标

            // 建立View引用，用于Widget下载
            view.setTag(R.id.tag_view, widgetItem);

            // Only bordered items get a watcher: the progress text and icon are handed to a
            // SlidingPanel that ThreadUtils runs in the background.
            if (widgetItem.isShowBorder()) {
                DownloadServiceClient downClient = new DownloadServiceClient(mContext);
                ThreadUtils.runInBackground(new SlidingPanel(this, downClient, widgetItem,
                        progressText, downIcon));
            }

            TextView text = (TextView) view.findViewById(R.id.text);
            // The label is the stats tag, or the summary when the stats tag is empty, followed by
            // the unique key in brackets; for example, tag Clock with key 7 gives Clock(7).
            String statsTag = StringUtils.isAllEmpty(widgetItem.getStatsTag()) ? widgetItem.getSummary()
                    : widgetItem.getStatsTag();
            text.setText(statsTag + "(" + widgetItem.getUniqueKey() + ")");
            ImageView image = (ImageView) view.findViewById(R.id.widget_image_view);
            Drawable drawable = widgetItem.getIcon();
            // Icon lookup order is the item's own icon, then iconCache, then the preview resource,
            // then a drawable from the item's package; getPreviewIcon is the fallback when all of
            // these yield null.
            if (drawable == null) {
                drawable = (Drawable) iconCache.get(inCacheFlag);
                if (drawable == null) {
                    if (widgetItem.getPreviewResId() != -1) {
                        drawable = mContext.getResources().getDrawable(widgetItem.getPreviewResId());
                    } else if (widgetItem.getSourceType() == 1002 && !StringUtils.isEmpty(widgetItem.getPackageName())) {
                        // For the source type tested above, the drawable named by the config
                        // action is loaded from that package's resources and scaled to the page
                        // cell size. Any exception is printed and leaves drawable null.
                        PluginResources pluginRes;
                        try {
                            pluginRes = new PluginResources(mContext, widgetItem.getPackageName());

                            drawable = new BitmapDrawable(mContext.getResources(),
                                    BitmapUtils.loadRawBitmapScaled(pluginRes.getResources(),
                                            pluginRes.getIdentifier(widgetItem.getConfigAction(), "drawable"),
                                            pd.getCellWidth(), pd.getCellHeight()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Null is stored too; because get then returns null again, the whole lookup
                    // chain runs again on the next bind.
                    iconCache.put(inCacheFlag, drawable);
                }
            }
            image.setImageDrawable(drawable == null ? widgetItem.getPreviewIcon() : drawable);

        } else if (item instanceof ExtraItem) {

            ExtraItem eItem = (ExtraItem) item;
            // Extra, tool and screen items are inflated fresh on every call and are never cached.
            view = inflater.inflate(R.layout.launcher_edit_widget_item_menu, this, false);

            TextView text = (TextView) view.findViewById(R.id.le_widget_title);
            ImageView image = (ImageView) view.findViewById(R.id.le_widget_icon);
            text.setText(eItem.title);
            image.setImageDrawable(eItem.icon);

        } else if (item instanceof ToolItem) {

            ToolItem toolItem = (ToolItem) item;

            view = inflater.inflate(R.layout.launcher_edit_tool_item, this, false);
            view.setTag(item);

            ImageView image = (ImageView) view.findViewById(R.id.le_menu_image);
            TextView text = (TextView) view.findViewById(R.id.le_menu_text);

            text.setText(toolItem.title);
            image.setImageDrawable(toolItem.icon);

        } else if (item instanceof ScreenItem) {
            final ScreenItem screenItem = (ScreenItem) item;
            view = inflater.inflate(R.layout.launcher_edit_widget_item_menu, this, false);

            TextView text = (TextView) view.findViewById(R.id.le_widget_title);
            ImageView image = (ImageView) view.findViewById(R.id.le_widget_icon);
            ImageView statusImage = (ImageView) view.findViewById(R.id.le_widget_status);
            // Screen items hide the status indicator that this shared layout carries.
            statusImage.setVisibility(View.GONE);
            text.setText(screenItem.title);
            image.setImageDrawable(screenItem.icon);

        } else {
            // Any item not matched above must be a MenuItem2, or this cast throws
            // ClassCastException. pd.getTag() must be non-null for the equals calls that follow.
            MenuItem2 menuItem2 = (MenuItem2) item;
            if (pd.getTag().equals("wallpaper")) {
                // Each page tag has its own index-keyed cache, so index 0 of the wallpaper page
                // and index 0 of the theme page never share a view.
                view = (View) wallpaperViewCache.get(index);
            } else if (pd.getTag().equals("theme")) {
                view = (View) themeViewCache.get(index);
            } else {
                view = (View) widgetViewCache.get(index);
            }

            if (view == null) {
                view = inflater.inflate(R.layout.launcher_edit_menu_item, this, false);
                // setEditView is applied only when the view is first inflated, because cached
                // views are already wired.
                if (view instanceof HoloLinearLayout) {
                    ((HoloLinearLayout) view).setEditView(editView);
                }
                if (pd.getTag().equals("wallpaper")) {
                    wallpaperViewCache.put(index, view);
                } else if (pd.getTag().equals("theme")) {
                    themeViewCache.put(index, view);
                } else {
                    widgetViewCache.put(index, view);
                }

            }
            view.setTag(item);


            ImageView image = (ImageView) view.findViewById(R.id.le_menu_image);
            Resources res = getResources();
            TextView text = (TextView) view.findViewById(R.id.le_menu_text);
            // 勾选选择方案
            final ImageView isSelected = (ImageView) view.findViewById(R.id.item_image_selected);

            // Reset before branching, because the view may be a reused one that still shows a
            // check from an earlier bind.
            isSelected.setVisibility(View.INVISIBLE);
            text.setText(menuItem2.title);
            int type = ((MenuItem2) pd.getDataList().get(index)).type;


            // Wallpaper types 0, 3, 4, 5, 6 and 7 get a landscape thumbnail. The next branch takes
            // any other wallpaper type except 2 (for example 1 or 8), and wallpaper type 2 falls
            // through to the generic 48 dp branch at the end.
            if (pd.getTag().equals("wallpaper") && (type == 0 || type == 5 || type == 3
                    || type == 4 || type == 6 || type == 7)) {

                image.setImageDrawable((menuItem2.icon));
                text.setText(menuItem2.title);

                ViewGroup.LayoutParams params = image.getLayoutParams();
                int sizeLevel = ScreenMetrics.getScreenSizeLevel(mContext);
                // The three size-level ranges together cover every int, so params always gets a
                // size: level 5 gives 110x80 dp, level 8 gives 140x90 dp and level 10 gives 150x90
                // dp.
                if (sizeLevel <= 6) {
                    params.width = ScreenMetrics.dipToPx(mContext, 110);
                    params.height = ScreenMetrics.dipToPx(mContext, 80);
                } else if (sizeLevel >= 7 && sizeLevel <= 8) {
                    params.width = ScreenMetrics.dipToPx(mContext, 140);
                    params.height = ScreenMetrics.dipToPx(mContext, 90);
                } else if (sizeLevel >= 9) {
                    params.width = ScreenMetrics.dipToPx(mContext, 150);
                    params.height = ScreenMetrics.dipToPx(mContext, 90);
                }

                image.setLayoutParams(params);

            } else if (pd.getTag().equals("wallpaper") && (type != 0 && type != 3 && type != 4 && type != 2)) {
                // Square thumbnail with no label; the item must be an ActionItem here, because it
                // is cast below.
                text.setVisibility(View.GONE);

                ViewGroup.LayoutParams params = image.getLayoutParams();
                int sizeLevel = ScreenMetrics.getScreenSizeLevel(mContext);
                if (sizeLevel <= 6) {
                    params.height = params.width = ScreenMetrics.dipToPx(mContext, 100);
                } else if (sizeLevel >= 7 && sizeLevel <= 8) {
                    params.height = params.width = ScreenMetrics.dipToPx(mContext, 130);
                } else if (sizeLevel >= 9) {
                    params.height = params.width = ScreenMetrics.dipToPx(mContext, 150);
                }

                image.setLayoutParams(params);

                final ActionItem action = (ActionItem) item;
                // menuItem2 and action are the same object, so action.icon is the cached drawable
                // just assigned. On a miss, the system default app icon stands in while
                // ImageLoadTask runs in the background.
                if (drawableCache.containsKey(action.path)) {
                    menuItem2.icon = (Drawable) drawableCache.get(action.path);
                    image.setImageDrawable(action.icon);
                } else {
                    image.setImageResource(android.R.drawable.sym_def_app_icon);
                    ThreadUtils.runInBackground(new ImageLoadTask(this, action, params, image));
                }

            } else if (pd.getTag().equals("theme") && (type == 1 || type == 3)) {
                // Theme types 1 and 3 show a labelled preview whose height is 0.671875 of its
                // width; for example, a width of 200 px gives a height of 134 px after truncation.
                text.setVisibility(View.VISIBLE);
                image.setImageDrawable((menuItem2.icon));

                // 设置listitem 图片宽高
                ViewGroup.LayoutParams params = image.getLayoutParams();

                int sizeLevel = ScreenMetrics.getScreenSizeLevel(mContext);
                if (sizeLevel <= 6) {
                    params.width = ScreenMetrics.dipToPx(mContext, 100);
                } else if (sizeLevel >= 7 && sizeLevel <= 8) {
                    params.width = ScreenMetrics.dipToPx(mContext, 130);
                } else if (sizeLevel >= 9) {
                    params.width = ScreenMetrics.dipToPx(mContext, 150);
                }

                params.height = (int) (0.671875f * params.width);

                image.setLayoutParams(params);

            } else if (pd.getTag().equals("theme") && (type != 1 && type != 2)) {
                // Remaining theme types other than 2 are SceneItems sized like the branch above;
                // theme type 2 falls through to the generic branch.
                text.setVisibility(View.VISIBLE);

                image.setImageDrawable((menuItem2.icon));

                ViewGroup.LayoutParams params = image.getLayoutParams();
                int sizeLevel = ScreenMetrics.getScreenSizeLevel(mContext);
                if (sizeLevel <= 6) {
                    params.width = ScreenMetrics.dipToPx(mContext, 100);
                } else if (sizeLevel >= 7 && sizeLevel <= 8) {
                    params.width = ScreenMetrics.dipToPx(mContext, 130);
                } else if (sizeLevel >= 9) {
                    params.width = ScreenMetrics.dipToPx(mContext, 150);
                }
                params.height = (int) (0.671875f * params.width);
                image.setLayoutParams(params);

                final SceneItem sceneItem = (SceneItem) item;
                String themeName = sceneItem.sceneKey;
                // A match records this index as the selected tab, so getSelectedTab reflects the
                // last bound item whose scene key equals the current theme id.
                if (ThemeUtils.getCurrentThemeId(mContext).equals(themeName)) {
                    setSelectedTab(index);
                    isSelected.setVisibility(View.VISIBLE);
                } else {
                    isSelected.setVisibility(View.INVISIBLE);
                }

                // sceneItem and menuItem2 are the same object, so sceneItem.icon is the drawable
                // just taken from the cache. On a miss the store button drawable is shown, and no
                // background load starts when the scene key is "0".
                if (drawableCache.containsKey(sceneItem.sceneKey)) {
                    menuItem2.icon = (Drawable) drawableCache.get(themeName);
                    image.setImageDrawable(sceneItem.icon);
                } else {
                    Drawable defaultBitmap = mContext.getResources().getDrawable(
                            R.drawable.launcher_store_button_normal);
                    image.setImageDrawable(defaultBitmap);
                    if (!"0".equals(sceneItem.sceneKey)) {
                        ThreadUtils.runInBackground(new ThemeImageLoadTask(this, sceneItem,
                                params, res, defaultBitmap, themeName, image));
                    }
                }

            } else {
                text.setVisibility(View.VISIBLE);
                image.setImageDrawable((menuItem2.icon));

                ViewGroup.LayoutParams params = image.getLayoutParams();
                // Generic branch: a 48 dp square icon with a label, used for every other page tag
                // and for wallpaper or theme type 2.
                params.width = params.height = ScreenMetrics.dipToPx(mContext, 48);
                image.setLayoutParams(params);

                if (pd.getTag().equals("effect")) {
                    PersonalSettings settings = PersonalSettings.getInstance();
                    // On the effect page, the item whose type equals the saved screen effect gets
                    // the check, and its index becomes the highlight position.
                    if (settings.getScreenEffects() == 
                            (((MenuItem2) item).type)) {
                        setHighlightPosition(index);
                        isSelected.setVisibility(View.VISIBLE);
                    } else {
                        isSelected.setVisibility(View.INVISIBLE);
                    }
                }

                // Builtin items on the add page are resized to the dimen_48dp resource instead of
                // the 48 dp value computed above.
                if (item instanceof BuiltinItem && pd.getTag().equals("add")) {
                    if (((BuiltinItem) item).type != 0
                            && ((BuiltinItem) item).type != 1
                            && ((BuiltinItem) item).type != 2
                            && ((BuiltinItem) item).type != 3
                            && ((BuiltinItem) item).type != 4) {
                        int builtinType = ((BuiltinItem) item).type;
                    }
                    params.width = params.height = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_48dp);
                    image.setLayoutParams(params);
                }
            }

        }
        return view;
    }

    public void scrollToFirst() {
        scrollToPage(0);
    }

    @Override
    protected void init(Context context) {
        // createItemView inflates every layout through this inflater, so this hook must have run
        // before any item view is built.
        inflater = LayoutInflater.from(context);
    }

    public void setSelectedView(View selectedView) {
        // Clearing first keeps at most one child selected. Passing the current view again does
        // nothing, and a null view would throw on setSelected.
        if (this.selectedView != selectedView) {
            clearSelection();
            this.selectedView = selectedView;
            this.selectedView.setSelected(true);
        }
    }

    public void setEditView(LauncherEditView editView) {
        this.editView = editView;
    }

    public void setTouchLocked(boolean touchLocked) {
        this.touchLocked = touchLocked;
    }

    public void clearSelection() {
        if (selectedView != null) {
            selectedView.setSelected(false);
            selectedView = null;
        }
    }

    public void scrollToPage(int position) {
        // Throws if pages is empty.
        currentPage = (PageData) pages.get(0);
        setCurrentScreen(position);
        // Scrolls to pageWidth times position; for example, position 2 with a page width of 720 px
        // puts scrollX at 1440.
        scrollTo(pageWidth * position, 0);
    }

    public void selectFirstChild() {
        if (getChildCount() != 0) {
            // Only the first child layout is inspected, and only its first child becomes selected.
            CommonLayout currentLayout = (CommonLayout) getChildAt(0);
            if (currentLayout.getChildCount() != 0) {
                setSelectedView(currentLayout.getChildAt(0));
            }
        }
    }

    /**
     * 设置选中的tab
     */
    public void setSelectedTab(int position) {
        this.selectedTab = position;
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    /**
     * 设置效果列表高亮的效果
     */
    public void setHighlightPosition(int position) {
        this.highlightPosition = position;
    }

    @Override
    protected void onScrollSettled() {
        super.onScrollSettled();
        // Once a scroll settles in active edit mode, the first item is reselected when no page
        // data is current or the current page is tagged widget.
        if (LauncherEditView.editModeActive
                && (getCurrentData() == null || "widget".equals(getCurrentData().getTag()))) {
            selectFirstChild();
        }
    }

    /**
     * 获取效果列表中高亮的效果
     */
    public int getHighlightPosition() {
        return highlightPosition;
    }

    /**
     * 清除widget视图缓存
     */
    public void clearWidgetViews() {
        widgetViewCache.clear();
    }

    /**
     * 清除所有的缓存
     */
    public void clearAllCaches() {
        // drawableCache is static, so this also drops the thumbnails held for every other
        // instance.
        itemViewCache.clear();
        iconCache.clear();
        widgetViewCache.clear();
        drawableCache.clear();
        wallpaperViewCache.clear();
        themeViewCache.clear();
        clearSelection();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every touch event that passes through interception clears the selection before the
        // superclass decides whether to take the gesture.
        clearSelection();
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While locked, move events are consumed without reaching the superclass, so the pages
        // cannot be dragged; down and up events still pass through.
        if (touchLocked && ev.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }

        // On release, the edit view's background bitmap is dropped and the edit view is redrawn.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (editView != null) {
                editView.setBackgroundBitmap(null);
                editView.invalidate();
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

}
