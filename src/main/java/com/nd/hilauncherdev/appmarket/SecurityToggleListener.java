/*
 * Click listener that shows or hides a security view's detail section and switches the arrow image
 * to match.
 */
package com.nd.hilauncherdev.appmarket;

import com.nd.android.pandahome.hd.R;
import android.view.View;

class SecurityToggleListener implements View.OnClickListener {

    final AppMarketDetailSecurityView securityView;

    SecurityToggleListener(AppMarketDetailSecurityView sv) {
        securityView = sv;
    }

    @Override
    public void onClick(View v) {
        if (securityView.expanded) {
            securityView.detailLayout.setVisibility(View.GONE);
            // collapsed arrow
            securityView.arrowImage
                    .setImageResource(R.drawable.app_market_detail_security_expand);
        } else {
            securityView.detailLayout.setVisibility(View.VISIBLE);
            // expanded arrow
            securityView.arrowImage
                    .setImageResource(R.drawable.app_market_detail_security_hide);
        }
        // Flipped after the branch, so the branch sees the state before the click: an expanded
        // view is hidden, then marked collapsed.
        securityView.expanded = !securityView.expanded;
    }
}
