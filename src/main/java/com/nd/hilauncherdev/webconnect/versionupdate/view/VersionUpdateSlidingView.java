/*
 * Sliding view whose first page shows the upgrade tips layout. That layout holds an optional
 * subtitle, readme text from AboutUtils sized by screen level, and a start button. A click on that
 * button reaches the callback through SlidingViewClickListener. The subtitle is read only when the
 * page is built, so setSubtitle must come first, while the callback is read at click time.
 */
package com.nd.hilauncherdev.webconnect.versionupdate.view;

import com.nd.android.pandahome.hd.R;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingView;
import com.nd.hilauncherdev.framework.view.commonsliding.model.PageData;
import com.nd.hilauncherdev.kitset.util.AboutUtils;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.kitset.util.StringUtils;

/**
 * 升级滑动View
 * 
 */
public class VersionUpdateSlidingView extends CommonSlidingView{

	private String subtitle;
	private LayoutInflater inflater;
	SlidingViewCallback callback;

	public VersionUpdateSlidingView(Context context) {
		super(context);
	}
	
	public VersionUpdateSlidingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public VersionUpdateSlidingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void init(Context context) {
		// createItemView inflates through this field, so init must have run before any page is
		// created.
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View createItemView(PageData pageData, int pageIndex) {
		// Only page index 0 gets a view; every other index returns null.
		View view = null;
		if(pageIndex == 0){
			view = inflater.inflate(R.layout.upgrade_tips_first_view, this, false);
			TextView subtitleText = (TextView) view.findViewById(R.id.version_update_title);
			// When the subtitle is empty, the title text that comes with the layout is kept.
			if(!StringUtils.isEmpty(subtitle)){
				subtitleText.setText(subtitle);
			}
			TextView contentText = (TextView) view.findViewById(R.id.version_update_content);
			float fontSize = 16.0f;
			int screenLevel = ScreenMetrics.getScreenLevel(mContext);
			// Screen levels below 6 get 14dip, 6 to 8 get 16dip, and 9 or more get 26dip; for
			// example, level 7 gives 16.
			if(screenLevel < 6){
				fontSize = 14.0f;
			}else if(screenLevel >= 6 && screenLevel < 7){
				fontSize = 16.0f;
			}else if(screenLevel >= 7 && screenLevel < 9){
				fontSize = 16.0f;
			}else if(screenLevel >= 9){
				fontSize = 26.0f;
			}
			contentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
			contentText.setText(AboutUtils.loadReadme(mContext));
			ImageView buttonImg = (ImageView)view.findViewById(R.id.version_update_start_btn);
			buttonImg.setOnClickListener(new SlidingViewClickListener(this));
		}
		return view;
	}
	
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	
	public void setCallback(SlidingViewCallback callback) {
		this.callback = callback;
	}

}
