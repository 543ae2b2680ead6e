/*
 * Empty-state panel for lists with two text views: a title shown over a chosen background, or a
 * hint. The views are found in onFinishInflate, so the panel must come from an inflated layout
 * before showBlank or showHint runs.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.commplatform.request.StringIds;
import com.nd.commplatform.request.ViewIds;

public class NdListBlankView extends RelativeLayout {
	private TextView hintView;

	private TextView titleView;

	public NdListBlankView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NdListBlankView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void showBlank(int bgImgId) {
		showWithBackground(StringIds.blankText, bgImgId);
	}

	/**
	 * Keeps the current background and shows only the hint text.
	 */
	public void showHint(int resId) {
		titleView.setVisibility(View.GONE);
		hintView.setVisibility(View.VISIBLE);
		hintView.setText(resId);
	}

	private void showWithBackground(int strId, int bgImgId) {
		setBackgroundResource(bgImgId);
		titleView.setVisibility(View.VISIBLE);
		hintView.setVisibility(View.GONE);
		titleView.setText(strId);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		titleView = (TextView) findViewById(ViewIds.blankTitle);
		hintView = (TextView) findViewById(ViewIds.blankHint);
	}
}
