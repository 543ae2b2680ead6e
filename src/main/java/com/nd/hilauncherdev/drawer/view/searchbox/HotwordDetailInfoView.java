/*
 * Shows one app's details (title, size, download count) with an action button whose label follows
 * the app's download state, and handles taps on the action buttons. bind resets the views, shows a
 * loading dialog, schedules a refresh on HotwordDetailHandler and sets the button from the item's
 * state. While the view is attached, it registers a DetailDownloadReceiver for download-state
 * broadcasts and binds DownloadServerService; detaching undoes both. The receiver and background
 * runnables get this view and drive updateState; close cancels the refresh and tells the dismiss
 * callback. onFinishInflate creates the handler and dialog, so it must run before bind or close.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import com.nd.android.pandahome.hd.R;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hilauncherdev.appmarket.AppMarketItem;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.AsyncImageLoader;
import com.nd.hilauncherdev.kitset.util.ApkInstaller;
import com.nd.hilauncherdev.kitset.util.AppLauncherUtils;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServerService;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceClient;

import java.io.File;

public class HotwordDetailInfoView extends LinearLayout implements View.OnClickListener {
    
    ImageView iconView;
    TextView titleView;
    TextView sizeView;
    TextView downloadCountView;
    TextView extraView;
    private ProgressBar progressBar;
    private TextView actionView;
    private ImageView closeView;
    private TextView secondaryButton, tertiaryButton;
    private LinearLayout buttonLayout;
    
    /**
     * Item currently shown; set by bind and read by updateState and onClick, so both need bind to
     * have run first.
     */
    AppMarketItem appItem;
    /**
     * Created once and reused across attach cycles; unregisterReceiver leaves it set.
     */
    private DetailDownloadReceiver receiver;
    DownloadServiceClient serviceClient;
    ProgressDialog progressDialog;
    HotwordDetailHandler handler;

    DetailActionListener actionListener;

    DismissListener dismissCallback;

    AppMarketItem detail;

    Context context;
    
    public HotwordDetailInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * An installed package overrides the state, and the label becomes launch. Otherwise the codes
     * are 0 downloading, 1 paused, 2 installing, 3 ready to launch and 4 waiting; other codes
     * leave the views unchanged.
     */
    final void updateState(int state, int progress) {
        if (TextUtils.isEmpty(appItem.getPackageName()) == false && AppLauncherUtils.isPackageInstalled(context, appItem.getPackageName())) {
            actionView.setText(R.string.app_download_launch);            
        } else {
            Resources resources = context.getResources();
            switch (state) {
                // Only this state writes progress back to the item, so a later paused label shows
                // the last value received. Example: state 0 with progress 45 shows the bar at 45
                // and a label formatted with 45.
                case 0:
                    if (progressBar.getVisibility() != View.VISIBLE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    appItem.setProgress(progress);
                    progressBar.setProgress(progress);
                    actionView.setText(resources.getString(R.string.app_market_item_btn_state_downloading, progress));
                    break;
                case 1:
                    // Shows the progress stored on the item, not the progress argument.
                    actionView.setText(resources.getString(R.string.app_market_item_btn_state_resume_download, appItem.getProgress()));
                    break;
                case 2:
                    progressBar.setVisibility(View.GONE);
                    actionView.setText(resources.getString(R.string.app_market_item_btn_state_installing));
                    break;
                case 3:
                    actionView.setText(resources.getString(R.string.app_market_item_btn_state_launch));
                    break;
                case 4:
                    actionView.setText(resources.getString(R.string.app_market_item_btn_state_wait_download));
                    break;
                default:
                    break;
            }
        }
    }
    
    /**
     * Restores the default labels, hides the progress bar and the secondary button row, and clears
     * the button tags and extra text, so nothing from the previous item carries over into bind.
     */
    private void resetViews() {
        progressBar.setProgress(0);
        progressBar.setVisibility(View.GONE);
        actionView.setText(context.getString(R.string.app_download_download));
        secondaryButton.setText(context.getString(R.string.query_search_app_info));
        actionView.setVisibility(View.VISIBLE);
        buttonLayout.setVisibility(View.GONE);
        actionView.setTag(null);
        secondaryButton.setTag(null);
        extraView.setText("");
    }
    
    /**
     * Binds at most once per attach; serviceClient stays non-null until unbinding, and failures are
     * only logged.
     */
    private void bindDownloadService() {
        if (serviceClient == null) {
            try {
                serviceClient = new DownloadServiceClient(context);
                context
                        .bindService(new Intent(context, DownloadServerService.class),
                                serviceClient, Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Stops the service as well as unbinding from it; serviceClient is cleared, so a later
     * attach binds again.
     */
    private void unbindDownloadService() {
        if (serviceClient != null) {
            try {
                context.unbindService(serviceClient);
                context.stopService(new Intent(context, DownloadServerService.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
            serviceClient = null;
        }
    }
    
    /**
     * Listens only for the download-state action given in the filter. Errors are printed and
     * swallowed, so a failed registration leaves the view without state updates.
     */
    private void registerReceiver() {
        try {
            if (receiver == null) {
                receiver = new DetailDownloadReceiver(this);
            }
            IntentFilter filter = new IntentFilter(
                    "com.nd.android.pandahome.hd_APK_DOWNLOAD_STATE");
            context.registerReceiver(receiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * The null check only covers the case where registerReceiver never created the receiver.
     * Errors are printed and ignored.
     */
    private void unregisterReceiver() {
        try {
            if (receiver != null) {
                context.unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onActionDone() {
        if (actionListener != null) {
            actionListener.onAction();
        }
    }

    /**
     * 绑定
     * */
    public void bind(AppMarketItem item) {
        // Views are reset before the new item is stored, so the state set by updateState below is
        // not overwritten.
        resetViews();
        appItem = item;
        // The dialog stays up until close hides it or it is dismissed, and its dismiss listener is
        // a DetailCloseClickListener on this view.
        progressDialog.show();
        handler.scheduleRefresh();
        // Uses the state and progress the item already carries; later changes arrive through
        // updateState from outside this method.
        updateState(item.getState(), item.getProgress());
        titleView.setText(appItem.getTitle());
        sizeView.setText(context.getString(R.string.app_market_detail_size) + appItem.getSizeText());
        downloadCountView.setText(context.getString(R.string.app_market_detail_download_count) + appItem.getDownloadCountText());


    }
    
    public void setActionListener(DetailActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setDismissCallback(DismissListener dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    /**
     * Stops a pending detail load and asks the host to close this view.
     */
    public void close() {
        handler.cancelRefresh();
        progressDialog.hide();
        if (dismissCallback != null) {
            dismissCallback.onDismiss();
        }
    }
    
	/**
	 * Registration and binding here are paired with unregistering and unbinding in
	 * onDetachedFromWindow, so each attach cycle sets up one receiver and one service connection.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		registerReceiver();
		bindDownloadService();
	}

	/**
	 * The action button and both secondary buttons share this handler, so all three act the same
	 * way based on the item's state. An installed package is launched first, whatever the state,
	 * and then reported through onActionDone.
	 */
	@Override
    public void onClick(View view) {
        if (TextUtils.isEmpty(appItem.getPackageName()) == false && AppLauncherUtils.isPackageInstalled(context, appItem.getPackageName())) {
            AppLauncherUtils.launchInstalledPackage(context, appItem.getPackageName());
            onActionDone();
        } else {
            int state = appItem.getState();
            Resources resources = context.getResources();
            switch (state) {
                // These states (not started, paused, installing, or code -1 or 6) move to waiting
                // (4). A missing local icon path is filled from the image loader's cache path for
                // the icon URL, and DetailAppInfoRunnable runs in the background.
                case -1:
                case 1:
                case 2:
                case 6:
                    if (TextUtils.isEmpty(appItem.getLocalIconPath()))
                        appItem.setLocalIconPath(AsyncImageLoader.getInstance().getCachePath(appItem.getIconUrl()));
                    actionView.setText(resources.getString(R.string.app_market_item_btn_state_wait_download));
                    appItem.setState(4);
                    ThreadUtils.executeInBackground(new DetailAppInfoRunnable(this));
                    break;
                // A tap while downloading marks the item paused (1), labels it with the stored
                // progress and runs DetailVersionRunnable in the background.
                case 0:
                    appItem.setState(1);
                    actionView.setText(resources.getString(
                            R.string.app_market_item_btn_state_resume_download,
                            appItem.getProgress()));
                    ThreadUtils.executeInBackground(new DetailVersionRunnable(this));
                    break;
                // For a ready item, an installed package is launched. Otherwise the local file, if
                // a path is set, may be passed to the system installer, depending on
                // ApkInstaller's download check.
                case 3:
                    appItem.setState(3);
                    actionView
                            .setText(resources
                                    .getString(R.string.app_market_item_btn_state_launch));
                    if (appItem != null) {
                        String appPkg = appItem.getPackageName();
                        String filePath = appItem.getLocalPath();
                        if (TextUtils.isEmpty(appPkg) == false) {
                            if (AppLauncherUtils.isPackageInstalled(context, appPkg)) {
                                AppLauncherUtils.launchInstalledPackage(context, appPkg);
                            } else if (!ApkInstaller.isDownloadFinished(context, appPkg)) {
                                if (TextUtils.isEmpty(filePath) == false) {
                                    ApkInstaller.installApkWithSystemInstaller(context, new File(filePath));
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Calling super first and then releasing mirrors onAttachedToWindow; unbinding also stops the
     * service.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterReceiver();
        unbindDownloadService();
    }

    /**
     * Every id looked up here must exist in the layout. The later fields are only used after this
     * method runs.
     */
    @Override
    protected void onFinishInflate() {
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        titleView = (TextView) findViewById(R.id.title);
        sizeView = (TextView) findViewById(R.id.size);
        downloadCountView = (TextView) findViewById(R.id.download_count);
        extraView = (TextView) findViewById(R.id.extra);

        iconView = (ImageView) findViewById(R.id.icon);
        
        actionView = (TextView) findViewById(R.id.action1);
        actionView.setOnClickListener(this);

        closeView = (ImageView) findViewById(R.id.close);
        closeView.setOnClickListener(new DetailCloseClickListener(this));
        
        buttonLayout = (LinearLayout) findViewById(R.id.button2);
        
        secondaryButton = (TextView) findViewById(R.id.action2);
        secondaryButton.setOnClickListener(this);
        tertiaryButton = (TextView) findViewById(R.id.action3);
        tertiaryButton.setOnClickListener(this);


        // The handler gets this view twice, and bind and close rely on it being created here.
        handler = new HotwordDetailHandler(this, this);

        // Built from the view's context, which therefore needs to be able to host a dialog.
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(context.getResources().getString(R.string.loading_words));
        progressDialog.setOnDismissListener(new DetailCloseClickListener(this));

        super.onFinishInflate();
    }
}
