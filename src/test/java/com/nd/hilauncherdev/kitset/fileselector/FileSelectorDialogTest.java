/*
 * Drives FileSelectorDialog over a small tree under external storage. Listing is done by a thread
 * named "File Loader" that hands its list to FileManager, so every step waits with
 * KitTestSupport.waitFor until the list shows the expected entries. Tapping a folder opens it, the
 * ok button goes up one level, and tapping a file passes its path to the FileChosenListener and
 * closes the dialog. The second test checks that the list FileManager refreshes survives a garbage
 * collection while the dialog shows.
 */
package com.nd.hilauncherdev.kitset.fileselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.KitTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileFilter;

@RunWith(RobolectricTestRunner.class)
public class FileSelectorDialogTest {

    @Test
    public void browsesFoldersFirstAndReturnsTheChosenFile() throws Exception {
        File root = new File(Environment.getExternalStorageDirectory(), "selector");
        new File(root, "themes/old").mkdirs();
        new File(root, "themes/blue.apt").createNewFile();
        new File(root, "themes/notes.txt").createNewFile();
        new File(root, "a.apt").createNewFile();
        // Folders and ".apt" files pass the filter, so "notes.txt" never shows.
        FileFilter themes = file -> file.isDirectory() || file.getName().endsWith(".apt");
        final String[] chosen = new String[1];
        // The listener receives the path as an Object; it is cast to String and stored, and the
        // assignment is also its return value.
        FileChosenListener listener = (view, path) -> chosen[0] = (String) path;

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The arguments are the host activity, the listener, the title, the start folder and the
        // filter.
        FileSelectorDialog dialog = new FileSelectorDialog(activity, listener, "选择主题", root.getPath(), themes);
        dialog.show();
        final ListView list = (ListView) dialog.contentView.findViewById(R.id.list);
        // the loader's thread hands its list to FileManager as it ends
        KitTestSupport.waitFor(() -> list.getCount() == 2 && !loaderRunning());
        // folders before files
        assertEquals("themes", name(list, 0));
        assertEquals("a.apt", name(list, 1));

        // A null view is passed; the list's item listener is only given the position, 0 for
        // "themes".
        list.performItemClick(null, 0, 0);
        // Inside "themes", the filter leaves only "old" and "blue.apt".
        KitTestSupport.waitFor(() -> list.getCount() == 2 && "old".equals(name(list, 0)));
        assertEquals("blue.apt", name(list, 1));
        // The dialog's path line shows the folder now open.
        assertEquals(new File(root, "themes").getPath(),
                ((TextView) dialog.contentView.findViewById(R.id.current_dir_text)).getText().toString());

        // the button goes back up
        dialog.contentView.findViewById(R.id.ok_button).performClick();
        KitTestSupport.waitFor(() -> "themes".equals(name(list, 0)));
        list.performItemClick(null, 0, 0);
        KitTestSupport.waitFor(() -> "old".equals(name(list, 0)));

        // Position 1 is "blue.apt", a file, so this tap chooses it instead of opening it.
        list.performItemClick(null, 1, 1);
        assertEquals(new File(root, "themes/blue.apt").getPath(), chosen[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aFolderStillOpensAfterAGarbageCollection() throws Exception {
        File root = new File(Environment.getExternalStorageDirectory(), "selector");
        new File(root, "themes/old").mkdirs();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A null filter is passed here; the listener only returns null.
        FileSelectorDialog dialog = new FileSelectorDialog(activity, (FileChosenListener) (view, path) -> null, "选择主题", root.getPath(), null);
        dialog.show();
        final ListView list = (ListView) dialog.contentView.findViewById(R.id.list);
        KitTestSupport.waitFor(() -> list.getCount() == 1 && !loaderRunning());
        // the list that FileManager refreshes must outlive a collection while the dialog shows
        System.gc();
        list.performItemClick(null, 0, 0);
        KitTestSupport.waitFor(() -> list.getCount() == 1 && "old".equals(name(list, 0)));
    }

    /**
     * getAllStackTraces lists only live threads, so a loader that has ended, or has not started,
     * reads as not running.
     */
    private static boolean loaderRunning() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("File Loader".equals(thread.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every list item is a FileItem, and its display name is the text shown in the list.
     */
    private static String name(ListView list, int position) {
        return ((FileItem) list.getItemAtPosition(position)).getDisplayName().toString();
    }
}
