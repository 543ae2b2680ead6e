/*
 * Keeps the activity's search button selected exactly while the watched text is non-empty; only
 * afterTextChanged acts, since the final length is all it needs.
 */
package com.nd.hilauncherdev.widget.taobao;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 搜索框有字时把搜索按钮显示为选中，提示可以搜索
 */
class SearchTextWatcher implements TextWatcher {

    final TaobaoWidgetActivity activity;

    SearchTextWatcher(TaobaoWidgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Deleting the last character gives length 0 and clears the selection again.
        activity.searchButton.setSelected(s.length() > 0);
    }
}
