/*
 * Media browser activity with three pager pages: music grouped by album, photos grouped by folder,
 * and videos, each filled from the platform media store. onCreate builds the tab container, and
 * initDataViews inflates the three pages. When external storage is present, initDataViews loads
 * the photo page at once and registers for page changes, and those changes set up music or video
 * the first time each is shown. Each page pairs a category grid or list with an item view and a
 * BottomEditBoxLayout, whose listener objects call back into the confirm, show and delete helpers
 * here. onKeyDown steps back out of selection mode and detail views before default back handling.
 */
package com.nd.hilauncherdev.myphone.myfile;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPager;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPagerTab;
import com.nd.hilauncherdev.framework.view.OnPositionChangedListener;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.myphone.framework.MyphoneTabContainer;
import com.nd.hilauncherdev.myphone.myfile.adapter.MusicCategoryAdapter;
import com.nd.hilauncherdev.myphone.myfile.adapter.MusicCategoryHolder;
import com.nd.hilauncherdev.myphone.myfile.adapter.MediaBaseAdapter;
import com.nd.hilauncherdev.myphone.myfile.adapter.MusicDetailAdapter;
import com.nd.hilauncherdev.myphone.myfile.adapter.PhotoBucketAdapter;
import com.nd.hilauncherdev.myphone.myfile.adapter.PhotoBucketHolder;
import com.nd.hilauncherdev.myphone.myfile.adapter.PhotoGridAdapter;
import com.nd.hilauncherdev.myphone.myfile.adapter.VideoGridAdapter;
import com.nd.hilauncherdev.myphone.myfile.model.BucketEntry;
import com.nd.hilauncherdev.myphone.myfile.model.FileInfo;
import com.nd.hilauncherdev.myphone.myfile.model.FolderEntry;
import com.nd.hilauncherdev.myphone.myfile.model.ImageEntry;
import com.nd.hilauncherdev.myphone.myfile.model.ImageSizeInfo;
import com.nd.hilauncherdev.myphone.myfile.model.PathEntry;
import com.nd.hilauncherdev.myphone.util.StorageUtil;
import com.nd.hilauncherdev.myphone.util.WindowUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyFileActivity extends HiActivity implements OnPositionChangedListener {

    public final String tag = "MyFileMgsActivity";

    Context activityContext = this;

    /** 布局多页标签 */
    private MyphoneTabContainer tabContainer;
    private MyPhoneViewPager viewPager;
    private MyPhoneViewPagerTab viewPagerTab;
    /**
     * Index of the page now shown. It starts at 1 because initDataViews loads the photo page
     * first, and onPositionChanged hides this page before showing the next.
     */
    private int currentTab = 1;

    private View musicDataRootView;
    private View photoDataRootView;
    private View videoDataRootView;
    View musicDataView;
    View photoDataView;
    View videoDataView;

    /** 音乐 */
    GridView musicCategoryGrid;
    private ListView musicListView;

    View musicDetailView;// 详细数据加载页
    private ImageView musicDetailImage;// 详细数据加载图片
    private TextView musicAlbumText;// 详细数据加载文字
    private TextView musicSingerText;// 详细数据加载文字

    View musicNoFoundView;// 数据为空
    MusicDetailAdapter musicAdapter;
    View musicCategoryItemView;
    MusicCategoryAdapter musicCategoryAdapter;
    BottomEditBoxLayout musicEditBox;

    /**
     * Each loaded flag lets its init method run once, so returning to a page does not rebuild its
     * adapters or reload its data.
     */
    private boolean musicLoaded = false;
    private AudioSelectionListener musicEditListener;

    /** 照片 */
    GridView photoCategoryGrid;
    GridView photoGrid;
    PhotoBucketAdapter photoCategoryAdapter;
    PhotoGridAdapter photoAdapter;
    View photoCategoryItemView;

    View photoNoFoundView;// 数据为空
    BottomEditBoxLayout photoEditBox;

    private boolean photoLoaded = false;
    private DocumentSelectionListener photoEditListener;

    /** 视频 */
    GridView videoGrid;
    VideoGridAdapter videoAdapter;
    View videoNoFoundView;// 数据为空
    BottomEditBoxLayout videoEditBox;
    private boolean videoLoaded = false;
    private ImageSelectionListener videoEditListener;

    /**
     * Creates a non-cancelable horizontal progress dialog.
     */
    public static ProgressDialog createProgressDialog(Context context, String title, int max) {
        // The dialog is returned unshown, and because it is not cancelable the back key won't
        // close it, so the caller must dismiss it.
        ProgressDialog dialog = new ProgressDialog(context);

        dialog.setTitle(title);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMax(max);

        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Pages are added at indexes 0, 1 and 2 for music, photo and video; onPositionChanged and
     * onKeyDown rely on that order.
     */
    private void initDataViews() {
        viewPagerTab = tabContainer.getTabs();
        viewPager = tabContainer.getPager();

        musicDataRootView = getLayoutInflater().inflate(R.layout.myfile_music_data_view, null);
        photoDataRootView = getLayoutInflater().inflate(R.layout.myfile_photo_data_view, null);
        videoDataRootView = getLayoutInflater().inflate(R.layout.myfile_video_data_view, null);

        musicDataView = (View) musicDataRootView.findViewById(R.id.musicDataView);
        photoDataView = (View) photoDataRootView.findViewById(R.id.photoDataView);
        videoDataView = (View) videoDataRootView.findViewById(R.id.videoDataView);

        // Empty-state views for each page, shown in place of the data view when there is no
        // storage or nothing to list.
        musicNoFoundView = ViewFactory.createInfoView(this, musicDataRootView, 0, R.string.myfile_music_nofound);
        photoNoFoundView = ViewFactory.createInfoView(this, photoDataRootView, 0, R.string.myfile_photo_nofound);
        videoNoFoundView = ViewFactory.createInfoView(this, videoDataRootView, 0, R.string.myfile_video_nofound);

        viewPager.addView(musicDataRootView, 0);
        viewPager.addView(photoDataRootView, 1);
        viewPager.addView(videoDataRootView, 2);

        // Without storage, every page shows its empty view and no page listener is set, so no page
        // is ever loaded later.
        if (!StorageUtil.isSdCardAvailable()) {
            photoDataView.setVisibility(View.GONE);
            musicDataView.setVisibility(View.GONE);
            videoDataView.setVisibility(View.GONE);
            photoNoFoundView.setVisibility(View.VISIBLE);
            musicNoFoundView.setVisibility(View.VISIBLE);
            videoNoFoundView.setVisibility(View.VISIBLE);
        } else {
            viewPager.setPageChangeListener(this);
            initPhotoView();
        }
    }

    /**
     * Reads the holder kept in the tile's tag. For example, a bucket named Camera with 3 files
     * gets the title Camera(3), while a bucket emptied by deletions is removed from the grid.
     */
    private void refreshPhotoCategory(View view) {
        PhotoBucketHolder holder = (PhotoBucketHolder) view.getTag();
        if (holder.bucket.files.size() > 0) {
            holder.title.setText(holder.bucket.displayName + "(" + holder.bucket.files.size() + ")");
        } else {
            photoCategoryAdapter.removeItem(holder.bucket);
        }
    }

    /**
     * The three confirm methods share one pattern. A null or empty selection only shows a toast;
     * otherwise a dialog quoting the selected count is shown, and the deletion is left to the
     * click listener that receives the adapter.
     */
    void confirmDeleteMusicSelection(MusicCategoryAdapter adapter) {
        List list = adapter.getSelected();
        if (list != null && list.size() != 0) {
            Dialog dialog = ViewFactory.createConfirmDialog(this, getString(R.string.apprunning_first_force_notify_title),
                    getString(R.string.myfile_delete_confirm, list.size()), new FolderDeleteClickListener(this, adapter), null);
            dialog.show();
        } else
            Toast.makeText(this, R.string.file_manager_select_files_tips, Toast.LENGTH_SHORT).show();
    }

    void confirmDeleteCategorySelection(MediaBaseAdapter adapter) {
        List list = adapter.getSelected();
        if (list != null && list.size() != 0) {
            Dialog dialog = ViewFactory.createConfirmDialog(this, getString(R.string.apprunning_first_force_notify_title),
                    getString(R.string.myfile_delete_confirm, list.size()), new AudioDeleteClickListener(this, adapter), null);
            dialog.show();
        } else
            Toast.makeText(this, R.string.file_manager_select_files_tips, Toast.LENGTH_SHORT).show();
    }

    void confirmDeletePhotoCategorySelection(PhotoBucketAdapter adapter) {
        List list = adapter.getSelected();
        if (list != null && list.size() != 0) {
            Dialog dialog = ViewFactory.createConfirmDialog(this, getString(R.string.apprunning_first_force_notify_title),
                    getString(R.string.myfile_delete_confirm, list.size()), new ImageDeleteClickListener(this, adapter), null);
            dialog.show();
        } else
            Toast.makeText(this, R.string.file_manager_select_files_tips, Toast.LENGTH_SHORT).show();
    }

    /**
     * Fills the music detail view for one album: the song list if the album has items, else the
     * empty view. The header is always set to the default image, the album name and the folder's
     * name field, which queryMusicAlbums fills from the artist.
     */
    void showMusicCategoryData(FolderEntry folder) {
        List<ImageSizeInfo> infos = folder.items;
        if (infos != null && infos.size() > 0) {
            musicNoFoundView.setVisibility(View.GONE);
            musicDataView.setVisibility(View.VISIBLE);
            musicAdapter.setItems(infos);
        } else {
            musicDataView.setVisibility(View.GONE);
            musicNoFoundView.setVisibility(View.VISIBLE);
        }

        // 设置头部专辑图片
        musicDetailImage.setImageResource(R.drawable.myfile_music_category_bg);
        // 设置头部专辑文字
        musicAlbumText.setText(folder.albumName);
        // 设置头部歌家文字
        musicSingerText.setText(folder.name);
    }

    /**
     * Shows one photo folder's files in the photo grid, or the empty view when the folder has
     * none.
     */
    void showPhotoCategoryData(BucketEntry bucket) {
        List<PathEntry> files = bucket.files;
        if (files != null && files.size() > 0) {
            photoDataView.setVisibility(View.VISIBLE);
            photoNoFoundView.setVisibility(View.GONE);
            photoAdapter.setItems(files);
        } else {
            photoDataView.setVisibility(View.GONE);
            photoNoFoundView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns true only when the file existed, was removed from disk and at least one media store
     * row with its id was deleted. Any exception along the way also gives false.
     */
    boolean deleteMediaItem(FileInfo info) {
        try {
            File file = new File(info.path);
            if (!file.exists())
                return false;

            if (!file.delete())
                return false;

            Uri allVideosUri = null;
            // The store table follows the entry type as the query methods build them: ImageEntry
            // comes from queryVideos, PathEntry from queryPhotos and ImageSizeInfo from
            // queryMusicAlbums.
            if (info instanceof ImageEntry)// 视频
                allVideosUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            else if (info instanceof PathEntry)// 照片
                allVideosUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            else if (info instanceof ImageSizeInfo)// 音乐
                allVideosUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

            // The _id column name is shared by all three media tables, so the image constant also
            // matches video and audio rows.
            if (getContentResolver().delete(allVideosUri, MediaStore.Images.ImageColumns._ID + "=?", new String[]{Long.toString(info.id)}) <= 0)
                return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    // ===============================音乐===============================
    private void initMusicView() {
        // Runs on the first switch to page 0. It binds the album grid, the song list, the detail
        // header views and the edit box, then starts the album load.
        if (musicLoaded)
            return;

        musicCategoryGrid = (GridView) musicDataRootView.findViewById(R.id.myfile_music_category_gridview);
        musicCategoryAdapter = new MusicCategoryAdapter(this, musicCategoryGrid);
        musicCategoryGrid.setAdapter(musicCategoryAdapter);

        musicListView = (ListView) musicDataRootView.findViewById(R.id.myfile_music_listview);
        musicAdapter = new MusicDetailAdapter(this, musicListView);
        musicListView.setAdapter(musicAdapter);

        musicDetailView = (View) musicDataRootView.findViewById(R.id.myfile_music_detail_view);// 详细数据加载页
        musicDetailImage = (ImageView) musicDataRootView.findViewById(R.id.myfile_music_detail_image);// 详细数据加载图片

        musicAlbumText = (TextView) musicDataRootView.findViewById(R.id.myfile_music_detail_album_text);// 详细数据加载文字
        musicSingerText = (TextView) musicDataRootView.findViewById(R.id.myfile_music_detail_singer_text);// 详细数据加载文字

        musicEditBox = (BottomEditBoxLayout) musicDataRootView.findViewById(R.id.bottom_edit_box_name);
        // Hidden while loading; showMusicCategoryData later decides whether it shows again for an
        // opened album.
        musicNoFoundView.setVisibility(View.GONE);

        bindMusicCategoryClicks();
        bindMusicClicks();
        musicEditListener = new AudioSelectionListener(this);
        musicEditBox.setListener(musicEditListener);
        loadMusicAlbums();

        // Set right after the load is started, not when it finishes, so a quick return to this
        // page cannot start a second load.
        musicLoaded = true;
    }

    /**
     * Works like refreshPhotoCategory for an album tile: the title shows the album name and song
     * count, and an album left with no songs is removed from the grid.
     */
    private void refreshMusicCategory(View view) {
        MusicCategoryHolder holder = (MusicCategoryHolder) view.getTag();
        holder.name.setText(holder.category.albumName + "(" + holder.category.items.size() + ")");

        if (holder.category.items.size() > 0) {
            holder.name.setText(holder.category.albumName + "(" + holder.category.items.size() + ")");
        } else {
            musicCategoryAdapter.removeItem(holder.category);
        }
    }

    // ===============================照片===============================

    private void initPhotoView() {
        // Runs from initDataViews and on any later switch to page 1. The guard keeps a second call
        // from rebinding the folder grid, the photo grid and the edit box, or from reloading
        // folders.
        if (photoLoaded)
            return;

        photoCategoryGrid = (GridView) photoDataRootView.findViewById(R.id.myfile_photo_category_gridview);
        photoCategoryAdapter = new PhotoBucketAdapter(this, photoCategoryGrid);
        photoCategoryGrid.setAdapter(photoCategoryAdapter);

        photoGrid = (GridView) photoDataRootView.findViewById(R.id.myfile_photo_gridview);
        photoAdapter = new PhotoGridAdapter(this, photoGrid);
        photoGrid.setAdapter(photoAdapter);
        photoEditBox = (BottomEditBoxLayout) photoDataRootView.findViewById(R.id.bottom_edit_box_name);
        photoNoFoundView.setVisibility(View.GONE);

        bindPhotoCategoryClicks();
        bindPhotoClicks();
        photoEditListener = new DocumentSelectionListener(this);
        photoEditBox.setListener(photoEditListener);
        loadPhotoFolders();

        photoLoaded = true;
    }

    // ===============================视频===============================

    private void initVideoView() {
        // The video page has no category level, only one grid of all videos plus its edit box.
        if (videoLoaded)
            return;

        videoGrid = (GridView) videoDataRootView.findViewById(R.id.myfile_video_gridview);
        videoAdapter = new VideoGridAdapter(this, videoGrid);
        videoGrid.setAdapter(videoAdapter);

        videoEditBox = (BottomEditBoxLayout) videoDataRootView.findViewById(R.id.bottom_edit_box_name);
        videoNoFoundView.setVisibility(View.GONE);

        bindVideoClicks();
        videoEditListener = new ImageSelectionListener(this);
        videoEditBox.setListener(videoEditListener);
        loadVideos();

        videoLoaded = true;
    }

    private void loadPhotoFolders() {
        // Each call creates and starts a new load task given this activity; the init guards keep
        // this to one run per page.
        new LoadImageTask(this).execute();
    }

    private void loadMusicAlbums() {
        new LoadAudioTask(this).execute(new Void[0]);
    }

    private void loadVideos() {
        new LoadVideoTask(this).execute();
    }

    private void bindPhotoCategoryClicks() {
        photoCategoryGrid.setOnItemClickListener(new AudioItemClickListener(this));
    }

    private void bindPhotoClicks() {
        photoGrid.setOnItemClickListener(new AudioFileItemClickListener(this));
    }

    private void bindMusicCategoryClicks() {
        musicCategoryGrid.setOnItemClickListener(new DocumentFolderItemClickListener(this));
    }

    /**
     * Groups images into folders in one pass. Rows come sorted by folder name and then by date
     * added, and a new BucketEntry starts whenever the bucket id differs from the previous row's.
     * For example, rows with bucket ids 7, 7, 9 give two entries holding 2 and 1 files, and the
     * first row of each folder becomes its cover.
     */
    final List<BucketEntry> queryPhotos() {
        List<BucketEntry> bucketsList = new ArrayList<BucketEntry>();
        BucketEntry bucket = null;
        Cursor cursor = null;
        try {
            // photos of one bucket must come in a row for the grouping below
            String sOrder = "bucket_display_name, date_added";
            try {
                cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null,
                        sOrder);
            } catch (Exception e) {
                e.printStackTrace();
                // A failed query returns the empty list at once; the finally block still runs but
                // has no cursor to close.
                return bucketsList;
            }

            // A null cursor throws here and is caught below, so the method returns an empty list.
            while (cursor.moveToNext()) {
                PathEntry path = new PathEntry();
                path.id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                path.displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                path.size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
                path.path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                path.dateModified = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
                path.dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
                path.description = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DESCRIPTION));
                path.mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE));

                path.bucketId = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                path.bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                if (bucket == null || bucket.bucketId != path.bucketId) {
                    bucket = new BucketEntry();
                    bucket.bucketId = path.bucketId;
                    bucket.displayName = path.bucketName;
                    // Keeps the path up to and including its last slash, so /a/b/c.jpg gives
                    // /a/b/; a path with no slash gives an empty string.
                    bucket.folderPath = path.path.substring(0, path.path.lastIndexOf("/") + 1);
                    bucket.coverPath = path.path;
                    bucket.coverId = path.id;
                    bucket.files = new ArrayList<>();
                    bucketsList.add(bucket);
                }

                bucket.files.add(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return bucketsList;
    }

    /**
     * Uses the same one-pass grouping for songs, keyed on album id over rows sorted by album name.
     * Each FolderEntry also sums its songs' sizes into totalSize, so songs of 3000 and 5000 bytes
     * give 8000.
     */
    final List<FolderEntry> queryMusicAlbums() {
        List<FolderEntry> categoryList = new ArrayList<FolderEntry>();
        FolderEntry folder = null;
        Cursor cursor = null;
        try {
            try {
                cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, "album");
            } catch (Exception e) {
                e.printStackTrace();
                return categoryList;
            }

            while (cursor.moveToNext()) {
                ImageSizeInfo info = new ImageSizeInfo();
                // getColumnIndexOrThrow makes a missing column throw, and the outer catch then
                // returns the albums built so far.
                info.id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                info.displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                info.album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ALBUM));
                info.artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ARTIST));
                info.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATA));
                info.duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DURATION));
                info.size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.SIZE));
                info.albumId = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
                if (folder == null || folder.albumId != info.albumId) {
                    folder = new FolderEntry();
                    folder.albumId = info.albumId;
                    folder.albumName = info.album;
                    folder.name = info.artist;
                    folder.folderPath = info.path.substring(0, info.path.lastIndexOf("/") + 1);

                    folder.totalSize = 0;
                    folder.items = new ArrayList<>();
                    categoryList.add(folder);
                }

                folder.items.add(info);
                folder.totalSize += info.size;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return categoryList;

    }

    /**
     * Queries the videos from the media store.
     */
    final List<ImageEntry> queryVideos() {
        // Builds a flat list of videos sorted by title, with no grouping. A failure partway
        // through keeps the videos read so far.
        List<ImageEntry> videos = new ArrayList<ImageEntry>();
        Cursor cursor = null;
        try {
            Uri allVideosUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            try {
                cursor = getContentResolver().query(allVideosUri, null, null, null, "title");
            } catch (Exception e) {
                e.printStackTrace();
                return videos;
            }
            while (cursor.moveToNext()) {
                ImageEntry videoInfo = new ImageEntry();
                videoInfo.id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                videoInfo.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                videoInfo.displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                videoInfo.duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                videoInfo.size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
                videos.add(videoInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return videos;
    }

    private void bindMusicClicks() {
        musicListView.setOnItemClickListener(new DocumentItemClickListener(this));
    }

    private void bindVideoClicks() {
        videoGrid.setOnItemClickListener(new ImageItemClickListener2(this));
    }

    @Override
    public void onPositionChanged(int nextTab) {
        // Hides the page being left, loads the target page on its first visit, then shows it. An
        // index other than 0, 1 or 2 only toggles visibility.
        viewPager.getChildAt(currentTab).setVisibility(View.INVISIBLE);

        if (nextTab == 0) {
            initMusicView();
        } else if (nextTab == 1) {
            initPhotoView();
        } else if (nextTab == 2) {
            initVideoView();
        }
        viewPager.getChildAt(nextTab).setVisibility(View.VISIBLE);

        // Saved last so that the next change hides this page.
        currentTab = nextTab;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initDataViews runs last because it takes the pager and the tab strip from the container
        // set up just above.
        super.onCreate(savedInstanceState);

        WindowUtil.hideTitleBar(this);

        tabContainer = new MyphoneTabContainer(this);
        setContentView(tabContainer);

        tabContainer.setPagerContent(null, getString(R.string.myphone_sd), null, new String[]{getString(R.string.myfile_music), getString(R.string.myfile_photo), getString(R.string.myfile_video)});
        tabContainer.setBackClickListener(new FinishClickListener(this));

        initDataViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Without mounted external storage, the key goes straight to default handling. Otherwise a
        // back press first leaves selection mode, then returns from a detail view to its category
        // grid, and each step consumes the key. Only when neither applies does default back
        // handling run.
        if (!TelephoneUtil.isExternalStorageMounted()) {
            return super.onKeyDown(keyCode, event);
        }

        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {

            if (viewPagerTab.getCurrentPage() == 1) {

                // The empty view is hidden on every back press on the photo page, even one that
                // falls through to default handling.
                photoNoFoundView.setVisibility(View.GONE);
                if (photoCategoryGrid.isShown() && photoCategoryAdapter.isSelectionMode()) {
                    photoEditBox.showShowStatus();
                    photoCategoryAdapter.exitSelectionMode();
                    return true;
                } else if (photoGrid.isShown() && photoAdapter.isSelectionMode()) {
                    photoEditBox.showShowStatus();
                    photoAdapter.exitSelectionMode();
                    return true;
                } else if (photoGrid.isShown() && !photoAdapter.isSelectionMode()) {
                    photoGrid.setVisibility(View.GONE);
                    photoCategoryGrid.setVisibility(View.VISIBLE);
                    // Refreshes the folder tile last opened so its count reflects deletions, or
                    // removes it if it is now empty.
                    refreshPhotoCategory(photoCategoryItemView);
                    return true;
                }

            } else if (viewPagerTab.getCurrentPage() == 0) {
                if (musicCategoryGrid.isShown() && musicCategoryAdapter.isSelectionMode()) {
                    musicEditBox.showShowStatus();
                    musicCategoryAdapter.exitSelectionMode();
                    return true;
                } else if (musicDetailView.isShown() && musicAdapter.isSelectionMode()) {
                    musicEditBox.showShowStatus();
                    musicAdapter.exitSelectionMode();
                    return true;
                } else if (musicDetailView.isShown() && !musicAdapter.isSelectionMode()) {
                    musicDetailView.setVisibility(View.GONE);
                    musicCategoryGrid.setVisibility(View.VISIBLE);
                    // Refreshes the album tile last opened in the same way, so deleted songs
                    // update its count or remove it.
                    refreshMusicCategory(musicCategoryItemView);
                    return true;
                }

            } else if (viewPagerTab.getCurrentPage() == 2) {
                // The video page only has selection mode to leave; any other back press goes to
                // default handling.
                if (videoAdapter.isSelectionMode()) {
                    videoEditBox.showShowStatus();
                    videoAdapter.exitSelectionMode();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
