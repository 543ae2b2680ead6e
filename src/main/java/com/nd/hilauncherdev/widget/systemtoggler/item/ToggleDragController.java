/*
 * Runs drag and drop for toggle items in the switch panel. On ACTION_DOWN, onInterceptTouchEvent
 * records the finger position and arms dragging. A long press then calls startDrag, which creates
 * a floating SystemSwitchDragView in the source layer. onTouchEvent moves that view and sends
 * enter, over and drop calls to whichever registered DropTarget lies under the finger. On
 * ACTION_UP, dropOnTarget delivers the item to a target or, when the finger is below the main
 * view, to its sliding view; finishDrag then animates the original view back and removes the
 * floating copy. The order matters because startDrag relies on rawX, rawY and dragEnabled set by
 * the intercept, and targetLocation is scratch space that each hit test overwrites.
 */
package com.nd.hilauncherdev.widget.systemtoggler.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.IBinder;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.view.commonsliding.ScrollInfo;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.launcher.DragController;
import com.nd.hilauncherdev.launcher.PageVisibility;
import com.nd.hilauncherdev.launcher.ViewStateListener;
import com.nd.hilauncherdev.launcher.DropTarget;
import com.nd.hilauncherdev.widget.systemtoggler.view.SystemSwitchDragView;
import com.nd.hilauncherdev.widget.systemtoggler.view.SystemSwitchMainView;

import java.util.ArrayList;

public class ToggleDragController extends DragController {
    /**
     * With COPY, startDrag hides the source view while its floating copy moves; MOVE leaves it
     * visible. finishDrag sets it back to VISIBLE in both cases.
     */
    public static int DRAG_ACTION_COPY = 0;

    public static int DRAG_ACTION_MOVE = 1;

    private SystemSwitchDragView dragView2;
    private float rawX, rawY;
    private boolean dragging2;
    private IBinder windowToken2;
    private ArrayList dropTargets2 = new ArrayList();
    private DisplayMetrics displayMetrics2 = new DisplayMetrics();
    private ViewStateListener dragLayer2;
    private InputMethodManager inputMethodManager2;
    private VelocityTracker velocityTracker2;
    private Rect hitRect2 = new Rect();
    private View rootView2;
    /**
     * Target under the finger at the previous ACTION_MOVE, used to tell staying, switching and
     * leaving apart; reset to null on each ACTION_DOWN.
     */
    private DropTarget lastTarget;
    /**
     * Finger offset inside the dragged view, passed as the x and y offsets to every DropTarget
     * callback.
     */
    private float offsetX, offsetY;
    private Object dragData;
    private final Vibrator vibrator2;
    private View draggedView, mainView;

    /**
     * Target found under the finger at the last ACTION_DOWN.
     */
    DropTarget currentTarget;
    /**
     * Scratch array shared by findTargetAt, dropOnTarget, startDrag and finishDrag. Each call
     * overwrites it, so its contents are valid only right after the call that filled it.
     */
    private final int[] targetLocation = new int[2];
    private final int[] viewLocation = new int[2];

    private ArrayList dragListeners = new ArrayList();

    /**
     * Set on ACTION_DOWN and cleared by finishDrag; the long-press startDrag does nothing while it
     * is false.
     */
    public boolean dragEnabled = false;

    public float downX, downY;

    public ToggleDragController(Context context, Object activity) {
        super(context, activity);
        vibrator2 = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * Keeps val between min and maxPlus1 - 1, the pixel range of a display size. For example,
     * clampToRange(1085, 0, 1080) returns 1079 and clampToRange(-4, 0, 1080) returns 0.
     */
    private static int clampToRange(int val, int min, int maxPlus1) {
        if (val < min) {
            return min;
        } else if (val >= maxPlus1) {
            return maxPlus1 - 1;
        } else {
            return val;
        }
    }

    /**
     * Scans targets from last added to first, so where hit areas overlap the most recently added
     * target wins; targets whose drop mode is 1 are skipped. On a miss it returns null and topLeft
     * keeps the last examined target's screen origin.
     */
    private DropTarget findTargetAt(int x, int y, int[] topLeft) {
        final Rect hitRect = hitRect2;
        final ArrayList targets = dropTargets2;
        final int count = targets.size();
        for (int i = count-1; i >= 0; i--) {
            final DropTarget target = (DropTarget) targets.get(i);
            if (target.getDropMode() != 1) {
                target.getHitRect(hitRect);
                target.getLocationOnScreen(topLeft);
                // getHitRect is in the parent's coordinates, so shifting it by screen position
                // minus left/top puts it in screen coordinates to match the raw x and y. For
                // example, a view at left 40 whose screen x is 140 has its rect moved right by
                // 100.
                hitRect.offset(
                        topLeft[0] - target.getLeft(),
                        topLeft[1] - target.getTop());
                if (hitRect.contains(x, y)) {
                    // topLeft changes from the target's screen origin to the touch point relative
                    // to it: origin (100, 200) and touch (130, 260) leave (30, 60).
                    topLeft[0] = x - topLeft[0];
                    topLeft[1] = y - topLeft[1];
                    return target;
                }
            }
        }
        return null;
    }

    /**
     * Dispatch a drop onto a DropTarget, if one has been found.
     * @return true if there was a drop dispatched, false if no drop occurred.
     */
    private boolean dropOnTarget(float x, float y) {
        final int[] targetLocation = this.targetLocation;
        final DropTarget dropTarget = findTargetAt((int) x, (int) y, targetLocation);
        boolean ret = false;

        if (dropTarget != null) {
            // Marks the floating view as not removed before onDrop, the opposite of the true tag
            // onTouchEvent sets when the finger leaves a target.
            dragView2.setTag(R.id.dragdrop_remove, new Boolean(false));
            // onDrop runs before acceptDrop, so the target receives the drop whether or not it
            // accepts it. Acceptance only decides whether onDragEnter follows and which flag the
            // source layer gets.
            dropTarget.onDrop(dragLayer2,
                    targetLocation[0], targetLocation[1],
                    (int) offsetX, (int) offsetY,
                    dragView2, dragData);
            if (dropTarget.acceptDrop(dragLayer2,
                    targetLocation[0], targetLocation[1],
                    (int) offsetX, (int) offsetY,
                    dragView2, dragData)) {
                dropTarget.onDragEnter(dragLayer2,
                        targetLocation[0], targetLocation[1],
                        (int) offsetX, (int) offsetY,
                        dragView2, dragData);
                dragLayer2.onViewStateChanged((View) dropTarget, true);
                ret = true;
            } else {
                dragLayer2.onViewStateChanged((View) dropTarget, false);
                // A hit counts as a dispatched drop even when the target refuses it.
                ret = true;
            }
        } else {
            // 拖到主控件下方时交给主控件处理
            int[] pos = new int[2];
            // This branch needs mainView set through setMainView and dragData to be a ToggleItem.
            mainView.getLocationOnScreen(pos);
            ToggleItem item = (ToggleItem)dragData;
            // The item goes to the sliding view only when the drop point is below the main view's
            // bottom edge and the item's type is 0. The source layer is then told of success with
            // a null view.
            if(pos[1]+mainView.getHeight()<(int)y && item.type == 0){
                ((SystemSwitchMainView)mainView).switchSlidingView.addSwitch(dragData);
                dragLayer2.onViewStateChanged((View)dropTarget, true);
                ret = true;
            }
        }
        return ret;
    }

    private void finishDrag() {
        // Always disarms the long press, but the rest runs only while a drag is active, so a
        // second call only clears this flag.
        dragEnabled = false;

        if (dragging2) {
            dragging2 = false;
            //将draggedView显示出来
            if(draggedView != null){
                // The return animation runs only when the floating view exists, the source view
                // has a shown parent, and the view carries a ScrollInfo under change_position.
                // Otherwise the view simply becomes visible again.
                if(dragView2!=null && draggedView.getParent()!=null && ((ViewGroup)draggedView.getParent()).isShown() && draggedView.getTag(R.id.change_position) !=null && draggedView.getTag(R.id.change_position) instanceof ScrollInfo){
                    AnimationSet animationSet = new AnimationSet(true);
                    int screenWidth = ScreenMetrics.getScreenWidth(context);
                    int slideCount = ((ScrollInfo)draggedView.getTag(R.id.change_position)).slideCount;
                    int[] targetLocation = this.targetLocation;
                    dragView2.getLocationOnScreen(targetLocation);
                    int[] viewLocation = this.viewLocation;
                    draggedView.getLocationOnScreen(viewLocation);
                    ViewGroup parent = (ViewGroup)draggedView.getParent();
                    if(parent != null){
                        View scrollView = (ViewGroup)parent.getParent();
                        // Treats the grandparent as a paged horizontal view whose current page is
                        // scrollX divided by screen width, rounded: scrollX 1500 with width 1080
                        // gives round(1.39) = 1. If slideCount names a different page, the
                        // animation is skipped.
                        int currentScreen = Math.round((float)scrollView.getScrollX()/screenWidth);
                        if(slideCount != currentScreen){//非同屏拖动跳过
                            draggedView.setVisibility(View.VISIBLE);
                            dragView2.removeFromLayer();
                            dragView2 = null;
                            return;
                        }
                        // Start offsets are where the floating view sits relative to the source
                        // view. The view appears to fly from the drop point back to its slot,
                        // growing from the floating scale to 1 and fading in from 155/255 alpha
                        // over 200 ms.
                        TranslateAnimation anim = new TranslateAnimation(targetLocation[0]-viewLocation[0], 0, targetLocation[1]-viewLocation[1], 0);
                        ScaleAnimation scaleAnim = new ScaleAnimation(dragView2.scale, 1, dragView2.scale, 1, ScaleAnimation.ABSOLUTE, targetLocation[0]-viewLocation[0], ScaleAnimation.ABSOLUTE, targetLocation[1]-viewLocation[1]);
                        AlphaAnimation alphaAnim = new AlphaAnimation(155f / 255f, 1.0f);
                        animationSet.addAnimation(anim);
                        animationSet.addAnimation(scaleAnim);
                        animationSet.addAnimation(alphaAnim);
                        animationSet.setDuration(200);

                        // The index is read before bringToFront moves the view to the end of the
                        // parent's children, and is handed with the parent to
                        // DragAnimationListener.
                        int index = parent.indexOfChild(draggedView);

                        draggedView.bringToFront();
                        animationSet.setAnimationListener(new DragAnimationListener(this, parent,index));
                        draggedView.startAnimation(animationSet);
                    }
                }
                // Reached with or without the animation, undoing the GONE that startDrag sets for
                // a copy drag.
                draggedView.setVisibility(View.VISIBLE);
            }
            if(dragView2!=null){
                dragView2.removeFromLayer();
                dragView2 = null;
            }
        }
    }

    /**
     * Refreshes the screen size used to clamp raw coordinates. It runs on each ACTION_DOWN, so a
     * rotation between gestures is picked up.
     */
    private void updateDisplayMetrics() {
        WindowManager windowService =
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowService.getDefaultDisplay().getMetrics(displayMetrics2);
    }

    @Override
    public void cancelDrag() {
        // Ends the drag without any drop callback, unlike ACTION_UP.
        finishDrag();

    }

    @Override
    public void setWindowToken(IBinder token) {
        windowToken2 = token;
    }

    @Override
    public void setRootView(View v) {
        rootView2 = v;
    }

    /**Before drag*/
    public void startDrag(View v, Bitmap b, int touchX, int touchY,int touchOffsetX,int touchOffsetY,int normalWidth,int normalHeight, ViewStateListener source,
                          Object dragInfo, int dragAction) {

        if (inputMethodManager2 == null) {
            inputMethodManager2 = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // Hides the soft keyboard for the token given to setWindowToken before the drag begins.
        inputMethodManager2.hideSoftInputFromWindow(windowToken2, 0);
        // rawX/rawY come from the last ACTION_DOWN seen by onInterceptTouchEvent. Here touchX/Y are
        // the view's screen origin, so the registration is the finger's offset inside the view.
        final int registrationX = ((int) rawX) - touchX;
        final int registrationY = ((int) rawY) - touchY;
        // Example: a finger at raw x 250 over a view whose screen left is 200 gives registrationX
        // and offsetX of 50.
        offsetX = rawX - touchX;
        offsetY = rawY - touchY;

        // From here onInterceptTouchEvent returns true and onTouchEvent handles the gesture.
        dragging2 = true;
        dragLayer2 = source;
        dragData = dragInfo;

        vibrator2.vibrate((long)(35));

        dragView2 = new SystemSwitchDragView(context, v, registrationX,
                registrationY,touchOffsetX, touchOffsetY,normalWidth,normalHeight);
        // source must be a ViewGroup, because the floating view is added to it at the recorded
        // finger position with scale 1.
        dragView2.startDragInGroup((ViewGroup) dragLayer2, windowToken2, (int) rawX, (int) rawY, 1f);
    }

    /**
     * 长按成功
     */
    @Override
    public void startDrag(View v, ViewStateListener source,  Object dragInfo, int dragAction) {
        // Long presses only start a drag after onInterceptTouchEvent has seen an ACTION_DOWN that
        // set dragEnabled.
        if(!dragEnabled){
            return ;
        }


        // Kept so finishDrag can make it visible and animate it back.
        draggedView = v;
        final int[] targetLocation = this.targetLocation;
        v.getLocationOnScreen(targetLocation);
        // Despite their names, these hold the view's screen origin, passed on as touchX and
        // touchY; the floating view gets touch offsets of 0.
        int touchOffsetX = targetLocation[0];
        int touchOffsetY = targetLocation[1];

        if(dragAction == DRAG_ACTION_COPY){
            // GONE takes the view out of layout while its copy moves; selected and pressed are
            // cleared so it does not come back highlighted.
            v.setVisibility(View.GONE);
            v.setSelected(false);
            v.setPressed(false);
        }

        startDrag(v, (Bitmap)null, touchOffsetX, touchOffsetY,0, 0, v.getWidth(),v.getHeight(), source, dragInfo, dragAction);
    }

    @Override
    public void startDrag(View v, ViewStateListener source, Object dragInfo, int dragAction, ArrayList items) {
        // The item list is not used; this behaves like the four-argument startDrag.
        startDrag(v, source, dragInfo, dragAction);
    }

    @Override
    public void addDropListener(PageVisibility dropListener) {
        dragListeners.add(dropListener);
    }

    @Override
    public void addDropTarget(DropTarget target) {
        // Order matters: findTargetAt checks the last-added target first.
        dropTargets2.add(target);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key events are consumed for as long as a drag is active.
        return dragging2;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN){
            updateDisplayMetrics();
        }
        // Raw coordinates are clamped into the display, so hit tests never use points off the
        // screen.
        final int screenX = clampToRange((int) ev.getRawX(), 0, displayMetrics2.widthPixels);
        final int screenY = clampToRange((int) ev.getRawY(), 0, displayMetrics2.heightPixels);

        if (velocityTracker2 == null) {
            velocityTracker2 = VelocityTracker.obtain();
        }
        velocityTracker2.addMovement(ev);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The clamped down position is the drag origin from which startDrag subtracts the
                // view's origin.
                rawX = screenX;
                rawY = screenY;
                lastTarget = null;
                downX = ev.getX();
                downY = ev.getY();
                // Arms the next long-press startDrag.
                dragEnabled = true;
                currentTarget = findTargetAt(screenX, screenY,
                        this.targetLocation);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // An up or cancel seen here drops only if a drag had started, then always clears
                // state through finishDrag.
                if (dragging2) {
                    dropOnTarget(screenX, screenY);
                }
                finishDrag();
                break;
        }
        // Returning true once a drag has started routes the rest of the gesture to onTouchEvent.
        return dragging2;
    }

    @Override
    public boolean dispatchUnhandledMove(View focused, int direction) {
        return rootView2!=null && rootView2.dispatchUnhandledMove(focused, direction);

    }

    @Override
    public void removeDropTarget(DropTarget target) {
        dropTargets2.remove(target);
    }

    /**
     * 发生长按动作后，跟踪对应的事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without an active drag the event is left to other handlers; during a drag every event is
        // consumed.
        if (!dragging2) {
            return false;
        }
        int action = ev.getAction();
        final int screenX = clampToRange((int) ev.getRawX(), 0, displayMetrics2.widthPixels);
        final int screenY = clampToRange((int) ev.getRawY(), 0, displayMetrics2.heightPixels);
        if (velocityTracker2 == null) {
            velocityTracker2 = VelocityTracker.obtain();
        }
        velocityTracker2.addMovement(ev);
        // Masking strips the pointer-index bits so multi-touch actions still match these cases.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                rawX = screenX;
                rawY = screenY;
                break;
            case MotionEvent.ACTION_MOVE:
                // The floating view follows the unclamped raw position, while hit testing uses the
                // clamped one.
                dragView2.setPosition((int) ev.getRawX(), (int) ev.getRawY());
                DropTarget target = null;
                final int[] targetLocation = this.targetLocation;
                target = findTargetAt(screenX, screenY, targetLocation);
                if (target != null) {
                    // Staying over the same target calls its onDragExit on every move. Moving onto
                    // a different target first sends the previous one onDrop with dragdrop_remove
                    // set to true, then sends the new one onDragOver.
                    if (lastTarget == target) {
                        target.onDragExit(dragLayer2, targetLocation[0], targetLocation[1],
                                (int) offsetX, (int) offsetY, dragView2, dragData);
                    } else {
                        if (lastTarget != null) {
                            //目标不同，先释放上个目标
                            dragView2.setTag(R.id.dragdrop_remove, new Boolean(true));
                            lastTarget.onDrop(dragLayer2, targetLocation[0], targetLocation[1],
                                    (int) offsetX, (int) offsetY, dragView2, dragData);
                        }
                        target.onDragOver(dragLayer2, targetLocation[0], targetLocation[1],
                                (int) offsetX, (int) offsetY, dragView2, dragData);
                    }
                } else if (lastTarget != null){
                    // Leaving all targets sends the previous one the same removing onDrop.
                    dragView2.setTag(R.id.dragdrop_remove, new Boolean(true));
                    lastTarget.onDrop(dragLayer2, targetLocation[0], targetLocation[1],
                            (int) offsetX, (int) offsetY, dragView2, dragData);
                }
                lastTarget = target;

                break;
            case MotionEvent.ACTION_UP:
                if (dragging2) {
                    dropOnTarget(screenX, screenY);
                }
                finishDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel skips the drop and only tears the drag down.
                cancelDrag();
        }

        return true;
    }

    /**
     * 系统托盘拖动中的主控件
     * @param v
     */
    public void setMainView(View v){
        // The view must be a SystemSwitchMainView, because dropOnTarget casts it to reach its
        // sliding view.
        mainView = v;
    }
}
