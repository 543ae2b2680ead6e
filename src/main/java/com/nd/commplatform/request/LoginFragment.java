/*
 * Registration screen hosted in the frame. It inflates the register layout and wires the buttons,
 * inputs, agreement checkbox and agreement text, then submits a new account through SdkCore. Calls
 * are tracked by slot: slot 1 holds the account-info request sent when the screen shows with no
 * preset account, and slot 2 holds the registration itself. The static pendingPassword serves both
 * as the text placed in the account field on show and as the value compared with the typed account
 * to pick register's boolean flag.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 *
 * 注册界面
 *
 */
public class LoginFragment extends NdFrameInnerContent {
    /**
     * Shared across instances and reset to null each time the content view is built, so only a
     * value set after view creation reaches onShowContent.
     */
    static String pendingPassword;
	protected EditText accountInput;
	protected EditText passwordInput;
	protected EditText confirmInput;
	protected CheckBox agreeCheckBox;
	protected TextView agreementText;

    Handler handler;

    public LoginFragment(Context context) {
        super(context);
    }

	/**
	 * Only account and password are tested, in that order, with a long toast for the first
	 * failure. Returns true only when AccountValidator gives 0 and CommonUtils accepts the
	 * password.
	 */
	private boolean validateInput(String account, String password, String email) {
		boolean valid = false;
		if (AccountValidator.check(account) != 0)
			Toast.makeText(getContext(), StringIds.invalidAccount, Toast.LENGTH_LONG).show();
		else if (!CommonUtils.isValidPassword(password))
			Toast.makeText(getContext(), StringIds.invalidPassword, Toast.LENGTH_LONG).show();
		else
			valid = true;
		return valid;
	}

	/**
	 * Static: opens content 1006 in the frame without touching any instance.
	 */
	public static void initView() {
        FrameFacade.openContent(1006, null);
    }

	/**
	 * Editor actions are attached only when both fields exist, so a call before
	 * onContentViewCreated has no effect.
	 */
	private void setupEditorListeners() {
		if (accountInput != null && confirmInput != null) {
			accountInput
					.setOnEditorActionListener(new AccountEditorActionListener(
							this));
			confirmInput
					.setOnEditorActionListener(new PasswordEditorActionListener(
							this));
		}
	}

	/**
	 * Loading depth is lowered, the slot-1 call replaced, then raised again, the same sequence
	 * used for slot 2 in submitRegistration.
	 */
	private void requestCodeAndShow() {
        RequestCodeCallback callback = new RequestCodeCallback(this);
		updateLoadingDepth(false);
		replaceCall(1, callback, true);
		updateLoadingDepth(true);
		SdkCore.getInstance().requestAccountInfo(getContext(), callback);
	}

	/**
	 * Does nothing while a slot-2 call is pending. The confirm field's text is what gets validated
	 * and sent as the password, and the password field's text serves as the nickname. Example:
	 * account AbcDefGhijKL with an empty password field is lowercased to abcdefghijkl, and the
	 * nickname becomes its first 10 characters, abcdefghij.
	 */
	final void submitRegistration() {

        if (findCall(2) == null) {
			RegisterResultCallback callback = new RegisterResultCallback(this);
			String account = accountInput.getText().toString();
			String confirmPassword = confirmInput.getText().toString();
			String password = passwordInput.getText().toString();
			if (validateInput(account, confirmPassword, password)) {
				String trimmedAccount = account.toLowerCase();

				String nickname = password;
				if (nickname == null || nickname.length() == 0) {
					nickname = trimmedAccount.substring(
							0,
							trimmedAccount.length() > 10 ? 10 : trimmedAccount
									.length());
				}
				updateLoadingDepth(false);
				replaceCall(2, callback, true);
				updateLoadingDepth(true);
				// The fourth argument to register is true only when the lowercased account equals
				// pendingPassword.
				if (pendingPassword != null
						&& pendingPassword.equals(trimmedAccount)) {
					SdkCore.getInstance().register(trimmedAccount,
							confirmPassword, nickname, true, true, getContext(),
							callback);
				} else {
					SdkCore.getInstance().register(trimmedAccount,
							confirmPassword, nickname, false, true, getContext(),
							callback);
				}
				// Disabled only after input passes validation; invalid input leaves the button
				// enabled so the user can correct and retry.
				findViewById(ViewIds.registerButton).setEnabled(false);
			}
		}
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		// With a null parent, the root view's layout attributes have no container to apply to.
		View view = inflater.inflate(LayoutIds.register, null);
		return view;
	}

	@Override
	protected void onContentViewCreated(View view) {
        AgreementClickListener listener = new AgreementClickListener(this);
        view.findViewById(ViewIds.backButton).setOnClickListener(
                new BackClickListener(this));
        view.findViewById(ViewIds.registerButton).setOnClickListener(
                new RegistrationClickListener(this));
        accountInput = (EditText) view.findViewById(ViewIds.accountInput);
        EmailSuggestHelper.attachEmailSuggest(accountInput);
        passwordInput = (EditText) view.findViewById(ViewIds.passwordInput);
        confirmInput = (EditText) view.findViewById(ViewIds.confirmInput);
        agreeCheckBox = (CheckBox) view.findViewById(ViewIds.agreeCheckBox);
        agreeCheckBox.setOnCheckedChangeListener(new AgreeCheckListener(this));
        agreementText = (TextView) view.findViewById(ViewIds.agreementText);
        String agreement = getContext().getString(StringIds.agreementText);
        String link = getContext().getString(StringIds.agreementLink);
        // The link text gets a clickable span only if it appears inside the agreement text. For
        // example, a link of length 4 found at index 5 spans indices 5 up to 9. If it is absent,
        // the whole text gets a plain click listener instead.
        if (agreement.indexOf(link) >= 0) {
            SpannableString spannable = new SpannableString(agreement);
            int index = agreement.indexOf(link);
            int length = link.length();
            spannable.setSpan(new AgreementSpan(this), index, length
                            + index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            agreementText.setText(spannable);
            agreementText.setMovementMethod(LinkMovementMethod
                    .getInstance());
        } else {
            agreementText.setText(agreement);
            agreementText.setOnClickListener(listener);
        }
        pendingPassword = null;
        setActionListener(new ContentActionListener(this));
        setupEditorListeners();
    }

	@Override
	protected void onShowContent(boolean bl, int n) {
		if (bl) {
			accountInput.setText(pendingPassword);
			if (bl && pendingPassword == null) {
				requestCodeAndShow();
			}
		}
	}

	@Override
	public NdFrameInnerContent selectPage(int n) {

		// Email suggestions are attached to the account input again each time a page is selected,
		// before the base class handles it.
		EmailSuggestHelper.attachEmailSuggest(accountInput);
		return super.selectPage(n);
	}

	@Override
	protected void initContent() {
		// Configures the base frame bar: title hidden and both side buttons shown. The right
		// button submits registration through the same listener type as the register button.
		titleVisible = false;
		showLeftButton = true;
		title = getContext().getString(StringIds.registerTitle);
		showRightButton = true;
		rightButtonText = getContext().getString(StringIds.registerAction);
		rightButtonListener = new RegistrationClickListener(this);
		enabled = false;
		scrollable = false;
	}
}
