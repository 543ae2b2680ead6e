/*
 * Click handler for the top bar's right icon that ignores the clicked view and calls
 * FrameFacade.destroy.
 */
package com.nd.commplatform.widget;

import android.view.View;

import com.nd.commplatform.request.FrameFacade;

final class TopBarClickListener implements View.OnClickListener {
    final NdTopBar topBar;
    
    TopBarClickListener(NdTopBar topBar) {
        this.topBar = topBar;
    }
    
    @Override
    public void onClick(View v) {
        FrameFacade.destroy();
    }
}
