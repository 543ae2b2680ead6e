/*
 * Shows one online font record and switches its button area between a download button, a
 * download-progress bar with toggle and cancel buttons, a pay button, and local apply and delete
 * buttons, according to the record's state code. applyState maps codes to these layouts. The two
 * download layouts post checkRunnable on handler one second later, and every other layout removes
 * it. The progress bar is filled from the record's current and total lengths. Downloads run as
 * FontDownloadThread tasks, tracked in the shared TaskManager under the record's resource id.
 * cleanupDownload pauses and removes that task, deletes the temporary zip and the content-provider
 * row, and re-enables the shared FontStateHolder flag. updateView is the entry point the tab view
 * calls on each page selection.
 */
package com.nd.hilauncherdev.myphone.font.view;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.font.db.FontContract;
import com.nd.hilauncherdev.myphone.font.helper.FontPaths;
import com.nd.hilauncherdev.myphone.font.helper.FontUtils;
import com.nd.hilauncherdev.myphone.font.loader.FontDownloadThread;
import com.nd.hilauncherdev.myphone.font.loader.FontImageLoader;
import com.nd.hilauncherdev.myphone.font.model.FontRecord;
import com.nd.hilauncherdev.myphone.font.preferences.FontStateHolder;
import com.nd.hilauncherdev.myphone.util.download.DownloadProgressListener;
import com.nd.hilauncherdev.myphone.util.download.TaskManager;

public class FontNetInfoView extends FrameLayout {

	Context context;
	FontRecord font;

	private View loadingView;
	private View hiddenLoadingView;
	private ImageView previewImage;
	ImageView previewLoadingImage;
	
	private RelativeLayout localButtonLayout;
	private LinearLayout localApplyButton;
	LinearLayout localDeleteButton;
	
	private RelativeLayout undownloadLayout;
	public LinearLayout downloadButton;

	private RelativeLayout downloadingLayout;
	ProgressBar progressBar;
	private LinearLayout parseButton;
	LinearLayout cancelButton;
	TextView parseStateText;
	private TextView cancelStateText;
	TextView progressText;

	private RelativeLayout payLayout;
	public LinearLayout payButton;
	
	private Uri fontUri = FontContract.CONTENT_URI;
	
	/**
	 * Shared task registry; download tasks are looked up in it by the resource id as a string.
	 */
	TaskManager cacheManager = TaskManager.getInstance();

	/**
	 * uiHandler gets message 1 from cleanupDownload. handler is created in init and schedules or
	 * cancels checkRunnable.
	 */
	Handler uiHandler = new FontNetInfoHandler(this);
	Handler handler;
	Runnable checkRunnable = new ProgressUpdateRunnable(this);

	public FontNetInfoView(Context context, FontRecord f) {
		super(context);
		this.context = context;
		this.font = f;

		init();
	}
	
	/**
	 * The layout and both buttons are toggled together, so none of them stays visible without the
	 * others.
	 */
	private void setLocalButtonsVisible(boolean visible) {
		if (visible) {
			this.localButtonLayout.setVisibility(View.VISIBLE);
			this.localApplyButton.setVisibility(View.VISIBLE);
			this.localDeleteButton.setVisibility(View.VISIBLE);
		}
		else {
			this.localButtonLayout.setVisibility(View.GONE);
			this.localApplyButton.setVisibility(View.GONE);
			this.localDeleteButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Clears the shared FontStateHolder enabled flag that applyState checks for state 5, then sets
	 * the toggle button's drawable, the layout for the state, and the progress.
	 */
	private void refreshState() {
		FontStateHolder.getInstance().setEnabled(false);
		this.cancelStateText.setBackgroundResource(R.drawable.font_cancel_download_bt);
		int state = this.font.getState();
		switch (state) {
		case 5:
			this.parseStateText.setBackgroundResource(R.drawable.font_start_download_bt);
			break;
		case 1:
			this.parseStateText.setBackgroundResource(R.drawable.font_parse_download_bt);
			break;
		default:
			break;
		}
		this.applyState(state);
		this.updateProgress();
	}
	
	/**
	 * Lengths are cast to int. With a total of 2000 and a current of 500, the bar gets max 2000
	 * and progress 500 and the text reads 25%. When the total is 0 or less, the text is left as it
	 * was, which also avoids dividing by zero.
	 */
	private void updateProgress() {
		int max = (int) this.font.getTotalLength();
		int progress = (int) this.font.getCurrentLength();
		if (this.progressBar != null) {
			this.progressBar.setMax(max);
			this.progressBar.setProgress(progress);
			if (max > 0) {
				int ratio = progress * 100 / max;
				if (this.progressText != null)
					this.progressText.setText(ratio + "%");
			}
		}
	}

	private void bindClicks() {
		payButton.setOnClickListener(new PayClickListener(this));
		downloadButton.setOnClickListener(new DownloadClickListener(this));
		parseButton.setOnClickListener(new DownloadToggleClickListener(this));
		cancelButton.setOnClickListener(new CancelClickListener(this));
		localApplyButton.setOnClickListener(new ApplyClickListener(this));
		localDeleteButton.setOnClickListener(new DeleteClickListener(this));
	}

	/**
	 * Each show method shows exactly one of the undownload, downloading or pay layouts, or only
	 * the local buttons, and hides the rest.
	 */
	private void showUndownload() {
		this.handler.removeCallbacks(this.checkRunnable);
		this.setLocalButtonsVisible(false);
		this.downloadingLayout.setVisibility(View.GONE);
		this.payLayout.setVisibility(View.GONE);
		this.undownloadLayout.setVisibility(View.VISIBLE);
	}

	private void showParsingState() {
		parseStateText.setBackgroundResource(R.drawable.font_parse_download_bt);
		// The runnable is posted one second later, and posting it from both download layouts keeps
		// the progress check running while either layout is shown.
		this.handler.postDelayed(checkRunnable, 1000L);
		this.setLocalButtonsVisible(false);
		this.undownloadLayout.setVisibility(View.GONE);
		this.downloadingLayout.setVisibility(View.VISIBLE);
		this.payLayout.setVisibility(View.GONE);
	}

	private void showDownloadingState() {
		parseStateText.setBackgroundResource(R.drawable.font_start_download_bt);
		this.handler.postDelayed(checkRunnable, 1000L);
		this.setLocalButtonsVisible(false);
		this.undownloadLayout.setVisibility(View.GONE);
		this.downloadingLayout.setVisibility(View.VISIBLE);
		this.payLayout.setVisibility(View.GONE);
	}

	private void showLocalState() {
		this.handler.removeCallbacks(this.checkRunnable);
		this.setLocalButtonsVisible(true);
		this.undownloadLayout.setVisibility(View.GONE);
		this.downloadingLayout.setVisibility(View.GONE);
		this.payLayout.setVisibility(View.GONE);
	}

	private void showPayState() {
		this.handler.removeCallbacks(this.checkRunnable);
		this.setLocalButtonsVisible(false);
		this.undownloadLayout.setVisibility(View.GONE);
		this.downloadingLayout.setVisibility(View.GONE);
		this.payLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * A resource id or row id of -1 skips that part of the cleanup. The flag is set back to true
	 * first, and uiHandler gets message 1 last.
	 */
	final void cleanupDownload() {
		FontStateHolder.getInstance().setEnabled(true);
		long id = this.font.getLastModified();
		long resId = this.font.getResId();
		if (resId != -1L) {
			String resIdStr = String.valueOf(resId);
			FontDownloadThread fontDownloadThread = (FontDownloadThread) this.cacheManager
					.getTask(resIdStr);
			if (fontDownloadThread != null) {
				fontDownloadThread.setPaused(true);
				this.cacheManager.removeTask(resIdStr, true);
			}
			// For a resource name "Foo" this deletes downloadDir/Foo.zip.temp.
			String tmpZipFileName = this.font.getResName() + ".zip" + ".temp";
			FileUtil.deleteFile(FileUtil.ensureDirectory(FontPaths.downloadDir)
					+ "/" + tmpZipFileName);
		}
		if (id != -1L) {
			this.context.getContentResolver().delete(
					ContentUris.withAppendedId(this.fontUri, id), null, null);
		}
		this.uiHandler.sendEmptyMessage(1);
	}

	/**
	 * The event is submitted on the calling thread. FontDeleteRunnable then runs on the
	 * ThreadUtils pool.
	 */
	final void startDownload() {
		StatisticsReporter.submitEvent(this.context, 8003002, "");
		ThreadUtils.execute(new FontDeleteRunnable(this));
	}

	/**
	 * The record is reset to state 1 with no row id, not finished and a current length of 0 before
	 * a new download thread starts. The bar and text also show 0 right away.
	 */
	final void restartDownload() {
		StatisticsReporter.submitEvent(this.context, 8003002, "");
		this.font.setLastModified(-1L);
		this.font.setFinished(false);
		this.font.setState(1);
		this.font.setCurrentLength(0L);
		this.parseStateText.setBackgroundResource(R.drawable.font_parse_download_bt);
		this.progressBar.setProgress(0);
		this.progressText.setText("0%");
		FontDownloadThread thread = new FontDownloadThread(this.font);
		thread.setListener(new DownloadProgressListener(this.font, thread));
		ThreadUtils.execute(thread);
		// If the task manager already holds a task under this resource id, its listener is given
		// the record's font config as holder.
		FontDownloadThread cacheThread = (FontDownloadThread) this.cacheManager
				.getTask(String.valueOf(this.font.getResId()));
		if (cacheThread != null) {
			cacheThread.getListener().setHolder(this.font.getFontConfig());
		}
		// Switches to the layout for state 1, which also starts the one-second progress check.
		this.applyState(1);
	}

	public void init() {
		// handler must exist before refreshState, because applyState's show methods post to it or
		// remove callbacks from it.
		this.handler = new Handler();
		RelativeLayout netInfoLayout = (RelativeLayout) LayoutInflater.from(
				context).inflate(R.layout.font_view_net_font_info, null);
		RelativeLayout errorLayout = (RelativeLayout) netInfoLayout
				.findViewById(R.id.loading_layout);

		this.hiddenLoadingView = ViewFactory.createErrorView(context,
				errorLayout, 2);
		this.hiddenLoadingView.setVisibility(View.GONE);
		this.loadingView = ViewFactory.createErrorView(context, errorLayout,
				1);
		this.loadingView.setVisibility(View.VISIBLE);

		this.previewImage = (ImageView) netInfoLayout
				.findViewById(R.id.font_preview_image);
		this.previewLoadingImage = (ImageView) netInfoLayout
				.findViewById(R.id.font_preview_image_loading);

		this.localButtonLayout = (RelativeLayout) netInfoLayout
				.findViewById(R.id.local_bt_layout);
		this.localApplyButton = (LinearLayout) netInfoLayout
				.findViewById(R.id.local_font_bt_apply);
		this.localDeleteButton = (LinearLayout) netInfoLayout
				.findViewById(R.id.local_font_del_bt);

		this.undownloadLayout = (RelativeLayout) netInfoLayout
				.findViewById(R.id.undownload_bt_layout);
		this.downloadButton = (LinearLayout) netInfoLayout
				.findViewById(R.id.undownload_btn_download);

		this.downloadingLayout = (RelativeLayout) netInfoLayout
				.findViewById(R.id.downloading_bt_layout);
		this.progressBar = (ProgressBar) netInfoLayout
				.findViewById(R.id.downloading_progressBar);
		this.parseButton = (LinearLayout) netInfoLayout
				.findViewById(R.id.downloading_bt_parse);
		this.cancelButton = (LinearLayout) netInfoLayout
				.findViewById(R.id.downloading_bt_cancel);
		this.parseStateText = (TextView) netInfoLayout
				.findViewById(R.id.downloading_bt_parse_state);
		this.cancelStateText = (TextView) netInfoLayout
				.findViewById(R.id.downloading_bt_cancel_state);
		this.progressText = (TextView) netInfoLayout
				.findViewById(R.id.progress_text);

		this.payLayout = (RelativeLayout) netInfoLayout
				.findViewById(R.id.pay_bt_layout);
		this.payButton = (LinearLayout) netInfoLayout
				.findViewById(R.id.pay_btn_pay);

		// Every view field must be found before this call, since refreshState sets drawables,
		// visibility and progress on them.
		this.refreshState();

		this.bindClicks();

		this.addView(netInfoLayout);
	}

	/**
	 * Codes not listed here leave the layout as it is.
	 */
	public void applyState(int state) {
		switch (state) {
		case 0:
			// not downloaded yet: show the download button
			this.downloadButton.setEnabled(true);
			this.showUndownload();
			break;
		case 5:
			// With the shared flag set, state 5 clears it and runs cleanupDownload. Otherwise it
			// shows the downloading layout.
			if (FontStateHolder.getInstance().isEnabled()) {
				FontStateHolder.getInstance().setEnabled(false);
				this.cleanupDownload();
			} else {
				this.showDownloadingState();
			}
			break;
		case 1:
			this.showParsingState();
			break;
		case 6:
			// payment required: show the pay button
			this.payButton.setEnabled(true);
			this.showPayState();
			break;
		case 4:
			this.showLocalState();
			break;
		case 7:
			this.showLocalState();
			break;
		}
	}

	/**
	 * A null or empty url returns without touching the placeholder. A non-null bitmap from the
	 * loader is scaled and shown at once. Otherwise the placeholder stays visible, and the
	 * FontImageLoadCallback built for this icon is passed to the loader.
	 */
	public void loadPreview(Context context, ImageView icon, String url) {
		if ((url == null) || "".equals(url))
			return;

		Bitmap default_icon = FontImageLoader.getInstance()
				.loadBitmap(context, url, new FontImageLoadCallback(this, icon));
		if (default_icon != null) {
			this.previewLoadingImage.setVisibility(View.GONE);
			icon.setImageBitmap(FontUtils.scaleBitmapToConfig(default_icon));
		} else {
			this.previewLoadingImage.setVisibility(View.VISIBLE);
		}
	}

	public String updateView() {
		// The state is re-applied on every selection, so the layout follows changes made to the
		// record since the page was built. The record's name is passed to loadPreview as the image
		// url.
		this.applyState(this.font.getState());
		loadPreview(this.context, this.previewImage, this.font.getName());
		return this.font.getResName();
	}
	
	public FontRecord getFont() {
		return this.font;
	}
	
}
