/*
 * Lets the user enter a name and password to bind an account on one platform. onShowContent takes
 * the platform and the binding list from a cached message, then sets the hint text and the page
 * title. initView checks both fields and sends saveBinding. submitRebind sends bindPlatform with
 * the entered values unchecked. Email suggestions are attached to the name field when the view is
 * created and again on each page selection.
 */
package com.nd.commplatform.request;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.commplatform.entry.PlatformInfo;
import com.nd.commplatform.entry.StatusItem;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.List;

public class PlatformBindContent extends NdFrameInnerContent {

	protected EditText nameInput;

	protected EditText passwordInput;

	private TextView hintView;
	List bindedList;

	/**
	 * Set only from the cached message. initView and submitRebind dereference it, so onShowContent
	 * must have read an entry first.
	 */
	PlatformInfo platformInfo;

	public PlatformBindContent(Context context) {
		super(context);
	}

	static StatusItem findBindedAccount(PlatformBindContent content, PlatformInfo account) {
		return content.findBindedAccount(account);
	}

	/**
	 * Formats the title with the platform name, then calls notifyLoadingFinished. A null account
	 * changes nothing.
	 */
	private void showPlatformHint(PlatformInfo account) {
		if (account != null) {
			title = getContext().getString(R.string.ngui_platform_bind,
					account.getName());
			notifyLoadingFinished();
		}
	}

	StatusItem findBindedAccount(PlatformInfo account) {
		String option = account.getCode();
		if (bindedList != null) {
			int size = bindedList.size();
			for (int index = 0; index < size; index++) {
				if (String.valueOf(
						(((StatusItem) bindedList.get(index)).getCode()))
						.equalsIgnoreCase(option))
					return (StatusItem) bindedList.get(index);
			}
		}
		return null;
	}

	/**
	 * Checks the name before the password, so with both empty only the name error appears. A save
	 * is sent only when both fields hold text.
	 */
	final void initView() {
		String name = nameInput.getText().toString();
		String password = passwordInput.getText().toString();
		if (TextUtils.isEmpty(name)) {
			ErrorDialog.show(getContext(), R.string.ngui_err_mt_empty);
		} else if (TextUtils.isEmpty(password)) {
			ErrorDialog.show(getContext(), R.string.ngui_err_pt_empty);
		} else {
			SaveResultCallback callback = new SaveResultCallback(this);

			updateLoadingDepth(false);
			replaceCall(1, callback, true);
			updateLoadingDepth(true);
			SdkCore.getInstance().saveBinding(
					platformInfo.getCode(), name, password, getContext(), callback);
		}
	}

	/**
	 * Skips the empty-field checks and passes null and false along with the entered name and
	 * password.
	 */
	final void submitRebind() {
		String name = nameInput.getText().toString();
		String password = passwordInput.getText().toString();
		BindResultCallback callback = new BindResultCallback(this);
		updateLoadingDepth(false);
		replaceCall(1, callback, true);
		updateLoadingDepth(true);
		SdkCore.getInstance().bindPlatform(getContext(),
				platformInfo.getCode(), null, name, password, false,
				callback);
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.ngui_platform_bind, null);
	}

	@Override
	protected void onContentViewCreated(View rootView) {
		nameInput = (EditText) rootView.findViewById(R.id.ngui_user_name_inputer);
		EmailSuggestHelper.attachEmailSuggest(nameInput);
		passwordInput = (EditText) rootView
				.findViewById(R.id.ngui_user_password_inputer);
		hintView = (TextView) rootView.findViewById(R.id.hint);
		hintView.setVisibility(View.GONE);
	}

	@Override
	protected void onShowContent(boolean shown, int reference) {
		// Entry 4004 is read once and removed, so later shows without an entry keep the earlier
		// platform, hint and title.
		if (shown) {
			MessageData content = FrameFacade.getCachedContent(4004);
			if (content != null) {
				platformInfo = (PlatformInfo) content.get("platform");
				bindedList = (List) content.get("binded");
				hintView.setText(getContext().getString(
						R.string.ngui_bind_account_placeholder,
						platformInfo.getName()));
				hintView.setVisibility(View.VISIBLE);
				showPlatformHint(platformInfo);
				FrameFacade.removeCachedContent(4004);
			}
		}
	}

	@Override
	public NdFrameInnerContent selectPage(int reference) {
		// Reattached on each page selection, before the superclass picks the page.
		EmailSuggestHelper.attachEmailSuggest(nameInput);
		return super.selectPage(reference);
	}

	@Override
	protected void initContent() {
		titleVisible = true;
		showLeftButton = true;
		title = getContext().getString(R.string.ngui_bind_account_title);
		showRightButton = true;
		rightButtonText = getContext().getString(R.string.ngui_complete);
		rightButtonListener = new BindingToggleClickListener(this);
		enabled = false;
		scrollable = true;
	}

}
