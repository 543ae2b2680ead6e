/*
 * A plain holder of four values, set one at a time through package-private setters with no checks.
 * Each value stays at its default, false or null, until it is set.
 */
package com.nd.commplatform.request;

/**
 * What the server tells about binding the account: whether a phone should be bound, whether an
 * event goes with it, and the phone already bound.
 */
class BindInfo {

	private boolean needBind;

	private boolean hasActivity;

	private String activityInfo;

	private String phoneNo;

	void setNeedBind(boolean needBind) {
		this.needBind = needBind;
	}

	void setHasActivity(boolean hasActivity) {
		this.hasActivity = hasActivity;
	}

	void setActivityInfo(String activityInfo) {
		this.activityInfo = activityInfo;
	}

	void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}
}
