/*
 * Builds the account center's main page as one column of rows that all share one click listener,
 * and sets its title bar. initView separately shows a dialog that offers to switch accounts or
 * restart the app.
 */
package com.nd.commplatform.request;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * The account center's main page: one row for each of its pages, and a row to switch accounts.
 */
public class UserCenterView extends NdFrameInnerContent {

	/**
	 * Each row's view is kept in a field after onContentViewCreated builds it, and stays null
	 * until then.
	 */
	View personInfoItem;
	View permitManageItem;
	View permissionSetItem;
	View rechargeItem;
	View systemMessageItem;
	View rechargeRecordItem;
	View aboutItem;
	View switchAccountItem;

	/** Which record page the records row opens: 0 the choice, 1 recharges, 2 purchases. */
	int customFlag;

	public UserCenterView(Context context) {
		super(context);
	}

	/** Asks whether to sign out and switch to another account, or to start the app again. */
	final void initView() {
		// The dialog is built, shown and then told to ignore touches outside it, so a touch beside
		// the dialog does not close it and the user must pick one of the three buttons.
		new AlertDialog.Builder(getContext()).setTitle(StringIds.switchAccount)
				.setMessage(StringIds.switchAccountMessage)
				.setPositiveButton(StringIds.switchAccount, new LogoutClickListener(this))
				.setNeutralButton(StringIds.restartApp, new RestartClickListener(this))
				.setNegativeButton(StringIds.cancel, new CancelClickListener(this)).show()
				.setCanceledOnTouchOutside(false);
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		// The content is a single column, and onContentViewCreated casts it back to LinearLayout,
		// so the two must stay in step.
		return PageBuilder.column(getContext());
	}

	@Override
	protected void onContentViewCreated(View contentView) {
		LinearLayout column = (LinearLayout) contentView;
		// One listener, given this page, is shared by every row.
		ActionClickListener listener = new ActionClickListener(this);
		// Rows appear in the order they are added here, so the records row comes before the system
		// message row even though the fields are declared the other way round.
		personInfoItem = PageBuilder.row(column, StringIds.resourceText1, listener);
		permitManageItem = PageBuilder.row(column, StringIds.resourceText2, listener);
		permissionSetItem = PageBuilder.row(column, StringIds.accountSettingsTitle, listener);
		rechargeItem = PageBuilder.row(column, StringIds.recharge_record_title, listener);
		rechargeRecordItem = PageBuilder.row(column, StringIds.recordsHint, listener);
		systemMessageItem = PageBuilder.row(column, StringIds.resourceText5, listener);
		aboutItem = PageBuilder.row(column, StringIds.resourceText6, listener);
		switchAccountItem = PageBuilder.row(column, StringIds.switchAccount, listener);
	}

	@Override
	protected void onShowContent(boolean animated, int delay) {
	}

	@Override
	protected void initContent() {
		// Shows a title bar with only the left button, and reads the title text from the string
		// resource.
		titleVisible = true;
		showLeftButton = true;
		title = getContext().getString(StringIds.userCenterTitle);
		showRightButton = false;
	}
}
