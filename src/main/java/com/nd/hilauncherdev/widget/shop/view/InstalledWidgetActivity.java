/*
 * Lists the widgets the user already has, in a grid inside a WidgetShopContainer. The list starts
 * from the icon cache's installed widgets, keeps one entry per package name, and drops a fixed set
 * of built-in packages and system apps that have not been updated. It then adds plugin widget APKs
 * found in ThemeStorage.APK_DIR. onCreate registers three receivers (package removed, package
 * added and the widget shop's own install action), builds the views and starts a loader thread
 * that gets this activity. onDestroy unregisters the three receivers.
 */
package com.nd.hilauncherdev.widget.shop.view;

import com.nd.android.pandahome.hd.R;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.drawer.item.IconCacheConfig;
import com.nd.hilauncherdev.drawer.item.PluginWidgetLoader;
import com.nd.hilauncherdev.drawer.item.WidgetItem;
import com.nd.hilauncherdev.dynamic.model.ClientInfo;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.myphone.util.WindowUtil;
import com.nd.hilauncherdev.widget.shop.adapter.AppShopAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class InstalledWidgetActivity extends HiActivity implements AdapterView.OnItemClickListener {

	WidgetShopContainer container;
	private InstalledWidgetInstallCompleteReceiver packageAddedReceiver;
	private InstalledWidgetPackageRemovedReceiver packageRemovedReceiver;
	private InstalledWidgetInstallStateReceiver widgetInstallReceiver;
	AppShopAdapter adapter;
	GridView gridView;
	/**
	 * Passed to AppShopAdapter in initView, which hides the empty view only if this list already
	 * holds items at that point.
	 */
	ArrayList widgets = new ArrayList();
	/**
	 * Set again on each loadLocalWidgets call; it stays null only until the first load.
	 */
	private ArrayList localWidgets = null;	
	/**
	 * startInstallTask fills this with the package names of the current widgets before its check
	 * thread starts.
	 */
	ArrayList installingNames = new ArrayList();
	View emptyView;
	View footerView;
	//内置小部件，不显示在列表中
	private String[] builtInPackages = new String[]{
		"com.nd.android.widget.pandahome.flashlight",
		"com.calendar.UI",//日历
		"com.nd.android.pandahome",
	};
	int pendingCount = 0;
	int loadMode = 1;
	Handler handler = new InstalledWidgetHandler(this);

	@Override
	public void onBackPressed() {
		this.finish();
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receivers must exist before the register calls below pass them to registerReceiver,
        // and onDestroy unregisters these same three.
        packageAddedReceiver = new InstalledWidgetInstallCompleteReceiver(this);
        packageRemovedReceiver = new InstalledWidgetPackageRemovedReceiver(this);
        widgetInstallReceiver = new InstalledWidgetInstallStateReceiver(this);
        registerRemovedReceiver();
        registerAddedReceiver();
        registerInstallReceiver();
        WindowUtil.hideTitleBar(this);
        container = new WidgetShopContainer(this);
		setContentView(container);
		// initView runs first, so the grid, adapter and footer fields are already set when the
		// loader thread receives this activity.
		initView();
		new InstalledWidgetLoadThread(this).start();
    }

    final void initView(){
    	RelativeLayout layout = (RelativeLayout)getLayoutInflater().inflate(R.layout.appshop_page_layout, null);
        gridView = (GridView)layout.findViewById(R.id.appshop_grid_view);  
        adapter = new AppShopAdapter(InstalledWidgetActivity.this, widgets);//构造Adapter对象
        gridView.setAdapter(adapter);//设置GridView的adapter
        gridView.setOnItemClickListener(this);
        // During onCreate the widgets list is still empty, so the status view stays visible until
        // items arrive.
        emptyView = ViewFactory.createStatusView(this, layout, 1);
        if(widgets.size()>0){
        	emptyView.setVisibility(View.GONE);
        }
        footerView = LayoutInflater.from(this).inflate(R.layout.widget_loading_footview, null);
        Button button = (Button)footerView.findViewById(R.id.exit_btn);
        button.setOnClickListener(new InstalledWidgetExitListener(this));
        layout.addView(footerView);
        // The footer's own layout params are copied, then pinned to the top and centred with 15dp
        // side margins; the footer stays hidden until it is needed.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(footerView.getLayoutParams());
    	params.topMargin = getResources().getDimensionPixelSize(R.dimen.topMargin);
    	params.rightMargin = ScreenMetrics.dipToPx(this, 15.0F);
    	params.leftMargin = ScreenMetrics.dipToPx(this, 15.0F);
    	params.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
    	params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);       	
    	footerView.setLayoutParams(params);
    	footerView.setVisibility(View.GONE);
        // setContentView builds the container's title bar, so setBottomVisible and
        // setIconClickListener must come after it.
        container.setContentView(getResources().getString(R.string.hi_module_widget_install_widget), layout, 0);
    	container.setBottomVisible(View.GONE);
    	container.setIconClickListener(new InstalledWidgetCancelListener(this));
    }

    /**
     * Returns installed widgets followed by local plugin APKs. The HashMap keyed by package name
     * keeps only the last item for each package, so two cache entries for one package become one,
     * and the order follows the map, not the cache. Only the filtered installed part is written
     * back to IconCacheConfig, before the local APK items are appended.
     */
    final ArrayList loadWidgetList(){
    	loadLocalWidgets();
    	ArrayList temp = new ArrayList();
    	ArrayList contacts = new ArrayList();
    	contacts.addAll(IconCacheConfig.getInstance().getInstalledWidgets());
    	if(contacts.size()>0){
    		Map<String, WidgetItem> map = new HashMap<String, WidgetItem>();
    		for(int i=0; i<contacts.size();i++){
    			map.put(((WidgetItem)contacts.get(i)).getPackageName(), (WidgetItem)contacts.get(i));
    		}
    		Collection<WidgetItem> c = map.values();
    		Iterator<WidgetItem> it = c.iterator();
    		for (; it.hasNext();) {
    			WidgetItem entry = (WidgetItem) it.next();
    			Log.i("lll", "add the title=="+entry.getTitle());
    			temp.add(entry);
    		}
    	}
    	// Removing at index j shifts the next item into j, so j is stepped back and that item is
    	// checked too; the outer loop repeats the pass once per built-in package.
    	for(int m=0;m<this.builtInPackages.length;m++){
    		for (int j = 0; j < temp.size(); j++) {
	    		String pkgName = ((WidgetItem)temp.get(j)).getPackageName();
	    		boolean stillListed = true;
	    		if (pkgName.equals(this.builtInPackages[m])) {
	    			stillListed = false;
	    			temp.remove(j);
	    			j--;
				}
				// After a built-in removal, j points one slot back, so stillListed keeps the
				// system-app test from running on that earlier item in the same step.
				if(stillListed && isSystemApp(pkgName)){
					temp.remove(j);
					j--;
				}
			}
    	}
    	// The cache gets the list before the local APK items are added, so it holds installed
    	// widgets only.
    	IconCacheConfig.getInstance().setInstalledWidgets(temp);
    	if(this.localWidgets!=null){
    		temp.addAll(this.localWidgets);
    	}
    	return temp;
	}

    /**
     * Returns true only when FLAG_SYSTEM is set and FLAG_UPDATED_SYSTEM_APP is clear. An updated
     * system app gives false, and so does a package the PackageManager cannot find, because the
     * exception is caught.
     */
    private boolean isSystemApp(String packageName) {
        boolean isSysApp = false;
        PackageManager packageManager = getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName,
                            PackageManager.GET_META_DATA);
            // 判断是否是未更新过的系统预装应用程序
            if ((applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0
                    && (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                isSysApp = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSysApp;
    }
    
    /**
     * Does nothing when the widget list is empty; otherwise it records every package name before
     * starting the check thread.
     */
    final void startInstallTask(){
    	if(widgets.size()>0){
    		for(int i=0; i<widgets.size(); i++){
    			WidgetItem widgetItem = (WidgetItem) widgets.get(i);
    			installingNames.add(widgetItem.getPackageName());
    		}
    		InstalledWidgetUpdateCheckThread checkThread = new InstalledWidgetUpdateCheckThread(this);
    		checkThread.start();
    	}
    }
	
	private void registerInstallReceiver() {
		IntentFilter filter = new IntentFilter();
	    filter.addAction("com.nd.android.pandahome.widgetshop.install");
	    registerReceiver(widgetInstallReceiver, filter);
	}

	private void registerRemovedReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.setPriority(10000);
	    filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
	    // Package broadcasts carry a "package:" data URI, so the filter needs this scheme to match
	    // them.
	    filter.addDataScheme("package");
	    registerReceiver(packageRemovedReceiver, filter);
	}
	
	private void registerAddedReceiver() {
		IntentFilter filter = new IntentFilter();
	    filter.addAction(Intent.ACTION_PACKAGE_ADDED);
	    filter.addDataScheme("package");
	    registerReceiver(packageAddedReceiver, filter);
	}
	
	/**
	 * Each null check only matters if onCreate did not finish, since onCreate assigns all three
	 * receivers.
	 */
	private void unregisterReceivers() {
	  if (packageAddedReceiver != null) {
	    unregisterReceiver(packageAddedReceiver);
	  }
	  if(packageRemovedReceiver!=null){
		unregisterReceiver(packageRemovedReceiver);
	  }
	  if(widgetInstallReceiver!=null){
		unregisterReceiver(widgetInstallReceiver);
	  }
	 }

	/**
	 * Rebuilds localWidgets as a fresh list, so a missing directory gives an empty list rather
	 * than null. Files that PluginWidgetLoader cannot read as a plugin (null) are skipped.
	 */
	private void loadLocalWidgets() {
		File localDir = new File(ThemeStorage.APK_DIR);
		this.localWidgets = new ArrayList();
		if (!localDir.isDirectory()) {
			return;
		}
		File[] apks = localDir.listFiles();
		if (apks != null) {
			int length = apks.length;
			for (int i = 0; i < length; i++) {
				File apk = apks[i];
				String filePath = apk.getPath();
				ClientInfo plugin = PluginWidgetLoader.getPluginInfo(filePath);
				if (plugin != null) {
					WidgetItem item = new WidgetItem();
					if(plugin.getWidgetName()!=null){
						// Title is the widget name with ".apk" removed, e.g. "clock.apk" becomes
						// "clock"; every occurrence is removed, not only the suffix.
						item.setTitle(plugin.getWidgetName().replace(".apk", ""));
					}else{
						item.setTitle(getResources().getString(R.string.hi_module_widget_name_unknown));
					}
					item.setPackageName(plugin.getPackageName());
					// The sort order is taken from the plugin's version code.
					item.setSortOrder(plugin.getVersionCode());

					// A cached icon named after the package plus ".png" is used if present;
					// otherwise the default widget icon is used.
					String icon = IconCacheConfig.ICON_CACHE_DIR + plugin.getPackageName() + ".png";
					File iconFile = new File(icon);
					if (iconFile.exists()) {
						item.setIcon(Drawable.createFromPath(icon));
					} else {
						item.setIcon(getResources().getDrawable(
								R.drawable.appshop_widget_default_icon));
					}

					this.localWidgets.add(item);
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
	}
	

	/**
	 * Builds APK_DIR + package + ".apk" with no separator added, for example "a.b.clock" gives
	 * APK_DIR followed by "a.b.clock.apk". If the file does not exist, nothing happens.
	 */
	static void deleteApk(String packageName) {
		String filePath = new StringBuilder(String.valueOf(ThemeStorage.APK_DIR)).append(packageName).append(".apk").toString();
		File file = new File(filePath);
		if (file.exists()) {
			file.delete();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceivers();
	}

}
