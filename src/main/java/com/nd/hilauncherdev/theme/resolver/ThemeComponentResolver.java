/*
 * Maps the fixed icon keys to whichever installed app actually serves each role, and maps
 * installed apps back to keys so the theme's icon can be found. resolveComponent first looks for a
 * launcher activity that matches the key exactly. Failing that, it sends a role intent for the
 * function and takes the launch activity of the package that handles it. Every result, including
 * null, is cached until init is called. getThemeKey, findIconKey and findRedirect all build on
 * resolveComponent, and the redirect helpers mark and detect launch intents rewritten to point at
 * a substitute app.
 */
package com.nd.hilauncherdev.theme.resolver;

import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.speech.RecognizerIntent;

import com.nd.hilauncherdev.app.activity.AppResolverSelectActivity;
import com.nd.hilauncherdev.datamodel.PandaPaths;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;
import com.nd.hilauncherdev.theme.data.ThemeFileUtil;
import com.nd.hilauncherdev.theme.data.ThemeIconKeys;

import java.util.HashMap;

/**
 * 主题中应用的键为"包名|类名"（小写），按原生系统的应用命名，如拨号为
 * com.android.contacts|com.android.contacts.dialtactsactivity。本类把键解析为手机上实际承担该功能的应用，
 * 并由应用反查其键，以取主题中的图标。
 */
public class ThemeComponentResolver {

    public static final String KEY_DIAL = "com.android.contacts|com.android.contacts.dialtactsactivity";
    public static final String KEY_MMS = "com.android.mms|com.android.mms.ui.conversationlist";

    /** 被重定向的启动意图带此标记 */
    private static final String EXTRA_REDIRECT = "theme_redirect";

    private static final ThemeComponentResolver instance = new ThemeComponentResolver();

    /**
     * Keyed by the lowercased theme key. A null value records that nothing was found, so that
     * lookup is not repeated until init clears the cache.
     */
    private final HashMap<String, ComponentName> cache = new HashMap<String, ComponentName>();

    public static ThemeComponentResolver getInstance() {
        return instance;
    }

    /**
     * 清空解析结果，应用安装或卸载后重新解析
     */
    public synchronized void init() {
        cache.clear();
    }

    /**
     * @return 承担键所指功能的已安装应用的启动组件，找不到时为null
     */
    public synchronized ComponentName resolveComponent(String key) {
        Context context = PandaPaths.getContext();
        if (key == null || context == null) {
            return null;
        }
        // Lowercasing keeps cache entries and key comparisons independent of the caller's case.
        key = key.toLowerCase();
        if (cache.containsKey(key)) {
            return cache.get(key);
        }
        PackageManager pm = context.getPackageManager();
        ComponentName result = findLauncherActivity(pm, key);
        if (result == null) {
            Intent roleIntent = getRoleIntent(key);
            // Intents built by makeMainSelectorActivity carry the real match criteria in their
            // selector, so the selector is resolved instead of the outer intent.
            if (roleIntent != null && roleIntent.getSelector() != null) {
                roleIntent = roleIntent.getSelector();
            }
            ResolveInfo info = roleIntent == null ? null : pm.resolveActivity(roleIntent, 0);
            if (info != null && info.activityInfo != null) {
                // The result is the handling package's launch activity, not the activity that
                // answered the role intent, so the returned component is always a launchable entry
                // point of that package.
                Intent launch = pm.getLaunchIntentForPackage(info.activityInfo.packageName);
                if (launch != null && launch.getComponent() != null) {
                    result = launch.getComponent();
                }
            }
        }
        // Stored even when null, so an absent app costs only one set of package manager queries
        // per init.
        cache.put(key, result);
        return result;
    }

    /**
     * @return 同 {@link #resolveComponent(String)}，为[包名, 类名]
     */
    public String[] resolvePackageClass(String key) {
        ComponentName component = resolveComponent(key);
        return component == null ? null : new String[]{component.getPackageName(), component.getClassName()};
    }

    /**
     * @return 同 {@link #resolveComponent(String)}，为"包名/类名"，找不到时为null
     */
    public String resolve(String key) {
        ComponentName component = resolveComponent(key);
        return component == null ? null : component.flattenToString();
    }

    private static ComponentName findLauncherActivity(PackageManager pm, String key) {
        int index = key.indexOf('|');
        // A key with no '|' gives -1 and an empty package gives 0; both are rejected before
        // substring is used.
        if (index <= 0) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Limiting the query to the key's package means only that app's launcher activities are
        // compared.
        intent.setPackage(key.substring(0, index));
        for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
            if (key.equals(StringUtils.getComponentKey(info))) {
                return new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            }
        }
        return null;
    }

    /**
     * @return 原生应用所承担功能的启动意图，用来找手机上承担同一功能的应用
     */
    private static Intent getRoleIntent(String key) {
        // Math.max turns a missing '|' into 0, which gives an empty package name that matches none
        // of the package checks below.
        String packageName = key.substring(0, Math.max(key.indexOf('|'), 0));
        // Branch order matters where keys share a package. The dial key and any
        // contactsentryactivity key are checked before the other package cases, and gallerypicker
        // and videocamera are checked before the plain camera. For example,
        // "com.android.camera|com.android.camera.videocamera" yields ACTION_VIDEO_CAPTURE, not
        // ACTION_IMAGE_CAPTURE.
        if (KEY_DIAL.equals(key)) {
            return new Intent(Intent.ACTION_DIAL);
        } else if (key.endsWith("contactsentryactivity")) {
            return Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CONTACTS);
        } else if ("com.android.mms".equals(packageName)) {
            return new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        } else if ("com.android.browser".equals(packageName)) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        } else if ("com.android.calendar".equals(packageName)) {
            return Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALENDAR);
        } else if ("com.android.alarmclock".equals(packageName)) {
            return new Intent(AlarmClock.ACTION_SHOW_ALARMS);
        } else if ("com.android.music".equals(packageName)) {
            return Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_MUSIC);
        } else if (key.endsWith("gallerypicker")) {
            return Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_GALLERY);
        } else if (key.endsWith("videocamera")) {
            return new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        } else if ("com.android.camera".equals(packageName)) {
            return new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else if ("com.android.calculator2".equals(packageName)) {
            return Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALCULATOR);
        } else if ("com.android.email".equals(packageName)) {
            return Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_EMAIL);
        } else if ("com.android.settings".equals(packageName)) {
            return new Intent(Settings.ACTION_SETTINGS);
        } else if ("com.android.providers.downloads.ui".equals(packageName)) {
            return new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
        } else if ("com.google.android.apps.maps".equals(packageName)) {
            return Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_MAPS);
        } else if ("com.google.android.googlequicksearchbox".equals(packageName)) {
            return new Intent(Intent.ACTION_WEB_SEARCH);
        } else if ("com.google.android.voicesearch".equals(packageName)) {
            return new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        }
        // Keys with no role mapping, such as the weather entry, can only resolve through an exact
        // launcher match.
        return null;
    }

    /**
     * @return 应用在主题中的键：承担某个原生功能的应用为该功能的键，否则为应用自己的键
     */
    public String getThemeKey(String componentKey) {
        if (componentKey == null) {
            return null;
        }
        // Each key is resolved from the cache after its first call. For example, if the dial key
        // resolves to an installed dialer, passing that dialer's component key returns KEY_DIAL.
        for (String key : ThemeIconKeys.KEYS) {
            ComponentName component = resolveComponent(key);
            if (component != null && StringUtils.getComponentKey(component).equalsIgnoreCase(componentKey)) {
                return key;
            }
        }
        // Apps that serve no listed role use their own component key, lowercased to match the form
        // of the listed keys.
        return componentKey.toLowerCase();
    }

    /**
     * @return 拨号为 apphinttypephone，短信为 apphinttypemms，其余应用没有提示，为null
     */
    public String getHintType(Intent intent) {
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        // Going through getThemeKey gives a replacement dialer or messaging app the same hint as
        // the system one.
        String key = getThemeKey(StringUtils.getComponentKey(intent.getComponent()));
        if (KEY_DIAL.equals(key)) {
            return "apphinttypephone";
        } else if (KEY_MMS.equals(key)) {
            return "apphinttypemms";
        }
        return null;
    }

    public static boolean isIntentUri(String uri) {
        // Intent.toUri(0) output contains the "#Intent;" marker, so plain URIs and null are
        // rejected.
        return uri != null && uri.contains("#Intent;");
    }

    private static Intent parseIntent(String uri) {
        try {
            return Intent.parseUri(uri, 0);
        } catch (Exception e) {
            // Any parse failure is reported as null, not only URISyntaxException.
            return null;
        }
    }

    /**
     * @return 当前主题中有该启动意图所指应用的图标时，为图标的键；否则为null
     */
    public static String findIconKey(String intentUri) {
        Intent intent = intentUri == null ? null : parseIntent(intentUri);
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        String selectKey = getSelectKey(intent);
        if (selectKey != null) {
            // 桌面默认的拨号、短信、联系人、浏览器都由同一个选择界面打开，按各自的功能取图标，主题没有时取桌面自带的
            return ThemeFileUtil.getInstance().getDrawable(selectKey, true, true) != null ? selectKey : null;
        }
        // Other launch intents are first mapped to a theme key, so a substitute app for a system
        // role finds that role's icon.
        String key = getInstance().getThemeKey(StringUtils.getComponentKey(intent.getComponent()));
        return ThemeFileUtil.getInstance().getDrawable(key, false, true) != null ? key : null;
    }

    /**
     * @return 由 AppResolverSelectActivity 打开的意图所指功能的键，其余意图为null
     */
    private static String getSelectKey(Intent intent) {
        if (!AppResolverSelectActivity.class.getName().equals(intent.getComponent().getClassName())) {
            return null;
        }
        // String.valueOf turns missing data into "null", which matches none of the prefixes below.
        // A data-less intent that is not a dial intent therefore falls through to null.
        String data = String.valueOf(intent.getData());
        if (Intent.ACTION_DIAL.equals(intent.getAction())) {
            return KEY_DIAL;
        } else if (data.startsWith("content://mms-sms")) {
            return KEY_MMS;
        } else if (data.startsWith("content://com.android.contacts")) {
            return "com.android.contacts|com.android.contacts.dialtactscontactsentryactivity";
        } else if (data.startsWith("http")) {
            return "com.android.browser|com.android.browser.browseractivity";
        }
        return null;
    }

    /**
     * @return 当前主题中键为 key 的图标（应用图标的键在主题没有时取桌面自带的），没有时为null
     */
    public static Bitmap loadIcon(Context context, String key, ShortcutInfo2 item) {
        // Uses the same arguments as the selector branch of findIconKey. The drawable is converted
        // to a bitmap only when one was found.
        Drawable drawable = ThemeFileUtil.getInstance().getDrawable(key, true, true);
        return drawable == null ? null : BitmapUtils.drawableToBitmap(drawable);
    }

    /**
     * 应用未安装、但其功能由另一个已安装的应用承担时，返回指向后者的启动意图
     *
     * @return 重定向的启动意图URI，不需重定向时为null
     */
    public static String findRedirect(ComponentName component) {
        Context context = PandaPaths.getContext();
        if (component == null || context == null) {
            return null;
        }
        Intent self = new Intent(Intent.ACTION_MAIN).setComponent(component);
        // A component that is installed needs no redirect, so null is returned before any
        // resolution.
        if (context.getPackageManager().resolveActivity(self, 0) != null) {
            return null;
        }
        // The missing component's own key is resolved, and that falls back to the role intent when
        // the exact launcher activity is absent.
        ComponentName target = getInstance().resolveComponent(StringUtils.getComponentKey(component));
        // A target equal to the original would relaunch the same missing activity, so it counts as
        // no redirect.
        if (target == null || target.equals(component)) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(target);
        // NEW_TASK allows the start from outside an activity task. RESET_TASK_IF_NEEDED lets an
        // existing task of the target app be reset when it is brought to the front.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return intent.toUri(0);
    }

    /**
     * @return 带重定向标记的启动意图URI
     */
    public static String getRedirectUri(String uri) {
        Intent intent = parseIntent(uri);
        if (intent == null) {
            // An unparseable URI is returned unchanged rather than lost, so the caller still has
            // something to launch.
            return uri;
        }
        intent.putExtra(EXTRA_REDIRECT, true);
        return intent.toUri(0);
    }

    public static boolean isRedirectIntent(Intent intent) {
        // Intents without the extra read as false.
        return intent != null && intent.getBooleanExtra(EXTRA_REDIRECT, false);
    }
}
