/*
 * Drives a launcher folder overlay from opening to closing. The constructor reads the fullscreen
 * flag, vertical offset and animation duration, then initViews picks the root layout from the
 * layoutMode setting: mode 0 uses a FolderSwitchLayout that splits the screen around the anchor,
 * and any other value uses a panel centred on screen. bindFolderView must set anchorView and
 * folderInfo before openFolderWithMode or computeHeight run; these choose a FolderPage through
 * switchFolderMode, size the panel and start the opening animation. The pivot, offsets and heights
 * they leave in fields are reused on close. Closing through handleBackKey or reloadFolder is
 * debounced by lastClickTime and ends in folderPage.bindItems.
 */
package com.nd.hilauncherdev.folder.controller;

import com.nd.android.pandahome.hd.R;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.folder.view.ClipAnimationView;
import com.nd.hilauncherdev.folder.view.FolderButtonClickListener;
import com.nd.hilauncherdev.folder.view.FolderSwitchLayout;
import com.nd.hilauncherdev.folder.view.FolderView;
import com.nd.hilauncherdev.framework.DragStateListener;
import com.nd.hilauncherdev.framework.DropTarget;
import com.nd.hilauncherdev.framework.KeyDownListener;
import com.nd.hilauncherdev.framework.PreviewLifecycle;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonLightbar;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingView;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.launcher.ConfigChangeListener;
import com.nd.hilauncherdev.launcher.DragController;
import com.nd.hilauncherdev.launcher.DragLayer;
import com.nd.hilauncherdev.launcher.FolderInfo;
import com.nd.hilauncherdev.launcher.ItemHelper;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;
import com.nd.hilauncherdev.launcher.WorkspaceBanner;
import com.nd.hilauncherdev.settings.PersonalSettings;

import java.util.ArrayList;

public class FolderLayoutController implements KeyDownListener, PreviewLifecycle, ConfigChangeListener {

    /**
     * The same constants serve two fields: layoutMode (0 split layout, other values centred panel)
     * and currentMode, the type a folder was opened with, where 1 wires workspace dragging and 2
     * the app drawer's.
     */
    private static final int LAYOUT_MODE_0 = 0;
    private static final int LAYOUT_MODE_1 = 1;
    private static final int LAYOUT_MODE_2 = 2;

    private Launcher launcher;
    private ScreenMetrics deviceUtil;
    private FolderPanelManager folderDrawer;
    private ClipAnimationView clipView;
    private CommonLightbar lightbar;
    private ImageButton leftButton;
    private ImageButton rightButton;
    private FolderView folderView;
    private LinearLayout.LayoutParams folderParams;
    private DragController dragController;
    private FolderSwitchLayout folderSwitch;
    private DragLayer dragLayer;

    /**
     * Default only; the constructor replaces it with the animation_duration_folder integer
     * resource.
     */
    private long animDuration = 350;
    /**
     * In layout mode 0 the panel spans offsetTop pixels above the anchor's bottom edge and
     * folderHeight pixels below it; layoutFolder keeps their sum equal to anchorY.
     */
    private int offsetTop = 50;
    /**
     * Same pair as offsetTop/folderHeight, computed by computeFolderBounds and copied over by
     * updateLayoutForItems.
     */
    private int savedOffset = 0;
    private int savedHeight = 0;
    private int folderHeight = 100;
    /**
     * Anchor bottom measured from tempRect.top, that is anchorOffset plus the anchor's height.
     */
    private int bottomEdge = 0;
    /**
     * Anchor top relative to the viewport top: location[1] - tempRect.top after drawToBitmap.
     */
    private int anchorOffset;
    /**
     * Scratch buffers: tempRect and location are filled by drawToBitmap in mode 0, location also
     * by computeFolderPosition; tempLocation holds the zoom pivot, written on open and read again
     * on close.
     */
    private Rect tempRect = new Rect();
    private int[] location = new int[2];
    private int[] tempLocation = new int[2];
    private boolean isFullscreen = false;
    private boolean isDragging = false;
    /**
     * Holds the last content height computed by updateFolderSize; layoutFolder and
     * computeFolderBounds split it into the parts above and below the anchor.
     */
    private int anchorY;
    /**
     * Close requests arriving within clickInterval ms of the previous one are ignored;
     * lastClickTime is the stamp they are compared against.
     */
    private int clickInterval = 400;
    private long lastClickTime = 0;
    /**
     * Passed to folderPage.bindItems whenever the folder is rebound; handleBackKey clears it,
     * reloadFolder sets it from its argument.
     */
    boolean keepOpen = false;
    private View anchorView;
    FolderInfo folderInfo;
    private View folderRoot;
    FolderPage folderPage;
    private int titleHeight = 38;
    private int currentMode;
    int layoutMode = LAYOUT_MODE_0;
    private ViewGroup paddingContainer;

    /**
     * folderDrawer and dragLayer must exist before initViews, which looks up views on the drag
     * layer and pushes the layout mode into folderDrawer.
     */
    public FolderLayoutController(Launcher launcherArg) {
        launcher = launcherArg;
        deviceUtil = ScreenMetrics.getInstance();
        folderDrawer = new FolderPanelManager(launcher);
        dragLayer = launcher.getDragLayer();
        // The window counts as fullscreen only when the FLAG_FULLSCREEN bit is set;
        // switchFolderMode later makes the page editable only in that case.
        if ((launcher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN)
                == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
            isFullscreen = true;
        }
        titleHeight = PersonalSettings.getInstance().getWorkspaceVerticalOffset();
        animDuration = launcher.getResources().getInteger(R.integer.animation_duration_folder);
        initViews();
    }

    /**
     * Feeds the folder's items and a horizontal padding of twice the icon size to folderView, then
     * stores the resulting content height in anchorY and returns it. Without an anchor or a folder
     * it returns 300 and leaves anchorY unchanged.
     */
    private int updateFolderSize() {
        if (anchorView == null) {
            return 300;
        }
        if (folderInfo == null) {
            return 300;
        }
        int iconSize = launcher.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
        int horizontalPadding = 2 * iconSize;
        folderView.setItems(folderInfo.contents);
        folderView.setGridValue(horizontalPadding);
        // Example: icon size 48 px gives padding 96; if getItemsPerPage returns 3 the items part
        // is 288, plus a 32 dp strip (64 px at density 2) for a single page, so 352; with several
        // pages the strip is 57 dp, giving 402.
        int height = computeItemsHeight(folderView.getItemsPerPage(), iconSize, horizontalPadding);
        anchorY = height;
        return height;
    }

    /**
     * False when no folder is bound; otherwise true only when getPageCount gives more than one
     * page.
     */
    private boolean hasMultiplePages() {
        if (folderInfo != null && getPageCount(folderInfo.getItemCount()) > 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Height is a fixed strip of 32 dp, or 57 dp when the folder has several pages, scaled by
     * screen density, plus the first argument times horizontalPadding.
     */
    private int computeItemsHeight(int rowCount, int iconSize, int horizontalPadding) {
        int cellHeight = 32;
        if (hasMultiplePages()) {
            cellHeight = cellHeight + 25;
        }
        int cellSpan = (int) (cellHeight * deviceUtil.getDensity());
        int totalSpan = rowCount * horizontalPadding;
        int contentHeight = cellSpan + totalSpan;
        return contentHeight;
    }

    /**
     * Fills outputLocation with the anchor's centre x and its centre y measured from the panel's
     * top edge, which zoomInFolder and zoomOutView use as the scale pivot, and returns that top
     * edge; anchorLocation is overwritten with the anchor's screen position.
     */
    private int computeFolderPosition(int[] anchorLocation, int folderHeight, int[] outputLocation) {
        Resources resources = launcher.getResources();
        anchorView.getLocationOnScreen(anchorLocation);
        int x = anchorLocation[0] + anchorView.getWidth() / 2;
        int y = anchorLocation[1] + anchorView.getHeight() / 2;
        int height = y - folderHeight / 2;
        int endHeight = folderHeight / 2 + y;
        // The top limit starts at 5 dp and grows by the status bar height when that setting is on,
        // and by the drawer's top bar when the folder was opened with type 2.
        int buffer = ScreenMetrics.dipToPx(launcher, 5.0F);
        if (PersonalSettings.getInstance().isStatusBarSwitchOn()) {
            buffer += resources.getDimensionPixelSize(R.dimen.status_bar_height);
        }
        if (currentMode == LAYOUT_MODE_2) {
            buffer += resources.getDimensionPixelSize(R.dimen.drawer_top_layout_height);
        }
        int lineLightHeight = resources.getDimensionPixelSize(R.dimen.launcher_linelight_light_height);
        int buttonBarHeight = resources.getDimensionPixelSize(R.dimen.button_bar_height);
        int bottomY = ScreenMetrics.getScreenHeight(launcher) - lineLightHeight - buttonBarHeight;
        // Keep the folder below the top inset and above the dock area
        if (height >= buffer) {
            // Example: screen 1920, line light 10 and button bar 150 give bottomY 1760; an anchor
            // centred at y 800 with folderHeight 400 gives height 600 and endHeight 1000, which
            // fits, so the top is 600 and the pivot y is 200. If height were below the top limit,
            // the limit itself would be the top.
            if (endHeight > bottomY) {
                buffer = bottomY - folderHeight;
            } else {
                buffer = height;
            }
        }
        outputLocation[0] = x;
        outputLocation[1] = y - buffer;
        return buffer;
    }

    /**
     * Enlarges the anchor to 1.5 times about its own centre while fading it out over animDuration;
     * InitTask is given the view as the animation's listener.
     */
    private void fadeOutView(View view) {
        if (view == null) {
            return;
        }
        AnimationSet fadeOut = new AnimationSet(true);
        AlphaAnimation alpha = new AlphaAnimation(1, 0);
        fadeOut.addAnimation(new ScaleAnimation(1, 1.5f, 1, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        fadeOut.addAnimation(alpha);
        fadeOut.setDuration(animDuration);
        fadeOut.setAnimationListener(new InitTask(this, view));
        view.startAnimation(fadeOut);
    }

    /**
     * Collapses a busy drawer first, then shrinks the panel to 0.8 around the given absolute pivot
     * while fading it; when that ends, FolderAnimationEndListener rebinds the items, which
     * completes the close.
     */
    private void zoomOutView(View view, int pivotX, int pivotY) {
        if (view == null) {
            return;
        }
        collapseDrawer();
        AnimationSet zoomOut = new AnimationSet(true);
        AlphaAnimation alpha = new AlphaAnimation(1, 0);
        zoomOut.addAnimation(new ScaleAnimation(1, 0.8f, 1, 0.8f, Animation.ABSOLUTE, pivotX, Animation.ABSOLUTE, pivotY));
        zoomOut.addAnimation(alpha);
        zoomOut.setDuration(animDuration);
        zoomOut.setAnimationListener(new FolderAnimationEndListener(this));
        view.startAnimation(zoomOut);
    }

    /**
     * Grows the panel from zero size to full around the pivot while fading it in; the opening
     * counterpart of zoomOutView.
     */
    private void zoomInFolder(FolderView folderView, int pivotX, int pivotY) {
        if (folderView == null) {
            return;
        }
        AnimationSet zoomIn = new AnimationSet(true);
        AlphaAnimation alpha = new AlphaAnimation(0, 1);
        zoomIn.addAnimation(new ScaleAnimation(0, 1, 0, 1, Animation.ABSOLUTE, pivotX, Animation.ABSOLUTE, pivotY));
        zoomIn.addAnimation(alpha);
        zoomIn.setDuration(animDuration);
        zoomIn.setAnimationListener(new ZoomInListener(this, folderView));
        folderView.startAnimation(zoomIn);
    }

    /**
     * Mirror of fadeOutView: shrinks the anchor from 1.5 times back to normal size while it fades
     * back in.
     */
    private void fadeInView(View view) {
        if (view == null) {
            return;
        }
        AnimationSet fadeIn = new AnimationSet(true);
        AlphaAnimation alpha = new AlphaAnimation(0, 1);
        fadeIn.addAnimation(new ScaleAnimation(1.5f, 1, 1.5f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        fadeIn.addAnimation(alpha);
        fadeIn.setDuration(animDuration);
        fadeIn.setAnimationListener(new FadeInListener(this, view));
        view.startAnimation(fadeIn);
    }

    private void setTitleText(String text) {
        folderView.setTitle(text);
    }

    /**
     * Calls hideBanner(false) on the workspace banner only while the launcher is not binding-ready
     * and a banner exists.
     */
    private void hideBanner(int actionType) {
        if (launcher != null && !launcher.isBindingReady()) {
            if (launcher.getWorkspaceBanner() != null) {
                launcher.getWorkspaceBanner().hideBanner(false);
            }
        }
    }

    /**
     * Selects the page for type from folderDrawer and wires drag handling for it: type 1 uses the
     * workspace's drag controller and clears isDragging, type 2 uses the app drawer as drag
     * callback and drop target. type must be 1, or 2 once the drawer view is attached, or getPanel
     * returns null and attachView fails. Every call re-attaches the anchor, so anchorView should
     * be bound first.
     */
    private void switchFolderMode(int type) {
        folderPage = folderDrawer.getPanel(type);
        switch (type) {
            case LAYOUT_MODE_1:
                isDragging = false;
                folderView.setDragController(launcher.getWorkspace().getDragController());
                folderView.setDragHandler(launcher.getWorkspace());
                break;
            case LAYOUT_MODE_2:
                folderView.setDragCallback((DragStateListener) ((DrawerMainView) launcher.getAppDrawer()));
                folderView.setDragHandler((DropTarget) launcher.getAppDrawer());
                break;
            default:
                break;
        }
        currentMode = type;
        folderPage.attachView(anchorView);
        folderPage.setEditable(isFullscreen);
    }

    /**
     * Both action buttons are hidden when isAppInView holds or itemType is 2029. The lightbar
     * becomes INVISIBLE rather than GONE, so its space is kept for single-page folders.
     */
    private void updateButtonVisibility() {
        if (folderInfo.isAppInView() || folderInfo.itemType == 2029) {
            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
        } else {
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.VISIBLE);
        }
        if (hasMultiplePages()) {
            lightbar.setVisibility(View.VISIBLE);
        } else {
            lightbar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the banner again only if it is not already visible, under the same launcher conditions
     * as hideBanner.
     */
    private void showBanner() {
        if (launcher != null && !launcher.isBindingReady() && launcher.getWorkspaceBanner() != null) {
            WorkspaceBanner workspaceBanner = launcher.getWorkspaceBanner();
            if (workspaceBanner.getVisibility() != View.VISIBLE) {
                workspaceBanner.showBanner(true);
            }
        }
    }

    /**
     * Prepares the launcher blur only while not binding-ready and outside workspace edit mode;
     * closeDrawerIfAllowed clears it under the same test.
     */
    private void openDrawerIfAllowed() {
        if (!launcher.isBindingReady() && !launcher.getWorkspace().isInEditMode()) {
            launcher.prepareBlur();
        }
    }

    private void closeDrawerIfAllowed() {
        if (!launcher.isBindingReady() && !launcher.getWorkspace().isInEditMode()) {
            launcher.clearBlur();
        }
    }

    /**
     * Returns false when called within clickInterval of the last close request; Math.abs also
     * treats a clock set backwards as too recent. The banner and timestamp are updated even when
     * no folder is shown, and true is returned only when the root is attached and visible.
     */
    private boolean closeFolderAnimated() {
        if (Math.abs(System.currentTimeMillis() - lastClickTime) < clickInterval) {
            return false;
        }
        showBanner();
        lastClickTime = System.currentTimeMillis();
        boolean result = false;
        if (folderRoot != null && folderRoot.getParent() != null && folderRoot.getVisibility() == View.VISIBLE) {
            hideKeyboard();
            folderView.resetFolderFlag();
            // Mode 0 plays the split switch in reverse; other modes shrink the panel back to the
            // pivot stored when it opened and bring the anchor back.
            if (layoutMode == LAYOUT_MODE_0) {
                int height = folderSwitch.getReverseMode();
                folderSwitch.startSwitch(height);
            } else {
                zoomOutView(folderView, tempLocation[0], tempLocation[1]);
                fadeInView(anchorView);
                closeDrawerIfAllowed();
            }
            folderView.getSlidingView().resetScroll();
            result = true;
        }
        return result;
    }

    /**
     * Splits anchorY into offsetTop above the anchor's bottom edge and folderHeight below it, and
     * every branch keeps their sum equal to anchorY. It reads anchorOffset, bottomEdge and
     * tempRect from computeHeight, so it must run after drawToBitmap.
     */
    private void layoutFolder() {
        updateFolderSize();
        int totalHeight = anchorOffset + anchorView.getHeight();
        int screenHeight = ScreenMetrics.getScreenHeight(ThemeStorage.getContext());
        int bottomThreshold = launcher.getResources().getDimensionPixelSize(R.dimen.drawer_button_bar_height) + launcher.getResources().getDimensionPixelSize(R.dimen.drawer_common_light_height);
        // Example: screen 1920, threshold 200, bottomEdge 1200, anchorY 600: 1800 is not below
        // 1720, so offsetTop = 1200/1920*600 = 375 and folderHeight is 225. The space left is 120,
        // and for a folder opened with type 2 that is under 200, so the panel opens fully upward
        // (folderHeight 0, offsetTop 600).
        if (anchorY + totalHeight < screenHeight - bottomThreshold) {
            folderHeight = anchorY;
            offsetTop = 0;
        } else {
            offsetTop = (int) (totalHeight * 1.0f / screenHeight * anchorY);
            if (offsetTop > anchorOffset) {
                offsetTop = 0;
            }
            folderHeight = anchorY - offsetTop;
            // If the lower part would not fit below the anchor, it is cut to screen height minus
            // bottomEdge minus the anchor's height, and the rest moves above.
            if (folderHeight >= screenHeight - totalHeight - tempRect.top) {
                folderHeight = screenHeight - totalHeight - anchorView.getHeight();
                offsetTop = anchorY - folderHeight;
            }
            int remainingSpace = screenHeight - totalHeight - anchorY;
            if (PersonalSettings.getInstance().isStatusBarSwitchOn()) {
                remainingSpace -= launcher.getResources().getDimensionPixelSize(R.dimen.status_bar_height);
            }
            if (currentMode == LAYOUT_MODE_2 && remainingSpace < bottomThreshold) {
                folderHeight = 0;
                offsetTop = anchorY;
            }
        }
        // Final clamp: when offsetTop reaches past anchorOffset - titleHeight it is set to exactly
        // that value, and folderHeight takes the remainder.
        if (anchorOffset - titleHeight < offsetTop) {
            offsetTop = bottomEdge - anchorView.getHeight() - titleHeight;
            folderHeight = anchorY - offsetTop;
        }
    }

    /**
     * Re-applies padding to the title bar and sliding view, and outer margins to the panel in
     * every layout mode except 0.
     */
    private void refreshPadding() {
        if (paddingContainer != null) {
            applyPadding();
        }
        if (folderView != null) {
            applyPaddingToScroll();
        }
        if (layoutMode != LAYOUT_MODE_0) {
            applyMargins();
        }
    }

    /**
     * Returns {left, right}: zero in layout mode 1, otherwise the folder's inner padding
     * dimensions.
     */
    private int[] getPaddingValues() {
        int leftRight = 0;
        int rightLeft = 0;
        if (layoutMode != LAYOUT_MODE_1) {
            Resources resources = launcher.getResources();
            leftRight = resources.getDimensionPixelSize(R.dimen.folder_inner_padding_left);
            rightLeft = resources.getDimensionPixelSize(R.dimen.folder_inner_padding_right);
        }
        return new int[]{leftRight, rightLeft};
    }

    private void applyPadding() {
        int[] padding = getPaddingValues();
        paddingContainer.setPadding(padding[0], 0, padding[1], 0);
    }

    private void applyPaddingToScroll() {
        CommonSlidingView slidingView = folderView.getSlidingView();
        if (slidingView != null) {
            int[] padding = getPaddingValues();
            slidingView.setPadding(padding[0], 0, padding[1], 0);
        }
    }

    private int[] getMarginValues() {
        Resources resources = launcher.getResources();
        int leftMargin = resources.getDimensionPixelSize(R.dimen.folder_outer_margin_left);
        int rightMargin = resources.getDimensionPixelSize(R.dimen.folder_outer_margin_right);
        return new int[]{leftMargin, rightMargin};
    }

    private void applyMargins() {
        int[] margins = getMarginValues();
        // Margins are set only when the panel sits in a LinearLayout; requestLayout makes the
        // change take effect.
        if (folderView != null && folderView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) folderView.getLayoutParams();
            layoutParams.setMargins(margins[0], 0, margins[1], 0);
            folderView.requestLayout();
        }
    }

    /**
     * Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS; folderRoot must already be set, since its
     * window token is used.
     */
    private void hideKeyboard() {
        IBinder token = folderRoot.getWindowToken();
        InputMethodManager imm = (InputMethodManager) launcher.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(token, 2);
    }

    /**
     * When the app drawer exists and is busy, calls its openCurrentDrawer; this runs before the
     * zoom-out and on preview end.
     */
    private void collapseDrawer() {
        if (launcher.getAppDrawer() != null && launcher.getAppDrawer().isBusy()) {
            ((DrawerMainView) launcher.getAppDrawer()).openCurrentDrawer();
        }
    }

    /**
     * Reads layoutMode from settings and resolves every view under the matching root; mode 0 also
     * registers this controller as the switch layout's listener and ties the clip view to it. It
     * re-applies a drag controller set earlier and passes the new mode to folderDrawer.
     */
    public void initViews() {
        layoutMode = PersonalSettings.getInstance().getDefaultValueOne();
        if (layoutMode == LAYOUT_MODE_0) {
            folderRoot = dragLayer.findViewById(R.id.folder_switch_layout);
            clipView = (ClipAnimationView) folderRoot.findViewById(R.id.folder_animImage);
            folderSwitch = (FolderSwitchLayout) folderRoot;
            folderSwitch.setSwitchListener(this);
            clipView.setSwitchLayout((FolderSwitchLayout) folderRoot);
        } else {
            // The split mode's layout gets no page in this mode: it is put away, not drawn.
            dragLayer.findViewById(R.id.folder_switch_layout).setVisibility(View.GONE);
            folderRoot = dragLayer.findViewById(R.id.folder_switch_android_layout);
        }
        paddingContainer = (ViewGroup) folderRoot.findViewById(R.id.title_layout);
        applyPadding();
        folderView = (FolderView) folderRoot.findViewById(R.id.folder_layout);
        // Only layout mode 1 gets outer margins here; refreshPadding later applies them in every
        // mode other than 0.
        if (layoutMode == LAYOUT_MODE_1) {
            applyMargins();
        }
        leftButton = (ImageButton) folderRoot.findViewById(R.id.add_more);
        rightButton = (ImageButton) folderRoot.findViewById(R.id.folder_encript);
        View.OnClickListener buttonListener = new FolderButtonClickListener(folderView);
        leftButton.setOnClickListener(buttonListener);
        rightButton.setOnClickListener(buttonListener);
        lightbar = (CommonLightbar) folderRoot.findViewById(R.id.light_bar);
        // The panel starts hidden until a folder is opened.
        folderView.setVisibility(View.GONE);
        folderView.setLauncher(launcher);
        if (dragController != null) {
            setDragController(dragController);
        }
        folderDrawer.updateMode(launcher, layoutMode);
    }

    /**
     * Opens the folder for type mode (1 or 2): hides the banner, closes popups and selects the
     * page, then lays out and animates according to layoutMode. Layout modes other than 0 and 1
     * only select the page.
     */
    public void computeHeight(int mode) {
        hideBanner(mode);
        ItemHelper.closeOpenedPopups(launcher);
        folderView.registerListeners();
        switchFolderMode(mode);
        if (layoutMode == LAYOUT_MODE_0) {
            folderPage.reset();
            // drawToBitmap fills location and tempRect, from which anchorOffset and bottomEdge are
            // derived; layoutFolder depends on both.
            folderPage.drawToBitmap(location, tempRect, true);
            folderSwitch.setFolderPage(folderPage);
            anchorOffset = location[1] - tempRect.top;
            bottomEdge = anchorOffset + anchorView.getHeight();
            layoutFolder();
            folderSwitch.setClipCenter(bottomEdge);
            folderSwitch.setStartTop(offsetTop);
            folderSwitch.setStartBottom(folderHeight);
            folderParams = (LinearLayout.LayoutParams) folderView.getLayoutParams();
            if (folderParams != null) {
                // The panel's top sits offsetTop above the anchor's bottom edge, and its height is
                // offsetTop + folderHeight, which equals anchorY.
                folderParams.topMargin = bottomEdge - offsetTop;
                folderParams.height = offsetTop + folderHeight;
                folderSwitch.setTargetIndex(folderParams.topMargin);
            }
            folderPage.setPageIndex(layoutMode);
            int height = folderSwitch.getReverseMode();
            folderSwitch.startSwitch(height);
        } else if (layoutMode == LAYOUT_MODE_1) {
            // Panel height is the content height plus 15 dp, centred vertically: a height of 382
            // on a 1920 px screen gives topMargin 960 - 191 = 769.
            int height = updateFolderSize();
            height += ScreenMetrics.dipToPx(launcher, 15.0F);
            folderParams = (LinearLayout.LayoutParams) folderView.getLayoutParams();
            // tempLocation receives the pivot for both this zoom-in and the later zoom-out on
            // close.
            computeFolderPosition(location, height, tempLocation);
            folderParams.topMargin = ScreenMetrics.getScreenHeight(launcher) / 2 - height / 2;
            folderParams.height = height;
            fadeOutView(anchorView);
            folderPage.setPageIndex(layoutMode);
            zoomInFolder(folderView, tempLocation[0], tempLocation[1]);
            // Blur is prepared only for folders opened with type 1.
            if (mode == 1) {
                openDrawerIfAllowed();
            }
        }
    }

    /**
     * currentMode is set before setDragging, which acts only when currentMode is 2.
     */
    public void openFolderWithMode(int mode, boolean dragging) {
        currentMode = mode;
        setDragging(dragging);
        computeHeight(mode);
    }

    /**
     * After a configuration change the padding is recomputed, and an open folder is closed rather
     * than laid out again.
     */
    @Override
    public void onConfigChanged(Configuration newConfig) {
        if (folderRoot != null) {
            refreshPadding();
            if (isVisible()) {
                closeFolderAnimated();
            }
        }
    }

    public void bindFolderView(View anchor, FolderInfo info) {
        bindFolderViewAt(anchor, info, -1);
    }

    /**
     * Must run before opening, since computeHeight and switchFolderMode read anchorView and
     * folderInfo; bindFolderView passes -1 as targetPage.
     */
    public void bindFolderViewAt(View anchor, FolderInfo info, int targetPage) {
        anchorView = anchor;
        folderInfo = info;
        folderView.bindFolder(folderInfo, targetPage);
        updateButtonVisibility();
    }

    public void setDragController(DragController controller) {
        dragController = controller;
        folderView.setDragController(dragController);
    }

    /**
     * Updates the title in the view and passes the new name, with the folder, to the page.
     */
    public void renameFolder(String newName) {
        setTitleText(newName);
        folderPage.setTitle(folderInfo, newName);
    }

    /**
     * Hands the new list to the page, then resizes the panel for the new item count.
     */
    public void setItems(ArrayList<ShortcutInfo2> items) {
        folderPage.setItems(folderInfo, items);
        updateLayoutForItems();
    }

    /**
     * keepOpen is stored even when the call is debounced. Unlike closeFolderAnimated, the anchor
     * fade-in and blur clearing run before the visibility check, and items are rebound at once
     * instead of after a zoom-out.
     */
    public void reloadFolder(boolean keepOpenFlag) {
        keepOpen = keepOpenFlag;
        if (Math.abs(System.currentTimeMillis() - lastClickTime) < clickInterval) {
            return;
        }
        showBanner();
        fadeInView(anchorView);
        closeDrawerIfAllowed();
        lastClickTime = System.currentTimeMillis();
        if (folderRoot == null || folderRoot.getParent() == null || folderRoot.getVisibility() != View.VISIBLE) {
            return;
        }
        hideKeyboard();
        folderView.resetFolderFlag();
        folderPage.bindItems(layoutMode, folderInfo, keepOpen);
        // Only layout mode 0 has a switch layout to reset.
        if (folderSwitch != null) {
            folderSwitch.setMode(0);
        }
        folderView.getSlidingView().resetScroll();
    }

    @Override
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return onKeyDown(keyCode, event);
    }

    /**
     * Only the back key, and only for a folder opened with type 1, is handled; anything else
     * returns false so the event passes on.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && currentMode == 1 ? handleBackKey() : false;
    }

    /**
     * Rounds itemCount up to whole pages of columns times rows: with 12 cells, 12 items give
     * 11/12+1 = 1 page and 13 give 2. Zero or one item returns 0, which hasMultiplePages treats as
     * a single page.
     */
    public int getPageCount(int itemCount) {
        if (itemCount <= 1) {
            return 0;
        }
        return (itemCount - 1) / (folderView.getColumnCount() * folderView.getRowCount()) + 1;
    }

    public FolderPanelManager getFolderDrawer() {
        return folderDrawer;
    }

    /**
     * Ignored unless the folder was opened with type 2; there it records the state and lets the
     * view slide only while dragging.
     */
    public void setDragging(boolean dragging) {
        if (currentMode != LAYOUT_MODE_2) {
            return;
        }
        isDragging = dragging;
        folderView.setSlidingEnabled(dragging);
    }

    /**
     * Resizes the open panel after its items change. In layout mode 0 an empty folder is closed
     * via reloadFolder(true); otherwise the bounds are recomputed into savedOffset/savedHeight,
     * applied, and copied into offsetTop/folderHeight so later steps see the new size. Other modes
     * reload the view and recentre it with a 10 dp margin, not the 15 dp used when opening.
     */
    public void updateLayoutForItems() {
        if (layoutMode == LAYOUT_MODE_0) {
            if (folderInfo.getItemCount() <= 0) {
                reloadFolder(true);
            } else {
                computeFolderBounds();
                folderSwitch.setClipCenter(bottomEdge);
                folderSwitch.setStartTop(savedOffset);
                folderSwitch.setStartBottom(savedHeight);
                folderParams = (LinearLayout.LayoutParams) folderView.getLayoutParams();
                if (folderParams != null) {
                    folderParams.topMargin = bottomEdge - savedOffset;
                    folderParams.height = savedOffset + savedHeight;
                    folderSwitch.setTargetIndex(folderParams.topMargin);
                }
                offsetTop = savedOffset;
                folderHeight = savedHeight;
                if (hasMultiplePages()) {
                    folderView.showLightbar();
                } else {
                    folderView.hideLightbar();
                }
            }
        } else {
            folderView.reloadFolder();
            if (hasMultiplePages()) {
                folderView.showLightbar();
            } else {
                folderView.hideLightbar();
            }
            refreshPadding();
            int iconSize = launcher.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
            int contentHeight = computeItemsHeight(folderView.getItemsPerPage(), iconSize, 2 * iconSize);
            int totalHeight = contentHeight + ScreenMetrics.dipToPx(launcher, 10.0F);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) folderView.getLayoutParams();
            params.topMargin = ScreenMetrics.getScreenHeight(launcher) / 2 - totalHeight / 2;
            params.height = totalHeight;
            folderView.setLayoutParams(params);
        }
    }

    @Override
    public void onPreviewStart(int type) {
        folderView.setClickable(false);
    }

    /**
     * Same split as layoutFolder, including savedOffset + savedHeight = anchorY, but written to
     * the saved fields. It reuses anchorOffset, bottomEdge and tempRect from the last
     * computeHeight and takes the screen height from the launcher.
     */
    public void computeFolderBounds() {
        int screenHeight = ScreenMetrics.getScreenHeight(launcher);
        updateFolderSize();
        int totalHeight = anchorOffset + anchorView.getHeight();
        int bottomThreshold = launcher.getResources().getDimensionPixelSize(R.dimen.drawer_button_bar_height) + launcher.getResources().getDimensionPixelSize(R.dimen.drawer_common_light_height);
        if (anchorY + totalHeight < screenHeight - bottomThreshold) {
            savedHeight = anchorY;
            savedOffset = 0;
        } else {
            savedOffset = (int) (totalHeight * 1.0f / screenHeight * anchorY);
            if (savedOffset > anchorOffset) {
                savedOffset = 0;
            }
            savedHeight = anchorY - savedOffset;
            if (savedHeight >= screenHeight - totalHeight - tempRect.top) {
                savedHeight = screenHeight - totalHeight - anchorView.getHeight();
                savedOffset = anchorY - savedHeight;
            }
            int remainingSpace = screenHeight - totalHeight - anchorY;
            if (PersonalSettings.getInstance().isStatusBarSwitchOn()) {
                remainingSpace -= launcher.getResources().getDimensionPixelSize(R.dimen.status_bar_height);
            }
            if (currentMode == LAYOUT_MODE_2 && remainingSpace < bottomThreshold) {
                savedHeight = 0;
                savedOffset = anchorY;
            }
        }
        if (anchorOffset - titleHeight < savedOffset) {
            savedOffset = bottomEdge - anchorView.getHeight() - titleHeight;
            savedHeight = anchorY - savedOffset;
        }
    }

    /**
     * Only a preview of type 2 with the root attached collapses the drawer and rebinds items;
     * clicks are enabled again for every type.
     */
    @Override
    public void onPreviewEnd(int type) {
        boolean isInFolder = type == 2 && folderRoot != null && folderRoot.getParent() != null;
        if (isInFolder) {
            collapseDrawer();
            folderPage.bindItems(layoutMode, folderInfo, keepOpen);
        }
        folderView.setClickable(true);
    }

    /**
     * scheduleShow, prepareFolder and resetFolderPage each reselect the page first, which also
     * rewires drag handling and re-attaches the anchor.
     */
    public void scheduleShow(int mode) {
        switchFolderMode(mode);
        folderPage.setSpeed(500);
    }

    public boolean handleBackKey() {
        keepOpen = false;
        return closeFolderAnimated();
    }

    public void prepareFolder(int mode) {
        switchFolderMode(mode);
        folderPage.onShow();
    }

    /**
     * Reports only the root's visibility, not whether it is attached to a parent.
     */
    public boolean isVisible() {
        return folderRoot.getVisibility() == View.VISIBLE;
    }

    public void resetFolderPage(int mode) {
        switchFolderMode(mode);
        folderPage.onHide();
    }

    public boolean isDraggingState() {
        return isDragging;
    }

    public int getMode() {
        return currentMode;
    }

    public CommonLightbar getPageIndicator() {
        return lightbar;
    }

    public FolderView getFolderView() {
        return folderView;
    }

    public void refreshFolderView() {
        folderView.refreshSlidingView();
    }
}
