/*
 * Detail screen for one online pattern. onCreate shows a loading view, checks network and storage,
 * reads the resId and type extras, and loads the details on a background thread. It also binds the
 * download service and registers download-state and package-change receivers, which onDestroy
 * releases. The fields state, paused and pattern, and the package-private methods, are shared with
 * the helper objects built with this activity. The state field decides what the action button
 * does: start, pause or resume a download, open an installed pattern, or install a downloaded APK.
 * updateState keeps the button label and the stored state in step.
 */
package com.nd.hilauncherdev.myshop.pattern.online;

import com.nd.android.pandahome.hd.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonLightbar;
import com.nd.hilauncherdev.kitset.Logger;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.kitset.util.AppLauncherUtils;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myshop.pattern.ExtendedPattern;
import com.nd.hilauncherdev.myshop.pattern.helper.PatternHelper;
import com.nd.hilauncherdev.myshop.pattern.helper.PatternImageLoader;
import com.nd.hilauncherdev.readme.ReadMeViewPager;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadFileType;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServerService;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceClient;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 联网版皮肤详情界面
 *
 */
public class OnlinePatternDetailActivity extends Activity implements View.OnClickListener {
	
	/**
	 * Read by onClick to pick the button action; readIntentAndLoad sets it to DOWNLOAD, and
	 * refreshState and updateState change it later.
	 */
	DownloadState state = DownloadState.INSTALLED;
	boolean paused = false;
	/**
	 * -1 is the same "no percentage" value that updateState tests before appending "(n%)" to the
	 * title.
	 */
	int progress = -1;
	
	Handler handler = new PatternDetailHandler(this);
	// 当前的广告皮肤信息
	ExtendedPattern pattern;
	private String patternType;
	// 下载服务
	private DownloadServiceClient downloadService;
	private PatternDownloadStateReceiver downloadReceiver;
	private PackageChangeReceiver packageReceiver;
	// 应用图片加载器
	private PatternImageLoader imageLoader;
	// 当前是否已绑定?
	boolean started = false;
	
	
	private RelativeLayout detailContainer;
	private LinearLayout contentLayout;
	private TextView titleView;
	private ImageView statusIcon;
	private Button actionButton;
	// 展示图片子容器
	private RelativeLayout imageContainer;
	private ReadMeViewPager imagePager;
	private RelativeLayout emptyViewContainer;
	private CommonLightbar lightbar;
	private TextView descriptionView;

	/**
	 * Time in milliseconds of the last accepted action-button tap, used for the 500 ms guard in
	 * onClick.
	 */
	private long lastClickTime;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.pattern_online_detail);
		
		initViews();
		
		// Without network or storage, the error view stays and nothing loads. The service and
		// receivers are still set up, so onDestroy always has matching registrations to release.
		if (checkEnvironment()){
			readIntentAndLoad();
		}

		bindDownloadService();
		registerReceivers();
		
	}

	/**
	 * 读取意图数据
	 */
	final void readIntentAndLoad() {
		Intent intent = getIntent();
		if (intent != null) {
			// The value "-1" closes the screen at once instead of loading.
			String resId = intent.getStringExtra("resId");
			// DOWNLOAD is the starting state, so a tap starts a download until refreshState finds
			// the package installed or already downloaded.
			state = DownloadState.DOWNLOAD;
			// The type is kept as text, and "-1" is stored when the extra is missing. Only "1"
			// enables the installed and downloaded checks in refreshState, installLocalApk and
			// openPattern.
			patternType = String.valueOf(intent.getIntExtra("type", -1));
			if (resId.equals("-1")) {
				this.finish();
			} else {
				// Details load off the UI thread through PatternDetailLoader, which is given this
				// activity and the resId.
				ThreadUtils.execute(new PatternDetailLoader(this,resId));
			}
		}
	}
	
	
	private boolean checkEnvironment(){
		boolean result = false;
		// Network is checked before storage, so a device missing both shows the network error
		// view.
		if(!TelephoneUtil.isNetworkAvailable(getApplicationContext())){
			showEmptyView(PatternViewState.NETWORK_UNAVAILABLE_VIEW);
		}else if (!TelephoneUtil.isExternalStorageMounted()){
			showEmptyView(PatternViewState.EXTERNAL_STORAGE_INVALID);
		}else{
			result = true;
		}
		return result;
	}
	
	private void initViews(){

		contentLayout = (LinearLayout) findViewById(R.id.ll_content);

		titleView = (TextView) findViewById(R.id.tv_title);

		statusIcon = (ImageView) findViewById(R.id.icon_view);
		// The icon, button and description stay hidden until updateState or the loaded details
		// reveal them.
		statusIcon.setVisibility(View.GONE);

		actionButton = (Button) findViewById(R.id.operate_btn);
		actionButton.setVisibility(View.GONE);

		View descView = findViewById(R.id.tv_desc);
		descView.setVisibility(View.GONE);

		detailContainer = (RelativeLayout) findViewById(R.id.rl_local_pattern_detail);
		imagePager = (ReadMeViewPager) findViewById(R.id.readmeviewpager);
		lightbar = (CommonLightbar) findViewById(R.id.simple_commonlightbar);
		lightbar.setNormalDrawable(getResources().getDrawable(
				R.drawable.readme_dot_normal));
		lightbar.setSelectedDrawable(getResources().getDrawable(
				R.drawable.readme_dot_focused));
		imagePager.setLightbar(lightbar);

		emptyViewContainer = (RelativeLayout) findViewById(R.id.rl_empty);
		imageContainer = (RelativeLayout) findViewById(R.id.rl_imagepager);
		descriptionView = (TextView) findViewById(R.id.tv_content);

		// Sizes the image area for the starting orientation; onConfigurationChanged repeats this
		// on rotation.
		updateLayoutHeights(getResources().getConfiguration().orientation);

		contentLayout.setOnClickListener(this);
		statusIcon.setOnClickListener(this);
		actionButton.setOnClickListener(this);
		
		// The loading view stays until bindPatternDetails hides the empty container.
		showEmptyView(PatternViewState.LOADING_DATA_INFO_VIEW);
	}

    /**
     * 显示皮肤详情信息
     */
	final void bindPatternDetails() {
		emptyViewContainer.setVisibility(View.GONE);
		detailContainer.setVisibility(View.VISIBLE);

        // One loader is created and reused for all later preview requests.
        if(imageLoader==null)
    	    imageLoader = new PatternImageLoader();
        if (pattern.items!=null) {
            for (String url:pattern.items){
                int screenWidth = getPreviewWidth(getApplicationContext());
                int screenHeight =  getPreviewHeight(getApplicationContext());
	            // Each preview URL is requested at the device-dependent preview size, and a
	            // callback built with this activity receives the result.
	            imageLoader.loadOnlineImage(url, screenWidth, screenHeight, true,new PatternDetailDrawableCallback(this));
			}
        }
        if (pattern.description !=null){
        	// The description is inserted into the pattern_children_desc format string; a null
        	// title or description leaves the view text unchanged.
        	descriptionView.setText(String.format(getString(R.string.pattern_children_desc), pattern.description));
        }
        if (pattern.title != null){
        	titleView.setText(pattern.title);
        }
	}
	
	/**
	 * 刷新状态
	 */
	final void refreshState(){
		if (pattern == null){
			return;
		}
		Context context = getApplicationContext();
		// Only type "1" is evaluated; for other types the state and the view are left as they are.
		if (this.patternType.equals("1")){
			// Three outcomes: installed gives INSTALLED, an existing file at <download
			// dir><packageName>.apk gives FINISHED, and anything else gives NONE.
			if(AppLauncherUtils.isPackageInstalled(context, pattern.packageName)){
				this.state = DownloadState.INSTALLED;
			}else{
				String filePath = PatternHelper.getDownloadDirectory() + pattern.packageName + ".apk";
				File file = new File(filePath);
				if (file.exists()){
					this.state = DownloadState.FINISHED;
				}else{
					this.state = DownloadState.NONE;
				}
			}
			// Progress -1 keeps the title free of a percentage.
			updateState(this.state,-1);
		}
	}

	/**
	 * 启动下载服务
	 */
	private void bindDownloadService(){
		try {
			downloadService = new DownloadServiceClient(getApplicationContext());
			Intent intent = new Intent(getApplicationContext(), DownloadServerService.class);
			// BIND_AUTO_CREATE starts DownloadServerService if it is not running; any exception is
			// logged instead of stopping onCreate.
			bindService(intent, downloadService, Context.BIND_AUTO_CREATE);
		} catch (Exception e) {
			Logger.errorWithThrowable("OnlinePatternDetailActivity", "BindServices exception-->", e);
		}
	}
	
	void showEmptyView(PatternViewState state){
		// The old view is removed first, so the container holds one loading or error view at a
		// time.
		emptyViewContainer.removeAllViews();
		emptyViewContainer.setVisibility(View.VISIBLE);
		switch (state) {
			case RESULT_NO_DATA_VIEW:
				ViewFactory.createErrorView(getApplicationContext(), emptyViewContainer, 6);
				break;
			case EXTERNAL_STORAGE_INVALID:
				ViewFactory.createErrorView(getApplicationContext(), emptyViewContainer, 7);
				break;
			case NETWORK_UNAVAILABLE_VIEW:
				ViewFactory.createNetworkErrorView(getApplicationContext(), emptyViewContainer, new PatternDetailClickListener(this));
				break;
			case LOADING_DATA_INFO_VIEW:
				ViewFactory.createErrorView(this, emptyViewContainer, 1);
				break;
			// States without a case leave the cleared container visible and empty.
			default:
				break;
		}
	}
	
    private int getPreviewWidth(Context context) {
        int screenWidth = 100;
        int screenWidthSize = ScreenMetrics.getScreenSizeInches(context);
        int orientation = context.getResources().getConfiguration().orientation;
        // Size buckets in inches: below 6 gives 350 dp, 6 gives 400 dp, 7–8 gives 470 dp in
        // portrait (orientation 1) or 500 dp otherwise, and 9 or more gives 600 or 750 dp. An
        // 8-inch screen in landscape gets 500 dp, which is then converted to pixels.
        if (screenWidthSize < 6) {
            screenWidth = 350;
        } else if (screenWidthSize >= 6 && screenWidthSize < 7) {
        	screenWidth = 400;
        } else if (screenWidthSize >= 7 && screenWidthSize < 9 ) {
            if (orientation == 1)
                screenWidth = 470;
            else
                screenWidth = 500;
        } else if (screenWidthSize >= 9) {
            if (orientation == 1)
                screenWidth = 600;
            else
                screenWidth = 750;
        }
        return ScreenMetrics.dipToPx(context, screenWidth);
    }

    private int getPreviewHeight(Context context) {
        int screenHeight = 100;
        int screenWidthSize = ScreenMetrics.getScreenSizeInches(context);
        int orientation = context.getResources().getConfiguration().orientation;

        // Below 7 inches the height is 250 dp in any orientation. 7–8 inches gives 350 dp in
        // portrait or 330 dp otherwise, and 9 or more gives 400 or 500 dp. A 10-inch landscape
        // preview is therefore 750 × 500 dp.
        if (screenWidthSize < 6) {
            screenHeight = 250;
        } else if (screenWidthSize >= 6 && screenWidthSize < 7) {
        	screenHeight = 250;
        } else if (screenWidthSize >= 7 && screenWidthSize < 9) {
            if (orientation == 1)
                screenHeight = 350;
            else
                screenHeight = 330;
        } else if (screenWidthSize >= 9) {
            if (orientation == 1)
                screenHeight = 400;
            else
                screenHeight = 500;
        }

        return ScreenMetrics.dipToPx(context, screenHeight);
    }

    private void updateLayoutHeights(int orientation){
    	// The container height is set first, then the pager is laid out again and scrolled back to
    	// its current page.
    	adjustInfoHeight(orientation);
        imagePager.requestLayout();
        imagePager.scrollToCurrentPage();
        // Resizes the image inside each page, a RelativeLayout wrapping one ImageView as built by
        // addImageView, to the preview size for the current orientation.
        for (int i = 0; i < imagePager.getChildCount(); i++) {
			View childView = imagePager.getChildAt(i);
			if (childView != null && childView instanceof RelativeLayout) {
				View view = ((RelativeLayout)childView).getChildAt(0);
				if (view != null) {
					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
					lp.height = getPreviewHeight(this);
					lp.width = getPreviewWidth(this);
				}
			}
		}
    }

    final void updateState(DownloadState state,int progress) {
    	
    	// DOWNLOAD and CONTINUE both show the download label, and a title with the percentage when
    	// progress is not -1: title "Kids" with 45 gives "Kids(45%)".
    	switch (state) {
    	case DOWNLOAD:
    		String titleText = null;
    		if (progress != -1){
    			titleText = getPatternTitle() + "(" + String.valueOf(progress) + "%)";
    		}else{
    			titleText = getPatternTitle();
    		}
    		titleView.setText(titleText);
    		actionButton.setVisibility(View.VISIBLE);
    		if (state == DownloadState.DOWNLOAD){
    			actionButton.setText(R.string.theme_download);
    		}else if (state == DownloadState.CONTINUE){
    			actionButton.setText(R.string.theme_download);
    		}
    		statusIcon.setVisibility(View.GONE);
			break;
    	case CONTINUE:
    		String titleText1 = null;
    		if (progress != -1){
    			titleText1 = getPatternTitle() + "(" + String.valueOf(progress)
						+ "%)";
    		}else{
    			titleText1 = getPatternTitle();
    		}
    		titleView.setText(titleText1);
    		
    		actionButton.setVisibility(View.VISIBLE);
    		if (state == DownloadState.DOWNLOAD){
    			actionButton.setText(R.string.theme_download);
    		}else if (state == DownloadState.CONTINUE){
    			actionButton.setText(R.string.theme_download);
    		}
    		statusIcon.setVisibility(View.GONE);
    		break;
		case FINISHED:
			String titleText4 = getPatternTitle();
    		titleView.setText(titleText4);
    		statusIcon.setVisibility(View.GONE);
			// FINISHED relabels the button as install, which onClick routes to installLocalApk.
			actionButton.setText(R.string.pare_btnInstall);
			actionButton.setVisibility(View.VISIBLE);
			break;
		case FAILURE:
    	case CANCEL:
    	case PAUSE:
    	case NONE:
    		String titleText3 = null;
    		if (progress != -1){
    			titleText3 = getPatternTitle() + "(" + String.valueOf(progress)
						+ "%)";
    		}else{
    			titleText3 = getPatternTitle();
    		}
    		// FAILURE, CANCEL, PAUSE and NONE show the plain title and the pause label.
    		titleView.setText(getPatternTitle());
    		statusIcon.setVisibility(View.GONE);
    		actionButton.setVisibility(View.VISIBLE);
    		actionButton.setText(R.string.status_pause);
			break;
		case INSTALLED:
			
			titleView.setText(getPatternTitle());
			// INSTALLED shows the status icon, whose tap runs openPattern, and relabels the button
			// as open.
			statusIcon.setVisibility(View.VISIBLE);
			actionButton.setVisibility(View.VISIBLE);
			actionButton.setText(R.string.pare_btnOpen);
			
			break;
		default:
			break;
		}
    	// DOWNLOAD is never stored, so DOWNLOAD calls leave the stored state unchanged. Every
    	// other state becomes the one onClick acts on; startDownload sets PAUSE, so the next tap
    	// pauses.
    	if (state != DownloadState.DOWNLOAD){
    		this.state = state;	
    	}
	}
	
	
	// 动态添加展示图片
	void addImageView(Drawable imageDrawable) {
		// Each preview becomes a full-size page with a centered ImageView of preview size. The
		// drawable is set as its background, so it stretches to those bounds. Pages are appended
		// in arrival order.
		RelativeLayout.LayoutParams wrapParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		RelativeLayout relativeLayout = new RelativeLayout (getApplicationContext());
		relativeLayout.setLayoutParams(wrapParams);
		
		int screenWidth = getPreviewWidth(getApplicationContext());
		int screenHeight =  getPreviewHeight(getApplicationContext());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth,screenHeight);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		ImageView imageView = new ImageView(getApplicationContext());
		imageView.setLayoutParams(layoutParams);
		imageView.setBackgroundDrawable(imageDrawable);
		relativeLayout.addView(imageView);
		imagePager.addView(relativeLayout);
	}

	/**
	 * 调整结构尺寸高度
	 * 
	 * @param orientation
	 */
	private void adjustInfoHeight(int orientation) {
		// Portrait sets the image area to 150 dp and landscape to 100 dp; any other orientation
		// value leaves the height as it is.
		switch (orientation) {
		case Configuration.ORIENTATION_PORTRAIT: {
			int pageWidth = ScreenMetrics.dipToPx(getApplicationContext(),
					150.0f);
			RelativeLayout.LayoutParams itemPagerlp = (RelativeLayout.LayoutParams) imageContainer
					.getLayoutParams();
			itemPagerlp.height = pageWidth;

			break;
		}
		case Configuration.ORIENTATION_LANDSCAPE: {

			int pageWidth = ScreenMetrics.dipToPx(getApplicationContext(),
					100.0f);

			RelativeLayout.LayoutParams itemPagerlp = (RelativeLayout.LayoutParams) imageContainer
					.getLayoutParams();
			itemPagerlp.height = pageWidth;
			break;
		}
		}
	}

	/**
	 * 开始下载
	 */
	private void startDownload(){
		// Storage is checked before network here, the reverse of checkEnvironment.
		if (!TelephoneUtil.isExternalStorageMounted()){
			Toast.makeText(getApplicationContext(), R.string.sdcard_abnormal, Toast.LENGTH_SHORT).show();
		}else if(!TelephoneUtil.isNetworkAvailable(this)){
			Toast.makeText(getApplicationContext(), "网络异常，请检查网络是否可用...", Toast.LENGTH_SHORT).show();
		}else{
			String taskId = pattern.resId;
			downloadService.getTaskInfo(taskId);
			// Switching to PAUSE right away gives the button its pause label and makes the next
			// tap pause the task.
			updateState(DownloadState.PAUSE, -1);
			// The resId doubles as the task id, the same key that pauseDownload and resumeDownload
			// pass to the service.
			String downloadUrl = PatternProtocolController.buildPatternDownloadUrl(getApplicationContext(), pattern.resId);
			BaseDownloadInfo downloadInfo = new BaseDownloadInfo(taskId,DownloadFileType.FILE_PATTERN,downloadUrl);
			downloadInfo.title = pattern.title;
			// The saved path, <download dir><packageName>.apk, is the same file that refreshState
			// and installLocalApk look for.
			downloadInfo.fileName = pattern.packageName + ".apk";
			downloadInfo.savedDir = PatternHelper.getDownloadDirectory();
            Map<String,String> associationData = new HashMap<String,String>();
            // The package name and type text travel with the task as extra data.
            associationData.put("identification", pattern.packageName);
            associationData.put("type", this.patternType);
            downloadInfo.setAdditionInfo(associationData);
			downloadService.addTask(downloadInfo);
		}
	}
	
	/**
	 * 暂停下载
	 */
	private void pauseDownload(){
		if (downloadService != null){
			// Does nothing if the service client was never created.
			downloadService.pauseTask(pattern.resId);
		}
	}
	
	/**
	 * 继续下载
	 */
	private void resumeDownload(){
		if (downloadService != null){
			downloadService.startTask(pattern.resId);
		}
	}
	
	/**
	 * 启动已安装的皮肤
	 */
	private void installPattern(){
		// Builds a launch intent for the installed pattern's activity that answers the pattern
		// action, and hands it to startActivitySafely.
		Intent intent = PatternHelper.getLaunchIntent(OnlinePatternDetailActivity.this, pattern.packageName);
		ActivityUtils.startActivitySafely(OnlinePatternDetailActivity.this, intent);
	}
	
	/**
	 * 安装本地已经下载的APK
	 */
	private void installLocalApk(){
		if (pattern != null){
			// Only type "1" is handled; the confirmation dialog receives the downloaded file
			// through InstallApkClickListener.
			if (this.patternType.equals("1")){
				String filePath = PatternHelper.getDownloadDirectory() + pattern.packageName + ".apk";
				File file = new File(filePath);
				if (file.exists()){
					
					Context context = getApplicationContext();
			        Dialog dialog = ViewFactory.createSimpleDialog(this,
			                context.getText(R.string.install_pakage),
			                context.getString(R.string.app_install_inst_message,
			                		getPatternTitle()), new InstallApkClickListener(this, context, file));
			        dialog.show();
				}else{
					Toast.makeText(getApplicationContext(), "文件不存在，无法进行安装...", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-sizes the image area and preview pages for the new orientation.
        updateLayoutHeights(newConfig.orientation);
    }
	
    @Override
	public void onClick(View v) {
		// A tap on the content area closes the screen.
		if (v == contentLayout){
			this.finish();
		}else if (v == actionButton){
			long currentTime = System.currentTimeMillis();
			// Taps within 500 ms of the last accepted tap are refused, and only accepted taps move
			// lastClickTime. Taps at 1000, 1300 and 1600 ms: the one at 1300 is refused and the
			// one at 1600 is accepted, 600 ms after 1000.
			if (currentTime - lastClickTime < 500) {
				Toast.makeText(this, "请不要点击太频繁哦...", Toast.LENGTH_SHORT).show();
				return;
			}
			lastClickTime = currentTime; 
			// CANCEL and any unlisted state reach the default case and do nothing.
			switch (state) {
			case NONE:
			case DOWNLOAD:
				startDownload();
				break;
			case PAUSE:
				paused = true;
				pauseDownload();
				break;
			case CONTINUE:
			case FAILURE:
				paused = false;
				// Showing PAUSE before resuming makes the next tap pause again.
				updateState(DownloadState.PAUSE, -1);
				resumeDownload();
				break;
			case INSTALLED:
				updateState(DownloadState.INSTALLED, -1);
				installPattern();
				break;
			case FINISHED:
				updateState(DownloadState.FINISHED, -1);
				installLocalApk();
				break;
			default:
				break;
			}
		}else if (v == statusIcon){
			// The status icon is only visible in the INSTALLED state.
			openPattern();
		}
	}

    /**
     * 卸载本地皮肤
     */
	private void openPattern() {
		if (pattern != null){
			String packageName = pattern.packageName;
			// Uninstalls the package only for type "1" and only when it is installed.
			if(this.patternType.equals("1") && AppLauncherUtils.isPackageInstalled(this, packageName)){
				AppLauncherUtils.uninstallPackage(this, packageName);
			}
		}
	}
	
    private String getPatternTitle() {
    	// An empty title is returned before the details have loaded, so updateState can run early.
    	return pattern == null ? "":pattern.title;
    }
	
	/**
	 * 注册接收者广播
	 */
	private void registerReceivers(){
        downloadReceiver = new PatternDownloadStateReceiver(this);
        IntentFilter downloadReceiverFilter = new IntentFilter();
        // Receives download state broadcasts through a receiver built with this activity.
        downloadReceiverFilter.addAction("com.nd.android.pandahome.hd_APK_DOWNLOAD_STATE");
        registerReceiver(downloadReceiver, downloadReceiverFilter);
        packageReceiver = new PackageChangeReceiver(this);
        IntentFilter packageReceiverFilter = new IntentFilter();
        packageReceiverFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageReceiverFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package add and remove broadcasts carry package: URIs, so the filter needs this scheme
        // to match them.
        packageReceiverFilter.addDataScheme("package");
        registerReceiver(packageReceiver, packageReceiverFilter);
    }
	
	private void unregisterReceivers(){
		try {
			// Exceptions, such as unregistering a receiver that is not registered, are swallowed.
			unregisterReceiver(downloadReceiver);
			unregisterReceiver(packageReceiver);
		} catch (Exception e) {
		}
		
	}

	private void unbindDownloadService(){
		try {
			if (downloadService != null){
				unbindService(downloadService);
			}
		} catch (Exception e) {
			Logger.errorWithThrowable("OnlinePatternDetailActivity", "UnbindServices exception-->", e);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the service binding and both receivers that onCreate set up.
		unbindDownloadService();
		unregisterReceivers();
	}
	
}
