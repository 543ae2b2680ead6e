/*
 * Resolves launcher shortcut icons and decides which shortcuts get label decoration.
 * loadItemBitmap first tries loadSpecialBitmap for built-in actions, whose icons depend on theme
 * drawables, the current scene, mobile data state or ringer mode. Otherwise it falls back to a
 * theme icon keyed by the intent URI. Several branches write the result into item.icon, so these
 * methods change the item they are given.
 */
package com.nd.hilauncherdev.app.ui.view.iconmasktextview;

import com.nd.android.pandahome.hd.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;

import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.launcher.IconUtils;
import com.nd.hilauncherdev.launcher.LiveFolderInfo;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;
import com.nd.hilauncherdev.scene.SceneManager;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.resolver.ThemeComponentResolver;

public class LauncherIconHelper {
    /**
     * item.intent must be non-null. An intent with no action returns null without any lookup.
     */
    public static Bitmap loadItemBitmap(ShortcutInfo2 item, Context context) {
        String action = item.intent.getAction();
        Bitmap bitmap = null;

        if (action == null) {
            return bitmap;
        } else {
            bitmap = loadSpecialBitmap(item, context);

            if (bitmap == null) {
                // The extra is removed from the item's own intent, so the URI passed to
                // findIconKey omits it and the item keeps that change.
                item.intent.removeExtra("sourceBounds");
                String s1 = ThemeComponentResolver.findIconKey(item.intent.toUri(0));
                // With no key, null is returned and item.icon is left untouched. With a key,
                // item.icon is replaced even if loadIcon yields null.
                if (s1 != null) {
                    bitmap = ThemeComponentResolver.loadIcon(context, s1, item);
                    item.icon = bitmap;
                }
            }
            return bitmap;
        }
    }

    /**
     * Rejects items with no intent, with hidden equal to 1, or with item type 2012; any other
     * hidden value counts as visible.
     */
    public static boolean isValidItem(ShortcutInfo2 item) {
        if (item.intent == null || item.hidden == 1 || item.itemType == 2012) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * asItem runs before the type checks but yields null for non-ShortcutInfo2 input, and item is
     * dereferenced only after source is known to be a ShortcutInfo2.
     */
    public static boolean shouldDecorate(Object source) {
    	ShortcutInfo2 item = asItem(source);
        
        if (source == null || source instanceof LiveFolderInfo
                || !(source instanceof ShortcutInfo2))
            return false; 
        
        if (item.intent == null)
            return false;

        // The drawer action is excluded only for item type 2026; other drawer items fall through
        // to showLabel. The ONE_KEY_PHONE_NEED, ONE_KEY_PHONE_PLAY, APP_STORE and DAILY_FRESH_NEWS
        // actions are always excluded, and every other item returns showLabel.
        if (item.intent.getAction() != null 
        		&& item.intent.getAction().equals("com.nd.android.pandahome.OPEN_DRAWER") 
                && item.itemType == 2026) {
        	
            return false;
        } else if (item.intent.getAction() != null
                && (item.intent.getAction().equals("com.nd.android.pandahome.ONE_KEY_PHONE_NEED")
                        || item.intent.getAction().equals("com.nd.android.pandahome.ONE_KEY_PHONE_PLAY")
                        || item.intent.getAction().equals("com.nd.android.pandahome.APP_STORE")
                        || item.intent.getAction().equals("com.nd.android.pandahome.DAILY_FRESH_NEWS")))
            return false;
        else
            return item.showLabel;
    }

    /**
     * Returns null for any action not listed here, which lets loadItemBitmap fall back to the
     * theme lookup.
     */
    public static Bitmap loadSpecialBitmap(ShortcutInfo2 item, Context context) {
        Bitmap bitmap = null;
        String action = item.intent.getAction();
        
        // Picks a theme drawable by item type (2026 or not) and does not store it in item.icon.
        // The scene check changes only how the 2026 drawable is converted: drawableToBitmap when
        // the current scene enables the item, IconUtils.toBitmap otherwise. The non-2026 path is
        // the same either way.
        if ("com.nd.android.pandahome.OPEN_DRAWER".equals(action)) {
        	//当前场景中包含此项
            if (SceneManager.getInstance(context).getCurrentScene() != null 
            		&& SceneManager.getInstance(context).getCurrentScene().isItemEnabled(item)) {
            	
                if (item.itemType == 2026) {
                    bitmap = BitmapUtils.drawableToBitmap(ThemeManager
                            .getThemeDrawable("pandahome_style_icon_tray_expand"));
                } else {
                    bitmap = IconUtils.toBitmap(
                            ThemeManager.getThemeDrawable("main_dock_allapps"), context);
                }
                
            } else {

                if (item.itemType == 2026) {
                    bitmap = IconUtils.toBitmap(
                            ThemeManager.getThemeDrawable("pandahome_style_icon_tray_expand"),
                            context);
                } else {
                    bitmap = IconUtils.toBitmap(
                            ThemeManager.getThemeDrawable("main_dock_allapps"), context);
                }
            }
        } else if ("com.nd.android.pandahome.ONE_KEY_PHONE_NEED".equals(action)) {
        	
            // These four actions each take their theme drawable and store it in item.icon; they
            // are the same actions shouldDecorate excludes.
            bitmap = BitmapUtils.drawableToBitmap(ThemeManager
                    .getThemeDrawable("app_market_app_icon"));
            item.icon = bitmap;
            
        } else if ("com.nd.android.pandahome.ONE_KEY_PHONE_PLAY".equals(action)) {
        	
            bitmap = BitmapUtils.drawableToBitmap(ThemeManager
                    .getThemeDrawable("app_market_app_icon_play"));
            item.icon = bitmap;
            
        } else if ("com.nd.android.pandahome.APP_STORE".equals(action)) {

        	bitmap = BitmapUtils.drawableToBitmap(ThemeManager
                    .getThemeDrawable("myphone_app_store"));
            item.icon = bitmap;
            
        } else if ("com.nd.android.pandahome.DAILY_FRESH_NEWS".equals(action)) {
        	
        	bitmap = BitmapUtils.drawableToBitmap(ThemeManager
                    .getThemeDrawable("personal_compaign"));
            item.icon = bitmap;
            
        } else if ("com.nd.android.pandahome.SETTING_CONN_DATA".equals(action)) {
        	
            // The icon reflects the mobile data state at call time, so a later state change needs
            // another call to update it.
            if (SystemToggler.isMobileDataOn(context) ) {
                bitmap = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.dockbar_gprs_on);
            } else {
                bitmap = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.dockbar_gprs_off);
            }
            item.icon = bitmap;
            
        } else if ("com.nd.android.pandahome.SETTING_RING_MODE_TRI".equals(action)) {
        	
            // A ringer mode outside these three cases leaves bitmap null, and item.icon is then
            // set to null.
            switch (SystemToggler.getRingerMode(context)) {
                case AudioManager.RINGER_MODE_SILENT:
                    bitmap = BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.dockbar_silent_mode);
                    break;
                case AudioManager.RINGER_MODE_VIBRATE:
                    bitmap = BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.dockbar_virbrate_mode);
                    break;
                case AudioManager.RINGER_MODE_NORMAL:
                    bitmap = BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.dockbar_ring_mode);
                    break;
            }
            item.icon = bitmap;
        }
        

        return bitmap;
    }

    /**
     * Returns null for null or any non-ShortcutInfo2 object instead of throwing.
     */
    public static ShortcutInfo2 asItem(Object anObject) {
        if (anObject == null) {
            return null;
        } else {
            if (!(anObject instanceof ShortcutInfo2)) {
                return null;
            } else {
                return (ShortcutInfo2) anObject;
            }
        }
    }
}
