package com.nd.hilauncherdev.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import java.util.Arrays;

/**
 * 延迟加载的viewpager
 *
 */
public abstract class LazyViewPager extends ViewPager{
	/**
	 * Lazy pager: a page's data loads the first time it is scrolled to, and the middle page is
	 * loaded on measure.
	 */
	private boolean firstMeasure = true;
	private boolean preloadCenter = true;
	
	private boolean[] loaded;
	
	public LazyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public LazyViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void scrollToPage(int pageIndex) {
		super.scrollToPage(pageIndex);
		// loaded is created here if scrolling happens before the first measure.
		ensureLoaded();
		if(pageIndex >= 0 && pageIndex < loaded.length) {
			if(!loaded[pageIndex]) {
				loaded[pageIndex] = loadItem(pageIndex);
			}
		} else {
	        Log.e("LazyViewPager", "LazyViewPager ERROR!!!!!!!!");
		}
	}
	
	/**
	 * 加载第position个page的条目数据
	 * @param position
	 * @return 加载完成返回true；返回false时之后会再次尝试加载
	 */
	protected abstract boolean loadItem(int position);
	
	private void ensureLoaded() {
		int size = getChildCount();
		if(loaded == null) {
			loaded = new boolean[size];
			firstMeasure = false;
		} else if(loaded.length < size) {
			loaded = Arrays.copyOf(loaded, size);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if(firstMeasure) {
			int size = getChildCount();
			// Page count is captured here; children added later extend loaded.
			loaded = new boolean[size];
			for(int i = 0; i < size; i++) {
				loaded[i] = false;
			}
			firstMeasure = false;
		}
		ensureLoaded();
		if(preloadCenter) {
			// Middle page, e.g. 5 children give index 2. With no children loaded is empty and
			// nothing is loaded.
			int item = (getChildCount() - 1) / 2;
			if(item < loaded.length && !loaded[item]) {
				loaded[item] = loadItem(item);
			}
		}
	}

}
