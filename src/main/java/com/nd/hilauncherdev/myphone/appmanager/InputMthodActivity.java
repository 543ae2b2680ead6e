/*
 * Shows a screen for managing input methods. It offers two actions, and each first records a usage
 * event through StorageUtil. checkDefaultMthod opens the system picker for choosing the current
 * input method. checkInputMthod opens the system input method settings. onCreate sets up the
 * window, fills the container with the content layout, sets the back listener and hides the bottom
 * bar.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.myphone.framework.MyphoneContainer;
import com.nd.hilauncherdev.myphone.util.StorageUtil;

public class InputMthodActivity extends HiActivity {
	private Context context;
	private MyphoneContainer container;

	/**
	 * requestWindowFeature must run before setContentView, and the container created here is what
	 * onCreate sets as the content, so this runs first.
	 */
	private void initWindow() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		container = new MyphoneContainer(context);
	}

	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View contentView = inflater.inflate(
				R.layout.myphone_appmanager_input_main, null);
		// The last argument 0 is passed to setContent as given.
		container.setContent(getString(R.string.appmanager_default_input),
				contentView, 0);
	}

	public void checkDefaultMthod(View v) {
		StorageUtil.reportEvent(context, getString(R.string.appmanager_default_input_soft));
		// The input method manager is fetched from the context on every click, and
		// showInputMethodPicker asks the system to show its chooser.
		String serviceName = Context.INPUT_METHOD_SERVICE;
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(serviceName);
		imm.showInputMethodPicker();
	}

	public void checkInputMthod(View v) {
		StorageUtil.reportEvent(context, getString(R.string.appmanager_check_input_soft));
		// Opens the system input method settings screen as a new activity.
		Intent intent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initWindow();
		setContentView(container);

		initViews();
		container.setBackClickListener(new InputBackClickListener(this));
		container.setBottomVisibility(View.GONE);
	}

}
