/*
 * Shows a paged ring list from a URL and title passed in the launching intent. requestData checks
 * the network and either posts RingDetailNetworkErrorTask or starts RingDetailRefreshTask in the
 * background. fetchPage makes a blocking request for baseUrl plus pageIndex, loads that page into
 * ringItems and adds each item to ringCache, which the player reads. Reaching the last row sets
 * loadingMore and requests again until the server reports atLastPage; only the code that handles a
 * finished page can clear loadingMore.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.download.HttpRequest2;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.mytheme.customview.NetErrorAndSettingView;
import com.nd.hilauncherdev.myphone.myring.constants.RingConstants;
import com.nd.hilauncherdev.myphone.myring.model.RingCache;
import com.nd.hilauncherdev.myphone.myring.model.RingItem;
import com.nd.hilauncherdev.myphone.myring.ringtone.RingUtils;
import com.nd.hilauncherdev.myphone.util.StorageUtil;
import com.nd.hilauncherdev.myphone.util.WindowUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RingDetailActivity extends Activity implements OnScrollListener,
		OnItemClickListener {

	ListView detailList;
	RingListAdapter ringAdapter;
	LinearLayout waitLayout;
	boolean loadingMore;
	View errorView;
	private Button refreshButton;
	NetErrorAndSettingView netErrorView;
	List ringItems;
	private HeaderView headerView;
	private RingCache ringCache;
	private RingPlayController ringPlayer;
	View waitView;
	private boolean atLastPage = false;
	int pageIndex = 1;
	private Toast toast;
	/**
	 * Overwritten in initViews by the intent's "Url" extra.
	 */
	private String baseUrl = "http://ring.example/ring/home/list.aspx?mt=4&act=510&iv=5&pid=6";
	private HttpRequest2 httpRequest;
	private int lastVisiblePosition = 0;

	Handler handler = new RingDetailHandler(this);

	private void initViews() {
		ringCache = new RingCache();
		Intent intent = getIntent();
		initHeader(intent);
		// baseUrl must be set here before it is used for the first request below.
		baseUrl = intent.getStringExtra("Url");
		httpRequest = new HttpRequest2(baseUrl + "&pi=" + pageIndex, "UTF-8");

		detailList = (ListView) findViewById(R.id.singList);

		netErrorView = (NetErrorAndSettingView) findViewById(R.id.neterror_layout);
		waitLayout = (LinearLayout) findViewById(R.id.wait_layout2);
		refreshButton = (Button) findViewById(R.id.framework_viewfactory_refresh_btn);

		RelativeLayout view = (RelativeLayout) findViewById(R.id.singListLayout);

		errorView = ViewFactory.createErrorView(this, view,
				3);
		// The error view starts hidden, while waitView keeps its initial visibility so it shows
		// during the first load.
		errorView.setVisibility(View.GONE);
		waitView = ViewFactory.createErrorView(this, view,
				1);

		Button retryBtn = (Button) errorView.getTag();
		retryBtn.setOnClickListener(new RingDetailShowListener(this));

		refreshButton.setOnClickListener(new RingDetailPlayListener(this));
		// The list and the adapter exist before requestData starts background work that fills
		// them.
		ringItems = new ArrayList<RingItem>();
		ringAdapter = new RingListAdapter(this);
		ringAdapter.setPlayingPosition(100000);
		detailList.setAdapter(ringAdapter);
		detailList.setOnScrollListener(this);
		detailList.setOnItemClickListener(this);

		requestData();

		ringPlayer = new RingPlayController(this, ringAdapter);
	}

	private void initHeader(Intent intent) {
		headerView = (HeaderView) findViewById(R.id.headerView);
		headerView.setTitle(intent.getStringExtra("title"));
		headerView.setBackClickListener(new RingDetailCloseListener(this));
		headerView.setMenuVisibility(View.INVISIBLE);
	}

	void showToast(String word) {
		if (toast == null) {
			toast = Toast.makeText(this, word, Toast.LENGTH_SHORT);
		} else {
			toast.setText(word);
		}
		toast.show();
	}

	final void requestData() {
		// Without a network no request is made; the error task is posted to the handler instead.
		if (!TelephoneUtil.isNetworkAvailable(this)) {
			handler.postAtTime(new RingDetailNetworkErrorTask(this), 1000);
			return;
		}
		ThreadUtils.runInBackground(new RingDetailRefreshTask(this));
	}

	/**
	 * Returns REQUEST_SELECT once a page has been parsed. Returns NO_SELECTION when Code is not 0
	 * or when any exception occurs, for example a null response or a missing field.
	 */
	final int fetchPage() {
		httpRequest.setUrl(baseUrl + "&pi=" + pageIndex);
		HashMap headers = new HashMap();
		String response = httpRequest.request(headers);
		JSONObject json = null;
		try {
			json = new JSONObject(response);
			int code = json.getInt("Code");
			if (code != 0) {
				return RingConstants.NO_SELECTION;
			}
			JSONObject jresult = json.getJSONObject("Result");
			atLastPage = jresult.getBoolean("atLastPage");
			JSONArray jsonArray = jresult.getJSONArray("items");
			// ringItems is emptied so that it holds only this page; ringCache keeps every page for
			// the player.
			if (ringItems != null && ringItems.size() > 0) {
				ringItems.clear();
			}
			for (int j = 0; j < jsonArray.length(); j++) {
				RingItem ringItem = new RingItem();

				JSONObject jo = jsonArray.getJSONObject(j);
				ringItem.setResId(jo.getInt("resId"));
				ringItem.setDetailUrl(jo.getString("detailUrl"));
				ringItem.setAuthor(jo.getString("author"));
				ringItem.setDownloadUrl(jo.getString("downloadUrl"));
				// Unlike the search screen, the name and size here pass through RingUtils before
				// they are stored.
				ringItem.setName(RingUtils.decodeName(jo.getString("name")));
				ringItem.setDownloadNumber(jo.getString("downloadNumber"));
				ringItem.setSize(RingUtils.shortenSize(jo.getString("size")));

				ringItems.add(ringItem);
				ringCache.add(ringItem);
			}
			ringPlayer.setSource(ringCache);
			return RingConstants.REQUEST_SELECT;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return RingConstants.NO_SELECTION;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("RingDetailActivity", "-------------onCreate start");
		WindowUtil.hideTitleBar(this);
		setContentView(R.layout.myphone_ring_main);
		// Without an SD card only a toast is shown and no field is initialised, so the lifecycle
		// methods check for null.
		if (StorageUtil.isSdCardAvailable()) {
			initViews();
		} else {
			Toast.makeText(
					this,
					getString(R.string.myphone_sd_isnot_exsit_title),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (ringPlayer != null) {
			ringPlayer.release();
		}
	}

	/**
	 * item click
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Tapping the selected row stops it if it is playing, otherwise toggles it; any other row
		// starts playing.
		if (position == ringAdapter.selectedPosition) {
			if (position == ringAdapter.playingPosition) {
				ringPlayer.reset();
			} else {
				if (ringPlayer.isPlaying()) {
					ringPlayer.reset();
				} else {
					ringPlayer.playIndex(position);
				}
			}

		} else {
			ringPlayer.playIndex(position);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the rows when the screen returns, so the shown play state matches the player.
		if (ringAdapter != null) {
			ringAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		lastVisiblePosition = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int count = ringAdapter.getCount() - 1;
		// Skips while a page is loading or after the last page. For example, with 30 rows loaded
		// and lastVisiblePosition at 29, the wait layout appears and the next request starts.
		if (loadingMore || atLastPage) {
			return;
		}
		if (count == lastVisiblePosition) {
			waitLayout.setVisibility(View.VISIBLE);
			loadingMore = true;
			requestData();
		}
	}

}
