/*
 * Caches each launcher activity's label and icon bitmap in a map keyed by ComponentName, plus a
 * map from package name to the first entry seen for that package. On a miss, cacheByComponent and
 * cacheByLabel build the entry. A theme icon from ThemeManager wins; otherwise the application's
 * high-density icon, or the icon ResolveInfo loads, becomes the bitmap. Each new entry is then
 * passed to AppIconManager.updateIcon. The getters only read the map, the fill methods copy
 * entries into ShortcutInfo2 objects, the refresh methods overwrite cached icons after a theme
 * change, and remove forgets a package.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.android.pandahome.hd.R;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.nd.hilauncherdev.app.AppIconManager;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.kitset.Logger;
import com.nd.hilauncherdev.kitset.util.AppLauncherUtils;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.settings.PersonalSettings;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.data.ThemeIconKeys;
import com.nd.hilauncherdev.theme.resolver.ThemeComponentResolver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class IconCache{

    /**
     * Maps ComponentName to IconCacheEntry. The map is declared raw, so every read is cast.
     * ConcurrentHashMap lets the unsynchronized readers run while a synchronized loader writes.
     */
    @SuppressWarnings({"rawtypes"})
    private final Map componentCache = new ConcurrentHashMap(50);
    /**
     * Maps a package name to the first entry cached for it. Only cacheByComponent adds to this
     * map; cacheByLabel never touches it.
     */
    @SuppressWarnings({"rawtypes"})
    private final Map packageCache = new ConcurrentHashMap(50);
    private final PackageManager packageManager;
    private final Context context;
    /**
     * Built lazily by getDefaultIcon and built again once it has been recycled.
     */
    private Bitmap defaultIcon;

    public IconCache(Context context) {
        this.context = context;
        this.packageManager = context.getPackageManager();
    }

    /**
     * Loads the activity's icon resource at high density from the application's own Resources,
     * obtained through the package manager of ThemeStorage's context; returns null when that
     * application is not found.
     */
    private Drawable loadDensityIcon(ResolveInfo resolveInfo){
        Drawable iconDrawable = null;
        try {
            PackageManager pm = ThemeStorage.getContext().getPackageManager();
            Resources resourcesForApplication = pm.getResourcesForApplication(resolveInfo.activityInfo.applicationInfo);
            iconDrawable =  BitmapUtils.loadDrawableForDensity(resourcesForApplication,resolveInfo.activityInfo.getIconResource(),DisplayMetrics.DENSITY_HIGH);
        } catch (NameNotFoundException e) {
            Logger.errorWithThrowable("Launcher.IconCache","cacheLocked , getDrawableForDensity Exception-->",e);
        }
        return iconDrawable;
    }


    /**
     * Returns the cached entry for the component, or builds one from resolveInfo. The label comes
     * from ResolveInfo.loadLabel, the icon from the theme or the app. Because the method is
     * synchronized, callers that miss on the same component are served one after another and find
     * the entry already mapped.
     */
    @SuppressWarnings({"unchecked"})
    private synchronized IconCacheEntry cacheByComponent(ComponentName component, ResolveInfo resolveInfo) {

        IconCacheEntry entry = (IconCacheEntry) componentCache.get(component);
        if (entry != null) {
            return entry;
        }

        entry = new IconCacheEntry();
        // The entry is put into the map before it is filled; loads run one at a time, so that
        // items of one component, loaded on several threads, wait for its icon.
        componentCache.put(component, entry);
        // The first component of a package becomes that package's entry; each later one only sets
        // hasDuplicate on it. For example, caching A and then B of one package leaves A's entry in
        // packageCache with hasDuplicate true.
        if (packageCache.get(component.getPackageName()) != null) {
            ((IconCacheEntry) packageCache.get(component.getPackageName())).hasDuplicate = true;
        } else {
            packageCache.put(component.getPackageName(), entry);
        }

        entry.label = resolveInfo.loadLabel(packageManager).toString();
        if (entry.label == null){
            entry.label = resolveInfo.activityInfo.name;
        }
        // A theme icon found under the component's key replaces the app's own icon and marks the
        // entry as themed.
        Drawable themeAppIcon = ThemeManager.getThemeAppIcon(StringUtils.getComponentKey(component));
        if (themeAppIcon == null) {
            Drawable iconDrawable = loadDensityIcon(resolveInfo);
            // If the density load gave nothing, ResolveInfo.loadIcon supplies the icon.
            if (iconDrawable == null) {
                iconDrawable = resolveInfo.loadIcon(packageManager);
            }
            entry.themed = false;
            try {
                // Other drawables, such as the platform's adaptive default icon, are drawn.
                if (iconDrawable instanceof BitmapDrawable) {
                    entry.icon = ((BitmapDrawable) iconDrawable).getBitmap();
                }else if (iconDrawable instanceof ColorDrawable) {
                    // A ColorDrawable is replaced by the shared default activity icon.
                    entry.icon = getDefaultIcon();
                } else {
                    entry.icon = BitmapUtils.drawableToBitmap(iconDrawable);
                }
            }catch (Exception e){
                // If the conversion fails, entry.icon stays null while the entry remains cached.
                e.printStackTrace();
            }
        } else {
            entry.themed = true;
            entry.icon = BitmapUtils.drawableToBitmap(themeAppIcon);
        }

        // This runs for every newly built entry, themed or not, after its label and icon are set.
        AppIconManager.getInstance().updateIcon(context, entry, component, false);
        return entry;
    }

    /**
     * Same as cacheByComponent, except that the label passed in is used instead of loading one,
     * and packageCache is never updated. Returns null for a null component.
     */
    @SuppressWarnings({"unchecked"})
    private synchronized IconCacheEntry cacheByLabel(CharSequence label, ComponentName component, ResolveInfo resolveInfo) {

        //没有名称时按组件缓存，名称取自应用本身
        if (StringUtils.isEmpty(label) && component != null) {
            return cacheByComponent(component,resolveInfo);
        }

        // A null component is never cached, whether or not it has a label.
        if (component == null) {
            return null;
        }

        // A cached entry is returned as it is, even when its label differs from the one passed
        // now.
        IconCacheEntry entry = (IconCacheEntry) componentCache.get(component);
        if (entry != null) {
            return entry;
        }

        entry = new IconCacheEntry();
        componentCache.put(component, entry);
        entry.label = label.toString();
        Drawable themeAppIcon = ThemeManager.getThemeAppIcon(StringUtils.getComponentKey(component));
        // Unlike cacheByComponent, a ColorDrawable is drawn rather than replaced by the default
        // icon, and conversion errors are not caught here.
        if (themeAppIcon == null) {
            Drawable iconDrawable = loadDensityIcon(resolveInfo);
            if (iconDrawable == null){
                iconDrawable = resolveInfo.loadIcon(packageManager);
            }
            entry.themed = false;
            // Any other drawable, such as the platform's adaptive default icon, is drawn.
            entry.icon = iconDrawable instanceof BitmapDrawable ? ((BitmapDrawable) iconDrawable).getBitmap()
                    : BitmapUtils.drawableToBitmap(iconDrawable);
        } else {
            entry.themed = true;
            entry.icon = BitmapUtils.drawableToBitmap(themeAppIcon);
        }
        AppIconManager.getInstance().updateIcon(context, entry, component, false);
        return entry;
    }

    /**
     * Draws the platform's default activity icon into an ARGB_8888 bitmap of its intrinsic size.
     * Math.max keeps each side at least 1 pixel, because a drawable without an intrinsic size
     * reports -1 and createBitmap rejects sizes below 1.
     */
    private Bitmap createDefaultIcon() {
        Drawable d = packageManager.getDefaultActivityIcon();
        Bitmap b = Bitmap.createBitmap(Math.max(d.getIntrinsicWidth(), 1),
                Math.max(d.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        d.setBounds(0, 0, b.getWidth(), b.getHeight());
        d.draw(c);
        return b;
    }

    private Bitmap getDefaultIcon() {
        if (defaultIcon == null || defaultIcon.isRecycled()) {
            defaultIcon = createDefaultIcon();
        }
        return defaultIcon;
    }

    /**
     * Reads only the cache and never loads: null for a null component or for one that was never
     * cached.
     */
    public Bitmap getIcon(ComponentName component) {
        Bitmap result = null;
        if (component != null) {
            IconCacheEntry cacheEntry = (IconCacheEntry) componentCache.get(component);
            if (cacheEntry == null) {
                result = null;
            } else {
                result = cacheEntry.icon;
            }
        }
        return result;
    }

    /**
     * Resolves the intent and, on a miss, loads its component into the cache. If the intent names
     * no component or nothing resolves, the default icon is returned and nothing is cached.
     */
    public Bitmap getIconForIntent(Intent intent) {
        ResolveInfo info = packageManager.resolveActivity(intent, 0);
        ComponentName component = intent.getComponent();
        Bitmap result = null;
        if (info == null || component == null) {
            result = getDefaultIcon();
        } else {
            IconCacheEntry iconCacheEntry = cacheByComponent(component, info);
            result = iconCacheEntry.icon;
        }
        return result;
    }

    /**
     * After a theme change, walks every key in ThemeIconKeys.KEYS, maps it to a component and
     * rewrites only entries that are already cached. It also records in PersonalSettings whether
     * the theme has large icons.
     */
    public void refreshThemeIcons() {
        // Threshold in pixels for a large icon, taken from the app_icon_size_large dimension.
        int screenLargeIconSize = (int) context.getResources().getDimension(R.dimen.app_icon_size_large);
        boolean hasLargeIcon = false;

        for (int i = 0; i < ThemeIconKeys.KEYS.length; i++) {
            String activityClassname = ThemeIconKeys.KEYS[i];
            ThemeComponentResolver componentResolver = ThemeComponentResolver.getInstance();
            ComponentName component = componentResolver.resolveComponent(activityClassname);
            if (component == null) {
                continue;
            }

            IconCacheEntry cacheEntry = (IconCacheEntry) componentCache.get(component);
            if (cacheEntry == null) {
                continue;
            }
            Drawable appDrawable = ThemeManager.getThemeAppIcon(StringUtils.getComponentKey(component));
            if (appDrawable == null) {
                // 主题中没有该图标，使用应用自身的图标
                Intent intent = new Intent(android.content.Intent.ACTION_MAIN);
                intent.addCategory(android.content.Intent.CATEGORY_LAUNCHER);
                intent.setComponent(component);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);
                if (resolveInfo != null) {
                    appDrawable = resolveInfo.loadIcon(packageManager);
                } else {
                    // An activity that no longer resolves keeps its old cached icon and themed
                    // flag.
                    continue;
                }
                cacheEntry.themed = false;
                cacheEntry.icon = BitmapUtils.drawToBackgroundSize(appDrawable, context);

            } else {
                cacheEntry.themed = true;
                cacheEntry.icon = BitmapUtils.drawableToBitmap(appDrawable);
                // Only theme icons count. One icon at least the threshold on both sides sets the
                // flag; for example, with a threshold of 144, a 144×144 theme icon qualifies but a
                // 144×120 one does not.
                if (! hasLargeIcon && cacheEntry.icon != null
                                   && cacheEntry.icon.getWidth() >= screenLargeIconSize
                                   && cacheEntry.icon.getHeight() >= screenLargeIconSize) {
                    hasLargeIcon = true;
                }
            }
            AppIconManager.getInstance().updateIcon(context, cacheEntry, component, false);
        }

        //刷新背景图也需要判断是否大图标
        if (!hasLargeIcon) {
        	Drawable bg = ThemeManager.getThemeAppIcon("panda_icon_background_mask");
            if (bg != null && bg != null
            		&& bg.getIntrinsicWidth() >= screenLargeIconSize
            		&& bg.getIntrinsicHeight() >= screenLargeIconSize) {
            	hasLargeIcon = true;
            }
        }
        // This is written on every call, so a theme without large icons sets the setting back to
        // false.
        PersonalSettings.getInstance().setThemeLargeIcon(hasLargeIcon);

    }

    /**
     * Fills a shortcut's title and icon from the cache, loading on a miss through cacheByLabel
     * with the shortcut's own title. It returns without change when info, its intent or its
     * componentName is null, or when no launcher activity resolves.
     */
    public void fillShortcutIcon(ShortcutInfo2 info) {
        if (info == null || info.intent == null || info.componentName == null){
            return;
        }
        PackageManager pm = context.getPackageManager();
        ResolveInfo resolveInfo = AppLauncherUtils.resolveLauncherActivity(info.intent, pm);

        if (resolveInfo != null) {
            IconCacheEntry icEntry = cacheByLabel(info.title, info.componentName, resolveInfo);
            if (icEntry != null) {
                // An empty title is replaced by the cached label; a non-empty title is kept.
                if (StringUtils.isEmpty(info.title)){
                    info.title = icEntry.label;
                }
                if (!info.customIcon) {//自定义图标时不替换
                    info.icon = icEntry.icon;
                    info.nonThemeIcon = !icEntry.themed;
                }
            }
        }
    }

    /**
     * Unlike fillShortcutIcon, a null componentName can go through cacheByLabel here, which
     * returns null for it.
     */
    public void fillShortcutIconWithInfo(ShortcutInfo2 info,ResolveInfo resolveInfo) {
        if (info == null){
            return;
        } else {
            // resolveInfo is read only when the component is not cached yet.
            IconCacheEntry icEntry = cacheByLabel(info.title, info.componentName, resolveInfo);
            if (icEntry != null) {
                if (StringUtils.isEmpty(info.title)){
                    info.title = icEntry.label;
                }
                if (!info.customIcon) {//自定义图标时不替换
                    info.icon = icEntry.icon;
                    info.nonThemeIcon = !icEntry.themed;
                }
            }
        }
    }

    /**
     * Works like getIconForIntent, but also sets info.nonThemeIcon when an entry is found. info
     * and info.intent must be non-null. When nothing resolves, the default icon is returned and
     * nonThemeIcon is left as it was.
     */
    public Bitmap getShortcutIcon(ShortcutInfo2 info) {
        Bitmap result = null;
        ResolveInfo resolveInfo = packageManager.resolveActivity(info.intent, 0);
        ComponentName component = info.intent.getComponent();

        if (resolveInfo == null || component == null) {
            result = getDefaultIcon();
        } else {
            IconCacheEntry iconCacheEntry = cacheByComponent(component, resolveInfo);
            info.nonThemeIcon = !iconCacheEntry.themed;
            result = iconCacheEntry.icon;
        }
        return result;
    }

    /**
     * Reads only the cache: null for a null component or for one that was never cached.
     */
    public String getLabel(ComponentName component) {
        String result = null;
        if (component != null) {
            IconCacheEntry cacheEntry = (IconCacheEntry) componentCache.get(component);
            if (cacheEntry == null) {
                result = null;
            } else {
                result = cacheEntry.label;
            }
        }
        return result;
    }

    /**
     * Forgets the entries of a package, so that an updated or removed application is read again.
     */
    public void remove(String packageName) {
        packageCache.remove(packageName);
        // ConcurrentHashMap allows removal while its key set is being iterated; every component of
        // the matching package is dropped. packageName must be non-null.
        for (Object component : componentCache.keySet()) {
            if (packageName.equals(((ComponentName) component).getPackageName())) {
                componentCache.remove(component);
            }
        }
    }

    /**
     * Reads only the cache; the component must be non-null, because ConcurrentHashMap rejects null
     * keys.
     */
    public IconCacheEntry getCacheEntry(ComponentName component) {
        return (IconCacheEntry) componentCache.get(component);
    }


    /**
     * Checks the intent and its component, resolves the intent, then goes through
     * fillShortcutIconWithInfo. A cached entry is reused as it is, so the shortcut is refreshed
     * from the cache rather than the entry being rebuilt.
     */
    public void refreshShortcutIcon(ShortcutInfo2 shortcutInfo2){
        if (shortcutInfo2 == null || shortcutInfo2.intent == null || shortcutInfo2.intent.getComponent() == null){
            return;
        }
        ResolveInfo resolveInfo = packageManager.resolveActivity(shortcutInfo2.intent, 0);
        if (resolveInfo != null){
            fillShortcutIconWithInfo(shortcutInfo2,resolveInfo);
        }
    }

    /**
     * Rebuilds the icon of an already cached component from the current theme, overwriting the
     * entry's icon and themed flag, and returns that icon. It returns null without any change when
     * the shortcut, its intent or its component is null, when nothing is cached, or when the
     * intent no longer resolves.
     */
    public Bitmap getThemedIcon(ShortcutInfo2 shortcutInfo2){
        if (shortcutInfo2 == null ||
                shortcutInfo2.intent == null || shortcutInfo2.intent.getComponent() == null){
            return null;
        }
        IconCacheEntry cacheEntry = (IconCacheEntry) componentCache.get(shortcutInfo2.intent.getComponent());
        if (cacheEntry == null){
            return null;
        }
        ResolveInfo resolveInfo = packageManager.resolveActivity(shortcutInfo2.intent, 0);
        if (resolveInfo == null){
            return null;
        }
        Drawable appDrawable = ThemeManager.getThemeAppIcon(StringUtils.getComponentKey(shortcutInfo2.intent.getComponent()));
        if (appDrawable == null) {
            Drawable iconDrawable  = resolveInfo.loadIcon(packageManager);
            cacheEntry.themed = false;
            // Without a theme icon, the app's icon is drawn to background size, as
            // refreshThemeIcons also does.
            cacheEntry.icon = BitmapUtils.drawToBackgroundSize(iconDrawable, context);
         } else {
            cacheEntry.themed = true;
            cacheEntry.icon = BitmapUtils.drawableToBitmap(appDrawable);
        }
       return cacheEntry.icon;
    }
}
