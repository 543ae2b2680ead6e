/*
 * Builds a full-screen vertical panel with a title bar and a paged viewer holding one
 * FontLocalInfoView per font in the shared FontStateHolder list. init inflates the header and
 * pager, wires the back and search buttons, then fills the pager in list order. It opens on the
 * page whose index the holder keeps as its state, the value FontLocalView.onItemClick stores
 * before it starts the info activity. Each later page change goes through selectPage. That call
 * redraws the page's preview, takes the page's font name as the title and keeps the current view
 * and font for callers.
 */
package com.nd.hilauncherdev.myphone.font.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPager;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPagerTab;
import com.nd.hilauncherdev.framework.view.OnPositionChangedListener;
import com.nd.hilauncherdev.myphone.font.model.FontDetail;
import com.nd.hilauncherdev.myphone.font.preferences.FontStateHolder;

public class FontLocalInfoTabView extends LinearLayout implements OnPositionChangedListener {
	
	Context context;
	
	private TextView titleText;
	private ImageView backButton;
	private ImageView searchButton;
	private MyPhoneViewPagerTab pageTab;
	private MyPhoneViewPager viewPager;
	
	private View currentView;
	private FontDetail currentFont;
	private int currentIndex;
	
	public FontLocalInfoTabView(Context context) {
		super(context);
		this.context = context;
		
		init();
	}
	
	public FontLocalInfoTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		init();
	}
	
	/**
	 * initViews must run before populate, because populate uses viewPager and pageTab, which are
	 * only assigned when the layout is inflated.
	 */
	private void init() {
		
		this.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		this.setOrientation(LinearLayout.VERTICAL);
		
		this.setBackgroundResource(R.drawable.blackTransparent);
		
		this.initViews();
		this.populate();
	}
	
	private void initViews() {
		RelativeLayout searchInfoLayout = (RelativeLayout) LayoutInflater
				.from(context).inflate(R.layout.font_view_font_info_tab, null);
		
		backButton = (ImageView)searchInfoLayout.findViewById(R.id.font_back);
		titleText = (TextView) searchInfoLayout.findViewById(R.id.font_title);
		searchButton = (ImageView)searchInfoLayout.findViewById(R.id.font_search);
		// The search button is hidden here but still gets a click listener in bindClicks.
		searchButton.setVisibility(View.GONE);
		pageTab = (MyPhoneViewPagerTab) searchInfoLayout.findViewById(R.id.view_page_tab);
		viewPager = (MyPhoneViewPager) searchInfoLayout.findViewById(R.id.view_pager);		
		
		this.bindClicks();
		this.addView(searchInfoLayout);
	}
	
	private void bindClicks() {		
		searchButton.setOnClickListener(new FontLocalInfoSearchClick(this));
		backButton.setOnClickListener(new FontLocalInfoBackClick(this));
	}
	
	private void populate() {
		// The holder's state is used as a page index, so it must lie in 0..itemCount-1 for
		// selectPage to find a child.
		int initPage = FontStateHolder.getInstance().getState();
		int itemCount = FontStateHolder.getInstance().getItemCount();
		
		// Pages are inserted at index i in holder order, so page i always shows item i. An empty
		// holder adds no pages, and the selectPage call below then gets no child.
		for (int i = 0; i < itemCount; i++) {
			FontDetail f = FontStateHolder.getInstance().getItem(i);
			FontLocalInfoView fontInfo = new FontLocalInfoView(context, f);
			this.viewPager.addView(fontInfo, i);
		}
		// The tab and the pager are linked both ways before the current tab is set, so the tab can
		// drive the pager and follow it.
		this.viewPager.setTab(this.pageTab);
		this.pageTab.setViewPager(this.viewPager);
		this.pageTab.setCurrentTab(initPage);
		this.viewPager.setInitialPage(initPage);
		// The first page is selected directly, before the listener is registered, so its preview
		// and title are drawn without waiting for a position change.
		this.selectPage(initPage);
		this.viewPager.setPageChangeListener(this);
	}
	
	public View getCurrentView() {
		return this.currentView;
	}

	@Override
	public void onPositionChanged(int position) {
		selectPage(position);
	}
	
	public void setTitle(String title) {
		this.titleText.setText(title);
	}
	
	public FontDetail getCurrentFont() {
		return this.currentFont;
	}
	
	/**
	 * getChildAt returns null for an index outside the pager's children, and updatePreview would
	 * then throw a NullPointerException. Each selection reloads the preview from disk and replaces
	 * the title and current font.
	 */
	public void selectPage(int index) {
		this.currentIndex = index;
		this.currentView = viewPager.getChildAt(index);
		this.pageTab.setCurrentTab(index);
		this.viewPager.setInitialPage(index);
		FontLocalInfoView localInfoView = (FontLocalInfoView) currentView;
		String title = localInfoView.updatePreview();
		this.currentFont = localInfoView.getFont();
		this.setTitle(title);
	}

}
