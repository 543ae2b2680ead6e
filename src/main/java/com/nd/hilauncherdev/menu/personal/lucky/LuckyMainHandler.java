/*
 * Runs on the UI thread and applies results posted by the background tasks, keyed by message code.
 * Codes 1–2 finish config loading, 3–4 handle draw results, 5–6 handle number submission, 7 hides
 * the tip, and 8–9 collect the coin and fund balances.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import com.nd.android.pandahome.hd.R;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Main UI thread handler, receives messages from background threads.
 * <p>
 * 主UI线程消息处理，负责接收来自后台线程的消息
 */
class LuckyMainHandler extends Handler{
	final LuckyMainActivity activity;

	LuckyMainHandler(LuckyMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 1: {
				activity.loadingDialog.dismiss();
				// Marks the wheel as usable and shows the cached wheel image. The float tip
				// appears only when the config flagged a first use.
				activity.ready = true;
				String url = CircleSpStore.getInstance(activity.context).getString("lucky_circle_img_local_url", "");
				activity.luckyView.setWheelImage(url);
				// Show the floating hint text
				// 展示浮动引导文字
				if (activity.drawing) {
					activity.showFloatTip();
					activity.hintText.setText(activity.floatText);
				}
				break;
			}
			case 2: {
				activity.loadingDialog.dismiss();
				activity.ready = false;
				Toast.makeText(activity.context, R.string.hilauncher_lucky_netconnect_error, Toast.LENGTH_SHORT).show();
				break;
			}
			case 3: {
				activity.fetchDialog.dismiss();
				final RewardInfo reward = (RewardInfo) msg.obj;
				// Only rewardId 0 spins the wheel. Coins are deducted first, and
				// PrizeResultCallback calls applyResult once the spin animation ends. Any other id
				// just toasts the reward name.
				if (reward.rewardId == 0) {
					activity.deductCoins();
					activity.luckyView.setPrize(reward.rewardType);
					activity.luckyView.startSpin(new PrizeResultCallback(this, reward));
				} else {
					Toast.makeText(activity.context, reward.rewardName, Toast.LENGTH_LONG).show();
				}
				break;
			}
			case 4: {
				activity.fetchDialog.dismiss();
				// The result request failed
				// 请求结果失败
				Toast.makeText(activity.context, R.string.hilauncher_lucky_prize_warning, Toast.LENGTH_LONG).show();
				break;
			}
			case 5: {
				activity.submitDialog.dismiss();
				Toast.makeText(activity.context, activity.getString(R.string.hilauncher_lucky_prize_award_success_submit_hint), Toast.LENGTH_LONG).show();
				break;
			}
			case 6: {
				activity.submitDialog.dismiss();
				Toast.makeText(activity.context, activity.getString(R.string.hilauncher_lucky_prize_award_failed_submit_hint), Toast.LENGTH_LONG).show();
				break;
			}
			case 7: {
				activity.hideFloatTip();
				break;
			}
			case 8: {
				activity.refreshCoinText();
				// Cases 8 and 9 each check the other's flag before setting their own, so the wait
				// dialog is dismissed by whichever balance arrives second. For example, if 8 comes
				// first, it skips the dismiss and sets refreshing; then 9 sees refreshing and
				// dismisses.
				if (activity.incentiveLoaded) {
					activity.waitDialog.dismiss();
				}
				activity.refreshing = true;
				break;
			}
			case 9: {
				activity.refreshFundText();
				if (activity.refreshing) {
					activity.waitDialog.dismiss();
				}
				activity.incentiveLoaded = true;
				break;
			}
		}
	}
}
