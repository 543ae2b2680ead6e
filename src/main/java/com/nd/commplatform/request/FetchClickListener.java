/*
 * Click handler that calls ChangePasswordContent.initView each time the bound view is tapped.
 */
package com.nd.commplatform.request;

import android.view.View;

final class FetchClickListener implements android.view.View.OnClickListener
{
    FetchClickListener(ChangePasswordContent changePasswordContent)
    {
        super();
        content = changePasswordContent;
    }

    @Override
    public void onClick(View v)
    {
        content.initView();
    }

    final ChangePasswordContent content;
}
