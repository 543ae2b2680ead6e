/*
 * Supplies the page views of a NestedSlidingView for a three-page guide. createItemView inflates
 * one page per position, sets its background image, and shows the button only on the last page.
 * Each button gets a PageClickListener holding this view and the page's position.
 */
package com.nd.hilauncherdev.readme;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.nd.hilauncherdev.framework.view.commonsliding.NestedSlidingView;
import com.nd.hilauncherdev.framework.view.commonsliding.model.PageData;

/**
 * 使用说明的滑动页面
 * 
 */
public class ReadMeSlidingView extends NestedSlidingView {

	private LayoutInflater inflater;
	StateListener itemFactory;
	int layoutOffset;

	public ReadMeSlidingView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public ReadMeSlidingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	@Override
	protected void init(Context context) {
		// createItemView inflates every page through this inflater.
		inflater = LayoutInflater.from(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// edgeSlop is set to zero after every measure, so the pages cannot be dragged past the
		// ends.
		edgeSlop = 0;
	}

	@Override
	public View createItemView(PageData pageInfo, int position) {
		// Passing this view as parent with attach false gives the page this view's layout params
		// without adding it here.
		View pageContainer = inflater.inflate(R.layout.guide_main_ui, this,
				false);

		ImageView pagePhoto = (ImageView) pageContainer
				.findViewById(R.id.page_photo);
		ImageView pageButton = (ImageView) pageContainer
				.findViewById(R.id.page_button);

		// 为每个启动页面添加点击事件
		pageButton.setOnClickListener(new PageClickListener(this, position));

		// Positions other than 0 to 2 get no background and keep the layout's own button
		// visibility.
		if (position == 0) {
			pagePhoto.setBackgroundResource(R.drawable.guideline1bg);
			pageButton.setVisibility(View.GONE);

		} else if (position == 1) {
			pagePhoto.setBackgroundResource(R.drawable.guideline2bg);
			pageButton.setVisibility(View.GONE);
		} else if (position == 2) {
			pagePhoto.setBackgroundResource(R.drawable.guideline3bg);
			pageButton.setVisibility(View.VISIBLE);

		}

		return pageContainer;
	}

}
