/*
 * Builds a title-less screen that holds a list view inside a MyphoneContainer. On every resume it
 * creates a DefaultAppManager and a DefaultAppAdapter if they do not exist yet, then queues a
 * RefreshListRunnable on ThreadUtils. The list, data lists, adapter, manager and handler are
 * package-visible, so the runnable and handler classes that receive this activity can reach them.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.appmanager.adapter.DefaultAppAdapter;
import com.nd.hilauncherdev.myphone.appmanager.ops.DefaultAppManager;
import com.nd.hilauncherdev.myphone.framework.MyphoneContainer;

import java.util.List;

/**
 *
 * 安装默认值管理界面
 *
 */
public class AppDefaultSettingActivity extends HiActivity{

	private MyphoneContainer container;
	private Context context;

	private View emptyView;

	ListView listView;
	List dataList;
	List otherDataList;
	DefaultAppAdapter adapter = null;
	DefaultAppManager defaultAppManager = null; //管理默认安装值的类
	/**
	 * Created together with the activity; loadData passes this same handler to the adapter it
	 * builds.
	 */
	Handler handler = new AppDefaultSettingHandler(this);


	private void initWindow() {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		context = this;
		container = new MyphoneContainer(context);
	}

	private void initViews(){
		View rootView = LayoutInflater.from(this).inflate(
				R.layout.myphone_appmanager_default_main, null);
		listView = (ListView) rootView.findViewById(R.id.appmanager_uninstall_listview);
		emptyView = ViewFactory.createInfoView(context, rootView,
				R.string.storage_no_cache_data_text_title, R.string.storage_no_cache_data_text);
		emptyView.setVisibility(View.GONE);

		container.setContent(
				getString(R.string.appmanager_default_title), rootView,
				0);
	}

	/**
	 * Runs on each onResume. The null checks keep one manager and one adapter across resumes, so
	 * only the queued background refresh repeats.
	 */
	final void loadData(){
		if (defaultAppManager == null) {
			defaultAppManager = new DefaultAppManager(context);
		}
		if (adapter == null) {
			adapter = new DefaultAppAdapter(this, handler);
		}

		startLoading();
	}

	private void startLoading(){
		// Uses the queued variant, so refreshes from repeated resumes are submitted one after
		// another instead of each through a separate execute call.
		ThreadUtils.executeQueued(new RefreshListRunnable(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	// Must run before setContentView: requestWindowFeature only works before content is set,
    	// and the container passed to setContentView is created here.
    	initWindow();

		setContentView(container);
		initViews();
		container.setBackClickListener(new AppDefaultSettingFinishListener(this));
		container.setBottomVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadData();
	}

}
