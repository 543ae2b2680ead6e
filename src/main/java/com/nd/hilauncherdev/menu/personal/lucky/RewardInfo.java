/*
 * Holds one reward's count, id, level, name, type and value, together with the LuckyMainActivity
 * passed in.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

class RewardInfo {
    public int rewardCount;
    public int rewardId;
    public int rewardLevel;
    public String rewardName;
    public int rewardType;
    public int rewardValue;
    final LuckyMainActivity activity;

	RewardInfo(LuckyMainActivity luckyActivity) {
		activity = luckyActivity;
	}
}
