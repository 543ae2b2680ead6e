/*
 * A layout that, once inflated, sends feedback through AboutUtils when its inner content layout is
 * tapped, and hands long presses on that layout up to this view's own long-click handling.
 */
package com.nd.hilauncherdev.widget.feedback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.AboutUtils;

public class FeedbackView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {

	private Context context;
	private LinearLayout contentLayout;
	
	public FeedbackView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	public void onClick(View view) {
		
		AboutUtils.sendFeedback(context);

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// Children exist only after inflation finishes, so the lookup happens here; without a
		// content_layout child this returns null and the next line throws.
		this.contentLayout = (LinearLayout) findViewById(R.id.content_layout);
		this.contentLayout.setOnClickListener(this);
		this.contentLayout.setOnLongClickListener(this);


	}

	@Override
	public boolean onLongClick(View v) {
		// Lets long-click listeners set on this view see presses on the inner layout.
		return performLongClick();
	}
}
