/*
 * Layout inflater for plugin layouts that resolves bare tag names such as TextView or WebView
 * against the android.widget and android.webkit packages before deferring to LayoutInflater's
 * default lookup. cloneInContext returns the same type, so inflaters derived for other contexts
 * keep this lookup.
 */
package com.nd.hilauncherdev.dynamic.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

public class PluginLayoutInflater extends LayoutInflater {

	private static final String[] widgetPackages = new String[] {
	    "android.widget.",
	    "android.webkit.",
	};	

	public PluginLayoutInflater(Context context) {
		super(context);
	}

	protected PluginLayoutInflater(LayoutInflater original, Context newContext) {
		super(original, newContext);
	}

    @Override
    public LayoutInflater cloneInContext(Context newContext) {
        // Cloning must return a PluginLayoutInflater; otherwise inflation done through a cloned
        // inflater would lose the widget-package search.
        return new PluginLayoutInflater(this, newContext);
    }

    @Override
    protected View onCreateView(String name, AttributeSet attrs)
            throws ClassNotFoundException {
    	// 先在系统控件包中查找
    	for (String prefix : widgetPackages) {
    		try {
    			View view = this.createView(name, prefix, attrs);
    			if(view != null){
    				return view;
    			}
    		} catch (ClassNotFoundException e) {
				continue;
			}
    	}
    	// Reached only when neither prefix yields a class; the base implementation then tries its
    	// own default package.
    	return super.onCreateView(name, attrs);
    }
}
