/*
 * A page inside the platform frame showing the account balance, a pay button and a pay-password
 * button. initContent sets the title bar, and onContentViewCreated builds the column of views. An
 * animated show calls refreshContent, which requests the balance through SdkCore with an
 * AmountCallback bound to this page. pay takes the order held by BuyInfoHolder, shows the paying
 * notice and starts the payment; hideLoading hides the notice again. Each password dialog hands
 * its input field and this page to its confirm listener.
 */
package com.nd.commplatform.request;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * The pay page: the balance of the signed-in account, the pay of the waiting order, and the pay
 * password that guards it.
 */
public class AccountDialogHost extends NdFrameInnerContent {

	TextView amountText;

	/**
	 * True from the start of pay until hideLoading.
	 */
	boolean loading;

	private View progressText;

	public AccountDialogHost(Context context) {
		super(context);
	}

	static void setTextColorRes(AccountDialogHost host, TextView view, int colorId) {
		view.setTextColor(host.getResources().getColor(colorId));
	}

	/** Hides the paying notice once the pay answered. */
	final void hideLoading() {
		// progressText is null until the content view is built, hence the check. loading is
		// cleared either way.
		if (loading && progressText != null)
			progressText.setVisibility(View.GONE);
		loading = false;
	}

	final void refreshContent() {
		updateLoadingDepth(true);
		// The balance answer goes to AmountCallback, wrapped by addDefaultCall.
		SdkCore.getInstance().requestBalance(getContext(), addDefaultCall(new AmountCallback(this)));
	}

	/** Asks for a new pay password. */
	final void showLogin() {
		EditText input = new EditText(getContext());
		// The input hides typed characters. On confirm, BindInputOkListener receives the field.
		input.setInputType(android.text.InputType.TYPE_CLASS_TEXT
				| android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
		new AlertDialog.Builder(getContext()).setTitle(StringIds.setPayPassword).setView(input)
				.setPositiveButton(StringIds.confirmButton, new BindInputOkListener(this, input))
				.setNegativeButton(StringIds.cancelButton, new InputCancelListener(this)).show();
	}

	/** Asks for the pay password, to turn it off. */
	final void showSimLogin() {
		EditText input = new EditText(getContext());
		input.setInputType(android.text.InputType.TYPE_CLASS_TEXT
				| android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
		new AlertDialog.Builder(getContext()).setTitle(StringIds.clearPayPassword).setView(input)
				.setPositiveButton(StringIds.confirmButton, new UnbindInputOkListener(this, input))
				.setNegativeButton(StringIds.cancelButton, new InputDismissListener(this)).show();
	}

	/** Without a SIM the pay password is kept with the account's settings. */
	final void showAccountLogin() {
		// Opens frame content 1102 with no argument instead of showing a dialog.
		FrameFacade.openContent(1102, null);
	}

	private void pay() {
		NdBuyInfo info = BuyInfoHolder.getBuyInfo();
		// Without a waiting order the button does nothing: no notice and no request.
		if (info == null)
			return;
		loading = true;
		// progressText is set in onContentViewCreated, where the button that calls pay is also
		// created.
		progressText.setVisibility(View.VISIBLE);
		updateLoadingDepth(true);
		// The payment's answer goes to ErrorDialogCallback through replaceCall.
		SdkCore.getInstance().payOrder(info, getContext(), replaceCall(2, new ErrorDialogCallback(this), true));
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		return PageBuilder.column(getContext());
	}

	@Override
	protected void onContentViewCreated(View contentView) {
		LinearLayout column = (LinearLayout) contentView;
		amountText = PageBuilder.text(column, "");
		progressText = PageBuilder.text(column, getContext().getString(StringIds.paying));
		// Hidden until a payment starts.
		progressText.setVisibility(View.GONE);
		PageBuilder.button(column, StringIds.payButton, new View.OnClickListener() {
			public void onClick(View v) {
				pay();
			}
		});
		PageBuilder.button(column, StringIds.payPassword, new LoginButtonListener(this));
	}

	@Override
	protected void onShowContent(boolean animated, int delay) {
		// Only an animated show reloads the balance. A show without animation keeps the current
		// text.
		if (animated)
			refreshContent();
	}

	@Override
	protected void initContent() {
		// Sets the title bar flags: the title is shown with only the left button.
		titleVisible = true;
		showLeftButton = true;
		title = getContext().getString(StringIds.payTitle);
		showRightButton = false;
	}
}
