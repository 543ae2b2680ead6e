/*
 * Shows account settings: a title with the account id, a checkbox reflecting SIM card support, a
 * status line, and a list panel. The checkbox, header, list panel and footer share one click
 * listener built with this page. A changed show queries the account settings and, unless both
 * cached lists exist, requests the account list; requestSecondary is package-visible and fetches
 * the third-platform list. Each request first puts a fresh callback into a numbered call slot (4,
 * 1 or 2) through replaceCall. Every show also raises the loading depth and starts a phone unbind.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.List;

public class AccountSettingsPage extends NdFrameInnerContent  {


	protected TextView titleText;
	protected CheckBox enableCheckBox;
	protected View headerView;
	protected TextView statusText;
	protected View listPanel;
	private ImageView iconView;
	private TextView emptyText;
	protected View footerView;
	protected TextView hintText;
	TextView countText;

	public AccountSettingsPage(Context context) {
		super(context);

	}

	/**
	 * Starts the control center at content id 1102 with no message data.
	 */
	public static void launch(Context context){
		FrameFacade.startControlCenter(context, 4, 1102, null);
	}

	@Override
	protected void initContent() {

		titleVisible = true;

		showLeftButton = true;
		title = getContext().getString(StringIds.accountSettingsTitle);
		showRightButton = false;
		rightButtonText = null;
		rightButtonListener = null;

		enabled = false;
		scrollable = true;

	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		return inflater.inflate(LayoutIds.accountSettingsLayout, null);
	}

	@Override
	protected void onContentViewCreated(View contentView) {
		// One listener instance, holding this page, receives clicks from all four clickable views
		// wired below.
		AccountActionClickListener clickListener = new AccountActionClickListener(this);

		titleText = (TextView) contentView.findViewById(ViewIds.titleView);
		enableCheckBox = (CheckBox) contentView.findViewById(ViewIds.enableCheckBox);
		enableCheckBox.setOnClickListener(clickListener);

		headerView = contentView.findViewById(ViewIds.headerView);
		headerView.setOnClickListener(clickListener);
		statusText = (TextView) contentView.findViewById(ViewIds.statusText);

		listPanel = contentView.findViewById(ViewIds.listPanel);
		listPanel.setOnClickListener(clickListener);
		iconView = (ImageView) contentView.findViewById(ViewIds.iconView);
		emptyText = (TextView) contentView.findViewById(ViewIds.emptyText);

		footerView = contentView.findViewById(ViewIds.footerView);
		footerView.setOnClickListener(clickListener);
		hintText = (TextView) contentView.findViewById(ViewIds.hintText);

		countText = (TextView) contentView.findViewById(ViewIds.countText);

		// The account id is written once, when the view is created, not on each show.
		titleText.setText(getContext().getString(StringIds.accountIdFormat, SdkCore.getInstance().getAccountId()));
		contentView.findViewById(ViewIds.dividerView).setVisibility(View.GONE);
	}

	/**
	 * Both lists are package-visible and never assigned in this class; onShowContent treats them
	 * as loaded only when both are non-null.
	 */
	List items;
	List records;

	@Override
	protected void onShowContent(boolean contentChanged, int viewId) {
		// The checkbox is refreshed from SdkCore's SIM support check on every show, changed or
		// not.
		enableCheckBox.setChecked(SdkCore.getInstance().hasSimCardSupport(getContext()));
		if (contentChanged) {

			initView();
			// Cached data is reused only if both lists exist. If either is null the account list
			// is requested again; otherwise the panel is built from items.
			if (null == items || null == records) {
				requestTertiary();
			} else {
				showListPanel(items);
			}

		} else {

			// On a re-show without change, the status line follows debug mode, and the cached
			// items are shown only when both lists exist.
			if (SdkCore.getInstance().isDebugMode()) {
				statusText.setText(StringIds.enabledStatus);
			} else {
				statusText.setText(StringIds.disabledStatus);
			}

			if (null != items && null != records) {
				showListPanel(items);
			}

		}

        // Runs on every show regardless of contentChanged: the loading depth is raised,
        // PhoneBindManager's busy flag is cleared, and an unbind starts with a listener holding
        // this page.
        updateLoadingDepth(true);
        PhoneBindManager.setBusy(false);
        PhoneBindManager.unbindPhone(getContext(), new LoginStateListener(this));

	}

	private void initView() {

		StatusResultCallback callback = new StatusResultCallback(this);
		// Slot 4 gets the new callback before the settings query starts, so the callback is in
		// place before any answer.
		replaceCall(4, callback, true);

		SdkCore.getInstance().queryAccountSettings(getContext(), callback);

	}

	final void requestSecondary() {
		RecordListCallback callback = new RecordListCallback(this);
		// The false/true pair around replaceCall leaves the loading depth where it was before this
		// method. requestTertiary repeats the same order for slot 1.
		updateLoadingDepth(false);
		replaceCall(2, callback, true);
		updateLoadingDepth(true);

		SdkCore.getInstance().requestThirdPlatformList(getContext(), callback);

	}

	private void requestTertiary() {
		BindedListCallback callback = new BindedListCallback(this);
		updateLoadingDepth(false);
		replaceCall(1, callback, true);
		updateLoadingDepth(true);

		SdkCore.getInstance().requestAccountList(getContext(), callback);
	}

	/**
	 * Null and empty lists both hide the panel. A non-empty list only makes the panel visible with
	 * a fixed icon and hint; its entries are not bound here.
	 */
	void showListPanel(List datas) {
		if (null == datas || datas.size() == 0) {
			listPanel.setVisibility(View.GONE);
		} else {
			listPanel.setVisibility(View.VISIBLE);
			iconView.setImageResource(DrawableRes.recordIcon);
			emptyText.setText(StringIds.recordsHint);
		}
	}

}
