/*
 * Contract for setting the checked state of a given view.
 */
package com.nd.commplatform.request;

import android.view.View;

public interface CheckableCallback {
	void setChecked(View view, boolean checked);
}
