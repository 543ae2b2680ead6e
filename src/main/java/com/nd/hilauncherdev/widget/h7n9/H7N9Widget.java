/*
 * Downloads a per-province table of diagnostic, death and cure counts and shows it in a ListView
 * with a status line. onFinishInflate binds the child views and click listeners, installs the
 * adapter, then starts a background fetch and a background theme load. FetchRunnable calls
 * fetchData and hands the list to an UpdateHandler, which fills the adapter and the status line,
 * while ThemeLoadRunnable posts ThemeApplyRunnable back through the handler field. publishTime is
 * written on the fetch thread and read when UpdateHandler shows success, and the retry listeners
 * call loadData again.
 */
package com.nd.hilauncherdev.widget.h7n9;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.framework.download.HttpRequest2;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.theme.helper.ThemeChangeListener;
import com.nd.hilauncherdev.theme.helper.ThemeChangeRegistry;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class H7N9Widget extends RelativeLayout implements View.OnLongClickListener, ThemeChangeListener {
	
	TextView titleView;
	TextView statusView;
	ImageView moreImage;
	ImageView refreshImage;
	private ListView listView;
	EntryAdapter adapter;
	String publishTime;
	LinearLayout refreshLayout, bottomLayout;
	StateListDrawable stateDrawable;
	TextView firstColumnView;
	TextView secondColumnView;
	TextView thirdColumnView;
	TextView fourthColumnView;
	/**
	 * Created during construction, so it is bound to the constructing thread's Looper;
	 * ThemeLoadRunnable posts its view updates through it.
	 */
	Handler handler = new Handler();
	/**
	 * Resolved once at construction; onInterceptTouchEvent uses it to reach the workspace.
	 */
	private Launcher launcher = (Launcher)ThemeStorage.getThemeContext();
	
	public H7N9Widget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	// 解析抓来的内容:
	final List fetchData(){
		try{
			String url = String.format("http://api.example/Other.ashx/DiseaseMsg?mt=4&tfv=40000&imei=%s&DivideVersion=3.6&SupFirm=%s&SupPhone=%s",
					TelephoneUtil.getImei(mContext), TelephoneUtil.getAndroidVersionName(), URLEncoder.encode(TelephoneUtil.getModelName()));
			HttpRequest2 downloader = new HttpRequest2(url);
			HashMap<String, String> params = new HashMap<String, String>(0);
			String res = downloader.execute(params);
			// Anything that does not start with the literal {"code": prefix, including a null
			// body, counts as failure before any JSON parsing.
			if(res==null || !res.startsWith("{\"code\":")) return null;
			JSONObject jo = new JSONObject(res);
			// A code of "0" is treated as a server error, and its desc is logged.
			if("0".equals(jo.getString("code"))){
				Log.e("H7N9Widget", "fetchData err! srv return: "+jo.getString("desc"));
				return null;
			}
			// Without a pub field, the local fetch time formatted by formatNow is shown instead.
			if(jo.has("pub")){
				publishTime = jo.getString("pub");	
			}else{
				publishTime = formatNow();
			}
			JSONArray ja = jo.getJSONArray("items");
			List list = new ArrayList();
			// An item with a missing field or a non-integer count throws, and the catch below then
			// discards the whole list, not just that item.
			for(int i=0;i<ja.length();++i){
				JSONObject item = (JSONObject) ja.opt(i);
				H7N9Entry entry = new H7N9Entry();
				entry.id = item.getString("id");
				entry.province = item.getString("province");
				entry.diagnostic = item.getInt("diagnostic");
				entry.death = item.getInt("death");
				entry.cure = item.getInt("cure");
				list.add(entry);
			}
			return list;
		}catch(Exception e){
			Log.e("H7N9Widget", "err in fetchH7N9Data: "+e.getMessage());
			return null;
		}
	}
	
	private String formatNow(){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return sdf.format(new Date(System.currentTimeMillis()));
	}
	
	public void loadData(){
		// A new handler is made on each call, so results are delivered on whichever thread calls
		// loadData.
		final Handler h = new UpdateHandler(this);
		ThreadUtils.runOnBackground(new FetchRunnable(this, h));
	}

	@Override
	public void onThemeChanged() {
		ThreadUtils.runOnBackground(new ThemeLoadRunnable(this));
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		ThemeChangeRegistry.getInstance().addListener(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		ThemeChangeRegistry.getInstance().removeListener(this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		titleView = (TextView)findViewById(R.id.h7n9_widget_title_tv);
		statusView = (TextView)findViewById(R.id.h7n9_widget_desc_tv);
		statusView.setOnLongClickListener(this);
		statusView.setOnClickListener(new RetryClickListener(this));
		
		moreImage = (ImageView)findViewById(R.id.h7n9_widget_source_link_img);
		moreImage.setOnLongClickListener(this);
		moreImage.setOnClickListener(new SourceLinkClickListener(this));
		
		refreshImage = (ImageView)findViewById(R.id.retry_icon);
		refreshImage.setOnClickListener(new ImageRetryClickListener(this));
		refreshLayout = (LinearLayout)findViewById(R.id.weatherwidget_widget_bottom_refresh);
		bottomLayout = (LinearLayout)findViewById(R.id.h7n9_widget_bottom_bg);
		refreshLayout.setOnClickListener(new MoreRetryClickListener(this));
		firstColumnView = (TextView)findViewById(R.id.h7n9_widget_fisrt_tv);
		secondColumnView = (TextView)findViewById(R.id.h7n9_widget_second_tv);
		thirdColumnView = (TextView)findViewById(R.id.h7n9_widget_thrid_tv);
		fourthColumnView = (TextView)findViewById(R.id.h7n9_widget_fourth_tv);
		listView = (ListView)findViewById(R.id.h7n9_widget_listview);
		listView.setSelector(R.drawable.h7n9_list_selector);
		listView.setOnLongClickListener(this);
		adapter = new EntryAdapter(this);
		listView.setAdapter(adapter);
		// The adapter must be set before loadData, because UpdateHandler calls adapter.setItems
		// when the fetch succeeds.
		loadData();
		onThemeChanged();
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
        // 按下时阻止Sliding事件的发生
        if(event.getAction() == MotionEvent.ACTION_DOWN){
        	// The flag is set only on ACTION_DOWN; super still makes the interception decision, so
        	// children keep getting the events.
        	launcher.getWorkspace().setTouchIntercepted(true);
        }
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onLongClick(View v) {
		// Child views pass their long press on to the widget itself, so any long-click listener
		// set on the widget fires wherever it is pressed.
		return performLongClick();
	}
	
}
