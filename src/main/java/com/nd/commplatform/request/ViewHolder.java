/*
 * Per-row state that the adapter resets on every getView: the list position, which
 * MessageItemHolder uses for alternating backgrounds, and whether the row holds loaded data.
 */
package com.nd.commplatform.request;

public class ViewHolder {
	private int position = 0;

	private boolean checked = false;

	public void setPosition(int position) {
		this.position = position;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public int getPosition() {
		return position;
	}

	public boolean isChecked() {
		return checked;
	}
}
