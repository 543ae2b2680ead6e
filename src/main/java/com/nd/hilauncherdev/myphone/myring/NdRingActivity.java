/*
 * Shows downloaded rings and device audio on two swipeable tabs, plays them through one shared
 * RingPlayController, and offers operation, setting and contact dialogs for the chosen ring. Tab
 * index 0 (local) or 1 (other) selects the list, adapter and RingCache in parallel arrays, and
 * each ListView's tag carries that index into onItemClick. Loading and deleting run through
 * ThreadUtils.execute; those tasks fill the ring lists and then signal refreshHandler or
 * scanHandler, and the broadcast receiver does the same after a media scan. Actions that touch
 * storage check it first and fall back to showNetworkError.
 */
package com.nd.hilauncherdev.myphone.myring;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPager;
import com.nd.hilauncherdev.framework.view.OnPositionChangedListener;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.framework.MyphoneTabContainer;
import com.nd.hilauncherdev.myphone.framework.data.FileEntry;
import com.nd.hilauncherdev.myphone.myring.constants.RingConstants;
import com.nd.hilauncherdev.myphone.myring.model.RingCache;
import com.nd.hilauncherdev.myphone.myring.model.RingItem;
import com.nd.hilauncherdev.myphone.myring.online.RingListAdapter;
import com.nd.hilauncherdev.myphone.myring.online.RingPlayController;
import com.nd.hilauncherdev.myphone.myring.view.MyPhoneNumIcon;
import com.nd.hilauncherdev.myphone.util.StorageUtil;
import com.nd.hilauncherdev.myphone.util.WindowUtil;

import java.util.ArrayList;
import java.util.List;

public class NdRingActivity extends HiActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OnPositionChangedListener {
	private static final String TAG = "NdRingActivity";

	/**
	 * Static, so it outlives this activity; once created, loadDownloadedRings clears and refills
	 * the same list rather than replacing it.
	 */
	public static ArrayList allRings = null;

	/**
	 * True after initViews and false from the start of loadMediaRings; FinishClickListener only
	 * closes the screen while it is true.
	 */
	boolean localScanDone;

	private MyphoneTabContainer tabContainer;
	private MyPhoneViewPager viewPager;
	private RelativeLayout otherPage;
	private RelativeLayout localPage;

	View localLoadingView;
	View otherLoadingView;

	View localErrorView;
	View otherErrorView;
	private View noDataView;

	ListView localList;
	ListView otherList;

	/**
	 * Indexed by tab: 0 is the local list's adapter, 1 the other list's; onPositionChanged treats
	 * a null slot 1 as not loaded yet.
	 */
	SongListAdapter[] listAdapters;

	ArrayList<RingItem> localRings;
	ArrayList downloadedRings;
	ArrayList mediaRings;
	/**
	 * Per-tab sources handed to the player: slot 0 is filled from localRings, slot 1 from
	 * mediaRings.
	 */
	RingCache[] ringCategories;

	/**
	 * Paths of finished downloads, filled by loadFinishedRings and used by loadMediaRings to skip
	 * media entries already listed as downloads.
	 */
	private List localPaths;

	/**
	 * Ring acted on by the delete task and the setting dialog, which both read it without a null
	 * check.
	 */
	RingItem currentRing;
	/**
	 * Tab the player is currently bound to; -1 until the first row click or switchTab.
	 */
	private int activeTab = -1;
	/**
	 * Tab of the last clicked row; switchTab indexes the arrays with it, so it must be 0 or 1 by
	 * then.
	 */
	private int selectedTab = -1;

	/**
	 * Set in onItemClick only when the activity was started with an action.
	 */
	RingItem selectedRing;
	private String action = null;
	boolean isMainMode = true;
	MediaScanReceiver scanReceiver;

	Uri ringUri = RingConstants.RINGS_URI;
	RingPlayController player;
	private int selectedPosition;

	/**
	 * Position that switchTab copies into selectedPosition and plays.
	 */
	int pendingPosition;

	ProgressDialog progressDialog;

	private String[] operationItems;

	/**
	 * Cleared by loadFinishedRings; onActivityResult reloads only while it is set.
	 */
	boolean needsRefresh;

	Handler refreshHandler = new RingActivityHandler(this);

	Handler scanHandler = new LoadedHandler(this);

	/**
	 * Static bridge that lets helper classes in this package build the private contact dialog.
	 */
	static Dialog buildContactDialog(NdRingActivity activity, RingItem ringItem) {
		return activity.createContactDialog(ringItem);
	}

	/**
	 * Builds both pages in the same pattern. Adapter 0 must exist before the player, because the
	 * player is constructed around it, and tabContainer must already exist, which onCreate
	 * ensures.
	 */
	private void initViews() {
		this.needsRefresh = false;
		this.localScanDone = true;

		this.ringCategories = new RingCache[2];
		this.listAdapters = new SongListAdapter[2];
		this.localRings = new ArrayList();
		this.downloadedRings = new ArrayList();
		this.mediaRings = new ArrayList();
		this.localPaths = new ArrayList();

		this.localPage = (RelativeLayout) getLayoutInflater().inflate(R.layout.myphone_ring_detail, null);
		this.ringCategories[0] = new RingCache();
		this.localList = (ListView) this.localPage.findViewById(R.id.ring_list);
		this.localList.setOnItemClickListener(this);
		// The tag is the tab index that onItemClick reads back to pick the adapter and cache.
		this.localList.setTag(0);

		this.localErrorView = StorageUtil.createStorageErrorView(this, this.localPage);
		this.localErrorView.setVisibility(View.GONE);
		this.localLoadingView = ViewFactory.createErrorView(this, this.localPage, 1);
		this.localLoadingView.setVisibility(View.GONE);

		this.listAdapters[0] = new SongListAdapter(this.localRings, this, this.isMainMode);
		this.localList.setAdapter(this.listAdapters[0]);

		this.player = new RingPlayController(this, this.listAdapters[0]);

		this.otherPage = (RelativeLayout) getLayoutInflater().inflate(R.layout.myphone_ring_detail, null);
		this.ringCategories[1] = new RingCache();
		this.otherList = (ListView) this.otherPage.findViewById(R.id.ring_list);
		this.otherList.setOnItemClickListener(this);
		this.otherList.setTag(1);

		this.otherErrorView = StorageUtil.createStorageErrorView(this, this.otherPage);
		this.otherErrorView.setVisibility(View.GONE);
		this.otherLoadingView = ViewFactory.createErrorView(this, this.otherPage, 1);
		this.otherLoadingView.setVisibility(View.GONE);

		// The no-data view is attached to the local page only, matching updateEmptyView, which
		// checks only localRings.
		this.noDataView = ViewFactory.createInfoView(this, this.localPage, R.string.myhone_ring_no_data_text_title, R.string.myhone_ring_no_data_text);
		this.noDataView.setVisibility(View.GONE);

		View[] viewArray = new View[]{this.localPage, this.otherPage};
		String[] labels = new String[]{getString(R.string.myphone_ring_local),  getString(R.string.myphone_ring_other)};
		tabContainer.setPagerContent(null, getString(R.string.myphone_ring), viewArray, labels);
		viewPager = tabContainer.getPager();
		viewPager.setPageChangeListener(this);
		tabContainer.setBackClickListener(new FinishClickListener2(this));

		// The static ring list is read directly here, while the finished-download load is handed
		// to ThreadUtils.
		this.loadDownloadedRings();
		this.loadOnlineRings();
	}

	private Dialog createContactDialog(RingItem ringItem) {
		RelativeLayout contactLayout = (RelativeLayout) getLayoutInflater()
				.inflate(R.layout.myphone_ring_contacts, null);
		((TextView) contactLayout.findViewById(R.id.container_title))
				.setText(getString(R.string.contact_name));
		Dialog contactDialog = new Dialog(this);
		ListView contactListView = (ListView) contactLayout
				.findViewById(R.id.contactsList);
		Cursor contactCursor = this.getContentResolver().query(
				ContactsContract.Contacts.CONTENT_URI,
				new String[] { ContactsContract.Contacts._ID,
						ContactsContract.Contacts.DISPLAY_NAME }, null, null,
				null);
		List contactFiles = new ArrayList();

		for (int i = 0; i < contactCursor.getCount(); ++i) {
			contactCursor.moveToNext();
			FileEntry contactFile = new FileEntry();
			// FileEntry is reused as a holder: path carries the contact _id and name carries the
			// display name.
			contactFile.path = contactCursor.getString(0);
			contactFile.name = contactCursor.getString(1);
			contactFiles.add(contactFile);
		}
		contactCursor.close();

		ContactsAdapter adapter = new ContactsAdapter(contactFiles, this);
		contactListView.setAdapter(adapter);
		// The adapter also handles row clicks, and the OK listener receives the same adapter
		// together with the ring.
		contactListView.setOnItemClickListener(adapter);
		((Button) contactLayout.findViewById(R.id.btnOk))
				.setOnClickListener(new ContactClickListener(this, adapter,
						ringItem));
		((Button) contactLayout.findViewById(R.id.btnCancel))
				.setOnClickListener(new DismissClickListener(this,
						contactDialog));
		// requestWindowFeature must run before setContentView, otherwise Android throws.
		contactDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		contactDialog.setContentView(contactLayout);
		return contactDialog;
	}

	/**
	 * Type 0 builds the operation list, type 1 the ring setting panel; any other type returns
	 * null.
	 */
	final Dialog createOperationDialog(int dialogType) {
		Object operDialog = null;
		switch (dialogType) {
		case 0:
			RelativeLayout popLayout = (RelativeLayout) getLayoutInflater()
					.inflate(R.layout.myphone_ring_dialog, null);
			((TextView) popLayout.findViewById(R.id.container_title))
					.setText(getString(R.string.myphone_oper));

			operDialog = new Dialog(this);
			((Dialog) operDialog).requestWindowFeature(Window.FEATURE_NO_TITLE);
			((Dialog) operDialog).setContentView(popLayout);

			ListView popList = (ListView) popLayout.findViewById(R.id.operList);
			// The local tab gets four entries, including delete and delete all, and a different
			// item listener from the other tab's three entries.
			if (selectedTab == 0) {
				operationItems = new String[] {
						getString(R.string.myphone_play),
						getString(R.string.myphone_delete),
						getString(R.string.myphone_delete_all),
						getString(R.string.myphone_setting_ring) };
				popList.setOnItemClickListener(new ItemClickDialogListener(
						this, (Dialog) operDialog));
			} else {
				this.operationItems = new String[] {
						getString(R.string.myphone_play),
						getString(R.string.myphone_local_update),
						getString(R.string.myphone_setting_ring) };
				popList.setOnItemClickListener(new ItemClickMenuListener(this,
						(Dialog) operDialog));
			}

			DialogAdapter adapter = new DialogAdapter(operationItems, this);
			popList.setAdapter(adapter);
			break;
		case 1:
			RelativeLayout settingLayout = (RelativeLayout) getLayoutInflater()
					.inflate(R.layout.myphone_ring_setting_dialog, null);
			((TextView) settingLayout.findViewById(R.id.container_title))
					.setText(getString(R.string.myphone_setting_ring));

			operDialog = new Dialog(this);
			((Dialog) operDialog).requestWindowFeature(Window.FEATURE_NO_TITLE);
			((Dialog) operDialog).setContentView(settingLayout);
			((TextView) settingLayout.findViewById(R.id.myphone_ring_name))
					.setText(this.currentRing.getName());
			((TextView) settingLayout.findViewById(R.id.myphone_ring_time))
					.setText(this.currentRing.getDuration());
			((RelativeLayout) settingLayout.findViewById(R.id.call_ring))
					.setOnClickListener(new ApplyClickListener(this));
			((RelativeLayout) settingLayout.findViewById(R.id.sms_ring))
					.setOnClickListener(new RemoveClickListener(this));
			((RelativeLayout) settingLayout.findViewById(R.id.contant_ring))
					.setOnClickListener(new ShowDialogClickListener(this));
			((RelativeLayout) settingLayout.findViewById(R.id.alarm_ring))
					.setOnClickListener(new ShareClickListener(this));
			((Button) settingLayout.findViewById(R.id.product_name))
					.setOnClickListener(new ReloadClickListener(this));
			break;
		}

		return (Dialog) operDialog;
	}

	private void initBottomBar() {
		OnlineRingClickListener onlineClick = new OnlineRingClickListener(this);
		DownloadRingClickListener downloadClick = new DownloadRingClickListener(
				this);
		PickRingClickListener pickClick = new PickRingClickListener(this);
		FinishClickListener finishClick = new FinishClickListener(this);

		// Picker mode gets OK and cancel buttons; otherwise the bar gets download manager and
		// online buttons plus a MyPhoneNumIcon.
		if ("android.intent.action.RINGTONE_PICKER".equals(this.action)) {
			String[] names = new String[] { getString(R.string.apprunning_btn_ok_text),  getString(R.string.apprunning_btn_cancel_text) };
			int[] images = new int[] { R.drawable.myphone_common_back, R.drawable.myphone_common_back };
			tabContainer.addButtonRow(names, images, new View.OnClickListener[] { pickClick,  finishClick });
		} else {
			String[] names = new String[] { getString(R.string.myphone_download_mgr), getString(R.string.myphone_ring_online) };
			int[] images = new int[] { R.drawable.myphone_common_download, R.drawable.myphone_common_back };
			tabContainer.addButtonRow(names, images, new View.OnClickListener[] { downloadClick,  onlineClick });
			//------------------  MyPhoneNumIcon  icon   ---------------------------- 
			new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			MyPhoneNumIcon icon = new MyPhoneNumIcon(this);
			// The icon is 32 by 32 dp, pinned top right with a 5 dp top and 15 dp right margin,
			// and handed to addItemView at index 0.
			RelativeLayout.LayoutParams relativeLayout = new RelativeLayout.LayoutParams(MyphoneTabContainer.dipToPx(this, 32.0F), MyphoneTabContainer.dipToPx(this, 32.0F));
			relativeLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			relativeLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			relativeLayout.setMargins(0, MyphoneTabContainer.dipToPx(this, 5.0F), MyphoneTabContainer.dipToPx(this, 15.0F), 0);
			icon.setLayoutParams(relativeLayout);
			tabContainer.addItemView(0, icon);
		}
	}

	/**
	 * Shows both loading views and hides the local list; LoadRingsRunnable then fills the finished
	 * downloads and posts 0 to refreshHandler.
	 */
	private void loadOnlineRings() {
		if (!StorageUtil.isStorageAvailable()) {
			showNetworkError();
		} else {
			this.localLoadingView.setVisibility(View.VISIBLE);
			this.otherLoadingView.setVisibility(View.VISIBLE);
			this.localList.setVisibility(View.GONE);
			ThreadUtils.execute(new LoadRingsRunnable(this));
		}
	}

	/**
	 * Reads every provider row, finished or not. Cursor indices follow the projection order, so
	 * index 2 is singer and 3 is duration. DeleteRingRunnable also calls this method.
	 */
	final void loadDownloadedRings() {
		Cursor downloadCursor;
		int i;
		RingItem ringItem;
		if (NdRingActivity.allRings != null) {
			NdRingActivity.allRings.clear();
		} else {
			NdRingActivity.allRings = new ArrayList();
		}

		downloadCursor = this.getContentResolver().query(RingConstants.RINGS_URI,
				new String[] { "songid", "fileName", "singer", "duration", "size", "path", "currentLength", "totalLength", "downloadPath", "isFinished", "_id" }, null, null, null);

		for (i = 0; i < downloadCursor.getCount(); ++i) {
			downloadCursor.moveToNext();
			ringItem = new RingItem();
			ringItem.setSongId(downloadCursor.getInt(0));
			ringItem.setFileName(downloadCursor.getString(1));
			// Duration is read as an int and widened to long.
			ringItem.setDuration((long) downloadCursor.getInt(3));
			ringItem.setSinger(downloadCursor.getString(2));
			ringItem.setSizeText(downloadCursor.getString(4));
			ringItem.setPath(downloadCursor.getString(5));
			ringItem.setCurrentLength(downloadCursor.getLong(6));
			ringItem.setTotalLength(downloadCursor.getLong(7));
			ringItem.setDownloadPath(downloadCursor.getString(8));
			ringItem.setFinished(downloadCursor.getInt(9));
			ringItem.setId(downloadCursor.getInt(10));
			NdRingActivity.allRings.add(ringItem);
		}
		downloadCursor.close();
	}

	final void loadMediaRings() {
		this.localScanDone = false;
		Cursor mediaCursor = this.getContentResolver().query(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				new String[] { "_id", "title", "duration", "artist", "_size",
						"_data" }, null, null, null);
		this.mediaRings.clear();

		// With a null cursor, mediaRings ends empty but ringCategories[1] keeps its old items.
		if (mediaCursor != null) {
			for (int i = 0; i < mediaCursor.getCount(); ++i) {
				mediaCursor.moveToNext();

				// Skips files already listed as finished downloads, so the filter only applies
				// after loadFinishedRings has filled localPaths.
				if (!this.localPaths.contains(mediaCursor.getString(5))) {
					RingItem ringItem = new RingItem();
					ringItem.setId(mediaCursor.getInt(0));
					ringItem.setFileName(mediaCursor.getString(1));
					ringItem.setDuration((long) mediaCursor.getInt(2));
					ringItem.setSinger(mediaCursor.getString(3));
					String songSize = mediaCursor.getString(4);
					// A size string containing "B" is kept as display text; otherwise the column
					// is read as a number, e.g. "48213" becomes size 48213.
					if (songSize != null && songSize.indexOf("B") != -1) {
						ringItem.setSizeText(songSize);
					} else {
						ringItem.setSize(mediaCursor.getInt(4));
					}
					ringItem.setPath(mediaCursor.getString(5));
					this.mediaRings.add(ringItem);
				}
			}

			this.ringCategories[1].clear();
			this.ringCategories[1].setItems(this.mediaRings);
			mediaCursor.close();
		}
	}

	/**
	 * Loads only rows with isFinished = 1 and fills downloadedRings and localPaths in step. Its
	 * projection order differs from loadDownloadedRings, with _id first.
	 */
	final void loadFinishedRings() {
		needsRefresh = false;
		Cursor mediaCursor = this
				.getContentResolver()
				.query(RingConstants.RINGS_URI,
						new String[] { "_id", "fileName", "singer", "duration",
								"size", "path", "isFinished" },
						"isFinished = 1", null, null);
		this.downloadedRings.clear();
		this.localPaths.clear();

		for (int i = 0; i < mediaCursor.getCount(); ++i) {
			mediaCursor.moveToNext();
			RingItem ringItem = new RingItem();
			ringItem.setId(mediaCursor.getInt(0));
			ringItem.setFileName(mediaCursor.getString(1));
			ringItem.setDuration((long) mediaCursor.getInt(3));
			ringItem.setSinger(mediaCursor.getString(2));
			ringItem.setSizeText(mediaCursor.getString(4));
			ringItem.setPath(mediaCursor.getString(5));
			this.downloadedRings.add(ringItem);
			this.localPaths.add(mediaCursor.getString(5));
		}

		mediaCursor.close();
	}

	/**
	 * Only localRings decides the empty state; when it is empty, both error views are hidden so
	 * they do not cover the no-data view.
	 */
	final void updateEmptyView() {
		if (this.localRings.size() == 0) {
			this.noDataView.setVisibility(View.VISIBLE);
			this.otherErrorView.setVisibility(View.GONE);
			this.localErrorView.setVisibility(View.GONE);
		} else {
			this.noDataView.setVisibility(View.GONE);
		}

	}

	final void deleteRing() {
		if (!StorageUtil.isStorageAvailable()) {
			showNetworkError();
		} else {
			this.progressDialog = ProgressDialog.show(this, "",
					getString(R.string.myphone_hint_deleteing));
			// The single-delete dialog can be cancelled; the delete-all dialog below uses the
			// three-argument show, which is not cancelable.
			this.progressDialog.setCancelable(true);
			ThreadUtils.execute(new DeleteRingRunnable(this));
		}
	}

	final void deleteAllRings() {
		if (!StorageUtil.isStorageAvailable()) {
			showNetworkError();
		} else {
			this.progressDialog = ProgressDialog.show(this, "",
					getString(R.string.myphone_hint_deleteing));
			ThreadUtils.execute(new DeleteRingsRunnable(this));
		}
	}

	final void switchTab() {
		if (!StorageUtil.isStorageAvailable()) {
			showNetworkError();
		} else {
			// The previous tab's adapter is reset only when moving to a different tab that had
			// already been active.
			if (this.selectedTab != this.activeTab && this.activeTab != -1) {
				this.listAdapters[this.activeTab].reset();
				this.listAdapters[this.activeTab].notifyDataSetChanged();
			}

			this.activeTab = this.selectedTab;
			this.selectedPosition = this.pendingPosition;
			// Binding and source must both point at the new tab before playIndex, or the index
			// would refer to the old list.
			this.player.bindAdapter(this.listAdapters[this.activeTab]);
			this.player.setSource(this.ringCategories[this.activeTab]);
			this.player.playIndex(this.selectedPosition);
		}
	}

	final void placeholder() {

	}

	/**
	 * Runs when storage is unavailable: hides the loading, empty and list views and shows the
	 * storage error view on both pages.
	 */
	private void showNetworkError() {
		this.localLoadingView.setVisibility(View.GONE);
		this.otherLoadingView.setVisibility(View.GONE);
		this.noDataView.setVisibility(View.GONE);
		this.localList.setVisibility(View.GONE);
		this.otherList.setVisibility(View.GONE);
		this.otherErrorView.setVisibility(View.VISIBLE);
		this.localErrorView.setVisibility(View.VISIBLE);
	}

	final void registerMediaScanner() {
		this.otherLoadingView.setVisibility(View.VISIBLE);
		this.otherList.setVisibility(View.GONE);
		IntentFilter filter = new IntentFilter(
				"android.intent.action.MEDIA_SCANNER_STARTED");
		filter.addAction("android.intent.action.MEDIA_SCANNER_FINISHED");
		// Scanner broadcasts carry a file: data URI, and a filter without a data scheme would not
		// match them.
		filter.addDataScheme("file");
		this.scanReceiver = new MediaScanReceiver(this);
		registerReceiver(this.scanReceiver, filter);
		// Requests a rescan of external storage; MediaScanReceiver then reloads mediaRings when
		// the scan finishes.
		sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED",
				Uri.parse("file://" + Environment.getExternalStorageDirectory())));
	}

	@Override
	public void onPositionChanged(int position) {
		if (!StorageUtil.isStorageAvailable()) {
			showNetworkError();
		} else if (this.listAdapters[1] == null && position == 1) {
			this.localList.setVisibility(View.GONE);
			this.otherList.setVisibility(View.GONE);
			ThreadUtils.execute(new LoadLocalRunnable(this));
		} else {
			this.listAdapters[0].notifyDataSetChanged();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (!StorageUtil.isStorageAvailable()) {
			showNetworkError();
		} else if (this.needsRefresh) {
			this.localLoadingView.setVisibility(View.VISIBLE);
			this.localList.setVisibility(View.GONE);
			ThreadUtils.execute(new LoadLocalRunnable(this));
		}

	}

	@Override
	public void onClick(View v) {
		// Any view that uses this activity as its click listener opens the setting panel for
		// currentRing.
		this.createOperationDialog(1).show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		WindowUtil.hideTitleBar(this);
		Intent myIntent = getIntent();
		// action and isMainMode must be set before initViews and initBottomBar: the adapter takes
		// isMainMode, and the bottom bar layout depends on the picker action.
		this.action = myIntent.getAction();
		this.isMainMode = true;
		if ("android.intent.action.RINGTONE_PICKER".equals(this.action)) {
			this.isMainMode = false;
		}

		tabContainer = new MyphoneTabContainer(this);
		setContentView(tabContainer);
		initViews();
		initBottomBar();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps a still-showing delete dialog from leaking its window.
		if (this.progressDialog != null && this.progressDialog.isShowing()) {
			this.progressDialog.dismiss();
		}

		if (this.player != null) {
			this.player.release();
		}
		//add clear holderids
		if(null != RingListAdapter.holderIds) {
			RingListAdapter.holderIds.clear();
			RingListAdapter.holderIds = null;
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (!StorageUtil.isStorageAvailable()) {
			showNetworkError();
		} else {
			// The tag set in initViews gives the tab index.
			int curList = ((Integer) parent.getTag()).intValue();
			if (curList == this.activeTab) {
				// Clicking the playing row again stops it; clicking it while stopped plays it
				// again.
				if (position == this.listAdapters[curList].selectedPosition) {
					if (this.player.isPlaying()) {
						this.player.reset();
					} else {
						this.player.playIndex(position);
					}
				} else {
					this.player.playIndex(position);
				}
			} else {
				// Changing tabs resets the old tab's adapter, rebinds the player and plays the
				// row. With activeTab 0, clicking row 3 of list 1 resets adapter 0, binds adapter
				// 1 and cache 1, and plays index 3.
				if (this.activeTab != -1) {
					this.listAdapters[this.activeTab].reset();
					this.listAdapters[this.activeTab].notifyDataSetChanged();
				}

				this.activeTab = curList;
				this.player.bindAdapter(this.listAdapters[curList]);
				this.player.setSource(this.ringCategories[curList]);
				this.player.playIndex(position);
			}

			// selectedRing is only tracked when the activity was launched with an action; a failed
			// lookup is printed and the previous selection is kept.
			if (this.action != null) {
				try {
					this.selectedRing = this.ringCategories[curList].get(position);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			this.selectedTab = curList;
			this.selectedPosition = position;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Playback is reset whenever the screen leaves the foreground.
		if (this.player != null) {
			this.player.reset();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (this.player != null) {
			this.player.reset();
		}
	}
}
