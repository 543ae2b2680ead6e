/*
 * Runs activities from a downloaded plugin APK inside this one host Activity. onCreate reads the
 * package name, start class and action from the launching Intent, builds a PluginClient for the
 * APK and opens the plugin class whose intent filter lists that action, or the class named in the
 * Intent otherwise. Each opened plugin activity is a ComponentHolder pushed on activityStack, and
 * currentActivity mirrors the top entry. Host lifecycle callbacks, back presses and results are
 * forwarded to that current component. Outgoing intents with a plugin component are opened
 * in-process, while implicit or filter-matched ones go to the framework.
 */
package com.nd.hilauncherdev.dynamic.clientloader;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageParser;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nd.hilauncherdev.dynamic.config.DownloadConfig;
import com.nd.hilauncherdev.dynamic.exception.DynamicLoadException;
import com.nd.hilauncherdev.dynamic.model.ClientInfo;

import dalvik.system.DexClassLoader;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

public class LoaderActivity extends Activity {

    /**
     * Passed to every plugin activity opened through activityLoader.openActivity.
     */
    private Handler handler = new LoaderActivityHandler(this);

    private String downloadDir = DownloadConfig.DOWNLOAD_DIR;

    private String pkgName = "";

    private String packageName = "";

    /**
     * ClientInfo信息
     */
    private ClientInfo clientInfo;

    private static HashMap baseClassMap = new HashMap();

    /**
     * 存储方法的缓存
     */
    private static HashMap methodCache = new HashMap();

    /**
     * 外挂apk路径
     */
    private String pluginPath = "";

    private Set intentFilters;

    private String action = "";

    /**
     * Stack of opened plugin ComponentHolders; the top entry is the visible plugin activity and is
     * kept equal to currentActivity.
     */
    private Stack activityStack;

    private ComponentHolder currentActivity;

    /**
     * 外挂apk中启动Activity
     */
    private String startClass = "";

    private DexClassLoader dexClassLoader;

    ViewGroup rootLayout;

    /**
     * Optimized dex output goes to the same directory the plugin APK is downloaded to.
     */
    private String optimizedDir = downloadDir;

    private PluginClient activityLoader;

    /**
     * Every plugin activity opened from here receives a fresh Bundle with CREATE_FROM_PARENT set
     * to true.
     */
    private Bundle createParentBundle() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("CREATE_FROM_PARENT", true);
        return bundle;
    }

    /**
     * Resolves a method reflectively and memoizes it in the shared static methodCache, so repeated
     * result dispatches skip the lookup.
     */
    private Method findMethod(Class baseClass, String methodName,
                              Class[] parameterTypes) throws NoSuchMethodException {

        if (methodCache != null) {
            Method method = (Method) methodCache.get(baseClass.getName()
                    + methodName);
            if (method != null) {
                return method;
            }
        }

        // getDeclaredMethod sees only methods declared on this exact class, not inherited ones,
        // and throws NoSuchMethodException otherwise.
        Method method = baseClass
                .getDeclaredMethod(methodName, parameterTypes);
        methodCache.put(baseClass.getName() + methodName, method);
        return method;
    }

    private void openActivity(String className) {
        // Before the new activity is created, the one currently shown is passed to startComponent.
        if (currentActivity != null) {
            activityLoader.startComponent(currentActivity);
        }
        ComponentHolder newActivity = activityLoader.openActivity(this,
                handler, createParentBundle(), className);

        currentActivity = newActivity;
        activityStack.push(newActivity);
        Log.e("asd", "openActivity ====" + activityStack);
    }

    /**
     * Replaces the top two stack entries with a new instance of className. For example, stack [A,
     * B, C] becomes [A, D] when opening D. This throws EmptyStackException if fewer than two
     * entries are present.
     */
    private void openActivityForResult(String className) {
        if (currentActivity != null) {
            activityLoader.stopComponent(currentActivity);
        }
        activityStack.pop();
        activityStack.pop();
        currentActivity = activityLoader.openActivity(this, handler,
                createParentBundle(), className);
        Log.e("asd", "openActivityForResult ====" + activityStack);
        activityStack.push(currentActivity);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent result) {
        Log.e("asd", "server onActivityResult");
        super.onActivityResult(requestCode, resultCode, result);
        try {
            // The plugin activity's own onActivityResult is looked up on its class and invoked on
            // its instance with the host's result. Any failure is printed and swallowed.
            Method activityResultMethod = findMethod(
                    currentActivity.getComponentClass(), "onActivityResult",
                    new Class[]{Integer.TYPE, Integer.TYPE, Intent.class});
            activityResultMethod.setAccessible(true);
            activityResultMethod.invoke(currentActivity.getInstance(),
                    requestCode, resultCode, result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        Log.e("asd", "current activity = " + currentActivity);
        // With one or no plugin activity left, the stack is emptied and the host itself handles
        // back, normally finishing.
        if (activityStack.isEmpty() || activityStack.size() <= 1) {
            activityStack.clear();
            currentActivity = null;

            super.onBackPressed();
        } else {
            // The top plugin activity is driven through these loader calls, popped, and the one
            // beneath becomes current. For example, [A, B] leaves A current.
            activityLoader.registerComponent(currentActivity);
            activityLoader.resumeComponent(currentActivity);
            activityLoader.destroyComponent(currentActivity);

            activityStack.pop();

            currentActivity = (ComponentHolder) activityStack.peek();

            activityLoader.unregisterComponent(currentActivity);
            activityLoader.pauseComponent(currentActivity);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootLayout = new RelativeLayout(this);
        activityStack = new Stack();
        setContentView(rootLayout);

        // 获取启动外挂Activity
        Intent startIntent = getIntent();
        if (startIntent != null) {
            pkgName = startIntent.getStringExtra("pkg_name");
            startClass = startIntent.getStringExtra("start_activity");
            action = startIntent.getStringExtra("action");
            // The directory and package name are concatenated with no separator added, so this
            // path is correct only if DOWNLOAD_DIR ends with one.
            pluginPath = downloadDir + pkgName;
        }

        try {
            activityLoader = new PluginClient(this, pluginPath, optimizedDir);

        } catch (DynamicLoadException e1) {
            e1.printStackTrace();
        }

        clientInfo = activityLoader.getConfig();
        packageName = clientInfo.getPackageName();
        dexClassLoader = new DexClassLoader(pluginPath, optimizedDir, null,
                ClassLoader.getSystemClassLoader());
        boolean isStart = false;
        // Scans the plugin's intent filters for one listing the requested action. The first match
        // found in the map's iteration order overrides startClass with its activity's class name.
        Iterator iterators = clientInfo.getFilterMap().entrySet().iterator();
        while (iterators.hasNext()) {
            Map.Entry entry = (Map.Entry) iterators.next();
            IntentFilter key = (IntentFilter) entry.getKey();
            for (int i = 0; i < key.countActions(); i++) {
                String key1 = key.getAction(i);
                // A null or empty action never matches, so the start_activity extra is kept in
                // that case.
                if (action == null || "".equals(action) || !action.equals(key1)) {
                    continue;
                } else {
                    isStart = true;
                    break;
                }
            }
            if (isStart) {
                PackageParser.Activity value = (PackageParser.Activity) entry.getValue();
                startClass = value.className;
                break;
            }
        }
        Log.e("asd", "startClass=====" + startClass);
        openActivity(startClass);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("asd", "server onDestroy()");
        // Destroys the current plugin activity, drops it from the stack and, if any remain, makes
        // the next one current.
        activityLoader.destroyComponent(currentActivity);

        if (!activityStack.isEmpty())
            activityStack.pop();
        if (!activityStack.isEmpty())
            currentActivity = (ComponentHolder) activityStack.peek();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("asd", "server onPause()");
        // Each host lifecycle callback forwards to exactly one loader call on the current plugin
        // activity; the pairing is fixed here, so changing one alters what the plugin sees.
        activityLoader.registerComponent(currentActivity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("asd", "server onResume()");
        activityLoader.pauseComponent(currentActivity);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("asd", "server onStart()");
        activityLoader.unregisterComponent(currentActivity);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("asd", "server onStop()");
        activityLoader.resumeComponent(currentActivity);
    }

    @Override
    public void startActivity(Intent intent) {
        boolean hasMatched = false;

        // intentFilters is only filled once startActivityForResult has run
        if (intentFilters != null) {
            Iterator iterator = intentFilters.iterator();
            while (iterator.hasNext()) {
                IntentFilter filter = (IntentFilter) iterator.next();
                if (filter.matchAction(intent.getAction())) {
                    hasMatched = true;
                    Log.e("asd", "$$$$==" + intent.getAction());
                    break;
                }
            }
        }

        // Intents with no component, or whose action matches a plugin filter, go to the framework.
        // Explicit intents are opened as plugin activities inside this host instead.
        if (hasMatched || intent.getComponent() == null) {
            super.startActivity(intent);
        } else {
            String str = intent.getComponent().getClassName();
            openActivity(str);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        boolean hasMatched = false;
        // Reloads the plugin's filter set on each call, which also makes it available to later
        // startActivity calls.
        intentFilters = clientInfo.getFilterMap().keySet();
        if (intentFilters != null) {
            Iterator iterator = intentFilters.iterator();
            while (iterator.hasNext()) {
                IntentFilter filter = (IntentFilter) iterator.next();
                if (filter.matchAction(intent.getAction())) {
                    hasMatched = true;
                    Log.e("asd", "==" + intent.getAction());
                    break;
                }
            }
        }

        if (hasMatched || intent.getComponent() == null) {
            Log.e("asd", "startActivityForResult 跳转到系统 ");
            super.startActivityForResult(intent, requestCode);
        } else {
            try {
                // is_send_result marks a plugin activity returning a result rather than starting a
                // new screen.
                boolean isSendResult = intent.getBooleanExtra("is_send_result",
                        false);
                String str = intent.getComponent().getClassName();
                if (isSendResult) {
                    // After the stack is rewritten, the reopened activity receives requestCode,
                    // the result_code extra (default -1) and this same intent as its result data.
                    openActivityForResult(str);
                    Method method = findMethod(
                            currentActivity.getComponentClass(),
                            "onActivityResult", new Class[]{Integer.TYPE,
                                    Integer.TYPE, Intent.class});
                    method.setAccessible(true);
                    int resultCode = intent.getIntExtra("result_code", -1);
                    method.invoke(currentActivity.getInstance(), requestCode,
                            resultCode, intent);
                } else {
                    openActivity(intent.getComponent().getClassName());
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                // All reflective failures are only printed, so a failed result delivery leaves the
                // stack already rewritten.
                e.printStackTrace();
            }
        }
    }
}
