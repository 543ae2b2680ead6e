/*
 * Keeps the home-screen wallpaper in step with workspace scrolling. onWorkspaceScroll is called
 * while scrolling: it reads settings, recomputes page width, scroll base and page count, and
 * passes the scroll position to scrollWallpaper, which turns it into a horizontal offset between 0
 * and 1, sends it to WallpaperManager and keeps it in currentOffset. drawRollingWallpaper reuses
 * that saved offset to paint crops of the static wallpaper bitmap onto a canvas, blending two
 * crops when the view scrolls past either end. setWorkspace and setWorkspaceLayer must be called
 * before the scroll and draw methods, which use both without null checks.
 */
package com.nd.hilauncherdev.launcher;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.IBinder;
import android.util.Log;

import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.settings.PersonalSettings;

import java.lang.ref.WeakReference;

/**
 * 滚动壁纸管理器，负责桌面屏幕切换时，同步壁纸滚动效果
 *
 */
public class WallpaperOffsetController {

    private Context context;
    private Workspace workspace;
    private WorkspaceLayer workspaceLayer;

    /**
     * Refreshed from settings on each onWorkspaceScroll; when false, scrollWallpaper always uses
     * the plain clamped mapping.
     */
    private boolean cycleEnabled;
    private int pageCount;

    /**
     * Starts at 0 and is set from the workspace on each onWorkspaceScroll, so drawRollingWallpaper
     * works with the width seen at the last scroll.
     */
    private int pageWidth = 0;
    /**
     * Scroll position of the last page: childCount * pageWidth in loop mode, otherwise (childCount
     * - 1) * pageWidth; with 5 pages 720 wide that is 3600 or 2880.
     */
    private int scrollBase = 0;

    // 为true时，循环模式下忽略非环绕滚动
    private static boolean forwardMode = false;
    // 为true时，循环模式下忽略环绕滚动
    private static boolean backwardMode = false;

    /**
     * Static, so the mode is shared by every controller; the two setters always leave exactly one
     * of the two flags true.
     */
    public static void setForwardMode() {
        forwardMode = true;
        backwardMode = false;
    }

    public static void setBackwardMode() {
        forwardMode = false;
        backwardMode = true;
    }

    /**
     * Held weakly and re-fetched by getWallpaperManager whenever the reference has been cleared.
     */
    private WeakReference managerRef;

    public WallpaperOffsetController(Context context) {
        this.context = context;
        managerRef = new WeakReference<WallpaperManager>(
                WallpaperManager.getInstance(context));
    }

    /**
     * Callers always get a manager, because a missing or cleared reference is replaced with a
     * fresh WallpaperManager.getInstance result.
     */
    public WallpaperManager getWallpaperManager() {
        if (managerRef == null || managerRef.get() == null)
            managerRef = new WeakReference<WallpaperManager>(
                    WallpaperManager.getInstance(context));
        return (WallpaperManager)managerRef.get();
    }

    /**
     * Set by drawRollingWallpaper when it shifts scrollX for the last screen in loop mode, and
     * cleared by the wraparound branch after it shifts the drawn rectangle back once.
     */
    private boolean wrapPending = false;

    // 当前壁纸的位移
    private float currentOffset = 0;
    /**
     * Maps a scroll position to the offset of that page's center: (x / pageWidth + 0.5) /
     * pageCount; with width 720 and 5 pages, x = 0 gives 0.1, 1440 gives 0.5 and 2880 gives 0.9.
     */
    private float pageToOffset(int x) {
        return ((float)x/pageWidth + .5f)/pageCount;
    }
    private void applyWallpaperOffset(float value) {
        // Without a window token the view is not attached, and the offset is not applied; the
        // vertical offset is always 0.5.
        IBinder token = workspace.getWindowToken();
        if (token != null) {
            getWallpaperManager().setWallpaperOffsets(token, value, 0.5f);
        }
    }

    /**
     * Cleared for good after any exception while drawing, after which drawRollingWallpaper returns
     * at once.
     */
    private boolean enabled = true;

    public void drawRollingWallpaper(Canvas canvas, boolean wraparound, int scrollX,
                                     int rightEdge, int leftEdge) {
        if (!enabled) return;
        WallpaperManager wallpaperManager = getWallpaperManager();
        // A live wallpaper reports non-null wallpaper info and has no bitmap to draw, so drawing
        // stops here.
        if (wallpaperManager.getWallpaperInfo() != null) return;

        try {
            // In loop mode with the last screen current and scrollX between one and two page
            // widths, scrollX is moved forward by childCount - 1 pages; with 5 pages of 720,
            // scrollX 1000 becomes 3880.
            if (workspaceLayer.isLoopEnabled()
                    && scrollX <= pageWidth * 2
                    && scrollX >= pageWidth
                    && workspace.getCurrentScreen() == workspace.getChildCount() - 1) {
                wrapPending = true;
                scrollX += ((workspace.getChildCount() - 1) * pageWidth);
            }

            Rect dirty = new Rect();
            workspace.getWindowVisibleDisplayFrame(dirty);
            Paint wallpaperPaint = new Paint();

            WeakReference wallpaperRef = new WeakReference(wallpaperManager.peekDrawable());
            // peekDrawable gives null when no wallpaper is loaded, and then nothing is drawn.
            if(wallpaperRef == null || wallpaperRef.get() == null) {
                return;
            }
            Bitmap wallpaper = ((BitmapDrawable)wallpaperRef.get()).getBitmap();

            int wallpaperWidth = wallpaper.getWidth();
            int wallpaperHeight = wallpaper.getHeight();

            // A wallpaper smaller than the screen in either dimension is not drawn.
            if (wallpaperWidth < ScreenMetrics.getScreenWidth(context) || wallpaperHeight < ScreenMetrics.getScreenHeight(context))
                return;
            // 相对壁纸读取区，上侧裁减的偏移量
            int cropOffsetY = (wallpaperHeight - ScreenMetrics.getScreenHeight(context))/2;
            // The visible frame is moved down by half the extra bitmap height so the crop is
            // vertically centered; a 1920-pixel-tall bitmap on a 1280-pixel screen shifts it by
            // 320.
            dirty.top += cropOffsetY;
            dirty.bottom += cropOffsetY;

            // 非环绕情况
            if (!wraparound) {
                // Overlay alpha grows with the distance from position 0, capped at one page; with
                // width 720, scrollX -360 gives 127.
                int alpha = (int)((float)Math.min(Math.abs(scrollX), pageWidth) / pageWidth * 255.0f);
                // The two cases split at half a page before the start: above it the overlay fades
                // in, below it the fade is inverted.
                if (scrollX >= -pageWidth/2) {
                    wallpaperPaint.setAlpha(255);
                    Rect srcRect = new Rect();
                    // Crop left edge is currentOffset times the bitmap's spare width; offset 0.5
                    // with a 1440-wide bitmap and 720-wide page gives 360.
                    srcRect.left = (int)(currentOffset * (wallpaper.getWidth() - pageWidth));
                    srcRect.right = srcRect.left + pageWidth;
                    srcRect.top = dirty.top;
                    srcRect.bottom = dirty.bottom;
                    Rect rollingRect = new Rect();
                    rollingRect.left = leftEdge + scrollX;
                    rollingRect.right = rightEdge + scrollX;
                    // Without loop mode the destination rectangle is shifted one page to the left.
                    if (!workspaceLayer.isLoopEnabled()) {
                        rollingRect.left -= pageWidth;
                        rollingRect.right -= pageWidth;
                    }
                    rollingRect.top = 0;
                    // The destination is as tall as the crop, so the bitmap is not scaled
                    // vertically.
                    rollingRect.bottom = (srcRect.bottom - srcRect.top);
                    canvas.drawBitmap(wallpaper, srcRect, rollingRect, wallpaperPaint);

                    wallpaperPaint.setAlpha(Math.max(Math.min(alpha, 255), 0));

                    // The second crop is moved right by the offset of the last page and drawn over
                    // the first with the fade alpha.
                    srcRect.left = (int)((currentOffset + pageToOffset(scrollBase)) * (wallpaper.getWidth() - pageWidth));
                    srcRect.right = srcRect.left + pageWidth;
                    srcRect.top = dirty.top;
                    srcRect.bottom = dirty.bottom;
                    canvas.drawBitmap(wallpaper, srcRect, rollingRect, wallpaperPaint);

                } else {
                    wallpaperPaint.setAlpha(255);
                    Rect srcRect = new Rect();
                    srcRect.left = (int)(currentOffset * (wallpaper.getWidth() - pageWidth));
                    srcRect.right = srcRect.left + pageWidth;
                    srcRect.top = dirty.top;
                    srcRect.bottom = dirty.bottom;
                    Rect rollingRect = new Rect();
                    rollingRect.left = leftEdge + scrollX;
                    rollingRect.right = rightEdge + scrollX;
                    if (!workspaceLayer.isLoopEnabled()) {
                        rollingRect.left -= pageWidth;
                        rollingRect.right -= pageWidth;
                    }
                    rollingRect.top = 0;
                    rollingRect.bottom = (srcRect.bottom - srcRect.top);
                    canvas.drawBitmap(wallpaper, srcRect, rollingRect, wallpaperPaint);

                    // Here the overlay uses 255 - alpha and its crop is moved left by the last
                    // page's offset instead.
                    wallpaperPaint.setAlpha(Math.max(Math.min(255-alpha, 255), 0));

                    srcRect.left = (int)((currentOffset - pageToOffset(scrollBase)) * (wallpaper.getWidth() - pageWidth));
                    srcRect.right = srcRect.left + pageWidth;
                    srcRect.top = dirty.top;
                    srcRect.bottom = dirty.bottom;
                    canvas.drawBitmap(wallpaper, srcRect, rollingRect, wallpaperPaint);
                }
            // 循环情况
            } else {
                // In the wraparound case alpha is measured from scrollBase; with width 720,
                // scrollX = scrollBase + 180 gives 63.
                int alpha = (int)((float)Math.min(Math.abs(scrollX - scrollBase), pageWidth) / pageWidth * 255.0f);
                if (scrollX <= scrollBase + pageWidth/2) {
                    wallpaperPaint.setAlpha(255);
                    Rect srcRect = new Rect();
                    srcRect.left = (int)(currentOffset * (wallpaper.getWidth() - pageWidth));
                    srcRect.right = srcRect.left + pageWidth;
                    srcRect.top = dirty.top;
                    srcRect.bottom = dirty.bottom;
                    Rect rollingRect = new Rect();
                    rollingRect.left = leftEdge + scrollX;
                    rollingRect.right = rightEdge + scrollX;
                    if (!workspaceLayer.isLoopEnabled()) {
                        rollingRect.left -= pageWidth;
                        rollingRect.right -= pageWidth;
                    }
                    // A pending wrap shifts the destination back by childCount - 1 pages, undoing
                    // the shift applied to scrollX at the start, and is cleared so it applies to
                    // one draw only.
                    if (wrapPending) {
                        wrapPending = false;
                        rollingRect.left -= ((workspace.getChildCount() - 1) * pageWidth);
                        rollingRect.right -= ((workspace.getChildCount() - 1) * pageWidth);
                    }
                    rollingRect.top = 0;
                    rollingRect.bottom = (srcRect.bottom - srcRect.top);
                    canvas.drawBitmap(wallpaper, srcRect, rollingRect, wallpaperPaint);

                    wallpaperPaint.setAlpha(Math.max(Math.min(alpha, 255), 0));

                    srcRect.left = (int)((currentOffset - pageToOffset(scrollBase)) * (wallpaper.getWidth() - pageWidth));
                    srcRect.right = srcRect.left + pageWidth;
                    srcRect.top = dirty.top;
                    srcRect.bottom = dirty.bottom;
                    canvas.drawBitmap(wallpaper, srcRect, rollingRect, wallpaperPaint);

                } else {
                    // Past half a page beyond scrollBase, the overlay crop moves right by the last
                    // page's offset and fades with 255 - alpha.
                    wallpaperPaint.setAlpha(255);
                    Rect srcRect = new Rect();
                    srcRect.left = (int)(currentOffset * (wallpaper.getWidth() - pageWidth));
                    srcRect.right = srcRect.left + pageWidth;
                    srcRect.top = dirty.top;
                    srcRect.bottom = dirty.bottom;
                    Rect rollingRect = new Rect();
                    rollingRect.left = leftEdge + scrollX;
                    rollingRect.right = rightEdge + scrollX;
                    if (!workspaceLayer.isLoopEnabled()) {
                        rollingRect.left -= pageWidth;
                        rollingRect.right -= pageWidth;
                    }
                    if (wrapPending) {
                        wrapPending = false;
                        rollingRect.left -= ((workspace.getChildCount() - 1) * pageWidth);
                        rollingRect.right -= ((workspace.getChildCount() - 1) * pageWidth);
                    }
                    rollingRect.top = 0;
                    rollingRect.bottom = (srcRect.bottom - srcRect.top);
                    canvas.drawBitmap(wallpaper, srcRect, rollingRect, wallpaperPaint);

                    wallpaperPaint.setAlpha(Math.max(Math.min(255-alpha, 255), 0));

                    srcRect.left = (int)((currentOffset + pageToOffset(scrollBase)) * (wallpaper.getWidth() - pageWidth));
                    srcRect.right = srcRect.left + pageWidth;
                    srcRect.top = dirty.top;
                    srcRect.bottom = dirty.bottom;
                    canvas.drawBitmap(wallpaper, srcRect, rollingRect, wallpaperPaint);
                }
            }
        } catch (Exception e) {
            // Any failure, for example a wallpaper drawable that is not a BitmapDrawable, turns
            // drawing off for this controller and is logged.
            enabled = false;
            Log.w("updateRollingCycleWallpaper error", e.toString());
        }
    }

    /**
     * 壁纸居中
     */
    public void centerWallpaper() {
        // An offset of 0.5 centers the wallpaper horizontally.
        applyWallpaperOffset(.5f);
    }

    /**
     * 滚动过程中调用
     *
     * @param scrollX
     * @param wraparound
     */
    public void onWorkspaceScroll(int scrollX, boolean wraparound) {
        // In loop mode, forward mode drops non-wraparound scroll callbacks and backward mode drops
        // wraparound ones.
        if (workspaceLayer.isLoopEnabled() && forwardMode && !wraparound) return;

        if (workspaceLayer.isLoopEnabled() && backwardMode && wraparound) return;

        // 未开启壁纸滚动
        if (!PersonalSettings.getInstance().isFeatureDisabled()) {
            // When isFeatureDisabled returns false the wallpaper is recentered and nothing more is
            // computed; the offset is only tracked when it returns true.
            resetWallpaperOffset();
            return;
        }

        // 是否循环滚动
        cycleEnabled = PersonalSettings.getInstance().isScreenRollingCycle();
        pageWidth = workspace.getPageWidth();
        if (workspaceLayer.isLoopEnabled())
            scrollBase = workspace.getChildCount()*pageWidth;
        else
            scrollBase = workspace.getChildCount()*pageWidth - pageWidth;

        // 循环模式或显示导航屏时多算一屏
        if (!workspaceLayer.isLoopEnabled()
                && (!PersonalSettings.getInstance().isScreenNavigationViewShown()
                || !workspace.hasNavigationScreen())) {
            // pageCount is the screen count, or one more in loop mode or when the navigation
            // screen is shown and present; 5 screens then give 6.
            pageCount = workspace.getChildCount();
            scrollWallpaper(scrollBase, scrollX, wraparound);
        } else {
            pageCount = workspace.getChildCount() + 1;
            scrollWallpaper(scrollBase, scrollX, wraparound);
        }
    }

    private void scrollWallpaper(int base, int offset, boolean wraparound) {
        // 循环模式特殊处理
        if ((workspaceLayer.isLoopEnabled()
                || (PersonalSettings.getInstance().isScreenNavigationViewShown() && workspace.hasNavigationScreen()))
                && wraparound) {
            // In loop or navigation mode a wraparound scroll moves both base and offset one page
            // to the right.
            base += pageWidth;
            offset += pageWidth;
        }

        if (workspaceLayer.isLoopEnabled()
                && offset <= pageWidth * 2
                && offset >= pageWidth
                && workspace.getCurrentScreen() == workspace.getChildCount() - 1
                && !wraparound) {

            // Same last-screen shift as in drawRollingWallpaper, so the offset and the drawn
            // wallpaper use the same position.
            offset += ((workspace.getChildCount() - 1) * pageWidth);
        }

        float uVal = 0;
        IBinder token = workspace.getWindowToken();
        if (token != null) {
            WallpaperManager wallpaperManager = getWallpaperManager();

            // The step is 1 / (pageCount - 1); with 5 pages each page moves the wallpaper by 0.25.
            wallpaperManager.setWallpaperOffsetSteps(1.0f / (pageCount - 1), 0.5f);

            if (!cycleEnabled || (cycleEnabled && offset >= 0 && offset <= base)) {
                // Inside the range 0 to base, or with cycling off, the page mapping is used
                // directly and clamped to 0..1.
                uVal = Math.max(0, Math.min(pageToOffset(offset), 1));
            } else {
                // 向左多滚一屏
                if (offset > base) {
                    if (offset <= base + pageWidth/2) {
                        // Up to half a page past the end the wallpaper moves at half speed: base
                        // 2880, width 720 and offset 3000 use position 2940.
                        uVal = pageToOffset(Math.min((offset - base) / 2 + base, base + pageWidth/2));
                    } else {
                        // Beyond half a page it continues from the start: offset 3400 gives (3400
                        // - 2880 - 720) / 2 = -100, no lower than -360.
                        uVal = pageToOffset(Math.max((offset - base - pageWidth) / 2, -pageWidth/2));
                    }
                    // 向右多滚一屏
                } else if (offset < 0) {
                    if (offset >= -pageWidth/2) {
                        // Before the start the same half-speed rule applies in mirror: offset -200
                        // uses -100, and offset -500 switches to (720 - 500) / 2 + 2880 = 2990,
                        // near the end.
                        uVal = pageToOffset(Math.max(offset / 2, -pageWidth/2));
                    } else {
                        uVal = pageToOffset(Math.min((pageWidth + offset) / 2 + base, base + pageWidth/2));
                    }
                }
            }

            wallpaperManager.setWallpaperOffsets(token, uVal, 0.5f);

            // The offset is saved only when it was applied, and drawRollingWallpaper bases its
            // crops on it.
            currentOffset = uVal;
        }
    }

    /**
     * 手势滚屏结束时调用
     */
    public void onScrollFinished() {
    }

    /**
     * 壁纸位置复原
     */
    public void resetWallpaperOffset() {
        // Both axes are set back to center; without a window token nothing is done.
        IBinder token = workspace.getWindowToken();
        if (token != null) {
            getWallpaperManager().setWallpaperOffsets(token, 0.5f, 0.5f);
        }
    }

    public void setWorkspace(Workspace workspace) {
        this.workspace = workspace;
    }

    public void setWorkspaceLayer(WorkspaceLayer workspaceLayer) {
        this.workspaceLayer = workspaceLayer;
    }
}
