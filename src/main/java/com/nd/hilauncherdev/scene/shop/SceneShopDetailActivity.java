/*
 * Shows one scene's details and its download state. Opening the page or pressing prev/next runs a
 * SceneDetailLoadTask on a worker thread. parseDetail copies the JSON into sceneItem and the
 * shared SceneDataModel entry, and bindScene fills the title, description and preview gallery
 * before refreshState picks the idle, downloading or completed panel. The buttons drive
 * SceneDownloadManager and SceneOperator, and callbacks post integer codes to a Handler rather
 * than touching views directly. sceneItem, sceneResId and paused are shared by all these paths,
 * and finishWithResult reports code 34 only after hasResult is set.
 */
package com.nd.hilauncherdev.scene.shop;

import com.nd.android.pandahome.hd.R;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.mytheme.remote.ToastUtils;

/**
 * Scene detail page with download progress tracking and preview gallery.
 */
public class SceneShopDetailActivity extends Activity implements
		View.OnClickListener, SceneOperationCallback, SceneManagerCallback {

	SceneItem sceneItem = new SceneItem();
	/**
	 * Starts as "-1" and becomes a real id only when a download completes or the scene is found
	 * installed or completed; installScene and applyScene act on whatever value it holds.
	 */
	private String sceneResId = "-1";
	String sceneId = "";

	/**
	 * Each pair holds (sceneId, detailUrl) of a neighbouring scene. loadNeighbors only overwrites
	 * a pair when it finds an item, so a pair keeps its previous value otherwise and stays null if
	 * nothing was ever found.
	 */
	private Pair prevPair, nextPair;

	private DetailDownloadReceiver downloadReceiver = new DetailDownloadReceiver(this);

	private TextView titleView, statusText, percentText, descriptionView;
	private ImageView coverView;
	private ImageButton prevButton, nextButton;

	private Gallery gallery;
	IndicatorView indicator;
	private ViewGroup idleLayout, completedLayout,
			loadingLayout, contentLayout;
	private View downloadingLayout;

	private Button downloadButton;
	private ImageButton startButton, pauseButton, installButton;
	private ProgressBar progressBar;
	private Button applyButton;

	/**
	 * Lets refreshState swap the loading placeholder for the content only once; resetViews clears
	 * it so the next scene shows the placeholder again.
	 */
	private boolean contentShown = false;
	/**
	 * While true, the pause button acts as resume; showPausedState and queueDownload set it, and
	 * startDownload and togglePauseResume clear it.
	 */
	private boolean paused = false;
	/**
	 * Set by a completed download or a successful delete; finishWithResult reports
	 * SCENE_UNZIP_COMPLETE only when it is true.
	 */
	boolean hasResult = false;

	/**
	 * Read from the "detail_single" extra; when true, bindScene keeps the prev/next arrows hidden.
	 */
	private boolean singleMode = false;

	// Handler message codes
	private static final int MSG_PREPARE = 1;
	/**
	 * How each code is handled is defined in DetailMessageHandler; the posting side only picks the
	 * code.
	 */
	private static final int MSG_SHOW_DOWNLOADING = 2;
	private static final int MSG_DELETE_START = 3;
	private static final int MSG_HIDE_DOWNLOADING = 4;
	private static final int MSG_DELETE_SUCCESS = 5;
	private static final int MSG_TOAST_ERROR = 6;
	private static final int MSG_TOAST_NO_SDCARD = 7;
	private static final int MSG_TOAST_ALREADY_APPLIED = 8;
	private static final int MSG_TOAST_NO_SPACE = 9;

	private static final String TAG = "SceneShopDetailActivity";
	private static final String EXTRA_SCENE_ID = "com.nd.hilauncherdev.scene.shop.detail.sceneId";
	private static final String EXTRA_RES_ID = "com.nd.hilauncherdev.scene.shop.detail.resId";
	/**
	 * Result code returned to the calling activity by finishWithResult.
	 */
	private static final int SCENE_UNZIP_COMPLETE = 34;

	/**
	 * Posted by showProgressDialog to run 3000 ms after the dialog appears.
	 */
	private Runnable dialogTimeoutTask = new EnableCancelRunnable(this);
	private Handler handler = new DetailMessageHandler(this);
	ProgressDialog progressDialog;
	String localPath;
	private int lastProgress = -1;

	final void prepareAndNotify() {
		loadNeighbors();
		postMessage(MSG_PREPARE);
	}

	final void failAndExit() {
		// The toast is queued on the handler before finish(), so it is still processed after the
		// activity starts finishing.
		postMessage(MSG_TOAST_ERROR);
		finishWithResult();
	}

	/**
	 * Empty values are ignored silently, so prev/next with an empty pair leaves the screen on its
	 * loading placeholder, whereas loadSceneDetail would finish the activity.
	 */
	private void checkAndDownload(String sceneId, String previewUrl) {
		if (!TextUtils.isEmpty(sceneId) && !TextUtils.isEmpty(previewUrl)) {
			loadSceneDetail(sceneId, previewUrl);
		}
	}

	final void onDownloadComplete(String resId, String resName, String summary,
			String localPath) {
		// The three string arguments are stored into sceneItem fields exactly as assigned below,
		// and the state becomes COMPLETED.
		sceneItem.localPath = resName;
		sceneItem.authorName = summary;
		sceneItem.tags = localPath;
		sceneItem.state = DownloadState.COMPLETED;
		hasResult = true;
		sceneResId = resId;

		// Disabling pause and start stops a late tap from pausing or cancelling a download that
		// has already finished.
		pauseButton.setClickable(false);
		startButton.setClickable(false);
		showCompletedLayout();
	}

	// Shows a modal progress dialog and reschedules its timeout task 3 seconds later.
	void showProgressDialog(String message) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle("");
		}
		progressDialog.setMessage(message);
		progressDialog.setCancelable(false);
		progressDialog.show();
		// Removing the pending task first means repeated calls keep only one timeout, counted from
		// the latest call.
		handler.removeCallbacks(dialogTimeoutTask);
		handler.postDelayed(dialogTimeoutTask, 3000L);
	}

	// =======================================================================
	// Detail loading and parsing
	// =======================================================================

	boolean parseDetail(JSONObject jObject) {
		boolean parsed = false;
		JSONArray jArr;

		try {
			JSONObject tempObj = jObject.getJSONObject("Result");
			SceneLogger.log(TAG, tempObj.toString());
			String name = tempObj.getString("resName");
			String description = tempObj.getString("resDesc");

			sceneItem.sceneName = name;
			sceneItem.summary = description;

			jArr = tempObj.getJSONArray("preview");
			// The existing SparseArray is reused so earlier previews never mix with the new ones;
			// keys are the array indices 0..n-1.
			if (sceneItem.previewPaths != null) {
				sceneItem.previewPaths.clear();
			} else {
				sceneItem.previewPaths = new SparseArray<String>();
			}

			String link;
			for (int i = 0; i < jArr.length(); i++) {
				link = jArr.getString(i);
				sceneItem.previewPaths.append(i, link);
			}

			saveToCache();
			parsed = true;
		} catch (Exception nex) {
			nex.printStackTrace();
		}

		return parsed;
	}

	/**
	 * Copies the parsed name, summary, previews and cachePath into the SceneDataModel entry with
	 * the same sceneId, so list screens see the detail data. Nothing happens if the model has no
	 * such entry.
	 */
	private void saveToCache() {
		if (sceneItem != null) {
			SceneItem item = SceneDataModel.getInstance()
					.getOnlineSceneById(sceneItem.sceneId);
			if (item != null) {
				item.sceneName = sceneItem.sceneName;
				item.summary = sceneItem.summary;
				
                // The model entry keeps its own SparseArray instead of sharing sceneItem's, so a
                // later clear() on one leaves the other intact.
                if (item.previewPaths != null) {
                    item.previewPaths.clear();
                } else {
                    item.previewPaths = new SparseArray<String>();
                }
                
                String url;
				// get(i) over 0..size-1 relies on the contiguous keys that parseDetail appends.
				for (int i = 0; i < sceneItem.previewPaths.size(); i++) {
					url = sceneItem.previewPaths.get(i);
					item.previewPaths.append(i, url);
				}

				item.cachePath = sceneItem.cachePath;
			}
		}
	}

	String resolveLocalPath(String url) {
		return SceneOperator.getInstance().getSceneDetailUrl(url);
	}

	/**
	 * Callbacks go through the handler instead of updating views directly; obtainMessage reuses
	 * pooled Message objects.
	 */
	private void postMessage(int what) {
		handler.sendMessage(handler.obtainMessage(what));
	}

	/**
	 * Empty arguments or no network close the page. Offline, isNetworkAvailable has already queued
	 * the error toast before the finish.
	 */
	private void loadSceneDetail(String sceneId, String url) {
		if (TextUtils.isEmpty(sceneId) || TextUtils.isEmpty(url)
				|| !isNetworkAvailable()) {
			finishWithResult();
			return;
		}

		ThreadUtils.execute(new SceneDetailLoadTask(this, sceneId, url));
	}

	private void registerDownloadReceiver() {
		IntentFilter filter = new IntentFilter(
				"com.nd.hilauncherdev.scene.shop.download.state");
		// Registered in onCreate and unregistered in onDestroy, so the two calls must stay paired.
		registerReceiver(downloadReceiver, filter);
	}

	/**
	 * Example: 42 sets the bar to 42 and the text to "42%" and re-enables both buttons. 100
	 * instead calls showCompleteState, which disables them. Either way, the downloading panel is
	 * shown.
	 */
	void updateDownloadProgress(int progress) {
		if (progress == 100) {
			showCompleteState();
		} else {
			progressBar.setProgress(progress);
			statusText.setText(getResources().getString(
					R.string.shop_scene_detail_downloading));
			percentText.setText(new StringBuilder(String.valueOf(progress))
					.append("%").toString());
			pauseButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.download_item_pause_selector));
			pauseButton.setClickable(true);
			startButton.setClickable(true);
		}

		showDownloadingLayout();
	}

	private void unregisterDownloadReceiver() {
		unregisterReceiver(downloadReceiver);
	}

	private void updateProgressFromDownload(int progress) {
		sceneItem.downloadProgress = progress;
		if (paused) {
			return;
		}

		sceneItem.state = DownloadState.DOWNLOADING;
		if (progress != -1 && progress > lastProgress) {
			progressBar.setProgress(progress);
			String progressText = "";
			if (progress > 0) {
				progressText = new StringBuilder(String.valueOf(progressText))
						.append(progress).append("%").toString();
			}
			percentText.setText(progressText);
		}

		if (progress == 100) {
			showCompleteState();
		}

		showDownloadingLayout();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.shop_scene_detail_title);

		coverView = (ImageView) findViewById(R.id.shop_scene_detail_cover);
		coverView.setOnClickListener(this);

		prevButton = (ImageButton) findViewById(R.id.shop_scene_detail_prev);
		prevButton.setOnClickListener(this);

		nextButton = (ImageButton) findViewById(R.id.shop_scene_detail_next);
		nextButton.setOnClickListener(this);

		loadingLayout = (ViewGroup) findViewById(R.id.shop_scene_detail_loading);
		contentLayout = (ViewGroup) findViewById(R.id.shop_scene_detail_content);

		indicator = (IndicatorView) findViewById(R.id.shop_scene_detail_indicator);

		TextView title2 = (TextView) findViewById(R.id.shop_scene_detail_title_two);
		// Style 1 is Typeface.BOLD; fake bold is added as well, so the title looks bold even when
		// the font has no bold face.
		title2.setTypeface(Typeface.defaultFromStyle(1));
		title2.getPaint().setFakeBoldText(true);
		descriptionView = (TextView) findViewById(R.id.shop_scene_detail_description);

		// init three layout type
		idleLayout = (ViewGroup) findViewById(R.id.shop_scene_detail_idle);
		downloadButton = (Button) findViewById(R.id.shop_scene_detail_download);
		downloadButton.setOnClickListener(this);

		downloadingLayout = (ViewGroup) findViewById(R.id.shop_scene_detail_downloading);
		progressBar = (ProgressBar) findViewById(R.id.shop_scene_detail_progress);
		statusText = (TextView) findViewById(R.id.shop_scene_detail_status);
		percentText = (TextView) findViewById(R.id.shop_scene_detail_percent);
		pauseButton = (ImageButton) findViewById(R.id.shop_scene_detail_pause);
		pauseButton.setOnClickListener(this);

		startButton = (ImageButton) findViewById(R.id.shop_scene_detail_start);
		startButton.setOnClickListener(this);

		completedLayout = (ViewGroup) findViewById(R.id.shop_scene_detail_completed);
		installButton = (ImageButton) findViewById(R.id.shop_scene_detail_install);
		installButton.setOnClickListener(this);
		applyButton = (Button) findViewById(R.id.shop_scene_detail_apply);
		applyButton.setOnClickListener(this);

		gallery = (Gallery) findViewById(R.id.shop_scene_detail_tagContainer);
		gallery.setOnItemSelectedListener(new SpinnerSelectListener(this));
		gallery.setOnItemClickListener(new ItemClickListener(this));
	}

	/**
	 * Puts the page back into its initial loading look before another scene is loaded; pause and
	 * start are re-enabled because onDownloadComplete or showCompleteState may have disabled them.
	 */
	private void resetViews() {
		contentShown = false;
		paused = false;
		singleMode = false;

		pauseButton.setClickable(true);
		startButton.setClickable(true);

		titleView.setText(getResources().getString(
				R.string.shop_scene_detail_title));
		prevButton.setVisibility(View.INVISIBLE);
		nextButton.setVisibility(View.INVISIBLE);

		contentLayout.setVisibility(View.INVISIBLE);
		loadingLayout.setVisibility(View.VISIBLE);

		showIdleLayout();

	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		// The value under EXTRA_RES_ID is passed to loadSceneDetail as the detail URL, not as a
		// resource id.
		if (intent != null) {
			String sceneId = intent.getStringExtra(EXTRA_SCENE_ID);
			String detailUrl = intent.getStringExtra(EXTRA_RES_ID);
			singleMode = intent.getBooleanExtra("detail_single", false);

			SceneLogger.log(TAG, "bindData :: sceneId-->" + sceneId
					+ ", resId-->" + detailUrl);
			if (TextUtils.isEmpty(sceneId) || TextUtils.isEmpty(detailUrl)) {
				finishWithResult();
			} else {
				loadSceneDetail(sceneId, detailUrl);
			}
		}
	}

	/**
	 * The title comes from the field sceneItem while the description and previews come from the
	 * argument. The indicator count follows the adapter's count, and refreshState then picks the
	 * action panel.
	 */
	final void bindScene(SceneItem scene) {
		titleView.setText(sceneItem.sceneName);
		descriptionView.setText(scene.summary);
		if (singleMode) {
			prevButton.setVisibility(View.INVISIBLE);
			nextButton.setVisibility(View.INVISIBLE);
		} else {
			prevButton.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.VISIBLE);
		}

		PreviewGalleryAdapter adapter = new PreviewGalleryAdapter(this,
				scene.previewPaths);
		gallery.setAdapter(adapter);

		indicator.setCount(adapter.getCount());
		refreshState();
	}

	/**
	 * Neighbours are found by position in the download list. When there is none, it wraps to the
	 * other end of the online list. Example: with 5 online scenes and no previous download entry,
	 * prev becomes getOnlineScene(4).
	 */
	private void loadNeighbors() {
		String sceneId = sceneItem.sceneId;

		SceneItem item = getNeighbor(sceneId, -1);
		if (item == null) {
			item = getLastScene();
		}
		if (item != null) {
			prevPair = new Pair(item.sceneId, item.detailUrl);
		}

		item = getNeighbor(sceneId, 1);
		if (item == null) {
			item = getFirstScene();
		}
		if (item != null) {
			nextPair = new Pair(item.sceneId,item.detailUrl);
		}
	}

	private SceneItem getFirstScene() {
		return SceneDataModel.getInstance().getOnlineCount() <= 0 ? null
				: SceneDataModel.getInstance().getOnlineScene(0);
	}

	private SceneItem getLastScene() {
		int count = SceneDataModel.getInstance().getOnlineCount();
		return count <= 0 ? null : SceneDataModel.getInstance().getOnlineScene(
				count - 1);
	}

	private SceneItem getNeighbor(String sceneId, int offset) {
		// An unknown sceneId gives -1 and no neighbour; otherwise the item at index ±1 in the
		// download list is returned as SceneDataModel yields it.
		int idx = SceneDataModel.getInstance().getDownloadIndex(sceneId);
		if (idx == -1) {
			return null;
		} else {
			return SceneDataModel.getInstance().getDownloadScene(idx + offset);
		}
	}

	/**
	 * Besides returning the status, it queues the error toast when offline, so callers need not
	 * report it again.
	 */
	private boolean isNetworkAvailable() {
		boolean available;
		if (TelephoneUtil.isNetworkAvailable(this)) {
			available = true;
		} else {
			available = false;
			postMessage(MSG_TOAST_ERROR);
		}

		return available;
	}

	/**
	 * An installed scene goes straight to the completed panel. Otherwise the model's download
	 * state is mirrored: DOWNLOADING shows progress, PAUSE shows the paused panel, and COMPLETED
	 * is shown as 100%. A scene never downloaded gets the idle panel, and a scene missing from the
	 * model closes the page.
	 */
	private void refreshState() {
		if (SceneDataModel.getInstance().isSceneInstalled(sceneItem.sceneId)) {
			sceneItem.state = DownloadState.COMPLETED;
			sceneResId = sceneItem.sceneId;
			showCompletedLayout();
		} else {
			SceneItem item = SceneDataModel.getInstance().getOnlineSceneById(
					sceneItem.sceneId);
			if (item != null) {
				if (item.downloaded) {
					int progress = item.downloadProgress;
					switch (item.state) {
					case DOWNLOADING:
						sceneItem.state = DownloadState.DOWNLOADING;
						updateDownloadProgress(progress);
						break;

					case PAUSE:
						sceneItem.state = DownloadState.PAUSE;
						showPausedState(progress, true);
						break;

					case COMPLETED:
						sceneItem.state = DownloadState.COMPLETED;
						sceneResId = sceneItem.sceneId;
						updateDownloadProgress(100);
						break;
					}
				} else {
					showIdleLayout();
				}
			} else {
				finishWithResult();
			}
		}

		// This runs even after finishWithResult above, so the content is revealed while the
		// activity finishes.
		if (!contentShown) {
			loadingLayout.setVisibility(View.INVISIBLE);
			contentLayout.setVisibility(View.VISIBLE);
			contentShown = true;
		}
	}

	/**
	 * Resets the view first so the old scene's panels do not linger while the neighbour loads; a
	 * null pair leaves the loading placeholder up.
	 */
	private void downloadPrevious() {
		resetViews();
		Pair pair = prevPair;
		if (pair != null) {
			checkAndDownload((String) pair.first, (String) pair.second);
		}
	}

	private void downloadNext() {
		resetViews();
		Pair pair = nextPair;
		if (pair != null) {
			checkAndDownload((String) pair.first, (String) pair.second);
		}
	}

	void showToast(int msgId) {
		ToastUtils.show(this, msgId);
	}

	void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The download is started on the shared model entry, not on sceneItem, so progress is tracked
	 * where other screens read it. If the model lacks the scene, nothing changes.
	 */
	private void startDownload() {
		SceneItem item = SceneDataModel.getInstance().getOnlineSceneById(
				sceneItem.sceneId);
		if (item != null) {
			statusText.setText(getResources().getString(
					R.string.shop_scene_detail_downloading));
			percentText.setText(getResources().getString(
					R.string.shop_scene_detail_download_starting));
			paused = false;
			sceneItem.downloaded = true;
			SceneDownloadManager.getInstance().startDownload(item);
		}
	}

	/**
	 * The pause button toggles. Pausing changes the UI only when pauseDownload returns true, and
	 * -1 keeps the bar where it is; resuming restarts the download and swaps the icon back to
	 * pause.
	 */
	private void togglePauseResume() {
		if (!paused) {
			if (SceneDownloadManager.getInstance().pauseDownload(sceneItem)) {
				showPausedState(-1, false);
			}
		} else {
			startDownload();
			statusText.setText(getResources().getString(
					R.string.shop_scene_detail_downloading));
			percentText.setText(getResources().getString(
					R.string.shop_scene_detail_download_starting));
			pauseButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.download_item_pause_selector));
			paused = false;
		}
	}

	private void showPausedState(int progress, boolean showLayout) {
		statusText.setText(getResources().getString(
				R.string.shop_scene_detail_paused));
		percentText.setText("");
		// A negative progress leaves the bar untouched; togglePauseResume passes -1 to keep the
		// current value.
		if (progress >= 0) {
			progressBar.setProgress(progress);
		}

		pauseButton.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.download_item_start_selector));
        sceneItem.state = DownloadState.PAUSE;
		paused = true;
		// showLayout is false when the downloading panel is already visible.
		if (showLayout) {
			showDownloadingLayout();
		}
	}

	/**
	 * Cancels through SceneDownloadManager, and only on success resets the bar to 0, marks the
	 * item READY and returns to the idle panel. paused stays true until startDownload clears it.
	 */
	private void queueDownload() {
		if (SceneDownloadManager.getInstance().cancelDownload(sceneItem)) {
			paused = true;
			statusText.setText(getResources().getString(
					R.string.shop_scene_detail_downloading));
			percentText.setText(getResources().getString(
					R.string.shop_scene_detail_download_starting));
			progressBar.setProgress(0);
			sceneItem.state = DownloadState.READY;
			showIdleLayout();
		}
	}

	private void applyScene() {
		// The check runs asynchronously, and its outcome returns through this activity's callback
		// methods below.
		SceneOperator.getInstance().checkSceneExistsAsync(sceneResId, this);
	}

	private void showDownloadingLayout() {
		downloadingLayout.setVisibility(View.VISIBLE);
		idleLayout.setVisibility(View.INVISIBLE);
		completedLayout.setVisibility(View.INVISIBLE);
	}

	private void showCompletedLayout() {
		completedLayout.setVisibility(View.VISIBLE);
		idleLayout.setVisibility(View.INVISIBLE);
		downloadingLayout.setVisibility(View.INVISIBLE);
	}

	private void installScene() {
		// Needs mounted external storage, otherwise it posts MSG_TOAST_NO_SPACE. When the scene is
		// already current, it toasts instead of opening the manager dialog; the dialog gets a
		// fresh SceneItem built from sceneResId and the name, with this activity as callback.
		if (TelephoneUtil.isExternalStorageMounted()) {
			if (SceneOperator.getInstance().isCurrentScene(sceneResId)) {
				postMessage(MSG_TOAST_ALREADY_APPLIED);
			} else {
				SceneItem item = new SceneItem(sceneResId, sceneItem.sceneName);
				SceneOperator.getInstance().showManagerActionDialog(this, item, this);
			}
		} else {
			postMessage(MSG_TOAST_NO_SPACE);
		}
	}

	/**
	 * Every exit path goes through here so the caller learns about downloads or deletes; without
	 * hasResult the default result is left as is.
	 */
	private void finishWithResult() {
		if (hasResult) {
			setResult(SCENE_UNZIP_COMPLETE);
		}
		finish();
	}

	private void showIdleLayout() {
		idleLayout.setVisibility(View.VISIBLE);
		downloadingLayout.setVisibility(View.INVISIBLE);
		completedLayout.setVisibility(View.INVISIBLE);
	}

	/**
	 * Re-enables pause and start, which onDownloadComplete or showCompleteState may have disabled,
	 * and returns to the idle panel.
	 */
	final void resetToReady() {
        sceneItem.state = DownloadState.READY;
		pauseButton.setClickable(true);
		startButton.setClickable(true);
		showIdleLayout();
	}

	/**
	 * Completion disables pause and start so a finished download cannot be paused or cancelled.
	 */
	private void showCompleteState() {
		statusText.setText(getResources().getString(
				R.string.shop_scene_detail_download_starting));
		percentText.setText(getResources().getString(
				R.string.shop_scene_detail_download_completed));
		pauseButton.setClickable(false);
		startButton.setClickable(false);
	}

	final void markPaused() {
		sceneItem.state = DownloadState.PAUSE;
	}

	@Override
	public void onStart(SceneItem item) {
		postMessage(MSG_SHOW_DOWNLOADING);
	}

	/**
	 * Preview URLs are copied by key 0..size-1 into a list for ScenePreviewActivity, with type 2
	 * and the starting screen. An empty preview set opens nothing.
	 */
	public void openPreview(SceneItem item, int currentScreen) {
        SparseArray previewPaths = item.previewPaths;
		if (previewPaths.size() > 0) {
			ArrayList<String> pathList = new ArrayList<String>();
			String value;
			for (int i = 0; i < previewPaths.size(); i++) {
				value = (String) previewPaths.get(i);
				pathList.add(value);
			}
			Intent intent = new Intent(this, ScenePreviewActivity.class);
			intent.putExtra("scene_preview_type", 2);
			intent.putStringArrayListExtra("scene_preview_path", pathList);
			intent.putExtra("scene_preview_current_screen", currentScreen);
			startActivity(intent);
        }
	}

	@Override
	public void onError(SceneItem item, SceneErrorType errorType) {
		// The downloading state is always hidden; only the NO_SDCAR error adds a specific toast,
		// and every other error type is silent.
		postMessage(MSG_HIDE_DOWNLOADING);
		switch (errorType) {
		case NO_SDCAR:
			postMessage(MSG_TOAST_NO_SDCARD);
			break;
		}
	}

	@Override
	public void onSuccess(SceneItem item) {
		postMessage(MSG_HIDE_DOWNLOADING);
	}

	@Override
	public void onFinish(SceneItem item) {
	}

	@Override
	public void onDeleteStart(SceneItem item) {
		postMessage(MSG_DELETE_START);
	}

	/**
	 * Marks a result so the caller refreshes after this page closes.
	 */
	@Override
	public void onDeleteSuccess(SceneItem item) {
		postMessage(MSG_DELETE_SUCCESS);
		postMessage(MSG_HIDE_DOWNLOADING);
		hasResult = true;
	}

	@Override
	public void onDeleteFailed(SceneItem item) {
		postMessage(MSG_HIDE_DOWNLOADING);
	}

	/**
	 * The checks are independent ifs, but each view field is a distinct view, so a click runs at
	 * most one action.
	 */
	@Override
	public void onClick(View v) {
		if (v == coverView) {
			finishWithResult();
		}

		if (v == prevButton) {
			downloadPrevious();
		}

		if (v == nextButton) {
			downloadNext();
		}

		if (v == downloadButton) {
			startDownload();
		}

		if (v == pauseButton) {
			togglePauseResume();
		}

		if (v == startButton) {
			queueDownload();
		}

		if (v == installButton) {
			installScene();
		}

		if (v == applyButton) {
			applyScene();
		}
	}

	// =======================================================================
	// Lifecycle
	// =======================================================================

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView; Android rejects window features requested after content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shop_scene_detail_view);

		// The views must exist before readIntentExtras, because the load and the callbacks it
		// triggers update them. The receiver is registered after the load has been started.
		initViews();
		readIntentExtras();
		registerDownloadReceiver();
		SceneOperator.getInstance().sendTopMenuDismiss();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterDownloadReceiver();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		// Only the first Back press finishes with a result; repeats and other keys go to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finishWithResult();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}
}
