/*
 * Shows the clear button once the search box holds non-blank text. Only onTextChanged acts; the
 * other callbacks are empty.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.StringUtils;

class SearchTextWatcher implements TextWatcher {
    final OnlineSearchRingActivity activity;

    SearchTextWatcher(OnlineSearchRingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty input becomes null, and any other input is trimmed before the blank check.
        String searchText = TextUtils.isEmpty(s) ? null : s.toString().trim();
        // There is nothing to do if the button is already visible. While a load runs it is
        // skipped, because SearchResultHandler restores the button afterwards.
        if (activity.cleanButton.isShown() || activity.loading) {
            return;
        }
        if (!StringUtils.isAllEmpty(new String[]{searchText})) {
            activity.cleanButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
