/*
 * A titled item with an int code and an on/off flag that is enabled by default; the no-argument
 * constructor leaves the title null and the code 0.
 */
package com.nd.commplatform.entry;

/**
 * 存在两个状态的单项
 */
public class StatusItem {

	private String title;

	private int code;

	private boolean enabled = true;

	public StatusItem() {

	}

	public StatusItem(int code, String title, boolean enabled) {
		this.title = title;
		this.code = code;
		this.enabled = enabled;
	}

	public int getCode() {
		return code;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getTitle() {
		return title;
	}

	public boolean isEnabled() {
		return enabled;
	}

}
