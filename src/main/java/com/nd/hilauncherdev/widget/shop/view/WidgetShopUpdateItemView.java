/*
 * List item view for updating an installed widget, driven by the same download-state broadcasts as
 * the download page item. Its holder tag is a drawer WidgetItem matched by package name. In the
 * completion case it reports the widget's summary and sends an install broadcast for the package's
 * apk, and every path that shows the button sets the update label. The receiver is registered on
 * attach and released on detach through unregisterSafely.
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
import com.nd.hilauncherdev.drawer.item.WidgetItem;
import com.nd.hilauncherdev.drawer.item.PluginWidgetLoader;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.widget.shop.ShopBroadcasts;
import com.nd.android.pandahome.hd.R;

/**
 * 更新页Item View
 */
public class WidgetShopUpdateItemView extends LinearLayout {
	/**
	 * Non-null only while attached, and guards against a second registration.
	 */
	private BroadcastReceiver downloadReceiver;
	private Button actionButton;
	private ImageView iconView;
	/**
	 * The constructor's context, used for receiver registration, statistics and the install
	 * broadcast.
	 */
	private Context context;
	private WidgetShopItemPercentView percentView;
	private LinearLayout statusContainer;
	private FrameLayout progressContainer;

	public WidgetShopUpdateItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Statistics are initialised for each instance before any event is reported from it.
		StatisticsReporter.init(context);
	}

	/**
	 * Null is a no-op, and any exception from unregistering is swallowed, such as the
	 * IllegalArgumentException for a receiver that is not registered, so detach does not fail
	 * here.
	 */
	private void unregisterSafely(BroadcastReceiver receiver) {
		if (receiver == null) {
			return;
		}
		try {
			context.unregisterReceiver(receiver);
		} catch (Exception ignored) {

		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Repeated attach calls reuse the existing registration instead of adding another
		// receiver.
		if (downloadReceiver == null) {
			downloadReceiver = new WidgetUpdateReceiver(this);
			IntentFilter statusFilter = new IntentFilter();
			statusFilter.addAction("com.nd.android.pandahome.hd_APK_DOWNLOAD_STATE");
			context.registerReceiver(downloadReceiver, statusFilter);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		unregisterSafely(downloadReceiver);
		// Clearing the field lets the next attach register a new receiver.
		downloadReceiver = null;
	}

	@Override
	protected void onFinishInflate() {
		// The child views are found once after inflation and used later without null checks, so
		// the layout must define these ids.
		actionButton = (Button) findViewById(R.id.widget_update_percent);
		iconView = (ImageView) findViewById(R.id.Installed_widget_udpate_pause);
		progressContainer = (FrameLayout) findViewById(R.id.Installed_widget_icon_alpha);
		percentView = (WidgetShopItemPercentView) findViewById(R.id.Installed_widget_update_progress);
		statusContainer = (LinearLayout) findViewById(R.id.Installed_widget_update_progress_linear);
	}

	/**
	 * Only reacts when the tag is a WidgetItem and the broadcast's identification matches
	 * its package name, ignoring case.
	 */
	void handleDownloadState(Intent intent) {
		Object tag = getTag(R.id.common_view_holder);
		if (tag instanceof WidgetItem) {
			WidgetItem item = (WidgetItem) tag;
			// A broadcast with no identification is ignored before any view is touched.
			String tempIdentification = intent.getStringExtra("identification");
			if (tempIdentification == null) {
				return;
			}
			if (tempIdentification.equalsIgnoreCase(item.getPackageName())) {
				int progress = intent.getIntExtra("progress", 0);
				// An absent state extra becomes 6, which no branch handles, and an absent progress
				// becomes 0.
				int state = intent.getIntExtra("state", 6);

				// Both tests must hold, so state 3 at 99 progress leaves the views unchanged.
				if (progress == 100 && state == 3) {
					// 下载完毕, 显示安装
					StatisticsReporter.reportEvent(context,
							5000203, item
									.getSummary());
					progressContainer.setVisibility(View.GONE);
					actionButton.setVisibility(View.VISIBLE);
					actionButton.setText(R.string.widget_shop_update);
					// The apk path is the widget apk directory plus the package name plus .apk,
					// and the broadcast is sent only when plugin info can be read from that file.
					if (PluginWidgetLoader.getPluginInfo(ThemeStorage.WIDGET_APK_DIR
							+ item.getPackageName() + ".apk") != null) {
						ShopBroadcasts.sendInstallBroadcast(context, item.getPackageName());
					}
				}
				if (state == 0) {
					actionButton.setVisibility(View.GONE);
					progressContainer.setVisibility(View.VISIBLE);
					statusContainer.setVisibility(View.VISIBLE);
					iconView.setVisibility(View.GONE);
					// A progress of 100 in state 0 is drawn as 0%, while any other value is drawn
					// as given.
					if (progress == 100) {
						percentView.setProgress(0);
					} else {
						percentView.setProgress(progress);
					}
				}
				// State 4 matches the state 0 layout but shows progress unchanged, 100 included.
				if (state == 4){
					actionButton.setVisibility(View.GONE);
					progressContainer.setVisibility(View.VISIBLE);
					statusContainer.setVisibility(View.VISIBLE);
					iconView.setVisibility(View.GONE);
					percentView.setProgress(progress);
				}

				// State 1 keeps the overlay and shows the icon instead of the percentage row.
				if (state == 1) {
					progressContainer.setVisibility(View.VISIBLE);
					statusContainer.setVisibility(View.GONE);
					iconView.setVisibility(View.VISIBLE);
				}

				//下载暂停
				if (state == 2) {
					// Unlike the download item, this puts back the update label rather than the
					// download label.
					progressContainer.setVisibility(View.GONE);
					actionButton.setVisibility(View.VISIBLE);
					actionButton.setText(R.string.widget_shop_update);
				}
			}
		}
	}
}
