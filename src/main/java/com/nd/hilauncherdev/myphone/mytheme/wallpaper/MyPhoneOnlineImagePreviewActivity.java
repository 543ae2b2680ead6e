/*
 * Previews online wallpapers one at a time, and lets the user download, apply or delete the
 * current one. The list comes from OnlineSearchWallPaperActivity.previewList when the Intent type
 * is 3, and otherwise from the Intent's holder. loadCurrent starts each page: loadWallpaperImage
 * resolves the item's download URL through the static urlCache, then checkDownloaded picks between
 * decoding an existing file and starting a DownloadRunnable. The downloaded and bitmapReady flags
 * are reset for each page and set the buttons; they also decide whether a download request copies
 * the ready image or fetches it first. checkDownloaded signals a decoded image by sending message
 * 0 to handler.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.mywallpaper.model.WallpaperItem2;
import com.nd.hilauncherdev.myphone.mywallpaper.ScrollAnimation;
import com.nd.hilauncherdev.myphone.mywallpaper.util.WallPaperStorage;
import com.nd.hilauncherdev.myphone.mywallpaper.online.OnlineSearchWallPaperActivity;
import com.nd.hilauncherdev.myphone.util.StorageUtil;
import com.nd.hilauncherdev.myphone.util.WindowUtil;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 在线图片预览
 */
public class MyPhoneOnlineImagePreviewActivity extends HiActivity implements View.OnClickListener, GestureDetector.OnGestureListener, View.OnTouchListener {

	/**
	 * Horizontal drag distance; onScroll writes it and onTouch reads it on release.
	 */
	private float scrollOffset;

	private GestureDetector gestureDetector;
	Context context;
	/**
	 * File names already in the wallpaper store, read once in initViews and matched against each
	 * item's file name.
	 */
	List localPaths;
	/**
	 * Starts empty in initViews; checkDownloaded also treats a file name listed here as ready to
	 * decode.
	 */
	List pendingPaths;
	ProgressDialog progressDialog;
	View infoView;
	View tipView;

	private View noNetworkView;
	Bitmap currentBitmap;
	ImageView previewImage; // 大图预览
	TextView downloadCountText; // 下载量
	TextView sizeText;
	TextView actionText;

	LinearLayout applyLayout;
	LinearLayout downloadLayout;
	private LinearLayout deleteLayout;

	private List wallpapers;
	private int currentIndex;
	WallpaperItem2 currentWallpaper;
	HeaderView headerView;
	/**
	 * True once currentBitmap holds the decoded image, so downloadWallpaper can copy instead of
	 * fetching.
	 */
	boolean bitmapReady = false;
	/**
	 * Set when the current item's file is found locally; loadCurrent and onDestroy clear it.
	 */
	boolean downloaded = false;
	/**
	 * Static and so shared by every instance: onDestroy sets it, and a new instance clears it in
	 * initWallpapers.
	 */
	public static boolean destroyed = false;

	/**
	 * Maps a download URL string to the content address fetched for it; it lives as long as the
	 * class and is shared by every instance.
	 */
	public static HashMap urlCache = new HashMap();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowUtil.hideTitleBar(this);
		setContentView(R.layout.myphone_wp_imagepreview);
		initWallpapers();
	}

	/**
	 * A negative index passes the check below; an empty or null list, or an index past the end,
	 * closes the screen with a failure toast before any view is set up.
	 */
	private void initWallpapers() {
		destroyed = false;
		context = this;
		Intent intent = getIntent();
		// 初始化当前显示视图的索引
		currentIndex = intent.getIntExtra("currentImageIndex", 0);
		wallpapers = new ArrayList();
		// 如果是应用搜索壁纸页面转入的
		if (3 == intent.getIntExtra("type", 0)) {
			wallpapers = OnlineSearchWallPaperActivity.previewList;
		} else { // 从Intent中取列表
			WallPaperListHolder listResult = (WallPaperListHolder) intent.getSerializableExtra("listResult");
			if (listResult != null) {
				this.wallpapers = listResult.items;
			}
		}

		if (wallpapers == null || wallpapers.size() == 0 || currentIndex > wallpapers.size() - 1) {
			Toast.makeText(this, getResources().getString(R.string.myphone_loading_fail), Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		// The order below matters: initViews sets localPaths and pendingPaths and initButtons sets
		// actionText, and loadCurrent then reaches checkDownloaded, which uses all three.
		currentWallpaper = (WallpaperItem2) wallpapers.get(currentIndex);
		// 实例化手势
		gestureDetector = new GestureDetector(context, this);
		// 实例化视图
		initViews();
		// 初始化按钮
		initButtons();
		// 初始化当前壁纸
		loadCurrent();
	}

	/**
	 * 加载壁纸
	 */
	private void loadWallpaperImage(int what) {
		// The dialog is shown only if it is not already showing; a failure to show it does not
		// stop the load.
		if (progressDialog != null && !progressDialog.isShowing()) {
			try {
				progressDialog.setMessage(getResources().getString(R.string.myphone_hint_loading));
				progressDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			// The argument what reaches DownloadRunnable unchanged: -1 from loadCurrent, 1 for a
			// plain download, 2 for download-then-apply.
			URL imageURL = currentWallpaper.downloadUrl;
			String content = (String) MyPhoneOnlineImagePreviewActivity.urlCache.get(imageURL.toString());
			if (content == null) {
				Callable taskCallable = new FetchContentCallable(this, imageURL);
				// future.get blocks the calling UI thread until the content URL is fetched; each
				// miss uses its own executor, which is shut down once the task is submitted.
				ExecutorService executor = Executors.newSingleThreadExecutor();
				Future future = executor.submit(taskCallable);
				executor.shutdown();
				content = (String) future.get();
				MyPhoneOnlineImagePreviewActivity.urlCache.put(imageURL.toString(), content);
			}
			// The local file name comes from the resolved content address, not from the download
			// URL.
			String fileName = FileUtil.getFileName(content, true);
			if (!checkDownloaded(fileName)) {
				String localPath = WallPaperStorage.getDownloadDir();
				ThreadUtils.execute(new DownloadRunnable(this, content, fileName, localPath, what));
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			Toast.makeText(this, getResources().getString(R.string.myphone_loading_fail), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 下载到本地
	 */
	void downloadWallpaper(boolean apply) {
		// Records the download click through StatisticsReporter before any work starts.
		StatisticsReporter.submitEvent(this, 4020204);
		if (progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.setMessage(getResources().getString(R.string.myphone_hint_loading));
			// Skips showing the dialog once an instance has been destroyed, so no window is opened
			// on a dead activity.
			if (!destroyed) {
				try {
					progressDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// 如果图片已经加载完成，则直接执行复制
		if (bitmapReady) {
			// An image already decoded is copied by CopyWallpaperRunnable; otherwise the full load
			// runs with 2 when applying and 1 when not.
			ThreadUtils.execute(new CopyWallpaperRunnable(this, apply));
		} else {
			loadWallpaperImage(apply ? 2 : 1);
		}
	}

	/**
	 * Returns true only when fileName is among localPaths. For example, for "a.jpg" found there,
	 * it sets downloaded, sets localUri to the wallpaper dir plus "/a.jpg", decodes that file and
	 * returns true, so no download starts.
	 */
	private boolean checkDownloaded(String fileName) {
		boolean result = false;
		if (this.localPaths.contains(fileName)) {
			this.downloaded = true;
			StringBuilder buffer = new StringBuilder();
			buffer.append(WallPaperStorage.getWallpaperDir());
			buffer.append("/");
			buffer.append(fileName);
			this.currentWallpaper.localUri = Uri.parse(buffer.toString());
			result = true;
		}

		// localUri belongs to the list item, so a value set on an earlier visit is still present
		// here.
		Uri imageUri = this.currentWallpaper.localUri;
		if (this.downloaded) {
			this.actionText.setText(R.string.common_button_delete);
			ImageView downloadButtonIcon = (ImageView) findViewById(R.id.btn_download_icon);
			downloadButtonIcon.setImageResource(R.drawable.myphone_common_delete_black);
		} else {
			this.actionText.setText(R.string.common_button_download);
			ImageView downloadButtonIcon = (ImageView) findViewById(R.id.btn_download_icon);
			downloadButtonIcon.setImageResource(R.drawable.myphone_common_download);
		}
		// Runs after the label change so the visible buttons match the downloaded flag.
		updateButtons();
		if (imageUri != null) {
			// A file name listed only in pendingPaths also gets decoded, but result stays false,
			// so the caller still starts the download.
			if (this.downloaded || this.pendingPaths.contains(fileName)) {
				this.currentBitmap = BitmapFactory.decodeFile(imageUri.toString());
				this.bitmapReady = true;
				this.handler.sendEmptyMessage(0);
			} else {
				result = false;
			}
		}

		return result;
	}

	private void initViews() {
		// These lists must exist before loadCurrent, because checkDownloaded reads both.
		this.localPaths = WallPaperStorage.getLocalWallpaperNames();
		this.pendingPaths = new ArrayList();
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		String title = this.currentWallpaper.name;
		// A missing or blank name falls back to the no-wallpaper string as the header title.
		if ((title == null) || (title.trim().length() == 0))
			title = context.getResources().getString(R.string.myphone_online_no_wallpaper);

		this.headerView = ((HeaderView) findViewById(R.id.headerView));
		this.headerView.setMenuIcon(R.drawable.common_setting);
		this.headerView.setTitle(title);
		this.headerView.setBackClickListener(new FinishOnlineListener(this));

		this.downloadCountText = ((TextView) findViewById(R.id.tv_downloadCount));
		this.sizeText = ((TextView) findViewById(R.id.tv_size));

		this.previewImage = ((ImageView) findViewById(R.id.im_preview));
		this.previewImage.setOnTouchListener(this);

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.previewLayout);

		// The info, no-network and tip views are added to previewLayout hidden; showNoNetwork and
		// other code switch their visibility.
		this.infoView = StorageUtil.createInfoView(this, layout);
		this.infoView.setVisibility(View.GONE);

		this.noNetworkView = ViewFactory.createErrorView(this, layout, 4);
		this.noNetworkView.setVisibility(View.GONE);
		this.tipView = ViewFactory.createErrorView(this, layout, 3);
		this.tipView.setVisibility(View.GONE);

		// The tip view carries its action button as its tag, and that button gets an
		// OnlineActionListener.
		Button b = (Button) this.tipView.getTag();
		b.setOnClickListener(new OnlineActionListener(this));
	}

	private void initButtons() {

		this.actionText = ((TextView) findViewById(R.id.btn_download));

		this.applyLayout = ((LinearLayout) findViewById(R.id.applyLayout));
		this.downloadLayout = ((LinearLayout) findViewById(R.id.downloadLayout));
		this.deleteLayout = ((LinearLayout) findViewById(R.id.deleteLayout));
		this.applyLayout.setOnClickListener(this);
		this.downloadLayout.setOnClickListener(this);
		this.deleteLayout.setOnClickListener(this);
	}

	private void showNext() {
		// With no network the index stays where it is and the no-network view replaces the image.
		if (!TelephoneUtil.isNetworkAvailable(this)) {
			showNoNetwork();
			return;
		}
		// Wraps around: with 4 items, index 3 goes to 0.
		if (this.currentIndex == this.wallpapers.size() - 1) {
			this.currentIndex = 0;
		} else {
			this.currentIndex++;
		}
		this.loadCurrent();
	}

	private void showNoNetwork() {
		// deleteLayout is left as it is, while the apply and download actions are hidden.
		previewImage.setImageDrawable(null);
		this.applyLayout.setVisibility(View.GONE);
		this.downloadLayout.setVisibility(View.GONE);
		this.tipView.setVisibility(View.GONE);
		this.noNetworkView.setVisibility(View.VISIBLE);
		this.infoView.setVisibility(View.GONE);
	}

	private void showPrevious() {
		if (!TelephoneUtil.isNetworkAvailable(this)) {
			showNoNetwork();
			return;
		}
		// Wraps around: with 4 items, index 0 goes to 3.
		if (this.currentIndex == 0) {
			this.currentIndex = (this.wallpapers.size() - 1);
		} else {
			this.currentIndex -= 1;
		}
		loadCurrent();
	}

	final void loadCurrent() {
		try {
			// Clears the no-network state and both flags before loading, so nothing carries over
			// from the previous page.
			noNetworkView.setVisibility(View.GONE);
			this.downloaded = false;
			this.bitmapReady = false;
			this.currentWallpaper = ((WallpaperItem2) this.wallpapers.get(this.currentIndex));
			loadWallpaperImage(-1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void deleteWallpaper() {
		if (!this.progressDialog.isShowing()) {
			this.progressDialog.setMessage(getResources().getString(R.string.myphone_hint_deleteing));
			this.progressDialog.show();
		}

		// The delete work is handed to ThreadUtils with this activity.
		ThreadUtils.execute(new DeleteImageRunnable(this));
	}

	Handler handler = new OnlinePreviewHandler(this);

	private void onApplyClick() {
		try {
			// An item not yet downloaded is downloaded with apply set, passing 2 through
			// loadWallpaperImage; a downloaded one goes straight to the dialog.
			if (!downloaded) {
				downloadWallpaper(true);
			} else {
				this.showEditorDialog();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void showEditorDialog() {
		// The left button (editable) goes to CropClickListener and the right button (apply) to
		// SetWallpaperClickListener.
		Dialog dialog = ViewFactory.createDialogWithButtons(this, -1, getString(R.string.common_tip), getString(R.string.wallpaper_editor_hint), getString(R.string.common_button_editable), getString(R.string.common_button_apply), new CropClickListener(this), new SetWallpaperClickListener(this));
		dialog.show();
	}

	final void onDownloadSuccess() {
		Toast.makeText(this.context, this.context.getResources().getString(R.string.myphone_download_success), Toast.LENGTH_SHORT).show();
		this.actionText.setText(R.string.common_button_delete);
		ImageView downloadButtonIcon = (ImageView) findViewById(R.id.btn_download_icon);
		downloadButtonIcon.setImageResource(R.drawable.myphone_common_delete);
		// Broadcasts the local-wallpaper notify action so other screens can refresh their lists.
		sendBroadcast(new Intent("com.nd.hilauncherdev.myphone.mytheme.wallpaper.localWallpaperNotify"));
	}

	final void updateButtons() {
		if (this.downloaded) {
			this.applyLayout.setVisibility(View.VISIBLE);
			this.downloadLayout.setVisibility(View.GONE);
			this.deleteLayout.setVisibility(View.VISIBLE);
		} else {
			this.applyLayout.setVisibility(View.GONE);
			this.downloadLayout.setVisibility(View.VISIBLE);
			// INVISIBLE rather than GONE keeps the space of the delete slot in the row.
			this.deleteLayout.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.downloadLayout:
			// The download slot doubles as delete once the file is local; the broadcast is sent as
			// soon as deleteWallpaper returns, not from its result.
			if (this.downloaded) {
				deleteWallpaper();
				sendBroadcast(new Intent("com.nd.hilauncherdev.myphone.mytheme.wallpaper.localWallpaperNotify"));
			} else {
				this.downloadWallpaper(false);
			}
			break;
		case R.id.applyLayout:
			this.onApplyClick();
			break;
		case R.id.deleteLayout:
			// The delete slot does nothing unless the current file is downloaded.
			if (this.downloaded) {
				deleteWallpaper();
				sendBroadcast(new Intent("com.nd.hilauncherdev.myphone.mytheme.wallpaper.localWallpaperNotify"));
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Tells downloadWallpaper not to show the dialog any more.
		MyPhoneOnlineImagePreviewActivity.destroyed = true;
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		// Null checks matter because initWallpapers can finish before initViews has created the
		// views and the dialog.
		if (previewImage != null) {
			BitmapDrawable drawable = (BitmapDrawable) previewImage.getDrawable();
			if (null != drawable) {
				Bitmap mBitmap = drawable.getBitmap();
				if (mBitmap != null && !mBitmap.isRecycled()) {
					mBitmap.recycle();
				}
			}
		}
		// currentBitmap is recycled on its own, since it may not be the bitmap the preview is
		// showing.
		if (currentBitmap != null && !currentBitmap.isRecycled()) {
			currentBitmap.recycle();
			currentBitmap = null;
		}
		this.bitmapReady = false;
		this.downloaded = false;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		this.scrollOffset = (e2.getX() - e1.getX());
		// The image follows the finger with a zero-duration animation only up to 100 px of drag.
		if (Math.abs(this.scrollOffset) > 100.0F) {
			return false;
		}
		ScrollAnimation animation = new ScrollAnimation(this.scrollOffset);
		animation.setFillAfter(true);
		animation.setDuration(0L);
		previewImage.startAnimation(animation);
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		gestureDetector.onTouchEvent(event);

		if (event.getAction() == MotionEvent.ACTION_UP) {
			// A page changes when the drag reaches 70 px, below the 100 px follow limit; for
			// example, a drag of -80 calls showNext and the offset resets to 0.
			if (Math.abs(this.scrollOffset) >= 70.0F) {
				if (this.scrollOffset < 0)
					showNext();
				else
					showPrevious();
				this.scrollOffset = 0.0F;
			}
			ScrollAnimation anim = new ScrollAnimation(this.scrollOffset);
			anim.setFillAfter(true);
			anim.setDuration(1000L);
			// Over 1000 ms the image animates to the remaining offset, which is 0 after a page
			// change.
			this.previewImage.startAnimation(anim);
		}

		return true;
	}
}
