/*
 * Adds a prompt mark to a checkbox preference. When the row view is created and implements
 * PromptView, it is bound to a prompt stored under this preference's key. dismissPrompt then sends
 * action type 2 to that view, which clears the prompt only if the stored record expects type 2.
 * Before such a view exists, dismissPrompt does nothing.
 */
package com.nd.hilauncherdev.framework.view.prompt;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 带提示标志的选框
 */
public class PromptCheckBoxPreference extends CheckBoxPreference implements PromptAware {
    
    PromptView promptView;

    public PromptCheckBoxPreference(Context context) {
        super(context);
    }

    public PromptCheckBoxPreference(Context context, AttributeSet attrs) {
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
        // Row layouts that do not implement PromptView get no prompt, and promptView stays null.
        if (v != null && v instanceof PromptView) {
            promptView = (PromptView) v;
            promptView.bindPrompt(getKey());
        }
        return v;
    }

}
