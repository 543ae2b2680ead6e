/*
 * Lists recent accounts for the login screen and lets each row delete its account. The list is
 * loaded from RecentAccountStore when the adapter is built. getView marks the row equal to
 * selected and tags each delete button with its account. onClick starts the delete through SdkCore
 * with a RemoveHistoryCallback, which edits history and refreshes the list when the result
 * arrives. getCount caps the rows at five even when history holds more.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.List;

/**
 * Adapter of the recent account list; shows at most five entries.
 */
class AccountHistoryAdapter extends ArrayAdapter
        implements View.OnClickListener {

    final AccountLoginContent owner;
    private NdFrameInnerContent content;
	List history;
	String selected;

	public AccountHistoryAdapter(AccountLoginContent parent, Context context,
			NdFrameInnerContent content, int resource, int textViewResId) {
		super(context, resource, textViewResId);
		owner = parent;
		// An empty or null account id becomes "", so collectAccounts always gets a string.
		String uin = SdkCore.getInstance().getAccountId();
		uin = TextUtils.isEmpty(uin) ? "" : uin;
		this.content = content;
		this.history = RecentAccountStore.collectAccounts( context, uin, false, 10);
		// Starts as "", so no row shows the selected marker until setSelected is called.
		this.selected = "";
	}

	public String getEntry(int position) {
		return (String)history.get(position);
	}

	public void setSelected(String selection) {
		selected = selection;
	}

	@Override
	public void clear() {
		// Empties this adapter's own history list, not ArrayAdapter's internal storage, which this
		// class never fills.
		history.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Example: eight stored accounts give a count of 5, and three give 3.
		if(history.size() <= 5)
			return history.size();
		else
			return 5;
	}

	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// super.getView inflates the row and fills its text from getItem, which reads history.
		View root = super.getView(position, convertView, parent);
		String account = getEntry(position);
		View removeHistory = root.findViewById(ViewIds.historyDelete);
		// The tag carries the account to onClick, so a recycled row is re-tagged on every bind.
		removeHistory.setTag(account);
		removeHistory.setOnClickListener(this);
		TextView text = (TextView) root.findViewById(ViewIds.historyAccount);
		text.setText(account);
		root.findViewById(ViewIds.historySelected).setVisibility(
				account.equals(selected) ? View.VISIBLE : View.GONE);
		return root;
	}

	@Override
	public void onClick(View view) {
		String account = (String) view.getTag();
		if (account != null) {
			RemoveHistoryCallback callback = new RemoveHistoryCallback(this,
					account);
			// Loading depth is lowered before call 5 is replaced and raised after it;
			// RemoveHistoryCallback lowers it again when the delete finishes.
			owner.updateLoadingDepth(false);
			content.replaceCall(5,
					callback, true);
			owner.updateLoadingDepth(true);
			SdkCore.getInstance().deleteHistory(account, getContext(), callback);
		}
	}
}
