/*
 * Lets the user pick one of three bind types and flip a setting switch, sending each change as a
 * settings update. Each show or hide clears the three indicator icons, and a show also queries the
 * current settings. The option buttons and the switch share one ToggleClickListener.
 * submitBindType marks the chosen option's icon, reads the mark back through initView, and turns
 * it into a bind type. Two input dialogs collect a user name or a password using the same dialog
 * layout.
 */
package com.nd.commplatform.request;

import com.nd.android.pandahome.hd.R;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.commplatform.entry.BindTypeParams;
import com.nd.commplatform.entry.PageIndex;
import com.nd.commplatform.entry.ViewState;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class BindTypeSelectContent extends NdFrameInnerContent {

	protected View optionAButton;

	protected View optionAIcon;

	protected View optionBButton;

	protected View optionBIcon;

	protected View optionCButton;

	protected View optionCIcon;

	CompoundButton toggleSwitch;
	/**
	 * submitBindType does nothing while this is null.
	 */
	ViewState pendingRequest;

	public BindTypeSelectContent(Context context) {
		super(context);
	}

	static void showOnlyOption(BindTypeSelectContent content, View option) {
		content.showOnlyOption(option);
	}

	static void notifyLoading(BindTypeSelectContent content, boolean money) {
		content.notifyLoading(money);
	}

	static void submitBindType(BindTypeSelectContent content, View button) {
		content.submitBindType(button);
	}

	/**
	 * Maps the clicked button to its icon, shows only that icon, then derives the bind type from
	 * whichever icon is visible. The update result goes to SettingUpdateCallback.
	 */
	void submitBindType(View button) {
		if (pendingRequest != null) {
			View option = null;
			if (button == optionAButton) {
				option = optionAIcon;
			} else if (button == optionBButton) {
				option = optionBIcon;
			} else if (button == optionCButton) {
				option = optionCIcon;
			}
			showOnlyOption(option);
			SettingUpdateCallback callback = new SettingUpdateCallback(this);
			updateLoadingDepth(false);
			replaceCall(2, callback, true);
			updateLoadingDepth(true);
			View selected = initView();
			// option A maps to 0, option C to 2, anything else to 1
			int index = selected == optionAIcon ? 0 : 1;
			// Worked cases: with C marked, index is 1 and bindType is 2. A button matching none of
			// the options hides every icon, so initView returns null and bindType is 1.
			int bindType = selected == optionCIcon ? 2 : index;
			ViewState state = new ViewState();
			BindTypeParams params = new BindTypeParams();
			params.setBindType(bindType);
			state.setConfig(params);
			SdkCore.getInstance().updateBindSettings(state, getContext(), callback);
		}
	}

	/**
	 * With a null option, all three icons stay hidden.
	 */
	void showOnlyOption(View option) {
		optionAIcon.setVisibility(View.GONE);
		optionBIcon.setVisibility(View.GONE);
		optionCIcon.setVisibility(View.GONE);
		if (option != null) {
			option.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * False sends PageIndex(0) and true sends PageIndex(1). The ToggleSettingCallback is given the
	 * same flag.
	 */
	private void notifyLoading(boolean money) {
		ToggleSettingCallback callback = new ToggleSettingCallback(this, money);
		updateLoadingDepth(false);
		replaceCall(2, callback, true);
		updateLoadingDepth(true);
		PageIndex index =new PageIndex(!money?0:1);
		SdkCore.getInstance().updateAccountSettings(index, getContext(), callback);
	}

	/**
	 * Checks A, then B, then C, and returns the first visible icon, or null if none is visible.
	 */
	final View initView() {
		if (optionAIcon.getVisibility() == View.VISIBLE) {
			return optionAIcon;
		}
		if (optionBIcon.getVisibility() == View.VISIBLE) {
			return optionBIcon;
		}
		if (optionCIcon.getVisibility() == View.VISIBLE) {
			return optionCIcon;
		}
		return null;
	}

	/**
	 * Uses slot 1 of replaceCall, while both update requests use slot 2.
	 */
	private void queryStatus() {
		SettingLoadCallback callback = new SettingLoadCallback(this);
		updateLoadingDepth(false);
		replaceCall(1, callback, true);
		updateLoadingDepth(true);
		SdkCore.getInstance().queryAccountSettings(getContext(), callback);
	}

	/**
	 * Reuses the password-reset layout with a user-name hint and forces plain-text input. Touching
	 * outside the dialog does not dismiss it.
	 */
	final void showNameInputDialog() {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.ngui_dialog_password_reset, null);
		((TextView) view.findViewById(R.id.ngui_mail_hint)).setText(R.string.ngui_user_name);
		EditText input = (EditText) view.findViewById(R.id.ngui_forget_mail_inputer);
		input.setInputType(InputType.TYPE_CLASS_TEXT);
		AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
		dialog.setView(view);
		dialog.setPositiveButton(R.string.ngui_confirm_submit,
				new NameInputDialogListener(this, input));
		dialog.setNegativeButton(R.string.ngui_agent_cancel,
				new CancelDialogListener(this));
		dialog.show().setCanceledOnTouchOutside(false);
	}

	/**
	 * Same layout with a password hint. The input type stays as the layout defines it.
	 */
	final void showPasswordInputDialog() {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.ngui_dialog_password_reset, null);
		((TextView) view.findViewById(R.id.ngui_mail_hint)).setText(R.string.ngui_password);
		EditText input = (EditText) view.findViewById(R.id.ngui_forget_mail_inputer);
		AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
		dialog.setView(view);
		dialog.setPositiveButton(R.string.ngui_confirm_submit,
				new InputDialogConfirmListener(this, input));
		dialog.setNegativeButton(R.string.ngui_agent_cancel,
				new CancelDialogListener(this));
		dialog.show().setCanceledOnTouchOutside(false);
	}

	public static void launch(Context context) {
		FrameFacade.startControlCenter(context, 4, 1110, null);
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.ngui_bind_type_select, null);
	}

	@Override
	protected void onContentViewCreated(View rootView) {
		ToggleClickListener optionListener = new ToggleClickListener(this);
		optionAButton = rootView.findViewById(R.id.ngui_option_a);
		optionAButton.setOnClickListener(optionListener);
		optionBButton = rootView.findViewById(R.id.ngui_option_b);
		optionBButton.setOnClickListener(optionListener);
		optionCButton = rootView.findViewById(R.id.ngui_option_c);
		optionCButton.setOnClickListener(optionListener);
		optionAIcon = rootView.findViewById(R.id.ngui_option_set_A);
		optionBIcon = rootView.findViewById(R.id.ngui_option_set_B);
		optionCIcon = rootView.findViewById(R.id.ngui_option_set_C);
		toggleSwitch = (CompoundButton) rootView
				.findViewById(R.id.ngui_show_checkbox);
		toggleSwitch.setOnClickListener(optionListener);
	}

	@Override
	protected void onShowContent(boolean shown, int reference) {
		// Cleared on every call, so no option stays marked from an earlier show.
		optionAIcon.setVisibility(View.GONE);
		optionBIcon.setVisibility(View.GONE);
		optionCIcon.setVisibility(View.GONE);
		if (shown) {
			queryStatus();
		}
	}

	@Override
	protected void initContent() {
		titleVisible = true;
		showLeftButton = true;
		title = getContext().getString(R.string.ngui_biding_type_select_title);
		showRightButton = false;
		rightButtonText = getContext()
				.getString(R.string.ngui_introduction_btn);
		// The text and listener are set even though showRightButton is false.
		rightButtonListener = new SettingsSubmitClickListener(this);
		enabled = false;
		scrollable = true;
	}

}
