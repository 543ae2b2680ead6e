/*
 * Base view whose subclasses take intents, back presses and lifecycle calls from a host; each hook
 * here is a no-op or returns false. Subclasses call inflateLayout to place their layout inside
 * themselves.
 */
package com.nd.hilauncherdev.myphone.mytheme.customview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

/**
 * 主控件view的基类
 * 子类用于统一处理生命周期
 */  
public class CommonAppView extends LinearLayout {
    
    public CommonAppView(Context context) {
        super(context);
    }

    public CommonAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 各个子类具体处理自己的页面跳转意图
     */
    public void handleIntent(Intent intent) {
    }

    /**
     * 构建布局
     */
    public void inflateLayout(int layoutId) {
        // Passing this as the root attaches the inflated views as children of this LinearLayout.
        LayoutInflater.from(getContext()).inflate(layoutId, this);
    }
    
    /**
     * 返回键先交给当前页处理; 处理了返回 true
     */
    public boolean handleBack() {
        // False lets the host run its own back handling; a subclass returns true once it has
        // consumed the press.
        return false;
    }

    public void onResume() {
        
    }

    public void onPause() {
        
    }

    public void onDestroy() { 
        
    }
    
}
