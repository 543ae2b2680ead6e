/*
 * Loads a plugin apk for the host: it reads and validates the client config, gets a
 * DexClassLoader, builds a Resources object over the apk and, optionally, inflates every layout in
 * the plugin's R$layout class up front. Widget layouts end up in widgetViews, keyed by widget
 * type, and the rest in activityViews, keyed by layout id. Both maps are handed by reference to
 * plugin objects through public fields. openActivity and openService instantiate plugin classes
 * and drive them by reflection. They inject a parent context, a handler and a freshly built
 * id-to-value resource map before calling onCreate.
 */
package com.nd.hilauncherdev.dynamic.clientloader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.hilauncherdev.dynamic.exception.DynamicLoadException;
import com.nd.hilauncherdev.dynamic.model.ClientInfo;
import com.nd.hilauncherdev.dynamic.model.ClientWidgetView;
import com.nd.hilauncherdev.dynamic.util.ActivityLifecycleInvoker;
import com.nd.hilauncherdev.dynamic.util.PluginLayoutInflater;
import com.nd.hilauncherdev.dynamic.util.PluginPackageParser;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 加载插件apk的类、资源和布局，并通过反射驱动插件中的Activity和Service
 */
public class PluginClient {

    /**
     * The plugin apk path, used both as the dex path and as the only asset path of the plugin
     * Resources.
     */
    private String apkPath;
    private ClientInfo config;
    private Context context;
    /**
     * Set by createInflater and kept after inflateLayouts finishes.
     */
    private PluginLayoutInflater inflater;
    private ActivityLifecycleInvoker dispatcher;
    private DexClassLoader classLoader;
    /**
     * Built lazily by getPluginResources and reused for every resource lookup.
     */
    private Resources resources;

    /**
     * Maps widget type to inflated View. Only inflateLayouts fills it, so it stays empty when
     * autoInflate is false.
     */
    private Map widgetViews = null;
    /**
     * Maps Integer layout id to inflated View for every layout not matched to a widget. Plugin
     * activities receive this same map instance.
     */
    private Map activityViews = null;

    public PluginClient(Context c, String apkPath, DexClassLoader classLoader) throws DynamicLoadException {
        this(c, apkPath, classLoader, true);
    }

    /**
     * Order matters: the class loader and context must be set before loadPreviews and
     * inflateLayouts, since both load the plugin's R classes and resources. An invalid config
     * throws before any map is created.
     */
    public PluginClient(Context c, String apkPath, DexClassLoader classLoader, boolean autoInflate) throws DynamicLoadException {
        this.classLoader = classLoader;
        this.context = c;
        this.apkPath = apkPath;
        if (config == null) {
            config = PluginPackageParser.readClientConfig(apkPath);
        }
        if (!PluginPackageParser.isConfigValid(config)) {
            throw new DynamicLoadException("Client is not Correct,Please Check the apk file existence in the dexpath and the client.xml is defined correctly in the apk.");
        }
        widgetViews = new HashMap();
        activityViews = new HashMap();
        dispatcher = new ActivityLifecycleInvoker();
        config.setWidgetPreviews(loadPreviews());
        if (autoInflate) {
            inflateLayouts();
        }
    }

    public PluginClient(Context c, String apkPath, String optimizedDir) throws DynamicLoadException {
        this(c, apkPath, optimizedDir, true);
    }

    public PluginClient(Context c, String apkPath, String optimizedDir, boolean autoInflate) throws DynamicLoadException {
        this.context = c;
        this.apkPath = apkPath;
        if (config == null) {
            config = PluginPackageParser.readClientConfig(apkPath);
        }
        if (!PluginPackageParser.isConfigValid(config)) {
            throw new DynamicLoadException("Client is not Correct,Please Check the apk file existence in the dexpath and the client.xml is defined correctly in the apk.");
        }
        widgetViews = new HashMap();
        activityViews = new HashMap();
        dispatcher = new ActivityLifecycleInvoker();
        // Built before loadPreviews needs it. Its parent is the system class loader, so lookups
        // delegate there rather than to the host app's loader.
        classLoader = new DexClassLoader(apkPath, optimizedDir, null, ClassLoader.getSystemClassLoader());

        config.setWidgetPreviews(loadPreviews());
        if (autoInflate) {
            inflateLayouts();
        }
    }

    /**
     * Always returns a holder; for a null or empty class name, or a failure to load or create the
     * class, its instance and class stay null. setParentContext(Activity) and setHandler(Handler)
     * must be public because getMethod is used, and inherited ones count. onCreate(Bundle) must be
     * declared on the class itself because getDeclaredMethod is used.
     */
    public ComponentHolder openActivity(Activity parentActivity, Handler activityHandler, Bundle savedInstanceState, String className) {
        Log.e("asd", "openActivity className=" + className);
        ComponentHolder holder = new ComponentHolder();
        if ((className == null) || ("".equals(className))) {
            return holder;
        }
        try {
            Class componentClass = loadPluginClass(className);
            Object instance = dispatcher.createInstance(componentClass);
            Log.e("asd", "***=============instance=" + instance);

            // The holder is filled before the reflective calls, so a later failure still returns
            // the created instance.
            holder.setInstance(instance);
            holder.setComponentClass(componentClass);

            Method setParentContextMethod = componentClass.getMethod("setParentContext", new Class[] { Activity.class });
            setParentContextMethod.setAccessible(true);
            setParentContextMethod.invoke(instance, new Object[] { parentActivity });

            Method setHandlerMethod = componentClass.getMethod("setHandler", new Class[] { Handler.class });
            setHandlerMethod.setAccessible(true);
            setHandlerMethod.invoke(instance, new Object[] { activityHandler });

            // Views and resource objects are injected before onCreate so they are already set when
            // it runs.
            invokeActivityData(instance, config);

            Method onCreateMethod = componentClass.getDeclaredMethod("onCreate", new Class[] { Bundle.class });
            onCreateMethod.setAccessible(true);
            onCreateMethod.invoke(instance, new Object[] { savedInstanceState });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return holder;
    }

    /**
     * Reads the class name from the intent extra "start_service". The created instance is neither
     * kept nor returned by this method, so the lifecycle methods below never receive it.
     */
    public void openService(Context parentContext, Handler handler, Intent intent) {
        String className = intent.getStringExtra("start_service");
        Log.e("asd", "openService className=" + className);
        if ((className == null) || ("".equals(className))) {
            return;
        }
        try {
            Class componentClass = loadPluginClass(className);
            Object instance = dispatcher.createInstance(componentClass);
            Log.e("asd", "***=============instance=" + instance);

            Method setParentContextMethod = componentClass.getMethod("setParentContext", new Class[] { Context.class });
            setParentContextMethod.setAccessible(true);
            setParentContextMethod.invoke(instance, new Object[] { parentContext });

            Method setHandlerMethod = componentClass.getMethod("setHandler", new Class[] { Handler.class });
            setHandlerMethod.setAccessible(true);
            setHandlerMethod.invoke(instance, new Object[] { handler });

            // A service receives only the resource map, not activityViews.
            invokeServiceData(instance, config);

            Method onCreateMethod = componentClass.getDeclaredMethod("onCreate", new Class[0]);
            onCreateMethod.setAccessible(true);
            onCreateMethod.invoke(instance, new Object[0]);

            Method onStartCommandMethod = componentClass.getDeclaredMethod("onStartCommand", new Class[] { Intent.class, Integer.TYPE, Integer.TYPE });
            onStartCommandMethod.setAccessible(true);
            // onStartCommand is called with flags 1 and startId 1; its result is only logged.
            Object objRtnValue = onStartCommandMethod.invoke(instance, new Object[] { intent, Integer.valueOf(1), Integer.valueOf(1) });
            Log.e("asd", "~~~~~~~~~可以收到返回值999~~~~~~~" + objRtnValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each lifecycle method hands the holder from openActivity to one ActivityLifecycleInvoker
     * method. A holder with a null instance comes from an empty or failed openActivity.
     */
    public void registerComponent(ComponentHolder holder) {
        dispatcher.pauseActivity(holder);
    }

    public void unregisterComponent(ComponentHolder holder) {
        dispatcher.startActivity(holder);
    }

    public void pauseComponent(ComponentHolder holder) {
        dispatcher.resumeActivity(holder);
    }

    public void resumeComponent(ComponentHolder holder) {
        dispatcher.stopActivity(holder);
    }

    public void destroyComponent(ComponentHolder holder) {
        dispatcher.destroyActivity(holder);
    }

    public void startComponent(ComponentHolder holder) {
        dispatcher.hangActivity(holder);
    }

    public void stopComponent(ComponentHolder holder) {
        dispatcher.closeActivity(holder);
    }

    /**
     * Package-private so that DynamicInflater loads custom widget classes through the same plugin
     * loader.
     */
    Class loadPluginClass(String className) throws ClassNotFoundException {
        return this.classLoader.loadClass(className);
    }

    /**
     * Throws NoSuchFieldException unless the instance's class has public activityViews and objs
     * fields.
     */
    public void invokeActivityData(Object instance, ClientInfo config) throws IllegalAccessException, NoSuchFieldException {
        Log.e("asd", "------------invokeActivityData----------------");
        injectActivityViews(instance);
        bindObjects(instance, config);
    }

    public void invokeServiceData(Object instance, ClientInfo config) throws IllegalAccessException, NoSuchFieldException {
        Log.e("asd", "------------invokeServiceData----------------");
        bindObjects(instance, config);
    }

    private void injectActivityViews(Object instance) throws IllegalAccessException, NoSuchFieldException {
        Field viewsField = instance.getClass().getField("activityViews");
        viewsField.setAccessible(true);
        // Sets the shared map instance itself, so the activity sees every view inflateLayouts
        // stored.
        viewsField.set(instance, this.activityViews);
    }

    void bindView(View view, ClientInfo config) throws IllegalAccessException, NoSuchFieldException {
        injectWidgetViews(view);
        bindObjects(view, config);
    }

    private void injectWidgetViews(View view) throws IllegalAccessException, NoSuchFieldException {
        Field viewsField = view.getClass().getField("widgetViews");
        viewsField.setAccessible(true);
        viewsField.set(view, this.widgetViews);
    }

    /**
     * Linear scan over the config's widget definitions. For example, with one widget whose layout
     * name is clock_layout, clock_layout gives true and any other name gives false.
     */
    private boolean isWidgetLayout(String layoutName) {
        if ((layoutName == null) || ("".equals(layoutName))) {
            return false;
        }
        Collection col = config.getWidgetViews().values();
        for (Iterator iter = col.iterator(); iter.hasNext();) {
            ClientWidgetView view = (ClientWidgetView) iter.next();
            if (layoutName.equals(view.getLayoutName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the type of the first widget whose layout name matches, or an empty string. That
     * type becomes the widgetViews key that getWidgetView expects.
     */
    private String resolveWidgetName(String layoutName) {
        if ((layoutName == null) || ("".equals(layoutName))) {
            return "";
        }
        Collection col = config.getWidgetViews().values();
        for (Iterator iter = col.iterator(); iter.hasNext();) {
            ClientWidgetView view = (ClientWidgetView) iter.next();
            if (layoutName.equals(view.getLayoutName())) {
                return view.getType();
            }
        }
        return "";
    }

    /**
     * Each public static int field of the plugin's R$layout class is a layout id. Every layout is
     * inflated once, through the DynamicInflater factory, with a parser from the plugin Resources.
     * An exception stops the loop but keeps the views already stored. If two layouts map to the
     * same widget type, only the later one stays in widgetViews.
     */
    private void inflateLayouts() {
        Resources resource = getPluginResources();
        try {
            Field[] field = this.loadPluginClass(this.config.getPackageName() + ".R$layout").getFields();
            LayoutInflater inflater = createInflater(this.context, this.config);
            for (Field f : field) {
                int layoutId = f.getInt(null);
                Log.e("asd", "layoutId=" + layoutId + ",name=" + f.getName());
                XmlResourceParser parser = resource.getLayout(layoutId);
                if (isWidgetLayout(f.getName())) {
                    String widgetName = resolveWidgetName(f.getName());
                    // A null root leaves the view without a parent and without layout params from
                    // a container.
                    View widgetView = inflater.inflate(parser, null);
                    widgetViews.put(widgetName, widgetView);
                } else {
                    activityViews.put(Integer.valueOf(layoutId), inflater.inflate(parser, null));
                }
            }
            Log.e("asd", "allWidgetViews=" + widgetViews);
            Log.e("asd", "allActivityViews=" + activityViews);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for an invalid config, for an empty widget map (e.g. when built with
     * autoInflate false) or for an unknown type.
     */
    public View getWidgetView(String widgetName) {
        if (!PluginPackageParser.isConfigValid(this.config)) {
            return null;
        }
        if (this.widgetViews == null || this.widgetViews.size() <= 0) {
            return null;
        }
        return (View) this.widgetViews.get(widgetName);
    }

    /**
     * The factory routes custom plugin tags to the plugin class loader; without it, those tags
     * would be resolved by the platform inflater.
     */
    private LayoutInflater createInflater(Context context, ClientInfo config) {
        inflater = new PluginLayoutInflater(context);
        inflater.setFactory(new DynamicInflater(this, config));
        return inflater;
    }

    /**
     * Each load method reads every field of one R inner class and stores resource id to value in
     * objs. A missing class, such as in a plugin without arrays, is logged and skipped. A failure
     * mid-loop keeps the entries added before it.
     */
    private void loadArrays(String pkg, Map objs) {
        try {
            Resources resource = getPluginResources();
            Field[] field = this.loadPluginClass(pkg + ".R$array").getFields();
            for (Field f : field) {
                int id = f.getInt(null);
                objs.put(Integer.valueOf(id), resource.getStringArray(id));
            }
        } catch (Exception e) {
            Log.d("plugin_loader", "array res not found!");
        }
    }

    private void loadStrings(String pkg, Map objs) {
        try {
            Resources resource = getPluginResources();
            Field[] field = this.loadPluginClass(pkg + ".R$string").getFields();
            for (Field f : field) {
                int id = f.getInt(null);
                objs.put(Integer.valueOf(id), resource.getString(id));
            }
        } catch (Exception e) {
            Log.d("plugin_loader", "string res not found!");
        }
    }

    private void loadColors(String pkg, Map objs) {
        try {
            Resources resource = getPluginResources();
            Field[] field = this.loadPluginClass(pkg + ".R$color").getFields();
            for (Field f : field) {
                int id = f.getInt(null);
                // Colors are stored as Integer ARGB values.
                objs.put(Integer.valueOf(id), Integer.valueOf(resource.getColor(id)));
            }
        } catch (Exception e) {
            Log.d("plugin_loader", "color res not found!");
        }
    }

    private void loadDrawables(String pkg, Map objs) {
        try {
            Resources resource = getPluginResources();
            Field[] field = this.loadPluginClass(pkg + ".R$drawable").getFields();
            for (Field f : field) {
                int id = f.getInt(null);
                objs.put(Integer.valueOf(id), resource.getDrawable(id));
            }
        } catch (Exception e) {
            Log.d("plugin_loader", "drawable res not found!");
        }
    }

    private void loadDimens(String pkg, Map objs) {
        try {
            Resources resource = getPluginResources();
            Field[] field = this.loadPluginClass(pkg + ".R$dimen").getFields();
            for (Field f : field) {
                int id = f.getInt(null);
                // getDimension converts to pixels using the host's display metrics; the result is
                // stored as a Float.
                objs.put(Integer.valueOf(id), Float.valueOf(resource.getDimension(id)));
            }
        } catch (Exception e) {
            Log.d("plugin_loader", "dimen res not found!");
        }
    }

    /**
     * Returns the drawable whose field name equals drawableName, or null if none matches or the
     * lookup fails.
     */
    private Drawable loadDrawable(String pkg, String drawableName) {
        Drawable drawable = null;
        try {
            Class resClass = this.loadPluginClass(pkg + ".R$drawable");
            for (Field f : resClass.getFields()) {
                if (drawableName.equals(f.getName())) {
                    resources = getPluginResources();
                    int id = f.getInt(null);
                    drawable = resources.getDrawable(id);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("plugin_loader", "drawable res not found!");
        }
        return drawable;
    }

    /**
     * Maps each widget's config key to its preview drawable. Without a preview name, preview_<key>
     * is used, so a widget keyed clock looks up the drawable field preview_clock. A missing
     * drawable is stored as a null value, and the map is empty when the config defines no widgets.
     */
    private Map loadPreviews() {
        if (!PluginPackageParser.isConfigValid(this.config)) {
            return null;
        }
        Map<String, ClientWidgetView> widgings = this.config.getWidgetViews();
        Map<String, Drawable> previews = new HashMap<String, Drawable>();
        if (widgings != null && widgings.size() > 0) {
            String pkg = this.config.getPackageName();
            for (Map.Entry widging : widgings.entrySet()) {
                String name = (String) widging.getKey();
                String previewName = ((ClientWidgetView) widging.getValue()).getPreviewName();
                if (previewName == null || "".equals(previewName)) {
                    previewName = "preview_" + name;
                }
                previews.put(name, loadDrawable(pkg, previewName));
            }
        }
        return previews;
    }

    public ClientInfo getConfig() {
        return this.config;
    }

    /**
     * Built once per client over the plugin apk alone, with the host's display metrics and
     * configuration so that density and locale match the host.
     */
    private Resources getPluginResources() {
        if (this.resources == null) {
            // 以插件apk路径构建独立的资源对象
            Resources hostResources = this.context.getResources();
            AssetManager assetManager = new AssetManager();
            assetManager.addAssetPath(this.apkPath);
            this.resources = new Resources(assetManager, hostResources.getDisplayMetrics(), hostResources.getConfiguration());
        }
        return this.resources;
    }

    /**
     * Builds a new map on every call, so each activity, service or custom widget reloads all
     * drawables, colors, arrays, strings and dimens and gets its own copy. All five types share
     * one map keyed by Integer resource id. The target needs a public field named objs.
     */
    private void bindObjects(Object instance, ClientInfo config) throws IllegalAccessException, NoSuchFieldException {
        String pkg = config.getPackageName();
        Log.e("asd", "....setClientObjs pkg=" + pkg);
        Map objs = new HashMap();
        loadDrawables(pkg, objs);
        loadColors(pkg, objs);
        loadArrays(pkg, objs);
        loadStrings(pkg, objs);
        loadDimens(pkg, objs);
        Field f = instance.getClass().getField("objs");
        f.setAccessible(true);
        f.set(instance, objs);
    }
}
