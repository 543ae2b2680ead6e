/*
 * A list preference with a prompt mark. On view creation it binds a PromptView row to the
 * preference key. dismissPrompt sends action type 2, which clears records whose pinorup is 2, and
 * does nothing before a PromptView row has been bound.
 */
package com.nd.hilauncherdev.framework.view.prompt;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 带提示标志的列表项
 */
public class PromptListPreference extends ListPreference implements PromptAware {
    PromptView promptView;
    
    public PromptListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void dismissPrompt() {
        if (promptView != null) {
            // 2 对应设置项的提示类型
            promptView.updatePromptStatus(2);
        }
    }
    
    @Override
    protected View onCreateView(ViewGroup parent) {
        View v = super.onCreateView(parent);
        // With a row that is not a PromptView, promptView stays null and dismissPrompt is ignored.
        if (v != null && v instanceof PromptView) {
            promptView = (PromptView) v;
            promptView.bindPrompt(getKey());
        }
        return v;
    }
}
