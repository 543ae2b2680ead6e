/*
 * Shows the rings stored on the device as a list, read from the content provider at
 * RingConstants.RINGS_URI, with play, delete and set-as-ring actions. Loading runs as a
 * LocalRingLoadTask on a single static background thread. The rows come from ringItems through the
 * static ringAdapter, and taps go to the RingPlayController. A long press saves the chosen ring
 * and position in fields and statics, then opens an action dialog whose listeners call back into
 * this view. Static tab indexes are shared with the other ring tabs, and -1 means no tab owns
 * playback. The constructor registers a broadcast receiver that onDestroy unregisters.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract.Contacts;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.framework.data.FileEntry;
import com.nd.hilauncherdev.myphone.myring.ContactsAdapter;
import com.nd.hilauncherdev.myphone.myring.DialogAdapter;
import com.nd.hilauncherdev.myphone.myring.SongListAdapter;
import com.nd.hilauncherdev.myphone.myring.constants.RingConstants;
import com.nd.hilauncherdev.myphone.myring.model.RingCache;
import com.nd.hilauncherdev.myphone.myring.model.RingItem;
import com.nd.hilauncherdev.myphone.myring.ringtone.RingUtils;
import com.nd.hilauncherdev.myphone.mytheme.customview.CommonAppView;
import com.nd.hilauncherdev.myphone.util.StorageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LocalRingView extends CommonAppView implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	/**
	 * Index of the tab that owns playback, or -1 for none; onItemClick compares it with tabType,
	 * and onDestroy sets it back to -1.
	 */
	public static int currentTabIndex = -1;
	/**
	 * Set to tabType by a long press; refreshTab copies it into currentTabIndex.
	 */
	public static int pendingTabIndex = -1;
	public static ArrayList<RingItem> localRingList;
	/**
	 * Row position of the last long press, which refreshTab plays.
	 */
	public static int selectedPosition;
	/**
	 * Static, so each initView replaces it and the most recently built instance's adapter is the
	 * one used.
	 */
	public static SongListAdapter ringAdapter;
	
	public static boolean isActive;
	
	/**
	 * Emptied before each delete task starts.
	 */
	public static List selectedItems = new ArrayList();
	
	private String[] operationItems;
	RingItem selectedRing;
	RingCache ringPlaybackState;
	RingPlayController playerController;
	boolean ready = true;
	private int currentPosition;
	private RelativeLayout detailLayout;
	View loadingView;
	View noDataView;
	Context context;
	List ringData;
	ListView ringListView;
	ArrayList ringItems;
	private View networkErrorView;
	final Handler handler = new LocalRingHandler(this);
	/**
	 * A pool of one thread runs queued loads one at a time, in submit order, across all instances.
	 */
	private static ExecutorService backgroundExecutor = Executors
			.newFixedThreadPool(1);
	/**
	 * The tab index this view writes into currentTabIndex and pendingTabIndex.
	 */
	int tabType = 3;
	ProgressDialog progressDialog;
	Uri ringUri = RingConstants.RINGS_URI;
	private BroadcastReceiver receiver = new RingReceiver(this);
	
	/**
	 * context and playerController must be set before initView, which inflates with context and
	 * binds the adapter to the controller.
	 */
	public LocalRingView(Context ctx, RingPlayController controller) {
		super(ctx);
		context = ctx;
		playerController = controller;
		initView();

		// Stays registered until onDestroy, so onDestroy must be called once for each constructed
		// view.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.nd.android.pandahome.newload.ring");
		ctx.registerReceiver(receiver, intentFilter);
	}

	/**
	 * ringType 0 builds the four-entry operations menu, handled by LocalRingMenuItemListener. Type
	 * 1 builds the set-ring dialog for selectedRing, so a long press must already have set it. Any
	 * other value returns null.
	 */
	Dialog createActionDialog(int ringType) {
		Dialog dialog = null;
		switch (ringType) {
		case 0:
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			RelativeLayout layout = (RelativeLayout) inflater.inflate(
					R.layout.myphone_ring_dialog, null);
			TextView textContainer = (TextView) layout
					.findViewById(R.id.container_title);
			textContainer.setText(context.getString(R.string.myphone_oper));
			dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(layout);
			ListView listView = (ListView) layout
					.findViewById(R.id.operList);
			// The menu rows take their positions from this array order: play, delete, delete all,
			// set ring.
			operationItems = new String[] {
					context.getString(R.string.myphone_play),
					context.getString(R.string.myphone_delete),
					context.getString(R.string.myphone_delete_all),
					context.getString(R.string.myphone_setting_ring) };
			listView.setOnItemClickListener(new LocalRingMenuItemListener(
					this, dialog));
			listView.setAdapter(new DialogAdapter(operationItems, context));
			break;
		case 1:
			LayoutInflater inflater2 = (LayoutInflater) context
					.getSystemService(context.LAYOUT_INFLATER_SERVICE);
			RelativeLayout layout2 = (RelativeLayout) inflater2.inflate(
					R.layout.myphone_ring_setting_dialog, null);
			TextView textContainer2 = (TextView) layout2
					.findViewById(R.id.container_title);
			textContainer2.setText(context.getString(R.string.myphone_setting_ring));
			dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(layout2);
			((TextView) layout2.findViewById(R.id.myphone_ring_name))
					.setText(selectedRing.getFileName());
			((TextView) layout2.findViewById(R.id.myphone_ring_time))
					.setText(selectedRing.getDurationText());
			ImageView callRingImageView = (ImageView) layout2
					.findViewById(R.id.call_ring_img);
			ImageView smsRingImageView = (ImageView) layout2
					.findViewById(R.id.sms_ring_img);
			ImageView alarmRingImageView = (ImageView) layout2
					.findViewById(R.id.alarm_ring_img);
			// Spaces are removed before the containment check, so a file named "My Song" matches
			// any stored title containing "MySong".
			String selectedRingName = selectedRing.getFileName().replace(" ", "");
			// An icon is highlighted only for a non-empty stored title that contains the name;
			// otherwise the layout's own icon stays.
			if (RingUtils.ringTitle != null
					&& !RingUtils.ringTitle.equals("")
					&& RingUtils.ringTitle.contains(selectedRingName))
				callRingImageView
						.setBackgroundResource(R.drawable.myphone_call_ring_2);
			if (RingUtils.notificationTitle != null
					&& !RingUtils.notificationTitle.equals("")
					&& RingUtils.notificationTitle.contains(selectedRingName))
				smsRingImageView
						.setBackgroundResource(R.drawable.myphone_sms_ring_2);
			if (RingUtils.alarmTitle != null
					&& !RingUtils.alarmTitle.equals("")
					&& RingUtils.alarmTitle.contains(selectedRingName))
				alarmRingImageView
						.setBackgroundResource(R.drawable.myphone_alarm_ring_2);
			// The call, SMS and alarm rows each get the space-stripped name and their own icon
			// view.
			RelativeLayout callRingLayout = (RelativeLayout) layout2
					.findViewById(R.id.call_ring);
			callRingLayout
					.setOnClickListener(new LocalRingSetRingListener(this,
							selectedRingName, callRingImageView));
			RelativeLayout smsRingLayout = (RelativeLayout) layout2
					.findViewById(R.id.sms_ring);
			smsRingLayout
					.setOnClickListener(new SmsRingClickListener2(this,
							selectedRingName, smsRingImageView));
			RelativeLayout contantRingLayout = (RelativeLayout) layout2
					.findViewById(R.id.contant_ring);
			contantRingLayout
					.setOnClickListener(new RingDialogClickListener(this));
			RelativeLayout alarmRingLayout = (RelativeLayout) layout2
					.findViewById(R.id.alarm_ring);
			alarmRingLayout
					.setOnClickListener(new AlarmRingClickListener2(this,
							selectedRingName, alarmRingImageView));
			Button productNameBtn = (Button) layout2
					.findViewById(R.id.product_name);
			productNameBtn.setOnClickListener(new EmptyClickListener(this));
			
			break;
		default:
			break;
		}
		return dialog;
	}

	/**
	 * Lists all contacts by id and display name, splits them by whether RingUtils.hasEntry reports
	 * them bound to this ring, and merges both lists with RingUtils.mergeByName for the adapter.
	 * The OK and Cancel listeners receive the dialog.
	 */
	Dialog createContactsDialog(RingItem item) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout layout = (RelativeLayout) inflater.inflate(
				R.layout.myphone_ring_contacts, null);
		TextView textContainer = (TextView) layout
				.findViewById(R.id.container_title);
		textContainer.setText(context.getString(R.string.contact_name));
		Dialog dialog = new Dialog(context);
		ListView listView = (ListView) layout
				.findViewById(R.id.contactsList);
		String[] files = new String[] { Contacts._ID, Contacts.DISPLAY_NAME };
		Cursor cursor = context.getContentResolver().query(
				Contacts.CONTENT_URI, files, null, null, null);
		List noBindRingContacts = new ArrayList();
		List bindRingContacts = new ArrayList();
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToNext();
			FileEntry entry = new FileEntry();
			// FileEntry fields are reused here: path holds the contact id.
			entry.path = cursor.getString(0);
			entry.name = cursor.getString(1);
			
			// size holds the bound flag; only 1 puts the contact in the bound list.
			entry.size = RingUtils.hasEntry(RingUtils.titleCache, item
					.getFileName(), cursor.getString(0));
			if (entry.size == 1)
				bindRingContacts.add(entry);
			else
				noBindRingContacts.add(entry);
		}
		cursor.close();
		List newContacts = RingUtils.mergeByName(
				noBindRingContacts, bindRingContacts);
		ContactsAdapter adapter = new ContactsAdapter(newContacts, context);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(adapter);
		Button okButton = (Button) layout.findViewById(R.id.btnOk);
		okButton.setOnClickListener(new LocalRingShareListener(this, adapter,
				item, dialog));
		Button cancelButton = (Button) layout.findViewById(R.id.btnCancel);
		cancelButton
				.setOnClickListener(new LocalRingDismissListener(this,
						dialog));
		// Must come before setContentView, because Android rejects window features requested after
		// content is added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);
		return dialog;
	}

	/**
	 * Rebuilds the static localRingList from the provider and clears it first, so repeated calls
	 * do not duplicate rows.
	 */
	public static void loadLocalRings(Context ctx) {
		if (localRingList != null)
			localRingList.clear();
		else
			localRingList = new ArrayList();
		Cursor cursor = ctx.getContentResolver().query(
				RingConstants.RINGS_URI,
				new String[] { "songid", "fileName",
						"singer", "duration", "size", "path",
						"currentLength", "totalLength",
						"downloadPath", "isFinished",
						"_id" }, null, null, null);
		// The column indexes follow the projection order: singer is 2 and duration is 3, so they
		// are read out of setter order.
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToNext();
			RingItem item = new RingItem();
			item.setSongId(cursor.getInt(0));
			item.setFileName(cursor.getString(1));
			// Duration is read as an int and widened to long.
			item.setDuration((long) cursor.getInt(3));
			item.setSinger(cursor.getString(2));
			item.setSize(cursor.getString(4));
			item.setPath(cursor.getString(5));
			item.setCurrentLength(cursor.getLong(6));
			item.setTotalLength(cursor.getLong(7));
			item.setDownloadPath(cursor.getString(8));
			item.setIsFinished(cursor.getInt(9));
			item.setId(cursor.getInt(10));
			localRingList.add(item);
		}
		cursor.close();
	}

	/**
	 * 更新适配器
	 */
	public static void refreshAdapter() {
		// Does nothing until some instance has run initView.
		if (ringAdapter != null) {
			ringAdapter.reset();
			ringAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * An empty list shows noDataView and hides the error view. A non-empty list only hides
	 * noDataView and leaves the list's visibility unchanged.
	 */
	final void updateEmptyView() {
		if (ringItems.size() == 0) {
			networkErrorView.setVisibility(View.GONE);
			noDataView.setVisibility(View.VISIBLE);
		} else
			noDataView.setVisibility(View.GONE);
	}

	final void loadRingsInBackground() {
		backgroundExecutor.execute(new LocalRingLoadTask(this));
	}

	/**
	 * Plays the long-pressed row for the pending tab. When a different tab held playback
	 * (currentTabIndex neither -1 nor equal to pendingTabIndex), the shared adapter is reset and
	 * redrawn first. Example: current 0, pending 3 → reset, then current becomes 3 and row
	 * selectedPosition plays.
	 */
	final void refreshTab() {
		if (!StorageUtil.isSdCardAvailable()) {
			showNoNetworkView();
			return;
		}

		if ((pendingTabIndex != currentTabIndex) && (currentTabIndex != -1)) {
			ringAdapter.reset();
			ringAdapter.notifyDataSetChanged();
		}

		currentTabIndex = pendingTabIndex;
		currentPosition = selectedPosition;
		playerController.bindAdapter(ringAdapter);
		playerController.setSource(ringPlaybackState);
		playerController.playIndex(currentPosition);
	}

	/**
	 * Shows a cancelable progress dialog kept in progressDialog and runs LocalRingDeleteTask
	 * through ThreadUtils.
	 */
	final void deleteAllRings() {
		if (!StorageUtil.isSdCardAvailable()) {
			showNoNetworkView();
		} else {
			if (selectedItems != null && selectedItems.size() > 0)
				selectedItems.clear();
			progressDialog = ProgressDialog
					.show(context, "", context.getString(R.string.myphone_hint_deleteing));
			progressDialog.setCancelable(true);
			ThreadUtils.runInBackground(new LocalRingDeleteTask(this));
		}
	}

	/**
	 * Same flow as deleteAllRings, but the progress dialog cannot be canceled and
	 * LocalRingClearFinishedTask runs instead.
	 */
	final void deleteSelectedRings() {
		if (!StorageUtil.isSdCardAvailable()) {
			showNoNetworkView();
		} else {
			if (selectedItems != null && selectedItems.size() > 0)
				selectedItems.clear();
			progressDialog = ProgressDialog
					.show(context, "",context.getString(R.string.myphone_hint_deleteing));
			ThreadUtils.runInBackground(new LocalRingClearFinishedTask(this));
		}
	}

	/**
	 * Hides loading, empty and list views and shows networkErrorView, which initView built with
	 * StorageUtil.createNoSdCardView.
	 */
	private void showNoNetworkView() {
		loadingView.setVisibility(View.GONE);
		noDataView.setVisibility(View.GONE);
		ringListView.setVisibility(View.GONE);
		networkErrorView.setVisibility(View.VISIBLE);
	}

	/**
	 * 是否已经可用
	 */
	public boolean isReady() {
		return ready;
	}

	/**
	 * 初始化控件
	 */
	public void initView() {
		setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout.LayoutParams errorParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		// -1 is RelativeLayout.TRUE, which turns the rule on.
		errorParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		detailLayout = (RelativeLayout) inflater.inflate(
				R.layout.myphone_ring_detail, null);
		networkErrorView = StorageUtil.createNoSdCardView(context, detailLayout);
		networkErrorView.setVisibility(View.GONE);
		loadingView = ViewFactory.createErrorView(context, detailLayout,1);
		loadingView.setLayoutParams(errorParams);
		detailLayout.setLayoutParams(errorParams);
		loadingView.setVisibility(View.GONE);
		noDataView = ViewFactory.createInfoView(context,
				detailLayout, R.string.myhone_ring_no_data_text_title,
				R.string.myhone_ring_no_data_text);
		noDataView.setVisibility(View.GONE);
		ringListView = (ListView) detailLayout.findViewById(R.id.ring_list);
		ringListView.setOnItemClickListener(this);
		ringListView.setOnItemLongClickListener(this);
		// A new empty backing list; the load task and updateEmptyView work on this same list.
		ringItems = new ArrayList();
		ringAdapter = new SongListAdapter(ringItems, context, true);
		ringListView.setAdapter(ringAdapter);
		ringPlaybackState = new RingCache();
		playerController.bindAdapter(ringAdapter);
		addView(detailLayout);
	}

	/**
	 * 显示加载页面
	 */
	public void showLoading() {
		// The list stays hidden here; only the loading view is shown until a background load runs.
		// Without an SD card the loading view is swapped for the error view and nothing is queued.
		noDataView.setVisibility(View.GONE);
		ringListView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		if (!StorageUtil.isSdCardAvailable()) {
			loadingView.setVisibility(View.GONE);
			networkErrorView.setVisibility(View.VISIBLE);
			return;
		}
		loadRingsInBackground();
	}

	/**
	 * TAB被销毁
	 */
	@Override
	public void onDestroy() {
		// Resets the static currentTabIndex so the next tap on any tab starts playback afresh.
		context.unregisterReceiver(receiver);
		isActive = false;
		ready = true;
		currentTabIndex = -1;
	}

	@Override
	public void onItemClick(AdapterView l, View v, int position, long id) {
		if (!StorageUtil.isSdCardAvailable()) {
			showNoNetworkView();
			return;
		}
		// Same tab: tapping the adapter's selected row stops it if playing or restarts it if not;
		// any other row plays. Example: selectedPosition 2 and playing, tap 2 → reset.
		if (tabType == currentTabIndex) {
			if (position == ringAdapter.selectedPosition) {
				if (playerController.isPlaying())
					playerController.reset();
				else
					playerController.playIndex(position);
			} else {
				playerController.playIndex(position);
			}
		} else {
			// Taking playback from another tab. If a tab index was set, the shared adapter is
			// reset. Otherwise RingListView's adapter is refreshed and RingTabView's index
			// cleared. Then this tab becomes the owner.
			if (currentTabIndex != -1)
				refreshAdapter();
			else {
				RingListView.refreshCurrentAdapter();
				RingTabView.currentTabIndex = -1;
			}
			currentTabIndex = tabType;
			playerController.bindAdapter(ringAdapter);
			playerController.setSource(ringPlaybackState);
			playerController.playIndex(position);
		}
		currentPosition = position;
	}

	/**
	 * 长按弹出Dialog
	 */
	@Override
	public boolean onItemLongClick(AdapterView l, View v, int position, long id) {
		if (!StorageUtil.isSdCardAvailable()) {
			showNoNetworkView();
			return false;
		} else {
			// These are stored for createActionDialog(1) and refreshTab. Returning true consumes
			// the press so no click follows.
			selectedRing = (RingItem) ringItems.get(position);
			pendingTabIndex = tabType;
			selectedPosition = position;
			createActionDialog(0).show();
			return true;
		}
	}

}
