/*
 * Places dock cells in one row in portrait or one column in landscape, giving each visible child
 * an even slot chosen by its cellX. The cell size comes from the default column count, and cells
 * are centred in their slots. Custom LayoutParams carry the cell index and size, and addCell,
 * generateLayoutParams and checkLayoutParams keep every child on that type. persistCellPositions
 * and updateCellSizes copy cell indexes or pixel geometry into each child's ItemInfo tag and save
 * it through LauncherModel.
 */
package com.nd.hilauncherdev.maindock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.launcher.ItemInfo;
import com.nd.hilauncherdev.launcher.LauncherModel;

public class DockbarCellLayout extends ViewGroup {
    public DockbarCellLayout(Context context) {
        super(context);
    }

    public DockbarCellLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DockbarCellLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Children are drawn without their drawing caches unless setChildrenDrawingCacheEnabled
        // turns them on.
        setAlwaysDrawnWithCacheEnabled(false);
    }

    /**
     * @return True if the cells are laid out vertically.
     */
    private boolean shouldLayoutVertically() {
        // Landscape stacks the cells top to bottom; portrait places them left to right.
        return ScreenMetrics.isLandscape(getContext()); 
    }

    /**
     * Existing params must be this class's LayoutParams because of the cast. setPosition forces
     * spans of 1 whatever is passed, and index -1 appends the view last.
     */
    public void addCell(View scw, int cellX, int cellY, int cellHSpan, int cellVSpan) {        
        LayoutParams lp = (LayoutParams) scw.getLayoutParams();
        if (lp == null) {
            lp = new LayoutParams(cellX, cellY, cellHSpan, cellVSpan);
        } else {
            lp.setPosition(cellX, cellY, cellHSpan, cellVSpan);
        }
        addView(scw, -1, lp);
    }
    
    /**
     * Children whose tag or params are null are skipped, and a tag must be an ItemInfo. cellX is
     * kept, and cellY becomes cellX on the first run and 0 otherwise, e.g. cellX 3 gives cellY 3
     * on the first run and 0 later; each change is written to the database.
     */
    public void persistCellPositions(boolean firstRun) {
    	int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            final ItemInfo info = (ItemInfo) child.getTag();
            LayoutParams lp = (LayoutParams) child.getLayoutParams();

            if (info != null && lp != null) {            		
            		int seq = lp.cellX;
            		int nScreen = firstRun ? seq : 0;

					lp.cellX = seq;
					lp.cellY = nScreen;
					info.cellX = seq; 
					info.cellY = nScreen;            		
            		LauncherModel.updateItemInDatabase(mContext, info);
            }
        }
    }
    
    /**
     * Each tagged child gets its pixel position from DockLayoutUtils and the shared cell size,
     * mirrored into its ItemInfo and saved.
     */
    public void updateCellSizes(boolean firstRun) {
    	int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            final ItemInfo info = (ItemInfo) child.getTag();
            LayoutParams lp = (LayoutParams) child.getLayoutParams();

            if (info != null && lp != null) {
            		final int[] xy = DockLayoutUtils.getCellPosition(lp.cellX, lp.cellX);

					lp.pixelX = xy[0];
					lp.pixelY = xy[1];
					info.x = lp.pixelX;
					info.y = lp.pixelY;
					lp.width = DockLayoutUtils.getCellWidth(); 
					lp.height = DockLayoutUtils.getCellHeight(); 
					info.width = lp.width;
					info.height = lp.height;	            		            		
            		LauncherModel.updateItemInDatabase(mContext, info);
            }
        }        
    }    
    
    /**
     * Returning false for other types makes the framework convert them through
     * generateLayoutParams.
     */
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new DockbarCellLayout.LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new DockbarCellLayout.LayoutParams(p);
    }

    /**
     * Example: width 400, 4 children, 5 default columns gives evenWidth 100, IdealCellWidth 80 and
     * evenGap 10, so cellX 2 spans 210 to 290. With 6 children, evenWidth 66 and the gap of -7 is
     * clamped to 0.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }

        final int width = r - l;
        final int height = b - t;
        final int evenWidth = width / count;
        final int evenHeight = height / count;
        final int fullcount = MagicDockbar.computeDefaultColumns();
        final int IdealCellWidth = (r - l) / fullcount;     
        final int IdealCellHeight = (b - t) / fullcount;

        final boolean vertical = shouldLayoutVertically();
        // gap that centres the ideal-size cells inside the even slots
        int evenGap = 0;
        if ( !vertical )
        	evenGap = (evenWidth - IdealCellWidth) / 2 ;
        else
        	evenGap = (evenHeight - IdealCellHeight) / 2 ;
        
        evenGap = evenGap < 0 ? 0 : evenGap;
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE) {
                final LayoutParams lp = (LayoutParams) child.getLayoutParams();

                // Hidden and ignored children keep their previous bounds.
                if (!lp.ignored) {
                    if (!vertical) {
                    	// Full-span cells step by their own width from cellX and take that width
                    	// instead of the even slot.
                    	if ( lp.fullSpan )
                    	{
                    		int left = lp.cellX * lp.width;
                            child.layout(left, 0, left + lp.width, height);
                    	}
                    	else
                    	{
                    		int left = lp.cellX * evenWidth + evenGap;
                            child.layout(left, 0, left + IdealCellWidth, height);
                    	}
                    } else {
                    	if ( lp.fullSpan )
                    	{
                    		int top = lp.cellX * lp.height;
                            child.layout(0, top, width,  top + lp.height);
                    	}
                    	else
                    	{
                    		int top = lp.cellX * evenHeight + evenGap;
                            child.layout(0, top, width, top + IdealCellHeight);
                    	}                    	
                    }
                }
            }
        }
    }

    @Override
    public void setChildrenDrawingCacheEnabled(boolean enabled) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View view = getChildAt(i);
            view.setDrawingCacheEnabled(enabled);
            // Update the drawing caches
            view.buildDrawingCache(enabled);
            if (enabled) {
                view.setDrawingCacheQuality(DRAWING_CACHE_QUALITY_LOW);
            }
        }
        super.setChildrenDrawingCacheEnabled(enabled);
    }

    /**
     * cellX is the slot index used by onLayout. pixelX and pixelY are filled by updateCellSizes.
     * fullSpan and ignored change how onLayout places the child.
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int cellX;
        public int cellY;
        public int spanX;
        public int spanY;

        /**
         * X coordinate of the view in the layout.
         */
        int pixelX;
        /**
         * Y coordinate of the view in the layout.
         */
        int pixelY;
        
        public boolean fullSpan = false;

        public boolean ignored = false;
        
        public int screenId = -1;        
         
        public LayoutParams(int cellX, int cellY, int cellHSpan, int cellVSpan) {
            // MATCH_PARENT is only a starting value; setPosition replaces the width and height
            // right after.
            super(MATCH_PARENT, MATCH_PARENT);
            setPosition(cellX, cellY, cellHSpan, cellVSpan);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        /**
         * The span arguments are ignored and spans are always 1; width and height become the
         * shared DockLayoutUtils cell size.
         */
        public void setPosition(int cellX, int cellY, int cellHSpan, int cellVSpan) {        	        
            this.spanX = 1;
            this.spanY = 1;
            this.cellX = cellX;
            this.cellY = cellY;           
            width = DockLayoutUtils.getCellWidth();
            height =  DockLayoutUtils.getCellHeight();
        }
    }
}
