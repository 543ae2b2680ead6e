/*
 * Handles a password change result for PasswordSetContent. It re-enables the submit button and
 * drops a loading level. On success it marks the phone bound and shows a success dialog. On
 * failure it shows the server message when one is present, or else a generic error dialog.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.SessionBase;

final class ChangePasswordCallback extends SessionBase {

	final PasswordSetContent owner;

	final String account;

	ChangePasswordCallback(PasswordSetContent passwordSetContent,
			String account) {
		owner = passwordSetContent;
		this.account = account;
	}

	public void dispatch(int errorcode , RewardResult rewardResult) {
		owner.submitButton.setEnabled(true);
		owner.updateLoadingDepth(false);
		switch (errorcode) {

		case 0: 
			PhoneBindManager.markBound(owner.getContext());
			// The server message is used only when the reward succeeded and its text is non-blank.
			// Otherwise the message is built from the SDK account id and the submitted account.
			if (rewardResult != null && rewardResult.isSuccess() && rewardResult.getMessage() != null
					&& !rewardResult.getMessage().trim().equals("".trim())) {
					PasswordSetContent.showResultDialog(owner, true, owner.getContext()
							.getString(StringIds.successTitle),
							rewardResult.getMessage());
			}else{
				String message = owner.getContext()
						.getString(
								StringIds.successMessageFormat,
								SdkCore.getInstance().getAccountId(), account);
				PasswordSetContent.showResultDialog(owner, true, owner.getContext()
						.getString(StringIds.successTitle),
						message);
			}
			break;
		
		default:
			// A missing or blank message routes to ErrorDialog with the raw code; a present one
			// goes in a failure-titled dialog.
			if (rewardResult == null || rewardResult.getMessage() == null ||
					rewardResult.getMessage().trim().equals("".trim())) {
				ErrorDialog.show(this, owner.getContext(), errorcode);
				return;
			}else
				PasswordSetContent.showResultDialog(owner, false, owner.getContext()
						.getString(StringIds.failureTitle),
						rewardResult.getMessage());
		}

	}

	@Override
	public void dispatch(int code, Object data) {
        dispatch(code, (RewardResult) data);
    }
}
