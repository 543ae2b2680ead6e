/*
 * Scatters up to wordCount words over the frame as TextViews with random colors and sizes, then
 * animates them into place. setWords stores the words and marks a layout as pending. layoutCloud
 * does the work only once the view has a nonzero size, so a call made before the first layout is
 * picked up later by onGlobalLayout. layoutCloud gives each word its own column and row slot and
 * splits the words into those above and below the vertical middle. For each half, layoutWords may
 * pull words toward the middle, adds them with absolute margins and starts their animation. Each
 * TextView's tag holds an int[4] of left, top, text width and distance from the middle.
 */
package com.nd.hilauncherdev.framework.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.core.view.ColorTouchListener;

import java.util.LinkedList;
import java.util.Random;
import java.util.Vector;

/**
 * 热词布局
 *
 */
public class HotwordCloudView extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * These are static, so each constructor recreates them for every instance; createAnimation
     * adds these same objects to every word's AnimationSet, and only the translation is built per
     * word.
     */
    private static Interpolator decelerateInterpolator;
    private static AlphaAnimation fadeInAnimation;
    private static AlphaAnimation fadeOutAnimation;
    private static ScaleAnimation shrinkAnimation;
    private static ScaleAnimation expandAnimation;
    private static ScaleAnimation scaleInAnimation;
    private static ScaleAnimation scaleOutAnimation;
    private int[] customColors;
    private View.OnClickListener clickListener;
    /**
     * Default palette of packed color ints, used by pickColor when customColors is null.
     */
    private static final int[] COLORS = {
            -25134, -7967893, -10565720, -13388315, -1484137,
            -7385290, -13261389, -12100652, -11261141, -2661019,
            -34559, -5199839, -6563229, -9153752, -8808421,
            -3265374, -1672331, -6474696, -615508, -7124413,
            -10767397};

    private int wordCount = 9;
    /**
     * Words for the next layout, filled by setWords; empty strings are skipped when laying out,
     * but they still count in n when slot sizes are computed.
     */
    private Vector words;
    private Random random;
    private int width;
    private int height;
    /**
     * Set by setWords and cleared by layoutCloud, so once a set of words is shown, a later size
     * change does not rearrange it.
     */
    private boolean layoutPending;

    /**
     * Selects the branch in createAnimation (1 to 4); setWords always uses 1.
     */
    private int animationType;
    private long lastLayoutTime;
    private long animationDuration;
    public HotwordCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimations();
    }

    /**
     * Removes a random entry from each slot list, so no two words share a column start or a row
     * start. position[2] and position[3] are filled in by the caller. Both lists start with n
     * entries and at most n words draw from them, so they are never empty here.
     */
    private int[] pickPosition(Random random, LinkedList hs, LinkedList vs, int stepX) {
        int[] position = new int[]{0, 0, 0, 0};
        position[0] = (Integer) hs.remove(random.nextInt(hs.size()));
        position[1] = (Integer) vs.remove(random.nextInt(vs.size()));
        return position;
    }

    /**
     * Exchange sort of the first max views by ascending tag[3], their distance from the vertical
     * middle, so the word nearest the middle comes first; entries past max keep their order.
     */
    private void sortByDistance(LinkedList positions, int max) {
        for (int i = 0; i < max; i++) {
            for (int j = i + 1; j < max; j++) {
                if (((int[]) ((TextView) positions.get(j)).getTag())[3] < ((int[]) ((TextView) positions.get(i)).getTag())[3]) {

                    TextView tv = (TextView) positions.get(i);
                    positions.set(i, ((TextView) positions.get(j)));
                    positions.set(j, tv);
                }
            }
        }
    }

    /**
     * True when the closed ranges [left1,right1] and [left2,right2] share any point, touching ends
     * included; for example, 0–10 and 10–20 overlap, while 0–10 and 11–20 do not.
     */
    private boolean overlaps(int left1, int right1, int left2, int right2) {
        return (left2 >= left1 && left2 <= right1) || (right2 >= left1 && right2 <= right1) || (left1 >= left2 && left1 <= right2) || (right1 >= left2 && right1 <= right2);
    }

    /**
     * Places one half of the words, nearest the middle first. adjust starts as the word's distance
     * to the middle. Scanning the already placed words from index i-1 down, the first one on the
     * same side whose horizontal span overlaps replaces adjust with the vertical gap to it, and
     * the scan ends.
     */
    private void layoutWords(LinkedList positions, int hc, int vc, int stepY) {
        int wordCount = positions.size();
        sortByDistance(positions, wordCount);
        for (int i = 0; i < wordCount; i++) {
            TextView tv = (TextView) positions.get(i);
            int[] pos = (int[]) tv.getTag();
            int diff = pos[1] - vc;
            int adjust = Math.abs(diff);
            for (int j = i - 1; j >= 0; j--) {
                int[] maxPos = (int[]) ((TextView) positions.get(j)).getTag();
                int maxLeft = maxPos[0];
                int maxRight = maxLeft + maxPos[2];
                // The product is positive only when both words lie strictly on the same side; a
                // word exactly on the middle row has diff 0 and is never blocked.
                if ((maxPos[1] - vc) * diff > 0 && overlaps(maxLeft, maxRight, pos[0], pos[0] + pos[2])) {
                    adjust = Math.abs(pos[1] - maxPos[1]);
                    if (adjust > stepY) {
                        break;
                    }
                    // A gap of at most stepY leaves no room, so adjust ends as 0 on both branches,
                    // because here the absolute value of a zero diff is also 0.
                    if (Math.abs(diff) > 0) {
                        adjust = 0;
                        break;
                    } else {
                        adjust = Math.abs(diff);
                        break;
                    }
                }
            }
            // Moves the word toward the middle by half to all of the spare room adjust - stepY.
            // For example, adjust 100 and stepY 40 give a spare of 60 and an offset of max(random
            // 0..59, 30). adjust > stepY guarantees offset ≥ 1 for nextInt and a nonzero diff for
            // the division. When diff is negative (above the middle), the sign makes pos[1] grow,
            // so the word moves down.
            if (adjust > stepY) {
                int offset = adjust - stepY;
                offset = Math.max(random.nextInt(offset), offset >> 1);
                offset = offset * diff / Math.abs(diff);
                pos[1] -= offset;
                pos[3] = Math.abs(pos[1] - vc);
                // Re-sorts the placed prefix, including this word, by its new distance so the next
                // word's scan meets them in distance order.
                sortByDistance(positions, i + 1);
            }
            // Left|top gravity makes the margins act as absolute coordinates inside the frame.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.LEFT | Gravity.TOP;
            lp.leftMargin = pos[0];
            lp.topMargin = pos[1];
            addView(tv, lp);
            tv.startAnimation(createAnimation(pos, hc, vc, animationType));
        }
    }

    public HotwordCloudView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAnimations();
    }

    /**
     * Shared by both constructors. Registering the global layout listener is what lets a pending
     * layout run once a size is known. words gets the wordCount current at construction (9) as its
     * initial capacity.
     */
    private void initAnimations() {
        this.lastLayoutTime = 0;
        animationDuration = 750;
        random = new Random();
        words = new Vector<String>(wordCount);
        getViewTreeObserver().addOnGlobalLayoutListener(this);
        decelerateInterpolator = AnimationUtils.loadInterpolator(getContext(), android.R.anim.decelerate_interpolator);
        fadeInAnimation = new AlphaAnimation(0, 1);
        fadeOutAnimation = new AlphaAnimation(1, 0);
        shrinkAnimation = new ScaleAnimation(2, 1, 2, 1);
        expandAnimation = new ScaleAnimation(1, 2, 1, 2);
        scaleInAnimation = new ScaleAnimation(0, 1, 0, 1);
        scaleOutAnimation = new ScaleAnimation(1, 0, 1, 0);
    }

    /**
     * Returns true only when it built a layout, which needs a nonzero size, at least one word and
     * a pending request. The area is cut into n columns and n rows. For example, width 900, height
     * 600 and 9 words give stepX 100 and stepY 66, column lefts 0, 100, …, 800 and row tops 16,
     * 82, 148, …, each a quarter step below its row line.
     */
    private boolean layoutCloud() {
        if (width > 0 && height > 0 && words != null && words.size() > 0 && this.layoutPending) {
            this.layoutPending = false;
            this.lastLayoutTime = System.currentTimeMillis();
            int hc = width >> 1;
            int vc = height >> 1;
            int n = words.size();
            int stepX = width / n;
            int stepY = height / n;
            LinkedList hs = new LinkedList();
            LinkedList vs = new LinkedList();
            LinkedList topPositions = new LinkedList();
            LinkedList bottomPositions = new LinkedList();
            int i;
            for (i = 0; i < n; i++) {
                hs.add(Integer.valueOf(i * stepX));
                vs.add(Integer.valueOf(i * stepY + (stepY >> 2)));
            }
            for (i = 0; i < n; i++) {
                String word = (String) words.get(i);
                if (!TextUtils.isEmpty(word)) {
                    int color = pickColor();
                    int[] pos = pickPosition(this.random, hs, vs, stepX);
                    // Font size ranges from 18 to 25 sp.
                    int fontSize = this.random.nextInt(8) + 18;
                    TextView tv = new TextView(getContext());
                    tv.setOnClickListener(clickListener);
                    tv.setText(word);
                    tv.setTextColor(color);
                    tv.setOnTouchListener(new ColorTouchListener(color, Color.BLACK));
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
                    tv.setGravity(Gravity.CENTER);
                    // Pixel width of the text at the chosen size, since setTextSize has already
                    // updated the view's paint.
                    int w = (int) Math.ceil(tv.getPaint().measureText(word));
                    pos[2] = w;
                    // Pulls a word that would end within half a column of the right edge back
                    // inside. For example, width 900, stepX 100 and w 250 at slot 700 give 950 >
                    // 850, so the left becomes 900-250-100+random(0..49), which is 550 to 599. A
                    // word in the first column instead gets a left of at least a third of a
                    // column.
                    if (pos[0] + w > width - (stepX >> 1)) {
                        pos[0] = width - w - stepX + this.random.nextInt(stepX >> 1);
                    } else if (pos[0] == 0) {
                        pos[0] = Math.max(this.random.nextInt(stepX), stepX/3);
                    }
                    pos[3] = Math.abs(pos[1] - vc);
                    tv.setTag(pos);
                    // A word exactly on the middle row goes to the top group.
                    if (pos[1] > vc) {
                        bottomPositions.add(tv);
                    } else {
                        topPositions.add(tv);
                    }
                }
            }
            // The halves are placed independently, so blocking checks only compare words on the
            // same side.
            layoutWords(topPositions, hc, vc, stepY);
            layoutWords(bottomPositions, hc, vc, stepY);
            return true;
        }
        return false;
    }

    /**
     * 换上新的热词，按当前大小重新排出
     */
    public void setWords(String[] hotwords) {
        // Hotwords beyond wordCount are dropped, and the previous words are removed at once
        // without an exit animation. Layout runs now if the size is known, otherwise on the next
        // size change.
        words.clear();
        for (int i = 0; i < hotwords.length && i < wordCount; i++) {
            words.add(hotwords[i]);
        }
        removeAllViews();
        animationType = 1;
        layoutPending = true;
        layoutCloud();
    }

    /**
     * Only TextViews created by later layouts get this listener; words already shown keep the one
     * they were built with.
     */
    public void setOnTagClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    /** Same as {@link #setWords}. */
    public void setHotwords(String[] hotwords) {
        setWords(hotwords);
    }

    /** The listener told when a word is clicked; the clicked TextView holds the word. */
    public void setOnHotwordClickListener(View.OnClickListener listener) {
        setOnTagClickListener(listener);
    }

    public void setOnWordClickListener(View.OnClickListener listener) {
        setOnTagClickListener(listener);
    }

    /**
     * How many words the cloud shows at most (9 at first); takes effect with the next
     * {@link #setWords}. Values below 1 are taken as 1.
     */
    public void setWordCount(int count) {
        wordCount = Math.max(1, count);
    }

    public void setCount(int count) {
        setWordCount(count);
    }

    public void setHotwordCount(int count) {
        setWordCount(count);
    }

    public int getWordCount() {
        return wordCount;
    }

    /**
     * Uniform random pick from customColors when set, otherwise from COLORS.
     */
    private int pickColor() {
        int color;
        if (this.customColors != null) {
            color = this.customColors[this.random.nextInt(this.customColors.length)];
        } else {
            color = COLORS[this.random.nextInt(COLORS.length)];
        }
        return color;
    }

    /**
     * Builds one word's animation from its tag. Types 1 and 2 move between the word's place and a
     * point shifted by twice its offset from the middle (x from its center, y from its top),
     * fading and scaling by 2 around its top-left corner. For example, a center at x 600 with hc
     * 450 starts 300 px further right. Types 3 and 4 move between the view middle and the word's
     * top-left. Any other type yields a set with only a duration.
     */
    public AnimationSet createAnimation(int[] pos, int hc, int vc, int animationType) {
        TranslateAnimation ta;
        AnimationSet as = new AnimationSet(true);
        as.setInterpolator(decelerateInterpolator);
        if (animationType == 1) {
            // 淡入
            as.addAnimation(fadeInAnimation);
            as.addAnimation(shrinkAnimation);
            ta = new TranslateAnimation(((pos[0] + (pos[2] >> 1)) - hc) << 1, 0, (pos[1] - vc) << 1, 0);
            as.addAnimation(ta);
        } else if (animationType == 2) {
            // 淡出
            as.addAnimation(fadeOutAnimation);
            as.addAnimation(expandAnimation);
            ta = new TranslateAnimation(0, ((pos[0] + (pos[2] >> 1)) - hc) << 1, 0, (pos[1] - vc) << 1);
            as.addAnimation(ta);
        } else if (animationType == 4) {
            // 缩小并移向中心
            as.addAnimation(fadeOutAnimation);
            as.addAnimation(scaleOutAnimation);
            ta = new TranslateAnimation(0, -pos[0] + hc, 0, -pos[1] + vc);
            as.addAnimation(ta);
        } else if (animationType == 3) {
            // 从中心放大
            as.addAnimation(fadeInAnimation);
            as.addAnimation(scaleInAnimation);
            ta = new TranslateAnimation(-pos[0] + hc, 0, -pos[1] + vc, 0);
            as.addAnimation(ta);
        }

        // AnimationSet hands this 750 ms duration to each child, including the shared static ones.
        as.setDuration(animationDuration);
        return as;
    }


    /**
     * Runs on every layout pass, but only a size change calls layoutCloud, and that call still
     * does nothing unless a layout is pending.
     */
    @Override
    public void onGlobalLayout() {
        int w = getWidth();
        int h = getHeight();
        if (width != w || height != h) {

            width = w;
            height = h;
            layoutCloud();
        }
    }
}
