/*
 * Slides five navigation button images up into place or down out of view, and attaches or detaches
 * their click handlers as the navigation callback of a SearchWebTab. The constructor reads each
 * image's resting translation from its image matrix once, then builds one expand and one collapse
 * translate animation per button from it. onExpand and onCollapse start all five animations and
 * swap the expanded and collapsed flags, so repeating the same call does nothing until the
 * opposite one runs. Back and forward go to the owner's history handling and web view, and every
 * callback leaves the web container focusable.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.graphics.Matrix;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import com.base.main.NavigationCallback;
import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;

/**
 * Manage sliding of buttons into and out of view.
 *
 */
class ButtonSlideAnimator implements NavigationCallback {

    /**
     * Each button has its image plus one expand and one collapse animation, all built in the
     * constructor.
     */
    private ImageView buttonCenterImage = null;
    private TranslateAnimation buttonCenterExpand = null;
    private TranslateAnimation buttonCenterCollapse = null;
    private ImageView buttonLeftImage = null;
    private TranslateAnimation buttonLeftExpand = null;
    private TranslateAnimation buttonLeftCollapse = null;
    private ImageView buttonRightImage = null;
    private TranslateAnimation buttonRightExpand = null;
    private TranslateAnimation buttonRightCollapse = null;
    private ImageView buttonBackImage = null;
    private TranslateAnimation buttonBackExpand = null;
    private TranslateAnimation buttonBackCollapse = null;
    private ImageView buttonBrowserImage = null;
    private TranslateAnimation buttonBrowserExpand = null;
    private TranslateAnimation buttonBrowserCollapse = null;

    /**
     * Resting translation per button, with row 0 for center, 1 for left, 2 for right, 3 for back
     * and 4 for browser; column 0 is x and column 1 is y.
     */
    float[][] positions = new float[5][2];

    /**
     * Flag to ensure the expand animation is only run once.
     */
    boolean expanded = false;

    /**
     * Flag to ensure the collapse animation is only run once.
     */
    boolean collapsed = false;

    /**
     * Supplies the click listeners, web view and web container that the callbacks use.
     */
    final SearchWebTab owner;

    /**
     * Instantiates a new button slide animator.
     *
     * @param tab    the owning search tab
     * @param imageCenter    the center button image
     * @param imageLeft    the left button image
     * @param imageRight   the right button image
     * @param imageBack   the back button image
     * @param imageBrowser   the browser button image
     */
	public ButtonSlideAnimator(SearchWebTab tab, ImageView imageCenter, ImageView imageLeft, ImageView imageRight, ImageView imageBack, ImageView imageBrowser) {
		this.owner = tab;
        buttonCenterImage = imageCenter;
        buttonLeftImage = imageLeft;
        buttonRightImage = imageRight;
        buttonBackImage = imageBack;
        buttonBrowserImage = imageBrowser;

        // Get the x,y positions of each button
        Matrix m = imageCenter.getImageMatrix();
        // One buffer serves all five matrices, since getValues overwrites all nine entries on each
        // call and only the two translation entries are copied out.
        float[] values = new float[9];
        m.getValues(values);
        positions[0][0] = values[Matrix.MTRANS_X];
        positions[0][1] = values[Matrix.MTRANS_Y];

        m = imageLeft.getImageMatrix();
        m.getValues(values);
        positions[1][0] = values[Matrix.MTRANS_X];
        positions[1][1] = values[Matrix.MTRANS_Y];

        m = imageRight.getImageMatrix();
        m.getValues(values);
        positions[2][0] = values[Matrix.MTRANS_X];
        positions[2][1] = values[Matrix.MTRANS_Y];

        m = imageBack.getImageMatrix();
        m.getValues(values);
        positions[3][0] = values[Matrix.MTRANS_X];
        positions[3][1] = values[Matrix.MTRANS_Y];

        m = imageBrowser.getImageMatrix();
        m.getValues(values);
        positions[4][0] = values[Matrix.MTRANS_X];
        positions[4][1] = values[Matrix.MTRANS_Y];

        // Vertical travel of 100 dp in pixels; a hidden button sits this far below its resting y.
        int toY = ScreenMetrics.dpToPx(tab.context, 100);
        // Initialize the animations for each button.
        buttonBackExpand = new TranslateAnimation(
            positions[3][0], positions[3][0],
            positions[3][1] + toY, positions[3][1]);

        // Durations are 100, 300, 500, 700 and 900 ms for back, right, center, left and browser.
        // All five cover the same distance, so when started together the back button lands first
        // and the browser button last.
        buttonBackExpand.setDuration(100);
        // Fill-after holds each button at its end position once the animation finishes, so
        // expanded buttons stay in place and collapsed ones stay offset.
        buttonBackExpand.setFillAfter(true);

        buttonRightExpand = new TranslateAnimation(
            positions[2][0], positions[2][0],
            positions[2][1] + toY, positions[2][1]);

        buttonRightExpand.setDuration(300);
        buttonRightExpand.setFillAfter(true);

        buttonCenterExpand = new TranslateAnimation(
            positions[0][0], positions[0][0],
            positions[0][1] + toY, positions[0][1]);

        buttonCenterExpand.setDuration(500);
        buttonCenterExpand.setFillAfter(true);

        buttonLeftExpand = new TranslateAnimation(
            positions[1][0], positions[1][0],
            positions[1][1] + toY, positions[1][1]);

        buttonLeftExpand.setDuration(700);
        buttonLeftExpand.setFillAfter(true);

        buttonBrowserExpand = new TranslateAnimation(
                        positions[4][0], positions[4][0],
                        positions[4][1] + toY, positions[4][1]);

        buttonBrowserExpand.setDuration(900);
        buttonBrowserExpand.setFillAfter(true);

        // Collapse runs the expand path in reverse. With a resting y of 40 and toY of 200, expand
        // moves from 240 to 40 and collapse moves from 40 to 240.
        buttonBackCollapse = new TranslateAnimation(
            positions[3][0], positions[3][0],
            positions[3][1], positions[3][1] + toY);

        buttonBackCollapse.setDuration(100);
        buttonBackCollapse.setFillAfter(true);

        buttonRightCollapse = new TranslateAnimation(
            positions[2][0], positions[2][0],
            positions[2][1], positions[2][1] + toY);

       buttonRightCollapse.setDuration(300);
       buttonRightCollapse.setFillAfter(true);

       buttonCenterCollapse = new TranslateAnimation(
            positions[0][0], positions[0][0],
            positions[0][1], positions[0][1] + toY);

        buttonCenterCollapse.setDuration(500);
        buttonCenterCollapse.setFillAfter(true);

        buttonLeftCollapse = new TranslateAnimation(
            positions[1][0], positions[1][0],
            positions[1][1], positions[1][1] + toY);

        buttonLeftCollapse.setDuration(700);
        buttonLeftCollapse.setFillAfter(true);

        buttonBrowserCollapse = new TranslateAnimation(
                        positions[4][0], positions[4][0],
                        positions[4][1], positions[4][1] + toY);

        buttonBrowserCollapse.setDuration(900);
        buttonBrowserCollapse.setFillAfter(true);
    }

    @Override
    public void onCollapse() {
        // The flag stops a second collapse in a row from replaying the animations.
        if (!collapsed) {
            buttonBackImage.startAnimation(buttonBackCollapse);
            buttonRightImage.startAnimation(buttonRightCollapse);
            buttonCenterImage.startAnimation(buttonCenterCollapse);
            buttonLeftImage.startAnimation(buttonLeftCollapse);
            buttonBrowserImage.startAnimation(buttonBrowserCollapse);

            // A translate animation moves only the drawing, not the view's touch area, so
            // listeners are removed to keep the moved-away buttons from taking taps.
            buttonBackImage.setOnClickListener(null);
            buttonRightImage.setOnClickListener(null);
            buttonCenterImage.setOnClickListener(null);
            buttonLeftImage.setOnClickListener(null);
            buttonBrowserImage.setOnClickListener(null);

            // Clearing expanded lets the next onExpand run.
            expanded = false;
            collapsed = true;
        }
        // Runs on every call, even when the collapse itself was skipped.
        owner.webContainer.setFocusable(true);
    }

    @Override
    public void onExpand() {
        if (!expanded) {
            buttonBackImage.startAnimation(buttonBackExpand);
            buttonRightImage.startAnimation(buttonRightExpand);
            buttonCenterImage.startAnimation(buttonCenterExpand);
            buttonLeftImage.startAnimation(buttonLeftExpand);
            buttonBrowserImage.startAnimation(buttonBrowserExpand);

            // Listeners come from the owner; the right image gets the owner's leftClickListener
            // and the left image gets its rightClickListener.
            buttonBackImage.setOnClickListener(owner.backClickListener);
            buttonRightImage.setOnClickListener(owner.leftClickListener);
            buttonCenterImage.setOnClickListener(owner.centerClickListener);
            buttonLeftImage.setOnClickListener(owner.rightClickListener);
            buttonBrowserImage.setOnClickListener(owner.browserClickListener);

            expanded = true;
            collapsed = false;
        }

	owner.webContainer.setFocusable(true);
    }

    @Override
    public void onBack() {
    	// Back navigation is left entirely to the owner's handleBack.
    	owner.handleBack();
	owner.webContainer.setFocusable(true);
    }

    @Override
    public void onForward() {

	// With no forward history a toast is shown instead; the container is made focusable in both
	// branches.
	if (owner.webView.canGoForward()) {
            owner.webView.goForward();
	    owner.webContainer.setFocusable(true);
        } else {
            Toast.makeText(owner.getContext(), owner.context.getString(R.string.navigation_web_no_forward), Toast.LENGTH_SHORT).show();
	    owner.webContainer.setFocusable(true);
        }
    }

    @Override
    public int getSupportedActions() {
    	return 65535;
    }
}
