/*
 * Shows the player's linked platform accounts in three lists: accounts already bound, the account
 * signed in now, and accounts not yet bound. onShowContent reads the account list and the binding
 * list from a cached message, keeps them in fields, and passes them to renderAccounts.
 * renderAccounts uses findBindedAccount and isCurrentAccount to sort each account into its list.
 * Each row loads its icon through loadAccountIcon. bindAccount sends an unbind request for one
 * account.
 */
package com.nd.commplatform.request;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.commplatform.entry.PlatformInfo;
import com.nd.commplatform.entry.StatusItem;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.List;
import java.util.Vector;

public class AccountListContent extends NdFrameInnerContent {

	/**
	 * PlatformInfo entries from the cached message's "list" key. They are kept between shows so
	 * that a later show can render the same data again.
	 */
	List accountList;
	/**
	 * StatusItem entries from the "binded" key. An account counts as bound when its code matches
	 * one of these entries.
	 */
	List bindedList;

	public AccountListContent(Context context) {
		super(context);
	}

	/**
	 * Static forwarders to the instance methods of the same name, for callers that hold the
	 * content as an argument.
	 */
	static StatusItem findBindedAccount(AccountListContent content, PlatformInfo account) {
		return content.findBindedAccount(account);
	}

	static void bindAccount(AccountListContent content, String code, String accountGuid) {
		content.bindAccount(code, accountGuid);
	}

	static void renderAccounts(AccountListContent content, List accountList) {
		content.renderAccounts(accountList);
	}

	/**
	 * Compares codes case-insensitively and returns the first matching StatusItem. Returns null
	 * when bindedList is null or nothing matches.
	 */
	StatusItem findBindedAccount(PlatformInfo account) {
		String code = account.getCode();
		if (bindedList != null) {
			int size = bindedList.size();
			for (int index = 0; index < size; index++) {
				if (String.valueOf(
						(((StatusItem) bindedList.get(index)).getCode()))
						.equalsIgnoreCase(code))
					return (StatusItem) bindedList.get(index);
			}
		}
		return null;
	}

	/**
	 * The callback is registered with addDefaultCall before the load starts. The account's code
	 * and icon key pick the thumbnail.
	 */
	private void loadAccountIcon(ImageView icon, PlatformInfo account) {
		IconLoadCallback callback = new IconLoadCallback(this, icon, account);
		addDefaultCall(callback);
		SdkCore.getInstance().loadThumbIcon(account.getCode(),
				account.getIconKey(), getContext(), callback);
	}

	/**
	 * Sends unbindAccount for the code and GUID, with the result going to an UnbindResultCallback
	 * registered first. The request is bracketed by updateLoadingDepth(false) and
	 * updateLoadingDepth(true).
	 */
	void bindAccount(String code, String accountGuid) {
		UnbindResultCallback callback = new UnbindResultCallback(this);
		addDefaultCall(callback);
		updateLoadingDepth(false);
		SdkCore.getInstance().unbindAccount(getContext(), code, accountGuid,
				callback);
		updateLoadingDepth(true);
	}

	/**
	 * Returns false when the session holds no platform account. Otherwise it compares codes
	 * case-insensitively.
	 */
	private boolean isCurrentAccount(PlatformInfo account) {
		StatusItem binding = UserSession.getInstance()
				.getPlatformAccount();
		if (binding == null) {
			return false;
		}
		String code = String.valueOf(binding.getCode());
		return code.equalsIgnoreCase(account.getCode());
	}

	// Splits the accounts into bound ones, the current one and those still to bind
	void renderAccounts(List accountList) {
		// With a null list, all three containers keep their earlier rows.
		if (accountList != null) {
			UnbindClickListener listener = new UnbindClickListener(this);
			LayoutInflater inflater = LayoutInflater.from(getContext());
			PlatformInfo current = null;
			// Holds the unbound accounts for the third list, which is built after the
			// current-account row.
			Vector accounts = new Vector(accountList.size());
			ViewGroup container = (ViewGroup) findViewById(R.id.ngui_bind_list);
			container.removeAllViews();
			// Stays true until the first row is added, so only the first row of a list hides its
			// separator. For example, with bound accounts X then Y, X has no line and Y has one.
			boolean divCleared = true;
			int size = accountList.size();
			for (int index = 0; index < size; index++) {
				PlatformInfo account = (PlatformInfo) accountList.get(index);
				// The current account goes to its own row whether or not it is bound. If several
				// accounts match, the last one wins.
				if (!isCurrentAccount(account)) {
					if (findBindedAccount(account) == null) {
						accounts.add(account);
					} else {
						View itemView = inflater.inflate(
								R.layout.ngui_msg_item, null);
						View unbind = itemView
								.findViewById(R.id.ngui_item_base);
						View divIcon = itemView
								.findViewById(R.id.ngui_separate_line_img);
						ImageView icon = (ImageView) itemView
								.findViewById(R.id.ngui_item_icon);
						TextView nameView = (TextView) itemView
								.findViewById(R.id.ngui_item_name);
						TextView error = (TextView) itemView
								.findViewById(R.id.ngui_need_operate);
						divIcon.setVisibility(divCleared ? View.GONE
								: View.VISIBLE);

						loadAccountIcon(icon, account);
						nameView.setText(account.getName());
						error.setText(getContext().getString(
								R.string.ngui_binded_truth));
						// This lookup returns the same non-null StatusItem found above. A disabled
						// binding swaps the text for the expired string.
						if (!(findBindedAccount(account)).isEnabled()) {
							error.setText(R.string.ngui_binded_expired);
						}
						error.setVisibility(View.VISIBLE);
						// Bound and unbound rows carry their account as the tag and share one
						// listener instance.
						unbind.setTag(account);
						unbind.setOnClickListener(listener);
						container.addView(itemView, new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
						divCleared = false;
					}
				} else {
					current = account;
				}
			}

			container.setVisibility(container.getChildCount() > 0 ? View.VISIBLE
					: View.GONE);
			container = (ViewGroup) findViewById(R.id.ngui_current_user);
			container.removeAllViews();
			if (current != null) {
				View itemView = inflater.inflate(R.layout.ngui_msg_item, null);
				// The current row hides the swap view and shows the current tag. It writes the
				// name into ngui_item_current_name and gets no click listener.
				itemView.findViewById(R.id.ngui_item_swap_view).setVisibility(
						View.GONE);
				itemView.findViewById(R.id.ngui_item_current_tag)
						.setVisibility(View.VISIBLE);
				View divIcon = itemView.findViewById(R.id.ngui_separate_line_img);
				ImageView icon = (ImageView) itemView.findViewById(R.id.ngui_item_icon);
				TextView nameView = (TextView) itemView.findViewById(R.id.ngui_item_current_name);
				divIcon.setVisibility(View.GONE);

				loadAccountIcon(icon, current);
				nameView.setText(current.getName());
				container.addView(itemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
			}
			container.setVisibility(container.getChildCount() > 0 ? View.VISIBLE
					: View.GONE);
			container = (ViewGroup) findViewById(R.id.ngui_other_bind_list);
			container.removeAllViews();
			// Reset so the first unbound row also hides its separator.
			divCleared = true;

			for (int index = 0; index < accounts.size(); index++) {
				PlatformInfo account = (PlatformInfo) accounts.get(index);
				View itemView = inflater.inflate(R.layout.ngui_msg_item, null);
				View bindView = itemView.findViewById(R.id.ngui_item_base);
				View divIcon = itemView.findViewById(R.id.ngui_separate_line_img);
				ImageView icon = (ImageView) itemView.findViewById(R.id.ngui_item_icon);
				TextView nameView = (TextView) itemView.findViewById(R.id.ngui_item_name);
				TextView error = (TextView) itemView.findViewById(R.id.ngui_need_operate);

				divIcon.setVisibility(divCleared ? View.GONE : View.VISIBLE);
				loadAccountIcon(icon, account);
				nameView.setText(account.getName());
				error.setText(getContext().getString(R.string.ngui_need_to_bind));
				error.setVisibility(View.VISIBLE);
				bindView.setTag(account);
				bindView.setOnClickListener(listener);
				container.addView(itemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				divCleared = false;
			}
			container.setVisibility(container.getChildCount() > 0 ? View.VISIBLE
					: View.GONE);
		}
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.ngui_account_list, null);
	}

	@Override
	protected void onContentViewCreated(View rootView) {}

	@Override
	protected void onShowContent(boolean shown, int reference) {
		if (shown) {
			// The cached entry is removed after it is read. Without an entry, a show returns
			// before rendering. A hide renders the stored list again.
			MessageData content = FrameFacade.getCachedContent(4003);
			if (content == null) {
				return;
			}
			accountList = (List) content.get("list");
			bindedList = (List) content.get("binded");
			FrameFacade.removeCachedContent(4003);
		}
		renderAccounts(accountList);
	}

	@Override
	protected void initContent() {
		titleVisible = true;
		showLeftButton = true;
		title = getContext().getString(R.string.ngui_bind_settings_title);
		showRightButton = false;
		rightButtonText = null;
		rightButtonListener = null;
		enabled = false;
		scrollable = true;
	}
}
