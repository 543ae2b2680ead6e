/*
 * Draws a horizontal track with a highlight segment that follows a scroll target, one segment per
 * page. In reverse mode, read from the screen-navigation setting, it also draws a light icon to
 * the left of the track. setSegmentCount must be called with a nonzero count before the first
 * measure, because layoutBars divides by it. setProgress turns a scroll position into the
 * highlight's x. onThemeChanged reloads the track and highlight drawables and is registered with
 * ThemeChangeRegistry while the view is attached. Touches are handled only in reverse mode, where
 * lifting a finger inside the light calls the launcher's workspace layer.
 */
package com.nd.hilauncherdev.framework.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.settings.PersonalSettings;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.helper.ThemeChangeListener;
import com.nd.hilauncherdev.theme.helper.ThemeChangeRegistry;

public class LineLightBar extends View implements ThemeChangeListener {

	private Drawable trackDrawable;
	private Drawable highlightDrawable;
	private Drawable lightDrawable;
	private int segmentCount;
	/**
	 * Equals 1/segmentCount; setProgress multiplies by it to turn a scroll distance into one
	 * segment's share.
	 */
	private float segmentScale;
	private View scrollTarget;
	private Rect lightBounds;
	private int segmentWidth;
	private int highlightHeight;
	private int trackHeight;
	private int lightWidth;
	private int lightHeight;
	private int highlightY;
	private int trackY;
	private int highlightOffset;
	/**
	 * Last scroll position passed to setProgress, kept so refresh can place the highlight again.
	 */
	private int progress;
	private boolean reverse;
	/**
	 * Gap between the light and the track, 35% of the light's width.
	 */
	private int lightPadding;
	private Launcher launcher;
	private boolean touching = false;

	private int measuredWidth;
	private int measuredHeight;
	private int trackWidth;

	public LineLightBar(Context context) {
		super(context);
		init(context);
	}

	public LineLightBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LineLightBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * reverse and the light's sizes must be set before onThemeChanged, which uses them. trackWidth
	 * is still 0 here, so the bounds set now only become real after the first measure.
	 */
	private void init(Context context) {
		Resources resources = context.getResources();
		PersonalSettings setting = PersonalSettings.getInstance();
		reverse = setting.isScreenNavigationViewShown();
		lightDrawable = resources
				.getDrawable(R.drawable.workspace_icon_grid_light);
		lightWidth = lightDrawable.getIntrinsicWidth();
		lightHeight = lightDrawable.getIntrinsicHeight();
		lightBounds = new Rect(0, 0, lightWidth, lightHeight);
		lightPadding = (int) (lightWidth * 0.35f);
		onThemeChanged();
	}

	/**
	 * In reverse mode the track starts after the light and its padding and is narrowed by them.
	 * For example, width 500 and a 40 px light give padding 14 and a 446 px track starting at x
	 * 54. trackY and highlightY are half of each drawable's height. The highlight's bounds are
	 * left to setProgress.
	 */
	private void layoutBars() {
		if (reverse) {
			trackWidth = measuredWidth - lightWidth - lightPadding;
		} else {
			trackWidth = measuredWidth;
		}
		segmentWidth = trackWidth / segmentCount;
		trackY = trackHeight / 2;
		highlightY = highlightHeight / 2;

		if (reverse) {
			trackDrawable.setBounds(lightWidth + lightPadding, trackY,
					lightWidth + lightPadding + trackWidth, trackY + trackHeight);
			lightDrawable.setBounds(0, 0, lightWidth, lightHeight);
		} else {
			trackDrawable.setBounds(0, trackY, trackWidth, trackY + trackHeight);
			lightDrawable.setBounds(0, 0, lightWidth, lightHeight);
		}
	}

	/**
	 * Re-reads the setting, lays the bars out again and reapplies the stored progress so the
	 * highlight matches the new mode.
	 */
	public void refresh() {
		PersonalSettings setting = PersonalSettings.getInstance();
		reverse = setting.isScreenNavigationViewShown();
		layoutBars();
		setProgress(progress);
	}

	/**
	 * segmentWidth uses the current trackWidth, which is 0 before the first measure; layoutBars
	 * recomputes it when measuring.
	 */
	public void setSegmentCount(int results) {
		segmentCount = results;
		segmentWidth = trackWidth / segmentCount;
		segmentScale = 1f / results;
	}

	public void setScrollTarget(View scrollTarget) {
		this.scrollTarget = scrollTarget;
	}

	public void setLauncher(Launcher launcher) {
		this.launcher = launcher;
	}

	/**
	 * highlightOffset = progress × trackWidth ÷ target width × segmentScale. For example, a 446 px
	 * track, a 480 px target and 5 segments with progress 960 (two pages) give 178, which is two
	 * segment widths of 89.
	 */
	public void setProgress(int progress) {
		this.progress = progress;
		// The progress is still stored when the target is missing or unmeasured, so refresh can
		// apply it later.
		if (scrollTarget == null || scrollTarget.getMeasuredWidth() == 0) {
			return;
		}
		highlightOffset = (int) ((progress * ((float) trackWidth / (float) scrollTarget
				.getMeasuredWidth())) * segmentScale);

		if (reverse) {
			highlightDrawable
					.setBounds(highlightOffset + lightWidth + lightPadding,
							highlightY, highlightOffset + lightWidth
									+ lightPadding + segmentWidth, highlightY
									+ highlightHeight);
		} else {
			highlightDrawable.setBounds(highlightOffset, highlightY,
					highlightOffset + segmentWidth, highlightY + highlightHeight);
		}
		invalidate();

	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (isEnabled()) {
			if (reverse) {
				lightDrawable.draw(canvas);
			}
			trackDrawable.draw(canvas);
			super.dispatchDraw(canvas);
		}
	}

	@Override
	public void onThemeChanged() {

		trackDrawable = ThemeManager.getThemeDrawable("launcher_light_line");
		highlightDrawable = ThemeManager.getThemeDrawable("launcher_light_hl");
		trackHeight = trackDrawable.getIntrinsicHeight();
		highlightHeight = highlightDrawable.getIntrinsicHeight();
		if (scrollTarget != null && scrollTarget.getMeasuredWidth() != 0) {
			highlightOffset = (int) (progress
					* (trackWidth / (float) scrollTarget.getMeasuredWidth()) * segmentScale);
		}

		if (reverse) {
			trackDrawable.setBounds(lightWidth, trackY, trackWidth, trackY
					+ trackHeight);
			highlightDrawable
					.setBounds(highlightOffset + lightWidth + lightPadding,
							highlightY, highlightOffset + lightWidth
									+ lightPadding + segmentWidth, highlightY
									+ highlightHeight);
		} else {
			trackDrawable.setBounds(0, trackY, trackWidth, trackY
					+ trackHeight);
			highlightDrawable.setBounds(highlightOffset, highlightY,
					highlightOffset + segmentWidth, highlightY + highlightHeight);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		ThemeChangeRegistry.getInstance().addListener(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		ThemeChangeRegistry.getInstance().removeListener(this);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (isEnabled()) {
			highlightDrawable.draw(canvas);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Keeps the spec size, not the measured size; layoutBars sizes the track from it.
		measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
		measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
		layoutBars();
	}

	/**
	 * Outside reverse mode this returns false, so the view takes no touches. lightBounds matches
	 * the light drawable's bounds at the top-left. setLauncher must have been called before a lift
	 * inside it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		boolean result = false;
		if (reverse) {
			int action = event.getAction();
			int x = (int) event.getX();
			int y = (int) event.getY();
			switch (action) {
			case MotionEvent.ACTION_UP:
				touching = false;
				if (lightBounds.contains(x, y)) {
					launcher.getWorkspaceLayer().handleLightClick();
				}
				break;
			case MotionEvent.ACTION_DOWN:
				touching = false;
				break;
			case MotionEvent.ACTION_CANCEL:
				touching = false;
				break;
			case MotionEvent.ACTION_MOVE:
				touching = true;
			}
			// Returns false for move events and true for down, up and cancel.
			result = !touching;
		}
		return result;
	}
}
