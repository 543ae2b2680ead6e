/*
 * Static, stateless helpers that query and act on installed apps through PackageManager. They
 * build and resolve launcher intents, read icons and labels, check install state and version
 * codes, and open the uninstall, app-details or app-launch screens. The install, version and
 * launch lookups catch failures and return false or null, while getActivityLabel,
 * openAppDetailsSettings and isResourceVersionGreater let exceptions pass to the caller.
 */
package com.nd.hilauncherdev.kitset.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;

import com.nd.hilauncherdev.launcher.IconUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppLauncherUtils {
    public static Intent createLauncherIntent(ComponentName componentName) {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setComponent(componentName);
        // These flags let the call work from a non-activity context and bring an existing task
        // forward.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return intent;
    }

    /**
     * Returns null for a null intent; otherwise it returns the best match with no flags, or null
     * when nothing resolves.
     */
    public static ResolveInfo resolveLauncherActivity(Intent intent, PackageManager packageManager) {
        if (intent == null) {
            return null;
        }
        return packageManager.resolveActivity(intent, 0);
    }

    public static Drawable getActivityIcon(Intent intent, Context context) {
        Drawable loadIcon = null;
        if (intent != null) {
            PackageManager packageManager = context.getPackageManager();
            ResolveInfo resolveActivity = packageManager.resolveActivity(intent, 0);
            if (resolveActivity != null) {
                // The raw activity icon goes through IconUtils.wrapIcon before return; a null
                // intent or no match gives null.
                loadIcon = IconUtils.wrapIcon(resolveActivity.loadIcon(packageManager), context);
            }
        }
        return loadIcon;
    }

    /**
     * Lists every activity that answers MAIN/LAUNCHER and substitutes an empty list for a null
     * result, so callers can iterate without a check.
     */
    public static List queryLauncherActivities(PackageManager packageManager) {
        Intent intent = new Intent("android.intent.action.MAIN", null);
        intent.addCategory("android.intent.category.LAUNCHER");
        List queryIntentActivities = packageManager.queryIntentActivities(intent, 0);
        return queryIntentActivities == null ? new ArrayList() : queryIntentActivities;
    }

    public static void openAppDetailsSettings(Context context, String packageName) {
        Intent intent = new Intent();
        // API 9 and later use the app-details settings action with a package: URI. Older releases
        // target the Settings InstalledAppDetails activity directly and pass the name under both
        // extra keys.
        if (Build.VERSION.SDK_INT >= 9) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", packageName, null));
        } else {
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", packageName);
            intent.putExtra("pkg", packageName);
        }
        context.startActivity(intent);
    }

    /**
     * True only if a string resource with this name exists in this app and parses to an int above
     * version; a non-numeric value throws NumberFormatException.
     */
    public static boolean isResourceVersionGreater(Context context, String name, int version) {
        Resources resources = context.getResources();
        int identifier = resources.getIdentifier(name, "string", context.getPackageName());
        // getIdentifier yields 0 when no such string exists, and the && then skips getString.
        // Example: a resource holding "5" with version 3 gives true; with version 5 it gives
        // false.
        return identifier != 0 && Integer.parseInt(resources.getString(identifier)) > version;
    }

    public static String getActivityLabel(Intent intent, PackageManager packageManager) {
        if (intent == null) {
            return null;
        }
        ResolveInfo resolveActivity = packageManager.resolveActivity(intent, 0);
        String charSequence = resolveActivity.loadLabel(packageManager).toString();
        // Falls back to the activity's class name when the label string is null.
        return charSequence == null ? resolveActivity.activityInfo.name : charSequence;
    }

    public static void uninstallPackage(Context context, String packageName) {
        // A null context or an empty name does nothing; otherwise the system uninstall screen
        // opens for that package.
        if (context != null && !StringUtils.isEmpty(packageName)) {
            context.startActivity(new Intent("android.intent.action.DELETE", Uri.fromParts("package", packageName, null)));
        }
    }

    /**
     * True only when the package is installed and its versionCode equals version exactly; a missing
     * package gives false.
     */
    public static boolean isPackageVersionMatch(Context context, String packageName, int version) {
        boolean matched;
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            // Package names compare case-insensitively and version codes exactly: installed
            // versionCode 12 with version 12 gives true, with version 11 false.
            if (!packageName.equalsIgnoreCase(packageInfo.packageName) || version != packageInfo.versionCode) {
                return false;
            }
            matched = true;
            return matched;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Whether the package of that name is installed; same as {@link #isPackageInstalled}. */
    public static boolean isAppInstalled(Context context, String packageName) {
        return isPackageInstalled(context, packageName);
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean installed = false;
        // An empty name gives false without a lookup; any exception from the lookup, such as
        // NameNotFoundException, also gives false.
        if (!StringUtils.isEmpty(packageName)) {
            PackageManager packageManager = context.getPackageManager();
            try {
                packageManager.getPackageInfo(packageName, 0);
                return true;
            } catch (Exception e) {
                return installed;
            }
        }
        return installed;
    }


    /**
     * 是否系统自带的应用，查不到的包返回false
     */
    public static boolean isSystemApp(Context context, String packageName) {
        try {
            // Any exception from the lookup, not only a missing package, gives false.
            return ActivityUtils.isSystemApp(context.getPackageManager().getApplicationInfo(packageName, 0));
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean launchInstalledPackage(Context context, String packageName) {
        boolean launched = false;
        PackageManager packageManager = context.getPackageManager();
        try {
            Intent intent = new Intent("android.intent.action.MAIN", null);
            intent.addCategory("android.intent.category.LAUNCHER");
            // Scans every launcher activity on the device and starts the first one whose owning
            // package equals packageName. The result is false when none matches or the query
            // throws, including a NullPointerException from a null name.
            Iterator it = packageManager.queryIntentActivities(intent, 0).iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                ResolveInfo resolveInfo = (ResolveInfo) it.next();
                if (packageName.equals(resolveInfo.activityInfo.applicationInfo.packageName)) {
                    intent.setComponent(new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.activityInfo.name));
                    ActivityUtils.startActivitySafely(context, intent);
                    // Set once startActivitySafely has been called; that call's own outcome does
                    // not change the returned value.
                    launched = true;
                    break;
                }
            }
            return launched;
        } catch (Exception e) {
            return false;
        }
    }

    public static Intent getLaunchIntent(Context context, String packageName) {
        // A null or empty name returns null before any query.
        if (StringUtils.isAnyEmpty(new String[]{packageName})) {
            return null;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            Intent intent = new Intent("android.intent.action.MAIN", null);
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            // setPackage narrows the query to that package. The loop still checks each match's
            // package and returns the first match with its component set, or null when the list is
            // empty.
            intent.setPackage(packageName);
            Iterator it = packageManager.queryIntentActivities(intent, 0).iterator();
            while (true) {
                if (!it.hasNext()) {
                    return null;
                }
                ResolveInfo resolveInfo = (ResolveInfo) it.next();
                if (packageName.equals(resolveInfo.activityInfo.applicationInfo.packageName)) {
                    intent.setComponent(new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.activityInfo.name));
                    return intent;
                }
            }
        } catch (Exception e) {
            return null;
        }
    }
}
