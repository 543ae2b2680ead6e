/*
 * Row view for a system-message entry that exposes its icon, title and arrow as public fields for
 * callers to fill. The fields stay null until the layout finishes inflating, when onFinishInflate
 * looks up each child by its id.
 */
package com.nd.commplatform.message.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.commplatform.request.ViewIds;

public class NdSysMessageAppView extends RelativeLayout {

	public ImageView arrow;

	public ImageView icon;

	public TextView title;

	public NdSysMessageAppView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public NdSysMessageAppView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void bindViews() {
		icon = (ImageView) findViewById(ViewIds.sysMessageAppIcon);
		title = (TextView) findViewById(ViewIds.sysMessageAppTitle);
		arrow = (ImageView) findViewById(ViewIds.sysMessageAppArrow);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews();
	}
}
