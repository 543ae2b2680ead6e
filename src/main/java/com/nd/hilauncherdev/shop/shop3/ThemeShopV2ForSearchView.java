/*
 * Theme search screen. On construction it inflates its layout, wires the back button, search
 * button and input box, shows the loading panel and starts SearchLoadTask on a new thread.
 * fillCategoryAndHotWords puts category names and hot words into fixed labels whose ids are looked
 * up by name. search builds a parameter map and places a new ThemeShopV2ForThemeList in the result
 * frame, with this view as its callback. onPageInfoLoaded then writes the result count, and
 * dismissResultList or the back key removes the list again.
 */
package com.nd.hilauncherdev.shop.shop3;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import com.nd.hilauncherdev.myphone.mytheme.customview.CommonAppView;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.shop3.model.PageInfo;
import com.nd.hilauncherdev.shop.shop3.theme.CategoryItem;
import com.nd.hilauncherdev.myshop.theme.model.ThemeListType;
import com.nd.hilauncherdev.shop.shop3.theme.ThemeShopApi;

import java.util.ArrayList;
import java.util.HashMap;

public class ThemeShopV2ForSearchView extends CommonAppView implements
		SearchCallback {

	LinearLayout loadingContainer;
	LinearLayout resultContainer;
	private TextView categoryLabel;
	private TextView hotWordLabel;
	private View backButton;
	Context context;
	private ThemeShopV2ForThemeList themeListView = null;
	private FrameLayout resultFrame;
	LinearLayout popupContainer;
	private TextView resultCountText;
	private boolean resultCountShown = false;
	private String searchKeyword;
	EditText searchInput;
	private Button searchButton;

	Handler handler = new SearchHandler(this);

	View.OnClickListener categoryClickListener = new SearchCategoryClickListener(this);

	View.OnClickListener hotWordClickListener = new SearchKeywordClickListener(this);

	public ThemeShopV2ForSearchView(Context context) {
		super(context);
		this.context = context;

		this.initViews();

		this.loadInitialData();
	}

	// 初始化，填充热词,分类
	final void fillCategoryAndHotWords( ArrayList categories, ArrayList hotwords){
		// fill category
		for (int i = 0; i < categories.size(); i++) {
			CategoryItem item = (CategoryItem) categories.get(i);
			// Only the first 12 categories are shown, in labels shop_theme_category_1 to
			// shop_theme_category_12. Each id is resolved by name at runtime, so the layout has to
			// contain every one of them.
			if (i > 11) {
				break;
			}
			categoryLabel = (TextView) this.findViewById(this.getResources()
					.getIdentifier("shop_theme_category_" + (i + 1), "id", getContext().getPackageName()));
			categoryLabel.setText(item.name);
			categoryLabel.setTag(item);
			categoryLabel.setOnClickListener(categoryClickListener);
		}

		// fill hotword
		for (int i = 0; i < hotwords.size(); i++) {

			String keyword = (String) hotwords.get(i);
			// Hot words fill at most 8 labels, shop_theme_hot_1 to shop_theme_hot_8; unlike
			// categories, they get no tag.
			if (i > 7) {
				break;
			}

			hotWordLabel = (TextView) this.findViewById(this.getResources()
					.getIdentifier("shop_theme_hot_" + (i + 1), "id", this.getContext().getPackageName()));
			hotWordLabel.setText(keyword);
			hotWordLabel.setOnClickListener(hotWordClickListener);
		}
	}

	final ArrayList getCategories() {
		return ThemeShopApi.getThemeCategories().getItems();
	}

	final ArrayList getHotWords() {
		return ThemeShopApi.getHotSearchKeys().getItems();
	}

	/**
	 * Loading shows while the result area hides.
	 */
	final void loadInitialData() {
		this.loadingContainer.setVisibility(View.VISIBLE);
		this.resultContainer.setVisibility(View.GONE);

		(new Thread(new SearchLoadTask(this))).start();
	}

	final void search(String keyword, ThemeListType type, CategoryItem category) {

		// Any list from a previous search is released and removed before the new one is added.
		this.dismissResultList();

		this.searchKeyword = keyword;
		// Reset so the next non-null page info writes the count for this keyword.
		this.resultCountShown = false;

		
		HashMap params = new HashMap();

		// Only SEARCH and THEMECATAGORY fill the map. Any other type, or a category that is null
		// or has id "catagory_author_theme", leaves it empty.
		if (type == ThemeListType.SEARCH) {
			params.put("type", ThemeListType.SEARCH.getValue());
			params.put("search_key", keyword);
		}
		
		if( type == ThemeListType.THEMECATAGORY && category != null){
			String category_id = category.id;
			String category_name = category.name;
			if( "catagory_author_theme".equals(category_id )){
				//屏蔽作者分类
			}else{
				params.put("type", ThemeListType.THEMECATAGORY.getValue() );
				params.put("catagory_id",category_id);
				params.put("name", category_name);
				// For categories, search_key holds the literal text "keyword", not the typed
				// keyword.
				params.put("search_key",
				"keyword");
			}
		}

		
		this.themeListView = new ThemeShopV2ForThemeList(this.context);
		this.themeListView.setBackgroundResource(R.drawable.shop_theme_search_bg);
		this.themeListView.setListener(this);
		this.themeListView.setParams(params);

		this.resultFrame.addView(this.themeListView);
		
		// Hides the soft keyboard tied to the search box once the result list is in place.
		ShopUtils.hideSoftInput( this.context, this.searchInput);

	}

	// callbacks
	@Override
	public void onPageInfoLoaded(PageInfo info) {
		// Null info shows a count of 0 every time. Non-null info sets the count only once per
		// search, so a second page does not change it. The popup is made visible in both cases.
		if (info == null) {
			this.resultCountText.setText(String.format(this.context
					.getResources().getString(R.string.shop_theme_search_result_summary),
					new Object[] { this.searchKeyword, "0" }));
		} else if (!this.resultCountShown) {

			this.resultCountShown = true;
			this.resultCountText.setText(String.format(this.context
					.getResources().getString(R.string.shop_theme_search_result_summary), new Object[] {
					this.searchKeyword, Integer.valueOf(info.recordCount) }));
		}

		popupContainer.setVisibility(View.VISIBLE);

	}

	/**
	 * Consumes the back key only when a result list was showing and has now been removed.
	 */
	@Override
	public boolean handleBack() {
		return this.dismissResultList();
	}

	/**
	 * Every view field used elsewhere is found here, so this must run before the other methods;
	 * resultContainer is the view with id ranking_tab_two.
	 */
	public void initViews() {

		inflateLayout(R.layout.shop_theme_searchview);

		this.loadingContainer = (LinearLayout) this.findViewById(R.id.loading);
		this.resultContainer = (LinearLayout) this
				.findViewById(R.id.ranking_tab_two);
		this.backButton = this.findViewById(R.id.top_return_button);
		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ShopApplyView.popContentView();
			}
		});

		this.resultFrame = (FrameLayout) this
				.findViewById(R.id.search_result_frame);
		this.popupContainer = (LinearLayout) this
				.findViewById(R.id.search_result_popup_container);
		this.resultCountText = (TextView) this
				.findViewById(R.id.search_result_summary_text);

		this.searchInput = (EditText) this.findViewById(R.id.search_input_text);
		this.searchInput.setOnFocusChangeListener( new SearchFocusChangeListener(this));
		
		this.searchButton = (Button) this.findViewById(R.id.search_button);
		this.searchButton.setOnClickListener( new SearchButtonClickListener(this));
	}

	/**
	 * Acts only when the list is on screen: it releases the list, removes it from the frame, drops
	 * the reference, hides the count popup and returns true; otherwise it returns false.
	 */
	public boolean dismissResultList() {
		if (this.resultFrame != null && themeListView != null
				&& themeListView.isShown()) {
			this.themeListView.release();
			this.resultFrame.removeView(this.themeListView);
			this.themeListView = null;
			this.popupContainer.setVisibility(View.GONE);

			return true;

		}
		return false;
	}

}
