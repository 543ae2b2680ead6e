/*
 * Lays out up to a maximum number of hotword TextViews at randomized spots in a frame and animates
 * them in while the previous set animates out. setItems picks the words and calls startLayout.
 * startLayout throttles relayouts to one per animation duration, animates the existing children
 * out, and calls layoutItems. layoutItems assigns grid-based random positions, splits the tags
 * into the halves above and below the centre, and hands each half to placeItems. placeItems pulls
 * tags toward the centre without overlapping them. Layout can only run once the size is known, so
 * onGlobalLayout retries it when the size changes.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.graphics.Paint;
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
import com.nd.hilauncherdev.drawer.view.searchbox.result.AppInfoBuilder;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Vector;

public class NavigationHotwordCloudView extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener {
	
	/**
	 * Static, so all instances share one set of animation objects, and each constructor replaces
	 * them with new ones.
	 */
	private static Interpolator decelerateInterpolator;
	private static AlphaAnimation fadeInAnimation;
	private static AlphaAnimation fadeOutAnimation;
	private static ScaleAnimation shrinkAnimation;
	private static ScaleAnimation growAnimation;
	private static ScaleAnimation scaleInAnimation;
	private static ScaleAnimation scaleOutAnimation;

	/**
	 * Palette for tag text when no custom colors are set; one entry is picked at random for each
	 * tag.
	 */
	private static final int[] COLORS = { 
		-25134, -7967893,
        -10565720, -13388315,
        -1484137, -7385290,
        -13261389, -12100652,
        -11261141, -2661019,
        -34559, -5199839,
        -6563229, -9153752,
        -8808421, -3265374,
        -1672331, -6474696,
        -615508, -7124413,
        -10767397 };// 定义ARGB颜色
	
	OnHotwordTagClickListener tagClickListener;

	/**
	 * Holds the AppInfoBuilder items chosen by setItems for the next layout.
	 */
	private Vector cloudItems;
	private Random random;
	private int maxItems = 9;
	private int viewHeight;
	private int viewWidth;
	/**
	 * Set by startLayout and cleared when layoutItems runs, so a layout that is requested before
	 * the size is known runs later from onGlobalLayout.
	 */
	private boolean needsLayout;
	private int inAnimationType;
	private int outAnimationType;
	/**
	 * Start time of the last layout; startLayout refuses a new one until animationDuration ms have
	 * passed since then.
	 */
	private long lastLayoutTime;
	private long animationDuration;
	
	private int[] customColors;
	
	private View.OnClickListener itemClickListener = new CloudViewClickListener(this);
	
	public NavigationHotwordCloudView(Context context) {
		super(context);
		this.initAnimations();
	}

	public NavigationHotwordCloudView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initAnimations();
	}

	public NavigationHotwordCloudView(Context context, AttributeSet attrs,
            int defStyle) {
		super(context, attrs, defStyle);
		this.initAnimations();
	}
	
	/**
	 * Registers the global layout listener, so every constructor path tracks size changes.
	 */
	private void initAnimations() {
		this.lastLayoutTime = 0;
		this.animationDuration = 750;
		this.random = new Random();
		this.cloudItems = new Vector(maxItems);
		getViewTreeObserver().addOnGlobalLayoutListener(this);
		decelerateInterpolator = AnimationUtils.loadInterpolator(getContext(),
				android.R.anim.decelerate_interpolator);
		fadeInAnimation = new AlphaAnimation(0, 1);
		fadeOutAnimation = new AlphaAnimation(1, 0);
		shrinkAnimation = new ScaleAnimation(2, 1, 2, 1);
        growAnimation = new ScaleAnimation(1, 2, 1, 2);
        scaleInAnimation = new ScaleAnimation(0, 1, 0, 1);
        scaleOutAnimation = new ScaleAnimation(1, 0, 1, 0);
	}
	
	/**
	 * Exchange sort of the first count tags, ascending by tag slot 3 (vertical distance from
	 * centre), so the tags nearest the centre come first. Example: distances 80, 20, 50 end as 20,
	 * 50, 80.
	 */
	private void sortCloudItems(LinkedList tagList, int count) {
		TextView tagView = null;
		for (int i = 0; i < count; i++)
			for (int j = i + 1; j < count; j++)
				if (((int[]) ((TextView) tagList.get(j)).getTag())[3] < ((int[]) ((TextView) tagList
						.get(i)).getTag())[3]) {
					tagView = (TextView) tagList.get(i);
					tagList.set(i, (TextView) tagList.get(j));
					tagList.set(j, tagView);
				}
	}

	/**
	 * Each tag's int[] tag holds the left x, top y, text width and distance from centreY. Tags are
	 * processed nearest the centre first, and each one is compared with already placed tags on the
	 * same side.
	 */
	private void placeItems(LinkedList tagList, int centerX, int centerY, int minInternalHeight) {
    	final int listSize = tagList.size();
    	int[] vPosition, uPosition;
    	TextView tagView;
    	sortCloudItems(tagList, listSize);
    	for (int i = 0; i < listSize; i++) {
		     // collision detection
		     tagView = (TextView) tagList.get(i);
		     vPosition = (int[]) tagView.getTag();
		     int vDy = vPosition[1] - centerY;
		     int vDya = Math.abs(vDy);
		     int dy = vDya;
		     for (int j = i - 1; j >= 0; j--) {
		    	 uPosition = (int[]) ((TextView) tagList.get(j)).getTag();
		    	 int uLeft = uPosition[0];
		    	 int uRight = uLeft + uPosition[2];
		    	 int uDy = uPosition[1] - centerY;
		    	 // A product above zero means both tags lie on the same side of the centre. Tags
		    	 // exactly on centreY never match here, so they are never moved.
		    	 if (uDy * vDy > 0) {
		    		 if (overlaps(uLeft, uRight, vPosition[0], vPosition[0] + vPosition[2])) {
		    			 dy = Math.abs(vPosition[1] - uPosition[1]);
		    			 if (dy <= minInternalHeight) {
		    				 if (vDya > 0) {
		    					 dy = 0;
		    				 }
		    			 }
		    			 // Stops at the first horizontally overlapping tag, scanning back from the
		    			 // nearest one before this tag. Its vertical gap is the room this tag may
		    			 // move; a gap within the minimum spacing pins the tag in place.
		    			 break;
		    		 }
		    	 }
		     }
		     // Keeps the minimum spacing and moves the tag toward the centre by between half and
		     // all of the remaining room. Example: centreY 200, y 350, no overlap, spacing 40
		     // gives room 150, then 110, so a move of 55 to 109, such as 70, which gives y 280 and
		     // distance 80.
		     if (dy > minInternalHeight) {
		    	 dy -= minInternalHeight;
		    	 dy = Math.max(random.nextInt(dy), (dy >> 1)) * vDy / Math.abs(vDy);
		    	 vPosition[1] -= dy;
		    	 vPosition[3] = Math.abs(vPosition[1] - centerY);
		    	 // Re-sorts the placed prefix because this tag's distance just changed.
		    	 sortCloudItems(tagList, i + 1);
		     }
		     
		     // add tags to cloud
		     FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
		    		 LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		     params.gravity = Gravity.TOP | Gravity.LEFT;
		     params.leftMargin = vPosition[0];
		     params.topMargin = vPosition[1];
		     // The position becomes top-left margins in the FrameLayout, and the tag then plays
		     // the current in animation.
		     addView(tagView, params);
		     tagView.startAnimation(createAnimation(vPosition, centerX, centerY, inAnimationType));
    	}
    }
	
	/**
	 * Type 1 pairs fade-and-shrink in with shrink-to-centre out. Type 2 pairs grow-from-centre in
	 * with grow-and-fly-out. Other values keep the previous pair. Returns false if throttled or if
	 * layoutItems did nothing.
	 */
	private boolean startLayout(int newAnimationType) {
		if (System.currentTimeMillis() - lastLayoutTime > animationDuration) {
			needsLayout = true;
			if (newAnimationType == 1) {
				inAnimationType = 1;
				outAnimationType = 4;
			} else if (newAnimationType == 2) {
				inAnimationType = 3;
				outAnimationType = 2;
			}
			removeOutdatedViews();
			return layoutItems();
		}
		return false;
	}

    /**
     * Closed-interval overlap on x, so spans that only touch count as overlapping. Example: 0..10
     * and 10..20 gives true.
     */
    private boolean overlaps(int left1, int right1, int left2, int right2) {
        return (left2 >= left1 && left2 <= right1
                || right2 >= left1 && right2 <= right1
                || left1 >= left2 && left1 <= right2
                || right1 >= left2 && right1 <= right2);
    }
    
    /**
     * Removes the chosen x and y slots from their lists, so no two tags share a slot. Slots 2 and
     * 3 are filled in by the caller.
     */
    private int[] pickPosition(Random random, LinkedList xList, LinkedList yList, int segmentWidth) {
        int[] location = new int[4];
        location[0] = (Integer) xList.remove(random.nextInt(xList.size()));
        location[1] = (Integer) yList.remove(random.nextInt(yList.size()));
        return location;
    }
    
    private void removeOutdatedViews() {
        // Walks backwards because removing a child shifts the indices of those after it. Every
        // child is cast to TextView.
        for (int i = this.getChildCount() - 1; i >= 0; i--) {
            TextView hotwordView = (TextView) this.getChildAt(i);
            // Views already GONE from an earlier out animation are removed. The rest get the out
            // animation, and a listener that receives the view.
            if (hotwordView.getVisibility() == View.GONE) {
                removeView(hotwordView);
            } else {
            	FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) hotwordView
                        .getLayoutParams();
                int[] location = new int[3];
                location[0] = params.leftMargin;
                location[1] = params.topMargin;
                location[2] = hotwordView.getWidth();
                AnimationSet anim = createAnimation(location, viewWidth >> 1,
                		viewHeight >> 1, outAnimationType);
                hotwordView.startAnimation(anim);
                anim.setAnimationListener(new HideAfterAnimationListener(this, hotwordView));
            }
        }
    }
    
    private boolean layoutItems() {
    	// Needs a measured size, at least one item and a pending request. Otherwise it returns
    	// false and leaves needsLayout set for onGlobalLayout.
    	if (viewWidth > 0 && viewHeight > 0 && cloudItems != null
                        && cloudItems.size() > 0 && needsLayout) {
            needsLayout = false;
            this.lastLayoutTime = System.currentTimeMillis();
            int centerX = viewWidth >> 1;
            int centerY = viewHeight >> 1;
            int cloudItemCount = cloudItems.size();
            // The view is cut into one slot per item on each axis. Example: 900x450 with 9 items
            // gives x slots 0, 100 and so on up to 800, and y slots 12, 62 and so on up to 412
            // (50*i plus a quarter segment).
            int horizontalSegment = viewWidth / cloudItemCount;
            int verticalSegment = viewHeight / cloudItemCount;
            LinkedList xPositionList = new LinkedList();
            LinkedList yPositionList = new LinkedList();
            for (int i = 0; i < cloudItemCount; i++) {
                xPositionList.add(horizontalSegment * i);
                yPositionList.add((verticalSegment * i) + (verticalSegment >> 2));
            }
            LinkedList<TextView> topTags = new LinkedList<TextView>();
            LinkedList<TextView> bottomTags = new LinkedList<TextView>();
            for (int i = 0; i < cloudItemCount; i++) {
            	
            	AppInfoBuilder info = (AppInfoBuilder) cloudItems.get(i);
            	// Items with empty text are skipped, but they still count toward the slot size.
            	if (TextUtils.isEmpty(info.downloadUrl)) {
            		continue;
            	}
            	
            	int textColor = pickColor();
                int[] position = pickPosition(random, xPositionList, yPositionList, horizontalSegment);
                
                // Random text size from 18 to 25 sp. It is set before the paint measures the
                // width, so the measured width matches the drawn text.
                int size = random.nextInt(8) + 18;
                TextView hotwordView = new TextView(getContext());
                hotwordView.setOnClickListener(itemClickListener);
                hotwordView.setText(info.downloadUrl);
                hotwordView.setTextColor(textColor);
                hotwordView.setOnTouchListener(new ColorTouchListener(textColor,
                        0xff000000));
                hotwordView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
                hotwordView.setGravity(Gravity.CENTER);
                hotwordView.setTag(R.id.textHotword, info);
                Paint paint = hotwordView.getPaint();
                int width = (int) Math.ceil(paint
                        .measureText(info.downloadUrl));
                position[2] = width;
                // Tags running past the right edge are pulled back. Example: width 900, segment
                // 100, text 200, x 800 gives 1000 > 850, so x becomes 600 to 649. A tag at x 0 is
                // moved right to at least a third of a segment.
                if (position[0] + width > viewWidth - (horizontalSegment >> 1)) {
                    position[0] = viewWidth - width - horizontalSegment
                            + random.nextInt(horizontalSegment >> 1);
                } else if (position[0] == 0) {
                    position[0] = Math.max(random.nextInt(horizontalSegment), horizontalSegment / 3);
                }
                position[3] = Math.abs(position[1] - centerY);
                hotwordView.setTag(position);
                // Tags on the centre line go to the top half.
                if (position[1] > centerY) {
                    bottomTags.add(hotwordView);
                } else {
                    topTags.add(hotwordView);
                }
            }
            placeItems(topTags, centerX, centerY, verticalSegment);
            placeItems(bottomTags, centerX, centerY, verticalSegment);
            return true;
        }
        return false;
    }
    
    /**
     * customColors must be non-empty when set, because the random bound is its length.
     */
    private int pickColor() {
        if (customColors != null) {
            int index = random.nextInt(customColors.length);
            return customColors[index];
        } else {
            int index = random.nextInt(COLORS.length);
            return COLORS[index];
        }
    }
    
    /**
     * Type 1 starts at twice the tag centre's offset from the view centre and at double scale,
     * then settles in place; type 2 reverses that outward. Type 4 moves the top-left to the centre
     * while scaling to zero; type 3 reverses it. Example: left 100, width 200, centreX 450 gives
     * an x start of -500 for type 1.
     */
    public AnimationSet createAnimation(int[] location, int centerX, int centerY, int animationType) {
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setInterpolator(decelerateInterpolator);
        if (animationType == 1) {
            animationSet.addAnimation(fadeInAnimation);
            animationSet.addAnimation(shrinkAnimation);
            animationSet.addAnimation(new TranslateAnimation(
                    ((location[0] + (location[2] >> 1) - centerX)) << 1, 0,
                    ((location[1] - centerY)) << 1, 0));
        } else if (animationType == 2) {
            animationSet.addAnimation(fadeOutAnimation);
            animationSet.addAnimation(growAnimation);
            animationSet.addAnimation(new TranslateAnimation(0,
                    ((location[0] + (location[2] >> 1) - centerX)) << 1, 0,
                    ((location[1] - centerY)) << 1));
        } else if (animationType == 4) {
        	animationSet.addAnimation(fadeOutAnimation);
            animationSet.addAnimation(scaleOutAnimation);
            animationSet.addAnimation(new TranslateAnimation(0,
        			-location[0] + centerX, 0,
        			-location[1] + centerY));
        } else if (animationType == 3) {
        	animationSet.addAnimation(fadeInAnimation);
            animationSet.addAnimation(scaleInAnimation);
            animationSet.addAnimation(new TranslateAnimation(
        			-location[0] + centerX, 0,
        			-location[1] + centerY, 0));
        }
        
        animationSet.setDuration(animationDuration);
        return animationSet;
    }
    
    public void setTagClickListener(OnHotwordTagClickListener listener) {
    	this.tagClickListener = listener;
    }
    
    /**
     * 内容设置为随机取最大items
     */
    public void setItems(List items) {
    	// Defaults: up to 9 words, animation type 1, 750 ms.
    	setItems(items, 9, 1, 750);
    }

    /**
     * 关键字与最大热词 以及重装动画
     */
    public void setItems(List items, int maxItems,
    		int newAnimationType, long animationDuration) {
		// Null or empty lists, or a non-positive maximum, are ignored and the current items are
		// kept.
		if (items != null && items.size() != 0 && maxItems > 0) {
			cloudItems.clear();
			int itemCount = items.size();
			// Fewer items than the maximum are all used in order, and the maximum drops to the
			// item count.
			if (itemCount < maxItems) {
				for (int i = 0; i < itemCount; i++) {
					cloudItems.add(items.get(i));
				}
				maxItems = itemCount;
			} else {
				LinkedList availableItems = new LinkedList();
				Iterator iterator = items.iterator();
				while (iterator.hasNext())
					availableItems.add(iterator.next());
				int availableItemsCount;
				// Otherwise a random sample is drawn without repeats. Example: 15 items with a
				// maximum of 9 give 9 distinct picks.
				for (int i = 0; i < maxItems; i++) {
					availableItemsCount = availableItems.size();
					int randomIndex = random.nextInt(availableItemsCount);
					cloudItems.add(availableItems.get(randomIndex));
					availableItems.remove(randomIndex);
				}
			}
			this.maxItems = maxItems;
			// Stored before startLayout, so the throttle uses the new duration. If startLayout is
			// throttled, the new items are stored but not laid out.
			this.animationDuration = animationDuration;
			startLayout(newAnimationType);
		}
	}
	
	public void setCustomColors(int[] colors) {
        this.customColors = colors;
    }
	
	@Override
	public void onGlobalLayout() {
        int w = getWidth();
        int h = getHeight();
        // Global layout fires on every pass; only a size change records the new size and retries a
        // pending layout.
        if ((viewWidth != w) || (viewHeight != h)) {
            viewWidth = w;
            viewHeight = h;
            layoutItems();
        }
    }
}
