/*
 * Holds a launchable shortcut item with an intent, URI, bitmap and icon resource. It can make a
 * copy and writes its fields into ContentValues columns.
 */
package com.nd.hilauncherdev.launcher;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

public class ShortcutInfo extends TitledItemInfo {

    public Intent intent;

    public Uri uri;

    public Bitmap iconBitmap;

    public int displayMode;

    public ShortcutInfo() {
        // Every new shortcut gets item type 3.
        itemType = 3;
    }

    public ShortcutInfo(ShortcutInfo info) {
        super(info);
        // Only references are assigned, so the copy and the source share the same Intent, Uri,
        // Bitmap and icon resource objects.
        this.intent = info.intent;
        uri = info.uri;
        this.displayMode = info.displayMode;
        this.iconBitmap = info.iconBitmap;
        this.iconResource = info.iconResource;
    }

    public Intent.ShortcutIconResource iconResource;

    /**
     * Return a copy of this object.
     */
    public ShortcutInfo copy() {
        return new ShortcutInfo(this);
    }

    @Override
    public TitledItemInfo copyItem() {
        return copy();
    }

    @Override
    void toContentValues(ContentValues values) {
        super.toContentValues(values);
        // title and uri must be non-null here because both are dereferenced. intent and
        // iconResource may be null, and then their columns are left out.
        values.put("title", title.toString());
        values.put("uri", uri.toString());

        if (intent != null) {
            values.put("intent", intent.toUri(0));
        }

        // iconType is always written as 0, whatever icon fields are set.
        values.put("iconType", 0);
        values.put("displayMode", displayMode);

        if (iconResource != null) {
            values.put("iconPackage", iconResource.packageName);
            values.put("iconResource", iconResource.resourceName);
        }
    }

}
