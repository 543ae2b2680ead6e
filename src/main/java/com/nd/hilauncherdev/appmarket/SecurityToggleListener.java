package com.nd.hilauncherdev.appmarket;

import android.view.View;

class SecurityToggleListener implements View.OnClickListener {

    final AppMarketDetailSecurityView securityView;

    SecurityToggleListener(AppMarketDetailSecurityView sv) {
        securityView = sv;
    }

    @Override
    public void onClick(View v) {
        // Toggles the detail section and swaps the arrow image to match, then flips the flag.
        if (securityView.expanded) {
            securityView.detailLayout.setVisibility(View.GONE);
            // collapsed arrow
            securityView.arrowImage
                    .setImageResource(2130837535);
        } else {
            securityView.detailLayout.setVisibility(View.VISIBLE);
            // expanded arrow
            securityView.arrowImage
                    .setImageResource(2130837536);
        }
        // The flag is flipped after the views change, so it describes the state just shown.
        securityView.expanded = !securityView.expanded;
    }
}
