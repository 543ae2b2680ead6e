/*
 * Extends the pager so each page loads only when it is first shown. Subclasses supply loadPage,
 * which returns whether loading succeeded, and a page is retried on later visits until it returns
 * true. The loaded flags are sized from the child count on the first measure pass, so
 * setCurrentItem relies on that pass having run.
 */
package com.nd.hilauncherdev.shop.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

public abstract class LazyViewPager extends ViewPager {

  private boolean[] loadedPages;

  private boolean firstMeasure = true;

  public LazyViewPager(Context context) {
    super(context);
  }

  public LazyViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  
  public LazyViewPager(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	}

  @Override
  public void setCurrentItem(int item) {
    super.setCurrentItem(item);
    if (0<=item && item < loadedPages.length) {
      if (!loadedPages[item]) {
        loadedPages[item] = loadPage(item);
      }
    }
    else {
      Log.e("LazyViewPager", "LazyViewPager ERROR!!!!!!!!");
    }
  }

  public abstract void onPageTitleChanged(int index, String newTitle);

  protected abstract boolean loadPage(int itemIndex) ;

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    if (firstMeasure) {
      int childCount = this.getChildCount();
      loadedPages = new boolean[childCount];
      for (int i = 0; i < childCount; i++) {
        loadedPages[i] = false;
      }
      firstMeasure = false;
    }
    
    // This is the page the base class starts on at first layout; for example, 5 children give (5 -
    // 1) / 2 = 2.
    int middlePage = (this.getChildCount() - 1) / 2;
    if (!loadedPages[middlePage]) {
      loadedPages[middlePage] = loadPage(middlePage);
    }
  }
}
