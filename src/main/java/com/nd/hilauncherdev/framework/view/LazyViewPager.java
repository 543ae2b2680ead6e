package com.nd.hilauncherdev.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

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
		// loaded is only set after the first measure; scrolling before then throws.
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
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if(firstMeasure) {
			int size = getChildCount();
			// Page count is captured once; children added later are outside loaded and only log an
			// error.
			loaded = new boolean[size];
			for(int i = 0; i < size; i++) {
				loaded[i] = false;
			}
			firstMeasure = false;
		}
		if(preloadCenter) {
			// Middle page, e.g. 5 children give index 2. With no children loaded is empty and this
			// index 0 throws.
			int item = (getChildCount() - 1) / 2;
			if(!loaded[item]) {
				loaded[item] = loadItem(item);
			}
		}
	}

}
