/*
 * Base activity that hides the title bar and, in onCreate, fetches the shared component provider
 * and statistics reporter. Subclasses log events through logEvent. finish hides the soft keyboard
 * before closing, and onStop ends the statistics session.
 */
package com.nd.weather.widget.UI;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.nd.calendar.sync.StatisticsReporter;
import com.nd.calendar.config.ApiConfig;
import com.nd.calendar.weather.AppComponents;
import com.nd.calendar.weather.ComponentProvider;

public class UIBaseAty extends Activity {

	public ComponentProvider dataStore = null;
	protected StatisticsReporter eventLogger = null;
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	public final void logEvent(String clickId){
		try{
			// Failures in reporting are ignored, including a null eventLogger when this is called
			// before onCreate.
			eventLogger.reportFunctionNoEnd(clickId);
		}catch(Exception e){}
	}

	protected final void hideKeyboard(IBinder token) {
		try {
			// Without a token, the focused view's window is used; if nothing has focus, the null
			// dereference is caught and the keyboard is left as is.
			if (token == null)
				token = getCurrentFocus().getWindowToken();
			InputMethodManager imm = (InputMethodManager) getSystemService(
					Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
		}
	}
	
	public void finish() {
		hideKeyboard(null);
		super.finish();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, so subclasses call super.onCreate
		// before setting their layout, as UIAboutActivity does.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		dataStore = AppComponents.getInstance(getBaseContext());
		eventLogger = StatisticsReporter.getInstance(getApplicationContext(),ApiConfig.getApiKey());
	}
	
	public void onStop()
	{
		super.onStop();
		eventLogger.endSession();
	}
}
