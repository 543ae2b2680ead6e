/*
 * Shows a per-app traffic ranking for a date range, switching among a list, a loading panel and an
 * error panel. loadData shows the loading panel, takes the range from the query map or from
 * today's date, sets the date caption and gives a RankingLoadTask to BackgroundExecutor. That task
 * and the click listeners receive this view and use its package-visible fields. refresh, release
 * and reloadData post or cancel a delayed task on the view's handler.
 */
package com.nd.hilauncherdev.myphone.nettraffic.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.BackgroundExecutor;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.DateUtils2;
import com.nd.hilauncherdev.myphone.nettraffic.view.base.NetTrafficTabBaseView;

import java.util.ArrayList;
import java.util.HashMap;

public class NetTrafficRankingGprsWifiView extends NetTrafficTabBaseView {

	Context context;
	LayoutInflater inflater;
	
	LinearLayout errorLayout;
	View loadingView;
	private View loadingAnimView;
	private View refreshButton;
	ListView listView;
	RankingAdapter dataSource;
	ArrayList rankingList;
	ArrayList appList = new ArrayList();
	boolean showWifi = true;
	boolean showMobile = true;
	String beginDate, endDate;
	private TextView dateText;
	private ImageView wifiIcon;
	private ImageView mobileIcon;
	private boolean loading = false;
	/**
	 * Delay in milliseconds before the posted refresh task runs; 3000 is three seconds.
	 */
	private int refreshInterval = 3000;
	private boolean supportRefresh = true;
	/**
	 * Created on the constructing thread, so posted tasks run on that thread's looper.
	 */
	Handler handler = new Handler();
	
	HashMap queryParams;

	public NetTrafficRankingGprsWifiView(Context context) {
		super(context);
		init(context);
	}

	public NetTrafficRankingGprsWifiView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {

		this.context = context;
		this.inflater = LayoutInflater.from(this.context);

		LayoutInflater.from(this.context).inflate(
				R.layout.net_traffic_ranking_gprswifi_view, this);

		this.dateText = null;
		this.queryParams = new HashMap();
		
		showWifi = true;
		showMobile = true;
		
		dateText = (TextView) findViewById(R.id.begin_end_data_tv);

		listView = (ListView) findViewById(R.id.app_listview);
		loadingView = findViewById(R.id.sliding_loading);

		loadingAnimView = ViewFactory.createErrorView(this.context, loadingView,
					1);

		// wifi 图标
		wifiIcon = (ImageView) findViewById(R.id.list_head_wifi_img);
		// 3g 图标
		mobileIcon = (ImageView) findViewById(R.id.list_head_3g_img);

		errorLayout = (LinearLayout) findViewById(R.id.neterror_layout);

		refreshButton = findViewById(R.id.framework_viewfactory_refresh_btn);
		// Retrying reuses whatever queryParams the last load stored.
		refreshButton.setOnClickListener(new ReloadClickListener(this));
	}
	
	@Override
	public void refresh() {
		supportRefresh = true;
		// Each call posts another delayed copy; release and reloadData remove all pending copies
		// at once.
		handler.postDelayed(refreshTask, refreshInterval);
	}

	@Override
	public void release() {
		supportRefresh = false;
		handler.removeCallbacks(refreshTask);
	}
	
	/**
	 * Field initializers run before the constructor body, so this task exists before init or any
	 * refresh call.
	 */
	private Runnable refreshTask = new IdleRefreshRunnable(this);

	@Override
	public void reloadData() {
		supportRefresh = false;
		handler.removeCallbacks(refreshTask);
	}
	
	/**
	 * 加载数据
	 * @param queryParams 包含日期信息, key=beginDate, endDate
	 */
	public void loadData(HashMap queryParams){
		loading = true;
		// 显示数据加载loading
		listView.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		if (queryParams != null) {
			this.queryParams = queryParams;
			// Concatenating with an empty string turns a missing key into the text null rather
			// than throwing.
			this.beginDate = "" + this.queryParams.get("beginDate");
			this.endDate = "" + this.queryParams.get("endDate");
			if (beginDate.equals(endDate))
				dateText.setText(DateUtils2.toDisplayDate(beginDate));
			else
				dateText.setText(DateUtils2.toDisplayDate(beginDate) + "至"
						+ DateUtils2.toDisplayDate(endDate));

		}else {
			// Without params both dates become today's display-formatted date, and the caption
			// keeps its previous text.
			beginDate = DateUtils2.toDisplayDate(DateUtils2.currentDate());
			endDate = DateUtils2.toDisplayDate(DateUtils2.currentDate());
		}				

		BackgroundExecutor.execute(new RankingLoadTask(this));

		// wifi前的选框添加监听
		wifiIcon.setOnClickListener(new WifiSortClickListener(this));

		// 3g前面的选框添加监听
		mobileIcon.setOnClickListener(new ThreeGSortClickListener(this));
	}

}
