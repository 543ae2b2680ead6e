/*
 * Shows a two-tab header for categories 0 and 1 and keeps one child fragment per tab in the main
 * content area. The children are hidden and shown rather than replaced. setCategory picks the
 * starting tab and must run after onViewCreated, because tab styling uses the views found there.
 * It must also run before any tab click, because only showFragment allocates the cache that
 * getFragment reads. getFragment creates each child on first use and caches it by category;
 * switchFragment hides the child recorded in shownIndex and shows the new one.
 */
package com.nd.hilauncherdev.myshop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.myshop.wallpaper.tab.WallpaperTabFragment;

public class CategoryFragment extends Fragment implements OnClickListener {
	/**
	 * Selected tab, 0 or 1; any other value leaves the tab styles as they are and gets no child
	 * fragment.
	 */
	private int category;
	/**
	 * Handed to WallpaperTabFragment.newInstance only when a child is first created, so changing
	 * it later does not reach children already cached.
	 */
	private int mode;
	/**
	 * Child fragments keyed by category; stays null until showFragment runs.
	 */
	private SparseArray fragments;

	private LinearLayout wallpaperLayout;
	private LinearLayout themeLayout;
	private ImageView wallpaperIcon;
	private ImageView themeIcon;
	private TextView wallpaperText;
	private TextView themeText;

	/**
	 * Category of the child currently visible, which the next switch hides.
	 */
	private int shownIndex = 0;

	public CategoryFragment() {
		this.mode = 0;
	}

	//根据当前分类更新标签样式
	private void updateTabStyle() {
		// The selected tab shows its icon with 16sp text; the other tab hides its icon and uses
		// 12sp. Both sizes pass through ScreenUtil.scaleSp.
		if (this.category == 0) {
			this.wallpaperIcon.setVisibility(View.VISIBLE);
			this.themeIcon.setVisibility(View.GONE);
			this.wallpaperText.setTextSize(ScreenUtil.scaleSp(this.getActivity(), 16.0F));
			this.themeText.setTextSize(ScreenUtil.scaleSp(this.getActivity(), 12.0F));
		} else if (this.category == 1) {
			this.wallpaperIcon.setVisibility(View.GONE);
			this.themeIcon.setVisibility(View.VISIBLE);
			this.wallpaperText.setTextSize(ScreenUtil.scaleSp(this.getActivity(), 12.0F));
			this.themeText.setTextSize(ScreenUtil.scaleSp(this.getActivity(), 16.0F));
		}

		this.wallpaperText.invalidate();
		this.themeText.invalidate();
	}

	//显示指定分类的fragment
	private void showFragment(int category) {
		if (this.fragments == null) {
			this.fragments = new SparseArray();
		}

		// On the first call for a category, getFragment adds the child in its own committed
		// transaction, and this transaction then shows it.
		Fragment fragment = this.getFragment(category);
		if (fragment != null) {
			FragmentTransaction ft = this.getFragmentManager().beginTransaction();
			ft.show(fragment);
			ft.commit();
		}
	}

	//切换其它的fragment
	private void switchFragment(int category) {
		// shownIndex is set by setCategory, so switching hides the fragment that was shown first.
		if (shownIndex != category) {
			Fragment fragment = getFragment(category);
			int old = shownIndex;
			if (fragment != null) {
				FragmentTransaction ft = getFragmentManager()
						.beginTransaction();
				// The child cached under the previous index was created by an earlier show or
				// switch, so the cache has an entry for it.
				ft.hide((Fragment) fragments.get(old));
				ft.show(fragment);
				ft.commit();
			}
			shownIndex = category;
		}
	}

	private Fragment getFragment(int category) {
		// Only a cache miss builds a child. Both tabs get WallpaperTabFragment.newInstance(mode);
		// any other category leaves the cache empty, so the method returns null.
		if (this.fragments.get(category) == null) {
			FragmentTransaction ft = this.getFragmentManager().beginTransaction();
			Fragment fragment = null;

			if (category == 0) {
				fragment = WallpaperTabFragment.newInstance(mode);
			} else {
				if (category == 1) {
					fragment = WallpaperTabFragment.newInstance(mode);
				}
			}

			if (fragment != null) {
				this.fragments.put(category, fragment);
				// Added to myshop_main_content, where it stays visible until a later switch hides
				// it.
				ft.add(R.id.myshop_main_content, (Fragment) this.fragments.get(category));
				ft.commit();
			}
		}

		return (Fragment) this.fragments.get(category);
	}

	/**
	 * Order matters. mode is set before showFragment so a newly created child receives it, and
	 * shownIndex is recorded last so the first switch hides this child.
	 */
	public void setCategory(int category, int mode) {
		this.mode = mode;
		this.category = category;
		this.updateTabStyle();
		this.showFragment(category);
		this.shownIndex = category;
	}

	public void onClick(View v) {
		// Clicking the tab that is already selected does nothing.
		if (v == this.wallpaperLayout) {
			if (this.category != 0) {
				this.category = 0;
				this.updateTabStyle();
				switchFragment(category);
			}
		} else if (v == this.themeLayout && this.category != 1) {
			this.category = 1;
			this.updateTabStyle();
			switchFragment(category);
		}

	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.myshop_main_category_fragment, container, false);
	}

	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// updateTabStyle reads these views and onClick compares against them, so both depend on
		// this having run.
		if (view != null) {
			this.wallpaperLayout = (LinearLayout) view
					.findViewById(R.id.myshop_category_wallpaper_layout);
			this.themeLayout = (LinearLayout) view
					.findViewById(R.id.myshop_category_theme_layout);
			this.wallpaperIcon = (ImageView) view
					.findViewById(R.id.myshop_category_wallpaper_icon);
			this.themeIcon = (ImageView) view
					.findViewById(R.id.myshop_category_theme_icon);
			this.wallpaperText = (TextView) view
					.findViewById(R.id.myshop_category_wallpaper_tv);
			this.themeText = (TextView) view
					.findViewById(R.id.myshop_category_theme_tv);
			this.wallpaperLayout.setOnClickListener(this);
			this.themeLayout.setOnClickListener(this);
		}

	}
}
