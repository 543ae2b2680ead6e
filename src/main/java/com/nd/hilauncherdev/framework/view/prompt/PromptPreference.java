/*
 * A plain preference with a prompt mark. onCreateView binds a row that implements PromptView to a
 * prompt under this preference's key. dismissPrompt later sends action type 2 through that row,
 * and the controller clears and saves the record only when its pinorup is 2. Without a bound row,
 * dismissing does nothing.
 */
package com.nd.hilauncherdev.framework.view.prompt;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 带提示标志的菜单项
 */
public class PromptPreference extends Preference implements PromptAware {
    
    PromptView promptView;

    public PromptPreference(Context context) {
        super(context);
    }

    public PromptPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PromptPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void dismissPrompt() {
        // Null until onCreateView has produced a PromptView row.
        if(promptView != null) {
            // 2 对应设置项的提示类型
            promptView.updatePromptStatus(2);
        }
    }
    
    

    @Override
    protected View onCreateView(ViewGroup parent) {
        View v = super.onCreateView(parent);
        if (v != null && v instanceof PromptView) {
            promptView = (PromptView) v;
            promptView.bindPrompt(getKey());
        }
        return v;
    }


    
}
