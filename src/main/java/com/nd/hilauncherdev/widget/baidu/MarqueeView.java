/*
 * Custom view that draws one line of text, which may hold spans, and scrolls it horizontally with
 * a MarqueeScroller when the text is wider than the view. It draws a second copy so the text wraps
 * around. onDraw starts or continues scrolling while the window has focus and any attached
 * workspace is not scrolling. The scroller invalidates the view on each frame, and that redraw
 * calls onDraw again. Touches are mapped through the scroll offset to a MarqueeLinkSpan, which is
 * highlighted briefly and clicked. Queued PendingActions run between scroll passes or while no
 * scroll is running. The view also keeps a synchronized list of hotword items.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.drawer.view.searchbox.result.AppInfoBuilder;
import com.nd.hilauncherdev.launcher.Workspace;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MarqueeView extends View {
    TextPaint paint;
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private MarqueeScroller scroller;
    MarqueeView self = this;
    /**
     * While true, startScroll still measures but schedules no frames, so the text stays where it
     * is; MarqueeHandler runs pending actions only in this state or without a scroller.
     */
    boolean paused = false;
    /**
     * Holds PendingAction objects; MarqueeScroller polls one after each full pass and
     * MarqueeHandler polls one per message when no scroll is running. add and poll need no outside
     * locking.
     */
    private ConcurrentLinkedQueue pendingActions= new ConcurrentLinkedQueue();
    /**
     * Follows window focus; onDraw starts scrolling only while this is true.
     */
    private boolean focused=true;
    private Handler handler = new MarqueeHandler(self);
    Layout layout;
    private SpanClickCallback callback;
    private CharSequence text;
    private MarqueeHelper adapter;
    /**
     * Set by setText so that the next startScroll re-measures an existing scroller against the new
     * text.
     */
    private boolean needsLayout=true;
    private Workspace workspace;
    /**
     * Holds AppInfoBuilder items added through addHotword and counted by countHotwords.
     */
    private List hotwords = Collections.synchronizedList(new ArrayList());
    private int textColor;
    private int highlightColor;
    private int scrollSpeed;
    private Spannable.Factory spannableFactory = Spannable.Factory.getInstance();
    /**
     * Sent with the statistics event when a span opens its link directly.
     */
    int sourceId;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attribute defaults: colour 0xffffffff, size 15, highlight 0xffff00ff, speed 30. The speed is
     * divided by 33 ms per frame in MarqueeScroller to give pixels per frame.
     */
    public MarqueeView(Context context,
                       AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes are read by index into R.styleable.MarqueeView: 0 is the text color, 1 the
        // highlight, 2 the size and 3 the speed.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MarqueeView);
        textColor = a.getColor(0, 0xffffffff);
        float textSize = a.getDimension(2, 15);
        highlightColor = a.getColor(1, 0xffff00ff);
        scrollSpeed = a.getInteger(3, 30);
        a.recycle();
        text = "";

        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.density = getResources().getDisplayMetrics().density;
        paint.setColor(textColor);
        paint.setTextSize(textSize);
    }

    /**
     * Scrolling is driven from here, so the view must keep redrawing for the scroller's frames to
     * continue.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // When a workspace is attached, scrolling starts only while it is not scrolling;
        // startScroll does nothing unless the text overflows.
        if(workspace !=null){
            if (!workspace.isScrolling() && focused) {
                startScroll();
            }
        }else{
            if(focused)
                startScroll();
        }


        if (layout == null) {
            relayout();
        }

        canvas.save();
        canvas.translate(0, getPaddingTop());
        // The offset applies only while the text is wider than the view, so short text stays still
        // even if a scroller exists.
        if (scroller != null && textOverflows()) {
            canvas.translate(-scroller.scrollOffset, 0);
        }
        layout.draw(canvas, null, null, 0);
        // The second copy starts one line width further right, so a 500 px line at offset 250
        // shows copies starting at -250 and 250.
        if(scroller!=null&&scroller.isOverflowing()) {
            canvas.translate((int) scroller.getTextWidth(), 0);
            layout.draw(canvas,null,null,0);
        }

        canvas.restore();
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        // Outside EXACTLY, the width is the desired text width plus padding, at least the
        // suggested minimum, and capped by an AT_MOST spec: text 400 px with padding 10 + 10 under
        // AT_MOST 300 gives 300.
        if (widthSpecMode == MeasureSpec.EXACTLY) {
            width = widthSpecSize;
        } else {
            width = getPaddingLeft() + getPaddingRight()
                    + (int) FloatMath.ceil(Layout.getDesiredWidth(text, paint));
            width = Math.max(width, getSuggestedMinimumWidth());
            if (widthSpecMode == MeasureSpec.AT_MOST) {
                width = Math.min(widthSpecSize, width);
            }
        }

        // A layout built here lets measureTextHeight report a real height on the first measure.
        if (layout == null) {
            buildLayout(16384, width, 0);
        }

        if (heightSpecMode == MeasureSpec.EXACTLY) {
            height = heightSpecSize;
        } else {
            // When no layout exists, the spec size is taken as the desired height. An UNSPECIFIED
            // height takes the desired height.
            int desiredHeight = layout != null ? measureTextHeight(layout)
                    : heightSpecSize;
            height = desiredHeight;
            if (heightSpecMode == MeasureSpec.AT_MOST) {
                height = Math.min(desiredHeight, heightSpecSize);
            }
        }

        setMeasuredDimension(width, height);
    }

    private float touchDownX;
    private float touchDownY;
    private boolean touchMoved=false;

    /**
     * A tap on a span is passed on only if the finger stayed within 5 px; the event is always
     * consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final boolean touchIsFinished = (action == MotionEvent.ACTION_UP);
        super.onTouchEvent(event);
        if (action == MotionEvent.ACTION_DOWN) {
            touchDownX = event.getX();
            touchDownY = event.getY();
        }else if(action == MotionEvent.ACTION_MOVE) {
            // A move of more than 5 px on either axis since ACTION_DOWN marks the gesture as a
            // drag; performLongClick sets the same flag.
            int slop = 5;
            if (Math.abs(event.getX() - touchDownX) > slop || Math.abs(event.getY() - touchDownY) > slop) {
                touchMoved = true;
            }
           }
        // Every event except the UP that ends a drag goes to span handling; that UP only clears
        // touchMoved so the next gesture starts fresh.
        if (!touchMoved|| !touchIsFinished) {
            if (text instanceof Spannable && layout != null) {
                dispatchSpanTouch(this,(Spannable) text, event);
            }


            invalidate();
        }else{
            touchMoved=false;
        }
        return true;
    }

    /**
     * Both edges fade at full strength.
     */
    @Override
    protected float getLeftFadingEdgeStrength() {
        return 1.0f;
    }

    /**
     * Offsets of -10 on the left and +10 on the right widen the drawn area by 10 px on each side;
     * they take effect only because isPaddingOffsetRequired returns true.
     */
    @Override
    protected int getLeftPaddingOffset() {
        return -1 * 10;
    }

    @Override
    protected float getRightFadingEdgeStrength() {
        return 1.0f;
    }

    @Override
    protected int getRightPaddingOffset() {
        return 10;
    }

    @Override
    protected boolean isPaddingOffsetRequired() {
        return true;
    }

    /**
     * Turns a touch point into a character offset in the text and clicks the MarqueeLinkSpan found
     * there.
     */
    private boolean dispatchSpanTouch(MarqueeView wv,Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        // Only DOWN and UP are mapped; the highlight and click happen on UP alone.
        if (action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Removing padding and adding the scroll offset moves x into text coordinates.
            x -= wv.getPaddingLeft();
            y -= wv.getPaddingTop();

            if (scroller != null) {
                x += scroller.scrollOffset;
                y += wv.getScrollY();
                // Beyond maxOffset, which is the line width, the tap falls on the second copy, so
                // x wraps: offset 400 and a tap at 200 gives 600, and with maxOffset 500 that
                // becomes 100.
                if (x > scroller.maxOffset)
                    x = (int) (x % scroller.maxOffset);
            }

            Layout layout = wv.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            off += 1;

            MarqueeLinkSpan[] spans = buffer.getSpans(off, off,
                    MarqueeLinkSpan.class);
            if (spans.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    // The span is recolored to the highlight color and clicked, and 200 ms later
                    // MarqueeColorTask restores the paint color.
                    spans[0].setColor(highlightColor);
                    spans[0].onClick(wv);
                    postDelayed(new MarqueeColorTask(self, spans), 200);
                }
            } else {
                Selection.removeSelection(buffer);
            }
        }

        // Always returns true; onTouchEvent does not use the result.
        return true;
    }

    final boolean hasScroller() {
        return scroller != null;
    }


    public ConcurrentLinkedQueue getPendingActions() {
        return pendingActions;
    }



    /**
     * Compares the laid-out line width with the inner width and returns false while the view has
     * no width yet. layout is dereferenced, so it must already exist.
     */
    private boolean textOverflows() {
        int width=getRight()-getLeft()-getPaddingLeft()-getPaddingRight();
        return ((width>0) && (layout.getLineWidth(0) > width));
    }

    // The layout is built with layoutWidth; callers pass a wide value so the text stays on one line.
    protected void buildLayout(int layoutWidth, int width, int ellipsizedWidth) {
        layoutWidth=layoutWidth<0?0:layoutWidth;
        Layout.Alignment align = Layout.Alignment.ALIGN_NORMAL;

        paint.linkColor=-1;
       // DynamicLayout watches text that is Spannable and lays it out again on edits;
       // TruncateAt.MARQUEE is the ellipsize mode.
       layout = new DynamicLayout(text, text, paint, layoutWidth, align,
               0.0f,0.0f, true,
               TextUtils.TruncateAt.MARQUEE, 0);
    }

    /**
     * Returns 0 for a null layout; otherwise the height comes from the paint's font metrics, not
     * from the layout: ascent -14, descent 4 and padding 2 + 2 give 22, raised to the suggested
     * minimum if that is larger.
     */
    private int measureTextHeight(Layout layout) {
        if (layout == null) return 0;

        return Math.max(getPaddingTop() + getPaddingBottom()
                        + (int) (paint.getFontMetrics().descent - paint.getFontMetrics().ascent),
                getSuggestedMinimumHeight());
    }

    /**
     * Rebuilds the layout from the current inner width, clamped to 0 while the view is not yet
     * laid out; the line itself is still laid out 16384 px wide.
     */
    private void relayout() {
        int width = getRight() - getLeft() - getPaddingLeft() - getPaddingRight();
        if(width<1)
            width=0;
        buildLayout(16384, width, width);
    }

    /**
     * Creates and measures the scroller on the first call where the text overflows; after that it
     * re-measures only once after each setText, through needsLayout. Each call schedules one frame
     * unless paused.
     */
    private void startScroll() {
        if (textOverflows()) {
            if (scroller == null) {
                scroller = new MarqueeScroller(self, scrollSpeed);
                scroller.measure();
            } else if(needsLayout) {
                needsLayout=false;
                scroller.measure();
            }
            if(!paused)
                scroller.scheduleNext();
        }
    }

    /**
     * Marks the touch as moved so that the following UP does not click a span; the long click is
     * passed on only when a workspace is set and is otherwise reported as handled.
     */
    @Override
    public boolean performLongClick() {
        touchMoved=true;
        return workspace!=null?super.performLongClick():true;
    }

    /**
     * Counts the hotword items whose iconPath equals apkPath; an empty list gives 0.
     */
    public int countHotwords(String apkPath) {
        int count=0;
        for (Iterator iter = hotwords.iterator(); iter.hasNext(); ) {
            AppInfoBuilder item = (AppInfoBuilder) iter.next();
            if (item.iconPath.equals(apkPath)) {
                count++;
            }
        }
        return count;
    }

    public MarqueeHelper getAdapter() {
        return adapter;
    }

    /**
     * Spans draw with their own color, so each MarqueeLinkSpan in Spannable text is recolored
     * along with the paint, and MarqueeColorTask later resets highlights to this paint color.
     */
    public void setTextColor(int textColor) {
        paint.setColor(textColor);
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);

        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) text;
            MarqueeLinkSpan[] result = sp.getSpans(0, end, MarqueeLinkSpan.class);
            for(int i=0;i<result.length;i++){
                result[i].setColor(textColor);
            }
        }
        invalidate();
    }

    public void addHotword(AppInfoBuilder item) {
        hotwords.add(item);
    }

    public void setWorkspace(Workspace workspace) {
        this.workspace = workspace;
    }

    public void addPendingAction(PendingAction pendingCheckAction) {
        pendingActions.add(pendingCheckAction);
    }

    public void setCallback(SpanClickCallback spanClickCallback) {
        this.callback=spanClickCallback;
    }

    public void setAdapter(MarqueeHelper adapter) {
        this.adapter=adapter;
    }

    /**
     * Rebuilds the layout at once and sets needsLayout so the scroller re-measures on the next
     * draw, which also resets scrollOffset to 0.
     */
    public void setText(CharSequence text) {
        this.text = text;
        relayout();
        needsLayout=true;
        invalidate();
    }

    @Override
    public void addTouchables(ArrayList views) {
        super.addTouchables(views);
    }

    public TextPaint getPaint() {
        return paint;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }


    public Layout getLayout(){
        return layout;
    }

    public void clearHotwords() {
        hotwords.clear();
    }


    public Handler getMessageHandler() {
        return handler;
    }

    /**
     * Only clears the flag; frames resume at the next draw that reaches startScroll.
     */
    public void resume() {
        paused=false;
    }

    public void pause() {
        paused=true;
    }

    public List getHotwords() {
        return hotwords;
    }

    /**
     * setWorkspace must be called first; the workspace's list gets a WeakReference, so it holds
     * this view only weakly.
     */
    public void registerWithWorkspace() {
        List hotwordViews = workspace.getMarqueeViews();
        hotwordViews.add(new WeakReference<MarqueeView>(this));

    }

    public Workspace getWorkspace() {
        return workspace;
    }

    public SpanClickCallback getCallback() {
        return callback;
    }

    /**
     * Losing focus stops onDraw from scheduling new frames; regaining it invalidates the view so
     * that onDraw starts scrolling again.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (hasWindowFocus) {
            focused = true;
            invalidate();
        } else {
            focused = false;
        }
    }

}
