/*
 * A launcher icon view that draws a shortcut or live-folder icon through a DrawStrategyComponent,
 * with a press scale, a badge hint count and a timed fade while something is dragged over it.
 * setTag derives the hidden, suppressed and decoration state on IconMaskState and records the
 * item. Attaching registers receivers and runs onRefresh, which binds the bitmap from a cache or
 * from a background task. IconMaskState and IconTextLayout both report changes to the draw
 * component built in initHelpers. Size, theme and font changes all pass through updateLayout,
 * which lays out IconTextLayout again and refreshes that component.
 */
package com.nd.hilauncherdev.app.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nd.hilauncherdev.app.IntentExtraBuilder;
import com.nd.hilauncherdev.app.ui.view.iconmasktextview.IconEffectFactory;
import com.nd.hilauncherdev.app.ui.view.iconmasktextview.IconLayer;
import com.nd.hilauncherdev.app.ui.view.iconmasktextview.IconMaskState;
import com.nd.hilauncherdev.app.ui.view.iconmasktextview.HintRefreshListener;
import com.nd.hilauncherdev.app.ui.view.iconmasktextview.IconPainter;
import com.nd.hilauncherdev.app.ui.view.iconmasktextview.IconScaleEffect;
import com.nd.hilauncherdev.app.ui.view.iconmasktextview.IconTextAnimator;
import com.nd.hilauncherdev.app.ui.view.iconmasktextview.IconTextLayout;
import com.nd.hilauncherdev.app.ui.view.iconmasktextview.LauncherIconHelper;
import com.nd.hilauncherdev.app.ui.view.iconmasktextview.Receiver.ReceiverRegistrar;
import com.nd.hilauncherdev.app.ui.view.iconmasktextview.base.DrawStrategyComponent;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.framework.DragListener;
import com.nd.hilauncherdev.framework.TaskFactory;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.ColorUtil;
import com.nd.hilauncherdev.kitset.util.FontLoader;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.launcher.CellUtils;
import com.nd.hilauncherdev.launcher.DragView;
import com.nd.hilauncherdev.launcher.LiveFolderInfo;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;
import com.nd.hilauncherdev.launcher.edit.LauncherEditView;
import com.nd.hilauncherdev.scene.Scene;
import com.nd.hilauncherdev.scene.SceneManager;
import com.nd.hilauncherdev.settings.PersonalSettings;
import com.nd.hilauncherdev.theme.ThemeManager;

/**
 * 带遮罩、角标和拖动效果的图标View
 *
 */
public class IconMaskTextView extends View implements IconPainter, HintRefreshListener, DragListener {
    protected IconTextLayout maskRenderer; //布局样式
    protected IconMaskState iconTextDrawer; //图标状态
    private DrawStrategyComponent cacheManager; //绘制控制器

    private ShortcutInfo2 launcherItem;
    private String title; //Icon title

    private IconScaleEffect iconMaskDrawer;
    private IconTextAnimator animator;
    private ReceiverRegistrar receiverHelper;
    /**
     * Set on touch down and cleared on up or cancel. onDraw also clears it after scaling, so the
     * press scale applies to the first frame drawn after the touch.
     */
    boolean pressed = false;

    Bitmap iconBitmap; //Icon bitmap
    /**
     * onDraw posts a delayed retry only while this is below 3, and resets it to 0 once a bitmap is
     * present.
     */
    int drawRetries = 0; //绘制尝试次数
    /**
     * Gates onDragEnter and onDragExit; it is set through setDragEnabled.
     */
    private boolean dragEnabled = true;

    public IconMaskTextView(Context context) {
        super(context);
        initHelpers();
    }

    public IconMaskTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        //图标绘制工具初始化
        initHelpers();
    }

    public IconMaskTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHelpers();
    }

    /**
     * 更新IconLayout信息
     *
     * @param w
     * @param h
     */
    private void updateLayout(int w, int h) {
        // Outside scene desktops the full layout is used. In a scene, layoutSimple takes the
        // scene's visibility for this view when the scene enables it. When there is no current
        // scene nothing is laid out, yet the draw component is still refreshed.
        if (!ThemeStorage.isSceneDesktop()) {
            maskRenderer.layout(w, h, iconTextDrawer);
        } else {
            Scene scene = SceneManager.getInstance(this.mContext).getCurrentScene();
            if (scene != null) {
                if (scene.isEnabledForView(this)) {
                    maskRenderer.layoutSimple(
                            w, h, iconTextDrawer, scene.isViewVisible(this));
                } else {
                    maskRenderer.layout(w, h, iconTextDrawer);
                }

                // A scene that carries any permissions marks the icon state as not bindable.
                if (scene.permissions != null && !scene.permissions.isEmpty()) {
                    iconTextDrawer.setBindable(false);
                }
            }
        }
        cacheManager.refresh();

        // Publishes this view's icon centre Y into a shared static, so the last view laid out sets
        // the value.
        LauncherEditView.editOffsetY = maskRenderer.getCenterY();
    }

    /**
     * 绑定文件夹图标（最近安装文件夹、经常使用文件夹）
     *
     * @param folderInfo
     */
    private void bindFolderIcon(LiveFolderInfo folderInfo) {
        // Only the latest-install and often-used types get a themed bitmap; other types keep
        // whatever bitmap is already set.
        if (folderInfo.iconType == LiveFolderInfo.TYPE_LATEST_INSTALL) { //最近添加
            setIconBitmap(BitmapUtils.drawableToBitmap(ThemeManager.getThemeAppIcon("latest_install_app_live_folder")));
            invalidate();
        } else if (folderInfo.iconType == LiveFolderInfo.TYPE_OFTEN_USED) { //经常打开
            setIconBitmap(BitmapUtils.drawableToBitmap(ThemeManager.getThemeAppIcon("often_used_live_folder")));
            invalidate();
        }
    }

    /**
     * 绑定ShortcutInfo2图标
     *
     * @param launcherItem
     */
    private void bindAppIcon(ShortcutInfo2 launcherItem) {
        if (LauncherIconHelper.isValidItem(launcherItem)) {
            Bitmap bitmap;
            // A bitmap already available from LauncherIconHelper is shown at once. Otherwise
            // loading runs on a background thread, with this view's handler and an
            // IconMaskBindTask for the result.
            if ((bitmap = LauncherIconHelper.loadItemBitmap(launcherItem, mContext)) != null) { //缓存
                this.setIconBitmap(bitmap);
                invalidate();
            } else {
                //Icon加载
                ThreadUtils.execute(TaskFactory.createIconTask(mContext, getHandler(), launcherItem, new IconMaskBindTask(this, launcherItem)));
            }
        }
    }

    /**
     * 拖动动画期间绘制图标，需要遮罩时返回saveLayer的层号，否则返回-1
     *
     * @param canvas
     */
	private int drawMask(Canvas canvas) {
        // Runs only during the drag-hover fade, where dt is the number of milliseconds since the
        // animator's start time. Below 255 ms it calls fadeIn while active, or fadeOut while a
        // hide is pending, and invalidates to get the next frame. At 255 ms or more, a true result
        // from consumePendingHide returns -1 without drawing the drag icon. For example, 100 ms
        // after onDragEnter it calls fadeIn and invalidates.
        int ret = -1;

        if (animator.isActive() || animator.isPendingHide()) {
            long dt = System.currentTimeMillis() - animator.getStartTime();
            animator.setDuration(dt);

            if (dt >= 255) {
                if (animator.consumePendingHide()) {
                    return ret;
                }
            } else if (animator.isActive()) {
                animator.fadeIn();
                invalidate();
            } else if (animator.isPendingHide()) {
                animator.fadeOut();
                invalidate();
            }

            // The OR is zero only when both scroll offsets are zero. Otherwise the canvas is
            // shifted by the scroll offset around the animator icon draw and shifted back
            // afterwards.
            if ((mScrollX | mScrollY) == 0) {
                animator.getIcon().draw(canvas);
                if (ThemeStorage.emptyIcon != null && PersonalSettings.getInstance().isIconMaskEnabled()) {
                    // With a theme empty icon and masking enabled, an offscreen layer over the
                    // icon rect is opened and its save count is returned. Its content is only
                    // composited once that count is passed to restoreToCount.
                    ret = canvas.saveLayer(maskRenderer.getIconRect().left,
                            maskRenderer.getIconRect().top,
                            maskRenderer.getIconRect().right,
                            maskRenderer.getIconRect().bottom,
                            null, Canvas.ALL_SAVE_FLAG);
                }
            } else {
                canvas.translate(mScrollX, mScrollY);
                animator.getIcon().draw(canvas);
                canvas.translate(-mScrollX, -mScrollY);
                if (ThemeStorage.emptyIcon != null && PersonalSettings.getInstance().isIconMaskEnabled()) {
                    ret = canvas.saveLayer(maskRenderer.getIconRect().left,
                            maskRenderer.getIconRect().top,
                            maskRenderer.getIconRect().right,
                            maskRenderer.getIconRect().bottom,
                            null, Canvas.ALL_SAVE_FLAG);
                }
            }
        }
        return ret;
    }

    /**
     * 更新锁定状态
     *
     * @param tag
     */
    private void updateLockState(Object tag) {
        // The icon is hidden only for a ShortcutInfo2 that IntentExtraBuilder reports as locked;
        // any other tag, including null, shows it.
        if (tag != null && tag instanceof ShortcutInfo2) {
            ShortcutInfo2 item = (ShortcutInfo2) tag;
            if (IntentExtraBuilder.getInstance().isLocked(mContext, item)) {
                iconTextDrawer.setIconHidden(true);
            } else {
                iconTextDrawer.setIconHidden(false);
            }
        } else {
            iconTextDrawer.setIconHidden(false);
        }
    }

    private void updateBadgeState(Object tag) {
        // A ShortcutInfo2 of item type 2012 or 2015 sets suppression. Other shortcuts leave the
        // previous value as it is, and null or non-shortcut tags clear it.
        if (tag != null && tag instanceof ShortcutInfo2 ) {
            ShortcutInfo2 item = (ShortcutInfo2) tag;
            if (item.itemType == 2012 || item.itemType == 2015) {
            	iconTextDrawer.setSuppressed(true);
            }
        } else {
        	iconTextDrawer.setSuppressed(false);
        }
    }

    private void initHelpers() {
        // State, layout and receiver helper survive a repeat call, but the draw component,
        // animator and scale effect are rebuilt. State and layout must exist before the factory
        // and the animator use them, and both then send their changes to the draw component as
        // listener.
        if (this.receiverHelper == null) {
            receiverHelper = new ReceiverRegistrar();
        }
        if (this.iconTextDrawer == null) {
            iconTextDrawer = new IconMaskState(mContext);
        }
        if (this.maskRenderer == null) {
            maskRenderer = new IconTextLayout(mContext);
        }

        cacheManager = IconEffectFactory.create(mContext, iconTextDrawer, maskRenderer);
        cacheManager.setOwner(this);

        this.animator = new IconTextAnimator(
                mContext, maskRenderer, cacheManager, iconTextDrawer);

        this.iconTextDrawer.setListener(cacheManager);
        this.maskRenderer.setListener(cacheManager);

        iconMaskDrawer = new IconScaleEffect();
    }

    //***************Override Methods*****************

    @Override
    public int drawOwnLayer(Canvas canvas) {
        return drawMask(canvas);
    }

    /**
     * 刷新机制
     */
    @Override
    public void onRefresh() {
        // Without a tag nothing happens; otherwise the decoration state is refreshed before the
        // icon is bound by tag type.
        final Object tag = getTag();
        if (tag != null) {
            updateIconState(tag);
            if (tag instanceof ShortcutInfo2) {
                bindAppIcon((ShortcutInfo2) tag); //应用图标(包括书签)
            } else if (tag instanceof LiveFolderInfo) {
                bindFolderIcon((LiveFolderInfo) tag); //文件夹(经常使用文件夹、最近安装文件夹)
            }
        }
    }

    /**
     * 应用图标Badge数量改变
     * @param hintCount
     */
    @Override
    public void onHintCountChanged(int hintCount) {
        // A positive count marks the state dirty and passes the count to the layout as its index,
        // so a count of 3 sets index 3. A count of zero or less only clears dirty and leaves the
        // old index.
        if (hintCount > 0) {
            iconTextDrawer.setDirty(true);
            maskRenderer.setIndex(hintCount);
        } else {
            iconTextDrawer.setDirty(false);
        }
        invalidate(); //重绘图标
    }

    public void setIconBitmap(Bitmap originalIcon) {
        // onDraw tests this field copy to decide whether anything can be drawn yet.
        iconBitmap = originalIcon;
        maskRenderer.setBitmap(originalIcon);
    }

    @Override
    public void onDragDrop(DragView view) {
        // Undoes onDragEnter: the fill gets full alpha, the hint is allowed again, and both
        // animator flags are cleared so drawMask stops running.
        maskRenderer.getFillPaint().setAlpha(255);
        iconTextDrawer.setHintPermitted(true);
        animator.setActive(false);
        animator.setPendingHide(false);
        invalidate();
    }

    public void setTitle(CharSequence title) {
        // An empty String only disables the hint and keeps the previous title. Any other value is
        // stored, passed to the layout, and re-enables the hint.
        if ("".equals(title)) {
            iconTextDrawer.setHintPermitted(false);
        } else {
            this.title = title.toString();
            maskRenderer.setText(title);
            iconTextDrawer.setHintPermitted(true);
        }
    }

    /**
     * 更新图标的装饰状态
     *
     * @param item
     */
    protected void updateIconState(Object item) {
        if (LauncherIconHelper.shouldDecorate(item)) {
            iconTextDrawer.setActive(true);
        } else {
            iconTextDrawer.setActive(false);
        }
    }

    public void setDragEnabled(boolean linked) {
        dragEnabled = linked;
    }

    /**
     * Copies the current mask, theme and label settings into the state, then lays out again at the
     * current size and redraws.
     */
    @Override
    public void onIconRefresh() {
        //Icon Setting(Active)
        iconTextDrawer.setSettingEnabled(PersonalSettings.getInstance().isIconMaskEnabled());
        iconTextDrawer.setEnabled(ThemeStorage.isCustomThemeActive());
        iconTextDrawer.setLabelVisible(PersonalSettings.getInstance().isIconTitleBackgroundOn());

        updateLayout(getWidth(), getHeight());
        invalidate();
    }

    @Override
    public void onDragEnter(DragView view) {
        // Acts only on a visible view with drag enabled. It dims the fill to alpha 55, hides the
        // hint, starts the fade-in clock and switches the drag view to animation mode 1.
        if (getVisibility() == View.VISIBLE && dragEnabled) {
            maskRenderer.getFillPaint().setAlpha(55);
            iconTextDrawer.setHintPermitted(false);
            animator.setActive(true);
            animator.setPendingHide(false);
            view.setAnimationMode(1);
            animator.setStartTime(System.currentTimeMillis());
            invalidate();
        }
    }

    @Override
    public void onDragExit(DragView view) {
        if (getVisibility() == View.VISIBLE && dragEnabled) {
            // Restores full fill alpha and starts the pending-hide fade from now, with the drag
            // view in animation mode 0.
            maskRenderer.getFillPaint().setAlpha(255);
            animator.setActive(false);
            animator.setPendingHide(true);
            view.setAnimationMode(0);
            animator.setStartTime(System.currentTimeMillis());
            invalidate();
        }
    }

    @Override
    public boolean isAnimating() {
        return animator.isAnimating();
    }

    /**
     * Unhides the icon unless the bound item is locked; a locked item keeps its current hidden
     * state.
     */
    @Override
    public void onNewMaskRefresh() {
        //锁机
        if (launcherItem == null
                || !IntentExtraBuilder.getInstance().isLocked(mContext, launcherItem)) {
            iconTextDrawer.setIconHidden(false);
            invalidate();
        }
    }

    @Override
    public void onDynamicIconRefresh() {
        invalidate();
    }

	@Override
    public void onAppNameRefresh() {
        // The shadow colour is derived from the font colour through ColorUtil.invertColor. Both
        // colours go to the layout and its text paint, along with a 1 px offset shadow, the
        // configured size and the loaded font. The title is set again so the layout takes the text
        // with the new paint, and the layout is rebuilt afterwards.
        int mFontColor = PersonalSettings.getInstance().getFontAppColor();
        int shadowColor = ColorUtil.invertColor(255, mFontColor);

        maskRenderer.setColor(mFontColor);
        maskRenderer.setShadowColor(shadowColor);

        Paint p = maskRenderer.getTextPaint();
        p.setColor(mFontColor);
        p.setShadowLayer(1f, 1f, 1f, shadowColor);
        p.setTextSize(PersonalSettings.getInstance().getFontAppNameSize());
        FontLoader.applyFont(p);

        if (title != null) {
            setTitle(title);
        }
        updateLayout(getWidth(), getHeight());
        invalidate();
    }

    @Override
    public IconLayer getLayer() {
        return IconLayer.Prepare;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The item-specific receivers need launcherItem, which setTag fills in, so the tag must be
        // set before attaching for them to be registered. State receivers are always registered,
        // and onRefresh then loads the icon.
        if (launcherItem != null) {
            receiverHelper.registerPackageAddReceiver(mContext, launcherItem, this);
            receiverHelper.registerHintReceiver(mContext, launcherItem, this);
            receiverHelper.registerNewMaskReceiver(mContext, launcherItem, this);
        }

        receiverHelper.registerStateReceivers(mContext, launcherItem, this);

        onRefresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registrations in onAttachedToWindow.
        receiverHelper.unregisterAll(this);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 图标尚未加载时延迟重试
        if (iconBitmap == null) {
            // Until a bitmap exists nothing is drawn, and an IconMaskDelayedTask is posted 500 ms
            // later while drawRetries is below 3.
            if (drawRetries < 3) { //特殊情况再次绘制
                IconMaskDelayedTask task = new IconMaskDelayedTask(this);
                this.postDelayed(task, 500);
            }
        } else {
            drawRetries = 0;
            if (pressed) {
                pressed = false;
                iconMaskDrawer.scaleCanvas(canvas, maskRenderer.getCenterX(), maskRenderer.getCenterY());
            }
            // A hidden icon is also unhidden here once its item is no longer locked, so a lock
            // lifted elsewhere shows on the next draw.
            if (iconTextDrawer.getIconHidden()) {
                if (launcherItem == null
                        || !IntentExtraBuilder.getInstance().isLocked(mContext, launcherItem)) {
                    iconTextDrawer.setIconHidden(false);
                }
            }

            cacheManager.draw(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateLayout(right - left, bottom - top);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Press state changes only when the cell is not blocked, and the event is always passed on
        // to View.onTouchEvent, whose result is returned.
        if (!CellUtils.isBlocked(this)) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    pressed = true;
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    pressed = false;
                    invalidate();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    pressed = false;
                    invalidate();
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setTag(Object tag) {
        // The tag is stored first, then the decoration, lock and badge states are derived from it.
        // Last, the item used for receivers and lock checks is taken from it.
        super.setTag(tag);
        updateIconState(tag);
        updateLockState(tag);
        updateBadgeState(tag);

        launcherItem = LauncherIconHelper.asItem(tag);
    }

}
