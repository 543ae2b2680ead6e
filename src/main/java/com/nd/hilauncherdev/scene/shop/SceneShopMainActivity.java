/*
 * Runs the scene shop screen, a two-page pager holding a grid of installed local scenes and a grid
 * of online scenes. UI updates go through sendMessage, which queues integer status codes on one
 * Handler, so callbacks from loaders, scene operations and broadcasts all reach the UI by that
 * path. An online load posts a 30-second timeout task, then asks OnlineSceneRequester for a page,
 * and each arriving item cancels the timeout. loadState decides which containers and failure or
 * empty views the online page shows. The pendingPageSelect flag defers page-selection work until
 * the pager next reports a position.
 */
package com.nd.hilauncherdev.scene.shop;

import com.nd.android.pandahome.hd.R;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPager;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPagerTab;
import com.nd.hilauncherdev.framework.view.OnPositionChangedListener;
import com.nd.hilauncherdev.kitset.fileselector.FileChosenListener;
import com.nd.hilauncherdev.kitset.fileselector.FileSelectorDialog;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.myphone.mytheme.remote.ToastUtils;
import com.nd.hilauncherdev.scene.Scene;
import com.nd.hilauncherdev.shop.ShopUtils;

import java.io.FileFilter;
import java.util.ArrayList;

public class SceneShopMainActivity extends HiActivity implements View.OnClickListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, OnPositionChangedListener, FileChosenListener, 
        SceneLoadCallback, SceneOperationCallback, SceneManagerCallback,
		SceneChangeListener, OnlineSceneListener {

	private MyPhoneViewPager pager;
	private MyPhoneViewPagerTab pagerTab;
	private LocalSceneAdapter localAdapter;
	private OnlineSceneAdapter onlineAdapter;

	private GridView localGrid;
	private GridView onlineGrid;
	private ViewGroup localContainer;
	private ViewGroup onlineContainer;
	private NetworkFailureView networkFailureView;
	private ResultEmptyView resultEmptyView;
	private ImageView backButton;
	/**
	 * Created on first use by showProgress and reused after that.
	 */
	ProgressDialog progressDialog;

	private SceneContentLayer contentLayer;

	/**
	 * Drives updateStateViews; it starts as READY, which shows the online grid and hides the
	 * failure and empty views.
	 */
	LoadState loadState = LoadState.READY;
	private boolean onlineLoaded = false;
	/**
	 * Set true at the start of each online load and then replaced by the storage check; while it
	 * is true, scrolling to the end of the online grid requests nothing more.
	 */
	boolean hasOnlineScenes = false;

	boolean loadingMore = false;
	private int pageSize = 9; // Grid : 3 x 3 = 9
	/**
	 * Page number passed to loadScenesPaged, starting at 1.
	 */
	int pageIndex = 1;

	/**
	 * Last position reported by the pager; onPageSelected compares against it so that reselecting
	 * the online page does not reload it.
	 */
	private int currentPage = 0;
	/**
	 * Pager child indexes of the local and online pages, recorded in initViews right after each
	 * page is added.
	 */
	int localPageIndex = 0;
	int onlinePageIndex = 0;
	/**
	 * When true, the next onPositionChanged runs onPageSelected once for that position; onCreate
	 * sets it unless the start page is 1, and load and delete success set it again.
	 */
	boolean pendingPageSelect = false;

	/**
	 * Posted 3000 ms after each showProgress, replacing any earlier posting.
	 */
	private Runnable hideProgressTask = new ProgressDialogEnabler(this);
	/**
	 * Posted 30 seconds after each online request; onItemLoaded removes it, and each new request
	 * reposts it.
	 */
	private Runnable requestTimeoutTask = new LoadCompleteRunnable(this);
	private Handler handler = new MainMessageHandler(this);
	/**
	 * Both receivers are registered in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver requestReceiver = new LastPageReceiver(this);
	private BroadcastReceiver downloadStateReceiver = new SceneInstalledReceiver(
			this);
	/**
	 * File filter for the selector dialog opened from the options menu.
	 */
	private FileFilter fileFilter = new AptFileFilter(this);

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.scene_shop_main_activity);
		// The start page comes from the intent extra and defaults to 0. For any page other than 1,
		// pendingPageSelect is set and initAdapters skips the online request; starting on page 1
		// loads online scenes at once.
		int defaultPage = getIntent().getIntExtra("com.nd.hilauncherdev.scene.shop.page", 0);
		if (defaultPage != 1) {
			pendingPageSelect = true;
		}
		// Views must exist first, because initAdapters attaches adapters to the grids.
		initViews(defaultPage);
		registerReceivers();
		initAdapters(!pendingPageSelect);
	}

	final void sendPageRefresh(String message, String title, String caption) {
		// Queues status codes 1 and then 2, the same pair that onActivityResult sends.
		sendMessage(1);
		sendMessage(2);
	}

	private void initAdapters(boolean reqOnlineScenes) {
		// Local scenes are read into the adapter before it is attached; the online adapter starts
		// without data and is filled only when reqOnlineScenes is true.
		localAdapter = new LocalSceneAdapter(this);
		localAdapter.refresh();
		localGrid.setAdapter(localAdapter);
		onlineAdapter = new OnlineSceneAdapter(this);
		onlineGrid.setAdapter(onlineAdapter);
		if (reqOnlineScenes) {
			loadOnlineScenes();
		}
	}

	private void initViews(int defaultPage) {
		backButton = (ImageView) findViewById(R.id.btn_back);

		backButton.setOnClickListener(this);

		pager = (MyPhoneViewPager) findViewById(R.id.pager);

		// The contentLayer field is reused: it first holds the local page and then is replaced by
		// the online page, so every later lookup through it searches the online page.
		contentLayer = (SceneContentLayer) getLayoutInflater().inflate(
				R.layout.scene_shop_local_detail, null);
		localGrid = (GridView) contentLayer.findViewById(R.id.local_grid);
		contentLayer.setContentParent((ViewGroup) (localGrid.getParent()));
		localGrid.setOnItemClickListener(SceneShopMainActivity.this);
		localGrid.setOnItemLongClickListener(SceneShopMainActivity.this);
		localGrid.setOnScrollListener(SceneShopMainActivity.this);
		pager.addView(contentLayer);
		// The index is read after addView, so it matches the pager's actual child order.
		localPageIndex = pager.indexOfChild(contentLayer);
		contentLayer = (SceneContentLayer) getLayoutInflater().inflate(
				R.layout.scene_shop_online_detail, null);

		localContainer = (ViewGroup) contentLayer.findViewById(R.id.container);
		onlineContainer = (ViewGroup) contentLayer
				.findViewById(R.id.online_container);
		onlineGrid = (GridView) contentLayer.findViewById(R.id.online_grid);
		contentLayer.setContentParent((ViewGroup) (onlineGrid.getParent()));
		onlineGrid.setOnItemClickListener(SceneShopMainActivity.this);
		onlineGrid.setOnScrollListener(SceneShopMainActivity.this);
		pager.addView(contentLayer);
		onlinePageIndex = pager.indexOfChild(contentLayer);
		pager.setPageChangeListener(this);

		// The failure and empty views live inside the online page, so they only affect that tab.
		networkFailureView = (NetworkFailureView) contentLayer
				.findViewById(R.id.failure_view);
		networkFailureView.setRetryListener(this);
		resultEmptyView = (ResultEmptyView) contentLayer
				.findViewById(R.id.empty_view);
		updateColumnCount();

		pagerTab = (MyPhoneViewPagerTab) findViewById(R.id.pager_tab);
		String[] titles = new String[2];
		titles[0] = getString(R.string.scene_shop_local_scenes);
		titles[1] = getString(R.string.scene_shop_online_scenes);
		pagerTab.setTitles(titles);
		pagerTab.setTab(pager);
		pager.setTab(pagerTab);

		// Tab and pager both get defaultPage, so the highlighted title matches the page shown.
		pagerTab.setInitialTab(defaultPage);
		pager.setInitialPage(defaultPage);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 34 from request 33, the request that opens SceneShopDetailActivity,
		// refreshes both lists and reloads online scenes.
		if (resultCode == 34
				&& requestCode == 33) {
			sendMessage(1);
			sendMessage(2);
			loadOnlineScenes();
		}
	}

	private void registerReceivers() {
		// Each receiver is registered once here; onDestroy unregisters both, and Android throws
		// IllegalArgumentException when unregistering a receiver that is not registered.
		IntentFilter filter = new IntentFilter(
				"com.nd.hilauncherdev.scene.shop.requested");
		registerReceiver(requestReceiver, filter);
		filter = new IntentFilter("com.nd.hilauncherdev.scene.shop.download.state");
		registerReceiver(downloadStateReceiver, filter);
	}

	private void unregisterReceivers() {
		unregisterReceiver(requestReceiver);
		unregisterReceiver(downloadStateReceiver);
	}

	private void updateColumnCount() {
		// Both grids switch together: two columns in landscape, three otherwise.
		if (ShopUtils.isLandscape()) {
			localGrid.setNumColumns(2);
			onlineGrid.setNumColumns(2);
		} else {
			localGrid.setNumColumns(3);
			onlineGrid.setNumColumns(3);
		}
	}

	/**
	 * Refresh local scenes.
	 */
	final void refreshLocal() {
		localAdapter.refresh();
		localAdapter.notifyDataSetChanged();
	}

	/**
	 * Refresh online scenes.
	 */
	final void refreshOnline() {
		// Skips the call if initAdapters has not created the adapter yet. After notifying, an
		// empty adapter queues code 17 and a non-empty one queues code 8.
		if (onlineAdapter != null) {
			onlineAdapter.notifyDataSetChanged();
			if (onlineAdapter.isEmpty()) {
				sendMessage(17);
			} else {
				sendMessage(8);
			}
		}
	}

	void sendMessage(int status) {
		// The status is queued rather than handled now, so codes are processed in the order they
		// were sent.
		handler.sendMessage(handler.obtainMessage(status));
	}

	final void updateStateViews() {
		// Each state sets all five views, so the result never depends on the previous state.
		// REQUESTING shows only onlineContainer, READY shows localContainer with the online grid,
		// and FAILURE and EMPTY show localContainer with their own view.
		switch (loadState) {
		case READY:
			onlineContainer.setVisibility(View.INVISIBLE);
			localContainer.setVisibility(View.VISIBLE);
			networkFailureView.setVisibility(View.INVISIBLE);
			resultEmptyView.setVisibility(View.INVISIBLE);
			onlineGrid.setVisibility(View.VISIBLE);
			break;
		case REQUESTING:
			onlineContainer.setVisibility(View.VISIBLE);
			localContainer.setVisibility(View.INVISIBLE);
			networkFailureView.setVisibility(View.INVISIBLE);
			resultEmptyView.setVisibility(View.INVISIBLE);
			onlineGrid.setVisibility(View.INVISIBLE);
			break;
		case FAILURE:
			onlineContainer.setVisibility(View.INVISIBLE);
			localContainer.setVisibility(View.VISIBLE);
			networkFailureView.setVisibility(View.VISIBLE);
			resultEmptyView.setVisibility(View.INVISIBLE);
			onlineGrid.setVisibility(View.INVISIBLE);
			break;
		case EMPTY:
			onlineContainer.setVisibility(View.INVISIBLE);
			localContainer.setVisibility(View.VISIBLE);
			networkFailureView.setVisibility(View.INVISIBLE);
			resultEmptyView.setVisibility(View.VISIBLE);
			onlineGrid.setVisibility(View.INVISIBLE);
			break;
		}
		// Redraws the pager after the visibility changes.
		pager.invalidate();
	}

	final void downloadScene(SceneItem scene) {
		// Without external storage no dialog opens and code 23 is queued; a null scene with
		// storage present does nothing.
		if (TelephoneUtil.isExternalStorageMounted()) {
			if (scene != null) {
				SceneOperator.getInstance().showManagerActionDialog(this, scene,
						this);
			}
		} else {
			sendMessage(23);
		}
	}

	final void openPreview(SceneItem theme) {
		// Nothing starts if previewPaths is null or empty.
		if (theme.previewPaths != null) {
			SparseArray<String> previews = theme.previewPaths;
			if (previews.size() > 0) {
				ArrayList<String> paths = new ArrayList<String>();
				// Paths are read by key from 0 to size - 1, so keys 0, 1 and 2 give three paths in
				// key order; SparseArray.get returns null for a key it lacks.
				for (int i = 0; i < previews.size(); i++) {
					paths.add(previews.get(i));
				}
				Intent i = new Intent(SceneShopMainActivity.this,
						ScenePreviewActivity.class);
				i.putExtra("scene_preview_type", 1);
				i.putExtra("scene_theme_id", theme.localPath);
				i.putStringArrayListExtra("scene_preview_path", paths);
				startActivity(i);
			}
		}
	}

	final void applyScene(SceneItem scene) {
		// Null scenes are ignored; verification runs asynchronously with this activity passed as
		// its callback.
		if (scene != null) {
			SceneOperator.getInstance().verifySceneAsync(scene, this);
		}
	}

	@Override
	public Dialog onCreateDialog(int id) {
		Dialog dialog;
		String title = getResources().getString(
				R.string.scene_select_scene);
		String initDirectory = Environment.getExternalStorageDirectory()
				.toString();
		// Only id 0 is built here: a file selector that starts at the external storage root and
		// filters entries through fileFilter.
		switch (id) {
		case 0:
			dialog = new FileSelectorDialog(this, this, title, initDirectory,
					fileFilter);
			break;
		default:
			dialog = super.onCreateDialog(id, null);
		}
		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Menu item id 1 is matched in onOptionsItemSelected, which opens dialog 0.
		menu.add(0, 1, 0,
				getResources().getString(R.string.scene_add_local_scene));
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean processed = true;
		switch (item.getItemId()) {
		case 1:
			showDialog(0);
			break;
		default:
			processed = super.onOptionsItemSelected(item);
		}
		return processed;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceivers in onCreate.
		unregisterReceivers();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Tapping a local item opens the operation dialog. Tapping an online item opens the detail
		// screen for a result, but only when a network is available; otherwise code 21 is queued.
		if (parent == localGrid) {
			Dialog dialog = createItemDialog(view,
					localAdapter.getScene(position));
			if (dialog != null) { // Local scene
				dialog.show();
			}
		}
		if (parent == onlineGrid) {
			if (TelephoneUtil.isNetworkAvailable(this)) {
				Intent i = new Intent();
				SceneItem item = onlineAdapter.getScene(position);
				// The detail screen gets the scene id and detail URL; a return with result code 34
				// triggers the reload in onActivityResult.
				i.putExtra("com.nd.hilauncherdev.scene.shop.detail.sceneId", item.sceneId);
				i.putExtra("com.nd.hilauncherdev.scene.shop.detail.resId", item.detailUrl);
				i.setClass(this, SceneShopDetailActivity.class);
				startActivityForResult(i, 33);
			} else {
				sendMessage(21);
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position,
			long id) {
		// A long press shows the same dialog as a tap, and returning false reports the long press
		// as not consumed.
		if (parent == localGrid) {
			Dialog dialog = createItemDialog(view,
					localAdapter.getScene(position));
			if (dialog != null) { // Local scene
				dialog.show();
			}
		}
		return false;
	}

	/**
	 * Create the operation dialog for a local scene item.
	 */
	public Dialog createItemDialog(View itemView, SceneItem scene) {
		// The checks run in order and later ones win: type_0 by default, type_1 for a selected
		// scene, and type_3 for sceneId "-1" whether or not it is selected. The chosen array id
		// goes to the listener along with the scene.
		int items = R.array.scene_select_dialog_operate_type_0;
		if (scene.selected) {
			items = R.array.scene_select_dialog_operate_type_1;
		}
		if ("-1".equals(scene.sceneId)) {
			items = R.array.scene_select_dialog_operate_type_3;
		}
		return new AlertDialog.Builder(this).setItems(items,
				new DefaultSceneDialogListener(this, items, scene)).create();
	}

	@Override
	public void onClick(View view) {
		if (view == backButton) {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key is swallowed unless the pager is on page 0, so the add-local-scene menu
		// opens only from the local page.
		if (keyCode == KeyEvent.KEYCODE_MENU
				&& pager.getCurrentPage() != 0) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onFailure() {
		sendMessage(16);
	}

	/**
	 * Retry from the network failure view reloads online scenes, because initViews sets this
	 * activity as its retry listener.
	 */
	@Override
	public void onRefresh() {
		loadOnlineScenes();
	}

	@Override
	public Object onFileChosen(View view, Object tag) {
		// The chosen entry's tag is used as the file path, and it must not be null because
		// toString is called on it.
		String path = tag.toString();
		SceneOperator.getInstance().loadLocalSceneAsync(path, this);
		return null;
	}

	private boolean isOnlineAvailable() {
		// Records storage readiness in hasOnlineScenes and queues code 16 when storage is not
		// ready.
		hasOnlineScenes = SceneOperator.getInstance().isSceneStorageReady();
		if (!hasOnlineScenes) {
			sendMessage(16);
		}
		return hasOnlineScenes;
	}

	private void loadOnlineScenes() {
		// Queues code 9 first. hasOnlineScenes is set true before the storage check replaces it,
		// and a failed check leads to codes 16 and 21.
		sendMessage(9);
		hasOnlineScenes = true;
		if (isOnlineAvailable()) {
			// Removing the task first leaves a single pending timeout even when requests overlap.
			handler.removeCallbacks(requestTimeoutTask);
			// Time out: 30 seconds
			handler.postDelayed(requestTimeoutTask,
					30000L);
			OnlineSceneRequester.getInstance().loadScenesPaged(this, pageIndex,
					pageSize);
			if (!onlineLoaded) {
				onlineLoaded = true;
			}
			SceneLogger.log("SceneShopMainActivity", "OnlineSceneQueuester");
		} else {
			sendMessage(16);
			sendMessage(21);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Scrolling the local grid is ignored, and the online grid only logs.
		if (view == localGrid) {											
			return;
		}
		if (view == onlineGrid) {
			SceneLogger.log("SceneShopMainActivity", "OnlineGridView : onScroll");
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (view == localGrid) {
			return;
		}
		if (view == onlineGrid) {
			SceneLogger.log("SceneShopMainActivity",
					"OnlineGridView : onScrollStateChanged : scrollState-->"
							+ scrollState);
			// More scenes load only when neither flag is set and the last visible position is the
			// adapter's last index; for example, with 9 items, position 8 being visible triggers
			// loadOnlineScenes.
			if (hasOnlineScenes || loadingMore) {
				return;
			}
			int lastPosition = view.getLastVisiblePosition();
			int lastIndex = onlineAdapter.getCount() - 1;
			if (lastPosition == lastIndex) {
				loadOnlineScenes();
			}
		}
	}

	@Override
	public void onPositionChanged(int position) {
		// The pending selection runs before currentPage changes, so onPageSelected still sees the
		// old page and reloads page 1 only when the pager actually moved there.
		if (pendingPageSelect) {
			onPageSelected(position);
			pendingPageSelect = false;
		}
		currentPage = position;
	}

	private void onPageSelected(int position) {
		// Page 0 queues code 9, page 1 loads online scenes if it differs from currentPage, and any
		// other position does nothing.
		switch (position) {
		case 0:
			SceneLogger.log("SceneShopMainActivity", " select page on Local Scene");
			sendMessage(9);
			break;
		case 1:
			SceneLogger.log("SceneShopMainActivity", " select page on Online Scene");
			if (currentPage != position) {
				loadOnlineScenes();
			}
			break;
		};
	}

	void showProgress(String msg) {
		// The dialog is made once and cannot be cancelled by the user. Each call removes the
		// earlier hideProgressTask and posts it again, so the 3000 ms delay restarts.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle("");
		}
		progressDialog.setMessage(msg);
		progressDialog.setCancelable(false);
		progressDialog.show();
		handler.removeCallbacks(hideProgressTask);
		handler.postDelayed(hideProgressTask, 3000);
	}

	final void dismissProgress() {
		// Does nothing if showProgress has never run.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	void setCurrentPage(int page) {
		pager.scrollToPage(page);
	}

	void showToast(int messageId) {
		ToastUtils.show(this, messageId);
	}

	@Override
	public void onLoadStart(Scene scene) {
		sendMessage(6);
	}

	@Override
	public void onLoadFinished(Scene scene) {
		// After a local scene loads, code 1 refreshes, and pendingPageSelect makes the next pager
		// move run onPageSelected.
		sendMessage(7);
		sendMessage(1);
		pendingPageSelect = true;
	}

	@Override
	public void onLoadError(Scene scene, SceneErrorType type) {
		// Code 7 comes first; NO_SDCAR then adds 22 and OTHER adds 18.
		sendMessage(7);
		switch (type) {
		case NO_SDCAR:
			sendMessage(22);
			break;
		case OTHER:
			sendMessage(18);
			break;
		};
	}

	@Override
	public void onStart(SceneItem operation) {
		sendMessage(4);
	}

	@Override
	public void onSuccess(SceneItem result) {
		// The scene is marked selected in the data model before code 1 is queued, so the refresh
		// sees the new selection.
		SceneDataModel.getInstance().selectScene(result.sceneId);
		sendMessage(1);
	}

	@Override
	public void onError(SceneItem result, SceneErrorType type) {
		// Same error mapping as onLoadError: code 7 first, then 22 for NO_SDCAR or 18 for OTHER.
		sendMessage(7);
		switch (type) {
		case NO_SDCAR:
			sendMessage(22);
			break;
		case OTHER:
			sendMessage(18);
			break;
		};
	}

	@Override
	public void onItemLoaded(String sceneId) {
		// Any arriving item cancels the 30-second timeout; the scene is then looked up by id among
		// online scenes and added to the download list.
		handler.removeCallbacks(requestTimeoutTask);
		SceneItem scene = SceneDataModel.getInstance().getOnlineSceneById(
				sceneId);
		SceneDataModel.getInstance().addDownloadScene(scene);
	}

	@Override
	public void onSuccess() {
		sendMessage(2);
	}

	@Override
	public void onRequestStart() {
		// The download list is cleared when a request starts, so the items that arrive through
		// onItemLoaded afterwards make up the new list.
		SceneDataModel.getInstance().clearDownloads();
	}

    @Override
    public void onFinish(SceneItem operation) {
    }

	@Override
	public void onDeleteStart(SceneItem operation) {
		sendMessage(5);
	}

	@Override
	public void onDeleteSuccess(SceneItem result) {
		// A successful delete refreshes through code 1 and sets pendingPageSelect, the same as a
		// finished load.
		sendMessage(7);
		sendMessage(1);
		pendingPageSelect = true;
	}

	@Override
	public void onDeleteFailed(SceneItem result) {
		sendMessage(7);
	}

}
