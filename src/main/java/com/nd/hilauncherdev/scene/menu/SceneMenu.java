/*
 * Shows a popup along the top of the launcher with a single-row grid of scenes supplied by
 * SceneMenuAdapter. Construction inflates the views and starts a background RefreshTask. setupGrid
 * then attaches the adapter, sizes the grid and sets initialized, after which each showing reloads
 * the scene list and posts bind messages. Callbacks and receivers pass work to handler as message
 * ids. The applying flag lets only one scene dialog open at a time: applyScene and
 * showDeleteDialog set it, and onFinish, onWindowAppear or setApplying clear it.
 */
package com.nd.hilauncherdev.scene.menu;

import com.nd.android.pandahome.hd.R;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.myphone.mytheme.remote.ToastUtils;
import com.nd.hilauncherdev.scene.shop.DownloadState;
import com.nd.hilauncherdev.scene.shop.OnlineSceneListener;
import com.nd.hilauncherdev.scene.shop.OnlineSceneRequester;
import com.nd.hilauncherdev.scene.shop.SceneErrorType;
import com.nd.hilauncherdev.scene.shop.SceneItem;
import com.nd.hilauncherdev.scene.shop.SceneLogger;
import com.nd.hilauncherdev.scene.shop.SceneOperationCallback;
import com.nd.hilauncherdev.scene.shop.SceneOperator;
import com.nd.hilauncherdev.scene.shop.SceneShopMainActivity;
import com.nd.hilauncherdev.settings.PersonalSettings;

public class SceneMenu implements View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, SceneOperationCallback, OnlineSceneListener {

	Launcher launcher;

	private ViewGroup contentGroup;

	private PopupWindow popup;

	private ViewGroup loadingView;

	private ViewGroup gridContainer;
	
	private Button shopButton;
	
	GridView gridView;

	SceneMenuAdapter adapter;

	ProgressDialog progressDialog;

	/**
	 * True while a scene action or confirm dialog is open; applyScene, showDeleteDialog and the
	 * adapter check it before opening another.
	 */
	boolean applying = false;
	
	private Handler handler = new MessageHandler(this);

	/**
	 * Extra top padding added in showAtOffset(0) when the status bar switch is on; read once in
	 * the constructor.
	 */
	private int itemSpacing = 0;
	
	private int gridPadding = 0;
	
	private int columnWidth = 0;

	private DownloadProgressReceiver downloadStateReceiver = new DownloadProgressReceiver(
			this);

	/**
	 * Set by setupGrid; until then onWindowAppear skips reloading and binding, since the adapter
	 * is not yet attached to the grid.
	 */
	private boolean initialized = false;

	boolean windowAppeared = false;

	/**
	 * When true, a click on the reject layout calls showAtOffset(0); showAtOffset clears it
	 * whenever it dismisses the open popup.
	 */
	boolean pendingShow = false;

	static final int REQUEST_REFRESH = 3;

	static final int BIND_LOCAL_SCENE_VIEWS = 4;

	static final int BIND_SCENE_VIEW = 5;

	static final int SHOW_UNDER_DOWNLOADING = 6;

	static final int HIND_DOWNLOAD_DIALOG = 8;

	static final int SHOW_SD_CARD_EXCEPTION = 9;

	static final int NOTIFY_DATA_CHANGED = 16;

	static final int NOTIFY_STATE_CHANGED = 17;

	private Runnable autoHideTask = new SetFlagRunnable(this);

	private Runnable dismissTask = new CancelableRunnable(this);

	private BroadcastReceiver sceneRequestedReceiver = new RefreshReceiver(this);

	private BroadcastReceiver listRefreshReceiver = new ActionReceiver(this);

	private BroadcastReceiver sceneDeleteReceiver = new RetryReceiver(this);

	void postMessage(int messageId, Object data) {
		handler.sendMessage(handler.obtainMessage(messageId, data));
	}

	/**
	 * Builds a full-screen, non-focusable popup with a transparent background and wires the shop
	 * button and reject layout to onClick. It also prepares the non-cancelable loading dialog,
	 * then starts loading the scene list in the background.
	 */
	private void initViews(Context context) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.launcher_scene_top_menu, null);
		contentGroup = (ViewGroup) view.findViewById(R.id.scene_top_menu_layout_root);

		ViewGroup parent = (ViewGroup) view
				.findViewById(R.id.scene_top_menu_layout_reject);
		parent.setOnClickListener(this);
		popup = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		Drawable drawable = new ColorDrawable(Color.TRANSPARENT);
		popup.setBackgroundDrawable(drawable);
		popup.setOutsideTouchable(false);
		popup.setFocusable(false);
		popup.setOnDismissListener(new PopupDismissListener(this));
		shopButton = (Button) view.findViewById(R.id.scene_top_menu_btn_more);
		shopButton.setOnClickListener(this);
		loadingView = (ViewGroup) view.findViewById(R.id.scene_top_menu_layout_loading);
		gridContainer = (ViewGroup) view
				.findViewById(R.id.scene_top_menu_scrollview);
		adapter = new SceneMenuAdapter(this);
		gridView = (GridView) view.findViewById(R.id.scene_top_menu_gridview);
		progressDialog = new ProgressDialog(launcher);
		progressDialog.setTitle("");
		progressDialog.setCancelable(false);
		progressDialog.setMessage(launcher.getResources().getString(
						R.string.myphone_hint_loading));
		loadSceneList();
		SceneLogger.log("TopSceneManagerMenu", "initViews");
	}

	void showToast(int resId) {
		ToastUtils.showToast(launcher, resId);
	}

	void showProgressMessage(String text) {
		progressDialog.setMessage(text);
		progressDialog.setCancelable(false);
		progressDialog.show();
		// Removing the task first keeps just one timer pending, so dismissTask runs 3 seconds
		// after the latest call.
		handler.removeCallbacks(dismissTask);
		handler.postDelayed(dismissTask, 3000L);
	}

	void postEmptyMessage(int messageId) {
		handler.sendMessage(handler.obtainMessage(messageId));
	}

	/**
	 * Clears the cached download state before the message is posted, so anything bound after it
	 * sees the scene as not downloaded, with progress 0.
	 */
	void onSceneStateChanged(String resId) {
		adapter.resetDownloadState(resId);
		postMessage(NOTIFY_STATE_CHANGED, resId);
	}

	/**
	 * Sizes the grid so all items fit in one row. With columnWidth 100, gridPadding 10 and 5
	 * items, it sets 5 columns and a width of 550: the left padding of 10, 5 columns of 100 and 4
	 * gaps of 10.
	 */
	final void measureGrid() {
		int childCount = adapter.getCount();
		// 每列宽度加上左侧间距
		int widthSpec = (columnWidth + gridPadding) * childCount;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widthSpec,
				LinearLayout.LayoutParams.FILL_PARENT);
		gridView.setNumColumns(childCount);
		gridView.setLayoutParams(params);
		SceneLogger.log("TopSceneManagerMenu", "measureGrid");
	}

	final void refreshGrid() {
		adapter.notifyDataSetChanged();
	}

	/**
	 * Runs on every showing. It clears applying so a flag left from an earlier showing does not
	 * block new dialogs, and reloads and rebinds only once the grid is set up. It then registers
	 * the receivers and requests online scenes.
	 */
	private void onWindowAppear() {
		windowAppeared = true;
		applying = false;
		if (initialized) {
			adapter.reloadScenes();
			postEmptyMessage(BIND_LOCAL_SCENE_VIEWS);
			postEmptyMessage(BIND_SCENE_VIEW);
		} 
		registerReceivers();
		registerSceneCallback();
		SceneLogger.log("TopSceneManagerMenu", "onWindowAppera");
	}

	private void registerSceneCallback() {
		OnlineSceneRequester.getInstance()
				.loadScenes(this, 1);
	}

	private void registerReceivers() {
		IntentFilter downloadFilter = new IntentFilter(
				"com.nd.hilauncherdev.scene.shop.download.state");
		launcher.registerReceiver(downloadStateReceiver, downloadFilter);
		IntentFilter requestFilter = new IntentFilter(
				"com.nd.hilauncherdev.scene.shop.requested");
		launcher.registerReceiver(sceneRequestedReceiver, requestFilter);
		IntentFilter refreshFilter = new IntentFilter(
				"com.nd.hilauncherdev.scene.list.refresh");
		launcher.registerReceiver(listRefreshReceiver, refreshFilter);

		IntentFilter deleteReceiver = new IntentFilter(
				"com.nd.hilauncherdev.scene.shop.delete");
		launcher.registerReceiver(sceneDeleteReceiver, deleteReceiver);
	}

	final void unregisterReceivers() {
		launcher.unregisterReceiver(downloadStateReceiver);
		launcher.unregisterReceiver(sceneRequestedReceiver);
		launcher.unregisterReceiver(listRefreshReceiver);
		launcher.unregisterReceiver(sceneDeleteReceiver);
	}

	private void loadSceneList() {
		ThreadUtils.execute(new RefreshTask(this));
	}
	
	/**
	 * Reads the spacing and column width before measureGrid needs them. The same value serves as
	 * left padding and as horizontal spacing, and NO_STRETCH keeps columns at their set width.
	 * Ends by swapping the loading view for the grid and setting initialized.
	 */
	final void setupGrid() {
		gridView.setAdapter(adapter);
		gridPadding = (int) launcher.getResources().getDimension(R.dimen.scene_topmenu_item_space);
		columnWidth = (int) launcher.getResources().getDimension(R.dimen.myfile_photo_width);
		gridView.setColumnWidth(columnWidth);
		gridView.setPadding(gridPadding, 0, 0, 0);
		gridView.setHorizontalSpacing(gridPadding);
		gridView.setStretchMode(GridView.NO_STRETCH);
		gridView.setNumColumns(adapter.getCount());
		measureGrid();
		loadingView.setVisibility(View.GONE);
		gridContainer.setVisibility(View.VISIBLE);
		initialized = true;
	}
	
	private void openSceneShopPage() {
		Intent intent = new Intent(launcher, SceneShopMainActivity.class);
		intent.putExtra("com.nd.hilauncherdev.scene.shop.page", 1);
		launcher.startActivity(intent);
	}
	
	final void requestRefresh() {
		postEmptyMessage(REQUEST_REFRESH);
	}

	public SceneMenu(Launcher launcher) {
		this.launcher = launcher;
		itemSpacing = launcher.getResources().getDimensionPixelSize(R.dimen.topmenu_padding);
		initViews(launcher);
	}

	public Launcher getLauncher() {
		return launcher;
	}
	
	/**
	 * Toggles the popup. When hidden, it runs onWindowAppear and shows the popup at the top; when
	 * showing, it dismisses it and clears pendingShow. Offset 0 adds a top padding of 3, or
	 * itemSpacing plus 3 when the status bar switch is on; any other offset shows the popup that
	 * many pixels down.
	 */
	public void showAtOffset(int offset) {
		if(!popup.isShowing()){
			popup.dismiss();
			this.onWindowAppear();
			switch (offset) {
			case 0:
				popup.setAnimationStyle(R.style.PopupDropdownAnimation);
				if (!PersonalSettings.getInstance().isStatusBarSwitchOn()) {
					contentGroup.setPadding(0, 3, 0, 0);
					popup.showAtLocation(launcher.workspace, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
				} else {
					contentGroup.setPadding(0, itemSpacing + 3, 0, 0);
					popup.showAtLocation(launcher.workspace, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
				}
				break;
			default:
				popup.setAnimationStyle(R.style.TopMenuPopupAnimation);
				popup.showAtLocation(launcher.workspace, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, offset);
				break;
			}
			if (popup.isShowing()
					&& launcher.getOverlayView().getVisibility() == View.GONE) {
				launcher.getOverlayView().setVisibility(View.VISIBLE);
			}
			// Re-posts autoHideTask so only one copy is pending, due 350 ms after this showing.
			handler.removeCallbacks(autoHideTask);
			handler.postDelayed(autoHideTask, 350L);
		} else {
			popup.dismiss();
			pendingShow = false;
		}
	}

	@Override
	public void onStart(SceneItem sceneInfo) {
		postEmptyMessage(SHOW_UNDER_DOWNLOADING);
	}

	@Override
	public void onRequestStart() {
	}

	@Override
	public void onSuccess(SceneItem sceneInfo) {
		SceneLogger
				.log("TopSceneManagerMenu", "onSceneApplied--> sceneId : "
						+ sceneInfo.sceneId + ", name : " + sceneInfo.sceneName
						+ ", themeId : " + sceneInfo.localPath);
		postEmptyMessage(HIND_DOWNLOAD_DIALOG);
	}

	/**
	 * The download dialog is hidden for every error type; only NO_SDCAR also posts the SD card
	 * message.
	 */
	@Override
	public void onError(SceneItem sceneInfo, SceneErrorType exceptionType) {
		postEmptyMessage(HIND_DOWNLOAD_DIALOG);
		switch (exceptionType) {
		case NO_SDCAR:
			postEmptyMessage(SHOW_SD_CARD_EXCEPTION);
			break;
		}
	}

	@Override
	public void onSuccess() {
	}

	@Override
	public void onFailure() {
	}

	public void setApplying(boolean applying) {
		this.applying = applying;
	}

	/**
	 * Posts NOTIFY_DATA_CHANGED only when the adapter's mode actually flipped. For example, a long
	 * press with no countable local scene leaves the mode false and posts nothing.
	 */
	public void notifyLocalModeChanged(boolean isLongClick) {
		if (adapter != null) {
			boolean changed = adapter.setLocalMode(isLongClick);
			if (changed) {
				postEmptyMessage(NOTIFY_DATA_CHANGED);
			}
		}
	}

	/**
	 * Opens the scene action dialog only while no other dialog holds applying; the flag stays true
	 * until onFinish, setApplying or the next onWindowAppear clears it.
	 */
	public void applyScene(SceneItem sceneInfo) {
		SceneLogger.log("TopSceneManagerMenu",
				"applyScene : Handling-->" + applying);
		if (sceneInfo != null && !applying) {
			setApplying(true);
			SceneOperator.getInstance().showSceneActionDialog(launcher, sceneInfo, this);
		}
	}

	/**
	 * Asks for confirmation on an online scene. The message quotes the scene name, or uses a
	 * generic text when the name is empty or equals the default scene name. Holds applying the
	 * same way applyScene does.
	 */
	public void showDeleteDialog(final SceneItem sceneInfo) {
		if (sceneInfo != null && !applying) {
			setApplying(true);
			String sceneName = sceneInfo.sceneName;
			String message;
			if (!TextUtils.isEmpty(sceneName)
					&& !sceneName.equals(launcher.getResources().getString(
							R.string.scene_default_scene))) {
				message = String.format(launcher.getResources().getString(
						R.string.scene_make_sure_to_download), "\"" + sceneName + "\"");
			} else {
				message = launcher.getResources().getString(
						R.string.scene_make_sure_to_download_this_scene);
			}
			Dialog dialog = ViewFactory
					.createConfirmDialog(
							launcher,
							launcher.getResources().getString(
									R.string.scene_purchase_dialog_title),
							message, 
									new PurchaseConfirmListener(this, sceneInfo),
									new DismissClickListener(this));
			dialog.setOnDismissListener(new DialogDismissListener(this));
			dialog.show();
		}
	}

	public boolean isApplying() {
		return applying;
	}

	public boolean isWindowShown() {
		return windowAppeared;
	}

	public void hideMenu() {
		if (popup.isShowing()) {
			popup.dismiss();
		}
	}

	public void openShopActivity() {
		Intent intent = new Intent(launcher, SceneShopMainActivity.class);
		launcher.startActivity(intent);
	}

	public boolean isAdapterLocalMode() {
		return (adapter != null) ? adapter.isLocalMode() : false;
	}

	/**
	 * A shop button click hides the menu and opens the shop page; a reject layout click calls
	 * showAtOffset(0) only when pendingShow is set.
	 */
	@Override
	public void onClick(View view) {
		if (view == shopButton) {
			hideMenu();
			openSceneShopPage();
		} else if (view.getId() == R.id.scene_top_menu_layout_reject
				&& pendingShow) {
			showAtOffset(0);
		}
	}

	/**
	 * MANAGER opens the shop, and LOCAL applies the scene unless local mode is on. ONLINE asks for
	 * confirmation only when the download is paused or not finished. The adapter's item onClick
	 * follows the same rules.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long arg3) {
		SceneItem item = adapter.getSceneAt(position);
		if (item != null) {
			switch (item.sceneType) {
			case MANAGER:
				hideMenu();
				openShopActivity();
				break;
			case LOCAL:
				if (!adapter.isLocalMode()) {
					applyScene(item);
				}
				break;
			case ONLINE:
				if (item.state == DownloadState.PAUSE
						|| !item.downloaded) {
					showDeleteDialog(item);
				}
				break;
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position,
			long arg3) {
		notifyLocalModeChanged(true);
		return false;
	}

	@Override
	public void onItemLoaded(String resourceId) {
	}

	/**
	 * Completion callback of the scene dialog opened in applyScene; releases the applying guard.
	 */
	@Override
	public void onFinish(SceneItem sceneInfo) {
		applying = false;
	}
	
}
