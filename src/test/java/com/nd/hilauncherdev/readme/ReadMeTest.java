/*
 * Checks the two page-flipping screens. The first is the first-start guide: its done button and
 * how its pager settles after an interrupted drag. The second is the read-me pages built from a
 * string array, which slide away and finish. Each test starts the activity with MenusTesting.start
 * and reads the pager's children directly.
 */
package com.nd.hilauncherdev.readme;

import static com.nd.hilauncherdev.menu.MenusTesting.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.pandahome.hd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The guide pages the launcher shows on first start, and the read-me pages. */
@RunWith(RobolectricTestRunner.class)
public class ReadMeTest {

    @Test
    public void guideEndsWithTheDoneButtonOnItsLastPage() {
        ReadMeNewActivity guide = start(ReadMeNewActivity.class);
        ViewGroup pages = (ViewGroup) guide.findViewById(R.id.viewPager);
        // Three pages, and only the last carries a visible button.
        assertEquals(3, pages.getChildCount());
        assertEquals(View.GONE, pages.getChildAt(0).findViewById(R.id.page_button).getVisibility());
        View done = pages.getChildAt(2).findViewById(R.id.page_button);
        assertEquals(View.VISIBLE, done.getVisibility());
        // Back does not close the guide; only the button does.
        guide.onBackPressed();
        assertTrue(!guide.isFinishing());
        done.performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void aDragThatIsCancelledSettlesBackOnItsPage() {
        ReadMeNewActivity guide = start(ReadMeNewActivity.class);
        ViewGroup pages = (ViewGroup) guide.findViewById(R.id.viewPager);
        // A drag leftwards from x 300 to 150 at y 100, 150 pixels in all, ended by CANCEL instead
        // of UP.
        int[][] touches = {{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 250}, {MotionEvent.ACTION_MOVE, 150},
                {MotionEvent.ACTION_CANCEL, 150}};
        for (int[] touch : touches) {
            pages.dispatchTouchEvent(MotionEvent.obtain(0, 0, touch[0], touch[1], 100, 0));
        }
        // After the cancel the pages still stand moved; the return to page 0 happens as a scroll
        // over later frames.
        assertTrue(pages.getScrollX() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pages.computeScroll(); // the frame that the pager asked for
        assertEquals(0, pages.getScrollX());
    }

    @Test
    public void readMeSlidesAwayFromItsLastPage() {
        ReadMeActivity readMe = start(ReadMeActivity.class);
        ViewGroup pages = (ViewGroup) readMe.findViewById(R.id.viewPager);
        // One page for each entry of readme_content.
        String[] contents = readMe.getResources().getStringArray(R.array.readme_content);
        assertEquals(contents.length, pages.getChildCount());
        View next = pages.getChildAt(contents.length - 1).findViewById(R.id.readme_next);
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
        // Two seconds let the slide-out end, after which the content layout is hidden and the
        // activity finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, readMe.findViewById(R.id.layout_content).getVisibility());
        assertTrue(readMe.isFinishing());
    }
}
