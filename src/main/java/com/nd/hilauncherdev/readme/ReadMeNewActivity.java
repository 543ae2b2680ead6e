/*
 * Shows a three-page image guide in a ReadMeViewPager, using a CommonLightbar as the page
 * indicator. Every page is inflated from the same layout. Pages other than the last show a dot
 * image, and the last shows a done button whose FinishClickListener receives this activity. After
 * creation a LocationUpdater is posted with a 500 ms delay. A configuration change scrolls the
 * pager back onto its current page, and back presses are ignored.
 */
package com.nd.hilauncherdev.readme;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonLightbar;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;

public class ReadMeNewActivity extends HiActivity {

RelativeLayout rootLayout;// 根 Layout
	
	/** viewPager */
	private ReadMeViewPager viewPager;
	/** 指示灯 */
	private CommonLightbar lightbar;

	/** 引导页资源 */
	private final int[] pageImages = { R.drawable.guideline1bg,
			R.drawable.guideline2bg, R.drawable.guideline3bg };
	/** 指示灯资源 */
	private final int[] dotImages = { R.drawable.guideline_current,
			R.drawable.guideline_normal };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_content_readme_new);

		initViews();
	}

	@Override
	public void onBackPressed() {
		// back按键
	}

	/** 初始化组件 */
	private void initViews() {
		rootLayout = (RelativeLayout) findViewById(R.id.root_main);
		viewPager = (ReadMeViewPager) findViewById(R.id.viewPager);
		lightbar = (CommonLightbar) findViewById(R.id.lightbar);

		// The lightbar shows the current page with the white drawable and the other pages with the
		// grey one.
		lightbar.setNormalDrawable(getResources().getDrawable(
				R.drawable.guideline_grey));
		lightbar.setSelectedDrawable(getResources().getDrawable(
				R.drawable.guideline_white));
		viewPager.setLightbar(lightbar);

		addPages();

	}

	/** 添加引导页 */
	private void addPages() {

		for (int i = 0; i < pageImages.length; i++) {
			View pageContainer = LayoutInflater.from(this).inflate(
					R.layout.guide_main_ui, null);

			ImageView pagePhoto = (ImageView) pageContainer
					.findViewById(R.id.page_photo);
			ImageView pageIndicator = (ImageView) pageContainer
					.findViewById(R.id.page_indicator);
			ImageView pageButton = (ImageView) pageContainer
					.findViewById(R.id.page_button);

			// 如果是最后一页
			if (i == pageImages.length - 1) {
				pageButton.setVisibility(View.VISIBLE);
				pageButton.setImageResource(R.drawable.guidedone);
				pageButton.setOnClickListener(new FinishClickListener(this));
				pageButton.requestLayout();
			} else {
				pageIndicator.setVisibility(View.VISIBLE);
				// 只有第一页添加左边距
				pageIndicator.setPadding(i == 0 ? computePadding(this) : 0, 0, 0, 0);
				pageIndicator.setImageResource(dotImages[i]);
				pageIndicator.requestLayout();
			}
			pagePhoto.setImageResource(pageImages[i]);
			viewPager.addView(pageContainer);
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// The delay lets the first layout pass run before LocationUpdater executes.
		new Handler().postDelayed(new LocationUpdater(this), 500);
	}

	/**
	 * 根据屏幕尺寸计算padding
	 * 
	 * @param context
	 * @return
	 */
	public int computePadding(Context context) {
		// Maps the screen size in whole inches to a padding in dip: below 6 gives 100, from 6 up
		// to 9 gives 200, and 9 or more gives 300. For example, 7 inches gives 200 dip, which is
		// then converted to pixels for the screen density.
		int shotScreenSize=ScreenMetrics.getScreenSizeInch(context);
		int defPadding = 0;
		if(shotScreenSize<6){
			defPadding = 100;
		}else if(shotScreenSize>=6&&shotScreenSize<7){
			defPadding = 200;
		}else if(shotScreenSize>=7&&shotScreenSize<9){
			defPadding = 200;
		}else if(shotScreenSize>=9){
			defPadding = 300;
		}
		return ScreenMetrics.dipToPx(context, defPadding);
	}

	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		// After a rotation the page width changes, so the scroll position is re-aligned to the
		// current page.
		viewPager.scrollToCurrentPage();
	}
}
