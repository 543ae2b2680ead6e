/*
 * Lays out a list of PageData groups as a horizontal strip of CommonLayout children, one per page,
 * each page filling a rows-by-columns grid with item views from the subclass's createItemView.
 * setPages or rebuildPages clears laidOut and requests layout; onLayout then runs refreshPages,
 * which calls layoutPage and obtainLayout once per page. Touches go through onInterceptTouchEvent
 * and onTouchEvent, which drag with scrollBy and settle through smoothScrollTo and the Scroller,
 * and computeScroll normalizes the index when an animation ends. Looping works either within the
 * current group (when its isChecked flag is set) or across all children (loopEnabled).
 * currentIndex, targetIndex (-999 means no pending scroll), currentPage and scrollingPage are
 * shared by touch handling, scrolling and dispatchDraw.
 */
package com.nd.hilauncherdev.framework.view.commonsliding;

import com.nd.android.pandahome.hd.R;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.view.ScrollStateListener;
import com.nd.hilauncherdev.framework.view.commonsliding.model.PageData;
import com.nd.hilauncherdev.framework.view.commonsliding.model.SlidingItem;
import com.nd.hilauncherdev.kitset.DrawerToggler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Container of nested sliding pages: several page groups, each laying out its items in a grid.
 */
public abstract class NestedSlidingView extends ViewGroup implements View.OnClickListener, View.OnLongClickListener, ScrollStateListener {
    /**
     * Overscroll distance allowed at the edges when not looping.
     */
    protected int edgeSlop = 0;
    /**
     * Last touch coordinates; startY is the Y where the gesture began.
     */
    private float downX, downY, startY;
    /**
     * true while scrolling inside a looping page group.
     */
    private boolean scrollingPage = false;
    /**
     * Vertical distance from the start of the gesture, updated on ACTION_MOVE.
     */
    private int deltaY;
    /**
     * Notified of this view's scroll state on touch down.
     */
    private ScrollStateListener scrollStateListener;
    /**
     * whether we are dragging.
     */
    private boolean dragging = false;
    /**
     * Last index set through setCurrentIndex.
     */
    private int lastIndex = 0;

    /**
     * Notified when the target page changes.
     */
    private OnPagesLoadedListener pageChangeListener;

    /**
     * The Scroller used to scroll the NestedSlidingView to a specific point on the
     * grid.
     */
    protected Scroller scroller;
    /**
     * A gesture VelocityTracker used to track velocity between individual
     * onTouchEvent(MotionEvent) calls.
     */
    private VelocityTracker velocityTracker;
    /**
     * LayoutParams for the page layouts
     */
    protected LayoutParams childParams;
    /**
     * Read from ViewConfiguration in setup: the slop a finger must pass before a drag starts, and
     * the cap passed to the VelocityTracker on ACTION_UP.
     */
    private int touchSlop, maxFlingVelocity;
    /**
     * Asked by onLongClick whether an item's long click is consumed; while it is null, long clicks
     * return false.
     */
    private OnNestedSlideLongClickListener itemLongClickListener;
    /**
     * When non-null, vertical swipes past twice the touch slop become page-up or page-down
     * gestures, reported to it on ACTION_UP instead of scrolling.
     */
    private OnSlidingStateListener overScrollListener;
    /**
     * Touch state
     */
    private int touchState = TOUCH_STATE_REST;
    /**
     * REST is idle. A horizontal drag past the slop sets VERTICAL_SCROLLING, and ACTION_MOVE
     * scrolls in that state or in HORIZONTAL_SCROLLING. LONGCLICK stops a drag from starting after
     * a long click, and PAGE_UP and PAGE_DONW mark the vertical gestures handled on ACTION_UP.
     */
    private static final int TOUCH_STATE_REST = 0;
    private static final int TOUCH_STATE_HORIZONTAL_SCROLLING = 1;
    private static final int TOUCH_STATE_VERTICAL_SCROLLING = 2;
    private static final int TOUCH_STATE_LONGCLICK = 3;
    private static final int TOUCH_STATE_PAGE_UP = 4;
    private static final int TOUCH_STATE_PAGE_DONW = 5;
    /**
     * Current index
     */
    int currentIndex = 0;
    /**
     * Target index
     */
    protected int targetIndex = -999;
    /**
     * Whether the pages have been laid out
     */
    protected boolean laidOut = false;
    /**
     * Whether laying out the following page groups is skipped once
     */
    private boolean skipRefresh = false;
    /**
     * Start from the first page, 0 = the first page
     */
    protected int startIndex = 0;
    /**
     * Width of the view
     */
    protected int pageWidth;
    /**
     * Height of the view
     */
    protected int pageHeight;
    /**
     * The list of pages
     */
    protected List pages;
    /**
     * Handler of delay operations
     */
    protected Handler handler = new Handler();
    /**
     * Indicator of the overall page
     */
    protected CommonLightbar pageIndicator;
    /**
     * Indicator of the page within the current page group
     */
    protected CommonLightbar itemIndicator;

    /**
     * Its highlight is moved to the current scrollX on every animation step, drag step and settle.
     */
    protected NestedLineLightbar lineIndicator;

    /**
     * Group that holds the current page; its isChecked flag switches scrolling and drawing to loop
     * inside this group's page range.
     */
    protected PageData currentPage;
    /**
     * Group remembered by rebuildPages; after the next layout applyPendingPage clamps currentIndex
     * into its new range.
     */
    private PageData pendingPage;
    /**
     * One CommonLayout per global page index, kept in the same order as the children added by
     * obtainLayout.
     */
    public List layouts = new ArrayList<>();
    /**
     * Wrap-around across all children. dispatchDraw turns it off when there are fewer than two
     * children and restores it from loopAllowed when two or more exist again.
     */
    private boolean loopEnabled = true;
    private boolean loopAllowed = loopEnabled;
    /**
     * Wrap-around inside a looping group. setLooping turns it off for groups with fewer than two
     * pages, and setLooping or updateEdgeLoop restore it from edgeLoopAllowed.
     */
    private boolean edgeLoop = true;
    private boolean edgeLoopAllowed = edgeLoop;
    // 记录当前上次回调的CommonSliding边界情况和索引
    private boolean edgeLocked = false;
    /**
     * Set by onScrollStateChanged from a nested sliding view, cleared at each down by
     * resetTouchFlags, and read by onInterceptTouchEvent to decide who takes a horizontal drag.
     */
    private boolean edgeBlocked = false;
    private int edgeCount = 0;
    private int edgeIndex = 0;
    /**
     * Receives item clicks with the position data stored in each item's ScrollInfo tag.
     */
    private OnNestedSlideListener itemListener;
    /**
     * Told when smoothScrollTo moves the current page into a different group.
     */
    private PageSwapListener pageSwapListener;

    /**
     * Every constructor runs setup, so slop, fling cap, Scroller and child params exist before the
     * subclass init hook runs.
     */
    public NestedSlidingView(Context context) {
        super(context);
        setup(context);
    }

    public NestedSlidingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public NestedSlidingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context);
    }

    /**
     * Create the view of the item at the given position of a page group
     * 
     * @param pageData
     * @param position
     */
    public abstract View createItemView(PageData pageData, int position);

    /**
     * Builds the pages of the group that holds startIndex from that index to the group's end, then
     * the pages of every later group. For groups of 2 and 3 pages with startIndex 0, pages 0-1
     * come from the first group (range [0,2)) and pages 2-4 from the second (range [2,5)).
     */
    protected void refreshPages() {
        if (pages != null && pages.size() > 0) {
            PageData temp = getPageAt(startIndex);
            currentPage = temp;

            int[] pageRange = getPageRange(temp);
            for (int i = startIndex; i < pageRange[1]; i++) {
                layoutPage(i, pageRange, temp);
            }

            if (!skipRefresh) {
                // Later groups start right after the group just laid out; the first group is not
                // rebuilt from its own start.
                int start = pages.indexOf(temp) + 1;
                for (int j = start; j < pages.size(); j++) {
                    temp = (PageData) pages.get(j);
                    pageRange = getPageRange(temp);

                    for (int i = pageRange[0]; i < pageRange[1]; i++) {
                        layoutPage(i, pageRange, temp);
                    }
                }
            } else {
                // The flag suppresses laying out the later groups for one pass only.
                skipRefresh = false;
            }
        }
        // Drops surplus layouts from the end backwards, so removing one index never shifts an
        // index still to be checked; with no pages getPageCount returns 1 and layout 0 is kept.
        for (int i = layouts.size() - 1; i > getPageCount() - 1; i--) {
            removeLayoutAt(i);
        }
    }

    /**
     * Fills the layout for global page index with the grid of items that belongs on it. Indices
     * outside [pageRange[0], pageRange[1]) are ignored. Cell size, gaps and item positions are
     * computed here in view coordinates relative to the page.
     */
    private void layoutPage(int index, int[] pageRange, PageData data) {
        if ((index >= pageRange[0]) && (index <= pageRange[1] - 1)) {

            // Space inside the padding; cells and gaps share this area.
            int availableWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            int availableHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

            int startLeft = getPaddingLeft(), startTop = getPaddingTop();

            // Column and row counts are forced to at least 1 so the divisions below cannot divide
            // by zero.
            int scaleCol = data.getColumns() > 0 ? data.getColumns() : 1;
            // getPageIndex serves as the cell-width limit. Editable groups always use it, other
            // groups use it only when it is smaller than an even share. With 720 px and 4 columns
            // the share is 180; a limit of 160 gives cells 160 wide.
            int scaleColWidth = data.getPageIndex() > 0 ? data.getPageIndex() : 0;
            int scaleWidth = availableWidth / scaleCol;
            if (data.isEditable()) {
                scaleWidth = scaleColWidth;
            } else if (scaleWidth > scaleColWidth) {
                scaleWidth = scaleColWidth;
            }
            int scaleRow = data.getRows() > 0 ? data.getRows() : 1;
            // getPageSize plays the same role for cell height that getPageIndex plays for width.
            int scaleColPadding = data.getPageSize() > 0 ? data.getPageSize() : 0;
            int scaleHeight = availableHeight / scaleRow;
            if (data.isEditable()) {
                scaleHeight = scaleColPadding;
            } else if (scaleHeight > scaleColPadding) {
                scaleHeight = scaleColPadding;
            }

            CommonLayout layout = obtainLayout(index);
            LayoutParams itemLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

            // Despite the names, childWidthMeasureSpec carries the cell height and
            // childWidthMeasure the cell width. With EXACTLY parents and MATCH_PARENT params, each
            // item is measured to exactly scaleWidth by scaleHeight.
            int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(scaleHeight, MeasureSpec.EXACTLY);
            int childHeightMeasureSpec = getChildMeasureSpec(childWidthMeasureSpec, 0, itemLayoutParams.height);
            int childRowMeasureSpec = MeasureSpec.makeMeasureSpec(scaleWidth, MeasureSpec.EXACTLY);
            int childWidthMeasure = getChildMeasureSpec(childRowMeasureSpec, 0, itemLayoutParams.width);

            int rows = data.getRows();
            int columns = data.getColumns();
            // Index of the first item shown on this page
            int pageStart = rows * columns * (index - pageRange[0]);
            // m walks the group's item list from this page's first item. With 3 rows, 4 columns
            // and the second page of a group, pageStart is 12.
            int m = pageStart;
            int vGap = 0;
            // Spreads the spare width over columns+1 gaps, edges included; 720 px with four 160 px
            // cells gives (720-640)/5 = 16.
            int hGap = (availableWidth - data.getColumns() * scaleWidth) / (data.getColumns() + 1);
            // Editable groups whose limited cells do not fit divide the shortfall over the inner
            // gaps only. With 600 px and four 160 px cells this is -40/3 = -13, so the columns
            // overlap by 13 px.
            if (data.isEditable() && availableWidth / scaleCol < scaleColWidth && data.getColumns() > 1) {
                hGap = (availableWidth - data.getColumns() * scaleWidth) / (data.getColumns() - 1);
            }
            if (data.isEditable() && availableHeight / scaleRow < scaleColPadding && data.getRows() > 1) {
                vGap = (availableHeight - data.getRows() * scaleHeight) / (data.getRows() - 1);
            } else {
                vGap = (availableHeight - data.getRows() * scaleHeight) / (data.getRows() + 1);
            }

            // Computed spacing and cell size are written back into the PageData: vertical gap,
            // horizontal gap, cell height and cell width, in that order.
            data.setScrollOffset(vGap);
            data.setPageWidth(hGap);
            data.setOffset(scaleHeight);
            data.setSelectedItem(scaleWidth);

            for (int i = 0; i < rows; i++) {
                // A positive or zero gap is added before every row, top edge included. A negative
                // gap is applied only between rows, so the first row stays at the top padding.
                if (vGap >= 0 || (vGap < 0 && i > 0))
                    startTop += vGap;

                for (int j = 0; j < columns; j++, m++) {
                    // The last page of a group may be only partly filled; the inner loop stops
                    // once the group's items run out.
                    if (m >= data.getItems().size()) {
                        break;
                    }
                    View view = createItemView(data, m);
                    // A null view is replaced by an empty TextView, so every slot still gets
                    // measured, tagged and positioned.
                    if (view == null) {
                        view = new TextView(getContext());
                    }
                    view.setLayoutParams(itemLayoutParams);
                    view.measure(childWidthMeasure, childHeightMeasureSpec);
                    // Records the item's position in its group (pageIndex), its slot on this page
                    // (offsetX) and the global page index (slideCount); onClick and onLongClick
                    // read this tag back.
                    ScrollInfo info = new ScrollInfo();
                    info.pageIndex = m;
                    info.offsetX = m - pageStart;
                    info.slideCount = index;
                    info.page = (SlidingItem) data.getItems().get(m);
                    info.page.setIndex(m);

                    view.setTag(R.id.common_view_holder, info);

                    view.setOnClickListener(this);
                    view.setOnLongClickListener(this);
                    view.setHapticFeedbackEnabled(false);
                    // Same rule as for rows: a negative horizontal gap is skipped before the first
                    // column.
                    if (hGap >= 0 || (hGap < 0 && j > 0)) startLeft += hGap;
                    view.layout(startLeft, startTop, startLeft + scaleWidth, startTop + scaleHeight);
                    // addViewInLayout adds the item without requesting another layout pass for
                    // each item.
                    layout.addViewInLayout(view, layout.getChildCount(), null, true);
                    // Move the pointer accordingly
                    startLeft += scaleWidth;
                }

                // Back to the left padding for the next row, which starts one cell height lower.
                startLeft = getPaddingLeft();
                startTop += scaleHeight;
            }
        }
    }

    /**
     * Draws the page left of the current scroll position. If the right-hand page has wrapped back
     * to the start of the loop (and isVertical is false), this left page is the loop's last page,
     * and the canvas is shifted left by the loop's full width so it appears just before the first.
     * Group [2,5), width 720: page 4 is shifted by -2160 and lands at 720..1440, next to page 2 at
     * 1440.
     */
    private void drawIndexedChild(Canvas canvas, int leftIndex, int rightIndex, int currentStart, int currentEnd, long drawingTime, boolean isLooping, boolean isVertical) {
        if (isIndexVisible(leftIndex)) {
            if (isLooping || scrollingPage) {
                if (rightIndex == currentStart && !isVertical) {
                    final int offset = (currentEnd - currentStart + 1) * pageWidth;
                    canvas.translate(-offset, 0);
                    drawChildView(canvas, getChildAt(leftIndex), drawingTime);
                    canvas.translate(offset, 0);
                } else {
                    drawChildView(canvas, getChildAt(leftIndex), drawingTime);
                }
            } else {
                // Whole-strip loop: the last child is shifted left by the width of all children so
                // it appears just before child 0.
                if (rightIndex == 0 && !isVertical) {
                    final int offset = getChildCount() * pageWidth;
                    canvas.translate(-offset, 0);
                    drawChildView(canvas, getChildAt(leftIndex), drawingTime);
                    canvas.translate(offset, 0);
                } else {
                    drawChildView(canvas, getChildAt(leftIndex), drawingTime);
                }
            }
        }
    }

    /**
     * Draws the page right of the scroll position. The wrapped first page of the loop is shifted
     * right by the loop width so it follows the last page. Nothing is drawn when the position sits
     * exactly on a page boundary, because only the left page is then visible.
     */
    private void drawScrolledChild(float scrollPosition, Canvas canvas, int leftIndex, int rightIndex, int currentStart, int currentEnd, long drawingTime, boolean isLooping, boolean isVertical) {
        if (scrollPosition == leftIndex) {
        } else {
            if (isIndexVisible(rightIndex)) {
                if (isLooping || scrollingPage) {
                    // Group [2,5), width 720, scrollX 3200: left page 4, right index wrapped to 2;
                    // page 2 is drawn at 1440+2160 = 3600, right after page 4.
                    if (rightIndex == currentStart && edgeLoop && isVertical) {
                        final int offset = (currentEnd - currentStart + 1) * pageWidth;
                        canvas.translate(offset, 0);
                        drawChildView(canvas, getChildAt(rightIndex), drawingTime);
                        canvas.translate(-offset, 0);
                    } else {
                        drawChildView(canvas, getChildAt(rightIndex), drawingTime);
                    }
                } else {
                    if (rightIndex == 0 && loopEnabled && isVertical) {
                        final int offset = getChildCount() * pageWidth;
                        canvas.translate(offset, 0);
                        drawChildView(canvas, getChildAt(rightIndex), drawingTime);
                        canvas.translate(-offset, 0);
                    } else {
                        drawChildView(canvas, getChildAt(rightIndex), drawingTime);
                    }
                }
            }
        }
    }

    /**
     * Init some settings
     * 
     * @param context
     */
    private void setup(Context context) {
        // Slop and fling cap are scaled for the display density by ViewConfiguration.
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        scroller = new Scroller(getContext());
        this.childParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Runs last so subclass initialization sees the configured scroller and child params.
        init(context);
    }

    /**
     * 子类的初始化，在构造时调用
     */
    protected void init(Context context) {
    }

    /**
     * 数据变化后重新排列全部页面
     */
    protected void refresh() {
        rebuildPages();
    }

    public void setScrollStateListener(ScrollStateListener listener) {
        scrollStateListener = listener;
    }

    /**
     * Set page indicator
     * 
     * @param pageIndicator
     */
    public void setPageIndicator(CommonLightbar pageIndicator) {
        this.pageIndicator = pageIndicator;
    }

    public void setItemClickListener(OnNestedSlideListener listener) {
        itemListener = listener;
    }

    /**
     * Set the page list
     * 
     * @param pgs
     */
    public void setPages(List pgs) {
        // startIndex is reset first, so the next layout builds from page 0. For an empty list no
        // relayout is requested.
        startIndex = 0;
        pages = pgs;
        if (pgs.size() == 0) {
            return;
        }

        resetScrollState();
    }

    /**
     * Writes the loop flag into the current group, then keeps edgeLoop consistent with it: a group
     * with fewer than two pages cannot wrap, and wrapping comes back when allowed and the group
     * has two or more pages. Nothing happens while currentPage is null.
     */
    public void setLooping(boolean loop) {
        if (currentPage != null) {
            currentPage.setChecked(loop);
            if (edgeLoop && (currentPage == null || currentPage.getPageCount() < 2)) {
                edgeLoop = false;
            } else if (edgeLoopAllowed && !edgeLoop && currentPage != null
                       && currentPage.getPageCount() >= 2) {
                edgeLoop = edgeLoopAllowed;
            }
        }
    }

    /**
     * Total number of pages over all page groups, 1 when there are none
     */
    protected int getPageCount() {
        // Reports 1 for no pages, so refreshPages' trimming keeps one layout and a page strip of
        // at least one page exists.
        if (pages == null || pages.size() == 0) {
            return 1;
        }

        int indexValue = 0;
        for (Iterator iterator = pages.iterator(); iterator.hasNext();) {
            PageData page = (PageData) iterator.next();
            indexValue += page.getPageCount();
        }

        return indexValue;
    }

    /**
     * Removes the child and the layouts entry at the same index, which keeps both lists parallel.
     */
    protected void removeLayoutAt(int index) {
        removeViewInLayout((CommonLayout) getChildAt(index));
        if (index < layouts.size()) {
            layouts.remove(index);
        }
    }

    /**
     * The implementation of OnScrollStateChanged
     */
    @Override
    public void onScrollStateChanged(boolean locked, boolean blocked, int count, int startIndex) {
        // Reports with a non-positive count or an out-of-range index are ignored, and the previous
        // edge state is kept.
        if (count > 0 && startIndex >= 0 && startIndex < count) {
            edgeLocked = locked;
            edgeBlocked = blocked;
            edgeCount = count;
            edgeIndex = startIndex;
        }
    }

    @Override
    public void computeScroll() {
        // While the Scroller still runs, each frame applies its position and asks for another
        // frame.
        if (scroller.computeScrollOffset()) {
            // Keep on drawing until the animation has finished
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            if (lineIndicator != null) {
                lineIndicator.moveHighlight(scroller.getCurrX());
            }
            invalidate();
            return;
        }

        // After an animation, the wrapped target is normalized. A target one page past a looping
        // group's end becomes the group start, and scrollX moves back by the group width so the
        // image does not change. Group [2,5), width 720, target 5: index 2, scrollX 3600-2160 =
        // 1440 = 2*720.
        if (targetIndex != -999) {
            boolean isLooping = currentPage == null ? false : currentPage.isChecked();
            if (isLooping || scrollingPage) {
                final int currentStart = getCurrentPageStart();
                final int currentEnd = getCurrentPageEnd();
                if (targetIndex == currentStart - 1 && edgeLoop) {
                    setCurrentIndex(currentEnd);
                    scrollTo((currentEnd - currentStart + 1) * pageWidth + getScrollX(), getScrollY());
                } else if (targetIndex == currentEnd + 1 && edgeLoop) {
                    setCurrentIndex(currentStart);
                    scrollTo(getScrollX() - (currentEnd - currentStart + 1) * pageWidth, getScrollY());
                } else {
                    setCurrentIndex(Math.max(currentStart, Math.min(targetIndex, currentEnd)));
                }
            } else {
                // The whole-strip loop uses -1 and childCount as the wrapped targets and the width
                // of all children as the shift.
                if (targetIndex == -1 && loopEnabled) {
                    setCurrentIndex(getChildCount() - 1);
                    scrollTo(getChildCount() * pageWidth + getScrollX(), getScrollY());
                } else if (targetIndex == getChildCount() && loopEnabled) {
                    setCurrentIndex(0);
                    scrollTo(getScrollX() - getChildCount() * pageWidth, getScrollY());
                } else {
                    setCurrentIndex(Math.max(0, Math.min(targetIndex, getChildCount() - 1)));
                }
            }
            // Clearing the target re-enables the single-page fast path in dispatchDraw and lets
            // onLayout snap again.
            targetIndex = -999;
            scrollingPage = false;
            if (lineIndicator != null) {
                lineIndicator.moveHighlight(getScrollX());
            }
            onScrollFinished();
        }
    }

    public List getPages() {
        return pages;
    }

    /**
     * Keeps lastIndex in step with every index settled through this method.
     */
    protected void setCurrentIndex(int indx) {
        currentIndex = indx;
        lastIndex = indx;
    }

    /**
     * Get the range of the specified page
     * 
     * @param page
     * @return
     */
    public int[] getPageRange(PageData page) {
        // Returns [first, end) global page indices of the group by summing the page counts of the
        // groups before it. For groups of 2, 3 and 1 pages, the third gives [5,6).
        int[] pageRange = new int[2];

        int scrollCount = 0;
        int selected = pages.indexOf(page);
        for (int i = 0; i < selected; i++) {
            PageData temp = (PageData) pages.get(i);
            scrollCount += temp.getPageCount();
        }

        pageRange[0] = scrollCount;
        pageRange[1] = scrollCount + page.getPageCount();
        return pageRange;
    }

    /**
     * Finds the group containing a global page index by running totals; with sizes 2 and 3, index
     * 2 lands in the second group. Returns null past the total or when pages is null.
     */
    public PageData getPageAt(int index) {
        if (pages != null) {
            int pageCount = 0;
            Iterator iterator = pages.iterator();
            while (iterator.hasNext()) {
                PageData page = (PageData) iterator.next();
                pageCount += page.getPageCount();
                if (index < pageCount) {
                    return page;
                }
            }
        }

        return null;
    }

    public void scrollToNext() {
        scrollToPosition(currentIndex + 1);
    }

    public void scrollToPosition(int position) {
        // A velocity of 0 gives the slower no-fling duration in smoothScrollTo.
        smoothScrollTo(position, 0);
    }

    /**
     * Clamps the request to the reachable range: a looping group's range, widened by one on each
     * side when edgeLoop is on; otherwise 0..childCount-1, widened to -1..childCount when
     * loopEnabled. Then it animates there and updates the listeners and indicators with the
     * wrapped logical index.
     */
    public void smoothScrollTo(int rawIndex, int velocity) {
        final boolean isLooping = currentPage == null ? false : currentPage.isChecked();
        final int edgeCurrentStart = getCurrentPageStart();
        final int edgeCurrentEnd = getCurrentPageEnd();
        int index = 0;
        if (isLooping) {
            index = Math.max(edgeCurrentStart + (edgeLoop ? -1 : 0), Math.min(rawIndex, edgeCurrentEnd + (edgeLoop ? 1 : 0)));
        } else {
            index = Math.max(loopEnabled ? -1 : 0, Math.min(rawIndex, getChildCount() - (loopEnabled ? 0 : 1)));
        }
        onPageScrolled(currentIndex, index);
        // Already aligned: no target is set, so computeScroll has nothing to finish.
        if (getScrollX() == pageWidth * index) {
            return;
        }
        targetIndex = index;
        int delta = pageWidth * index - getScrollX();
        // Duration grows with pages crossed plus one. One page at 150 ms gives 300 ms; velocity
        // 5000 makes it 300/2*0.4+300 = 360, velocity 1000 makes it 600, and no fling adds 200 for
        // 500.
        int length = Math.max(1, Math.abs(index - currentIndex)) + 1;
        int duration = (DrawerToggler.useSlowScroll(this) ? 210 : 150) * length;
        velocity = Math.abs(velocity);
        if (velocity > 0) {
            duration = (int) ((float) duration / (velocity / 2500F) * 0.4F + duration);
        } else {
            duration += 200;
        }
        scroller.startScroll(getScrollX(), 0, delta, 0, duration);
        // The animation still heads for the unwrapped target; index now becomes the wrapped page
        // used for the listeners, indicators and currentIndex.
        if (isLooping) {
            if (targetIndex == edgeCurrentStart - 1 && edgeLoop) {
                index = edgeCurrentEnd;
            } else if (targetIndex == edgeCurrentEnd + 1 && edgeLoop) {
                index = edgeCurrentStart;
            } else {
                index = Math.max(edgeCurrentStart, Math.min(targetIndex, edgeCurrentEnd));
            }
            // Marks a group-bounded scroll, so range lookups and drawing keep using the group
            // range until computeScroll clears it.
            scrollingPage = true;
        } else {
            if (targetIndex == -1 && loopEnabled) {
                index = getChildCount() - 1;
            } else if (targetIndex == getChildCount() && loopEnabled) {
                index = 0;
            } else {
                index = Math.max(0, Math.min(targetIndex, getChildCount() - 1));
            }
        }
        int oldPageIndex = pages.indexOf(currentPage);
        int pageIndex = pages.indexOf(getPageAt(index));
        // Entering another group changes currentPage, re-applies its loop flag to refresh
        // edgeLoop, and resizes the item indicator to the new group.
        if (oldPageIndex != -1 && pageIndex != -1 && oldPageIndex != pageIndex) {
            currentPage = (PageData) pages.get(pageIndex);
            setLooping(currentPage.isChecked());
            if (itemIndicator != null) {
                itemIndicator.setPageCount(currentPage.getPageCount(), index - getPageRange(currentPage)[0]);
            }

            if (pageSwapListener != null) pageSwapListener.onPageSwap(pages, oldPageIndex, pageIndex);
        }
        if (pageChangeListener != null) {
            // Called with the index before the move and the wrapped index after it.
            pageChangeListener.onPagesLoaded(pages, currentIndex, index);
        }
        if (pageIndicator != null) {
            pageIndicator.setSelection(index);
        }
        if (itemIndicator != null) {
            itemIndicator.setSelection(index - getPageRange(currentPage)[0]);
        }

        // currentIndex takes the wrapped index before the animation ends; computeScroll later
        // shifts scrollX to match it.
        currentIndex = index;
        invalidate();
    }

    public void onScrollFinished() {
        onScrollStopped();
    }

    public void onScrollStopped() {
    }

    public void onPageScrolled(int curNum, int targetNum) {
    }

    /**
     * Run on each down in onInterceptTouchEvent, so edge reports from a previous gesture are not
     * used.
     */
    public void resetTouchFlags() {
        edgeLocked = false;
        edgeBlocked = false;
        edgeCount = 0;
        edgeIndex = 0;
    }

    @Override
    public void onClick(View view) {
        if (itemListener != null) {
            ScrollInfo info = (ScrollInfo) view.getTag(R.id.common_view_holder);
            if (info != null) {
                // slideCount is the global page index, so getPageAt returns the item's group.
                PageData page = getPageAt(info.slideCount);
                itemListener.onItemScroll(view, info.pageIndex, info.offsetX, info.slideCount, page);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        // Once a drag is under way and no nested view has locked the edge, every move is taken
        // without further checks.
        if (action == MotionEvent.ACTION_MOVE && touchState != TOUCH_STATE_REST && !edgeLocked) {
            return true;
        }

        final float x = ev.getX();
        final float y = ev.getY();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                updateTouchState(x, y);
                onPageScrolled(currentIndex - 1, currentIndex + 1);
                break;
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                startY = y;
                resetTouchFlags();
                if (scrollStateListener != null) {
                    // Reports this view's own state to an outer listener as locked, with
                    // loopEnabled as the blocked flag, the total page count and the current index.
                    scrollStateListener.onScrollStateChanged(true, loopEnabled, getPageCount(), currentIndex);
                }
                // A down during a running animation is taken at once as a drag, so a settling
                // scroll can be caught.
                touchState = scroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_VERTICAL_SCROLLING;
                dragging = touchState == TOUCH_STATE_VERTICAL_SCROLLING;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touchState = TOUCH_STATE_REST;
                onScrollFinished();
                break;
        }

        final boolean result = touchState != TOUCH_STATE_REST;
        if (result) {
            int offsetX = (int) (downX - x);
            // At the edge of a nested sliding view only intercept when it cannot scroll further
            if (edgeLocked && Math.abs(offsetX) > touchSlop) {
                if (edgeBlocked) {
                    return false;
                } else if (offsetX < 0 && edgeIndex == 0 || offsetX > 0 && edgeIndex == edgeCount - 1) {
                    return true;
                } else {
                    return false;
                }
            }
        }

        return result;
    }

    /**
     * Decides the gesture once per drag; after dragging is set, nothing changes until touch
     * handling resets it. Without an overscroll listener, only horizontal movement past the slop
     * counts. With one, horizontal movement still wins, otherwise vertical movement past twice the
     * slop chooses page up (finger moved down) or page down (finger moved up). With slop 16, 40 px
     * down and 5 px sideways gives PAGE_UP.
     */
    protected void updateTouchState(float x, float y) {
        boolean vertical = overScrollListener != null;
        int xDiff = (int) Math.abs(downX - x);
        int yDiff = (int) Math.abs(downY - y);
        if (!dragging) {
            if (!vertical) {
                boolean xMoved = xDiff > touchSlop;
                // A preceding long click keeps the state at LONGCLICK, so dragging never starts
                // afterwards.
                if (xMoved && touchState != TOUCH_STATE_LONGCLICK) {
                    touchState = TOUCH_STATE_VERTICAL_SCROLLING;
                    dragging = true;
                }
            } else {
                if (xDiff > touchSlop && touchState != TOUCH_STATE_LONGCLICK) {
                    touchState = TOUCH_STATE_VERTICAL_SCROLLING;
                    dragging = true;
                } else if (y - downY > 0) {
                    if (yDiff > touchSlop * 2) {
                        touchState = TOUCH_STATE_PAGE_UP;
                        dragging = true;
                    }
                } else {
                    if (yDiff > touchSlop * 2) {
                        touchState = TOUCH_STATE_PAGE_DONW;
                        dragging = true;
                    }
                }
            }
        }
    }

    protected void finishLayout() {
        // Runs right after refreshPages, so the saved group's range is taken from the rebuilt page
        // list.
        applyPendingPage();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Pages are rebuilt only on the first layout after setPages or rebuildPages; later layout
        // passes only snap and redraw.
        if (!laidOut) {
            laidOut = true;
            refreshPages();
            finishLayout();
        }

        if (pageIndicator != null || itemIndicator != null || lineIndicator != null) {
            // Indicator work is posted 100 ms later, after this layout pass.
            handler.postDelayed(new NestedSlidingTask(this), 100);
        }

        // With no animation or drag target pending, the view snaps to currentIndex; smoothScrollTo
        // returns at once when it is already aligned.
        if (targetIndex == -999) {
            scrollToPosition(currentIndex);
        }

        invalidate();
    }

    /**
     * On long click processing
     */
    @Override
    public boolean onLongClick(View v) {
        boolean result = false;
        ScrollInfo info = (ScrollInfo) v.getTag(R.id.common_view_holder);
        if (info != null) {
            PageData page = getPageAt(info.slideCount);
            result = itemLongClickListener != null ? itemLongClickListener.onItemLongClick(v, info.pageIndex, info.offsetX, info.slideCount, page) : false;
            // Marks the gesture as a long click, so updateTouchState does not start a drag
            // afterwards.
            touchState = TOUCH_STATE_LONGCLICK;
        }
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A page is exactly as wide as this view; edgeSlop lets a non-looping drag overshoot by a
        // third of that, 240 px for 720.
        this.pageWidth = getMeasuredWidth();
        this.pageHeight = getMeasuredHeight();
        this.edgeSlop = pageWidth / 3;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (pages == null || pages.size() == 0) {
            super.dispatchDraw(canvas);
        } else {
            // Loop flags are re-derived on every draw from the child count and the current group's
            // page count.
            if (loopEnabled && (getChildCount() < 2 || (currentPage.isChecked() && currentPage.getPageCount() < 2))) {
                loopEnabled = false;
            } else if (!loopEnabled && loopAllowed && getChildCount() >= 2) {
                loopEnabled = loopAllowed;
            }
            // At rest with no target, only the current child is drawn; this assumes child index
            // equals page index, as obtainLayout creates them.
            boolean fastDraw = touchState != TOUCH_STATE_HORIZONTAL_SCROLLING && touchState != TOUCH_STATE_VERTICAL_SCROLLING && targetIndex == -999;
            if (fastDraw) {
                if (getChildAt(currentIndex) != null) {
                    drawChildView(canvas, getChildAt(currentIndex), getDrawingTime());
                } else {
                    super.dispatchDraw(canvas);
                }
            } else {
                long drawingTime = getDrawingTime();
                // The integer part of scrollX/pageWidth picks the left page and the next index
                // picks the right one. The branches below remap both for positions before the
                // start and past the end of the loop.
                float scrollPosition = (float) getScrollX() / pageWidth;
                int es = (int) scrollPosition;
                final int rightBound = es + 1;
                int leftBound = -1;
                boolean isVertical = false;
                final int childCount = getChildCount();
                final boolean isLooping = currentPage == null ? false : currentPage.isChecked();
                final int currentStart = getCurrentPageStart();
                final int currentEnd = getCurrentPageEnd();

                if (isLooping || scrollingPage) {
                    // Scrolled before a looping group's start: the right page is the group's first
                    // and, with edgeLoop, the left is its last; without edgeLoop, -1 leaves the
                    // left slot empty.
                    if (scrollPosition < currentStart && edgeLoop) {
                        es = currentStart;
                        leftBound = currentEnd;
                    } else if (scrollPosition < currentStart) {
                        leftBound = -1;
                        es = currentStart;
                    } else {
                        leftBound = Math.min(es, currentEnd);
                        es = leftBound + 1;
                        if (edgeLoop) {
                            isVertical = true;
                            es = es > currentEnd ? currentStart : es;
                        }
                    }
                } else {
                    // Same rule for the whole strip, using child 0 and the last child.
                    if (scrollPosition < 0 && loopEnabled) {
                        leftBound = childCount - 1;
                        es = 0;
                    } else if (scrollPosition < 0) {
                        leftBound = -1;
                        es = 0;
                    } else {
                        leftBound = Math.min(es, childCount - 1);
                        es = leftBound + 1;
                        if (loopEnabled) {
                            isVertical = true;
                            // With scroll position 2.4 and 3 children the right index 3 wraps to
                            // 0.
                            es = es % childCount;
                        }
                    }
                }

                drawIndexedChild(canvas, leftBound, es, currentStart, currentEnd, drawingTime, isLooping, isVertical);
                drawScrolledChild(scrollPosition, canvas, leftBound, es, currentStart, currentEnd, drawingTime, isLooping, isVertical);
            }
        }
    }

    public boolean drawChildView(Canvas canvas, View child, long drawingTime) {
        // Exposes the protected ViewGroup.drawChild so subclasses and helpers can draw single
        // pages.
        return drawChild(canvas, child, drawingTime);
    }

    public void rebuildPages() {
        // Remembers the current group so that, after the rebuild, currentIndex is clamped back
        // into that group's new range.
        savePendingPage();
        startIndex = 0;
        laidOut = false;
        skipRefresh = false;
        updateEdgeLoop();
        requestLayout();
    }

    public void clearPages() {
        // Clears the layout list and children together, keeping them parallel.
        layouts.clear();
        removeAllViews();
    }

    private void updateEdgeLoop() {
        // Only re-enables group wrapping; turning it off is left to setLooping.
        if (edgeLoopAllowed && !edgeLoop && currentPage != null
            && currentPage.getPageCount() >= 2) {
            edgeLoop = edgeLoopAllowed;
        }
    }

    private int getCurrentPageStart() {
        // Uses the current group's range while that group loops or a group-bounded scroll is in
        // flight, and the whole child range otherwise.
        return currentPage != null && currentPage.isChecked() || scrollingPage ? getPageRange(currentPage)[0] : 0;
    }

    private int getCurrentPageEnd() {
        return currentPage != null && currentPage.isChecked() || scrollingPage ? getPageRange(currentPage)[1] - 1 : getChildCount() - 1;
    }

    private boolean isIndexVisible(int index) {
        // Looping groups accept only their own pages; other cases accept any existing child index,
        // so -1 and childCount are rejected.
        if (currentPage.isChecked()) {
            return index >= getCurrentPageStart() && index <= getCurrentPageEnd();
        } else {
            return index >= 0 && index < getChildCount();
        }
    }

    protected CommonLayout createLayout() {
        // Override point for the page container placed at each page index.
        return new CommonLayout(getContext());
    }

    private CommonLayout obtainLayout(int index) {
        CommonLayout layout;
        // An existing layout is reused with its items cleared; only its bottom is updated to the
        // current height. New layouts are placed at index*pageWidth, tagged with their index and
        // appended, so indices must be obtained in ascending order, as refreshPages does.
        if (index < layouts.size()) {
            layout = (CommonLayout) layouts.get(index);
            layout.removeAllViews();
            layout.layout(layout.getLeft(), layout.getTop(), layout.getRight(), getMeasuredHeight());
        } else {
            layout = createLayout();
            int left = pageWidth * index;
            layout.layout(left, 0, getMeasuredWidth() + left, getMeasuredHeight());
            layout.setTag(Integer.valueOf(index));
            addViewInLayout(layout, getChildCount(), childParams, true);
            layouts.add(layout);
        }

        return layout;
    }

    private void savePendingPage() {
        pendingPage = currentPage;
    }

    /**
     * Clamps currentIndex into the saved group's range: a range of [3,5) turns index 7 into 4 and
     * index 1 into 3.
     */
    private void applyPendingPage() {
        if (pendingPage != null) {
            int[] pageRange = getPageRange(pendingPage);
            if (currentIndex < pageRange[0]) {
                setCurrentIndex(pageRange[0]);
            } else if (currentIndex >= pageRange[1]) {
                setCurrentIndex(pageRange[1] - 1);
            }
            currentPage = pendingPage;
            pendingPage = null;
        }
    }

    private void resetScrollState() {
        // Like rebuildPages, but drops any saved group, since a new page list may no longer
        // contain it.
        pendingPage = null;
        startIndex = 0;
        laidOut = false;
        skipRefresh = false;
        updateEdgeLoop();
        requestLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The tracker is obtained lazily and recycled at the end of a fling decision on ACTION_UP.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        final int action = ev.getAction();
        final float x = ev.getX(), y = ev.getY();
        boolean isLooping = currentPage == null ? false : currentPage.isChecked();
        final int currentStart = getCurrentPageStart();
        final int currentEnd = getCurrentPageEnd();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Stop a running scroll animation at the current page
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                    setCurrentIndex(currentIndex);
                    scrollTo(currentIndex * pageWidth, getScrollY());
                    targetIndex = -999;
                    scrollingPage = false;
                    dragging = false;
                    if (lineIndicator != null) {
                        lineIndicator.moveHighlight(getScrollX());
                    }
                    onScrollFinished();
                }
                touchState = TOUCH_STATE_HORIZONTAL_SCROLLING;
                downX = x;
                downY = y;
                startY = y;
                if (touchState == TOUCH_STATE_VERTICAL_SCROLLING) {
                    onPageScrolled(currentIndex - 1, currentIndex + 1);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                updateTouchState(x, y);
                if ((touchState == TOUCH_STATE_VERTICAL_SCROLLING || touchState == TOUCH_STATE_HORIZONTAL_SCROLLING)
                    && dragging) {
                    // Positive deltaX means the finger moved left, so content scrolls toward
                    // higher pages. Each step is applied only while inside the limit: one page
                    // beyond the loop edge when wrapping, otherwise edgeSlop past the first or
                    // last page.
                    int deltaX = (int) (downX - x);
                    downX = x;
                    downY = y;
                    deltaY = (int) (startY - y);
                    if (deltaX < 0) {
                        if (isLooping) {
                            if (getScrollX() > (edgeLoop ? (currentStart - 1) * pageWidth : pageWidth * currentStart - edgeSlop)) {
                                scrollBy(deltaX, 0);
                            }
                        } else {
                            if (getScrollX() > (loopEnabled ? -pageWidth : -edgeSlop)) {
                                scrollBy(deltaX, 0);
                            }
                        }
                    } else if (deltaX > 0) {
                        if (isLooping) {
                            int size = pageWidth * currentEnd - getScrollX();
                            if (size + (edgeLoop ? pageWidth : edgeSlop) > 0) {
                                scrollBy(deltaX, 0);
                            }
                        } else {
                            // Without group looping the right limit is the last page of all
                            // groups. For 3 pages, width 720 and slop 240, scrolling continues
                            // while scrollX < 1680.
                            int size = (getPageCount() - 1) * pageWidth - getScrollX();
                            if (size + (loopEnabled ? pageWidth : edgeSlop) > 0) {
                                scrollBy(deltaX, 0);
                            }
                        }
                    }
                    // Rounds to the nearest page: scrollX 1100 with width 720 gives
                    // floor(1460/720) = 2, scrollX -400 gives -1. Setting it as targetIndex also
                    // switches dispatchDraw to two-page drawing.
                    int dest = (int) (float) Math.floor((float) (getScrollX() + pageWidth / 2) / pageWidth);
                    targetIndex = dest;
                    // Indicators show the wrapped page: past a looping group's end they show its
                    // start, before its start they show its end, and the whole-strip loop uses
                    // modulo childCount.
                    if (pageIndicator != null) {
                        if (isLooping) {
                            if (edgeLoop && dest > currentEnd) {
                                pageIndicator.setSelection(currentStart);
                            } else if (edgeLoop && dest < currentStart) {
                                pageIndicator.setSelection(currentEnd);
                            } else {
                                pageIndicator.setSelection(Math.max(currentStart, Math.min(dest, currentEnd)));
                            }
                        } else {
                            if (loopEnabled) {
                                if (getChildCount() != 0) {
                                    pageIndicator.setSelection((dest + getChildCount()) % getChildCount());
                                }
                            } else {
                                pageIndicator.setSelection(Math.max(0, Math.min(dest, getChildCount() - 1)));
                            }
                        }
                    }
                    if (itemIndicator != null) {
                        if (isLooping) {
                            if (edgeLoop && dest > currentEnd) {
                                itemIndicator.setSelection(0);
                            } else if (edgeLoop && dest < currentStart) {
                                itemIndicator.setSelection(currentEnd - getPageRange(currentPage)[0]);
                            } else {
                                itemIndicator.setSelection(Math.max(0, Math.min((dest - getPageRange(currentPage)[0]), (currentEnd - getPageRange(currentPage)[0]))));
                            }
                        } else {
                            if (loopEnabled) {
                                if (getChildCount() != 0) {
                                    itemIndicator.setSelection((dest + getChildCount()) % getChildCount() - getPageRange(currentPage)[0]);
                                }
                            } else {
                                itemIndicator.setSelection(Math.max(0, Math.min((dest - getPageRange(currentPage)[0]), getPageRange(currentPage)[1] - 1)));
                            }
                        }
                    }
                    if (lineIndicator != null) lineIndicator.moveHighlight(getScrollX());
                }
                break;
            case MotionEvent.ACTION_UP:
                // Vertical gestures do not scroll. Page up passes the last touch Y to
                // onPageSelected, page down calls onSlideFinished, and the strip snaps back to the
                // current page.
                if (touchState == TOUCH_STATE_PAGE_UP || touchState == TOUCH_STATE_PAGE_DONW) {
                    if (touchState == TOUCH_STATE_PAGE_UP && overScrollListener != null) {
                        overScrollListener.onPageSelected((int) downY);
                    } else if (touchState == TOUCH_STATE_PAGE_DONW && overScrollListener != null) {
                        overScrollListener.onSlideFinished();
                    }
                    scrollToPosition(currentIndex);
                    touchState = TOUCH_STATE_REST;
                    break;
                }
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocityX = (int) velocityTracker.getXVelocity();
                // Positive velocityX means the finger moved right, toward lower pages. A fling
                // faster than 500 px/s moves at most one page from currentIndex, and never past
                // the nearest page. With currentIndex 3, scrollX 2000 (2.78) and width 720, the
                // nearest page is 3, and a right fling gives min(3, 2) = 2.
                int nearestIndex = (int) (float) Math.floor((float) (getScrollX() + pageWidth / 2) / pageWidth);
                float lf = (float) getScrollX() / pageWidth;
                if (isLooping) {
                    if (velocityX > 500 && currentIndex > currentStart + (edgeLoop ? -1 : 0)) {
                        int index = Math.min(nearestIndex, lf < nearestIndex ? currentIndex - 1 : currentIndex);
                        smoothScrollTo(index, velocityX);
                    } else if (velocityX < -500 && currentIndex < currentEnd + (edgeLoop ? 1 : 0)) {
                        int index = Math.max(nearestIndex, lf > nearestIndex ? currentIndex + 1 : currentIndex);
                        smoothScrollTo(index, velocityX);
                    } else {
                        scrollToPosition(nearestIndex);
                    }
                } else {
                    if (velocityX > 500 && currentIndex > (loopEnabled ? -1 : 0)) {
                        int index = Math.min(nearestIndex, lf < nearestIndex ? currentIndex - 1 : currentIndex);
                        smoothScrollTo(index, velocityX);
                    } else if (velocityX < -500 && currentIndex < getChildCount() - (loopEnabled ? 0 : 1)) {
                        int index = Math.max(nearestIndex, lf > nearestIndex ? currentIndex + 1 : currentIndex);
                        smoothScrollTo(index, velocityX);
                    } else {
                        // Slow releases settle on the nearest page.
                        scrollToPosition(nearestIndex);
                    }
                }
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                touchState = TOUCH_STATE_REST;
                break;
            case MotionEvent.ACTION_CANCEL:
                touchState = TOUCH_STATE_REST;
                // A cancelled gesture snaps back to the current page.
                scrollToPosition(currentIndex);
                break;
        }
        // Every event is consumed, so this view keeps receiving the whole gesture once it starts
        // handling it.
        return true;
    }
}
