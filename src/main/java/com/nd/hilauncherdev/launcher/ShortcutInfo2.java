/*
 * Launcher item for an application shortcut that adds drawer state, such as position, folder id,
 * hidden flag, sort index and usage data, to the shortcut fields it inherits. Constructors build
 * it empty, with a given item type, as a copy of another instance, or from a resolved activity or
 * serialized app info. fillContentOperation writes its fields into a content-provider operation
 * and converts cell coordinates to pixels, and equals identifies instances by component, falling
 * back to item id and type when there is no component.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.hilauncherdev.kitset.util.StringUtils;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ContentProviderOperation;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;

import com.nd.hilauncherdev.app.SerializableAppInfo;

public class ShortcutInfo2 extends ShortcutItemInfo {

    /** 图标还需在后台载入 */
    public boolean needsIconLoad;
    /** 抽屉数据库中的 issys 列 */
    public int systemFlag;
    /** 上次使用时间 */
    public long updateTime;
    /** 为1时是锁定的图标，不能编辑 */
    public int kind;
    public boolean iconVisible = true;

    public ShortcutInfo2() {
        super();
        // Item type 0 marks a plain shortcut; isFolder reports true only for item type 1.
        itemType = 0;
    }

    /**
     * Copies every field declared in this class, while the inherited fields are left to the
     * superclass copy constructor; the pinyin string is shared, not duplicated.
     */
    public ShortcutInfo2(ShortcutInfo2 info) {
        super(info);
        needsIconLoad = info.needsIconLoad;
        systemFlag = info.systemFlag;
        updateTime = info.updateTime;
        kind = info.kind;
        iconVisible = info.iconVisible;
        position = info.position;
        type = info.type;
        folderId = info.folderId;
        hidden = info.hidden;
        sortIndex = info.sortIndex;
        useCount = info.useCount;
        time = info.time;
        installTime = info.installTime;
        pinyin = info.pinyin;
        badge = info.badge;
        extraFlag = info.extraFlag;
        filterFlag = info.filterFlag;
        nonThemeIcon = info.nonThemeIcon;
        usingFallbackIcon = info.usingFallbackIcon;
    }

    public ShortcutInfo2(ResolveInfo info, IconCache iconCache) {
        // The component is built from the application's package and the activity name, the
        // container is set to -1, and the icon cache then fills in the icon for this activity.
        componentName = new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name);
        container = -1L;
        setComponentAndIntent(componentName);
        iconCache.fillShortcutIconWithInfo(this, info);
    }

    public ShortcutInfo2(int type) {
        super();
        // The caller picks the item type; for example, passing 1 makes isFolder return true.
        itemType = type;
    }

    public ShortcutInfo2(ResolveInfo info) {
        super(info);
    }

    public ShortcutInfo2(SerializableAppInfo appInfo) {
        super(appInfo);
    }

    /**
     * Place of the application in the drawer, or in its folder.
     */
    public int position;
    /**
     * 1 when the row stands for a folder of the drawer.
     */
    public int type;
    /**
     * Id of the drawer folder that holds the application, 0 for none.
     */
    public long folderId;
    /**
     * 1 when the application is hidden from the drawer.
     */
    public int hidden;
    public int sortIndex;
    public int useCount;
    public long time;
    public long installTime;
    public String pinyin;
    public int badge;
    public int extraFlag;
    public int filterFlag;
    /**
     * The icon is the application's own, not one of the theme.
     */
    public boolean nonThemeIcon;
    public boolean usingFallbackIcon;

    /**
     * getIndex and getPosition both read the one position field, so setIndex and setPosition can
     * be used interchangeably.
     */
    public int getIndex() {
        return position;
    }

    public void setIndex(int index) {
        position = index;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isFolder() {
        return itemType == 1;
    }

    public int getRank() {
        // Casts the inherited rank to int.
        return (int) rank;
    }

    public int getSortOrder() {
        return sortIndex;
    }

    /**
     * Key of the application's component, as the theme resolver names components.
     */
    public String getItemKey() {
        // With a component the key is built from its package and class names; without one the item
        // id is used as text, so item id 42 gives "42".
        return componentName != null ? StringUtils.toComponentKey(componentName.getPackageName(), componentName.getClassName())
                : String.valueOf(itemId);
    }

    /**
     * Points the shortcut at another activity.
     */
    public void setActivity(ComponentName component) {
        componentName = component;
        // An intent is created only when none exists, as MAIN with the LAUNCHER category; an
        // existing intent keeps its action and categories and only has its component replaced.
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
        }
        intent.setComponent(component);
    }

    public Bitmap loadIcon(IconCache iconCache) {
        // The icon is fetched from the cache only while the field is null; later calls return the
        // same bitmap.
        if (icon == null)
            icon = iconCache.getShortcutIcon(this);
        return icon;
    }

    /**
     * @param builder
     */
    public void fillContentOperation(ContentProviderOperation.Builder builder) {
        // A null builder is ignored, so callers may pass one unconditionally.
        if (builder == null)
            return;

        builder.withValue("itemType", itemType);
        // When skipPosition is set, container, screen and geometry are left out of the operation
        // entirely.
        if (!skipPosition) {
            builder.withValue("container", container);
            builder.withValue("screen", screen);
            // Cell coordinates and spans are converted to a pixel position and size, so the stored
            // x, y, width and height are pixels, not cell indices.
            int[] cellPixels = CellLayoutConfig.getCellPixelPosition(cellX, cellY);
            int[] sizePixels = CellLayoutConfig.getItemSize(spanX, spanY, this);
            builder.withValue("x", cellPixels[0]);
            builder.withValue("y", cellPixels[1]);
            builder.withValue("width", sizePixels[0]);
            builder.withValue("height", sizePixels[1]);
        }
        // A missing title or intent is written as null; the intent is stored in its toUri(0) text
        // form.
        builder.withValue("title", title != null? title.toString() : null);
        builder.withValue("intent", intent != null? intent.toUri(0) : null);

        // A custom icon is stored as a compressed bitmap with iconType 1; otherwise iconType is 0,
        // the resource reference is written when present, and a bitmap is stored only when an icon
        // update is needed and the item did not come from serialized data.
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
        // Returning copyShortcut means the copy keeps the runtime type ShortcutInfo2 and carries
        // all drawer fields.
        return copyShortcut();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof ShortcutInfo2)) {
            return false;
        } else {
            ShortcutInfo2 target = (ShortcutInfo2) o;
            // When this item has a component, only components are compared, so two shortcuts with
            // the same component but different item ids are equal; without one, item id and item
            // type must both match.
            if (componentName != null) {
                return componentName.equals(target.componentName);
            } else {
                return this.itemId == target.itemId && this.itemType == target.itemType;
            }
        }
    }
}
