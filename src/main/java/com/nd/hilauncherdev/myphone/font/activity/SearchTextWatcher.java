/*
 * Watches the search input and shows the clear button when the trimmed text is not empty, the
 * button is hidden and no load is running. It never hides the button.
 */
package com.nd.hilauncherdev.myphone.font.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.StringUtils;

class SearchTextWatcher implements TextWatcher
{
    final FontSearchActivity activity;

    SearchTextWatcher(FontSearchActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Only onTextChanged acts; the other two callbacks exist because TextWatcher requires them.
     */
    @Override
    public void afterTextChanged(Editable editable)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count)
    {
        // Empty text becomes null and other text is trimmed, so input of only spaces reaches
        // isAllEmpty as an empty string.
        String str = TextUtils.isEmpty(text) ? null : text.toString().trim();
        if ((!activity.cleanButton.isShown()) && (!activity.loading) && (!StringUtils.isAllEmpty(new String[] { str })))
            activity.cleanButton.setVisibility(View.VISIBLE);
    }
}
