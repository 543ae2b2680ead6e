/*
 * A pager that loads each page lazily: when loadItem is called, positions 0 to 2 start the first
 * page load of a RingListView only while isInitialLoad is true, and position 3 calls showLoading
 * on a LocalRingView once isReady is true. A child of another type, or any other position, is left
 * unchanged, and loadItem returns true in every case.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hilauncherdev.framework.view.MyPhoneLazyViewPager;

public class RingLazyViewPaper extends MyPhoneLazyViewPager {

	
	public RingLazyViewPaper(Context context) {
		super(context);
	}
	public RingLazyViewPaper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public RingLazyViewPaper(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	@Override
	protected boolean loadItem(int pos) {
		// getChildAt(pos) ties each position to the child at the same index, so the child order
		// must match these cases.
		View view = getChildAt(pos);
		switch (pos) {
		case 0:
			if(view instanceof RingListView){
				RingListView ringListView = (RingListView)view;
				if(ringListView.isInitialLoad()){
					ringListView.loadNextPage();
				}
			}
			break;
		case 1:
			if(view instanceof RingListView){
				RingListView ringListView = (RingListView)view;
				if(ringListView.isInitialLoad()){
					ringListView.loadNextPage();
				}
			}			
			break;
		case 2:
			if(view instanceof RingListView){
				RingListView ringListView = (RingListView)view;
				if(ringListView.isInitialLoad()){
					ringListView.loadNextPage();
				}
			}
			
			break;
		case 3: //本地铃声
			if(view instanceof LocalRingView){
				LocalRingView localRingView = (LocalRingView)view;
				if(localRingView.isReady()){
					localRingView.showLoading();
				}
			}
			
			break;
		default:
			break;
		}
		return true;
	}
}
