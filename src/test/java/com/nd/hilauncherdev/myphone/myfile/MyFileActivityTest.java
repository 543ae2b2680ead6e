/*
 * Robolectric tests that drive MyFileActivity against a fake media store. Each test first inserts
 * rows into the MediaStore image, audio or video table; photos are also backed by small files in a
 * DCIM folder on mounted external storage. The test then builds the activity and idles the main
 * looper so its loads finish. It checks the adapters, grids and views that the activity exposes as
 * fields. Paused AsyncTasks run inline on the calling thread, and MyPhoneTestSupport.drainPool
 * runs queued thumbnail loads before any image is checked.
 */
package com.nd.hilauncherdev.myphone.myfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.view.KeyEvent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.MyPhoneTestSupport;
import com.nd.hilauncherdev.myphone.framework.MyphoneTabContainer;
import com.nd.hilauncherdev.myphone.myfile.adapter.PhotoAdapter;
import com.nd.hilauncherdev.myphone.myfile.adapter.PhotoCategory;
import com.nd.hilauncherdev.myphone.myfile.adapter.PhotoCategoryAdapter;
import com.nd.hilauncherdev.myphone.myfile.adapter.PhotoGridHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaStore;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.SoftReference;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MyFileActivityTest {
    /**
     * DCIM folder under the shadowed external storage, created in setUp; addPhoto writes its files
     * here and addSong builds its paths from it.
     */
    private File dir;

    /**
     * Storage must be mounted before an activity is built, because the no-card test relies on the
     * activity reading that state at startup; that test sets its own state after this method runs.
     */
    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Runs AsyncTask background work inline, so a load finishes within the call that starts it
        // and only its posted result waits for the looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MyPhoneTestSupport.installProviders();
        dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
    }

    /**
     * Writes a real 3-byte file, so the delete test can check that it is gone, then inserts a
     * matching image row with _size 3. Rows that share a bucketId form one folder: two "Camera"
     * rows in bucket 1 show as "Camera(2)".
     */
    private File addPhoto(String name, long bucketId, String bucket) throws Exception {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] {1, 2, 3});
        }
        ContentValues values = new ContentValues();
        values.put("_data", file.getPath());
        values.put("_display_name", name);
        values.put("bucket_id", bucketId);
        values.put("bucket_display_name", bucket);
        values.put("_size", 3);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    /** Browse a photo folder, see its thumbnails, open a photo, then select it and delete it. */
    @Test
    public void browseOpenAndDeletePhotos() throws Exception {
        File first = addPhoto("a.jpg", 1, "Camera");
        addPhoto("b.jpg", 1, "Camera");
        addPhoto("c.png", 2, "Screenshots");
        // The stub is handed out for every thumbnail request, so assertSame proves the holder's
        // image came through the thumbnail loader.
        Bitmap thumb = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ShadowMediaStore.setStubBitmapForThumbnails(thumb);

        MyFileActivity activity = Robolectric.buildActivity(MyFileActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Three photos in buckets 1 and 2 give two folders; position 0 is Camera, holding a.jpg
        // and b.jpg.
        assertEquals(2, activity.photoCategoryAdapter.getCount());
        View bucketView = activity.photoCategoryAdapter.getView(0, null, activity.photoCategoryGrid);
        assertEquals("Camera(2)", ((TextView) bucketView.findViewById(R.id.myfile_photo_category_text)).getText().toString());

        // Clicking a folder outside edit mode swaps in the photo grid, filled with that bucket's
        // two photos.
        activity.photoCategoryGrid.performItemClick(bucketView, 0, 0);
        assertEquals(View.VISIBLE, activity.photoGrid.getVisibility());
        assertEquals(2, activity.photoAdapter.getCount());
        View photoView = activity.photoAdapter.getView(0, null, activity.photoGrid);
        // Runs the queued thumbnail load before the holder's image is inspected; without it the
        // drawable would not yet be the stub.
        MyPhoneTestSupport.drainPool();
        PhotoGridHolder holder = (PhotoGridHolder) photoView.getTag();
        assertSame(thumb, ((BitmapDrawable) holder.image.getDrawable()).getBitmap());

        // Outside selection mode, a click on photo 0 (a.jpg) starts a VIEW intent for its file URI
        // with the JPEG type.
        activity.photoGrid.performItemClick(photoView, 0, 0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.fromFile(first), open.getData());
        assertEquals("image/jpeg", open.getType());

        ((View) activity.photoEditBox.findViewById(R.id.myfile_edit_btn)).performClick();
        // In selection mode the same click marks the photo instead of opening it, so the delete
        // button acts on a.jpg.
        assertTrue(activity.photoAdapter.isSelectionMode());
        activity.photoGrid.performItemClick(photoView, 0, 0);
        activity.photoEditBox.findViewById(R.id.myfile_edit_mode_delete_btn).performClick();
        // Confirming the dialog deletes the file and its media row; the idle delivers the posted
        // result to the adapter.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.exists());
        assertEquals(1, activity.photoAdapter.getCount());
        try (Cursor rows = RuntimeEnvironment.getApplication().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            // 3 rows were inserted and one was deleted, leaving 2, so the delete also removes the
            // MediaStore row and not only the file.
            assertEquals(2, rows.getCount());
        }

        // Back leaves the selection, then returns from the folder to the folders.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // Both back presses return true; the first one leaves the selection and this one leaves
        // the folder.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(View.VISIBLE, activity.photoCategoryGrid.getVisibility());
        assertEquals(View.GONE, activity.photoGrid.getVisibility());
    }

    /** In edit mode the photo folders are chosen one by one. */
    @Test
    public void photoFoldersAreChosenInEditMode() throws Exception {
        addPhoto("a.jpg", 1, "Camera");
        addPhoto("c.png", 2, "Screenshots");
        MyFileActivity activity = Robolectric.buildActivity(MyFileActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((View) activity.photoEditBox.findViewById(R.id.myfile_edit_btn)).performClick();
        // In edit mode each folder click toggles that folder's selection rather than opening it,
        // so clicking both folders selects 2.
        for (int i = 0; i < 2; i++) {
            activity.photoCategoryGrid.performItemClick(activity.photoCategoryAdapter.getView(i, null, activity.photoCategoryGrid), i, i);
        }
        assertEquals(2, activity.photoCategoryAdapter.getSelected().size());
    }

    /** A folder cover or photo that loads late stays off a row that now shows another one. */
    @Test
    public void lateCoverKeepsOffReusedRow() throws Exception {
        // The "late" category has an empty cover, so the adapter must load it in the background
        // from the photo path in id; "shown" already has its cover cached.
        PhotoCategory late = new PhotoCategory();
        late.id = addPhoto("a.jpg", 1, "Camera").getPath();
        late.cover = new SoftReference(null);
        PhotoCategory shown = new PhotoCategory();
        Bitmap cover = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        shown.cover = new SoftReference(cover);
        PhotoCategoryAdapter adapter = new PhotoCategoryAdapter(RuntimeEnvironment.getApplication());
        adapter.setCategories(Arrays.asList(late, shown));
        // Row is built for the late item and then reused for position 1, queueing late's load for
        // a row that now shows another item. After drainPool the row must still hold shown's
        // cover, so the loader has to check that the row still belongs to its item.
        View row = adapter.getView(0, null, null);
        adapter.getView(1, row, null);
        MyPhoneTestSupport.drainPool();
        ImageView icon = (ImageView) row.findViewById(R.id.myfile_photo_category_image);
        assertSame(cover, ((BitmapDrawable) icon.getDrawable()).getBitmap());

        // The photo list alike.
        FileEntry latePhoto = new FileEntry();
        latePhoto.setPath(late.id);
        // A SoftReference with a null referent stands for a thumbnail that is not cached yet, as
        // with the category cover above.
        latePhoto.setThumbnail(new SoftReference(null));
        FileEntry shownPhoto = new FileEntry();
        shownPhoto.setThumbnail(new SoftReference(cover));
        PhotoAdapter photos = new PhotoAdapter(RuntimeEnvironment.getApplication());
        photos.setPhotos(Arrays.asList(latePhoto, shownPhoto));
        row = photos.getView(0, null, null);
        photos.getView(1, row, null);
        MyPhoneTestSupport.drainPool();
        icon = (ImageView) row.findViewById(R.id.myfile_photo_image);
        assertSame(cover, ((BitmapDrawable) icon.getDrawable()).getBitmap());
    }

    /**
     * Inserts an audio row only, with no file behind it. Rows are grouped by album_id: ids 7, 8, 7
     * give two albums, with Alpha holding two songs.
     */
    private void addSong(String title, long albumId, String album) {
        ContentValues values = new ContentValues();
        values.put("_data", new File(dir, title + ".mp3").getPath());
        values.put("_display_name", title + ".mp3");
        values.put("title", title);
        values.put("album", album);
        values.put("album_id", albumId);
        values.put("artist", "Singer");
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** The music page groups songs by album; an album opens to its songs and back returns to the albums. */
    @Test
    public void musicAlbumsOpenAndBack() {
        addSong("one", 7, "Alpha");
        addSong("two", 8, "Beta");
        addSong("three", 7, "Alpha");
        MyFileActivity activity = Robolectric.buildActivity(MyFileActivity.class).setup().get();
        // Selecting position 0 starts the music page's load, which the idle below completes.
        activity.onPositionChanged(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Two albums; position 0 is Alpha, so opening it lists its two songs and shows its name in
        // the detail header.
        assertEquals(2, activity.musicCategoryAdapter.getCount());
        View albumView = activity.musicCategoryAdapter.getView(0, null, activity.musicCategoryGrid);

        activity.musicCategoryGrid.performItemClick(albumView, 0, 0);
        assertEquals(View.VISIBLE, activity.musicDetailView.getVisibility());
        assertEquals(2, activity.musicAdapter.getCount());
        assertEquals("Alpha", ((TextView) activity.findViewById(R.id.myfile_music_detail_album_text)).getText().toString());

        ((MyphoneTabContainer) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getTabs().setSelectedIndex(0);
        // Back while the album detail is open is consumed and closes the detail, showing the album
        // grid again.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(View.GONE, activity.musicDetailView.getVisibility());
        assertEquals(View.VISIBLE, activity.musicCategoryGrid.getVisibility());
    }

    /** The video page shows each video's length. */
    @Test
    public void videosShowTheirLength() {
        ContentValues values = new ContentValues();
        values.put("_data", new File(dir, "trip.mp4").getPath());
        values.put("_display_name", "trip.mp4");
        // Duration is in milliseconds: 90000 ms is 90 s, that is 1 min 30 s, which the row shows
        // as "01:30".
        values.put("duration", 90000L);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        MyFileActivity activity = Robolectric.buildActivity(MyFileActivity.class).setup().get();
        // Position 2 is the video page; selecting it starts the video load.
        activity.onPositionChanged(2);
        shadowOf(Looper.getMainLooper()).idle();
        View video = activity.videoAdapter.getView(0, null, activity.videoGrid);
        assertEquals("01:30", ((TextView) video.findViewById(R.id.myfile_video_keeptime_text)).getText().toString());
    }

    /** Without a storage card every page shows its empty view and nothing is loaded. */
    @Test
    public void withoutCardPagesShowEmpty() {
        // Overrides the mounted state set in setUp before the activity is built. The photo adapter
        // staying null shows that no photo load was started.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        MyFileActivity activity = Robolectric.buildActivity(MyFileActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.photoNoFoundView.getVisibility());
        assertEquals(View.VISIBLE, activity.musicNoFoundView.getVisibility());
        assertEquals(View.GONE, activity.photoDataView.getVisibility());
        assertEquals(null, activity.photoCategoryAdapter);
    }
}
