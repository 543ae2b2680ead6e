package com.nd.hilauncherdev.launcher;

import android.content.ComponentName;
import android.content.ContentProviderOperation;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;

import com.nd.hilauncherdev.app.SerializableAppInfo;

/**
 * Application shortcut item. The no-argument constructor sets itemType 0.
 */
public class ShortcutInfo2 extends ShortcutItemInfo {

    public ShortcutInfo2() {
        super();
        itemType = 0;
    }

    public ShortcutInfo2(ShortcutInfo2 info) {
        super(info);
    }

    public ShortcutInfo2(ResolveInfo info, IconCache iconCache) {
        componentName = new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name);
        // -1 marks the item as not yet placed in any container.
        container = -1L;
        setComponentAndIntent(componentName);
        iconCache.fillShortcutIconWithInfo(this, info);
    }

    public ShortcutInfo2(int type) {
        super();
        itemType = type;
    }

    public ShortcutInfo2(ResolveInfo info) {
        super(info);
    }

    public ShortcutInfo2(SerializableAppInfo appInfo) {
        super(appInfo);
    }

    public Bitmap loadIcon(IconCache iconCache) {
        if (icon == null)
            icon = iconCache.getShortcutIcon(this);
        return icon;
    }

    /**
     * @param builder
     */
    public void fillContentOperation(ContentProviderOperation.Builder builder) {
        if (builder == null)
            return;

        builder.withValue("itemType", itemType);
        // Position columns are stored in pixels computed from cell coordinates, not as cell
        // indexes.
        if (!skipPosition) {
            builder.withValue("container", container);
            builder.withValue("screen", screen);
            int[] cellPixels = CellLayoutConfig.getCellPixelPosition(cellX, cellY);
            int[] sizePixels = CellLayoutConfig.getItemSize(spanX, spanY, this);
            builder.withValue("x", cellPixels[0]);
            builder.withValue("y", cellPixels[1]);
            builder.withValue("width", sizePixels[0]);
            builder.withValue("height", sizePixels[1]);
        }
        builder.withValue("title", title != null? title.toString() : null);
        builder.withValue("intent", intent != null? intent.toUri(0) : null);

        // A custom icon always stores its bitmap. Otherwise the bitmap is stored only when it
        // needs updating and did not come from serialized data, and the icon resource reference is
        // kept.
        if (customIcon) {
            builder.withValue("iconType", 1);
            builder.withValue("icon", compressIcon(icon));
        } else {
            if (needsIconUpdate && !fromSerializable) {
                builder.withValue("icon", compressIcon(icon));
            }
            builder.withValue("iconType", 0);
            if (iconResource != null) {
                builder.withValue("iconPackage", iconResource.packageName);
                builder.withValue("iconResource", iconResource.resourceName);
            }
        }
    }

    public ShortcutInfo2 copyShortcut() {
        return new ShortcutInfo2(this);
    }

    @Override
    public ShortcutItemInfo copy() {
        return copyShortcut();
    }

    /**
     * Items with a component are equal when their components match; otherwise itemId and itemType
     * are compared. hashCode is not overridden to match.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof ShortcutInfo2)) {
            return false;
        } else {
            ShortcutInfo2 target = (ShortcutInfo2) o;
            if (componentName != null) {
                return componentName.equals(target.componentName);
            } else {
                return this.itemId == target.itemId && this.itemType == target.itemType;
            }
        }
    }
}
