/*
 * Lays out one page of a sliding grid, finds the child under a point and moves children with short
 * translate animations. rearrangeChildren and arrangeGrid work out cell size and gaps the same way
 * from the page's PageData. The first animates each child to its new cell; the second places them
 * at once. Both read the page number from this view's tag, so the tag must hold an Integer first.
 * Both write the spacing and cell size back into the page, and refresh each child's ScrollInfo
 * with its item position.
 */
package com.nd.hilauncherdev.framework.view.draggersliding;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.view.commonsliding.CommonLayout;
import com.nd.hilauncherdev.framework.view.commonsliding.ScrollInfo;
import com.nd.hilauncherdev.framework.view.commonsliding.model.PageData;
import com.nd.hilauncherdev.framework.view.commonsliding.model.SlidingItem;

/**
 * 可拖动滑动布局
 */
public class DraggerLayout extends CommonLayout {

    /**
     * Supplies page data, padding, item views and click handlers; when null, the layout methods do
     * nothing and canAcceptChild returns false.
     */
    protected DraggerSlidingView slidingView = null;

    public DraggerLayout(Context context, DraggerSlidingView sliding) {
        super(context, sliding);
        slidingView = sliding;
    }

    /**
     * Walks children in index order and returns the first whose layout bounds contain the point,
     * or -1. A hidden child still counts while it carries an animation.
     */
    public int findChildIndexAt(int x, int y) {
        Rect frame = new Rect();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE
                    || child.getAnimation() != null) {
                child.getHitRect(frame);
                if (frame.contains(x, y)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Moves a view at once with no start delay.
     */
    public void animateTo(View view, float fromX, float toX, float fromY,
            float toY, int width, int height) {
        animateTo(view, fromX, toX, fromY, toY, width, height, false, 0);
    }

    /**
     * Starts a 200 ms eased move by (toX - fromX, toY - fromY) from the view's laid-out position,
     * delayed by shakeDelay only when shake is true. The target corner travels inside the
     * animation, and the listener gets the cell size.
     */
    public void animateTo(View view, float fromX, float toX, float fromY,
            float toY, int width, int height, boolean shake, int shakeDelay) {
        // Assumes any animation already on the view is a LayoutTranslateAnimation, whose left and
        // top fields hold where that move was heading.
        LayoutTranslateAnimation afterAnim = (LayoutTranslateAnimation) view
                .getAnimation();
        // Jumps an interrupted move to its target first, so the new move starts from where the old
        // one would have ended.
        if (afterAnim != null && view.getVisibility() != View.GONE) {
            fromX = afterAnim.left;
            fromY = afterAnim.top;
            view.clearAnimation();
            view.layout((int) fromX, (int) fromY, (int) fromX + width,
                    (int) fromY + height);
        }
        float dx = toX - fromX;
        float dy = toY - fromY;
        // A view already at its target gets no animation and is not laid out again here.
        if (dx != 0 || dy != 0) {
            int delay = shake ? shakeDelay : 0;
            TranslateAnimation anim = new LayoutTranslateAnimation(delay, dx,
                    0, dy, toX, toY);
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            anim.setDuration(200);
            anim.setAnimationListener(new AnimationLayoutListener(this, view,
                    width, height));
            view.startAnimation(anim);
        }
    }

    /**
     * Same hit test as findChildIndexAt, but returns the child itself, or null.
     */
    public View findChildViewAt(int x, int y) {
        Rect frame = new Rect();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE
                    || child.getAnimation() != null) {
                child.getHitRect(frame);
                if (frame.contains(x, y)) {
                    return child;
                }
            }
        }
        return null;
    }

    /**
     * Animates every child into its cell except ignoredChild, which is placed at once because
     * animate is false.
     */
    public void relayoutWithoutChild(View ignoredChild) {
        rearrangeChildren(ignoredChild, null, false, 0);
    }

    /**
     * 重新排列容器内的控件
     * 
     * @param ignoredChild
     *            不参与普通移动动画的控件（为空则不忽略）
     * @param replacedChild
     *            需要重新创建的控件
     * @param animate
     *            是否开启 忽略控件的动画效果
     * @param delay
     *            动画的延时时间
     */
    public void rearrangeChildren(View ignoredChild, View replacedChild,
            boolean animate, int delay) {
        if (slidingView == null)
            return;
        // Throws if the tag is missing or not an Integer.
        int curPage_ = (Integer) getTag();
        PageData page = slidingView.getPageData(curPage_);
        // range_[0] is the first page of the range this page belongs to. It is used to turn the
        // page number into an index in the page's shared data list.
        int[] range_ = slidingView.getPageRange(page);
        int w = getWidth() - slidingView.getPaddingLeft()
                - slidingView.getPaddingRight();
        int h = getHeight() - slidingView.getPaddingTop()
                - slidingView.getPaddingBottom();
        int mLeftOffset = slidingView.getPaddingLeft();
        int mTopOffset = slidingView.getPaddingTop();

        // The cell width is the column share of the inner width, capped by the page's cell width,
        // or exactly that width when cells are fixed. For example, 400 px and 4 columns give 100;
        // with a cell width of 80 the result is 80.
        int itemWidth = w / (page.getColumnNum() > 0 ? page.getColumnNum() : 1);
        int maxWidth = page.getCellWidth() > 0 ? page.getCellWidth() : 0;
        itemWidth = page.isFixedCellSize() ? maxWidth : ((itemWidth > maxWidth) ? maxWidth : itemWidth);

        int itemHeight = h / (page.getRowNum() > 0 ? page.getRowNum() : 1);
        int maxHeight = page.getCellHeight() > 0 ? page.getCellHeight() : 0;
        itemHeight = page.isFixedCellSize() ? maxHeight : ((itemHeight > maxHeight) ? maxHeight : itemHeight);

        // With an EXACTLY parent spec and a MATCH_PARENT child, getChildMeasureSpec yields EXACTLY
        // the cell size, so a replacement view is measured to fill one cell.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        int cellHSpec = getChildMeasureSpec(
                MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY), 0,
                lp.height);
        int cellWSpec = getChildMeasureSpec(
                MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY), 0,
                lp.width);

        int rows = page.getRowNum();
        int cols = page.getColumnNum();

        // Index of this page's first item in the data list. With a 4x4 grid, page 5 and range
        // start 3, it is 16 * 2 = 32.
        int child_offsetX = rows * cols * (curPage_ - range_[0]);
        int i, j, rowGap, columnGap;

        // Free space is shared among cols + 1 gaps, one before each column and one at the end. For
        // 400 px, 4 cells of 80 that gives 16. Fixed cells wider than their share spread over cols
        // - 1 gaps instead. With cells of 120, (400 - 480) / 3 = -26, so the cells overlap.
        if (page.isFixedCellSize() && w / (page.getColumnNum() > 0 ? page.getColumnNum() : 1) < maxWidth
                && page.getColumnNum() > 1)
            columnGap = (w - page.getColumnNum() * itemWidth) / (page.getColumnNum() - 1);
        else
            columnGap = (w - page.getColumnNum() * itemWidth) / (page.getColumnNum() + 1);
        if (page.isFixedCellSize() && (h / (page.getRowNum() > 0 ? page.getRowNum() : 1)) < maxHeight
                && page.getRowNum() > 1)
            rowGap = (h - page.getRowNum() * itemHeight) / (page.getRowNum() - 1);
        else
            rowGap = (h - page.getRowNum() * itemHeight) / (page.getRowNum() + 1);
        // Written back so the page keeps the values last used. The capped cell size then becomes
        // the cap for the next pass.
        page.setRowSpacing(rowGap);
        page.setColumnSpacing(columnGap);
        page.setCellHeight(itemHeight);
        page.setCellWidth(itemWidth);
        int count = getChildCount();
        for (i = 0; i < rows; i++) {
            // A negative gap is skipped before the first row, so the grid stays at the top
            // padding. Later rows still take it and overlap.
            if (rowGap < 0 && i <= 0) {

            } else {
                mTopOffset += rowGap;
            }
            for (j = 0; j < cols; j++) {
                // A page with fewer children than cells leaves the rest of the row, and later
                // rows, empty.
                if (cols * i + j >= count)
                    break;

                View view = getChildAt(cols * i + j);
                // Drops any running move so the view's laid-out bounds are its real starting
                // point.
                view.clearAnimation();

                // The replaced child is rebuilt from the data item at its index. A plain TextView
                // fills in when none is created.
                if (view == replacedChild) {
                    view = slidingView.createItemView(page, child_offsetX);
                    if (view == null) {
                        view = new TextView(getContext());
                    }
                    view.setLayoutParams(lp);
                    view.measure(cellWSpec, cellHSpec);

                    // Reuses the old view's holder, which must exist, and points it at the data
                    // item for this cell.
                    ScrollInfo info = (ScrollInfo) replacedChild.getTag(R.id.common_view_holder);
                    info.pageIndex = child_offsetX;
                    // Position within the page. In the 4x4 example, index 35 gives 35 - 32 = 3.
                    info.offsetX = child_offsetX - rows * cols
                            * (curPage_ - range_[0]);
                    info.slideCount = curPage_;
                    info.page = (SlidingItem) page.getDataList().get(child_offsetX);
                    info.page.setPosition(child_offsetX);

                    view.setTag(R.id.common_view_holder, info);
                    view.setOnClickListener(slidingView);
                    view.setOnLongClickListener(slidingView);
                    view.setHapticFeedbackEnabled(false);
                    // The new view takes the old one's bounds, so the later move starts where the
                    // old view stood.
                    view.layout(replacedChild.getLeft(), replacedChild.getTop(),
                            replacedChild.getRight(), replacedChild.getBottom());
                    removeViewInLayout(replacedChild);
                    // Inserts at the same index so child order keeps matching grid order, without
                    // requesting a new layout pass.
                    addViewInLayout(view, cols * i + j, null, true);
                } else {
                    // Every child must carry a ScrollInfo whose page item is set.
                    ScrollInfo info = (ScrollInfo) view.getTag(R.id.common_view_holder);
                    info.pageIndex = child_offsetX;
                    info.offsetX = child_offsetX - rows * cols
                            * (curPage_ - range_[0]);
                    info.slideCount = curPage_;
                    info.page.setPosition(child_offsetX);
                }
                // Same rule as the rows: a negative gap is skipped before the first column.
                if (columnGap < 0 && j <= 0) {

                } else {
                    mLeftOffset += columnGap;
                }
                // The ignored child moves with a delay only when animate is true and delay is
                // non-zero. Otherwise it snaps into its cell.
                if (view == ignoredChild) {
                    if (animate && delay != 0){
                        animateTo(view, view.getLeft(), mLeftOffset,
                                view.getTop(), mTopOffset, itemWidth,
                                itemHeight, animate, delay); 
                    } else {
                        view.layout(mLeftOffset, mTopOffset,
                                mLeftOffset + itemWidth, mTopOffset + itemHeight);
                    }
                } else {
                	// All other children glide from where they are now to their new cell.
                	animateTo(view, view.getLeft(), mLeftOffset,
                            view.getTop(), mTopOffset, itemWidth,
                            itemHeight);
                }

                
                mLeftOffset += itemWidth;
                child_offsetX++;
            }

            // The next row starts again at the left padding.
            mLeftOffset = slidingView.getPaddingLeft();
            mTopOffset += itemHeight;
        }
    }
    
    /** 是否可以继续添加控件 */
    public boolean canAcceptChild() {
        if (slidingView == null)
            return false;
        int curPage_ = (Integer) getTag();
        PageData page = slidingView.getPageData(curPage_);
        if (page == null)
            return false;

        int rows = page.getRowNum() > 0 ? page.getRowNum() : 1;
        int cols = page.getColumnNum() > 0 ? page.getColumnNum() : 1;
        if (getChildCount() >= rows * cols)
            return false;

        return true;
    }

    /**
     * 控制排列容器内的控件
     */
    public void relayoutChildren() {
        // Places all children at once and replaces none.
        arrangeGrid(null);
    }

    /**
     * 重新排列容器内的控件，并重新创建指定的控件
     * 
     * @param child
     *            需要重新创建的控件（为空则不替换）
     */
    public void arrangeGrid(View child) {
        // Same size, gap and ScrollInfo logic as rearrangeChildren, but each child is laid out
        // straight into its cell, with no animation.
        if (slidingView == null)
            return;
        // Drawing cache is switched off before children are moved and swapped.
        setDrawingCacheEnabled(false);

        int curPage_ = (Integer) getTag();
        PageData page = slidingView.getPageData(curPage_);
        int[] range_ = slidingView.getPageRange(page);
        int w = getWidth() - slidingView.getPaddingLeft()
                - slidingView.getPaddingRight();
        int h = getHeight() - slidingView.getPaddingTop()
                - slidingView.getPaddingBottom();
        int mLeftOffset = slidingView.getPaddingLeft();
        int mTopOffset = slidingView.getPaddingTop();

        int itemWidth = w / (page.getColumnNum() > 0 ? page.getColumnNum() : 1);
        int maxWidth = page.getCellWidth() > 0 ? page.getCellWidth() : 0;
        itemWidth = page.isFixedCellSize() ? maxWidth : ((itemWidth > maxWidth) ? maxWidth : itemWidth);

        int itemHeight = h / (page.getRowNum() > 0 ? page.getRowNum() : 1);
        int maxHeight = page.getCellHeight() > 0 ? page.getCellHeight() : 0;
        itemHeight = page.isFixedCellSize() ? maxHeight : ((itemHeight > maxHeight) ? maxHeight : itemHeight);

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        int cellHSpec = getChildMeasureSpec(
                MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY), 0,
                lp.height);
        int cellWSpec = getChildMeasureSpec(
                MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY), 0,
                lp.width);

        int rows = page.getRowNum();
        int cols = page.getColumnNum();

        int child_offsetX = rows * cols * (curPage_ - range_[0]);
        int i, j, rowGap, columnGap;

        if (page.isFixedCellSize() && w / (page.getColumnNum() > 0 ? page.getColumnNum() : 1) < maxWidth
                && page.getColumnNum() > 1)
            columnGap = (w - page.getColumnNum() * itemWidth) / (page.getColumnNum() - 1);
        else
            columnGap = (w - page.getColumnNum() * itemWidth) / (page.getColumnNum() + 1);
        if (page.isFixedCellSize() && (h / (page.getRowNum() > 0 ? page.getRowNum() : 1)) < maxHeight
                && page.getRowNum() > 1)
            rowGap = (h - page.getRowNum() * itemHeight) / (page.getRowNum() - 1);
        else
            rowGap = (h - page.getRowNum() * itemHeight) / (page.getRowNum() + 1);

        page.setRowSpacing(rowGap);
        page.setColumnSpacing(columnGap);
        page.setCellHeight(itemHeight);
        page.setCellWidth(itemWidth);

        int count = getChildCount();
        for (i = 0; i < rows; i++) {

            if (rowGap < 0 && i <= 0) {

            } else {
                mTopOffset += rowGap;
            }

            for (j = 0; j < cols; j++) {
                if (cols * i + j >= count)
                    break;

                View view = getChildAt(cols * i + j);
                view.clearAnimation();
                if (view == child) {
                    view = slidingView.createItemView(page, child_offsetX);
                    if (view == null) {
                        view = new TextView(getContext());
                    }
                    view.setLayoutParams(lp);
                    view.measure(cellWSpec, cellHSpec);

                    // The given child's holder moves to its replacement, rebound to the data item
                    // at this index.
                    ScrollInfo info = (ScrollInfo) child.getTag(R.id.common_view_holder);
                    info.pageIndex = child_offsetX;
                    info.offsetX = child_offsetX - rows * cols
                            * (curPage_ - range_[0]);
                    info.slideCount = curPage_;
                    info.page = (SlidingItem) page.getDataList().get(child_offsetX);
                    info.page.setPosition(child_offsetX);

                    view.setTag(R.id.common_view_holder, info);
                    view.setOnClickListener(slidingView);
                    view.setOnLongClickListener(slidingView);
                    view.setHapticFeedbackEnabled(false);

                    view.layout(child.getLeft(), child.getTop(),
                            child.getRight(), child.getBottom());
                    removeViewInLayout(child);
                    addViewInLayout(view, cols * i + j, null, true);
                } else {
                    ScrollInfo info = (ScrollInfo) view.getTag(R.id.common_view_holder);
                    info.pageIndex = child_offsetX;
                    info.offsetX = child_offsetX - rows * cols
                            * (curPage_ - range_[0]);
                    info.slideCount = curPage_;
                    info.page.setPosition(child_offsetX);
                }
                if (columnGap < 0 && j <= 0) {

                } else {
                    mLeftOffset += columnGap;
                }

                // Immediate placement: the view appears in its cell with no transition.
                view.layout(mLeftOffset, mTopOffset, mLeftOffset + itemWidth,
                        mTopOffset + itemHeight);
                mLeftOffset += itemWidth;
                child_offsetX++;
            }

            mLeftOffset = slidingView.getPaddingLeft();
            // Each row advances by one cell height; the row gap is added at the top of the next
            // row.
            mTopOffset += itemHeight;
        }
    }
}
