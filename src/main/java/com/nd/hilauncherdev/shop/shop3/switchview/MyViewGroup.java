/*
 * Shows its children as full-width pages laid side by side and pages between them by scrolling its
 * own content. onTouchEvent lets a drag past the touch slop follow the finger. On release,
 * snapToPage picks a page by fling speed or by nearness and animates there through the Scroller,
 * which computeScroll steps frame by frame. A tap with no drag calls the close listener instead.
 * Every page change, instant or animated, goes through onPageShown.
 */
package com.nd.hilauncherdev.shop.shop3.switchview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Scroller;
import com.nd.android.pandahome.hd.R;

/**
 * 横向翻页的大图浏览: 每个子视图占满一页, 左右滑动翻页, 轻点关闭.
 * 翻到一页时, 尚未载入的大图 (tag large_image_load_success 为 "false") 在后台载入.
 */
public class MyViewGroup extends ViewGroup {

	/**
	 * Fling threshold in pixels per second, since the tracker's velocity is computed per 1000 ms;
	 * a slower release snaps to the nearest page.
	 */
	private static final int SNAP_VELOCITY = 600;

	final Handler handler = new Handler();

	private final Scroller scroller;

	private VelocityTracker velocityTracker;

	private final int touchSlop;

	private float downX;

	private float lastX;

	private boolean dragging;

	private int currentPage = 0;

	private CloseListener closeListener;

	private PageChangeListener pageChangeListener;

	public MyViewGroup(Context context) {
		this(context, null);
	}

	public MyViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setCloseListener(CloseListener listener) {
		this.closeListener = listener;
	}

	public void setPageChangeListener(PageChangeListener listener) {
		this.pageChangeListener = listener;
	}

	public void scrollToPage(int page) {
		if (getChildCount() == 0)
			return;
		page = Math.max(0, Math.min(page, getChildCount() - 1));
		scrollTo(page * getWidth(), 0);
		onPageShown(page);
	}

	private void snapToPage(int page) {
		page = Math.max(0, Math.min(page, getChildCount() - 1));
		int dx = page * getWidth() - getScrollX();
		// The duration is twice the distance in milliseconds, capped at 600, so 150 px takes 300
		// ms and 480 px takes 600 ms.
		scroller.startScroll(getScrollX(), 0, dx, 0, Math.min(Math.abs(dx) * 2, 600));
		invalidate();
		onPageShown(page);
	}

	private void onPageShown(int page) {
		currentPage = page;
		View child = getChildAt(page);
		// The child is marked "loading" before the thread starts, so showing the page again does
		// not start a second load; the child's keyless tag must hold the image's source String.
		if (child instanceof ImageView && "false".equals(child.getTag(R.id.large_image_load_success))) {
			child.setTag(R.id.large_image_load_success, "loading");
			new ImageLoadThread(this, (String) child.getTag(), (ImageView) child).start();
		}
		if (pageChangeListener != null)
			pageChangeListener.onPageChanged(page);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Claims every touch, so children never receive one; drags and taps are all handled below.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (velocityTracker == null)
			velocityTracker = VelocityTracker.obtain();
		velocityTracker.addMovement(event);
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished())
				scroller.abortAnimation();
			downX = lastX = x;
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.abs(x - downX) > touchSlop)
				dragging = true;
			if (dragging) {
				int max = Math.max(0, (getChildCount() - 1) * getWidth());
				// Content moves opposite to the finger: a finger moving 20 px right lowers the
				// scroll by 20, clamped to 0..max.
				int target = (int) (getScrollX() + lastX - x);
				scrollTo(Math.max(0, Math.min(target, max)), 0);
			}
			lastX = x;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Only a release without a drag closes; a cancel that never became a drag just resets
			// the tracker.
			if (!dragging) {
				if (event.getAction() == MotionEvent.ACTION_UP && closeListener != null)
					closeListener.close();
			} else {
				velocityTracker.computeCurrentVelocity(1000);
				float velocity = velocityTracker.getXVelocity();
				if (velocity > SNAP_VELOCITY)
					snapToPage(currentPage - 1);
				else if (velocity < -SNAP_VELOCITY)
					snapToPage(currentPage + 1);
				else
					snapToPage((getScrollX() + getWidth() / 2) / Math.max(1, getWidth()));
			}
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		default:
			break;
		}
		return true;
	}
}
