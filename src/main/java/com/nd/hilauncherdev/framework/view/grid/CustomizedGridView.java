/*
 * Lays out child views in a grid of xCount columns by yCount rows, continuing onto further pages
 * placed side by side to the right. onMeasure sizes the cells from the measured size, padding and
 * spacing. onLayout then places each child, centring the grid, and stores each child's index, row
 * and column in a GridTag. Clicks on children are forwarded with those tag values to a
 * GridClickListener. Children beyond one page are kept only when allowOverflow is set.
 */
package com.nd.hilauncherdev.framework.view.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class CustomizedGridView extends ViewGroup implements View.OnClickListener {

	protected int viewWidth;

    protected int viewHeight;

    protected int cellX;

    protected int cellY;
    
    protected int pageWidth;

	protected int horizontalSpacing;
	protected int verticalSpacing;
	
	protected int paddingX;
	protected int paddingY;
	
    protected boolean allowOverflow = false;
	
	/** 行数     */
	protected int yCount = 5;
	
	/** 列数     */
	protected int xCount = 4;

	/**
	 * Set by onLayout to the zero-based index of the last page; scrolling uses it as the highest
	 * page it can reach.
	 */
	protected int pageCount = 1;
	
	protected boolean autoCellSize = true;
	
	private GridClickListener listener;
	
	public CustomizedGridView(Context context) {
		super(context);
		init(context);
	}

	public CustomizedGridView(Context context, AttributeSet attr) {
		super(context, attr);
		init(context, attr);
	}
	
	/**
	 * Spacing is counted only between columns, not at the edges; e.g. 4 cells of 100 px with 10 px
	 * spacing give 430.
	 */
	public int getPageWidth() {
	    return xCount * cellX + (xCount - 1) * horizontalSpacing;
	}
	
	protected void init(Context context) {
		
	}
	
	protected void init(Context context, AttributeSet attr) {
		
	}
	
	public void setItemClickListener(GridClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void addView(View child, int index, LayoutParams params) {
	    // Children past xCount * yCount are dropped without notice unless allowOverflow is true.
	    // Each accepted child gets this view as its click listener and a GridTag unless it already
	    // has one.
	    if(getChildCount() < xCount * yCount || allowOverflow) {
            child.setOnClickListener(this);
            
            super.addView(child, index, params);
            
            Object tag = child.getTag();
            if(tag == null || !(tag instanceof GridTag)) {
                child.setTag(new GridTag(this));
            }
        }
	}

    @Override
    public void onClick(View v) {
        if(listener != null) {
            // The cast assumes the clicked child carries a GridTag; row is passed in the
            // listener's x slot and column in its y slot.
            GridTag tag = (GridTag)v.getTag();
            
            int index = tag.index;
            int row = tag.row;
            int column = tag.column;
            
            listener.onItemClick(this, v, row, column, index);
        }
    }

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	    // The grid is centred in the view; e.g. a view width of 480 and a page width of 430 give
	    // gridStartX 25.
	    int pageMeasuredWidth = cellX * xCount + (xCount - 1 > 0 ? (xCount - 1) * horizontalSpacing : 0);
	    int pageMeasuredHeight = cellY * yCount + (yCount - 1 > 0 ? (yCount - 1) * verticalSpacing : 0);
	    int gridStartX = (int) ((viewWidth - pageMeasuredWidth) * 0.5f);
	    int gridStartY = (int) ((viewHeight - pageMeasuredHeight) * 0.5f);
	    int x = gridStartX, y = gridStartY;
	    
		int col = 0;
		int row = 0;
		int page = 0;
		
		int count = getChildCount();
		for(int i = 0; i < count; ++i) {
			View child = getChildAt(i);

			if(child == null) {
				return;
			}
			
			if (child.getTag() == null || !(child.getTag() instanceof GridTag)) {
                child.setTag(new GridTag(this));
            }

            GridTag tag = (GridTag) child.getTag();
            tag.index = i;
            tag.row = row;
            tag.column = col;

            child.layout(x, y, x + cellX, y + cellY);
            x += cellX + horizontalSpacing;

            col++;
            if (col >= xCount) {
                col = 0;
                row++;
                // After each full row, x returns to the left edge of the current page, which is
                // gridStartX plus page times (page width + paddingX).
                x = gridStartX + page * (pageMeasuredWidth + paddingX);
                y += cellY + verticalSpacing;
            }

			// After a full page, the next child starts on a page to the right. page is not
			// advanced after the last child, so pageCount ends as the last page index: 20 children
			// on a 4x5 grid give 0, and 21 give 1.
			if (row >= yCount){
				col = 0;
				row = 0;

				if(i < count - 1)	{
					page++;
				}
				
				x = gridStartX + page * (pageMeasuredWidth + paddingX);
				y = gridStartY;
			}
		}
		
		pageCount = page;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	    // Sizes are taken from the specs whatever their mode. With autoCellSize, cells share the
	    // space left after padding on both sides and the gaps; e.g. width 480, paddingX 20,
	    // spacing 10 and 4 columns give (440 - 30) / 4 = 102.
	    viewWidth = MeasureSpec.getSize(widthMeasureSpec);
	    viewHeight = MeasureSpec.getSize(heightMeasureSpec);
	    
        int gridMeasuredWidth = viewWidth - paddingX * 2;
        int gridMeasuredHeight = viewHeight - paddingY * 2;
        
	    if(autoCellSize) {
	        int cellX = (gridMeasuredWidth - (xCount - 1) * horizontalSpacing) / xCount;
	        int cellY = (gridMeasuredHeight - (yCount - 1) * verticalSpacing) / yCount;
	        
	        this.cellX = cellX;
	        this.cellY = cellY;
	    }
        
	    // Every child is measured to exactly one cell, whether the cell size was computed here or
	    // set elsewhere.
	    this.measureChildren(MeasureSpec.makeMeasureSpec(cellX, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(cellY, MeasureSpec.EXACTLY));	    
	}

    @Override
    public void removeView(View view) {
        super.removeView(view);
        // Clearing the click listener after removal stops a detached child from reporting clicks
        // to this grid.
        view.setOnClickListener(null);
    }
}
