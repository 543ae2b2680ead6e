/*
 * Pager base that loads page data on demand through loadItem and records in loaded which pages are
 * done. The first measure sizes loaded to the child count, and while preloading is enabled each
 * measure tries the middle page. scrollToPage tries its target page. A false result from loadItem
 * leaves the flag unset, so the next measure or scroll retries. ensureLoaded grows the array when
 * children are added.
 */
package com.nd.hilauncherdev.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import java.util.Arrays;

/**
 * 延迟加载的viewpager
 *
 */
public abstract class MyPhoneLazyViewPager extends MyPhoneViewPager {
	private boolean firstMeasure = true;
	private boolean preloadEnabled = true;
	private boolean[] loaded;

	public MyPhoneLazyViewPager(Context context) {
		super(context);
	}

	public MyPhoneLazyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyPhoneLazyViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void scrollToPage(int pageIndex) {
		super.scrollToPage(pageIndex);
		// loaded is created here if scrolling happens before the first measure.
		ensureLoaded();
		// Indices outside loaded are only logged, and nothing is loaded for them.
		if (pageIndex >= 0 && pageIndex < loaded.length) {
			if (!loaded[pageIndex]) {
				loaded[pageIndex] = loadItem(pageIndex);
			}
		} else {
			Log.e("MyPhoneLazyViewPager", "LazyViewPager ERROR!!!!!!!!");
		}
	}

	/**
	 * 加载第position个page的条目数据
	 * @param position
	 * @return 加载完成返回true；返回false时之后会再次尝试加载
	 */
	protected abstract boolean loadItem(int position);

	/**
	 * Never shrinks the array: after children are removed it keeps its length and earlier flags,
	 * and growing it keeps existing flags while new entries start as false.
	 */
	private void ensureLoaded() {
		int size = getChildCount();
		if (loaded == null) {
			loaded = new boolean[size];
			firstMeasure = false;
		} else if (loaded.length < size) {
			loaded = Arrays.copyOf(loaded, size);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (firstMeasure) {
			int size = getChildCount();
			// Page count is captured here; pages added later extend loaded.
			loaded = new boolean[size];
			for (int i = 0; i < size; i++) {
				loaded[i] = false;
			}
			firstMeasure = false;
		}
		ensureLoaded();
		if (preloadEnabled) {
			// Middle page index, e.g. 4 children give 1; with no children nothing is loaded.
			int item = (getChildCount() - 1) / 2;
			if (item < loaded.length && !loaded[item]) {
				loaded[item] = loadItem(item);
			}
		}
	}

	/**
	 * Takes effect from the next measure; turning it off stops the middle-page retry in onMeasure.
	 */
	public void setPreloadEnabled(boolean preloadEnabled) {
		this.preloadEnabled = preloadEnabled;
	}

}
