/*
 * A single-line text view that scrolls text wider than itself as a looping marquee and turns taps
 * on HotWordSpans into clicks. The text is laid out as one line. When that line is wider than the
 * view, each draw schedules a ScrollHandler tick that advances the offset and invalidates, so
 * drawing and ticking feed each other while the window has focus. A touch is mapped through the
 * scroll offset to a text position to find the span under the finger.
 */
package com.nd.hilauncherdev.mynavigation.hotword;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Handler;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MarqueeView extends View {

    TextPaint paint;
    private float downX;
    private float downY;

    Layout layout;

    private OnHotWordSelectedListener listener;
    /**
     * Holds listeners from enqueueClick; they are polled from MarqueeHandler and ScrollHandler
     * callbacks, which is why a concurrent queue is used.
     */
    private ConcurrentLinkedQueue clickQueue;
    private List hotWords;
    private Spannable.Factory spannableFactory;
    private Layout.Alignment alignment;
    private ScrollHandler scroller;
    private CharSequence text;
    MarqueeView self;
    private Handler handler;
    /**
     * Set by setText so the next draw re-measures the scroller, which also resets its offset to 0.
     */
    private boolean needsRestart;
    private int highlightColor;
    /**
     * While true, draws schedule no scroll ticks and MarqueeHandler runs queued clicks at once.
     */
    boolean paused;
    private int textColor;
    private int scrollSpeed;
    /**
     * Set by a drag of more than 5 px or by a long click. The next ACTION_UP is then swallowed
     * instead of clicking a span.
     */
    private boolean touchScrolling;
    /**
     * Gates startScroll in onDraw, so the marquee freezes while the window lacks focus.
     */
    private boolean windowFocused;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        clickQueue = new ConcurrentLinkedQueue();
        hotWords = Collections.synchronizedList(new ArrayList());
        spannableFactory = android.text.Spannable.Factory.getInstance();
        alignment = android.text.Layout.Alignment.ALIGN_CENTER;
        self = this;
        paused = false;
        windowFocused = true;
        handler = new MarqueeHandler(this);
        needsRestart = true;
        touchScrolling = false;

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.NavMarqueeView);
        // Indices 0 to 3 of NavMarqueeView are read as text color, text size, highlight color and
        // scroll speed. The text size grows by 3 on screens whose level is 9 or more.
        textColor = attributes.getColor(0, 0);
        float textSize = attributes.getDimension(1, 15F);
        if (ScreenMetrics.getScreenLevel(context) >= 9) {
            textSize += 3F;
        }
        highlightColor = attributes.getColor(2, 0xffff00ff);
        scrollSpeed = attributes.getInteger(3, 30);
        attributes.recycle();

        this.text = "";
        paint = new TextPaint(1);
        paint.density = getResources().getDisplayMetrics().density;
        paint.setColor(textColor);
        paint.setTextSize(textSize);
    }

    /**
     * One line of text (descent minus ascent) plus vertical padding, and at least the suggested
     * minimum. For example, ascent -14, descent 4 and padding 2 on each side give 22. Returns 0
     * when there is no layout.
     */
    private int measureHeight(Layout layout) {
        return layout == null ? 0 : Math.max(getPaddingTop() + getPaddingBottom() + (int) (paint.getFontMetrics().descent - paint.getFontMetrics().ascent), getSuggestedMinimumHeight());
    }

    /**
     * Maps a DOWN or UP touch to a text offset and acts on the HotWordSpan found there. All other
     * actions are ignored, and the result is always true.
     */
    private boolean dispatchSpanTouch(MarqueeView view, Spannable spannable, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int byX = (int) event.getX();
            int byY = (int) event.getY();
            int paddingLeft = byX - view.getPaddingLeft();
            int scrollY = byY - view.getPaddingTop();
            // While scrolling, the touched text x is the screen x plus the offset. Past
            // scrollLimit the touch lies on the second drawn copy, so the value wraps: x 50,
            // padding 10, offset 300 and limit 320 give 340, which wraps to 20.
            if (hasScroller()) {
                paddingLeft += scroller.offset;
                scrollY += view.getScrollY();
                if (paddingLeft > scroller.scrollLimit) {
                    paddingLeft %= scroller.scrollLimit;
                }
            }
            Layout layout = view.getLayout();
            paddingLeft = 1 + layout.getOffsetForHorizontal(layout.getLineForVertical(scrollY), paddingLeft);
            HotWordSpan[] spans = (HotWordSpan[]) spannable.getSpans(paddingLeft, paddingLeft, HotWordSpan.class);
            if (spans.length != 0) {
                // Only ACTION_UP clicks: the span is tinted with the highlight color and clicked,
                // and ColorUpdateTask restores its color 200 ms later.
                if (action == MotionEvent.ACTION_UP) {
                    spans[0].setColor(highlightColor);
                    spans[0].onClick(view);
                    postDelayed(new ColorUpdateTask(this, spans), 200L);
                }
            } else {
                Selection.removeSelection(spannable);
            }
        } else {
            return true;
        }
        return true;
    }

    final boolean hasScroller() {
        return scroller != null;
    }

    /**
     * True when the single line is wider than the content area. Requires layout to be non-null.
     */
    private boolean needsScroll() {
        int i = getRight() - getLeft() - getPaddingLeft() - getPaddingRight();
        return i > 0 && layout.getLineWidth(0) > i;
    }

    private void updateLayout() {
        int i = getRight() - getLeft() - getPaddingLeft() - getPaddingRight();
        if (i < 1)
            i = 0;
        createLayout(0x4000, i, i);
    }

    /**
     * Called from every focused onDraw. It creates and measures the scroller on first need and
     * re-measures once after setText. Unless paused, it schedules the next tick, whose invalidate
     * brings the next draw. Text that fits the view schedules nothing.
     */
    private void startScroll() {
        if (needsScroll()) {
            if (scroller == null) {
                scroller = new ScrollHandler(this, scrollSpeed);
                scroller.measure();
            } else if (needsRestart) {
                needsRestart = false;
                scroller.measure();
            }
            if (!paused)
                scroller.scheduleNext();
        }
    }

    /**
     * Counts hot words whose type, not identifier, equals the argument.
     */
    public int countByIdentifier(String type) {
        int count = 0;
        for (HotWordInfo info : (List<com.nd.hilauncherdev.mynavigation.hotword.HotWordInfo>) hotWords)
            if (info.type.equals(type))
                count++;

        return count;
    }

    public TextPaint getPaint() {
        return paint;
    }

    protected void createLayout(int layoutWidth, int availableWidth, int otherWidth) {
        // The layout is as wide as the first argument so the whole text stays on one line
        if (layoutWidth < 0)
            layoutWidth = 0;
        android.text.Layout.Alignment alignment = android.text.Layout.Alignment.ALIGN_NORMAL;
        layout = new MarqueeLayout(this, text, text, paint, layoutWidth, alignment, 0F, 0F, true, TextUtils.TruncateAt.MARQUEE, 0);
    }

    public void addHotWord(HotWordInfo info) {
        hotWords.add(info);
    }

    public void enqueueClick(OnHotWordClickListener listener) {
        clickQueue.add(listener);
    }

    public void setListener(OnHotWordSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * updateLayout runs before needsRestart is set, so the next draw re-measures against the new
     * line width.
     */
    public void setText(CharSequence cs) {
        text = cs;
        updateLayout();
        needsRestart = true;
        invalidate();
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void addTouchables(ArrayList views) {
        super.addTouchables(views);
    }

    public Layout getLayout() {
        return layout;
    }

    public void clearHotWords() {
        hotWords.clear();
    }

    public ConcurrentLinkedQueue getClickQueue() {
        return clickQueue;
    }

    public Handler getMarqueeHandler() {
        return handler;
    }

    public List getHotWords() {
        return hotWords;
    }

    public OnHotWordSelectedListener getListener() {
        return listener;
    }

    /**
     * Both edges fade at full strength. The padding offsets below widen the drawing area 10 px
     * past the padding on each side.
     */
    @Override
    protected float getLeftFadingEdgeStrength() {
        return 1F;
    }

    @Override
    protected int getLeftPaddingOffset() {
        return -10;
    }

    @Override
    protected float getRightFadingEdgeStrength() {
        return 1F;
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
     * Draws the line shifted left by the scroll offset. Once the offset passes leftEdge, the end
     * of the text is in view, so a second copy is drawn textWidth further right to fill the gap
     * and make the loop seamless.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (windowFocused)
            startScroll();

        if (layout == null)
            updateLayout();

        canvas.save();
        canvas.translate(0F, getPaddingTop());
        if (scroller != null)
            canvas.translate(-scroller.offset, 0F);

        layout.draw(canvas, null, null, 0);
        if (scroller != null && scroller.isPastEdge()) {
            canvas.translate((int) scroller.getTextWidth(), 0F);
            layout.draw(canvas, null, null, 0);
        }
        canvas.restore();

    }

    /**
     * With an exact width, the measured width is the spec size minus padding. Otherwise it is the
     * text's desired width plus padding, at least the minimum and capped by an AT_MOST size.
     * Height comes from measureHeight unless the height is exact, and an AT_MOST size caps it too.
     */
    @Override
    protected void onMeasure(int width, int height) {
        int widthMode = MeasureSpec.getMode(width);
        int heightMode = MeasureSpec.getMode(height);
        int widthSize = MeasureSpec.getSize(width);
        int heightSize = MeasureSpec.getSize(height);
        int offsetWidth;
        if (widthMode == MeasureSpec.EXACTLY) {
            offsetWidth = widthSize - getPaddingLeft() - getPaddingRight();
        } else {
            offsetWidth = (int) FloatMath.ceil(android.text.Layout.getDesiredWidth(text, paint)) + (getPaddingLeft() + getPaddingRight());
            offsetWidth = Math.max(offsetWidth, getSuggestedMinimumWidth());
            if (widthMode == MeasureSpec.AT_MOST)
                offsetWidth = Math.min(widthSize, offsetWidth);
        }

        if (layout == null)
            createLayout(0x4000, offsetWidth, 0);

        if (heightMode != MeasureSpec.EXACTLY) {
            int measureHeight = layout != null ? measureHeight(layout) : heightSize;
            if (heightMode == MeasureSpec.AT_MOST)
                heightSize = Math.min(measureHeight, heightSize);
            else
                heightSize = measureHeight;
        }

        setMeasuredDimension(offsetWidth, heightSize);
    }

    /**
     * Always consumes the gesture. DOWN records the start point, and a MOVE more than 5 px away in
     * either axis marks a drag. The ACTION_UP that ends a drag or long press only clears the flag,
     * so neither clicks a word. Every other event goes to dispatchSpanTouch and then redraws.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Called first so the base View can detect a long press, which sets touchScrolling through
        // performLongClick.
        super.onTouchEvent(event);
        if (action == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (action == MotionEvent.ACTION_MOVE) {
            float tmpX = Math.abs(event.getX() - downX);
            float tmpY = Math.abs(event.getY() - downY);
            if (tmpX > 5 || tmpY > 5) {
                touchScrolling = true;
            }
        }
        if (!touchScrolling || action != MotionEvent.ACTION_UP) {
            if (text instanceof Spannable && layout != null) {
                dispatchSpanTouch(this, (Spannable) text, event);
            }

            invalidate();
        } else {
            touchScrolling = false;
        }
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Regaining focus invalidates, so onDraw restarts the tick loop. Losing focus only clears
        // the flag and lets the loop run out.
        if (hasWindowFocus) {
            windowFocused = true;
            invalidate();
        } else {
            windowFocused = false;
        }
    }

    @Override
    public boolean performLongClick() {
        touchScrolling = true;
        return super.performLongClick();
    }

}
