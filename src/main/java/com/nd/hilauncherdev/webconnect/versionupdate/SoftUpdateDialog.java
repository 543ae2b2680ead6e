/*
 * Update prompt shown as an activity, opened by UpdateChecker either directly or from its
 * notification. With a "soft_url" extra it shows the current and new versions and offers one way
 * to get the APK: a direct download through DownloadStarter when ThemeStorage enables it,
 * otherwise the market page for this package. Without that extra it shows only the readme text and
 * a cancel button. Every button finishes the activity.
 */
package com.nd.hilauncherdev.webconnect.versionupdate;

import com.nd.android.pandahome.hd.R;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.kitset.util.AboutUtils;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;

/**
 * 软件更新弹出窗口
 */
public class SoftUpdateDialog extends Activity implements View.OnClickListener {
	
	/**
	 * Set from the "soft_url" extra and read by DownloadStarter on its worker thread. It stays
	 * null in readme mode, where the download button is hidden.
	 */
	String downloadUrl = null;

	/**
	 * 启动下载
	 */
    private void startApkDownload(Context context) {
		// DownloadStarter runs off the main thread and calls back showMessage() when the URL
		// yields no file name.
		ThreadUtils.executeInBackground(new DownloadStarter(this, context));
    }
    
    public void showMessage() {
		// called from the download starter's worker thread
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(SoftUpdateDialog.this, R.string.download_log_download_url_invalid,
						Toast.LENGTH_SHORT).show();
			}
		});
	}
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.soft_version_update_dialog_apk_download_btn: // 直接下载
				startApkDownload(this);
				finish();
				break;
	
			case R.id.soft_version_update_dialog_loadfrom_market_btn: // 从市场下载
				// Points the store at this app's own package name.
				String url = "market://details?id=" + getPackageName();
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				ActivityUtils.startActivitySafely(this, i);
				finish();
				break;
	
			case R.id.soft_version_update_dialog_cancel_btn: // 取消
				finish();
				break;
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.soft_version_update_dialog);

		// 屏幕适配
		ViewGroup updateDialog = (ViewGroup)findViewById(R.id.soft_version_update_dialog);
		int width = (int) (ScreenMetrics.getScreenWidth(this) * 0.9F);
		int height = 0;
		// The box side is 90% of the shorter screen edge: the height in landscape, the width in
		// portrait. For example, an 800x1280 portrait screen gives (int)(800*0.9F)=720, which is
		// used for both layout dimensions.
		if (ScreenMetrics.isLandscape(this)) {
			height = (int) (ScreenMetrics.getScreenHeight(this) * 0.9F);
		} else {
			height = (int) (ScreenMetrics.getScreenWidth(this) * 0.9F);
		}

		updateDialog.setLayoutParams(new FrameLayout.LayoutParams(height, height));

		Bundle b = getIntent().getExtras();
		TextView titleText = ((TextView) findViewById(R.id.soft_version_update_dialog_title_text));
		TextView messageText = (TextView) findViewById(R.id.soft_version_update_dialog_message_text);

		if (b != null && b.containsKey("title")) {
			String title = b.getString("title");
			if (!StringUtils.isEmpty(title)) {
				titleText.setText(title);
			}
		}

		if (b != null && b.containsKey("soft_url")) {
			// The direct-download flag decides which of the two download buttons is shown; the
			// other is hidden, and only the visible one gets this listener.
			if(!ThemeStorage.isDirectDownloadEnabled()) {
				findViewById(R.id.soft_version_update_dialog_apk_download_btn).setVisibility(View.GONE);
				findViewById(R.id.soft_version_update_dialog_loadfrom_market_btn).setOnClickListener(this);	
			} else {
				findViewById(R.id.soft_version_update_dialog_loadfrom_market_btn).setVisibility(View.GONE);
				findViewById(R.id.soft_version_update_dialog_apk_download_btn).setOnClickListener(this);	
			}
            findViewById(R.id.soft_version_update_dialog_cancel_btn).setOnClickListener(this);

            String nowVersion = TelephoneUtil.getVersionName(this, getPackageName());
            String newVersion = b.getString("new_version");
            String content = b.getString("content");
            // Release notes are appended only when direct download is enabled. A missing "content"
            // extra also becomes empty, so the message never ends in "null".
            if (content == null || !ThemeStorage.isDirectDownloadEnabled()) {
                content = "";
            }
            downloadUrl = b.getString("soft_url");
            messageText.setText(this.getString(R.string.soft_update_version_message, nowVersion, newVersion)+content);

            // Removes the notification UpdateChecker posted under the same id, R.string.app_name,
            // once the prompt is open.
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            nm.cancel(R.string.app_name);

            ActivityUtils.initActivity(this);
        }
        else {
        	// Readme mode: both download buttons are hidden and only cancel stays active.
        	findViewById(R.id.soft_version_update_dialog_apk_download_btn).setVisibility(View.GONE);
        	findViewById(R.id.soft_version_update_dialog_loadfrom_market_btn).setVisibility(View.GONE);
        	findViewById(R.id.soft_version_update_dialog_cancel_btn).setOnClickListener(this);
        	messageText.setText(AboutUtils.loadReadme(this));
		}
	}
}
