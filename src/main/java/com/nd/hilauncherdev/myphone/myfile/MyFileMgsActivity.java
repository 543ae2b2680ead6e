/*
 * Shows the music, photos and videos indexed by the media store on external storage as three pages
 * of one tab pager: music at index 0, photos at 1, videos at 2. onCreate builds the tab container
 * first, then initViews inflates the pages. When an SD card is present, initViews creates
 * adapters, binds listeners and starts the loaders. The loaders read media-store cursors into
 * shared maps and lists, and the music and video loaders send message codes to uiHandler. One
 * selectedPaths list is handed to every adapter and is also what deletion walks, while the static
 * isEditMode flag marks selection mode across all three pages.
 */
package com.nd.hilauncherdev.myphone.myfile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Video;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPager;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPagerTab;
import com.nd.hilauncherdev.framework.view.OnPositionChangedListener;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.framework.MyphoneTabContainer;
import com.nd.hilauncherdev.myphone.myfile.adapter.MusicCategory;
import com.nd.hilauncherdev.myphone.myfile.adapter.MusicCategoryAdapter2;
import com.nd.hilauncherdev.myphone.myfile.adapter.MusicListAdapter;
import com.nd.hilauncherdev.myphone.myfile.adapter.PhotoAdapter;
import com.nd.hilauncherdev.myphone.myfile.adapter.PhotoCategory;
import com.nd.hilauncherdev.myphone.myfile.adapter.PhotoCategoryAdapter;
import com.nd.hilauncherdev.myphone.myfile.adapter.VideoInfo;
import com.nd.hilauncherdev.myphone.myfile.adapter.VideoListAdapter;
import com.nd.hilauncherdev.myphone.myfile.thumb.MyFileImageUtil;
import com.nd.hilauncherdev.myphone.util.StorageUtil;
import com.nd.hilauncherdev.myphone.util.WindowUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 我的文件数据展现Activity
 */
public class MyFileMgsActivity extends HiActivity implements OnClickListener,
        OnPositionChangedListener {

    /**
     * Tag passed to Log.i when a loader or an open call catches an exception.
     */
    private final String logTag = "MyFileMgsActivity";
    public static boolean sFlagB3 = false;
    public static boolean sFlagC = false;
    /** 视频列表正在滚动 */
    public static boolean isScrolling = false;

    /**
     * Static and volatile, so the value is shared with any class reading it and is visible across
     * threads; onDestroy resets it to false so a new instance does not start in edit mode.
     */
    public static volatile boolean isEditMode = false;

    private LinearLayout editBar;
    private LinearLayout normalBar;
    private LinearLayout selectAllBar;
    private LinearLayout cancelBar;
    private LinearLayout deleteButton;
    private LinearLayout shareButton;

    /**
     * Message codes sent to uiHandler: 1 and 9 from the back-key handling, 3 when music has
     * loaded, 4 when videos have loaded.
     */
    public final int msgPhotoCategories = 1;
    private final int msgPhotoRefresh = 2;

    private final int msgMusicLoaded = 3;

    private final int msgVideoLoaded = 4;

    private final int msgPhotoGrid = 9;


    // UI
    private TextView editButton;
    public TextView storageButton;

    BottomEditBoxLayout musicEditBoxLayout;

    BottomEditBoxLayout photoEditBoxLayout;

    BottomEditBoxLayout videoEditBoxLayout;

    // 音乐
    private MyphoneTabContainer tabContainer;
    private MyPhoneViewPagerTab tabStrip;
    private MyPhoneViewPager viewPager;
    GridView musicCategoryGrid;
    MusicCategoryAdapter2 musicCategoryAdapter;
    ListView musicSongList;
    View musicDetailView;
    MusicListAdapter musicSongAdapter;
    MusicCategory selectedMusicAlbum;
    ProgressBar musicProgressBar;
    View musicEmptyView;
    private ImageView musicDetailImage;
    private TextView musicAlbumText;
    private TextView musicSingerText;
    // 图片
    GridView photoCategoryGrid;
    PhotoCategoryAdapter photoCategoryAdapter;
    GridView photoGrid;
    PhotoAdapter photoAdapter;
    private ProgressBar photoProgressBar;
    private View photoEmptyView;
    // 视频
    GridView videoGrid;
    VideoListAdapter videoAdapter;
    ProgressBar videoProgressBar;
    private View videoViewPlaceholder;
    View videoEmptyView;

    // 共享变量
    private long sdCardSize;
    private boolean firstResume = true;

    /**
     * Bucket display name to a List of FileEntry; a LinkedHashMap keeps buckets in the order they
     * were first met in the newest-first query.
     */
    Map photoBuckets = new LinkedHashMap();
    /**
     * One PhotoCategory per non-empty bucket, rebuilt by loadImageData.
     */
    List photoCategories = new ArrayList();
    /**
     * Album name to a List of FileInfo songs; a HashMap, so album iteration order does not follow
     * the query's sort order.
     */
    Map albumArtByAlbum = new HashMap();
    List musicAlbums = new ArrayList();
    /**
     * Album name to album-art path, filled by loadAlbumArt and read when building the
     * MusicCategory cover paths.
     */
    private Map albumArtMap = new HashMap();
    List videos = new ArrayList();

    private View photoView;

    private View musicView;

    private ThumbnailLoaderTask musicTask;

    private ImageThumbnailLoaderTask photoTask;

    /**
     * Paths of the selected items; the same list instance is passed to every adapter, so clearing
     * it clears the selection on all pages.
     */
    List selectedPaths = new ArrayList();
    List unusedPaths = new ArrayList();
    String selectedPhotoBucket;
    /**
     * Once set, deleteRecursive and deleteSelected stop at their next check.
     */
    boolean cancelDelete = false;
    /**
     * Starts on the photo page's index and is updated by onPositionChanged; onKeyDown reads the
     * tab strip instead of this field.
     */
    int currentTab = 1;
    public Handler uiHandler = new MessageHandler(this);
    int unusedCounter = 0;

    private FileSelectionController musicEditBoxListener;

    private ImageSelectionController photoEditBox;


    private MyFileMgsActivityListener videoEditBoxListener;


    /**
     * Deletes depth first. A directory's children are removed before the directory itself, and
     * each entry's media-store row matching its path under uri is removed before the file. The
     * counter goes up once per entry, directories included, so a folder holding two files turns a
     * counter of 0 into 3. A missing path, or a set cancelDelete, returns the counter unchanged.
     */
    final int deleteRecursive(File f, int counter, AlertDialog.Builder dlg,
                                         boolean updateUI, Uri uri) {
        if (!f.exists() || cancelDelete)
            return counter; // enoent case
        if (f.isDirectory()) {
            File files[] = f.listFiles();
            if (files != null && files.length != 0) {
                for (int i = 0; i < files.length; i++) {
                    // Checked between children, so a cancel stops the walk at the next sibling,
                    // not in the middle of deleting one.
                    if (cancelDelete)
                        break;
                    counter = deleteRecursive(files[i], counter, dlg, updateUI,
                            uri);
                }
            }
        }
        // Removes the index row by its DATA path so the media lists stop showing an entry whose
        // file is gone.
        getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + " = ?",
                new String[]{f.getPath()});
        f.delete();
        counter++;
        if (updateUI) {
            // Posts one progress update per deleted entry to the UI thread.
            uiHandler.post(new DeletingMessageSetter(this, dlg));
        }
        return counter;
    }

    /**
     * With showDefaultThumbnail true, it first swaps in a fresh PhotoAdapter and shows the
     * progress bar, so the grid is reset before data arrives. A non-empty list for the selected
     * bucket hides the empty view and the progress bar and hands the photos to the adapter. An
     * empty or missing list, while the grid is visible, first hides a showing progress bar; only a
     * later call, with the bar already gone, shows the empty view.
     */
    void refreshPhotoList(boolean showDefaultThumbnail) {
        List currentList = (List) photoBuckets.get(selectedPhotoBucket);
        if (showDefaultThumbnail) {
            photoProgressBar.setVisibility(View.VISIBLE);
            photoAdapter = new PhotoAdapter(this, selectedPaths);
            photoGrid.setAdapter(photoAdapter);
        }
        if (currentList != null && currentList.size() > 0) {
            if (photoEmptyView.getVisibility() == View.VISIBLE) {
                photoEmptyView.setVisibility(View.GONE);
            }
            if (photoProgressBar.getVisibility() == View.VISIBLE) {
                photoProgressBar.setVisibility(View.GONE);
            }
            photoAdapter.setPhotos(currentList);
        } else if (photoGrid.isShown()
                && photoProgressBar.getVisibility() == View.VISIBLE) {
            photoProgressBar.setVisibility(View.GONE);
        } else if (photoGrid.isShown()
                && photoEmptyView.getVisibility() == View.GONE) {
            photoEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts the photo refresh to uiHandler, so it runs on the UI thread after the current setup
     * step returns.
     */
    private void loadPhotoDataDelayed() {
        this.uiHandler.post(new ActivityRefreshRunnable(this));
    }

    /**
     * 音乐信息数据加载
     */
    private void loadMusicDataDelayed() {
        // Hands the work to ThreadUtils.execute, so the music loading is kept off the caller's
        // thread.
        ThreadUtils.execute(new ActivityUpdateRunnable(this));
    }

    /**
     * Each page is inflated without a parent and then added to the pager; the order of the addView
     * calls fixes the tab indexes used by onKeyDown (0 music, 1 photo, 2 video).
     */
    private void initViews() {

        musicView = getLayoutInflater().inflate(
                R.layout.myfile_music_data_view_old, null);
        musicCategoryGrid = (GridView) musicView
                .findViewById(R.id.myfile_music_category_gridview);
        musicDetailView = musicView
                .findViewById(R.id.myfile_music_detail_view);
        musicSongList = (ListView) musicView
                .findViewById(R.id.myfile_music_listview);
        musicDetailImage = (ImageView) musicView
                .findViewById(R.id.myfile_music_detail_image);
        musicAlbumText = (TextView) musicView
                .findViewById(R.id.myfile_music_detail_album_text);
        musicSingerText = (TextView) musicView
                .findViewById(R.id.myfile_music_detail_singer_text);
        musicEmptyView = ViewFactory.createInfoView(this, musicView, 0,
                R.string.myfile_music_nofound);
        musicProgressBar = (ProgressBar) musicView
                .findViewById(R.id.myfile_music_processbar);
        photoView = getLayoutInflater().inflate(
                R.layout.myfile_photo_data_view_old, null);
        photoCategoryGrid = (GridView) photoView
                .findViewById(R.id.myfile_photo_category_gridview);
        photoGrid = (GridView) photoView.findViewById(R.id.myfile_photo_gridview);
        photoProgressBar = (ProgressBar) photoView
                .findViewById(R.id.myfile_photo_processbar);
        // Chained assignment: both fields first point to the info view created inside the photo
        // page, then videoEmptyView is reassigned to the one built inside the video page.
        photoEmptyView = videoEmptyView = ViewFactory
                .createInfoView(this, photoView, 0, R.string.myfile_photo_nofound);
        videoViewPlaceholder = getLayoutInflater().inflate(
                R.layout.myfile_video_data_view_old, null);
        videoGrid = (GridView) videoViewPlaceholder
                .findViewById(R.id.myfile_video_gridview);
        videoProgressBar = (ProgressBar) videoViewPlaceholder
                .findViewById(R.id.myfile_video_processbar);
        videoEmptyView = ViewFactory.createInfoView(this,
                videoViewPlaceholder.findViewById(R.id.myfile_video_up), 0,
                R.string.myfile_video_nofound);
        photoEditBoxLayout = (BottomEditBoxLayout) photoView
                .findViewById(R.id.bottom_edit_box_name);
        musicEditBoxLayout = (BottomEditBoxLayout) musicView
                .findViewById(R.id.bottom_edit_box_name);
        videoEditBoxLayout = (BottomEditBoxLayout) videoViewPlaceholder
                .findViewById(R.id.bottom_edit_box_name);

        viewPager.addView(musicView);
        viewPager.addView(photoView);
        viewPager.addView(videoViewPlaceholder);

        // Without an SD card, only the edit bars are hidden; adapters, listeners and loaders are
        // then never set up.
        if (!StorageUtil.hasSdCard()) {
            // 如果没有SD卡则隐藏操作栏
            photoEditBoxLayout.setVisibility(View.GONE);
            musicEditBoxLayout.setVisibility(View.GONE);
            videoEditBoxLayout.setVisibility(View.GONE);

        } else {
            musicProgressBar.setVisibility(View.VISIBLE);
            photoProgressBar.setVisibility(View.VISIBLE);
            videoProgressBar.setVisibility(View.VISIBLE);
            musicEmptyView.setVisibility(View.GONE);
            photoEmptyView.setVisibility(View.GONE);
            videoEmptyView.setVisibility(View.GONE);
            // Adapters must exist before the bind calls and the posted loads, because the loaders
            // hand their results to these adapters.
            initAdapters();
            bindPhotoGridClick();
            bindMusicCategoryClick();
            bindMusicListeners();
            bindMusicSongClick();
            bindVideoListeners();
            this.uiHandler.post(new ActivityScanRunnable(this));
            loadPhotoDataDelayed();
            loadMusicDataDelayed();
            this.photoEditBox = new ImageSelectionController(this);
            photoEditBoxLayout.setListener(this.photoEditBox);
            this.musicEditBoxListener = new FileSelectionController(this);
            musicEditBoxLayout.setListener(this.musicEditBoxListener);
            this.videoEditBoxListener = new MyFileMgsActivityListener(this);
            videoEditBoxLayout.setListener(this.videoEditBoxListener);
        }
    }

    /**
     * Each adapter receives the shared selectedPaths list, so selection made on any page is
     * visible to all of them.
     */
    private void initAdapters() {
        photoCategoryAdapter = new PhotoCategoryAdapter(this, selectedPaths);
        photoCategoryGrid.setAdapter(photoCategoryAdapter);
        photoAdapter = new PhotoAdapter(this, selectedPaths);
        photoGrid.setAdapter(photoAdapter);
        musicCategoryAdapter = new MusicCategoryAdapter2(this, selectedPaths);
        musicCategoryGrid.setAdapter(musicCategoryAdapter);
        musicSongAdapter = new MusicListAdapter(this, selectedPaths);
        musicSongList.setAdapter(musicSongAdapter);
        videoAdapter = new VideoListAdapter(this, selectedPaths);
        videoGrid.setAdapter(videoAdapter);
    }

    /**
     * 加载图片到内存
     */
    final void loadImageData() {
        // Rebuilds photoBuckets and photoCategories from the image index. Rows come newest first
        // by DATE_TAKEN and are grouped by bucket name, and then the empty view, edit bar,
        // progress bar and category adapter are updated.
        Cursor cursor = null;
        try {
            photoBuckets.clear();
            photoCategories.clear();
            cursor = getContentResolver().query(
                    Images.Media.EXTERNAL_CONTENT_URI, null, null, null,
                    Images.Media.DATE_TAKEN + " DESC");
            // Column indexes are resolved once before the loop instead of per row.
            int photoPathIdx = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            int imageNameIndex = cursor
                    .getColumnIndexOrThrow(Images.ImageColumns.DISPLAY_NAME);
            int bucketColumn = cursor
                    .getColumnIndexOrThrow(Images.ImageColumns.BUCKET_DISPLAY_NAME);

            while (cursor.moveToNext()) {
                String photoPath = cursor.getString(photoPathIdx);
                String bucket = cursor.getString(bucketColumn);
                String fileName = cursor.getString(imageNameIndex);
                FileEntry item = new FileEntry();
                item.setPath(photoPath);
                // The display name is stored through setMimeType and the bucket name through
                // setTitle; readers of FileEntry see those values under these accessors.
                item.setMimeType(fileName);
                item.setTitle(bucket);

                // First photo of a bucket creates its list; later photos append, so each list
                // stays newest first.
                if (photoBuckets.get(bucket) != null) {
                    ((List) photoBuckets.get(bucket)).add(item);
                } else {
                    List list = new ArrayList();
                    list.add(item);
                    photoBuckets.put(bucket, list);
                }
            }

            Set buckets = photoBuckets.keySet();
            Iterator photoIter = buckets.iterator();
            while (photoIter.hasNext()) {
                String buctket = (String) photoIter.next();
                List photos = (List) photoBuckets.get(buctket);
                if (photos == null || photos.size() == 0)
                    continue;
                // Because lists are newest first, the category's id is the path of its newest
                // photo; for a bucket holding three photos, count becomes 3.
                FileEntry first = (FileEntry) photos.get(0);
                PhotoCategory photoCategoryBean = new PhotoCategory();
                photoCategoryBean.name = first.getTitle();
                photoCategoryBean.id = first.getPath();
                photoCategoryBean.count = photos.size();
                photoCategories.add(photoCategoryBean);
            }

            // No categories means no images in the index, so the empty view is shown and the edit
            // bar hidden; otherwise the reverse.
            if (photoCategories.size() == 0) {
                if (photoEmptyView.getVisibility() == View.GONE) {
                    photoEmptyView.setVisibility(View.VISIBLE);
                }
                photoEditBoxLayout.setVisibility(View.GONE);
            } else {
                if (photoEmptyView.getVisibility() == View.VISIBLE) {
                    photoEmptyView.setVisibility(View.GONE);
                }
                photoEditBoxLayout.setVisibility(View.VISIBLE);
            }
            if (photoProgressBar.getVisibility() == View.VISIBLE) {
                photoProgressBar.setVisibility(View.GONE);
            }
            photoCategoryAdapter.setCategories(photoCategories);
        } catch (Exception ex) {
            Log.i(logTag, "loadImageData Err");
            ex.printStackTrace();
        } finally {
            // Runs on every path, so the cursor is closed even when a column lookup throws.
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
    }

    private void bindPhotoGridClick() {
        // Item clicks on the photo category grid go to FileTypeItemClickListener.
        this.photoCategoryGrid.setOnItemClickListener(new FileTypeItemClickListener(this));
    }

    private void bindMusicCategoryClick() {
        // Binds item clicks on the photo grid, not the music grid, to FileItemClickListener.
        this.photoGrid.setOnItemClickListener(new FileItemClickListener(this));
    }

    /**
     * 加载音乐数据
     */
    final void loadMusicData() {
        // Groups every audio row by album name into albumArtByAlbum, loads album art, then builds
        // one MusicCategory per album and sends msgMusicLoaded.
        Cursor cursor = null;
        try {
            albumArtByAlbum.clear();
            musicAlbums.clear();
            cursor = getContentResolver()
                    .query(Audio.Media.EXTERNAL_CONTENT_URI, null, null, null,
                            Audio.Media.DEFAULT_SORT_ORDER);
            while (cursor.moveToNext()) {
                String title = cursor.getString(cursor
                        .getColumnIndexOrThrow(Audio.AudioColumns.TITLE));

                String album = cursor.getString(cursor
                        .getColumnIndexOrThrow(Audio.AudioColumns.ALBUM));

                String artist = cursor.getString(cursor
                        .getColumnIndexOrThrow(Audio.AudioColumns.ARTIST));

                String filePath = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));

                int duration = cursor.getInt(cursor
                        .getColumnIndexOrThrow(Audio.AudioColumns.DURATION));

                long fileSize = cursor.getLong(cursor
                        .getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));

                int userId = cursor.getInt(cursor
                        .getColumnIndexOrThrow(Audio.AudioColumns.ALBUM_ID));

                // FileInfo fields carry the song data as follows: fileType holds the album id,
                // fileName the title, filePath the album name, fileExt the artist, mimeType the
                // file path and iconRes the duration; readers of these lists use the same mapping.
                FileInfo fileInfo = new FileInfo();
                fileInfo.fileType = userId;
                fileInfo.fileName = title;
                fileInfo.filePath = album;
                fileInfo.fileExt = artist;
                fileInfo.mimeType = filePath;
                fileInfo.iconRes = duration;
                fileInfo.fileSize = fileSize;
                if (albumArtByAlbum.get(album) != null) {
                    ((List) albumArtByAlbum.get(album)).add(fileInfo);
                } else {
                    List song = new ArrayList();
                    song.add(fileInfo);
                    albumArtByAlbum.put(album, song);
                }
            }
            // Called after grouping and before building categories, because coverPath is looked up
            // from albumArtMap by album name.
            loadAlbumArt();
            Set album = albumArtByAlbum.keySet();
            Iterator albumIter = album.iterator();
            while (albumIter.hasNext()) {
                String musicAlbum = (String) albumIter.next();
                List tmpMusics = (List) albumArtByAlbum.get(musicAlbum);
                if (tmpMusics != null && tmpMusics.size() > 0) {
                    // The first song of each album supplies the category's artist, name and path,
                    // so an album by several artists shows only the first one read.
                    FileInfo fileInfo = (FileInfo) tmpMusics.get(0);
                    MusicCategory musicAlbum2 = new MusicCategory();
                    musicAlbum2.artist = fileInfo.fileExt;
                    musicAlbum2.name = fileInfo.filePath;
                    musicAlbum2.path = fileInfo.mimeType;
                    // Null when the album has no art row, since loadAlbumArt skips rows with a
                    // null ALBUM_ART.
                    musicAlbum2.coverPath = (String) albumArtMap.get(fileInfo.filePath);
                    musicAlbum2.count = tmpMusics.size();
                    musicAlbums.add(musicAlbum2);
                }
            }
            // Sent only when the whole load succeeds; an exception skips the message.
            this.uiHandler.sendEmptyMessage(msgMusicLoaded);
        } catch (Exception ex) {
            Log.i(logTag, "loadMusicData Err");
            ex.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
    }

    /**
     * 读取SD卡自带的专辑封面
     */
    private void loadAlbumArt() {
        // Fills albumArtMap with album name to art path, keeping only albums that have art; two
        // albums sharing a name leave the last one read.
        Cursor cursor = null;
        try {
            albumArtMap.clear();
            cursor = getContentResolver().query(
                    Audio.Albums.EXTERNAL_CONTENT_URI, null, null, null,
                    Audio.Albums.DEFAULT_SORT_ORDER);

            while (cursor.moveToNext()) {
                String albumArt = cursor
                        .getString(cursor
                                .getColumnIndexOrThrow(Audio.AlbumColumns.ALBUM_ART));
                if (albumArt == null)
                    continue;
                String albumName = cursor.getString(cursor
                        .getColumnIndexOrThrow(Audio.AlbumColumns.ALBUM));
                albumArtMap.put(albumName, albumArt);
            }
        } catch (Exception ex) {
            Log.i(logTag, "loadAlbumArt Err");
            ex.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
    }

    private void bindMusicListeners() {
        musicCategoryGrid
                .setOnScrollListener(new ListScrollListener(this));
        // The music category grid gets both a scroll listener and an item click listener.
        musicCategoryGrid.setOnItemClickListener(new FolderItemClickListener(
                this));
    }

    /* 绑定详细信息页面函数 */
    private void bindMusicSongClick() {
        // Song taps in the album detail list go to ImageItemClickListener.
        musicSongList.setOnItemClickListener(new ImageItemClickListener(this));
    }

    /**
     * Switches the music page from the album grid to the detail view of selectedMusicAlbum, or
     * shows an error toast when nothing is selected.
     */
    final void showMusicAlbum() {
        // 加载音乐数据
        if (selectedMusicAlbum == null) {
            Toast.makeText(this, R.string.myfile_err_text, Toast.LENGTH_SHORT)
                    .show();
        } else {
            // A new adapter per album replaces the previous song list instead of mutating it.
            musicSongAdapter = new MusicListAdapter(this, selectedPaths);
            musicSongList.setAdapter(musicSongAdapter);
            musicDetailView.setVisibility(View.VISIBLE);
            musicCategoryGrid.setVisibility(View.GONE);
            musicProgressBar.setVisibility(View.VISIBLE);
            // Songs are found by album name, the same key loadMusicData grouped them under.
            List songs = (List) albumArtByAlbum
                    .get(selectedMusicAlbum.name);
            musicSongAdapter.setItems(songs);
            musicSongAdapter.notifyDataSetChanged();

            Bitmap musicBitmap = MyFileImageUtil
                    .getInstance().getItemBitmap(this, selectedMusicAlbum.coverPath,
                            R.drawable.myfile_music_category_bg);
            // Falls back to the default cover drawable when no bitmap comes back.
            if (musicBitmap != null) {
                musicDetailImage.setImageBitmap(musicBitmap);
            } else {
                musicDetailImage
                        .setImageResource(R.drawable.myfile_music_category_bg);
            }

            musicAlbumText.setText(selectedMusicAlbum.name);
            musicSingerText.setText(selectedMusicAlbum.artist);
            musicProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * 加载视频
     */
    final void loadVideoData() {
        // Reads every video row and builds a VideoInfo for each, loading its thumbnail on the
        // calling thread row by row before sending msgVideoLoaded.
        Cursor cursor = null;
        try {
            videos.clear();
            cursor = getContentResolver()
                    .query(Video.Media.EXTERNAL_CONTENT_URI, null, null,
                            null, Video.Media.DEFAULT_SORT_ORDER);
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndexOrThrow(BaseColumns._ID));
                String data = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));

                String displayName = cursor
                        .getString(cursor
                                .getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME));
                int duration = cursor.getInt(cursor
                        .getColumnIndexOrThrow(MediaStore.MediaColumns.DURATION));
                VideoInfo vInfo = new VideoInfo();
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inDither = false;
                opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                // Requests the small thumbnail kind; a null result leaves the VideoInfo without a
                // thumbnail.
                Bitmap bitmap = Video.Thumbnails.getThumbnail(
                        getContentResolver(), id, Video.Thumbnails.MICRO_KIND,
                        opts);

                if (bitmap != null) {
                    // Scales and crops the thumbnail to 100 by 100 pixels whatever its source
                    // size.
                    bitmap = ThumbnailUtils.extractThumbnail(bitmap, 100, 100);
                }
                vInfo.id = id;
                vInfo.path = data;
                vInfo.duration = duration;
                vInfo.title = displayName;
                vInfo.thumbnail = bitmap;
                videos.add(vInfo);
            }
            // Closed here on success; the finally block skips it because isClosed is then true.
            cursor.close();
            this.uiHandler.sendEmptyMessage(msgVideoLoaded);
        } catch (Exception ex) {
            Log.i(logTag, "loadVideoData Err");
            ex.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
    }

    private void bindVideoListeners() {
        // Scroll events go to ScrollStateListener and item taps to ItemClickListener.
        videoGrid.setOnScrollListener(new ScrollStateListener(this));
        videoGrid.setOnItemClickListener(new ItemClickListener(this));
    }

    private void bindTabListener() {
        // The container's back control is wired to FinishClickListener2.
        tabContainer.setBackClickListener(new FinishClickListener2(this));
    }

    private void initPlaceholder() {
    }

    /**
     * 删除选择的对象
     */
    final void confirmDelete() {
        // An empty selection only shows a tip toast; otherwise a confirm dialog is shown whose
        // listeners carry out or dismiss the deletion.
        if (selectedPaths.size() == 0) {
            Toast.makeText(this, R.string.file_manager_select_files_tips,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        ViewFactory.createConfirmDialog(
                this,
                getString(R.string.apprunning_first_force_notify_title),
                getString(R.string.delete_tip_title),
                new DeleteDialogListener(this),
                new DialogDismissListener(this)).show();
    }

    /**
     * Deletes each selected path with deleteRecursive, threading the counter through so the result
     * is the total number of entries removed; a set cancelDelete stops before the next path.
     */
    public int deleteSelected(int counter, AlertDialog.Builder builder,
                              Uri uri) {
        for (int i = 0; i < selectedPaths.size(); i++) {
            if (cancelDelete)
                break;
            counter = deleteRecursive(new File((String) selectedPaths.get(i)),
                    counter, builder, true, uri);
        }
        return counter;
    }

    public void reloadPhotos() {
        // Cancels any running photo task before the field is replaced by a new one.
        cancelPhotoTask();
        this.photoTask = new ImageThumbnailLoaderTask(this);
        photoTask.execute(new Void[0]);
    }

    @Override
    public void onPositionChanged(int position) {
        this.currentTab = position;
    }

    /**
     * Shows how many entries were deleted, sets cancelDelete so the deletion loops stop, and
     * dismisses the dialog; when cancelDelete is already set it does nothing.
     */
    public void onDeleteProgress(DialogInterface dialog, int counter) {
        if (!cancelDelete) {
            Toast.makeText(
                    this,
                    getString(R.string.file_manager_deleting_progress_tips,
                            counter), Toast.LENGTH_SHORT).show();
            cancelDelete = true;
            dialog.dismiss();
        }
    }

    /**
     * Leaves edit mode, clears the shared selection and returns the given edit bar to its normal
     * state.
     */
    public void onEditBoxCancel(BottomEditBoxLayout photoMgr) {
        this.isEditMode = false;
        this.selectedPaths.clear();
        photoMgr.showShowStatus();
    }

    /**
     * Opens the image in another app by its file path; a missing file does nothing, and a failure
     * to start the activity is logged and shown as an error toast.
     */
    public void openPhoto(String path) {
        try {
            File f = new File(path);
            if (f.exists()) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(f), "image/*");
                this.startActivity(intent);
            }
        } catch (Exception ne) {
            Log.i(logTag, "openPhotoBySys err");
            ne.printStackTrace();
            Toast.makeText(this, R.string.myfile_err_text, Toast.LENGTH_LONG)
                    .show();
        }
    }

    public void cancelLoaders() {
        cancelPhotoTask();
        cancelMusicTask();
    }

    /**
     * Same pattern as openPhoto with the audio type.
     */
    public void openMusic(String filePath) {
        try {
            File f = new File(filePath);
            if (f.exists()) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(f), "audio/*");
                startActivity(intent);
            }
        } catch (Exception ne) {
            Log.i(logTag, "openMusic err");
            ne.printStackTrace();
            Toast.makeText(this, R.string.myfile_err_text, Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Cancels only a task that exists and has not finished, asking it to interrupt if running.
     */
    public void cancelMusicTask() {
        if (musicTask != null
                && musicTask.getStatus() != AsyncTask.Status.FINISHED) {
            musicTask.cancel(true);
        }
    }

    /**
     * Same pattern as openPhoto with the video type.
     */
    public void openVideo(String filePath) {
        try {
            File f = new File(filePath);
            if (f.exists()) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(f), "video/*");
                startActivity(intent);
            }
        } catch (Exception ne) {
            Log.i(logTag, "openVideo err");
            ne.printStackTrace();
            Toast.makeText(this, R.string.myfile_err_text, Toast.LENGTH_LONG)
                    .show();
        }
    }

    public void cancelPhotoTask() {
        if (photoTask != null
                && photoTask.getStatus() != AsyncTask.Status.FINISHED) {
            photoTask.cancel(true);
        }
    }

    public void onMusicTabShown() {
        // Starts the music load only while the photo grid is hidden.
        if (photoGrid.getVisibility() == View.GONE) {
            startMusicLoad();
        }
    }

    /**
     * Cancels the previous music task first, then starts a fresh one with no arguments.
     */
    public void startMusicLoad() {
        cancelMusicTask();
        musicTask = new ThumbnailLoaderTask(this);
        musicTask.execute(new Void[0]);
    }

    public void refreshPhotoAdapter() {
        // Notifies the adapter only while the grid is on screen.
        if (photoGrid.isShown())
            photoAdapter.notifyDataSetChanged();
    }

    public void refreshAll() {
        refreshPhotoList(true);
        refreshPhotoAdapter();
    }

    /**
     * Dispatches by comparing the clicked view with each stored control, so only the first
     * matching branch runs.
     */
    @Override
    public void onClick(View v) {
        // 取消按钮
        if (v == cancelBar) {
            selectedPaths.clear();
            // 刷新列表
            refreshPhotoAdapter();
            cancelBar.setVisibility(View.GONE);
            selectAllBar.setVisibility(View.VISIBLE);
        } else if (v == storageButton) {
            // 进入文件管理器
            if (StorageUtil.hasSdCard()) {
                StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
                // The cast to long comes before the multiply, so large cards do not overflow int;
                // 2,000,000 blocks of 4096 bytes gives 8,192,000,000 bytes, above the int maximum
                // of 2,147,483,647.
                this.sdCardSize = (long) stat.getBlockCount() * stat.getBlockSize();
            } else {
                this.sdCardSize = 0;
            }
            if (this.sdCardSize == 0) {
                Toast.makeText(this, R.string.storage_sd_no_found_err, Toast.LENGTH_LONG).show();
            } else {
                // 进入文件管理器
                MyFileImageUtil.openFileManager(this);
            }
        } else if (v == editButton) {
            // Entering edit mode starts with an empty selection and shows the select-all control,
            // not the cancel control.
            isEditMode = true;
            selectedPaths.clear();
            refreshPhotoAdapter();
            editBar.setVisibility(View.VISIBLE);
            normalBar.setVisibility(View.GONE);
            cancelBar.setVisibility(View.GONE);
            selectAllBar.setVisibility(View.VISIBLE);
        } else if (v == selectAllBar) {
            // Selects every item the photo adapter currently holds by its path, then swaps
            // select-all for cancel.
            selectedPaths.clear();
            for (int i = 0; i < this.photoAdapter.getCount(); i++) {
                FileEntry item = (FileEntry) this.photoAdapter.getItem(i);
                selectedPaths.add(item.getPath());
            }
            refreshPhotoAdapter();
            selectAllBar.setVisibility(View.GONE);
            cancelBar.setVisibility(View.VISIBLE);

        } else if (v == deleteButton) {
            if (selectedPaths.size() == 0) {
                Toast.makeText(this, R.string.file_manager_select_files_tips, Toast.LENGTH_SHORT).show();
            } else {
                this.confirmDelete();
            }
        } else if (v == shareButton && isEditMode) {
            refreshPhotoAdapter();
        }
    }

    @Override
    public void onCreate(Bundle icicle) {
        // The tab container must be set up before initViews, because initViews adds the three
        // pages to the pager taken from it.
        super.onCreate(icicle);
        WindowUtil.hideTitleBar(this);
        this.tabContainer = new MyphoneTabContainer(this);
        setContentView(this.tabContainer);
        // Tab titles are given in the same order as the pages added in initViews: music, photo,
        // video.
        this.tabContainer.setPagerContent(null,
                getString(R.string.myphone_sd), null,
                new String[]{getString(R.string.myfile_music),
                        getString(R.string.myfile_photo),
                        getString(R.string.myfile_video)});
        this.tabStrip = this.tabContainer.getTabs();
        this.viewPager = this.tabContainer.getPager();
        this.viewPager.setPageChangeListener(this);

        bindTabListener();
        initPlaceholder();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the loader tasks and resets the static edit flag and the selection, since the
        // flag outlives this instance.
        cancelLoaders();
        this.isEditMode = false;
        this.selectedPaths.clear();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed when it can step out of edit mode or out of a detail view on the
        // current page; otherwise it falls through to the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_BACK) {
            this.selectedPaths.clear();
            // Local value read from the tab strip, shadowing the field kept by onPositionChanged.
            int currentTab = tabStrip.getCurrentIndex();
            // 图片
            if (currentTab == 1) {
                if (photoEmptyView.getVisibility() == View.VISIBLE) {
                    photoEmptyView.setVisibility(View.GONE);
                }
                // On the photo page: edit mode on the categories leaves edit mode and asks the
                // handler to redraw categories; edit mode in a bucket clears the selection; a
                // bucket outside edit mode goes back to the category grid.
                if (photoCategoryGrid.isShown() && isEditMode) {
                    photoEditBoxLayout.showShowStatus();
                    photoCategoryGrid.setVisibility(View.VISIBLE);
                    isEditMode = false;
                    uiHandler.sendEmptyMessage(msgPhotoCategories);
                    return true;
                } else if (photoGrid.isShown() && isEditMode) {
                    selectedPaths.clear();
                    photoEditBoxLayout.showShowStatus();
                    refreshPhotoAdapter();
                    isEditMode = false;
                    return true;
                } else if (photoGrid.isShown() && !isEditMode) {
                    photoGrid.setVisibility(View.GONE);
                    photoCategoryGrid.setVisibility(View.VISIBLE);
                    isEditMode = false;
                    uiHandler.sendEmptyMessage(msgPhotoGrid);
                    return true;
                }
            }
            // 音乐
            else if (currentTab == 0) {
                // On the music page: edit mode on the album grid or in an album's detail leaves
                // edit mode; the detail outside edit mode returns to the album grid.
                if (musicCategoryGrid.isShown() && isEditMode) {
                    musicEditBoxLayout.showShowStatus();
                    isEditMode = false;
                    musicCategoryAdapter.notifyDataSetChanged();
                    return true;
                } else if (musicDetailView.isShown() && isEditMode) {
                    selectedPaths.clear();
                    musicEditBoxLayout.showShowStatus();
                    musicSongAdapter.notifyDataSetChanged();
                    isEditMode = false;
                    return true;
                } else if (musicDetailView.isShown() && !isEditMode) {
                    musicDetailView.setVisibility(View.GONE);
                    musicCategoryGrid.setVisibility(View.VISIBLE);
                    isEditMode = false;
                    musicCategoryAdapter.notifyDataSetChanged();
                    return true;
                }
            }
            // 视频
            else if (currentTab == 2) {
                // On the video page, back only leaves edit mode; outside edit mode it falls
                // through.
                if (isEditMode) {
                    isEditMode = false;
                    this.selectedPaths.clear();
                    videoEditBoxLayout.showShowStatus();
                    videoAdapter.notifyDataSetChanged();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the flag on the first resume; nothing else reacts to it here.
        if (firstResume) {
            firstResume = false;
        }
    }
}
