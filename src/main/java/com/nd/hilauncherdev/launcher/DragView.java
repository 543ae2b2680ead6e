/*
 * Draws the floating image of an item being dragged in the launcher and drives its scale, position
 * and stack animations. The constructor takes the content view, strips and keeps its background,
 * and records the grab offset and base size; startDragInGroup adds the view to the parent layer
 * with its size and offset position, then flies the other items of a multi-item stack into it.
 * During the drag setPosition moves it through applyOffset, and onDraw paints it translucent,
 * scaled according to animationMode and with up to two ghost copies of the stack behind it.
 * animateStackIn flies copies into a destination page, and removeFromLayer restores the content's
 * background and takes the view out of the layer. setWorkspace must be called before widget
 * previews are sized or measured and before setAnimationMode.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.nd.hilauncherdev.app.view.AppDrawerIconMaskTextView;
import com.nd.hilauncherdev.drawer.item.DrawerItemBase;
import com.nd.hilauncherdev.drawer.view.DrawerSlidingView;
import com.nd.hilauncherdev.drawer.view.WidgetPreviewView;
import com.nd.hilauncherdev.folder.view.FolderBoxedViewGroup;
import com.nd.hilauncherdev.folder.view.FolderSlidingView;
import com.nd.hilauncherdev.framework.view.commonsliding.ScrollInfo;
import com.nd.hilauncherdev.framework.view.draggersliding.DragTarget;
import com.nd.hilauncherdev.kitset.DrawerToggler;
import com.nd.hilauncherdev.kitset.util.PaintFactory;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class DragView extends DragLayerView {

	/**
	 * Pixel size of a widget preview after fitting it to its span on the workspace; computed by
	 * computeWidgetSize.
	 */
	private int scaledWidth,  scaledHeight;
	
	private Workspace workspace;

	/**
	 * 0 grows from 0.75 back to initialScale over 255 ms and then stops scaling, 1 shrinks from
	 * initialScale toward 0.75, 2 holds finalScale and centres the view on the pointer, and 3
	 * holds the fixed scale set by scaleTo.
	 */
	private int animationMode;
	private long animationStartTime;
	protected float initialScale = 1.0f;
	private float finalScale = 1.0f;
	private float targetScale = 1.0f;
	/**
	 * -1 means onDraw applies no scale at all.
	 */
	private float currentScale = -1f;
	
	/**
	 * Intrinsic size of the preview drawable, filled once and defaulting to 100 when the preview
	 * reports no positive size.
	 */
	private int cellWidth, cellHeight;
	
	/**
	 * Held weakly so the preview drawable can be collected; every user fetches it again when the
	 * reference has been cleared.
	 */
	private WeakReference cachedDrawable = null;
	
	private boolean dropping = false;
	
	/**
	 * Set by removeFromLayer; stops non-widget drawing and lets releasePreview drop the cached
	 * drawable.
	 */
	protected boolean released = false;
	
	private Drawable originalBackground = null;
	
	/**
	 * While true the view does not follow the pointer in setPosition; the stack animation methods
	 * set it.
	 */
	boolean isPartOfGroup = false;
	boolean showStack = false;
	
	private int[] tmpLocation1 = new int[2];
	private int[] tmpLocation2 = new int[2];
	
	Handler handler = new Handler();
	
	public boolean scaling = false;

	public float scale;

	/**
	 * Grab point inside the content, subtracted from pointer coordinates so the item keeps its
	 * place under the finger.
	 */
	private int offsetX;

	private int offsetY;

	private int baseWidth;

	private int baseHeight;

	private Paint paint;

	/**
	 * DragTarget entries for every item dragged together; stack behaviour only starts once it
	 * holds more than one.
	 */
	private ArrayList stackItems;

	public DragView(Context context, View content, int x, int y, int _w, int _h) {
		this(context, content, x, y, _w, _h, null);
	}
	
	public DragView(Context context, View content, int x, int y, int _w, int _h, ArrayList stackItems) {
		super(context);
		
		scale = (0 + _w ) / _w;

		contentView = content;
		originalBackground = content.getBackground();
		// The background is kept so removeFromLayer can put it back on the content view.
		content.setBackgroundDrawable(null);

		offsetX = x + 0;
		offsetY = y + 0;

		baseWidth = _w;
		baseHeight = _h;

		paint = PaintFactory.createAntiAliasPaint();

		this.stackItems = stackItems;
	}

	/**
	 * Worked value with initialScale 1.0 after 127 ms: mode 1 gives 1 - 127 * 0.25 / 255 ≈ 0.8755,
	 * and the default branch gives 0.75 + 0.1245 ≈ 0.8745. Once mode 0 passes 255 ms it applies
	 * the last computed scale one final time and resets currentScale to -1, so later frames draw
	 * unscaled.
	 */
	private void applyScale(Canvas canvas) {
		long duration = System.currentTimeMillis() - animationStartTime;
		if (duration >= 255 && animationMode == 0) {
			canvas.scale(currentScale, currentScale);
			currentScale = -1;
			scaling = false;
		} else {
			if (animationMode == 3) {
				canvas.scale(targetScale, targetScale);
				scaling = false;
			} else {
				// linearly interpolate the scale
				if (animationMode == 1) {
					duration = Math.min(duration, 255);
					currentScale = initialScale - ((duration * (initialScale - 0.75f)) / 255);
				} else if (animationMode == 2) {
					currentScale = finalScale;
				} else {
					currentScale = 0.75f + ((duration * (initialScale - 0.75f)) / 255);
				}

				canvas.scale(currentScale, currentScale);
				scaling = true;
				// Each interpolating draw requests the next frame, so modes 1 and 2 keep
				// requesting redraws for as long as they stay active.
				invalidate();
			}
		}

	}

	private void startDrag(IBinder token, int x, int y, float scale) {
		parentLayer.addView(this);

		DrawerToggler.prepareView(this);

		CellLayoutParams lp = new CellLayoutParams(0, 0);
		// A widget preview is sized to its fitted scaled size; any other content keeps its own
		// laid-out size.
		if (isWidgetPreview()) {
			computeWidgetSize();
			lp.width = scaledWidth;
			lp.height = scaledHeight;
		} else {
			lp.width = contentView.getWidth();
			lp.height = contentView.getHeight();
		}
		
		int[] pos = new int[] { x, y };
		
		// Turns the pointer position into the view's top-left corner before it is stored in the
		// layout params.
		applyOffset(pos);
		
		lp.cellX = pos[0];
		lp.cellY = pos[1];

		setLayoutParams(lp);
	}

	private void drawWidgetPreview(Canvas canvas) {
		WidgetPreviewView widgetPreview = (WidgetPreviewView) contentView;
		
		int width = scaledWidth;
		int height = scaledHeight;
		
		// Fetches the preview again at the scaled size when nothing is cached or the weak
		// reference was cleared.
		if (cachedDrawable == null || cachedDrawable.get() == null) {
			Drawable d = widgetPreview.getPreviewDrawableSized(width, height);
			cachedDrawable = new WeakReference(d);
		}
		
		Drawable drawable = (Drawable) cachedDrawable.get();

		if (drawable != null) {
			drawable.setBounds(0, 0, width, height);
			if (paint != null)
				drawable.setColorFilter(paint.getColorFilter());
			drawable.draw(canvas);
		}
		// Runs after every draw but only frees the drawable once released is true.
		releasePreview();
	}

	private void measureScaled() {
		setMeasuredDimension(scaledWidth, scaledHeight);
	}

	private void releasePreview() {
		if (released && cachedDrawable != null
				&& cachedDrawable.get() != null) {
			((Drawable) cachedDrawable.get()).setCallback(null);
			cachedDrawable.clear();
			cachedDrawable = null;
		}
	}

	/**
	 * Fits the preview into its share of the first cell layout, scaled by the workspace scale,
	 * less 20 px. Example: width 1000, scale 0.8, colSpan 2 of 4 and drawable width 200 give (800
	 * - 20) * 2 / 4 / 200 = 1.95; height 1200, rowSpan 1 of 4 and drawable height 100 give 940 / 4
	 * / 100 = 2.35; the smaller factor, 1.95, yields 390 x 195.
	 */
	private void computeWidgetSize() {
		WidgetPreviewView widgetPreview = (WidgetPreviewView) contentView;
		if (cellWidth == 0 && widgetPreview != null) {
			cellWidth = widgetPreview.getDrawableWidth();
			cellWidth = cellWidth > 0 ? cellWidth : 100;
			cellHeight = widgetPreview.getDrawableHeight();
			cellHeight = cellHeight > 0 ? cellHeight : 100;
		}
		
		int cw = workspace.getCellLayoutAt(0).getWidth();
		int ch = workspace.getCellLayoutAt(0).getHeight();
		
		float s = workspace.getWorkspaceScale();
		DrawerItemBase listItem = (DrawerItemBase) widgetPreview.getTag();
		float w = ((cw * s) - 20) * listItem.getColSpan() / Launcher.maxWidgetSpanX / cellWidth;
		float h = ((ch * s) - 20) * listItem.getRowSpan() / Launcher.maxWidgetSpanY / cellHeight;
		// Taking the minimum keeps the aspect ratio of the drawable while fitting both dimensions.
		float scale = Math.min(w, h);
		scaledWidth = (int) (scale * cellWidth);
		scaledHeight = (int) (scale * cellHeight);
	}

	private void clearColorFilter() {
		if (isWidgetPreview()) {
			WidgetPreviewView widgetPreview = (WidgetPreviewView) contentView;
			if (cachedDrawable == null || cachedDrawable.get() == null) {
				cachedDrawable = new WeakReference(widgetPreview.getPreviewDrawableSized(
						scaledWidth, scaledHeight));
			}
			((Drawable) cachedDrawable.get()).setColorFilter(null);
		}
	}

	@Override
	public void removeFromLayer() {

		// Gives back the background that the constructor took off the content view.
		contentView.setBackgroundDrawable(originalBackground);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			parentLayer.removeView(this);
		} else {
			// API 18 and above: remove after a delay
			handler.postDelayed(new DragViewRemoveRunnable(this), 600);
		}
		
		
		// released must be set before releasePreview, which does nothing while it is false.
		released = true;

		// clearColorFilter may fetch the preview again, so it runs before releasePreview frees it.
		clearColorFilter();

		releasePreview();
		
		System.gc();
	}

	public void setFinalScale(float f) {
		finalScale = f;
	}

	public void setAnimationMode(int mode) {
		// dropping follows the requested mode even when drag animation is disabled, in which case
		// the mode and start time stay unchanged.
		if (mode == 1)
			dropping = true;
		else
			dropping = false;

		if (!workspace.isDragAnimationDisabled()) {
			animationStartTime = System.currentTimeMillis();
			animationMode = mode;
			// Restarts the interpolation from initialScale with a fresh start time.
			currentScale = initialScale;
			invalidate();
		}

	}

	/**
	 * 更新view的位置
	 * <br/> @param x
	 * <br/> @param y
	 */
	@Override
	public void setPosition(int x, int y) {
		// Ignored while a stack animation holds the view in place.
		if (!isPartOfGroup) {
			CellLayoutParams lp = (CellLayoutParams) getLayoutParams();
			if (lp != null) {
				int[] pt = new int[] { x, y };
				applyOffset(pt);
				lp.cellX = pt[0];
				lp.cellY = pt[1];
				requestLayout();
			}

		}
	}

	/**
	 * Mode 2 centres on the final scaled size, e.g. a 96 px base at finalScale 1.5 is 144 px wide,
	 * so 72 is subtracted; widget previews centre on their scaled size; any other view subtracts
	 * the grab offset.
	 */
	protected void applyOffset(int[] xOffset) {
		if (animationMode == 2) {
			int contentWidth = (int) (baseWidth * finalScale);
			int contentHeight = (int) (baseHeight * finalScale);

			xOffset[0] -= contentWidth / 2;
			xOffset[1] -= contentHeight / 2;

		} else if (isWidgetPreview()) {
			xOffset[0] -= scaledWidth / 2;
			xOffset[1] -= scaledHeight / 2;
		} else {
			xOffset[0] -= offsetX;
			xOffset[1] -= offsetY;
		}
	}

	/**
	 * Animate the stacked items from this DragView into the page at index.
	 * 
	 * <br/> @param index
	 * <br/> @param group
	 * <br/> @param ignoreDrag
	 * <br/> @param animateStack
	 */
	public void animateStackIn(int index, ViewGroup group, boolean ignoreDrag,
			boolean animateStack) {

		// The group's force-visible flag is cleared first and only set again when there is a stack
		// to animate.
		isPartOfGroup = false;
		if (group instanceof DrawerSlidingView)
			((DrawerSlidingView) group).setForceVisible(isPartOfGroup);
		else if (group instanceof FolderSlidingView)
			((FolderSlidingView) group).setForceVisible(isPartOfGroup);

		if (stackItems == null || stackItems.size() <= 1)
			return;
		isPartOfGroup = true;
		if (group instanceof DrawerSlidingView)
			((DrawerSlidingView) group).setForceVisible(isPartOfGroup);
		else if (group instanceof FolderSlidingView)
			((FolderSlidingView) group).setForceVisible(isPartOfGroup);

		// The first child of the target page is the reference whose bounds place each copy.
		ViewGroup dstParent = (ViewGroup) group.getChildAt(index);
		View dragViewSrc = dstParent.getChildAt(0);

		for (int i = 0; i < stackItems.size(); i++) {
			final DragTarget pair = (DragTarget) stackItems.get(i);

			View srcView = pair.getView();
			ItemInfo ghostItemInfo = pair.getTarget();

			// With ignoreDrag the dragged item itself gets no copy.
			if (ignoreDrag) {
				if (srcView == contentView)
					continue;
			}
			final View dragViewDst = dstParent;
			if (dragViewDst == null)
				break;
			
			final View dragView;
			// Only app icons and folders get a copy; the first item of any other type ends the
			// loop.
			if (srcView instanceof AppDrawerIconMaskTextView || srcView instanceof FolderBoxedViewGroup) {
				dragView = (AppDrawerIconMaskTextView) LayoutInflater.from(mContext)
						.inflate(R.layout.drawer_application_boxed, dstParent, false);
				((AppDrawerIconMaskTextView) dragView)
						.setPageIndex(ghostItemInfo.pageIndex);
				((AppDrawerIconMaskTextView) dragView)
						.setSlideCount(ghostItemInfo.slideCount);
				dragView.setTag(ghostItemInfo);
				((AppDrawerIconMaskTextView) dragView)
						.setFocused(ghostItemInfo.focused);
				((AppDrawerIconMaskTextView) dragView).setBadgeVisible(true);
				((AppDrawerIconMaskTextView) dragView).setStackMode(true);

				// Shifts the reference bounds by the screen offset between this drag view and the
				// reference, then 5 dp right and 5 dp up.
				this.getLocationOnScreen(tmpLocation1);
				
				dragViewSrc.getLocationOnScreen(tmpLocation2);

				// Initialize the animated view in the right location and add
				// it to the parent
				dragView.layout(dragViewSrc.getLeft()
						+ (tmpLocation1[0] - tmpLocation2[0])
						+ ScreenMetrics.dipToPx(mContext, 5.0f), dragViewSrc.getTop()
						+ (tmpLocation1[1] - tmpLocation2[1])
						- ScreenMetrics.dipToPx(mContext, 5.0f), dragViewSrc.getRight()
						+ (tmpLocation1[0] - tmpLocation2[0])
						+ ScreenMetrics.dipToPx(mContext, 5.0f), dragViewSrc.getBottom()
						+ (tmpLocation1[1] - tmpLocation2[1])
						- ScreenMetrics.dipToPx(mContext, 5.0f));

				dstParent.addView(dragView);
			} else {
				dragView = null;
			}

			if (dragView == null)
				break;

			// These alias the shared temp arrays, so the positions read above are overwritten
			// here.
			int[] drawLocation1 = tmpLocation1;
			int[] drawLocation2 = tmpLocation2;
			// Extract the position of the srcView relative to the new view in
			// dest coordinates.
			dragView.getLocationOnScreen(drawLocation1);
			srcView.getLocationOnScreen(drawLocation2);

			AnimationSet animationSet = new AnimationSet(true);
			int duration = 300;
			// Moves the copy from where it was placed toward the source item's screen position,
			// scaling up to full size around that point and fading in over 300 ms; fill-after
			// keeps the end state.
			TranslateAnimation translateAnimation = new TranslateAnimation(
					0, drawLocation2[0] - drawLocation1[0], 0,
					drawLocation2[1] - drawLocation1[1]);
			ScaleAnimation scaleAnimation = new ScaleAnimation(scale, 1,
					scale, 1, Animation.ABSOLUTE,
					drawLocation2[0] - drawLocation1[0], Animation.ABSOLUTE,
					drawLocation2[1] - drawLocation1[1]);
			AlphaAnimation alphaAnimation = new AlphaAnimation(0.60784316f, 1);

			animationSet.addAnimation(translateAnimation);
			animationSet.addAnimation(scaleAnimation);
			animationSet.addAnimation(alphaAnimation);

			animationSet.setDuration(duration);
			animationSet.setFillAfter(true);

			// The listener receives the item's index and the animateStack flag.
			animationSet.setAnimationListener(new FolderAnimationListener(
					this, i, animateStack, group, dragView, (ViewGroup) dragViewDst,
					srcView));

			dragView.startAnimation(animationSet);
		}
	}

	public void setPaint(Paint paint) {
		setPaint(paint, true);
	}
	
	/**
	 * A null paint is replaced by a new anti-aliased paint, so paint is never left null by this
	 * method.
	 */
	public void setPaint(Paint paint, boolean invalidate) {
		if (paint != null) {
			this.paint = paint;
		} else {
			this.paint = PaintFactory.createAntiAliasPaint();
		}
		if (invalidate)
			invalidate();
	}

	public Paint getPaint() {
		return paint;
	}

	/**
	 * Mode 3 makes applyScale use targetScale on every draw without interpolating.
	 */
	public void scaleTo(float toScale) {
		targetScale = toScale;
		currentScale = targetScale;
		animationMode = 3;
	}

	public float getCurrentScale() {
		return currentScale;
	}

	/**
	 * Animate the accompanying views (when dragging a stack) into this
	 * DragView.
	 * <br/> @param dropView
	 */
	public void animateStackOut(ViewGroup dropView) {

		// A single item or no stack needs no fly-in.
		if (stackItems == null || stackItems.size() <= 1)
			return;
		isPartOfGroup = true;

		if (dropView instanceof DrawerSlidingView)
			((DrawerSlidingView) dropView).setForceVisible(isPartOfGroup);
		else if (dropView instanceof FolderSlidingView)
			((FolderSlidingView) dropView).setForceVisible(isPartOfGroup);

		// Slide count of the dragged item, used to place items from other slides relative to it.
		int offset = 0;
		if (contentView instanceof AppDrawerIconMaskTextView || contentView instanceof FolderBoxedViewGroup) {
			offset = ((ScrollInfo) contentView.getTag(R.id.cell_layoutparams)).slideCount;
		}

		ViewGroup batchParent = (ViewGroup) contentView.getParent();

		for (int i = 0; i < stackItems.size(); i++) {
			final DragTarget pair = (DragTarget) stackItems.get(i);
			View srcView = pair.getView();
			ItemInfo ghostItemInfo = pair.getTarget();

			// The dragged item is already shown by this view.
			if (srcView == contentView)
				continue;

			final ViewGroup dragViewDst = batchParent;
			if (dragViewDst == null)
				break;

			final View dragView;
			if (srcView instanceof AppDrawerIconMaskTextView || srcView instanceof FolderBoxedViewGroup) {
				dragView = (AppDrawerIconMaskTextView) LayoutInflater.from(mContext)
						.inflate(R.layout.drawer_application_boxed, batchParent, false);
				((AppDrawerIconMaskTextView) dragView)
						.setPageIndex(ghostItemInfo.pageIndex);
				((AppDrawerIconMaskTextView) dragView)
						.setSlideCount(ghostItemInfo.slideCount);
				dragView.setTag(ghostItemInfo);
				((AppDrawerIconMaskTextView) dragView)
						.setFocused(ghostItemInfo.focused);
				((AppDrawerIconMaskTextView) dragView).setBadgeVisible(true);
				((AppDrawerIconMaskTextView) dragView).setStackMode(true);

				// Items on other slides are shifted by whole screen widths, e.g. the dragged item
				// on slide 1 and this one on slide 3 with a 720 px screen puts the copy 1440 px to
				// the right.
				int count = ((ScrollInfo) srcView.getTag(R.id.cell_layoutparams)).slideCount;
				dragView.layout(srcView.getLeft() + (count - offset)
						* ScreenMetrics.getScreenWidth(mContext),
						srcView.getTop(), srcView.getRight()
								+ (count - offset)
								* ScreenMetrics.getScreenWidth(mContext),
						srcView.getBottom());

				batchParent.addView(dragView);
			} else {
				dragView = null;
			}

			if (dragView == null)
				break;

			int[] drawLocation1 = tmpLocation1;
			int[] drawLocation2 = tmpLocation2;
			contentView.getLocationOnScreen(drawLocation1);
			srcView.getLocationOnScreen(drawLocation2);

			AnimationSet animationSet = new AnimationSet(true);
			int duration = 300;

			// Flies the copy toward the drag view's screen position, offset 5 dp right and up,
			// shrinking toward scale and fading to partial alpha over 300 ms.
			TranslateAnimation translateAnimation = new TranslateAnimation(0,
					drawLocation1[0] - drawLocation2[0]
							+ ScreenMetrics.dipToPx(mContext, 5.0f),
					0,
					drawLocation1[1] - drawLocation2[1]
							- ScreenMetrics.dipToPx(mContext, 5.0f));
			ScaleAnimation scaleAnimation = new ScaleAnimation(1, scale, 1,
					scale, Animation.ABSOLUTE, drawLocation1[0]
							- drawLocation2[0], Animation.ABSOLUTE,
					drawLocation1[1] - drawLocation2[1]);

			AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.60784316f);
			animationSet.addAnimation(translateAnimation);
			animationSet.addAnimation(scaleAnimation);
			animationSet.addAnimation(alphaAnimation);
			
			animationSet.setDuration(duration);
			animationSet.setFillAfter(true);
			animationSet.setAnimationListener(new DragAnimationEndListener(this,
					dragView, batchParent, dropView));
			dragView.startAnimation(animationSet);

		}

	}
	
	/**
	 * Based on getBounds, so it needs the layout params to be set.
	 */
	public int[] getCenter() {
		return new int[] {
				getBounds().centerX(), getBounds().centerY()
		};
	}

	public void startDragInGroup(ViewGroup group, IBinder token, int x, int y, float scale) {
		// Clears the group's force-visible flag before the drag starts; animateStackOut sets it
		// again for a stack.
		isPartOfGroup = false;
		if (group instanceof DrawerSlidingView)
			((DrawerSlidingView) group).setForceVisible(isPartOfGroup);
		else if (group instanceof FolderSlidingView)
			((FolderSlidingView) group).setForceVisible(isPartOfGroup);

		startDrag(token, x, y, scale);
		animateStackOut(group);
	}

	@Override
	public void setParentLayer(DragLayer layer) {
		parentLayer = layer;
	}

	public void setWorkspace(Workspace workspace) {
		this.workspace = workspace;
	}

	public void setStackItems(ArrayList stackItems) {
		this.stackItems = stackItems;
	}

	/**
	 * Requires layout params, which are set once the drag has started.
	 */
	public int[] getPosition() {
		CellLayoutParams lp = (CellLayoutParams) getLayoutParams();
		return new int[] { lp.cellX, lp.cellY };
	}

	/**
	 * Uses the base size, or for a widget preview its span share of the first cell layout without
	 * the workspace scale, e.g. width 1000 with colSpan 2 of 4 gives 500.
	 */
	public Rect getBounds() {
		int w = baseWidth;
		int h = baseHeight;

		if (isWidgetPreview()) {
			WidgetPreviewView widgetPreview = (WidgetPreviewView) contentView;
			DrawerItemBase listItem = (DrawerItemBase) widgetPreview.getTag();
			
			int cw = workspace.getCellLayoutAt(0).getWidth();
			int ch = workspace.getCellLayoutAt(0).getHeight();

			w = cw * listItem.getColSpan() / Launcher.maxWidgetSpanX;
			h = ch * listItem.getRowSpan() / Launcher.maxWidgetSpanY;
		}
		CellLayoutParams lp = (CellLayoutParams) getLayoutParams();
		return new Rect(lp.cellX, lp.cellY, lp.cellX + w, lp.cellY + h);
	}

	public boolean isWidgetPreview() {
		if (contentView != null && (contentView instanceof WidgetPreviewView)) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isDropping() {
		return dropping;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Widget previews are drawn even after release; other content draws nothing once released.
		if (isWidgetPreview()) {
			drawWidgetPreview(canvas);
		} else {
			if (released)
				return;
			if (contentView != null) {
				int alpha = paint.getAlpha();
				// saveLayer with alpha 155 makes everything drawn below translucent; the paint's
				// own alpha is restored at the end.
				paint.setAlpha(155);
				canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas
						.getHeight()), paint, Canvas.ALL_SAVE_FLAG);

				if (currentScale != -1) {
					// 计算并设置缩放
					applyScale(canvas);
				}

				// Walks back from index min(size, 3) - 1 and draws at most two ghosts other than
				// the dragged view, offset 5 dp times the index right and up; e.g. five items with
				// the content at index 0 draw items 2 and 1 at 10 dp and 5 dp.
				if (stackItems != null && stackItems.size() > 1 && showStack) {
					int count = Math.min(stackItems.size(), 3) - 1;
					int used = 2;
					for (int i = count; i >= 0 && used > 0; i--) {

						DragTarget pair = (DragTarget) stackItems.get(i);
						View ghostView = pair.getView();
						if (ghostView == contentView)
							continue;
						canvas.save();
						canvas.translate(ScreenMetrics.dipToPx(mContext, 5.0f) * i,
								-ScreenMetrics.dipToPx(mContext, 5.0f) * i);
						// Badges are hidden only while the ghost draws and are shown again right
						// after, so the real views keep them.
						if (ghostView instanceof AppDrawerIconMaskTextView) {
							((AppDrawerIconMaskTextView) ghostView).setBadgeVisible(false);
						} else if (ghostView instanceof FolderBoxedViewGroup) {
							// remove badge，draw it ,make sure the stack has no
							// badge
							((ImageView) ghostView.findViewById(R.id.drawer_folder_badge_btn))
									.setVisibility(View.INVISIBLE);
						}

						ghostView.draw(canvas);
						if (ghostView instanceof AppDrawerIconMaskTextView) {
							((AppDrawerIconMaskTextView) ghostView).setBadgeVisible(true);
						} else if (ghostView instanceof FolderBoxedViewGroup) {
							((ImageView) ghostView.findViewById(R.id.drawer_folder_badge_btn))
									.setVisibility(View.VISIBLE);
						}

						canvas.restore();
						used--;
					}
				}
				// The dragged content is drawn last so it sits on top of the ghosts.
				contentView.draw(canvas);
				paint.setAlpha(alpha);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (contentView != null) {
			// A widget preview measures to its fitted scaled size rather than the content's own
			// size.
			if (isWidgetPreview()) {
				measureScaled();
			} else {
				setMeasuredDimension(contentView.getWidth(), contentView.getHeight());
			}
		}
	}
}
