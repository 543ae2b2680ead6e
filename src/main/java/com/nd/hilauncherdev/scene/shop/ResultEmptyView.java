/*
 * Panel shown for an empty result: the attribute constructor inflates the empty-result layout into
 * itself, while the plain constructor adds no children.
 */
package com.nd.hilauncherdev.scene.shop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.nd.android.pandahome.hd.R;

public class ResultEmptyView extends LinearLayout {

	public ResultEmptyView(Context context) {
		super(context);
	}

	public ResultEmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.scene_layer_result_empty, this, true);
		
		initViews();
	}

	private void initViews() {
	}

}
