/*
 * Robolectric tests of the phone cleaner, whose main list opens the memory, rubbish, notification,
 * boot, APK and big-file screens and whose one-tap scan cleans everything. setUp forgets the
 * CacheSettings and AppLockManager instances, mounts storage and registers only this app's
 * process. It then builds MyCleanerActivity. openRow clicks a row of that list and builds the
 * activity it starts, while write puts zero-filled files on the card and running sets background
 * processes. ProcessMemoryShadow gives each process a fixed memory use so row sizes can be
 * asserted. Photo tests set the card folders by hand and check that a recycled grid cell keeps its
 * newer photo.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Debug;
import android.os.Environment;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.MyPhoneTestSupport;
import com.nd.hilauncherdev.myphone.PhoneToolsTesting;
import com.nd.hilauncherdev.myphone.mycleaner.adapter.PhotoAdapter;
import com.nd.hilauncherdev.myphone.mycleaner.cache.CacheSettings;
import com.nd.hilauncherdev.myphone.mycleaner.cache.CleanCategory;
import com.nd.hilauncherdev.myphone.mycleaner.cache.PhotoInfo;
import com.nd.hilauncherdev.myphone.mycleaner.view.MyCleanerCleanListView;
import com.nd.hilauncherdev.myphone.util.AppLockManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MyCleanerTest.ProcessMemoryShadow.class)
public class MyCleanerTest {

    /**
     * The system's answer to the memory each process uses, which Robolectric leaves out: 2 MB; and
     * a list of the running processes of its own to each caller, as the system gives.
     */
    @Implements(ActivityManager.class)
    public static class ProcessMemoryShadow extends ShadowActivityManager {
        /**
         * Returns one MemoryInfo per pid with otherPss 2048, which is in kilobytes, so each
         * process counts as 2 MB.
         */
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                infos[i] = new Debug.MemoryInfo();
                infos[i].otherPss = 2048;
            }
            return infos;
        }

        /**
         * Hands each caller a fresh copy, so a caller that edits its list changes neither the
         * shadow's stored list nor what others get; null passes through unchanged.
         */
        @Implementation
        protected List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses() {
            List<ActivityManager.RunningAppProcessInfo> processes = super.getRunningAppProcesses();
            return processes == null ? null : new ArrayList<>(processes);
        }
    }

    private Context context;
    private File sdcard;
    private MyCleanerActivity cleaner;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Dropping these instances keeps locks and cached scan times from leaking in from other
        // tests.
        PhoneToolsTesting.forgetInstances(CacheSettings.class, AppLockManager.class);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        sdcard = Environment.getExternalStorageDirectory();
        // No packages means only this app runs, so there is no background app unless a test adds
        // one.
        running();
        cleaner = Robolectric.buildActivity(MyCleanerActivity.class, new Intent()).setup().get();
        // Lets the main screen's startup work finish before a test clicks.
        PhoneToolsTesting.drain();
    }

    /** Clicks row ROW of the cleaner's list (its children: a divider, then each row and its divider). */
    private <T extends Activity> T openRow(int row, Class<T> type) throws Exception {
        MyCleanerCleanListView rows = cleaner.cleanListView;
        // Row r is child 1 + 2r: row 0 is child 1, and row 5 (big files) is child 11.
        rows.onClick(rows.getChildAt(1 + row * 2));
        Intent started = shadowOf(cleaner).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, started).setup().get();
        PhoneToolsTesting.drain();
        return activity;
    }

    private static View row(ListView list, int position) {
        // A null convert view makes a fresh row each time, so no earlier binding is reused.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private File write(String path, int bytes) throws Exception {
        File file = new File(sdcard, path);
        file.getParentFile().mkdirs();
        // Files are all zeros; only their length and name matter to the scans.
        Files.write(file.toPath(), new byte[bytes]);
        return file;
    }

    /** Sets the running processes: this app's and, in the background, those of the packages. */
    private void running(String... packages) {
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        // This app's own process keeps the default importance; each package given runs as pid 4321
        // with IMPORTANCE_CACHED, the background state the memory clean targets.
        processes.add(new ActivityManager.RunningAppProcessInfo(context.getPackageName(), 1000,
                new String[] {context.getPackageName()}));
        for (String pkg : packages) {
            ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                    pkg, 4321, new String[] {pkg});
            process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
            processes.add(process);
        }
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
    }

    private void runVideo() throws Exception {
        // Installing the package gives its process the label "Video" shown in the rows.
        PhoneToolsTesting.installApp(context, "com.example.video", "Video", 1);
        running("com.example.video");
    }

    @Test
    public void cleansTheMemoryOfRunningApps() throws Exception {
        runVideo();
        MycleanerMemoryActivity memory = openRow(0, MycleanerMemoryActivity.class);

        ListView list = PhoneToolsTesting.find(memory.getWindow().getDecorView(), ListView.class);
        View video = row(list, 0);
        assertEquals("Video", text(video, R.id.item_text));
        // The expected size comes through the shadow instead of a written number, so it follows
        // what getTotalPss adds up; formatFileSize takes bytes, hence the factor 1024.
        long pss = new ProcessMemoryShadow().getProcessMemoryInfo(new int[] {4321})[0].getTotalPss();
        assertEquals(Formatter.formatFileSize(context, pss * 1024), text(video, R.id.item_size_text));
        // The background app starts checked for cleaning.
        assertTrue(((CheckBox) video.findViewById(R.id.checkbox)).isChecked());
        PhoneToolsTesting.clickButton(memory, 0);
        PhoneToolsTesting.drain();
        ActivityManager activities = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Clicking button 0 must kill the checked package; the shadow records the last package
        // passed to killBackgroundProcesses.
        assertEquals("com.example.video", shadowOf(activities).getBackgroundPackage());
    }

    @Test
    public void oneTapCleansTheMemoryAndTheRubbish() throws Exception {
        File log = write("app/debug.log", 300);
        runVideo();
        // The result's chart divides by the card's size, which Robolectric gives as 0 unless told.
        ShadowStatFs.registerStats(sdcard, 1000, 500, 500);
        // The listener runs with a null view; waitFor polls until stopping clears, which ends the
        // scan and clean, and drain then runs the posted screen updates.
        new ScanStartClickListener(cleaner).onClick(null);
        PhoneToolsTesting.waitFor(() -> !cleaner.stopping.get());
        PhoneToolsTesting.drain();

        // The one tap removed the rubbish file and also killed the background app.
        assertFalse(log.exists());
        ActivityManager activities = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        assertEquals("com.example.video", shadowOf(activities).getBackgroundPackage());
    }

    @Test
    public void showsTheEmptyNoticeWhenEveryAppIsCleaned() throws Exception {
        runVideo();
        MycleanerMemoryActivity memory = openRow(0, MycleanerMemoryActivity.class);
        PhoneToolsTesting.clickButton(memory, 0);
        PhoneToolsTesting.drain();
        // With its only app cleaned, the memory screen shows its no-data view.
        assertEquals(View.VISIBLE, memory.noDataView.getVisibility());
    }

    @Test
    public void oneTapOnAPhoneWithNothingToCleanShowsTheResult() throws Exception {
        // The card gets 1000 blocks with 500 free, so the result chart has a non-zero size to
        // divide by.
        ShadowStatFs.registerStats(sdcard, 1000, 500, 500);
        new ScanStartClickListener(cleaner).onClick(null);
        PhoneToolsTesting.waitFor(() -> !cleaner.stopping.get());
        PhoneToolsTesting.drain();
        // With nothing found, the title reports 100%.
        assertTrue(cleaner.titleText.getText().toString().contains("100%"));
    }

    @Test
    public void lockedAppsAreLeftOutOfTheMemoryClean() throws Exception {
        runVideo();
        MycleanerMemoryActivity memory = openRow(0, MycleanerMemoryActivity.class);
        // The lock listener runs with a null view and opens MyCleanerLockActivity for a result,
        // which is built from that intent.
        new LockOpenClickListener(memory).onClick(null);
        Intent open = shadowOf(memory).getNextStartedActivityForResult().intent;
        MyCleanerLockActivity lock = Robolectric.buildActivity(MyCleanerLockActivity.class, open).setup().get();
        PhoneToolsTesting.drain();

        // Rows are matched by label, and clicking the Video row marks it locked.
        for (int i = 0; i < lock.listView.getAdapter().getCount(); i++) {
            View app = row(lock.listView, i);
            if ("Video".equals(text(app, R.id.text))) {
                app.performClick();
            }
        }
        // Button 0 confirms; the activity finishes and returns the number of locked apps in
        // lock_num.
        PhoneToolsTesting.clickButton(lock, 0);
        assertTrue(lock.isFinishing());
        assertEquals(1, shadowOf(lock).getResultIntent().getIntExtra("lock_num", 0));

        // On a second open the locked app is listed but unchecked, so it is left out of the memory
        // clean.
        MycleanerMemoryActivity again = openRow(0, MycleanerMemoryActivity.class);
        ListView list = PhoneToolsTesting.find(again.getWindow().getDecorView(), ListView.class);
        assertFalse(((CheckBox) row(list, 0).findViewById(R.id.checkbox)).isChecked());
    }

    @Test
    public void findsAndDeletesRubbishFiles() throws Exception {
        File log = write("app/debug.log", 300);
        File tmp = write("app/cache.tmp", 200);
        MycleanRubbishActivity rubbish = openRow(1, MycleanRubbishActivity.class);

        // The log and tmp files land in separate lists, one each.
        assertEquals(2, rubbish.scanner.logFiles.size() + rubbish.scanner.tmpFiles.size());
        // The listener runs with a null view; draining lets the deletion finish.
        new RubbishCheckListener(rubbish).onClick(null);
        PhoneToolsTesting.drain();
        assertFalse(log.exists());
        assertFalse(tmp.exists());

        // Within half an hour a scan reads the last one's results, less what was cleaned.
        MycleanRubbishActivity again = openRow(1, MycleanRubbishActivity.class);
        // fromCache proves the second open reused the earlier scan rather than scanning again.
        assertTrue(again.scanner.fromCache);
        assertEquals(0, again.scanner.logFiles.size() + again.scanner.tmpFiles.size());
    }

    @Test
    public void showsThatNotificationsNeedRoot() throws Exception {
        MyCleanerNotifyActivity notify = openRow(2, MyCleanerNotifyActivity.class);
        // Root is not available under Robolectric, so the root notice shows and the loading view
        // is hidden.
        assertEquals(View.VISIBLE, notify.noRootView.getVisibility());
        assertEquals(View.GONE, notify.loadingView.getVisibility());
    }

    @Test
    public void listsTheAppsThatStartAtBoot() throws Exception {
        PhoneToolsTesting.installApp(context, "com.example.video", "Video", 1);
        ComponentName boot = new ComponentName("com.example.video", "com.example.video.Boot");
        // The receiver must exist before a filter can be added to it; its BOOT_COMPLETED filter is
        // what makes the app start at boot.
        shadowOf(context.getPackageManager()).addReceiverIfNotPresent(boot);
        shadowOf(context.getPackageManager()).addIntentFilterForReceiver(boot, new IntentFilter(Intent.ACTION_BOOT_COMPLETED));
        MyCleanerBootActivity starts = openRow(3, MyCleanerBootActivity.class);

        ListView list = PhoneToolsTesting.find(starts.getWindow().getDecorView(), ListView.class);
        assertEquals(1, list.getAdapter().getCount());
        View video = row(list, 0);
        assertEquals("Video", text(video, R.id.item_text));
        // The row's header is the tab text formatted with the count 1.
        assertEquals(String.format(starts.getString(R.string.mycleaner_boot_allow_tab_text), 1), text(video, R.id.top_item));
    }

    @Test
    public void deletesTheChosenApkFiles() throws Exception {
        File apk = write("Download/old.apk", 100);
        MyCleanerApkActivity apks = openRow(4, MyCleanerApkActivity.class);

        ListView list = PhoneToolsTesting.find(apks.getWindow().getDecorView(), ListView.class);
        assertEquals(1, list.getAdapter().getCount());
        // Clicking the row selects the APK; button 1 asks to delete it, and the dialog's positive
        // button confirms.
        row(list, 0).performClick();
        PhoneToolsTesting.clickButton(apks, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        PhoneToolsTesting.drain();
        assertFalse(apk.exists());
        // The deleted file's row also leaves the list.
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void deletesTheChosenBigFiles() throws Exception {
        File big = new File(sdcard, "Movies/film.mp4");
        big.getParentFile().mkdirs();
        try (RandomAccessFile file = new RandomAccessFile(big, "rw")) {
            // setLength makes an 11 MB file without writing its bytes; the 100-byte file below is
            // not listed as big.
            file.setLength(11L * 1024 * 1024);
        }
        write("Movies/small.mp4", 100);
        MyCleanerBigFileActivity bigFiles = openRow(5, MyCleanerBigFileActivity.class);

        ListView list = PhoneToolsTesting.find(bigFiles.getWindow().getDecorView(), ListView.class);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("film.mp4", text(row(list, 0), R.id.item_text));
        row(list, 0).performClick();
        // Here button 0 asks to delete, and the dialog confirms before the drain.
        PhoneToolsTesting.clickButton(bigFiles, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        PhoneToolsTesting.drain();
        assertFalse(big.exists());
    }

    @Test
    public void movingPhotosNeedsASecondCard() throws Exception {
        // Photos move between two storage cards; with one, the cleaner hides the photo row.
        assertEquals(View.GONE, cleaner.cleanListView.getChildAt(13).getVisibility());
    }

    @Test
    public void movesTheChosenPhotoToTheOtherCard() throws Exception {
        File photo = write("card1/DCIM/Camera/a.jpg", 10);
        PhotoMoveActivity photos = Robolectric.buildActivity(PhotoMoveActivity.class, new Intent()).setup().get();
        PhoneToolsTesting.drain();
        // The cards come from df, which shows none here: give the camera folders of two, as the
        // load does.
        photos.tabNames[0] = photo.getParent();
        photos.tabNames[1] = new File(sdcard, "card2/DCIM/Camera").getPath();
        // The first tab lists the camera folder's files and the second starts empty; message 1
        // makes the handler show the tabs.
        photos.firstItems = CleanCategory.listFileEntries(photo.getParentFile());
        photos.secondItems = new ArrayList();
        photos.handler.sendEmptyMessage(1);
        PhoneToolsTesting.drain();

        // The grid is reached through the parent of the first tab's footer; clicking its first
        // cell chooses the photo.
        GridView grid = ((View) photos.firstFooter.getParent()).findViewById(R.id.mycleaner_gridview);
        grid.getAdapter().getView(0, null, grid).performClick();
        // The listener runs with a null view; after confirmation the photo must be gone from the
        // first folder and present in the second.
        new PhotoDeleteClickListener(photos).onClick(null);
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        PhoneToolsTesting.drain();
        assertFalse(photo.exists());
        assertTrue(new File(photos.tabNames[1], "a.jpg").exists());
    }

    @Test
    public void aRecycledPhotoCellKeepsItsNewPhoto() throws Exception {
        PhotoInfo first = new PhotoInfo();
        first.path = new File(sdcard, "a.jpg").getPath();
        // A cached thumbnail lets the first photo's load finish quickly; the second photo already
        // has its icon.
        CleanCategory.thumbnailCache.put(first.path, new ColorDrawable());
        PhotoInfo second = new PhotoInfo();
        second.icon = new ColorDrawable();
        PhotoAdapter adapter = new PhotoAdapter(context, null);
        adapter.setItems(Arrays.asList(first, second));
        // The cell starts loading the first photo's thumbnail, then shows the second photo.
        View cell = adapter.getView(0, null, null);
        adapter.getView(1, cell, null);
        // Waits until the first photo's load has set its icon, then runs its posted callback; the
        // cell must still show the second photo's icon, the very same object.
        MyPhoneTestSupport.waitUntil(() -> first.icon != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(second.icon, ((ImageView) cell.findViewById(R.id.myfile_photo_image)).getDrawable());
    }
}
