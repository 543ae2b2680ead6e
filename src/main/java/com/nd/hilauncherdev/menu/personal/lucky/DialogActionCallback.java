/*
 * Implements the prize dialog's three buttons. Positive reports a click and asks the activity to
 * draw again. Confirm checks the entered number and opens a second confirmation dialog whose OK
 * button hands off to ConfirmClickListener. Negative opens the prize history page in
 * LuckyWebActivity.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import com.nd.android.pandahome.hd.R;

import android.app.Dialog;
import android.content.Intent;

import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.myphone.util.StorageUtil;

/**
 * Handles the three button actions of the prize dialog.
 * <p>
 * 奖励对话框的三个按钮回调；
 */
class DialogActionCallback implements DialogCallback {
	final LuckyMainActivity activity;

	DialogActionCallback(LuckyMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPositive(Dialog dialog) {
		// Report the click
		// 统计点击数
		StatisticsReporter.report(activity.context, 1200005, "");
		activity.tryDraw();
	}

	@Override
	public void onConfirm(Dialog dialog, String number) {
		// Without a pending prize, nothing is submitted and the dialog simply closes.
		if (!activity.pendingPrize) {
			dialog.dismiss();
			return;
		}
		// A null or whitespace-only number shows an error dialog and leaves the prize dialog open
		// so the user can retry.
		if ((null == number) || (number.trim().equals(""))) {
			StorageUtil.createMessageDialog(activity.context, activity.getString(R.string.hilauncher_lucky_prize_phone_error)).show();
			return;
		}
		String msg = String.format(activity.getString(R.string.hilauncher_lucky_prize_award_start_settlment), number);
		ViewFactory.createDialogWithButtons(
				activity.context, -1, activity.getString(R.string.hilauncher_dialog_title_lucky_hint), msg,
				activity.getText(R.string.hilauncher_alert_dialog_ok),
				activity.getText(R.string.hilauncher_activities_daily_left), new NoOpClickListener(this),
				new ConfirmClickListener(this, number, dialog)).show();
	}

	@Override
	public void onNegative(Dialog dialog) {
		// The history page is keyed by accountName and lastImageUrl; WheelConfigFetchTask fills
		// lastImageUrl from the config's activityId, so this assumes the config has loaded.
		Intent intent = new Intent(activity.context, LuckyWebActivity.class);
		intent.putExtra("web_url", String.format("http://activity.example/activity/WheelHistory.aspx?SessionId=%s&ActivityId=%s", activity.accountName, activity.lastImageUrl));
		intent.putExtra("title_str", activity.getString(R.string.hilauncher_lucky_sys_action_historical_prize));
		activity.startActivity(intent);
	}
}
