/*
 * Handles the result of a password login started from the account form. It always clears the
 * form's loading state first; on success it records the account and closes the frame, and on
 * failure it shows an error dialog.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.SessionBase;
import com.nd.commplatform.entry.StatusItem;

final class LoginCallback2 extends SessionBase {
	final LoginClickListener clickListener;

	final String accountName;

	LoginCallback2(LoginClickListener listener, String name) {
		super();
		this.clickListener = listener;
		this.accountName = name;
	}

	@Override
	public void dispatch(int code, Object result) {
		this.clickListener.loginPanel.updateLoadingDepth(false);

		if (0 == code) {
			AccountFormContent.cachedText = null;

			// After the cached form text is cleared, the panel entry's code, parsed as an int,
			// becomes the platform account id, paired with the lower-cased name.
			StatusItem platformAccount = new StatusItem(Integer
					.parseInt(this.clickListener.loginPanel.entry.getCode()),
					this.accountName, true);

			UserSession.getInstance().setPlatformAccount(platformAccount);

			ThirdPlatformStore store = new ThirdPlatformStore(
					this.clickListener.loginPanel.getContext());
			store.recordUsage(this.clickListener.loginPanel.getContext(),
					this.clickListener.loginPanel.entry.getCode());

			// Progress slots 1 and 3 both receive code 0 before the frame is destroyed.
			ProgressRegistry.put(1, code);
			ProgressRegistry.put(3, code);
			FrameFacade.destroy();
		} else {
			// Code -19043 shows a formatted message naming the typed username and the entry's name
			// when an entry exists. Every other failure, or a missing entry, falls back to the
			// generic code-based dialog.
			if (-19043 == code) {
				if (null != this.clickListener.loginPanel.entry) {
					ErrorDialog.show(
							this.clickListener.loginPanel.getContext(),
							this.clickListener.loginPanel
									.getContext()
									.getString(
											StringIds.loginErrorMessage,
											this.clickListener.loginPanel.usernameInput
													.getText().toString(),
											this.clickListener.loginPanel.entry
													.getName()));
				} else {
					ErrorDialog.show(this, this.clickListener.loginPanel
							.getContext(), code);
				}
			} else {
				ErrorDialog.show(this, this.clickListener.loginPanel
						.getContext(), code);
			}
		}
	}
}
