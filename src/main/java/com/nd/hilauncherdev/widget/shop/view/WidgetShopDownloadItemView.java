/*
 * List item view for a shop widget download that follows download-state broadcasts and switches
 * between an action button and a progress overlay. While attached to a window it holds a receiver
 * registered for the APK download state action. That receiver calls updateDownloadState, which
 * acts only when the view's holder tag is a shop WidgetItem whose identifier matches the
 * broadcast's identification. The state and progress extras then decide which child views are
 * visible and what the button and percentage show.
 */
package com.nd.hilauncherdev.widget.shop.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.drawer.item.PluginWidgetLoader;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.widget.shop.ShopBroadcasts;
import com.nd.hilauncherdev.widget.shop.data.WidgetItem;
import com.nd.android.pandahome.hd.R;

/**
 * 下载页Item View
 */
public class WidgetShopDownloadItemView extends LinearLayout {
	private Button actionButton;
	private ImageView iconView;
	/**
	 * Non-null only between attach and detach, and serves as the guard against registering twice.
	 */
	private BroadcastReceiver downloadReceiver;
	/**
	 * The constructor's context, used both to register the receiver and to report statistics.
	 */
	private Context context;
	private WidgetShopItemPercentView percentView;
	private LinearLayout statusContainer;
	private FrameLayout progressContainer;

	public WidgetShopDownloadItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Each instance initialises the statistics reporter with its own context before it can
		// report any event.
		StatisticsReporter.init(context);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The null check stops repeated attach calls from registering a second receiver.
		if (downloadReceiver == null) {
			downloadReceiver = new WidgetDownloadReceiver(this);
			IntentFilter statusFilter = new IntentFilter();
			statusFilter.addAction("com.nd.android.pandahome.hd_APK_DOWNLOAD_STATE");
			context.registerReceiver(downloadReceiver, statusFilter);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// This requires that attach registered the receiver first, because unregistering a
		// receiver that is not registered throws IllegalArgumentException.
		context.unregisterReceiver(downloadReceiver);
		// Clearing the field lets the next attach register a fresh receiver.
		downloadReceiver = null;
	}

	@Override
	protected void onFinishInflate() {
		// Children are looked up once after inflation, and updateDownloadState uses them without
		// null checks, so the layout must contain all of these ids.
		actionButton = (Button) findViewById(R.id.widget_download_btn);
		iconView = (ImageView) findViewById(R.id.widget_shop_download_pause);
		progressContainer = (FrameLayout) findViewById(R.id.widget_icon_alpha);
		percentView = (WidgetShopItemPercentView) findViewById(R.id.widget_shop_download_progress);
		statusContainer = (LinearLayout) findViewById(R.id.widget_shop_download_progress_linear);
	}

	final void updateDownloadState(Intent intent) {
		Object tag = getTag(R.id.common_view_holder);
		if (tag instanceof WidgetItem) {
			WidgetItem item = (WidgetItem) tag;
			String tempIdentification = intent.getStringExtra("identification");
			if (tempIdentification == null) {
				return;
			}
			// The comparison ignores case, so identification ABC matches identifier abc.
			if (tempIdentification.equalsIgnoreCase(item.getIdentifier())) {
				int progress = intent.getIntExtra("progress", 0);
				// A missing progress extra counts as 0, and a missing state extra counts as 6,
				// which no branch below handles, so such a broadcast changes nothing.
				int state = intent.getIntExtra("state", 6);

				// Both conditions are needed, so state 3 with progress below 100 matches no branch
				// at all.
				if (progress == 100 && state == 3) {
					// 下载完毕, 显示安装
					StatisticsReporter.reportEvent(context,
							5000203, item
									.getName());
					progressContainer.setVisibility(View.GONE);
					actionButton.setVisibility(View.VISIBLE);
					actionButton.setText(R.string.widget_shop_install);
					// The install broadcast goes out only when plugin info can be read from the
					// widget apk directory plus the identifier plus .apk.
					if (PluginWidgetLoader.getPluginInfo(ThemeStorage.WIDGET_APK_DIR
							+ item.getIdentifier() + ".apk") != null) {
						ShopBroadcasts.sendInstallBroadcast(context, item.getIdentifier());
					}
				}
				// Each branch tests a different state value, so at most one of these blocks runs
				// for a broadcast.
				if (state == 0) {
					actionButton.setVisibility(View.GONE);
					progressContainer.setVisibility(View.VISIBLE);
					statusContainer.setVisibility(View.VISIBLE);
					iconView.setVisibility(View.GONE);
					// In state 0 a progress of exactly 100 is drawn as 0, so progress 100 shows 0%
					// while 99 shows 99%.
					if (progress == 100) {
						percentView.setProgress(0);
					} else {
						percentView.setProgress(progress);
					}
				}

				// State 1 keeps the overlay but hides the percentage row and shows the icon in its
				// place.
				if (state == 1) {
					progressContainer.setVisibility(View.VISIBLE);
					statusContainer.setVisibility(View.GONE);
					iconView.setVisibility(View.VISIBLE);
				}
				// State 4 lays out the views like state 0 but passes progress through unchanged,
				// 100 included.
				if (state == 4){
					actionButton.setVisibility(View.GONE);
					progressContainer.setVisibility(View.VISIBLE);
					statusContainer.setVisibility(View.VISIBLE);
					iconView.setVisibility(View.GONE);
					percentView.setProgress(progress);
				}

				// State 2 removes the overlay and brings back the button with the download label.
				if (state == 2) {
					progressContainer.setVisibility(View.GONE);
					actionButton.setVisibility(View.VISIBLE);
					actionButton.setText(R.string.widget_shop_download);
				}
			}
		}
	}
}
