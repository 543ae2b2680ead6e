/*
 * Shows the app manager home screen, a MyphoneContainer holding a menu list and two
 * text-and-percent-bar pairs for phone and SD storage. On each resume it starts
 * PhoneStorageRunnable and SdStorageRunnable through ThreadUtils.execute, and both receive this
 * activity. postMessage packs what, obj and arg1 into a Message for the StorageUpdateHandler held
 * in handler, giving code outside this class a way to send results back. The storage text and bar
 * fields are package-visible so that code can update them. onCreate also submits a statistics
 * event each time the activity is created.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.appmanager.adapter.MenuAdapter;
import com.nd.hilauncherdev.myphone.framework.MyphoneContainer;
import com.nd.hilauncherdev.myphone.view.PercentBarView;

public class AppManagerMainActivity extends HiActivity{


	private MyphoneContainer container;
	Context context;
    private View rootView;
    private ListView menuListView;

    TextView phoneStorageText;
    PercentBarView phoneStorageBar;
    TextView sdStorageText;
    PercentBarView sdStorageBar;

    /**
     * Built with this activity at construction, so it exists before any runnable started from
     * onResume can call postMessage.
     */
    private Handler handler = new StorageUpdateHandler(this);


    /**
     * 初始化上下文
     */
    private void initContext() {
		context = this;
		// Init the container
		container = new MyphoneContainer(context);
	}

    /**
     * Builds a new Message on each call and leaves arg2 at its default of 0. The message goes to
     * the StorageUpdateHandler held in handler.
     */
    final void postMessage(int what, Object object, int arg1) {
    	Message message = new Message();
    	message.what = what;
    	message.obj = object;
    	message.arg1 = arg1;
    	handler.sendMessage(message);
    }

    private void initViews(){
    	rootView = LayoutInflater.from(context).inflate(R.layout.myphone_appmanager_main_activity, null);
    	// The listener is attached to the whole inflated root, not to one child view.
    	rootView.setOnClickListener(new StorageSettingsClickListener(this));

    	phoneStorageText = (TextView) rootView.findViewById(R.id.appmanager_phone_storge_textView1);
        phoneStorageBar = (PercentBarView) rootView.findViewById(R.id.appmanager_phone_storge_bar);
        // The empty and full drawables are set once here. The phone bar and SD bar share the empty
        // image and differ only in the full image.
        phoneStorageBar.setEmptyDrawable(R.drawable.appmanager_percentbar_empty);
        phoneStorageBar.setFullDrawable(R.drawable.appmanager_percentbar_phone_full);

        sdStorageText = (TextView) rootView.findViewById(R.id.appmanager_phone_sdstorge_textView2);
        sdStorageBar = (PercentBarView) rootView.findViewById(R.id.appmanager_phone_sdstorge_bar);
        sdStorageBar.setEmptyDrawable(R.drawable.appmanager_percentbar_empty);
        sdStorageBar.setFullDrawable(R.drawable.appmanager_percentbar_sd_full);

        // The title is passed as a resolved string. The trailing 0 is passed as it stands.
        container.setContent(getString(R.string.appmanager_title), rootView,
				0);

        menuListView = (ListView) rootView.findViewById(R.id.appmanager_menu_listview);
        // The menu adapter receives the activity itself.
        menuListView.setAdapter(new MenuAdapter(this));
    }

    /**
     * Each task is submitted with its own execute call, and no order between the phone and SD
     * loads is set here.
     */
    private void loadStorageInfo(){
    	ThreadUtils.execute(new PhoneStorageRunnable(this));
    	ThreadUtils.execute(new SdStorageRunnable(this));
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initContext();

		setContentView(container);
		initViews();
		// Bottom bar is hidden and the back button gets a finish listener after the content is in
		// place.
		container.setBottomVisibility(View.GONE);
		container.setBackClickListener(new AppManagerFinishListener(this));
		// 统计上报
		StatisticsReporter.submitEvent(context, 3060101);
	}

    @Override
   	protected void onResume() {
   		super.onResume();
   		// Storage figures are reloaded on every resume, not only at creation.
   		loadStorageInfo();
   	}


}
