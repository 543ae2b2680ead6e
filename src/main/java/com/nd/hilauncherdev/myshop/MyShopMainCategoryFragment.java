/*
 * Two-tab header, with wallpaper as tab 0 and theme as tab 1, that creates each tab's content
 * fragment on first use, adds it to the content frame and switches tabs by hiding one fragment and
 * showing the other. The host calls selectCategory first; it records the initial group and child,
 * styles the tabs and shows that group's fragment. Later clicks restyle the tabs and switch.
 * Fragments are cached in a SparseArray keyed by tab, and only the initial group's fragment
 * receives the initial child.
 */
package com.nd.hilauncherdev.myshop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.myshop.theme.ui.ThemeTabFragment;
import com.nd.hilauncherdev.myshop.wallpaper.tab.WallpaperTabFragment;

public class MyShopMainCategoryFragment extends Fragment implements View.OnClickListener {

	private LinearLayout wallpaperTab;
	private LinearLayout themeTab;
	
	private ImageView wallpaperIcon;
	private ImageView themeIcon;
	
	private TextView wallpaperLabel;
	private TextView themeLabel;
	
	/**
	 * Starts at -1 and is overwritten by selectCategory with the initial group.
	 */
	private int currentTab = -1;
	/**
	 * Created in showFragment and read by getOrCreateFragment, so showFragment must run before any
	 * switchTab.
	 */
	private SparseArray fragments;
	
	private int initialGroup;
	private int initialChild = 0;
	
	private void showFragment(int initialTab){
		
		if(fragments == null)
			fragments = new SparseArray();
		
		Fragment targetFragment = getOrCreateFragment(initialTab);
		if(targetFragment != null){
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			ft.show(targetFragment);
			ft.commit();
		}
	}
	
	private void switchTab(int tab){
		
		// Clicking the tab that is already active changes nothing here.
		if(currentTab == tab)
			return;
		
		Fragment targetFragment = getOrCreateFragment(tab);
		int lastTabId = currentTab;
		if(targetFragment != null){
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			// The old fragment is hidden and the new one shown in the same transaction, so the two
			// swap in one commit.
			ft.hide((Fragment)fragments.get(lastTabId));
			ft.show(targetFragment);
			ft.commit();
		}
		
		currentTab = tab;
	}
	
	private Fragment getOrCreateFragment(int tab){
		// A fragment is created at most once per tab, and later calls return the cached one.
		if(fragments.get(tab) == null){
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			Fragment targetFragment = null;
			if(tab == 0){
				// Example: selectCategory(1, 3) gives the theme fragment child 3, and the
				// wallpaper fragment, when it is first created, gets child 0.
				targetFragment = WallpaperTabFragment.newInstance(initialGroup == 0? initialChild:0);
			}
			else if(tab == 1){
				targetFragment = ThemeTabFragment.newInstance(initialGroup == 1? initialChild:0);
			}
			
			if(targetFragment != null){
				fragments.put(tab, targetFragment);
				// The add is committed in its own transaction before the caller begins the one
				// that shows the fragment.
				ft.add(R.id.myshop_main_content, (Fragment) fragments.get(tab));
				
				ft.commit();
			}
		}

		// Tab values other than 0 and 1 return null, and the callers then skip their transaction.
		return (Fragment) fragments.get(tab);
	}
	
	/**
	 * The active tab's icon is visible with a 16 dp label, and the other tab's icon is gone with a
	 * 12 dp label; any other value leaves the styles alone.
	 */
	private void updateTabStyle(int initialTab){
		if(initialTab == 0){
			
			wallpaperIcon.setVisibility(View.VISIBLE);
			themeIcon.setVisibility(View.GONE);
			wallpaperLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.dpToPx(getActivity(), 16));
			themeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.dpToPx(getActivity(), 12));
		}
		else if(initialTab == 1){
			
			wallpaperIcon.setVisibility(View.GONE);
			themeIcon.setVisibility(View.VISIBLE);
			wallpaperLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.dpToPx(getActivity(), 12));
			themeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.dpToPx(getActivity(), 16));
		}
		wallpaperLabel.invalidate();
		themeLabel.invalidate();
	}
	
	/**
	 * Uses the views bound in onViewCreated, so the fragment's view must exist before the host
	 * calls this.
	 */
	public void selectCategory(int initialGroup, int initialChild) {
		
		this.currentTab = initialGroup;
		this.initialChild = initialChild;
		this.initialGroup = initialGroup;
		
		updateTabStyle(this.currentTab);
		showFragment(currentTab);
	}

	@Override
	public void onClick(View v) {
		// Tabs are restyled even when switchTab returns early for the active tab.
		if(v == wallpaperTab){
			
			updateTabStyle(0);
			switchTab(0);
		}
		else if(v == themeTab){
			
			updateTabStyle(1);
			switchTab(1);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.myshop_main_category, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		if(view != null){
			wallpaperTab = (LinearLayout)view.findViewById(R.id.mysho_main_category_wallapaer_tab);
			themeTab = (LinearLayout)view.findViewById(R.id.mysho_main_category_theme_tab);
			
			wallpaperIcon = (ImageView)view.findViewById(R.id.mysho_main_category_wallapaer_icon);
			themeIcon = (ImageView)view.findViewById(R.id.mysho_main_category_theme_icon);
			
			wallpaperLabel = (TextView)view.findViewById(R.id.mysho_main_category_wallapaer_label);
			themeLabel = (TextView)view.findViewById(R.id.mysho_main_category_theme_label);
			
			wallpaperTab.setOnClickListener(MyShopMainCategoryFragment.this);
			themeTab.setOnClickListener(MyShopMainCategoryFragment.this);
		}
	}
	
	
	

}
