package com.nd.hilauncherdev.menu.personal.lucky;

/**
 * Called back when the wheel spin animation completes.
 * <p>
 * 转盘动画结束回调的结果展示；
 */
class PrizeResultCallback implements SpinListener{
	final LuckyMainHandler mainHandler;
	private final RewardInfo result;

	PrizeResultCallback(LuckyMainHandler mainHandler, RewardInfo result) {
		this.mainHandler = mainHandler;
		this.result = result;
	}

	@Override
	public void onFinished() {
		mainHandler.activity.applyResult(result);
	}
}
