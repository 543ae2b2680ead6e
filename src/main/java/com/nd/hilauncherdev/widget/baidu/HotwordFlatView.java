/*
 * ViewGroup that lays hot word child views out in left-to-right rows, wrapping to a new row when
 * the width runs out and stopping at maxLines rows. Each layout pass rebuilds the items list from
 * the tags of the placed children, so those tags must be AppInfoBuilder objects. Clicks go to a
 * HotwordClickCallback along with the tapped child's tag. Long clicks go to a listener that
 * setOnLongClickListener can replace.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hilauncherdev.drawer.view.searchbox.result.AppInfoBuilder;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 联想词流式布局容器
 * */
public class HotwordFlatView extends ViewGroup implements View.OnClickListener, View.OnLongClickListener{
	
	private final int verticalSpacing = ScreenMetrics.dpToPx(mContext, 6.0F);
    private final int horizontalSpacing = ScreenMetrics.dpToPx(mContext, 10.0F);
    private final int endPadding = ScreenMetrics.dpToPx(mContext, 10.0F);
    
    private List<AppInfoBuilder> items;
    
    
    /** 最大可显示的联想词行数 */
    private int maxLines = 1;
    /** 显示点击事件回调接口 */
    private HotwordClickCallback actionListener;//点击监听
    /** 显示长按事件监听 */
    private View.OnLongClickListener longClickListener;
    
    public HotwordFlatView(Context context, AttributeSet attrs) {
		super(context, attrs);
		actionListener = new HotwordFlatClickListener(this);
		longClickListener = new HotwordFlatLongClickListener(this);
		items = Collections.synchronizedList(new ArrayList<AppInfoBuilder>());
	}
    
    /**
     * 按第一个子元素的高度计算垂直居中的Top位置
     * */
    private int computeCenteredTop(int bottom, int top){
    	// With no children the top falls back to verticalSpacing; otherwise the first child's
    	// height is centered, so a 48 pixel space and a 20 pixel child give 14.
    	int ret = verticalSpacing;
		if(getChildCount() > 0){
			View child = getChildAt(0);
			ret = (bottom - top - child.getMeasuredHeight()) / 2;
		}
		return ret;
    }

	@Override
	public void onClick(View v) {
		AppInfoBuilder item = (AppInfoBuilder)v.getTag();
		actionListener.onHotwordClick(v, item);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		Log.d("BaiduWidget", "changed = " + changed + " left = " + l + " top = " + t + " right = " + r + " botom = " + b);
		int count = getChildCount();
		// items holds only the tags of children placed in the latest pass.
		items.clear();
		
		int row = 0;
		int startLeft = 0;//子元素起始布局左侧
		int startTop = verticalSpacing;//子元素的上侧
		// A single line is centered vertically; more lines start verticalSpacing from the top.
		if(maxLines == 1){
			startTop = computeCenteredTop(b, t);
		}
		
		for(int i=0; i<count; i++){
			View child = getChildAt(i);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			//需要跟随父元素自适应的宽度
			int vw = r - l - endPadding - (startLeft + horizontalSpacing);
			if(vw > 0){
				int _vw = vw;
				// A child that fits keeps its own width; otherwise it is cut to the remaining
				// width, and when its slot equals that width the right edge is pulled in by
				// endPadding.
				if(w <= vw){
					_vw = w;
				}
				startLeft = _vw + startLeft + horizontalSpacing;
				// Rows step by the child's own height plus startTop; a height of 20, startTop of 6
				// and row 1 give a top of 32.
				int top = (h + startTop) * row + startTop;
				child.layout(startLeft - _vw, top + h - h, _vw == vw ? (startLeft - endPadding) : startLeft, top + h);
			}else{
				// With no width left, the child opens a new row at the left edge; once row reaches
				// maxLines the loop ends, so later children are neither placed nor added to items.
				row ++;
				if(row >= maxLines)break;
				startLeft = w + horizontalSpacing;
				int top = (h + startTop) * row + startTop;
				child.layout(startLeft - w, top + h - h, w == vw ? (startLeft - endPadding) : startLeft, top + h);
			}
			items.add((AppInfoBuilder)child.getTag());
		}
	}

	@Override
	public boolean onLongClick(View v) {
		return longClickListener.onLongClick(v);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Log.d("BaiduWidget", "widthMeasureSpec = "+widthMeasureSpec+" heightMeasureSpec" + heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			final View child = getChildAt(i);
			// A zero spec is UNSPECIFIED with size 0, so each child measures to its natural size.
			child.measure(0, 0);
		}
		// The group's own size comes from the default measuring of the given specs, not from its
		// children.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	public void setOnLongClickListener(View.OnLongClickListener longClickListener) {
		// This replaces the internal listener that onLongClick forwards to, instead of setting the
		// view's own long-click listener.
		this.longClickListener = longClickListener;
	}
}
