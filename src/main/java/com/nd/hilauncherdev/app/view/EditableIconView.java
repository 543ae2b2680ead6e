/*
 * Draws edit-mode decorations for an icon cell and tracks touches on them. The protected helpers
 * draw a normal or active edit button, a pressed overlay, a badge and a red corner label. Each
 * bitmap is decoded on demand, held through a WeakReference and recycled once its feature is
 * hidden. In edit mode, onTouchEvent hit-tests the button area built by drawNormalIcon, posts a
 * LongPressTask after a delay and a ResetTask after release; outside edit mode touches get default
 * View handling. A tag of kind 1 locks the view, which hides the button.
 */
package com.nd.hilauncherdev.app.view;

import com.nd.android.pandahome.hd.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingView;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class EditableIconView extends View {
	/**
	 * Weakly held bitmaps, decoded again when the collector clears them or they have been
	 * recycled.
	 */
	private WeakReference cornerCache;
	private boolean badgeVisible = false;
	private WeakReference badgeCache;
	private boolean cornerVisible = false;
	protected boolean editMode = false;

	public EditableIconView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public EditableIconView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EditableIconView(Context context) {
		super(context);
	}

	/**
	 * Button hit area. It stays empty until drawNormalIcon fills it, and while empty every hit
	 * test fails.
	 */
	protected Rect hitRect = new Rect();
	private int touchPadding = 3;
	protected boolean pressed = false;
	protected boolean locked = false;
	private final long longPressDelay = 150L;
	private boolean longPressed = false;
	private Handler handler;
	private Runnable longPressTask;
	/**
	 * pendingFlag is true from a down until its up or cancel. cancelFlag is cleared on each down;
	 * when it is set at release, the release skips default handling.
	 */
	AtomicBoolean pendingFlag = new AtomicBoolean(false);
	AtomicBoolean cancelFlag = new AtomicBoolean(false);
	private Paint drawPaint = new Paint();
	protected WeakReference normalCache;
	protected WeakReference activeCache;
	/**
	 * True when the current press started inside hitRect; drawNormalIcon then shows the active
	 * bitmap.
	 */
	protected boolean pressedState = false;
	protected WeakReference pressedCache;
	CommonSlidingView slidingView;

	{
		// The instance initializer runs in every constructor, binding the Handler to the
		// constructing thread's looper and creating one long-press task reused for all presses.
		handler = new Handler();
		longPressTask = new LongPressTask(this);
	}

	private boolean hitTest(int x, int y) {
		return hitRect != null && hitRect.contains(x, y);
	}

	/**
	 * While visible, shows the new-installed flag at the top-right corner. When hidden, it
	 * recycles and forgets the cached bitmap, so the next show decodes it again.
	 */
	protected void drawBadge(Canvas canvas) {
		if (badgeVisible) {
			Bitmap bitmap = badgeCache == null ? null : (Bitmap) badgeCache.get();
			if (bitmap == null || bitmap.isRecycled()) {
				bitmap = BitmapFactory.decodeResource(
						this.mContext.getResources(),
						R.drawable.drawer_new_installed_flag);
				badgeCache = new WeakReference(bitmap);
			}

			float left = getWidth() - bitmap.getWidth();
			canvas.drawBitmap(bitmap, left, 0.0F, null);
		} else {
			if (badgeCache != null && badgeCache.get() != null) {
				((Bitmap) badgeCache.get()).recycle();
				badgeCache.clear();
			}

			badgeCache = null;
		}
	}

	/**
	 * Draws the button only in edit mode on an unlocked view; otherwise it recycles both cached
	 * bitmaps and drops them. It draws at the padding offset, showing the active bitmap while the
	 * press began on the button and the normal one otherwise.
	 */
	protected void drawNormalIcon(Canvas canvas, float left, float top,
			int normalIconRes, int activeIconRes) {
		if ((!this.editMode) || (this.locked)) {
			if (this.normalCache != null && this.normalCache.get() != null)
				((Bitmap) this.normalCache.get()).recycle();

			this.normalCache = null;

			if (this.activeCache != null && this.activeCache.get() != null)
				((Bitmap) this.activeCache.get()).recycle();

			this.activeCache = null;
		} else {
			Bitmap bitmap = null;

			if (!this.pressedState) {
				if ((this.normalCache == null)
						|| (this.normalCache.get() == null)
						|| (((Bitmap) this.normalCache.get()).isRecycled())) {
					bitmap = BitmapFactory.decodeResource(
							this.mContext.getResources(), normalIconRes);
					this.normalCache = new WeakReference(bitmap);
				}

				bitmap = (Bitmap) this.normalCache.get();
			} else {
				if ((this.activeCache == null)
						|| (this.activeCache.get() == null)
						|| (((Bitmap) this.activeCache.get()).isRecycled())) {
					bitmap = BitmapFactory.decodeResource(
							this.mContext.getResources(), activeIconRes);
					this.activeCache = new WeakReference(bitmap);
				}

				bitmap = (Bitmap) this.activeCache.get();
			}

			// A press outside the button dims the normal bitmap to alpha 155 of 255.
			if ((this.pressed) && (!this.pressedState)) {
				this.drawPaint.setAlpha(155);
			} else {
				this.drawPaint.setAlpha(255);
			}

			canvas.drawBitmap(bitmap, getPaddingLeft(), getPaddingTop(),
					this.drawPaint);

			// The hit area is built once from the first overlay bitmap, widened by touchPadding.
			// drawPressedOverlay clears it so it gets rebuilt.
			if (this.hitRect.isEmpty()) {
				// Example: padding 4, touchPadding 3 and a 20 x 20 bitmap give left and top 1,
				// right and bottom 1 + 20 + 3 = 24.
				this.hitRect.top = (getPaddingTop() - this.touchPadding);
				this.hitRect.left = (getPaddingLeft() - this.touchPadding);
				this.hitRect.right = (this.hitRect.left + bitmap.getWidth() + this.touchPadding);
				this.hitRect.bottom = (this.hitRect.top + bitmap.getHeight() + this.touchPadding);
			}
		}
	}

	/**
	 * In edit mode, draws the pressed overlay at the padding offset and empties hitRect. Outside
	 * edit mode, it recycles and drops the cached overlay.
	 */
	protected void drawPressedOverlay(Canvas canvas, float left, float top,
			int iconRes, Paint paint) {
		if (this.editMode) {
			if ((this.pressedCache == null)
					|| (this.pressedCache.get() == null)
					|| (((Bitmap) this.pressedCache.get()).isRecycled())) {
				Bitmap bitmap = BitmapFactory.decodeResource(
						this.mContext.getResources(), iconRes);
				this.pressedCache = new WeakReference(bitmap);
			}

			canvas.drawBitmap((Bitmap) this.pressedCache.get(),
					getPaddingLeft(), getPaddingTop(), paint);
			this.hitRect.setEmpty();
		} else {
			if (this.pressedCache != null && this.pressedCache.get() != null)
				((Bitmap) this.pressedCache.get()).recycle();

			this.pressedCache = null;
		}
	}

	public void setSlidingView(CommonSlidingView slidingView) {
		this.slidingView = slidingView;
	}

	/**
	 * Follows the same show, decode and recycle pattern as drawBadge, using the red new-label
	 * drawable.
	 */
	protected void drawCorner(Canvas canvas) {
		if (cornerVisible) {
			if (cornerCache == null || cornerCache.get() == null
					|| ((Bitmap) cornerCache.get()).isRecycled()) {
				Bitmap bitmap = BitmapFactory.decodeResource(
						this.mContext.getResources(),
						R.drawable.new_label_red);
				cornerCache = new WeakReference(bitmap);
			}

			float left = getWidth() - ((Bitmap) cornerCache.get()).getWidth();
			canvas.drawBitmap((Bitmap) cornerCache.get(), left, 0.0F, null);
		} else {
			if (cornerCache != null && cornerCache.get() != null) {
				((Bitmap) cornerCache.get()).recycle();
				cornerCache.clear();
			}

			cornerCache = null;
		}
	}

	/**
	 * postInvalidate lets these setters be called from any thread.
	 */
	public void setBadgeVisible(boolean visible) {
		this.badgeVisible = visible;
		postInvalidate();
	}

	public void setCornerVisible(boolean visible) {
		this.cornerVisible = visible;
		postInvalidate();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		Object tag = getTag();

		if ((tag != null) && (tag instanceof ShortcutInfo2)) {
			ShortcutInfo2 itemInfo = (ShortcutInfo2) tag;
			// Only ShortcutInfo2 tags update the lock; other tags keep the previous value.
			this.locked = (itemInfo.kind == 1);
		}
	}

	/**
	 * Edit mode removes the selector background, and leaving edit mode restores it.
	 */
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;

		if (this.editMode)
			setBackgroundResource(0);
		else {
			setBackgroundResource(R.drawable.drawer_selector);
		}

		postInvalidate();
	}

	public boolean isLongPressed() {
		return this.longPressed;
	}

	@Override
	public void setSelected(boolean selected) {
		// In edit mode only a selected view gets the selector background.
		if ((this.editMode) && (!selected)) {
			setBackgroundResource(0);
		} else {
			setBackgroundResource(R.drawable.drawer_selector);
		}

		super.setSelected(selected);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = true;

		if (!this.editMode) {
			return super.onTouchEvent(event);
		}

		// Down arms the long-press task after 150 ms.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.pendingFlag.set(true);
			this.cancelFlag.set(false);
			this.pressed = true;
			this.longPressed = false;
			// Whether the down landed on the button decides which bitmap the next draw shows.
			this.pressedState = hitTest((int) event.getX(), (int) event.getY());
			invalidate();
			this.handler.postDelayed(this.longPressTask, 150L);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Release updates happen while holding the pendingFlag lock. longPressed records
			// whether the release landed on the button area, and isLongPressed reports it.
			synchronized (this.pendingFlag) {
				this.pendingFlag.set(false);
				this.pressed = false;
				this.pressedState = false;
				this.longPressed = hitTest((int) event.getX(),
						(int) event.getY());
				this.handler.removeCallbacks(this.longPressTask);
				// A fresh ResetTask runs 50 ms after each release.
				this.handler.postDelayed(new ResetTask(this), 50L);
				// When cancelFlag has been set, the release is consumed here and never reaches
				// View.onTouchEvent.
				if (this.cancelFlag.get()) {
					return result;
				}
			}
			break;
		default:
			break;
		}

		return super.onTouchEvent(event);
	}
}
