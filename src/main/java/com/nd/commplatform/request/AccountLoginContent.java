/*
 * Builds the login panel shown inside a frame. It inflates a portrait or landscape form, wires its
 * buttons and editors to listener objects, and prefills the account and password fields from the
 * stored local login, the recent-account list and an "intent_account" extra on the host activity.
 * When the panel is shown in full, onShowContent calls loginWithPassword if the user center
 * reports no login, and login() otherwise. Requests are registered in numbered call slots through
 * replaceCall: slot 1 for the login and account-list requests, slot 2 for the platform list.
 * showHistory draws platform icons in one row, ending in a "more" icon when not all of them fit.
 */
package com.nd.commplatform.request;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Login panel in frame
 */
public class AccountLoginContent extends NdFrameInnerContent {

	/**
	 * These four are package-private, unlike the other views, so same-package classes handed this
	 * panel can reach them.
	 */
	EditText accountInput;
	EditText passwordInput;
	CheckBox rememberCheckBox;
	View thirdButton;
	private View fourthButton;
	private LinearLayout historyLayout;
	private TextView moreButton;

	private View leftButton;
	private View rightButton;

	/**
	 * Holds the dialog last opened by showAccountDialog or showHistoryDialog; each new one
	 * overwrites it.
	 */
	private AlertDialog dialog;
	/**
	 * When non-null, onShowContent and selectPage draw it as the platform icon row.
	 */
	List historyAccounts;
	/**
	 * Set by fillAccounts from the locally stored login; may be null.
	 */
	com.nd.commplatform.entry.LoginForm accountInfo;

	public AccountLoginContent(Context context) {
		super(context);
	}

	/**
	 * Registers the callback through addDefaultCall before the load starts, then asks SdkCore for
	 * the thumbnail by platform code and icon key.
	 */
	private void loadIcon(com.nd.commplatform.entry.PlatformInfo info, ImageView imageView) {
		IconLoadCallback5 ilcb = new IconLoadCallback5(this, imageView, info);
		addDefaultCall(ilcb);
		SdkCore.getInstance().loadThumbIcon(info.getCode(),
				info.getIconKey(), getContext(), ilcb);
	}

	/**
	 * Prefills the form in three passes: the stored login or the first listed account, then an
	 * account passed in the intent, then the password mask from the recent-account record.
	 * Example: accounts ["a", "b"] with stored login "c" means "c" is not listed, so the cache is
	 * cleared, remember is checked, the account field gets "a" and the password is emptied.
	 */
	void fillAccounts(List accounts) {
		accountInfo = SdkCore.getInstance().getLocalAccount(getContext());
		boolean hasAccount = accountInfo != null
				&& accountInfo.getAccount() != null;
		// indexOf compares with equals, so the stored login counts only if the exact string is in
		// the list.
		if (hasAccount)
			hasAccount = -1 != accounts.indexOf(accountInfo.getAccount());

		if (hasAccount) { // Exists a user last login
			rememberCheckBox.setChecked(accountInfo.isRememberPassword());
			accountInput.setText(accountInfo.getAccount());
			passwordInput.setText(accountInfo.getPassword());
		} else {
			// No matching stored login: the cache is cleared and the form falls back to the first
			// account, or stays empty when the list is empty.
			SdkCore.getInstance().clearCache(getContext());
			rememberCheckBox.setChecked(true);
			if (accounts.size() > 0)
				accountInput.setText((CharSequence) accounts.get(0));
			passwordInput.setText(null);
		}

		// An account passed in the launching intent overrides whatever was filled above and clears
		// the password.
		if (FrameFacade.getActivity() != null) {
			Intent intent = FrameFacade.getActivity().getIntent();
			String account = intent
					.getStringExtra("intent_account");
			if (!TextUtils.isEmpty(account)) {
				accountInput.setText(account.trim());
				passwordInput.setText(null);
				// Only reached when the extra was whitespace, for example "  ", which is not empty
				// but trims to "". The loop then takes the first account that differs from
				// SdkCore's user name; if every entry matches it, the field stays empty.
				if (TextUtils.isEmpty(accountInput.getText().toString())) {
					for (Iterator iter = accounts.iterator(); iter.hasNext();) {
						String accountName = (String) iter.next();
						if (accountName
								.equals(SdkCore.getInstance().getUserName()))
							continue;

						accountInput.setText(accountName);
						break;
					}
				}
			}
		}

		// An empty account field leaves the password as set above; otherwise the recent-account
		// record decides it.
		if (accountInput.getText() == null
				|| TextUtils.isEmpty(accountInput.getText())) {
		} else {
			AccountRecord ar = RecentAccountStore.getStore(getContext())
					.findRecord(accountInput.getText().toString().trim());
			if (ar == null) {
				passwordInput.setText("");
			} else if (TextUtils.isEmpty(ar.getPassword())) {
				passwordInput.setText("");
			} else {
				// A stored password is shown as eight asterisks, never as its real text.
				passwordInput.setText("********");
			}

		}

		clearFocus();
	}

	/**
	 * Validation data in inputs
	 */
	boolean validateInput(String account, String password) {
		// Checks the account before the password, so at most one error dialog appears, for the
		// first missing field. Only null or zero-length values fail; whitespace passes.
		boolean input = false;
		if (account == null || account.length() == 0) {
			ErrorDialog.show(getContext(),
					StringIds.loginReqAccount);
		} else if (password == null || password.length() == 0) {
			ErrorDialog.show(getContext(),
					StringIds.loginReqPassword);
		} else {
			input = true;
		}
		return input;
	}

	/**
	 * Needs historyLayout, so it can only run after the form has been inflated by
	 * onContentViewCreated or inflateContent.
	 */
	void showHistory(List history) {
		LayoutInflater factory = LayoutInflater.from(getContext());
		if (history != null && history.size() != 0) {
			findViewById(ViewIds.loginHistoryPanel).setVisibility(View.VISIBLE);
			historyLayout.removeAllViews();
			// Example: a 1080px screen, 20px padding on each side and a 10px margin give 1080 - 40
			// - 20 = 1020; a 96px icon with 12px margins gives itemWidth 120, so maxCount is 8.
			int width = getContext().getApplicationContext().getResources()
					.getDisplayMetrics().widthPixels;
			width = width - historyLayout.getPaddingLeft()
					- historyLayout.getPaddingRight();
			// The usable row width also leaves a margin of DimenIds.loginHistoryMargin on each side.
			width -= (int) getContext().getResources().getDimension(
					DimenIds.loginHistoryMargin) * 2;
			int itemWidth = (int) (getContext().getResources().getDimension(
					DimenIds.loginHistoryIconSize) + 2 * getContext().getResources()
					.getDimension(DimenIds.loginHistoryIconMargin));
			int maxCount = width / itemWidth;
			// When the entries outnumber the slots, one slot is kept for the "more" icon. With
			// maxCount 8, ten entries show 7 icons plus "more", while exactly eight entries show
			// all 8.
			int resetCount = history.size() > maxCount ? maxCount - 1 : history
					.size();
			for (int i = 0; i < resetCount; i++) {
				com.nd.commplatform.entry.PlatformInfo info = (com.nd.commplatform.entry.PlatformInfo) history.get(i);
				ImageView view = (ImageView) factory.inflate(
						LayoutIds.accountHistoryIcon, null);

				loadIcon(info, view);
				view.setTag(history.get(i));
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						(int) getContext().getResources().getDimension(
								DimenIds.loginHistoryIconSize),
						(int) getContext().getResources().getDimension(
								DimenIds.loginHistoryIconSize));

				historyLayout.addView(view, layoutParams);

				view.setOnClickListener(new ItemDetailClickListener(this));
			}
			// The "more" icon is added only when some entries were left out.
			if (resetCount != history.size()) {
				ImageView view = (ImageView) factory.inflate(
						LayoutIds.accountHistoryIcon, null);
				view.setImageResource(
						DrawableRes.loginMoreIcon);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						(int) getContext().getResources().getDimension(
								DimenIds.loginHistoryIconSize),
						(int) getContext().getResources().getDimension(
								DimenIds.loginHistoryIconSize));
				historyLayout.addView(view, layoutParams);
				view.setOnClickListener(new ShowListClickListener(this));
			}

		} else {
			// A null or empty list hides the whole history panel.
			findViewById(ViewIds.loginHistoryPanel).setVisibility(View.GONE);
		}
	}

	private void initView() {
		// Returns without wiring listeners if either editor is missing from the layout.
		if (accountInput == null || passwordInput == null) {
			return;
		}

		accountInput.setOnEditorActionListener(new FocusEditorListener(this));
		passwordInput.setOnEditorActionListener(new ClickEditorListener(this));
	}

	/**
	 * Rebuilds the form for the current orientation while keeping the text already typed.
	 */
	private void inflateContent() {
		View container = null;

		View content = null;
		if (FrameFacade.isLandscape()) {
			container = inflate(
					getContext(),
					LayoutIds.accountLoginFormLand, null);
		} else {
			container = inflate(
					getContext(),
					LayoutIds.accountLoginForm, null);
		}
		content = container;
		leftButton = content.findViewById(ViewIds.loginRegisterButton);
		leftButton.setOnClickListener(new HostClickListener(this));

		rightButton = content.findViewById(ViewIds.loginForgetButton);
		rightButton.setOnClickListener(new ForgetPasswordClickListener(this));

		thirdButton = content.findViewById(ViewIds.loginButton);
		thirdButton.setOnClickListener(new LoginClickListener2(this));

		accountInput = (EditText) content.findViewById(ViewIds.loginAccount);

		// findViewById searches the panel's current tree, which still holds the old form, so the
		// old text carries over. This must run before root.removeAllViews below, which drops the
		// old views.
		EditText t1 = (EditText) findViewById(ViewIds.loginAccount);
		accountInput.setText(t1.getText());

		EmailSuggestHelper.attachEmailSuggest(accountInput);
		fourthButton = content.findViewById(ViewIds.loginAccountsButton);
		fourthButton.setOnClickListener(new ShowAccountsClickListener(this));
		passwordInput = (EditText) content.findViewById(ViewIds.loginPassword);

		EditText t2 = (EditText) findViewById(ViewIds.loginPassword);
		passwordInput.setText(t2.getText());

		rememberCheckBox = (CheckBox) content.findViewById(ViewIds.loginRemember);

		content.findViewById(ViewIds.loginNotice).setVisibility(View.GONE);

		historyLayout = (LinearLayout) content.findViewById(ViewIds.loginHistoryList);
		moreButton = (TextView) content.findViewById(ViewIds.loginMore);
		moreButton.setOnClickListener(new CopyTextClickListener(this));
		// The new form replaces everything in the panel's first child.
		ViewGroup root = (ViewGroup) getChildAt(0);
		root.removeAllViews();
		root.addView(content, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		initView();
	}

	/**
	 * Starts the login request
	 */
	private void loginWithPassword() {
		// The callback takes slot 1 between the two updateLoadingDepth calls, and the login starts
		// only after it is registered.
		RequestCallback2 perform = new RequestCallback2(this);
		updateLoadingDepth(false);
		replaceCall(1, perform, true);
		updateLoadingDepth(true);

		SdkCore.getInstance().startLogin(getContext(),
				perform);

	}

	/**
	 * Restore local login state
	 */
	final void login() {
		// With stored accounts, the platform list is loaded at once; otherwise the device's accounts
		// are fetched first.
		if (RecentAccountStore.isLoaded()) {
			loginWithStoredAccount();
			fillAccounts(RecentAccountStore.getAccounts());

		} else {
			// Without loaded recent accounts, the account-list request is sent first, with its
			// callback in slot 1.
			HistoryLoadCallback callb = new HistoryLoadCallback(this);
			replaceCall(1, callb, true);
			new AccountListRequest().request(getContext(), callb);
		}
	}

	/**
	 * Loads the third-party platforms to sign in with
	 */
	final void loginWithStoredAccount() {
		AccountLoadCallback perform = new AccountLoadCallback(this);

		updateLoadingDepth(false);
		// The platform list uses call slot 2, so it does not replace a slot 1 request.
		replaceCall(2, perform, true);
		updateLoadingDepth(true);

		SdkCore.getInstance().requestThirdPlatformList(getContext(), perform);
	}

	/**
	 * Pop up account list in alert dialog
	 */
	final void showAccountDialog() {
		// The keyboard is hidden first so it does not cover the dialog.
		FrameFacade.hideKeyboard();

		AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
				.setTitle(StringIds.chooseAccount);
		AccountHistoryAdapter adapter = new AccountHistoryAdapter(this, getContext(), this, LayoutIds.accountHistoryItem, ViewIds.historyItemText);
		String account = accountInput.getText().toString();
		// The adapter is told which account is in the field now.
		adapter.setSelected(account);
		builder.setSingleChoiceItems(adapter, -1, new AccountSelectListener(
				this, adapter));
		// The clear-history button is left out only when updates are not blocked, isFlagF is true
		// and isVersionUpdateDebug is false.
		if (SdkCore.getInstance().isUpdateBlocked()) {
			builder.setNeutralButton(StringIds.clearHistory,
					new ClearHistoryClickListener(this, adapter));
		} else {
			if (SdkCore.getInstance().isFlagF()
					&& !SdkCore.getInstance().isVersionUpdateDebug()) {
			} else {
				builder.setNeutralButton(StringIds.clearHistory,
						new ClearHistoryClickListener(this, adapter));
			}
		}
		builder.setNegativeButton(StringIds.chooserCancel,
				new CancelClickListener4(this));
		dialog = builder.show();
		// Touching outside does not close the dialog; only a choice or cancel does.
		dialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * Pop up account list in alert dialog
	 */
	final void showHistoryDialog() {
		// Copies into a Vector so that a null list gives an empty dialog rather than failing.
		List result = RecentAccountStore.getAccounts();
		Vector accs = new Vector();
		if (result != null) {
			accs.addAll(result);
		}

		FrameFacade.hideKeyboard();

		AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
				.setTitle(StringIds.chooseAccount);
		String account = accountInput.getText().toString();
		int index = -1;
		if (account != null) {
			for (int i = 0; i < accs.size(); i++) {
				if (account.equals(accs.get(i))) {
					index = i;
					break;
				}
			}
		}
		// Preselects only when the current account is among the first five. Example: a match at
		// index 6, or no match (-1), leaves no item checked.
		int item = index < 5 ? index : -1;

		builder.setSingleChoiceItems((CharSequence[]) accs
				.toArray(new CharSequence[accs.size()]), item,
				new AccountItemClickListener(this, accs));

		builder.setNegativeButton(StringIds.chooserCancel,
				new DismissClickListener3(this));
		dialog = builder.show();
		dialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * Only the outer layout is inflated here; the form itself is added in onContentViewCreated.
	 */
	@Override
	protected View createContentView(LayoutInflater inflater) {
		ViewGroup content = (ViewGroup) inflater
				.inflate(LayoutIds.accountLogin, null);
		return content;
	}

	@Override
	protected void onContentViewCreated(View view) {
		// Wires the first form the same way as inflateContent, but without copying text from an
		// earlier form.
		View container = null;

		if (FrameFacade.isLandscape()) {
			container = inflate(
					getContext(),
					LayoutIds.accountLoginFormLand, null);
		} else {
			container = inflate(
					getContext(),
					LayoutIds.accountLoginForm, null);
		}
		((ViewGroup) view).addView(container, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));

		leftButton = view.findViewById(ViewIds.loginRegisterButton);
		leftButton.setOnClickListener(new HostClickListener(this));

		rightButton = view.findViewById(ViewIds.loginForgetButton);
		rightButton.setOnClickListener(new ForgetPasswordClickListener(this));

		thirdButton = view.findViewById(ViewIds.loginButton);
		thirdButton.setOnClickListener(new LoginClickListener2(this));

		accountInput = (EditText) view.findViewById(ViewIds.loginAccount);
		EmailSuggestHelper.attachEmailSuggest(accountInput);
		fourthButton = view.findViewById(ViewIds.loginAccountsButton);
		fourthButton.setOnClickListener(new ShowAccountsClickListener(this));
		passwordInput = (EditText) view.findViewById(ViewIds.loginPassword);
		rememberCheckBox = (CheckBox) view.findViewById(ViewIds.loginRemember);
		findViewById(ViewIds.loginNotice).setVisibility(View.GONE);

		historyLayout = (LinearLayout) view.findViewById(ViewIds.loginHistoryList);
		moreButton = (TextView) view.findViewById(ViewIds.loginMore);
		moreButton.setOnClickListener(new CopyTextClickListener(this));
		initView();
	}

	/**
	 * Focus is cleared on every show, but requests start only when the content is shown in full.
	 */
	@Override
	protected void onShowContent(boolean full, int x) {
		clearFocus();
		if (full) {
			if (!UserCenterManager.getInstance().isLoggedIn()) {
				loginWithPassword();
			} else {
				login();
			}
			if (historyAccounts == null) {
			}
			if (historyAccounts != null) {
				showHistory(historyAccounts);
			}
		}
	}

	/**
	 * Each page selection rebuilds the form for the current orientation and redraws the history
	 * row before the base class runs.
	 */
	@Override
	public NdFrameInnerContent selectPage(int x) {
		inflateContent();
		if (historyAccounts != null) {
			showHistory(historyAccounts);
		}
		return super.selectPage(x);
	}

	/**
	 * Turns off the frame's title, side buttons, enabled state and scrolling for this panel.
	 */
	@Override
	protected void initContent() {
		titleVisible = false;
		showLeftButton = false;
		title = null;
		showRightButton = false;
		rightButtonText = null;
		rightButtonListener = null;
		enabled = false;
		scrollable = false;
	}
}
