/*
 * Runs the launcher's drag and drop. A touch down seen by onInterceptTouchEvent sets touchActive.
 * A public startDrag then builds a DragView from the touched view, and onTouchEvent moves it,
 * hit-tests the registered drop targets and drives edge scrolling until the finger lifts. On lift
 * the item goes to the target under the finger, to a delete zone after an upward fling, or to the
 * workspace when a drawer item lands on no target. endDrag then animates the source view back,
 * notifies the listener and resets workspace, dock and drawer state, and screen orientation stays
 * locked from drag start until up or cancel. The workspace and drag layer setters must run before
 * any drag, and screenLocation is a shared buffer that each hit test overwrites.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.nd.hilauncherdev.app.view.AppDrawerIconMaskTextView;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.drawer.view.DrawerSlidingView;
import com.nd.hilauncherdev.drawer.view.MoveToLauncherZone;
import com.nd.hilauncherdev.drawer.view.WidgetPreviewView;
import com.nd.hilauncherdev.folder.controller.FolderLayoutController;
import com.nd.hilauncherdev.folder.view.FolderBoxedViewGroup;
import com.nd.hilauncherdev.folder.view.FolderSlidingView;
import com.nd.hilauncherdev.folder.view.FolderView;
import com.nd.hilauncherdev.framework.PreviewLifecycle;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingView;
import com.nd.hilauncherdev.framework.view.commonsliding.ScrollInfo;
import com.nd.hilauncherdev.framework.view.commonsliding.model.PageData;
import com.nd.hilauncherdev.framework.view.draggersliding.DragTarget;
import com.nd.hilauncherdev.kitset.DrawerToggler;
import com.nd.hilauncherdev.kitset.Logger;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.launcher.preview.PreviewCellView;
import com.nd.hilauncherdev.launcher.preview.PreviewWorkspace;
import com.nd.hilauncherdev.maindock.view.MagicDockbar;
import com.nd.hilauncherdev.widget.calendar.CalendarDateHelper;

import java.util.ArrayList;
import java.util.Iterator;


/**
 * One instance serves one drag at a time: the private startDrag refuses to begin while dragView
 * exists, and most fields below hold the current drag's state until endDrag resets it.
 */
public class DragController implements PreviewLifecycle {

    /**
     * Many methods cast this to Launcher, so those paths need a Launcher context; only detectFling
     * and the second-finger branch of onTouchEvent check the type first.
     */
    protected Context context;

    private static final String TAG = "Launcher.DragController";

    /**
     * Public, static and not final; startDrag compares mode only with MODE_WITH_DELAY, so any
     * other value starts without posting the delayed runnable.
     */
    public static int MODE_IMMEDIATE = 1;

    public static int MODE_WITH_DELAY = 0;

    /**
     * One-shot: the next unlockOrientation call clears it and skips unlocking, which keeps the
     * orientation locked across one drag end.
     */
    public static boolean ignoreNextUnlock = false;

    private View rootView;
    /**
     * View the drag began from; animateReturn makes it visible again and may animate it back into
     * place.
     */
    View sourceView;
    /**
     * DragTarget entries of a multi-item drag, or null for a single item; their targets are copied
     * into pendingChildViews when the drag starts.
     */
    ArrayList dragItems;

    protected Handler handler = new Handler();
    /**
     * Posted 50 ms after a MODE_WITH_DELAY start and removed again in endDrag.
     */
    private Runnable delayedDragStart = new DelayedDragStartRunnable(this);

    private Rect hitRect = new Rect();
    /**
     * Shared coordinate buffer: findTargetAt writes target-local coordinates into it, and
     * getScreenLocation hands out this same array.
     */
    private final int[] screenLocation = new int[2];
    private final int[] tempLocation = new int[2];
    /**
     * Region inside which updateEdgeScroll never starts an edge scroll; null means there is no
     * such region.
     */
    private RectF dragBounds;

    private InputMethodManager inputMethodManager;

    /**
     * Both thresholds are pixels per second, computed in the first constructor from configured
     * values times display density.
     */
    private int flingYThreshold;
    private int dragTooFastVelocity;

    private DragLayer dragLayer;

    private Workspace workspace;

    private FolderLayoutController folderController;

    ArrayList dropListeners = new ArrayList();

    /**
     * Must be a ViewGroup, because startDrag casts it when attaching the drag view.
     */
    private ViewStateListener dragSource;
    private DeleteZoneTextView deleteZone;
    private DeleteZoneTextView altDeleteZone;
    /**
     * Passed unchanged to every drop target callback and to the workspace when it computes drop
     * rectangles.
     */
    private Object dragInfo;
    DragView dragView;
    private Bitmap dragBitmap;

    private Vibrator vibrator;

    private UploadCheck dragListener;

    /**
     * Clamped raw coordinates of the last ACTION_DOWN; startDrag measures the drag offset from
     * this point.
     */
    private float downRawX;

    private float downRawY;

    /**
     * View-local down coordinates, used only for the 20-pixel move slop in onTouchEvent.
     */
    public float touchDownX;

    public float touchDownY;


    /**
     * Last clamped raw position seen by ACTION_MOVE; dropOnWorkspace and getTouchPosition read it.
     */
    private float lastTouchX;

    private float lastTouchY;

    /**
     * Distance from the dragged view's top-left corner to the finger, scaled in an editing
     * workspace, passed as int to every target callback.
     */
    private float dragOffsetX;

    private float dragOffsetY;

    /**
     * Horizontal movement per unit of vertical movement between the last two moves;
     * handleFlingDrop projects the landing point with it.
     */
    private float dragSlope;

    /**
     * Cleared on every move and set when the workspace returns a drop rectangle; animateReturn
     * then aims at the drop bounds instead of the source view.
     */
    boolean dropAccepted = false;

    /**
     * Replaced by the scroll_zone dimension in the first constructor; the second constructor keeps
     * 20 pixels.
     */
    private int edgeSize = 20;
    private int extendedEdgeSize = edgeSize;
    /**
     * 0 while idle, 1 once an edge scroll has been posted; updateEdgeScroll posts only from 0, so
     * holding the finger at the edge does not queue repeats.
     */
    int edgeScrollState = 0;
    private WorkspaceSnapRunnable edgeScrollRunnable = new WorkspaceSnapRunnable(this);

    private IBinder windowToken;
    /**
     * Target found on the previous move, so a change of target can be told apart from staying on
     * one; cleared on each ACTION_DOWN.
     */
    private DropTarget lastHoverTarget;
    /**
     * Obtained lazily and fed by both touch entry points; it is cleared only after a second finger
     * lifts.
     */
    private VelocityTracker velocityTracker;
    /**
     * The drag view's own paint, saved at drag start and put back after highlightPaint was swapped
     * in for edge scrolling.
     */
    private Paint dragPaint;

    /**
     * The scrim colour filter uses SRC_ATOP, so it tints only the drawn pixels of the drag image
     * and leaves transparent areas clear.
     */
    final private Paint highlightPaint = new Paint();
    /**
     * Refreshed on every ACTION_DOWN so that clamping uses the current screen size after a
     * rotation.
     */
    private DisplayMetrics displayMetrics = new DisplayMetrics();

    /**
     * True from ACTION_DOWN until endDrag; the public startDrag does nothing while it is false, so
     * drags start only during a touch.
     */
    public boolean touchActive = false;
    /**
     * Start of the second finger's movement, for the fallback velocity in ACTION_POINTER_UP.
     */
    private float secondPointerDownX = -1;
    private float secondPointerDownTime = -1;

    /**
     * Order matters: findTargetAt scans from the last added target to the first, so a later target
     * wins where two overlap.
     */
    ArrayList dropTargets = new ArrayList();

    private ShortcutMenu popupMenu;
    /**
     * Both are set back to true at each startDrag; animateReturn turns allowSnapBack off when the
     * source page is not showing.
     */
    private boolean allowSnapBack = true;
    private boolean allowScrollToNext = true;
    private boolean dragging;

    /**
     * When true, endDrag neither animates the source back nor destroys the drag view, which
     * animateStackIn then reuses.
     */
    private boolean dropCancelled = false;

    /**
     * Set by callers and cleared in finishScroll or on a move past the slop.
     */
    private boolean scrollPending = false;

    private boolean multiDrag;
    private boolean multiDragPending;
    private boolean rearrange;
    private boolean dropConsumed;

    /**
     * Targets of the dragged items, filled in startDrag, passed to the workspace for drops outside
     * any target, and emptied in endDrag.
     */
    private ArrayList pendingChildViews = new ArrayList();

    /**
     * Reads the edge zone size and builds the scrim paint; a configured fling threshold of 100 at
     * density 2.0 becomes 200 pixels per second.
     */
    public DragController(Context context) {
        this.context = context;
        Resources r = this.context.getResources();
        edgeSize = r.getDimensionPixelSize(R.dimen.scroll_zone);
        highlightPaint.setFilterBitmap(true);
        highlightPaint.setAntiAlias(true);
        highlightPaint.setColorFilter(new PorterDuffColorFilter(
                r.getColor(R.color.drag_scrim_color), PorterDuff.Mode.SRC_ATOP));
        float dm = r.getDisplayMetrics().density;
        flingYThreshold = (int) (r.getInteger(R.integer.config_flingYThreshold) * dm);
        dragTooFastVelocity = (int) (r.getInteger(R.integer.config_dragTooFastVelocity) * dm);
    }

    /**
     * Sets only the scrim filter: edgeSize keeps its default of 20, both velocity thresholds stay
     * 0, and highlightPaint is not set to filter or anti-alias.
     */
    public DragController(Context context, Object owner) {
        this.context = context;
        highlightPaint.setColorFilter(new PorterDuffColorFilter(
                context.getResources().getColor(R.color.drag_scrim_color), PorterDuff.Mode.SRC_ATOP));
    }

    /**
     * Does nothing unless both a workspace and its launcher are present.
     */
    private void lockOrientation() {
        if (workspace != null) {
            Launcher launcher = workspace.getLauncher();
            if (launcher != null) {
                launcher.lockScreenOrientation();
            }
        }
    }

    /**
     * Leaves the orientation locked while the workspace is still loading, and once when
     * ignoreNextUnlock is set.
     */
    private void unlockOrientation() {
        if (ignoreNextUnlock) {
            ignoreNextUnlock = false;
        } else {
            if (workspace != null) {
                Launcher launcher = workspace.getLauncher();
                if ((launcher != null) && !launcher.isWorkspaceLoading()) {
                    launcher.unlockScreenOrientation();
                }
            }
        }
    }

    /**
     * high is exclusive: with a range of 0 to 1080, 1080 becomes 1079 and -5 becomes 0, so raw
     * coordinates stay inside the display.
     */
    private static int clampToRange(int n, int low, int high) {
        if (n < low) {
            return low;
        } else if (n >= high) {
            return high - 1;
        }
        return n;
    }

    /**
     * Returns the top-most target whose screen hit rectangle holds (x, y), with dropCoordinates
     * rewritten relative to that target, or null when none matches.
     */
    private DropTarget findTargetAt(int x, int y, int[] dropCoordinates) {
        final Rect hitRect = this.hitRect;
        final ArrayList dropTargets = this.dropTargets;
        for (int k = dropTargets.size() - 1; k >= 0; --k) {
            DropTarget target = (DropTarget) dropTargets.get(k);

            // While a folder is visible in mode 2, the first drawer sliding view met in the scan
            // is returned whatever the position, so drags keep going to the drawer.
            if (isFolderActive()) {
                int mode = folderController.getMode();
                if (mode == 2 && target instanceof DrawerSlidingView) {
                    return target;
                }
            }

            // targets in state 1 take no part in hit testing
            if (target.getDropMode() == 1) {
                continue;
            }
            target.getHitRect(hitRect);
            target.getLocationOnScreen(dropCoordinates);
            // getHitRect is in parent coordinates; moving it by the screen location minus left and
            // top gives the same rectangle in screen coordinates.
            hitRect.offset(dropCoordinates[0] - target.getLeft(), dropCoordinates[1] - target.getTop());

            if (hitRect.contains(x, y)) {
                // The buffer now holds the point relative to the target, e.g. touch (500, 900) on
                // a target at screen (0, 800) gives (500, 100).
                dropCoordinates[0] = x - dropCoordinates[0];
                dropCoordinates[1] = y - dropCoordinates[1];
                return target;
            }
        }

        return null;
    }

    /**
     * Sends the dragged item to a delete zone after an upward fling; no finishDrag follows, so the
     * drag stays live until endDrag runs, for instance through setDragging(false).
     */
    private void handleFlingDrop(int x, int y, PointF velocity) {
        final int[] coordinates = this.screenLocation;
        if (workspace.isEditing()) {
            DeviceInfo.toLocalCoords(coordinates);
        }
        if (dragView != null) {
            dragView.setTag(R.id.FLAG_DROP_BY_DRAG_OVER, false);
        }

        boolean leftDelete = true;
        DeleteZoneTextView deleteZone = this.deleteZone;

        int[] to = new int[2];
        dragView.getLocationOnScreen(to);

        // Projects the flight to the top of the screen: with the drag view at y 400 and a slope of
        // 0.5, dy is -400 and dx is -200.
        int dy = -to[1];
        int dx = -(int) (to[1] * dragSlope);

        // The alternate zone is used only when visible and the projected left edge ends inside its
        // width; otherwise the default zone is kept and leftDelete stays true.
        if (altDeleteZone.getVisibility() == View.VISIBLE && to[0] + dx < altDeleteZone.getWidth()) {
            deleteZone = altDeleteZone;
            leftDelete = false;

            // Reports the same event id with "1" for the alternate zone and "0" for the default
            // one.
            StatisticsReporter.reportEvent(
                    context,
                    1010106,
                    String.valueOf(1)
            );
        } else {
            StatisticsReporter.reportEvent(
                    context,
                    1010106,
                    String.valueOf(0)
            );
        }

        // onDrop performs the drop, then animateDropResult animates the view along the projected
        // offset towards the chosen side.
        deleteZone.onDrop(dragSource, coordinates[0], coordinates[1], (int) dragOffsetX, (int) dragOffsetY, dragView, dragInfo);
        deleteZone.animateDropResult(dragSource, coordinates[0], coordinates[1], (int) dragOffsetX, (int) dragOffsetY, dragView, dragInfo, dx, dy, leftDelete);
    }

    /**
     * bmpWidth and bmpHeight receive the view's screen left and top from the public startDrag,
     * while textureWidth and textureHeight receive its size.
     */
    private void startDrag(
            View v,
            int bmpWidth,
            int bmpHeight,
            int textureWidth,
            int textureHeight,
            ViewStateListener source,
            Object dragInfo, int mode) {
        // A second start while a drag view still exists is logged and ignored, so the first drag's
        // state is not overwritten.
        if (dragView != null) {
            Logger.error(TAG, "DragController.startDrag again!!!");
            return;
        }

        Logger.info(TAG, "Assume lock screen orientation !!");
        lockOrientation();
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // The soft keyboard is hidden against windowToken, which setWindowToken must have
        // supplied.
        inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
        if (dragListener != null) {
            dragListener.onDragStart(source, dragInfo, mode);
        }
        // In an editing workspace the side scroll zone widens by the workspace drag slop, see
        // updateEdgeScroll.
        extendedEdgeSize = workspace.getDragSlop() + edgeSize;

        if (source instanceof Workspace) {
            workspace.clearDragStates();
        }
        // Only a workspace drag in editing mode is drawn scaled, so only that case converts
        // coordinates and scales the offset and texture.
        boolean inScalableLayout = workspace.isEditing() && (source instanceof Workspace);

        if (inScalableLayout) {
            bmpWidth -= workspace.getLeftOffset();
        }

        // Offset from the view's corner to the finger: a touch at x 300 on a view whose left is
        // 260 gives 40.
        dragOffsetX = downRawX - bmpWidth;
        dragOffsetY = downRawY - bmpHeight;

        if (inScalableLayout) {
            final int[] p = new int[]{(int) downRawX, (int) downRawY};
            // The down point is converted with DeviceInfo.toLocalCoords before subtracting, then
            // offset and texture size are multiplied by the drag scale.
            DeviceInfo.toLocalCoords(p);
            dragOffsetX = p[0] - bmpWidth;
            dragOffsetY = p[1] - bmpHeight;

            dragOffsetX *= workspace.getDragScale();
            dragOffsetY *= workspace.getDragScale();

            textureWidth *= workspace.getDragScale();
            textureHeight *= workspace.getDragScale();
        }

        dragging = true;

        this.dragSource = source;
        this.dragInfo = dragInfo;
        dropAccepted = false;

        // A drawer drag vibrates only while the drawer is closed; every other drag, and any drag
        // in scaled editing, always vibrates for 35 ms.
        if (!inScalableLayout && dragSource instanceof DrawerSlidingView) {
            if (!((Launcher) context).isDrawerOpen()) {
                getVibrator().vibrate(35);
            }
        } else {
            getVibrator().vibrate(35);
        }

        final DragView dragView = this.dragView = new DragView(
                context,
                v,
                (int) dragOffsetX,
                (int) dragOffsetY,
                textureWidth,
                textureHeight,
                dragItems);
        dragView.setWorkspace(workspace);
        dragView.setParentLayer(dragLayer);
        // Attaches the drag view at the down point with scale 1.0; a scaled layout rescales it
        // just below.
        dragView.startDragInGroup(
                (ViewGroup) this.dragSource,
                windowToken,
                (int) downRawX,
                (int) downRawY,
                1.0f);

        if (inScalableLayout) {
            dragView.scaleTo(workspace.getDragScale());
        }

        dragPaint = this.dragView.getPaint();
        // The workspace overlay draws the preview with both paints so it can switch between the
        // scrim and the normal look.
        workspace.getDragOverlay().setDragPreview(this.dragView, highlightPaint, dragPaint);
    }

    /**
     * Runs on each move over the workspace: it updates the hover rectangle of the current page
     * when the drop fits and highlights the page when it does not.
     */
    private void dropOnWorkspace(Workspace workspace, int[] options) {
        // On a scene desktop every drop counts as accepted and no cell feedback is drawn.
        if (ThemeStorage.isSceneDesktop()) {
            dropAccepted = true;
            return;
        }

        final int current = workspace.getCurrentPage();
        final CellLayout page = workspace.getPage(current);
        if (workspace.acceptDrop(this.dragSource, options[0], options[1], (int) dragOffsetX, (int) dragOffsetY, dragView, dragInfo)) {
            // No drop rectangle is computed while the workspace is animating a page scroll, so
            // feedback waits for the scroll to settle.
            if (!workspace.isScrollAnimating()) {

                final ViewStateListener source = this.dragSource;

                int scrollX = dragLayer.getScrollX();
                // The last touch point plus the drag layer's scroll gives the position in the
                // layer's content coordinates.
                int x = (int) lastTouchX + scrollX;
                int scrollY = dragLayer.getScrollY();
                int y = (int) lastTouchY + scrollY;
                Rect dropRect = workspace.computeDropRect(source, x, y,
                        (int)dragOffsetX, (int)dragOffsetY, dragView, dragInfo);

                if (dropRect != null) {
                    dropAccepted = true;
                    // Feedback is not updated while the drop is locked or the drag view is
                    // scaling; otherwise the page is redrawn only when the hover rectangle
                    // changed, or always while editing after a relayout.
                    if (!workspace.isDropLocked() && !dragView.scaling) {
                        boolean changed = page.updateHoverRect(dropRect);
                        page.setDragPreview(dragView, highlightPaint, dragPaint);
                        if (workspace.isEditing()) {
                            workspace.relayoutForDrag();
                            page.invalidate();
                        } else if (changed) {
                            page.invalidate();
                        }
                    }
                }
            }
            page.clearHighlight();
        } else {
            // A refused drop highlights the current page unless the workspace blocks this kind of
            // item.
            if (!workspace.isDropBlocked(dragInfo)) {
                page.setHighlighted();
            }
        }

        // Highlights left on the neighbouring pages are cleared; on page 0 there is no left
        // neighbour and on the last page no right one.
        if (current - 1 >= 0) {
            workspace.getPage(current - 1).clearHighlight();
        }
        if (current + 1 <= workspace.getChildCount() - 1) {
            workspace.getPage(current + 1).clearHighlight();
        }

        if (workspace.isEditing() && DrawerToggler.isDrawerOpen(workspace)) {
            workspace.invalidate();
        }
    }

    /**
     * Sets the drag layer's scroll mode: 1 for left and 2 for right when scrolling is allowed, 0
     * when enableScroll is false.
     */
    void scrollToPage(boolean isLeft,
                              boolean showHint,
                              boolean enableScroll) {
        if (enableScroll) {
            // Scrolling needs the preview hidden, no editing, and a drawer page in that direction;
            // at drawer page 0 a left request leaves the mode unchanged.
            if (!((Launcher) context).getPreviewManager().isShowing()
                    && !workspace.isEditing()
                    && !(isLeft && !(((DrawerMainView) ((Launcher) context).getAppDrawer()).getSlidingView().getCurrentScreen() > 0))
                    && !(!isLeft && !(((DrawerMainView) ((Launcher) context).getAppDrawer()).getSlidingView().getCurrentScreen()
                            < ((DrawerMainView) ((Launcher) context).getAppDrawer()).getSlidingView().getChildCount() - 1))) {

                if (isLeft) {
                    dragLayer.setMode(1);
                } else {
                    dragLayer.setMode(2);
                }
                // The scrim paint marks the drag view while an edge scroll is armed;
                // updateEdgeScroll and destroyDragView put the normal paint back.
                if (dragView != null) {
                    dragView.setPaint(highlightPaint);
                }
            }
        } else {
            dragLayer.setMode(0);
        }
    }

    /**
     * Hands the dragged item to whatever is under (rawX, rawY) at lift; every handled case returns
     * true, and false means nothing took the item.
     */
    private boolean dropOnTarget(float rawX, float rawY) {
        final int[] coordinates = this.screenLocation;
        if (workspace.isEditing()) {
            DeviceInfo.toLocalCoords(coordinates);
        }
        final DropTarget dropTarget = findTargetAt((int) rawX, (int) rawY, coordinates);

        if (dropTarget != null) {
            // A drawer item dropped on the move-to-launcher or delete zone during workspace
            // editing is refused with a toast and the drag view gets its normal paint back.
            if (dragSource instanceof DrawerSlidingView && (dropTarget instanceof MoveToLauncherZone
                    || dropTarget instanceof DeleteZoneTextView)) {
                if (workspace.isEditing()) {
                    dragView.setPaint(dragPaint);
                    Toast.makeText(context, R.string.toast_editing_tip, Toast.LENGTH_SHORT).show();
                    workspace.onDeleteBlocked();
                    return true;
                }
            }

            if (dropTarget instanceof PreviewWorkspace) {
                // Dropping on the preview workspace while its target index is 1 switches its mode
                // and shows a toast first.
                if (((Launcher) context).getPreviewManager().getTargetIndex() == 1) {
                    Toast.makeText(context, R.string.toast_switch_add_mode, Toast.LENGTH_SHORT).show();
                    ((Launcher) context).getPreviewManager().switchMode();
                }
            }

            // Preview cells get only onDragEnter and skip the drop steps below.
            if (dropTarget instanceof PreviewCellView) {
                dropTarget.onDragEnter(dragSource, coordinates[0], coordinates[1], (int) dragOffsetX, (int) dragOffsetY, dragView, dragInfo);
                return true;
            }

            if (dragView != null) {
                dragView.setTag(R.id.FLAG_DROP_BY_DRAG_OVER, false);
            }

            int cx = coordinates[0];
            int cy = coordinates[1];

            // On large screens the dock receives raw screen coordinates instead of target-local
            // ones.
            if (dropTarget instanceof MagicDockbar) {
                ((MagicDockbar) dropTarget).setDragActive(true);
                if (ScreenMetrics.isLargeScreen(context)) {
                    cx = (int) rawX;
                    cy = (int) rawY;
                }
            }
            // Order is onDrop, then acceptDrop, then on success onDragEnter; the source learns the
            // target and whether it accepted.
            dropTarget.onDrop(dragSource, cx, cy, (int) dragOffsetX, (int) dragOffsetY, dragView, dragInfo);

            if (dropTarget.acceptDrop(dragSource, cx, cy, (int) dragOffsetX, (int) dragOffsetY, dragView, dragInfo)) {
                dropTarget.onDragEnter(dragSource, cx, cy, (int) dragOffsetX, (int) dragOffsetY, dragView, dragInfo);
                dragSource.onViewStateChanged((View) dropTarget, true);
                return true;
            }

            dragSource.onViewStateChanged((View) dropTarget, false);
            return true;
        }

        // A drawer item released over no target is added to the workspace with the pending child
        // views, and drawer rearranging is switched off.
        if (dragSource instanceof DrawerSlidingView && !workspace.getLauncher().getAppDrawer().isBusy()) {
            final DrawerSlidingView slidingView = (DrawerSlidingView) dragSource;
            workspace.addDragOutsideItem(dragInfo, pendingChildViews);
            if (slidingView.isRearranging()) {
                slidingView.setRearranging(false);
            }
            return true;
        }

        return false;
    }

    boolean isFolderActive() {
        return folderController != null && folderController.isVisible();
    }

    /**
     * Consumes every key event while a drag is running.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        return dragging;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back and Search close a showing popup and are consumed; any other key also closes the
        // popup but is passed on.
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH) &&
                popupMenu != null && popupMenu.isShowing()) {
            popupMenu.dismiss();
            return true;
        } else if (popupMenu != null) {
            popupMenu.dismiss();
        }
        return false;
    }

    private void finishDrag() {
        endDrag(true);
    }

    /**
     * Returns the source view to view after a drop: it animates back from the drag view's position
     * when its page is showing, and otherwise just reappears.
     */
    private void animateReturn() {
        if (allowSnapBack && dragView != null && sourceView.getParent() != null
                && (sourceView.getTag(R.id.FLAG_SHOW_AS_POPUP) != null || sourceView.getTag() != null)) {
            final int pageWidth = ScreenMetrics.getPageWidth(context);
            int index = 0;
            int[] from = new int[2];
            int[] to = new int[2];

            // A ScrollInfo tag supplies the page through slideCount; an ItemInfo tag supplies it
            // through its screen field.
            if (sourceView.getTag(R.id.FLAG_SHOW_AS_POPUP) != null
                    && sourceView.getTag(R.id.FLAG_SHOW_AS_POPUP) instanceof ScrollInfo) {
                index = ((ScrollInfo)sourceView.getTag(R.id.FLAG_SHOW_AS_POPUP)).slideCount;
                from = screenLocation;
                dragView.getLocationOnScreen(from);
                to = tempLocation;
                sourceView.getLocationOnScreen(to);
            } else if (sourceView.getTag() != null && sourceView.getTag() instanceof ItemInfo) {
                ItemInfo info = (ItemInfo)sourceView.getTag();
                index = info.screen;
                dragView.getLocationOnScreen(from);
                to = tempLocation;
                sourceView.getLocationOnScreen(to);

                // land on the centre of the accepted drop cell
                if (dropAccepted) {
                    if (workspace.getDropBounds() != null) {
                        Rect dropBounds = workspace.getDropBounds();
                        // Centres the drag view in the drop bounds: left 100, right 260 and width
                        // 120 give tx = 100 + (160 - 120) / 2 = 120.
                        float tx = dropBounds.left + (dropBounds.right - dropBounds.left - dragView.getWidth()) / 2.0f;
                        float ty = dropBounds.top + (dropBounds.bottom - dropBounds.top - dragView.getHeight()) / 2.0f;
                        to[0] = (int) tx;
                        to[1] = (int) ty;
                    }
                }
            } else if (sourceView instanceof PreviewCellView) {
                from = screenLocation;
                dragView.getLocationOnScreen(from);
                to = tempLocation;
                sourceView.getLocationOnScreen(to);
            }

            final ViewGroup parent = (ViewGroup)sourceView.getParent();
            if (parent != null) {
                final ViewGroup rootView = (ViewGroup)parent.getParent();
                int slideCount = 0;
                if (!(sourceView instanceof PreviewCellView) && rootView != null) {
                    // Page now shown by the container: scrollX 1440 with page width 720 rounds to
                    // 2.
                    slideCount = Math.round(((float)rootView.getScrollX()) / (float)pageWidth);
                    // A negative scroll wraps to the last page, taken from the drawer's first page
                    // range or from the child count.
                    if (slideCount < 0) {
                        if (rootView instanceof DrawerSlidingView) {
                            final DrawerSlidingView slidingView = (DrawerSlidingView)rootView;
                            slideCount = slidingView.getPageRange((PageData) slidingView.getPages().get(0))[1] - 1;
                        } else {
                            slideCount = rootView.getChildCount() - 1;
                        }
                    }
                }

                // No animation while an overlay is active, while editing, or when the source page
                // differs from the one shown; allowSnapBack is turned off instead.
                if (workspace.isOverlayActive() || index != slideCount || workspace.isEditing()) {
                    this.allowSnapBack = false;
                } else {
                    if (dragSource instanceof DrawerSlidingView || dragSource instanceof FolderSlidingView) {
                        dragView.animateStackIn(slideCount, (ViewGroup)dragSource, true, allowScrollToNext);
                    }
                    final AnimationSet animationSet = new AnimationSet(true);
                    TranslateAnimation posAnim = new TranslateAnimation(
                            from[0] - to[0], 0.0f, from[1] - to[1], 0.0f);
                    AlphaAnimation aniAnim = new AlphaAnimation(0.60784316f, 1.0f);
                    animationSet.addAnimation(posAnim);
                    animationSet.addAnimation(aniAnim);
                    animationSet.setDuration(300);
                    animationSet.setInterpolator(new DecelerateInterpolator());
                    // The index is taken before bringToFront moves the view to the end of the
                    // child list, and is handed to the animation listener.
                    final int idx = parent.indexOfChild(sourceView);
                    sourceView.bringToFront();
                    animationSet.setAnimationListener(new PendingChildAnimationListener(this, parent, idx));
                    sourceView.startAnimation(animationSet);
                }
            }
        }
        // The source view is made visible in every case, animated or not.
        sourceView.setVisibility(View.VISIBLE);

        // The else branch runs only for a multi-item drag with snap back disallowed and
        // scroll-to-next allowed, and refreshes a drawer source.
        if ((dragItems == null || allowSnapBack) || !allowScrollToNext) {
            // When scroll-to-next is disallowed, dimming and layering of every dragged item are
            // switched off and each view is redrawn.
            if (dragItems != null && !allowScrollToNext) {
                final Iterator items = dragItems.iterator();
                while (items.hasNext()) {
                    final DragTarget target = (DragTarget)items.next();
                    final View view = target.getView();
                    if (view instanceof AppDrawerIconMaskTextView) {
                        ((AppDrawerIconMaskTextView)view).setForceDim(false);
                    } else if (view instanceof FolderBoxedViewGroup) {
                        ((FolderBoxedViewGroup)view).setLayerEnabled(false);
                    }
                    view.postInvalidate();
                }
            }
        } else {
            if (dragSource instanceof DrawerSlidingView) {
                ((DrawerSlidingView)dragSource).refresh();
            }
        }
    }

    /**
     * Returns the fling velocity in pixels per second when the delete zone shows and the finger
     * left upwards steeply enough, else null.
     */
    private PointF detectFling() {
        if (!(context instanceof Launcher)) {
            return null;
        }
        final Launcher launcher = (Launcher) context;
        final boolean isDeleteVisible = launcher.isDeleteZoneVisible();
        if (!isDeleteVisible) {
            return null;
        }

        ViewConfiguration config = ViewConfiguration.get(context);
        // Velocity is in pixels per second, capped at the system's maximum fling velocity.
        velocityTracker.computeCurrentVelocity(1000, config.getScaledMaximumFlingVelocity());

        // only an upward fling within 35 degrees of vertical counts
        if (velocityTracker.getYVelocity() < flingYThreshold) {
            final PointF velocity = new PointF(velocityTracker.getXVelocity(), velocityTracker.getYVelocity());
            float vlen = velocity.length();

            PointF up = new PointF(0, -1.0f);
            float ulen = up.length();

            final float dp = velocity.x * up.x + velocity.y * up.y;
            // Angle from straight up: velocity (0, -1000) gives 0, inside 35 degrees; (1000,
            // -1000) gives 45 degrees and is not a fling.
            final float l = (float) Math.acos(dp / (ulen * vlen));
            final double p = Math.toRadians(35.0);

            if (l <= p) {
                return velocity;
            }
        }

        return null;
    }

    private void updateDisplayMetrics() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
    }

    /**
     * Same as finishDrag, so a cancelled drag still snaps the source back and notifies the
     * listener.
     */
    public void cancelDrag() {
        finishDrag();
    }

    /**
     * Checks the edge on a fresh ACTION_DOWN during a drag; unlike updateEdgeScroll it ignores
     * dragBounds and edgeScrollState and does not set a direction.
     */
    public void startEdgeScroll(int x, int y) {
        // With edgeSize 40 and a layer 1080 wide, x below 40 or above 1040 counts as an edge.
        if (x < edgeSize || x > dragLayer.getWidth() - edgeSize) {
            edgeScrollState = 1;
            // While the drawer is busy and no folder shows, the page scroll is requested without
            // the hint; the snap runnable is posted after 600 ms either way.
            if (!isFolderActive() && ((Launcher) context).getAppDrawer().isBusy()) {
                if (x < edgeSize) {
                    scrollToPage(true, false, true);
                } else if (x > dragLayer.getWidth() - edgeSize) {
                    scrollToPage(false, false, true);
                }
                handler.postDelayed(edgeScrollRunnable, 600);
            } else {
                if (!isFolderActive()) {
                    if (x < edgeSize) {
                        scrollToPage(true, true, true);
                    } else if (x > dragLayer.getWidth() - edgeSize) {
                        scrollToPage(false, true, true);
                    }
                }
                handler.postDelayed(edgeScrollRunnable, 600);
            }
        } else {
            edgeScrollState = 0;
        }
    }

    /**
     * Restarts the stack-in animation of a drawer or folder drag, shows it in the given container,
     * and posts the follow-up runnable after 300 ms.
     */
    public void animateStackIn(int slideCount, View view, ViewGroup options) {
        // Clearing dropCancelled lets the next endDrag destroy the reused drag view again.
        dropCancelled = false;
        if (dragView != null && (dragSource instanceof DrawerSlidingView
                || dragSource instanceof FolderSlidingView)) {
            if (dragView != null) {
                dragView.setContentView(view);
                dragView.setVisibility(View.INVISIBLE);
            }
            dragView.animateStackIn(slideCount, options, false, true);
            handler.postDelayed(new DelayedStackInRunnable(this), 300);
        }
    }

    void setDragBounds(RectF rect) {
        this.dragBounds = rect;
    }

    public void setWindowToken(IBinder token) {
        windowToken = token;
    }

    protected void setRootView(View v) {
        rootView = v;
    }

    public void startDrag(View v, ViewStateListener source, Object dragInfo, int mode) {
        startDrag(v, source, dragInfo, mode, null);
    }

    /**
     * Begins a drag from view v; it only acts while a touch is active, i.e. between ACTION_DOWN
     * and endDrag.
     */
    public void startDrag(View v, ViewStateListener source,
                  Object dragInfo, int mode, ArrayList items) {
        if (!touchActive) {
            return;
        }
        this.dropCancelled = false;
        this.allowSnapBack = true;
        this.allowScrollToNext = true;
        this.sourceView = v;
        this.dragItems = items;
        // The targets of all dragged items are remembered so they can be placed on the workspace
        // when the drop lands outside every target.
        if (items != null) {
            Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
                this.pendingChildViews.add(((DragTarget)iterator.next()).getTarget());
            }
        }
        final int[] loc = this.screenLocation;
        v.getLocationOnScreen(loc);
        int dragRegionLeft = loc[0];
        int dragRegionTop = loc[1];

        // For a widget preview the drag origin is the preview rectangle inside the view, not the
        // view's corner.
        if (v instanceof WidgetPreviewView) {
            Rect bounds = ((WidgetPreviewView)v).getPreviewRect();
            dragRegionLeft += bounds.left;
            dragRegionTop += bounds.top;
        }

        // The drag below still starts at once; the runnable is only posted here and is removed
        // again by endDrag.
        if (mode == MODE_WITH_DELAY) {
            handler.postDelayed(delayedDragStart, 50);
        }

        startDrag(v,
                dragRegionLeft,
                dragRegionTop,
                v.getWidth(),
                v.getHeight(),
                source,
                dragInfo,
                mode);
    }

    void setFolderController(FolderLayoutController layoutController) {
        this.folderController = layoutController;
    }

    public void setDeleteZone(DeleteZoneTextView delTextView) {
        this.deleteZone = delTextView;
    }

    public void setDragLayer(DragLayer dragLayer) {
        this.dragLayer = dragLayer;
    }

    public void setWorkspace(Workspace workspace) {
        this.workspace = workspace;
    }

    public void setDragListener(UploadCheck listener) {
        this.dragListener = listener;
    }

    public void addDropListener(PageVisibility listener) {
        dropListeners.add(listener);
    }

    public void setDragSource(ViewStateListener source) {
        this.dragSource = source;
    }

    /**
     * Targets added later are hit-tested first.
     */
    public void addDropTarget(DropTarget target) {
        dropTargets.add(target);
    }

    /**
     * The menu is built once and registered as a key listener the first time; lunar dates are
     * enabled before each show.
     */
    public void showPopupMenu(DragSource dragSource, View v, DropTarget target) {
        if (popupMenu == null) {
            popupMenu = new ShortcutMenu((Launcher) context);
            workspace.getLauncher().addKeyListener(popupMenu);
        }
        CalendarDateHelper.getInstance().setLunarEnabled(true);
        popupMenu.show(dragSource, v, target);
    }

    public ArrayList getDragItems() {
        return dragItems;
    }

    public DragLayer getDragLayer() {
        return dragLayer;
    }

    /**
     * Where the finger is now, in screen coordinates.
     */
    public int[] getTouchPosition() {
        return new int[] {(int) lastTouchX, (int) lastTouchY};
    }

    /**
     * The drag's source ends the drag with false once its item is dropped: through endDrag, which
     * also takes the drag view away, so that the next drag can start.
     */
    public void setDragging(boolean dragging) {
        if (!dragging) {
            endDrag(true);
        }
    }

    /**
     * Several selected items are dragged together.
     */
    public void setMultiDrag(boolean multiDrag) {
        this.multiDrag = multiDrag;
    }

    public boolean isMultiDrag() {
        return multiDrag;
    }

    /**
     * The next drag starts as a drag of several items.
     */
    public void setMultiDragPending(boolean pending) {
        this.multiDragPending = pending;
    }

    /**
     * The items of a multi-item drag are being rearranged in the drawer.
     */
    public void setRearrange(boolean rearrange) {
        this.rearrange = rearrange;
    }

    /**
     * A target took the drop, so the dragged view does not return.
     */
    public void setDropConsumed(boolean consumed) {
        this.dropConsumed = consumed;
    }

    /**
     * The drawer has put the dragged items down; the group drag is over.
     */
    public void finishMultiDrag(int page, View view, View slidingView) {
        // Clears every multi-drag flag and the item list, then redraws the sliding view so the
        // stack is no longer drawn.
        multiDrag = false;
        multiDragPending = false;
        rearrange = false;
        dragItems = null;
        slidingView.invalidate();
    }

    /**
     * The drawer pages scroll when a drag reaches their edge.
     */
    public void setDragScroller(DrawerSlidingView slidingView) {
        dropListeners.add(slidingView);
    }

    /**
     * The drag view gets the new list at once, so the drawn stack follows the current selection.
     */
    public void setDragItems(ArrayList arrayList) {
        this.dragItems = arrayList;
        if (dragView != null) {
            dragView.setStackItems(arrayList);
        }
    }

    /**
     * Ends the current drag; touchActive is always cleared, but the cleanup runs only once per
     * drag because dragging is reset first.
     */
    public void endDrag(boolean success) {
        touchActive = false;
        if (dragging) {
            dragging = false;
            handler.removeCallbacks(delayedDragStart);
            // The source snaps back only when success is true, a source view exists and the drop
            // was not cancelled.
            if (success && sourceView != null && !dropCancelled) {
                animateReturn();
            }
            if (dragListener != null) {
                dragListener.onDragEnd();
            }
            if (!dropCancelled) {
                destroyDragView();
            }
            // Workspace feedback, overlay, scrolling and the dock's drag state are reset for every
            // kind of source.
            workspace.finishDragFeedback();
            workspace.resetDragPreview();
            if (dragSource instanceof Workspace) {
                workspace.clearDragStates();
            }
            workspace.getDragOverlay().invalidate();
            workspace.setScrollEnabled(true);
            workspace.getLauncher().getDockbar().resetDragState();
            // the drawer closed for this drag without its banner (Launcher.closeDrawer)
            if (dragSource instanceof DrawerSlidingView && !workspace.getLauncher().getAppDrawer().isBusy()) {
                workspace.getLauncher().getWorkspaceBanner().showBanner(true);
            }
            if (!pendingChildViews.isEmpty()) {
                pendingChildViews.clear();
            }
        }
    }


    /**
     * Records the down point, and on up or cancel drops any live drag and ends it; returns true
     * while dragging so the layer takes the following events.
     */
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {

        final int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // Screen size is refreshed on down only, and each later event in the gesture is
            // clamped against it.
            updateDisplayMetrics();
        }
        final int x = clampToRange((int) motionEvent.getRawX(), 0, displayMetrics.widthPixels);
        final int y = clampToRange((int) motionEvent.getRawY(), 0, displayMetrics.heightPixels);

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(motionEvent);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downRawX = x;
                downRawY = y;
                lastHoverTarget = null;
                // Arms startDrag for this touch and forgets the previous hover target.
                touchActive = true;
                touchDownX = motionEvent.getX();
                touchDownY = motionEvent.getY();
                if (this.popupMenu != null && this.popupMenu.isShowing()) {
                    this.popupMenu.dismiss();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                finishScroll();
                // A drag still live at this point is dropped where the finger lifted, then ended
                // and the orientation unlocked.
                if (dragging) {
                    dropOnTarget(x, y);
                }
                finishDrag();
                Logger.info(TAG, "Assume unlock screen orientation , time--> + " + System.currentTimeMillis() + "!!");
                unlockOrientation();
                break;
        }
        return dragging;
    }

    public boolean dispatchUnhandledMove(View view, int direction) {
        return rootView != null && rootView.dispatchUnhandledMove(view, direction);
    }

    /**
     * Restores the drag view's own paint before removing it, in case edge scrolling left the scrim
     * paint on it.
     */
    public void destroyDragView() {
        if (dragView != null) {
            dragView.setPaint(dragPaint);
            dragView.removeFromLayer();
            dragView = null;
        }
        if (dragBitmap != null) {
            dragBitmap.recycle();
            dragBitmap = null;
        }
    }

    /**
     * Arms a page scroll when the finger reaches a side edge outside dragBounds, and disarms it
     * when the finger leaves the edge.
     */
    public void updateEdgeScroll(int x, int y) {
        boolean inBounds = false;
        if (dragBounds != null) {
            inBounds = dragBounds.contains(x, y);
        }
        // While editing, the zone grows to extendedEdgeSize, e.g. edge 40 plus slop 16 lets x up
        // to 55 trigger a left scroll.
        if (!inBounds && (x < edgeSize || (workspace.isEditing() && x < extendedEdgeSize))) {
            if (edgeScrollState == 0) {
                // Both branches arm the same runnable with direction 0 for left; the page hint is
                // skipped while the drawer is busy or a folder shows.
                if (!isFolderActive() && ((Launcher) context).getAppDrawer().isBusy()) {
                    edgeScrollState = 1;
                    edgeScrollRunnable.setDirection(0);
                    scrollToPage(true, false, true);
                    handler.postDelayed(edgeScrollRunnable, 600);
                } else {
                    edgeScrollState = 1;
                    edgeScrollRunnable.setDirection(0);
                    if (!isFolderActive()) {
                        scrollToPage(true, true, true);
                    }
                    handler.postDelayed(edgeScrollRunnable, 600);
                }
            }
        } else if (!inBounds && (x > dragLayer.getWidth() - edgeSize || (workspace.isEditing() && x > dragLayer.getWidth() - extendedEdgeSize))) {
            if (edgeScrollState == 0) {
                if (!isFolderActive() && ((Launcher) context).getAppDrawer().isBusy()) {
                    edgeScrollState = 1;
                    edgeScrollRunnable.setDirection(1);
                    scrollToPage(false, false, true);
                    handler.postDelayed(edgeScrollRunnable, 600);
                } else {
                    edgeScrollState = 1;
                    edgeScrollRunnable.setDirection(1);
                    if (!isFolderActive()) {
                        scrollToPage(false, true, true);
                    }
                    handler.postDelayed(edgeScrollRunnable, 600);
                }
            }
        } else {
            // Leaving the edge cancels the pending scroll, gives the drag view its own paint back
            // and sets the layer's scroll mode to 0.
            if (edgeScrollState == 1) {
                edgeScrollState = 0;
                edgeScrollRunnable.setDirection(1);
                handler.removeCallbacks(edgeScrollRunnable);
                dragView.setPaint((Paint) null);
                scrollToPage(true, true, false);
            }
        }
    }

    public void setSourceView(View view) {
        this.sourceView = view;
    }

    public void setAltDeleteZone(DeleteZoneTextView delTextView) {
        this.altDeleteZone = delTextView;
    }

    public void removeDropTarget(DropTarget dropTarget) {
        dropTargets.remove(dropTarget);
    }


    public void setAllowSnapBack(boolean b) {
        this.allowSnapBack = b;
    }

    /**
     * Moves the drag, tracks hover targets and handles lift, cancel and second-finger page flicks;
     * returns false when no drag is running.
     */
    public boolean onTouchEvent(MotionEvent motionEvent) {

        // A touch reaching here without a drag lets the folder controller handle it as a back
        // action.
        if (folderController != null && !dragging) {
            folderController.handleBackKey();
        }

        if (!dragging) {
            return false;
        }

        final int action = motionEvent.getAction();

        int x = clampToRange((int) motionEvent.getRawX(), 0, displayMetrics.widthPixels);
        int y = clampToRange((int) motionEvent.getRawY(), 0, displayMetrics.heightPixels);

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(motionEvent);

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE:
                // Beyond 20 pixels of movement the popup closes, the key helper is reset and any
                // pending scroll is dropped.
                if (Math.abs(motionEvent.getX() - touchDownX) > 20.0F
                        || Math.abs(motionEvent.getY() - touchDownY) > 20.0F) {
                    if ((popupMenu != null) && (popupMenu.isShowing())) {
                        popupMenu.dismiss();
                    }
                    ((Launcher)this.context).keyHelper.reset();
                    setScrollPending(false);
                }

                // The drag view follows the unclamped raw position; hit testing uses the clamped
                // one.
                int myX = (int) motionEvent.getRawX();
                int myY = (int) motionEvent.getRawY();
                dragView.setPosition(myX, myY);

                float distanceX = lastTouchX - x;
                float distanceY = lastTouchY - y;
                // The slope is kept from the last move with vertical change, so horizontal-only
                // moves leave it unchanged and cannot divide by zero.
                if (distanceY != 0) {
                    dragSlope = distanceX / distanceY;
                }

                lastTouchX = x;
                lastTouchY = y;


                final int[] coordinates = screenLocation;
                final DropTarget dropTarget = findTargetAt(x, y, coordinates);

                dropAccepted = false;
                if (dropTarget != null) {
                    // A preview cell is asked whether it accepts on every move, before the enter
                    // and exit logic below.
                    if (dropTarget instanceof PreviewCellView) {
                        dropTarget.acceptDrop(
                                dragSource,
                                coordinates[0],
                                coordinates[1],
                                (int) dragOffsetX,
                                (int) dragOffsetY,
                                dragView,
                                dragInfo
                        );
                    }

                    // While the finger stays on the same target it receives onDragExit on each
                    // move; the dock gets view-local coordinates on large screens.
                    if (lastHoverTarget == dropTarget) {
                        if (dropTarget instanceof Workspace) {
                            VelocityTracker velocity = velocityTracker;
                            velocity.computeCurrentVelocity(1000);
                            int velocityY = (int) velocity.getYVelocity();

                            Workspace workspace = (Workspace) dropTarget;

                            // A negative Y velocity beyond dragTooFastVelocity disables workspace
                            // scrolling for this move, so a fast upward swipe does not turn pages.
                            if (velocityY < 0 && velocityY < dragTooFastVelocity) {
                                Logger.info(TAG, "Drag too fast, so ignore onDragOver. velocityY:" + velocityY);
                                workspace.setScrollEnabled(false);
                            } else {
                                workspace.setScrollEnabled(true);
                            }
                            dropTarget.onDragExit(
                                    dragSource,
                                    coordinates[0],
                                    coordinates[1],
                                    (int) dragOffsetX,
                                    (int) dragOffsetY,
                                    dragView,
                                    dragInfo
                            );
                        } else if (dropTarget instanceof MagicDockbar) {
                            int cx = coordinates[0];
                            int cy = coordinates[1];
                            if (ScreenMetrics.isLargeScreen(this.context)) {
                                cx = (int) motionEvent.getX();
                                cy = (int) motionEvent.getY();
                            }
                            dropTarget.onDragExit(
                                    dragSource,
                                    cx,
                                    cy,
                                    (int) dragOffsetX,
                                    (int) dragOffsetY,
                                    dragView,
                                    dragInfo
                            );
                        } else {
                            dropTarget.onDragExit(
                                    dragSource,
                                    coordinates[0],
                                    coordinates[1],
                                    (int) dragOffsetX,
                                    (int) dragOffsetY,
                                    dragView,
                                    dragInfo
                            );
                        }
                    } else {
                        if (lastHoverTarget != null) {
                            // On a change of target the previous one receives onDrop flagged as
                            // drop-by-drag-over, except when moving from a folder's sliding view
                            // onto its folder view.
                            if (!(lastHoverTarget instanceof FolderSlidingView && dropTarget instanceof FolderView)) {
                                dragView.setTag(R.id.FLAG_DROP_BY_DRAG_OVER, true);
                                lastHoverTarget.onDrop(
                                        dragSource,
                                        coordinates[0],
                                        coordinates[1],
                                        (int) dragOffsetX,
                                        (int) dragOffsetY,
                                        dragView,
                                        dragInfo
                                );
                            }
                        }
                        dropTarget.onDragOver(
                                dragSource,
                                coordinates[0],
                                coordinates[1],
                                (int) dragOffsetX,
                                (int) dragOffsetY,
                                dragView,
                                dragInfo
                        );
                    }

                    // The workspace also gets cell feedback on every move it is under the finger,
                    // whether entered now or not.
                    if (dropTarget instanceof Workspace) {
                        dropOnWorkspace((Workspace) dropTarget, coordinates);
                    }
                } else {
                    // Leaving all targets delivers onDrop, flagged as drop-by-drag-over, to the
                    // one left.
                    if (lastHoverTarget != null) {
                        dragView.setTag(R.id.FLAG_DROP_BY_DRAG_OVER, true);
                        lastHoverTarget.onDrop(
                                dragSource,
                                coordinates[0],
                                coordinates[1],
                                (int) dragOffsetX,
                                (int) dragOffsetY,
                                dragView,
                                dragInfo
                        );
                    }
                }

                // Edge scrolling is checked after hit testing, with the same clamped position.
                lastHoverTarget = dropTarget;
                updateEdgeScroll(x, y);
                break;

            case MotionEvent.ACTION_DOWN:
                downRawX = x;
                downRawY = y;
                lastTouchX = x;
                lastTouchY = y;
                startEdgeScroll(x, y);
                break;

            case MotionEvent.ACTION_UP:
                finishScroll();
                handler.removeCallbacks(edgeScrollRunnable);
                // Lifting always cancels any pending edge scroll and sets the layer's scroll mode
                // to 0 before the drop is handled.
                scrollToPage(true, true, false);

                if (!dragging) {
                    finishDrag();
                } else {
                    // A fling towards a visible delete zone goes to handleFlingDrop; otherwise the
                    // item drops on the target under the finger and the drag ends.
                    PointF flingVelocity = detectFling();
                    if (flingVelocity != null) {
                        handleFlingDrop(x, y, flingVelocity);
                    } else {
                        dropOnTarget(x, y);
                        finishDrag();
                    }
                    Logger.info(TAG, "Assume unlock screen orientation , time--> + " + System.currentTimeMillis() + "!!");
                    unlockOrientation();
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                Logger.info(TAG, "Assume unlock screen orientation !!");
                unlockOrientation();
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // Index 1 is the second finger, whose start is recorded for the fallback velocity.
                secondPointerDownX = motionEvent.getX(1);
                secondPointerDownTime = SystemClock.uptimeMillis();
                break;

            case MotionEvent.ACTION_POINTER_UP:
                dismissPopup();

                velocityTracker.computeCurrentVelocity(1000);
                int velocityX = (int) velocityTracker.getXVelocity(1);

                if (!(context instanceof Launcher)) {
                    return true;
                }
                Launcher launcher = (Launcher) context;
                // a second finger flick switches pages while dragging
                if (!(dragSource instanceof FolderSlidingView && folderController.isVisible())) {
                    // Before binding is ready the workspace pages are flicked; afterwards the
                    // drawer's pages are.
                    if (!launcher.isBindingReady()) {
                        Workspace mWorkspace = launcher.getWorkspace();
                        // Without a tracked velocity it is derived by hand: 150 pixels in 100 ms
                        // gives 150 / 0.1 = 1500 pixels per second.
                        if (velocityX == 0) {
                            float deltaDistance = motionEvent.getX(1) - secondPointerDownX;
                            float deltaTime = SystemClock.uptimeMillis() - secondPointerDownTime;
                            velocityX = (int) (deltaDistance / (deltaTime / 1000));
                        }
                        // Beyond 600 pixels per second to the right the workspace goes back a page
                        // and to the left forward one, within its page range.
                        if (velocityX > 600) {
                            if (mWorkspace.getCurrentPage() > 0) {
                                View currentPage = mWorkspace.getChildAt(mWorkspace.getCurrentPage());
                                currentPage.invalidate();
                                mWorkspace.setCurrentPage(mWorkspace.getCurrentPage() - 1);
                            }
                        } else if (velocityX < -600) {
                            if (mWorkspace.getCurrentPage() < mWorkspace.getChildCount() - 1) {
                                View currentPage = mWorkspace.getChildAt(mWorkspace.getCurrentPage());
                                currentPage.invalidate();
                                mWorkspace.setCurrentPage(mWorkspace.getCurrentPage() + 1);
                            }
                        }
                    } else {
                        CommonSlidingView slidingView = ((DrawerMainView) launcher.getAppDrawer()).getSlidingView();
                        // The drawer uses a lower limit of 500 pixels per second.
                        if (velocityX > 500) {
                            slidingView.scrollToPosition(slidingView.getCurrentScreen() - 1);
                        } else if (velocityX < -500) {
                            slidingView.scrollToNext();
                        }
                    }
                }

                if (velocityTracker != null) {
                    velocityTracker.clear();
                }
                Logger.info(TAG, "Assume unlock screen orientation !!");
                unlockOrientation();

        }
        // Every event is consumed while a drag runs.
        return true;
    }

    public UploadCheck getDragListener() {
        return dragListener;
    }

    public void setAllowScrollToNext(boolean fadeAnimation) {
        this.allowScrollToNext = fadeAnimation;
    }

    public int getEdgeSize() {
        return edgeSize;
    }

    public void setDropCancelled(boolean d) {
        this.dropCancelled = d;
    }

    public void setScrollPending(boolean b) {
        this.scrollPending = b;
    }

    public boolean isDragging() {
        return dragging;
    }

    public void dismissPopup() {
        if (popupMenu != null) {
            popupMenu.dismiss();
        }
    }

    public boolean isPopupShowing() {
        return popupMenu != null ? popupMenu.isShowing() : false;
    }

    public Object getDragInfo() {
        return dragInfo;
    }

    /**
     * Drawer drags always count; folder drags count only while the folder panel is in mode 2.
     */
    public boolean isSlidingSource(Object dragSource) {
        if (dragSource instanceof DrawerSlidingView) {
            return true;
        } else if (dragSource instanceof FolderSlidingView) {
            FolderLayoutController controller = ((Launcher) context).getFolderPanel();
            if (controller != null && controller.getMode() == 2) {
                return true;
            }
        }
        return false;
    }

    public View getSourceView() {
        return sourceView;
    }

    public DragView getDragView() {
        return dragView;
    }

    /**
     * Returns the shared buffer itself, so its contents change at the next hit test.
     */
    public int[] getScreenLocation() {
        return screenLocation;
    }

    public float getDragOffsetX() {
        return dragOffsetX;
    }

    public float getDragOffsetY() {
        return dragOffsetY;
    }

    /**
     * The vibrator service is fetched once and kept.
     */
    public Vibrator getVibrator() {
        if (vibrator ==  null) {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }
        return vibrator;
    }

    public ShortcutMenu getPopupMenu() {
        return popupMenu;
    }

    public ViewStateListener getDragSource() {
        return dragSource;
    }

    public boolean isDropCancelled() {
        return dropCancelled;
    }

    public ArrayList getDropTargets() {
        return dropTargets;
    }

    public ArrayList getPendingChildViews() {
        return pendingChildViews;
    }

    public boolean hasPendingChildViews() {
        return pendingChildViews != null && pendingChildViews.size() > 0;
    }

    /**
     * Clears the workspace scroll state only outside editing; while editing the pending flag stays
     * set for a later call.
     */
    public void finishScroll() {
        if (scrollPending) {
            if (!workspace.isEditing()) {
                workspace.clearScrollState();
                setScrollPending(false);
            }
        }
    }

}
