/*
 * Shows, in a dialog-sized window, the app items passed in the launching intent under "amiList",
 * with a confirm button and a "don't show again" checkbox. Confirming with the box ticked turns
 * the alert off through setAlertThemeAppDown before the activity finishes. The container's size
 * depends on screen class: large screens fill the screen less 20dp each way, and other screens get
 * a 300dp width and a height picked from the grid's row count. onDestroy releases the softs view
 * only when it reports loaded.
 */
package com.nd.hilauncherdev.shop.shop3.appsoft;

import com.nd.android.pandahome.hd.R;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV3LauncherExAPI;

import java.util.ArrayList;

/**
 * 以对话框形式展示传入的应用列表，可勾选不再提示
 * 
 */
public class ThemeAppDownActivity extends Activity implements View.OnClickListener {
	private ViewGroup container;
	private TextView titleView;
	private Button confirmButton;
	private CheckBox dontShowCheck;
	private ThemeAppSoftsView softsView;

	@Override
	public void onClick(View v) {
		// Only the confirm button is handled; clicks from any other view routed here are ignored.
		if (confirmButton == v) {
			if (dontShowCheck.isChecked()) {
				ThemeShopV3LauncherExAPI.setAlertThemeAppDown(this, false);
			}
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.theme_app_down_layout);

		this.container = (ViewGroup) findViewById(R.id.container);
		this.titleView = (TextView) findViewById(R.id.title);
		this.confirmButton = (Button) findViewById(R.id.confirm);
		this.dontShowCheck = (CheckBox) findViewById(R.id.dont_show_check);
		this.softsView = (ThemeAppSoftsView) findViewById(R.id.softs_view);

		confirmButton.setOnClickListener(this);

		// Unchecked cast of the serializable extra; the result is null when the intent carries no
		// "amiList".
		ArrayList amiList = (ArrayList) getIntent().getSerializableExtra(
				"amiList");

		// findViewById returns null if the layout has no softs_view, in which case the list is
		// neither shown nor hidden.
		if (softsView != null) {
			if (amiList != null && amiList.size() > 0) {
				softsView.setVisibility(View.VISIBLE);
				// After the items are set, the shared grid layout gets a different title and loses
				// its delete button.
				softsView.setSofts(amiList);
				((TextView)softsView.findViewById(R.id.softs_title)).setText(R.string.download_reging_app_recommendations); 
				softsView.findViewById(R.id.del_recommendation_button).setVisibility(View.GONE);
			} else {
				softsView.setVisibility(View.GONE);
			}

		}

		int width;
		int height;
		if (ScreenMetrics.getInstance().isLargeScreen()) {
			width = ScreenMetrics.getScreenWidth(ThemeAppDownActivity.this);
			height = ScreenMetrics.getScreenHeight(this);

			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					width - ScreenMetrics.dipToPx(this, 20.0F), height
							- ScreenMetrics.dipToPx(this, 20.0F));
			container.setLayoutParams(lp);
		} else {
			width = ScreenMetrics.dipToPxInt(ThemeAppDownActivity.this, 300);
			// Rows in the two-column grid, rounded up: 3 items give 1 + 1 = 2 rows and pick 445dp;
			// 1 or 2 items give 1 row and a null list gives 0, both picking 330dp.
			int r = amiList == null ? 0 : amiList.size() / 2 + (amiList.size() % 2 != 0 ? 1 : 0);
			if (r >= 2) {
				height = ScreenMetrics.dipToPxInt(this, 445);
			} else {
				height = ScreenMetrics.dipToPxInt(this, 330);
			}
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width,
					height);
			container.setLayoutParams(lp);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Receivers are registered only by setSofts, so a view that never got items is not
		// released.
		if (softsView != null && softsView.isLoaded()) {
			softsView.release();
		}
	}

}
