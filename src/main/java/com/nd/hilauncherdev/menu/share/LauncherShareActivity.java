/*
 * Runs the launcher screenshot-sharing screen. onCreate shows a waiting dialog, registers
 * ScreenshotReceiver and broadcasts a screenshot request; the reply reaches onNewIntent, which
 * dismisses the dialog and loads cell layouts into the thumbnail slider. Each of the two buttons
 * shows the progress dialog and hands a task to ThreadUtils.runInBackground. Both tasks call
 * generateScreenshots and report through messageHandler, or, on the save-button path, through
 * PrepareShareRunnable and ShareIntentRunnable, which open a share chooser. The visible dialog
 * signals that an operation is still wanted, and onDestroy deletes the share and temp directories.
 */
package com.nd.hilauncherdev.menu.share;

import com.nd.android.pandahome.hd.R;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.ToastNotifier;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.menu.share.paths.LauncherShareDrawer;
import com.nd.hilauncherdev.menu.share.paths.LauncherShareTool;
import com.nd.hilauncherdev.menu.share.paths.ShareConfig;
import com.nd.hilauncherdev.menu.share.view.LauncherThumSlidingView;

import java.util.List;

/**
 * 桌面截屏分享入口
 * 
 */
public class LauncherShareActivity extends Activity implements View.OnClickListener{

    Context context;
    
    private View saveButton;
    private View shareButton;
    private LauncherThumSlidingView thumbSlider;
    private HeaderView headerView;
    
    private ScreenshotReceiver screenShotReceiver;
    ProgressDialog progressDialog;

    /**
     * Set only by generateScreenshots(true); ShareIntentRunnable reads it for the shared stream.
     */
    String picturePath = null;
    List filePaths;
    
    /**
     * While true, CancelFinishListener finishes the activity when the progress dialog is
     * cancelled.
     */
    boolean finishOnCancel;
    Handler messageHandler;
    
    private final int requestSave = 1;
    private final int requestShare = 2;
    private final int requestAll = 4;
    
    public LauncherShareActivity(){
        finishOnCancel = true;
        // Android builds activities on the main thread, so this handler uses the main looper and
        // background tasks can post UI work to it.
        messageHandler = new ShareHandler(this);
    }
    
    private boolean hasSelectedScreens(){
        return thumbSlider.getSelectedScreens().length > 0;
    }
    
    /**
     * Called from the background tasks. With saved true it also calls downloadBackground and
     * saveSharePicture, and succeeds only for a non-empty picturePath. With saved false, any
     * non-null list from createSharePictures counts as success. A null drawer or list returns
     * false.
     */
    final boolean generateScreenshots(boolean saved){
        boolean succeeded = false;
        final Integer[] screenIds = thumbSlider.getSelectedScreens();
        // One selected id gives ShareDrawerBattery, three give ShareDrawerGrid, zero give null;
        // the screen count is the static set in onCreate.
        LauncherShareDrawer shareTask = ShareConfig.createShareTask(context, ShareConfig.screenCount, saved, screenIds);
        if(shareTask != null){
            filePaths = shareTask.createSharePictures(saved);
            if(filePaths != null){
                if(saved){
                    LauncherShareTool.downloadBackground();
                    picturePath = shareTask.saveSharePicture();
                    shareTask.release();
                    if(!StringUtils.isEmpty(picturePath)){
                        succeeded = true;
                    }
                }else{
                    shareTask.release();
                    succeeded = true;
                }
            }
        }
        return succeeded;
    }
    
    final void launchShareChooser(){
        // A dialog the user has cancelled is no longer showing, so no chooser starts;
        // ShareIntentRunnable checks again on the main thread.
        if(progressDialog.isShowing()){
            ThreadUtils.runInBackground(new PrepareShareRunnable(this));
        }
    }
    
    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // The back-button id skips both checks; storage is tested first, so with no storage and no
        // selection only the storage toast appears.
        if(v.getId() != R.id.share_back_button && !TelephoneUtil.isExternalStorageMounted()){
            ToastNotifier.showToast(this, R.string.share_please_insert_sdcard);
            return;
        }
        if(v.getId() != R.id.share_back_button && !hasSelectedScreens()){
            ToastNotifier.showToast(this, R.string.share_please_choose_page);
            return;
        }
        switch (v.getId()) {
        case R.id.share_save_button:
            // save
            progressDialog.setMessage(context.getString(R.string.share_picture_saving));
            // Shown before the task starts because launchShareChooser and ShareIntentRunnable
            // treat a hidden dialog as a cancelled request.
            progressDialog.show();
            ThreadUtils.runInBackground(new SaveScreenshotsTask(this));
            StatisticsReporter.submitEvent(this, 1040502);
            break;
        case R.id.share_share_button:
            // share
            progressDialog.setMessage(context.getString(R.string.share_picture_saving));
            progressDialog.show();
            ThreadUtils.runInBackground(new ShareScreenshotsTask(this));
            StatisticsReporter.submitEvent(this, 1040503);
            break;
        default:
            break;
        }
    }
    
    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_share_activity);
        context = this;
        
        saveButton = findViewById(R.id.share_save_button);
        shareButton = findViewById(R.id.share_share_button);
        thumbSlider = (LauncherThumSlidingView)findViewById(R.id.share_thumb_sliding_view);
        headerView = (HeaderView) findViewById(R.id.share_header_view);
        
        saveButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        
        headerView.setTitle(getString(R.string.share_screen_title));
        headerView.setBackClickListener(new FinishClickListener(this));
        
        Intent intent = getIntent();
        // Extras the launcher omits default to scrolling true, screen count 0 and position 2; the
        // last two go into ShareConfig statics.
        boolean scrolling = intent.getBooleanExtra("extra_is_wallpaper_scrolling", true);
        ShareConfig.screenCount = intent.getIntExtra("extra_screen_count", 0);
        ShareConfig.defaultScreenPosition = intent.getIntExtra("extra_default_screen_position", 2);
        thumbSlider.setWallpaperScrolling(scrolling);
        thumbSlider.setContext(context);
        
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.share_please_later));
        progressDialog.setOnCancelListener(new CancelFinishListener(this));
        // Not cancelable at first; EnableCancelRunnable or onNewIntent lifts this.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        
        screenShotReceiver = new ScreenshotReceiver(this);
        IntentFilter intentFilter = new IntentFilter("broadcast_screen_shot_end");
        // Registered before the request is broadcast, so the reply cannot arrive unheard.
        registerReceiver(screenShotReceiver, intentFilter);
        Intent screenShotIntent = new Intent("broadcast_reqeust_screen_shot");
        sendBroadcast(screenShotIntent);
        
        new Handler().postDelayed(new EnableCancelRunnable(this), 6000);
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        // Undoes the registration from onCreate, then deletes the ShareConfig temp and share
        // directories with their contents.
        unregisterReceiver(screenShotReceiver);
        FileUtil.deleteDirectory(ShareConfig.tempDir);
        FileUtil.deleteDirectory(ShareConfig.shareDir);
        super.onDestroy();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onPause()
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onNewIntent(android.content.Intent)
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // ScreenshotReceiver calls this with the reply broadcast; cancelable stays true, so later
        // save and share dialogs can be cancelled too.
        progressDialog.setCancelable(true);
        progressDialog.dismiss();
        try {
            // A missing or false flag counts as failure: error toast, then finish.
            if(intent.getBooleanExtra("extra_cell_layout_save_flag", false)){
                thumbSlider.saveCellLayouts();
            }else{
                ToastNotifier.showToast(this, R.string.share_screen_get_screen_error);
                finish();
            }
        } catch (Exception e) {
            Log.w("com.nd.hilauncherdev", "save screen picture failed!", e);
            ToastNotifier.showToast(this, R.string.share_screen_get_screen_error);
            finish();
        }
        // Reached even after finish(); from here on a cancel only dismisses the dialog.
        finishOnCancel = false;
    }
    
}
