/*
 * A plain holder filled through two setters; isSuccess returns the reward flag and getMessage the
 * stored text, which are false and null until set.
 */
package com.nd.commplatform.request;

/**
 * The answer to a phone check: whether it earned a reward, and the server's text about it.
 */
class RewardResult {

	private boolean hasReward;

	private String result;

	void setHasReward(boolean hasReward) {
		this.hasReward = hasReward;
	}

	void setResult(String result) {
		this.result = result;
	}

	boolean isSuccess() {
		return hasReward;
	}

	String getMessage() {
		return result;
	}
}
