/*
 * Acts as the LayoutInflater factory that PluginClient installs while inflating plugin layouts. A
 * tag whose name contains the dynamic widget prefix is instantiated from the plugin's class loader
 * by reflection. The new view is then given the plugin's widget view map and resource objects
 * through PluginClient.bindView, and tagged with its class name. Any other tag yields null, which
 * lets the inflater fall back to its normal view creation.
 */
package com.nd.hilauncherdev.dynamic.clientloader;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.hilauncherdev.dynamic.model.ClientInfo;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * 作用： 创建插件自定义view，并在创建后将视图和资源注入到view中
 */
class DynamicInflater implements LayoutInflater.Factory {

    /**
     * The plugin description passed to bindView for every created view; its package name selects
     * which R classes supply the injected resources.
     */
    private final ClientInfo config;
    final PluginClient owner;

    DynamicInflater(PluginClient owner, ClientInfo config) {
        this.owner = owner;
        this.config = config;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        View view = null;
        if (name.startsWith("com.android.dynamic.widget") || name.contains("com.android.dynamic.widget")) {
            try {
                // The (Context, AttributeSet) constructor is tried first so XML attributes reach
                // the view. Only a missing constructor falls back to the Context-only one; other
                // reflection failures are printed and leave view null with no fallback.
                view = createWidgetViewWithAttrs(name, context, attrs);
            } catch (NoSuchMethodException e) {
                try {
                    view = createWidgetView(name, context);
                } catch (NoSuchMethodException er) {
                    Log.e("plugin_loader", "Custom View must have one constructor at least");
                }
            }
            if (view != null) {
                // bindView needs public widgetViews and objs fields on the view class. If one is
                // missing, the exception is printed, the tag is skipped and the view is still
                // returned unbound. The injected map is the one inflateLayouts is still filling.
                try {
                	owner.bindView(view, config);
                    setViewTag(view, name);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        Log.e("asd", "...DynamicInflater....onCreateView...name====" + name + ",view=" + view);
        return view;
    }

    /**
     * Returns null for every failure except a missing (Context, AttributeSet) constructor, which
     * propagates so onCreateView can try the simpler constructor.
     */
    private View createWidgetViewWithAttrs(String name, Context context, AttributeSet attrs) throws NoSuchMethodException {
        View view = null;
        try {
            Class widgetClass = this.owner.loadPluginClass(name);
            Constructor constructor = widgetClass.getConstructor(new Class[] { Context.class, AttributeSet.class });
            view = (View) constructor.newInstance(new Object[] { context, attrs });
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * A missing Context-only constructor propagates here too, and onCreateView then only logs it
     * and returns null.
     */
    private View createWidgetView(String name, Context context) throws NoSuchMethodException {
        View view = null;
        try {
            Class widgetClass = this.owner.loadPluginClass(name);
            Constructor constructor = widgetClass.getConstructor(new Class[] { Context.class });
            view = (View) constructor.newInstance(new Object[] { context });
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return view;
    }

    private void setViewTag(View view, String name) {
        if (view != null) {
            // The tag is the full class name taken from the layout tag, e.g.
            // com.android.dynamic.widget.Foo.
            view.setTag(name);
        }
    }
}
