/*
 * Opens another installed package's context so its resources and classes can be used here. The
 * constructor resolves that context once. getIdentifier looks names up in that package's
 * resources, and loadView builds a view from either a layout or a View class found there.
 */
package com.nd.hilauncherdev.kitset.e;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.reflect.Constructor;

/**
 * The resources and code of an installed plug-in package (a panda widget or any other package
 * the launcher borrows pictures or layouts from), reached through a package context.
 * The constructor throws when the package is not installed.
 */
public class PluginResources {

    private final String packageName;
    private final Context pluginContext;

    public PluginResources(Context context, String packageName) throws PackageManager.NameNotFoundException {
        // Bad arguments are reported as a missing package, so callers handle one exception; a null
        // name gives the message "null".
        if (context == null || packageName == null || packageName.length() == 0) {
            throw new PackageManager.NameNotFoundException(String.valueOf(packageName));
        }
        this.packageName = packageName;
        // The launcher's own package needs no package context; the given context is used as is.
        if (packageName.equals(context.getPackageName())) {
            this.pluginContext = context;
        } else {
            // CONTEXT_INCLUDE_CODE gives the context a class loader over the plug-in's code, which
            // loadView relies on.
            this.pluginContext = context.createPackageContext(packageName,
                    Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
        }
    }

    /** The context of the plug-in package: its resources, class loader and inflater. */
    public Context getPluginContext() {
        return pluginContext;
    }

    public Resources getResources() {
        return pluginContext.getResources();
    }

    /** The id of a resource of the plug-in by its name and type ("drawable", "layout" ...); 0 if none. */
    public int getIdentifier(String name, String type) {
        // An empty or null name gives 0 without a lookup, the same value Resources returns for no
        // match.
        if (name == null || name.length() == 0) {
            return 0;
        }
        return getResources().getIdentifier(name, type, packageName);
    }

    public int getResourceId(String name, String type) {
        return getIdentifier(name, type);
    }

    /**
     * Builds a view of the plug-in: inflates the layout of that name with the plug-in's context,
     * or, when the name is a class name of the plug-in, makes that view class with a
     * (Context) constructor. Null when neither exists.
     */
    public View loadView(String name) {
        if (name == null || name.length() == 0) {
            return null;
        }
        // A layout wins over a class. "clock_main" with a matching layout inflates it, while
        // "com.x.Clock" can have no such layout (dots are not allowed in resource names) and goes
        // on to class loading.
        int layout = getIdentifier(name, "layout");
        if (layout != 0) {
            // With a null parent the layout's root layout attributes are not applied, and the view
            // comes back unattached.
            return LayoutInflater.from(pluginContext).inflate(layout, null);
        }
        // A name needs a dot after its first character to be tried as a class; other names end in
        // null.
        if (name.indexOf('.') > 0) {
            try {
                Class<?> cls = pluginContext.getClassLoader().loadClass(name);
                if (View.class.isAssignableFrom(cls)) {
                    Constructor<?> ctor = cls.getConstructor(Context.class);
                    return (View) ctor.newInstance(pluginContext);
                }
            } catch (Exception e) {
                // A missing class, a non-View class, no public (Context) constructor or a
                // constructor failure all give null.
                e.printStackTrace();
            }
        }
        return null;
    }
}
