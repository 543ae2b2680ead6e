/*
 * Account form frame that, when pushed, refills its inputs and shows or hides a bind hint. While
 * the shared cachedText is still null, it also starts an account-info request whose result goes to
 * UsernameFillCallback. onContentViewCreated looks up the views and resets cachedText to null, so
 * the first push after inflating always starts that request. The listeners it creates for the
 * remember checkbox, the submit button and the title-bar login button each receive this instance.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.commplatform.entry.PlatformInfo;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class AccountFormContent extends NdFrameInnerContent {
	protected EditText usernameInput;
	protected EditText emailInput;
	protected EditText phoneInput;
	protected View submitView;
	protected CheckBox rememberCheckBox;
	protected View bindHint;
	PlatformInfo entry;
	/**
	 * Static, so every instance shares one value; onShowContent copies it into the username field
	 * on each push.
	 */
	static String cachedText;

	public AccountFormContent(Context context) {
		super(context);
	}

	/**
	 * Returns true only when AccountValidator.check gives 0 and the password passes
	 * isValidPassword; otherwise shows a long toast for the first check that failed, username
	 * first.
	 */
	boolean validateForm(String username, String password, String phone) {
		if (AccountValidator.check(username) != 0) {
			Toast.makeText(getContext(), StringIds.account_invalid,
					Toast.LENGTH_LONG).show();
		} else if (!CommonUtils.isValidPassword(password)) {
			Toast.makeText(getContext(), StringIds.password_invalid,
					Toast.LENGTH_LONG).show();
		} else {
			return true;
		}
		return false;
	}

	private void submitForm() {
		// The callback is registered through replaceCall before requestAccountInfo runs, so it is
		// already in place when the result arrives.
		UsernameFillCallback callback = new UsernameFillCallback(this);
		updateLoadingDepth(false);
		replaceCall(1, callback, true);
		updateLoadingDepth(true);
		SdkCore.getInstance().requestAccountInfo(getContext(), callback);
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		return inflater.inflate(LayoutIds.account_form, null);
	}

	@Override
	protected void onContentViewCreated(View contentView) {
		usernameInput = (EditText) (EditText) contentView
				.findViewById(ViewIds.username_input);
		EmailSuggestHelper.attachEmailSuggest(usernameInput);

		emailInput = (EditText) (EditText) contentView
				.findViewById(ViewIds.email_input);
		// The email field is prefilled from getPayUrl here and again on every push.
		emailInput.setText(SdkCore.getInstance().getPayUrl());

		phoneInput = (EditText) (EditText) contentView
				.findViewById(ViewIds.phone_input);

		rememberCheckBox = (CheckBox) (CheckBox) contentView
				.findViewById(ViewIds.remember_check);
		rememberCheckBox.setOnCheckedChangeListener(new RememberCheckListener(
				this));

		submitView = contentView.findViewById(ViewIds.submit_button);
		submitView.setOnClickListener(new ActionClickListener3(this));

		bindHint = contentView.findViewById(ViewIds.bind_hint);

		cachedText = null;
	}

	@Override
	protected void onShowContent(boolean pushed, int sourceFrameId) {
		if (pushed) {
			usernameInput.setText(cachedText);
			emailInput.setText(SdkCore.getInstance().getPayUrl());
			// The hint shows only when a subscriber id is readable and SdkCore has no login data.
			if ((CommonUtils.getSubscriberId(getContext()) != null)
					&& (!(SdkCore.getInstance().hasLoginData())))
				bindHint.setVisibility(View.VISIBLE);
			else {
				bindHint.setVisibility(View.GONE);
			}

			if ((pushed) && (null == cachedText)) {
				submitForm();
			}

		}

		if (pushed) {
			// Takes the platform entry from the message cached under type 4002; with none cached,
			// the previous entry stays.
			MessageData message = FrameFacade.getCachedContent(4002);
			if (message != null)
				this.entry = (PlatformInfo) (PlatformInfo) message
						.get("platform");
		}
	}

	@Override
	public NdFrameInnerContent selectPage(int pageId) {
		EmailSuggestHelper.attachEmailSuggest(usernameInput);
		return super.selectPage(pageId);
	}

	@Override
	protected void initContent() {
		this.titleVisible = true;
		this.showLeftButton = true;
		this.title = getContext().getString(StringIds.account_form_title);

		this.showRightButton = true;
		this.rightButtonText = getContext()
				.getString(StringIds.account_form_login);
		this.rightButtonListener = new LoginClickListener(this);

		this.enabled = false;
		this.scrollable = false;
	}
}
