/*
 * Checks that ContainerActivity's four buttons each start their own screen, and that a
 * MyphoneContainer hides its checkable row until edit mode, when it shows that row in place of the
 * button row.
 */
package com.nd.hilauncherdev.myphone.framework;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.hilauncherdev.myphone.mytheme.wallpaper.WallPaperMain;
import com.nd.hilauncherdev.myphone.myfile.MyFileActivity;
import com.nd.hilauncherdev.myphone.myring.NdRingActivity;
import com.nd.hilauncherdev.safecenter.SafeCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContainerActivityTest {
    /** The container's four buttons open rings, wallpapers, files and the safe center. */
    @Test
    public void buttonsOpenTheirScreens() {
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class).setup().get();
        // The buttons are the children of the first view under the content frame, in the same
        // order as opened. Each getNextStartedActivity call takes one intent, so click i is
        // matched with screen i.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        Class<?>[] opened = {NdRingActivity.class, WallPaperMain.class, MyFileActivity.class, SafeCenterActivity.class};
        for (int i = 0; i < opened.length; i++) {
            buttons.getChildAt(i).performClick();
            assertEquals(opened[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Edit mode swaps the button row for the checkable row; item indexes run across both rows. */
    @Test
    public void containerRowsAndEditMode() {
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class).setup().get();
        MyphoneContainer container = new MyphoneContainer(activity);
        container.setContent("Title", new LinearLayout(activity), 0);
        container.addButtonRow(new String[] {"a", "b"}, null, null);
        container.addCheckableRow(new String[] {"c", "d"}, null, null, null);
        // The button row adds items 0 and 1, so getItem(2) is the first checkable item. Its row
        // sits three parents above it, while the button row is the item's direct parent.
        View buttonRow = (View) container.getItem(0).getParent();
        View checkRow = (View) ((View) container.getItem(2).getParent().getParent()).getParent();
        assertEquals(View.VISIBLE, buttonRow.getVisibility());
        assertEquals(View.GONE, checkRow.getVisibility());

        // Turning edit mode on must hide the button row and show the checkable row.
        container.setEditMode(true);
        assertEquals(View.GONE, buttonRow.getVisibility());
        assertEquals(View.VISIBLE, checkRow.getVisibility());
    }
}
