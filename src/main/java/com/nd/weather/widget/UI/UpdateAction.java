/*
 * Single-method callback run when a dialog's confirm button is pressed, as ActionClickListener
 * does.
 */
package com.nd.weather.widget.UI;

public interface UpdateAction
{
	void execute();
}
