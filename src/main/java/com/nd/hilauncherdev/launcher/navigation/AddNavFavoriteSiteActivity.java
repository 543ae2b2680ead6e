/*
 * Provides a screen for adding a site to the navigation favorites, either typed by hand or picked
 * from one of two tabbed pages. The grid page shows categorized recommended sites, and the list
 * page shows sites loaded through WebSiteHelper. Picking an entry on either page can reach
 * fillFields, which puts a name and URL into the two inputs. Pressing save runs submitSite, which
 * checks and normalizes the URL, stores the site and finishes with RESULT_OK; back and cancel
 * finish without setting a result.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.android.pandahome.hd.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.framework.view.ViewPager;
import com.nd.hilauncherdev.framework.view.ViewPagerTab;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.navigation.settings.SitesLayoutSettingsActivity;

import java.util.List;

/**
 * 用于用户添加网址到导航栏目
 */
public class AddNavFavoriteSiteActivity extends Activity implements
		View.OnClickListener, NavigationSiteListener {

	EditText nameInput;
	EditText urlInput;

	private TextView saveButton;
	private TextView cancelButton;
	private ViewPagerTab tabBar;
	private ViewPager viewPager;
	private ImageView backButton;
	RelativeLayout footerView;

	private LinearLayout listPage;

	private LinearLayout gridPage;

	/**
	 * Page positions in the ViewPager; they must line up with the order of the tab titles built in
	 * setupPages.
	 */
	private final int firstTabIndex = 0;
	private final int secondTabIndex = 1;

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.navigation_back_icon);
		nameInput = (EditText) findViewById(R.id.navigation_site_name_edit);
		urlInput = (EditText) findViewById(R.id.navigation_site_url_edit);
		clearInputFocus();
		saveButton = (TextView) findViewById(R.id.navigation_site_save_bt);
		cancelButton = (TextView) findViewById(R.id.navigation_site_cancel_bt);
		tabBar = (ViewPagerTab) findViewById(R.id.list_tab_linear);
		viewPager = (ViewPager) findViewById(R.id.navigation_settings_view_pager);

		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	private void clearInputFocus() {
		nameInput.clearFocus();
		urlInput.clearFocus();
	}

	/**
	 * The first title goes with the grid page at index 0 and the second with the list page at
	 * index 1. The pager and the tab bar are linked both ways so that swiping and tapping a tab
	 * stay in step.
	 */
	private void setupPages() {
		String[] titles = new String[] {
				getString(R.string.navigation_settings_recommended_section),
				getString(R.string.navigation_settings_from_browser) };
		tabBar.setTabs(titles);

		createListPage();
		createGridPage();

		viewPager.addView(gridPage, firstTabIndex);
		viewPager.addView(listPage, secondTabIndex);

		viewPager.setTab(tabBar);
		tabBar.setViewPager(viewPager);
	}

	private void createGridPage() {
		gridPage = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.navigation_add_fav_grid, null);

		NavigationSiteView siteView = (NavigationSiteView) gridPage
				.findViewById(R.id.category_site_view);
		siteView.setCompact(true);
		// Passes this activity to the site view's touch listener so a touched site can be routed
		// back here.
		siteView.setData(this);

		NavigationUtils.bindSiteView(this, siteView);
	}

	private void createListPage() {
		listPage = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.navigation_add_fav_list, null);

		ListView listView = (ListView) listPage.findViewById(R.id.nav_add_site);
		SearchEngineAdapter adapter = new SearchEngineAdapter(this, this);
		// The footer is a section header for the list; its title and arrow are handed to the click
		// listener and switched below depending on whether there are any items.
		footerView = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.navigation_site_favorite_header, null);
		TextView titleTextView = (TextView) footerView
				.findViewById(R.id.navigation_site_favorite_title);
		ImageView arrow = (ImageView) footerView
				.findViewById(R.id.navigation_site_arrow_right_icon);
		listView.addFooterView(footerView);
		// A null name list with an Integer.MAX_VALUE limit loads the sites without a practical
		// cap.
		List<FavoriteSite> sites = WebSiteHelper.loadWebSites(this, null,
				Integer.MAX_VALUE);
		adapter.setItems(sites);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new FavoriteItemClickListener(this,
				adapter, titleTextView, arrow));
		
		// Once the items are set, a non-empty adapter shows the arrow and the recommended-site
		// title; an empty one hides the arrow and shows the search engine title.
		if(adapter.getCount()!=0){
			arrow.setVisibility(View.VISIBLE);
			titleTextView.setText(getString(R.string.navigation_recommended_site));
		}else {
			arrow.setVisibility(View.GONE);
			titleTextView.setText(getString(R.string.navigation_search_engine_title));
		}
	}

	private void submitSite() {
		String name = nameInput.getText().toString();
		String url = urlInput.getText().toString();

		if (StringUtils.isEmpty(name) || StringUtils.isEmpty(url)) {
			Toast.makeText(this, getString(R.string.navigation_site_is_null),
					Toast.LENGTH_SHORT).show();
			return;
		}
		url = url.matches("(ftp://|http://|https://|www|wap){1}(.*)") ? url
				: null;
		if (url == null) {
			Toast.makeText(this, getString(R.string.navigation_site_url_regex),
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (url.startsWith("www") || url.startsWith("wap")) {
			url = "http://" + url;
		}
		// A false result shows the navigation_site_data_repeat message and leaves the screen open
		// so the user can edit the input.
		if (WebSiteHelper.addFavoriteSite(this, name, url)) {
			Intent data = new Intent(this, SitesLayoutSettingsActivity.class);
			setResult(RESULT_OK, data);
			finish();
		} else {
			Toast.makeText(this, getString(R.string.navigation_site_data_repeat),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Places the cursor at the end of each field. name must be non-null because its length is
	 * read.
	 */
	@Override
	public void fillFields(String name, String url) {
		nameInput.setText(name);
		nameInput.setSelection(name.length());
		urlInput.setText(url);
		urlInput.setSelection(urlInput.length());
	}

	/**
	 * Back and cancel both finish without calling setResult, so the caller gets the default
	 * cancelled result.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navigation_back_icon:
			finish();
			break;
		case R.id.navigation_site_save_bt:
			submitSite();
			break;
		case R.id.navigation_site_cancel_bt:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView. The views must be looked
		// up in initViews before setupPages uses tabBar and viewPager.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.navigation_add_fav_activity);
		initViews();
		setupPages();
	}
}
