/*
 * Frame content showing a selectable record list with a cancel button and a select-all toggle.
 * When shown with requery and a non-empty recent-account store, it requests an account list
 * through SdkCore, registering the callback in call slot 1 and raising the loading depth. The
 * toggle flips the adapter's all-selected state and relabels itself from the resulting state.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.nd.commplatform.widget.NdFrameInnerContent;

public class PayRecordContent extends NdFrameInnerContent implements
		View.OnClickListener {

	private Button cancelButton;
	private Button toggleButton;
	ListView listView;
	RecordListAdapter adapter;

	public PayRecordContent(Context context) {
		super(context);
	}

	private void initView() {

		// With no recent accounts no request is made; the adapter only refreshes if the content
		// view has been created.
		if (RecentAccountStore.getAccounts().isEmpty()) {
			if (adapter != null) {
				adapter.refresh(true);
			}
		} else {
			AccountListCallback callback = new AccountListCallback(this);
			updateLoadingDepth(false);
			// The callback is put in slot 1 before the request starts, so its response arrives to
			// a registered call.
			replaceCall(1, callback, true);
			updateLoadingDepth(true);
			SdkCore.getInstance().requestAccountList(getContext(), callback);
		}
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		return inflater.inflate(LayoutIds.pay_record_content, null);
	}

	@Override
	protected void onContentViewCreated(View contentView) {

		cancelButton = (Button) contentView.findViewById(ViewIds.cancel_button);
		cancelButton.setOnClickListener(this);
		toggleButton = (Button) contentView.findViewById(ViewIds.toggle_button);
		toggleButton.setText(StringIds.select_all);
		toggleButton.setOnClickListener(this);

		listView = (ListView) contentView.findViewById(ViewIds.record_list);
		adapter = new RecordListAdapter(this);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onShowContent(boolean requery, int source) {
		if (requery && !RecentAccountStore.getAccounts().isEmpty()) {
			initView();
		}

		// adapter stays null until onContentViewCreated runs, hence the check.
		if (adapter != null) {
			adapter.refresh(true);
		}
	}

	@Override
	protected void initContent() {
		// Hides the frame title and both frame buttons and clears the enabled and scrollable
		// flags; this content supplies its own cancel button.
		titleVisible = false;
		showLeftButton = false;
		title = "";
		showRightButton = false;
		rightButtonText = "";
		rightButtonListener = null;
		enabled = false;
		scrollable = false;
	}

	@Override
	public void onClick(View v) {

		if (v == cancelButton) {
			// Cancel leaves through showPreview with no message.
			FrameFacade.showPreview((MessageData) null);
		} else if (v == toggleButton) {
			boolean selectedAll = adapter.isAllSelected();
			adapter.setAllSelected(!selectedAll);
			// Reread after setting, so the label follows the adapter's actual state, not the
			// assumed flip.
			selectedAll = adapter.isAllSelected();
			toggleButton.setText(selectedAll ? StringIds.deselect_all : StringIds.select_all);
		}
	}

}
