/*
 * After an unbind result, lowers the loading depth on VerifyPhoneContent and shows its hint,
 * formatted with the current account id and the bound phone from PhoneBindManager.
 */
package com.nd.commplatform.request;

import android.view.View;

final class StatusUpdateCallback implements UnbindResultListener
{

    StatusUpdateCallback(VerifyPhoneContent verifyPhoneContent)
    {
        super();
        content = verifyPhoneContent;
    }

    @Override
    public void onResult()
    {
        content.updateLoadingDepth(false);
        content.hiddenHint.setVisibility(View.VISIBLE);
        content.hiddenHint.setText(content.getContext().getString(StringIds.boundPhoneHintFormat, new String[] {
            SdkCore.getInstance().getAccountId(), PhoneBindManager.getBindPhone()
        }));
    }

    final VerifyPhoneContent content;
}
