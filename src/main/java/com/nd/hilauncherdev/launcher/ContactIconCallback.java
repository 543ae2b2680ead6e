/*
 * Applies a contact photo to its shortcut once the photo has loaded asynchronously. The bitmap
 * replaces the placeholder on the ShortcutInfo2 and on the visible icon, and then the shortcut is
 * written back to its favorites row, found by itemId.
 */
package com.nd.hilauncherdev.launcher;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;

import com.nd.hilauncherdev.app.ui.view.IconMaskTextView;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.BitmapCallback;

class ContactIconCallback implements BitmapCallback {
 
    private final ShortcutInfo2 shortcutInfo;
    private final IconMaskTextView icon;
    private final Launcher launcher;
    
     ContactIconCallback(ShortcutInfo2 shortcutInfo, IconMaskTextView icon,Launcher launcher) {
        this.shortcutInfo = shortcutInfo;
        this.icon = icon;
        this.launcher = launcher;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String url) {
        shortcutInfo.customIcon = true;
        shortcutInfo.icon = bitmap;
        // The placeholder icon resource set before the load is dropped, which leaves the loaded
        // bitmap as the shortcut's icon.
        shortcutInfo.iconResource = null;
        icon.setIconBitmap(shortcutInfo.icon);
        icon.invalidate();
        ContentValues values = new ContentValues();
        ContentResolver resolver = launcher.getContentResolver();
        // The database write comes after the view update and is built from the changed shortcut,
        // so the stored icon matches the one drawn.
        shortcutInfo.toContentValues(values);
        resolver.update(FavoritesContract.getItemUri(shortcutInfo.itemId, false), values, null, null);
    }

}
