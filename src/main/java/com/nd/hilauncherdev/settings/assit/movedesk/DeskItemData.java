/*
 * Wraps one launcher favorites row, held in a ContentValues, with an optional list of child rows,
 * and reads or writes its columns by key. The getters return fixed fallbacks (-1, empty string, 0
 * or null) when no ContentValues is attached, and the setters then do nothing. Both preview
 * loaders read these getters to turn each row into a launcher item placed on a grid page.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.content.ContentValues;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装Launcher桌面快捷方式、应用程序、Widget、文件夹的数据
 *
 */
public class DeskItemData {

    /**
     * 封装数据的ContentValues
     */
    public ContentValues values;
    /**
     * 保存该项的子项
     */
    public List subItems;

    /**
     * Leaves values and subItems null, so every getter returns its fallback until a caller assigns
     * values.
     */
    public DeskItemData() {

    }

    /**
     * 根据ContentValues封装的DeskItemData的ID
     *
     * @return id
     */
    public long getId() {
        // The -1 fallback applies only when values is null; with values set, the _id key must be
        // present, since getAsLong gives null for a missing key and longValue would then throw.
        return (values == null) ? -1L : values.getAsLong("_id").longValue();
    }

    /**
     * 根据ContentValues封装的DeskItemData的Title
     *
     * @return title
     */
    public String getTitle() {
        String title = (values == null) ? "" : values.getAsString("title");
        // An absent or null title comes back as the empty string, so callers never receive null
        // from this getter.
        return (title == null) ? "" : title;
    }

    /**
     * 根据ContentValues封装的DeskItemData的ItemType
     *
     * @return itemType
     */
    public int getItemType() {
        // The Integer is unboxed, so a row lacking itemType cannot reach the -1 path; -1 is only
        // for a missing ContentValues.
        return (values != null) ? values.getAsInteger("itemType") : -1;
    }

    /**
     * 根据ContentValues封装的DeskItemData的ContainerType
     *
     * @return container type
     */
    public int getContainer() {
        return (values == null) ? -1 : values.getAsInteger("container");
    }

    /**
     * 根据ContentValues封装的DeskItemData的Intent
     */
    public String getIntent() {
        String intent = (values != null) ? values.getAsString("intent") : "";
        return (intent == null) ? "" : intent;
    }

    /**
     * 根据ContentValues封装的DeskItemData的IconType
     */
    public int getIconType() {
        // Unlike the other numeric getters, the fallback without values is 0 rather than -1.
        return (values != null) ? values.getAsInteger("iconType") : 0;
    }

    /**
     * 根据ContentValues封装的DeskItemData的Icon
     */
    public byte[] getIcon() {
        // May return null, both without values and when the row holds no icon bytes.
        return (values != null) ? values.getAsByteArray("icon") : null;
    }

    /**
     * 根据ContentValues封装的DeskItemData的IconPackage
     */
    public String getIconPackage() {
        String iconPackage = (values != null) ? values.getAsString("iconPackage") : "";
        return (iconPackage == null) ? "" : iconPackage;
    }

    /**
     * 根据ContentValues封装的DeskItemData的IconResource
     */
    public String getIconResource() {
        String iconResource = (values != null) ? values.getAsString("iconResource") : "";
        return (iconResource == null) ? "" : iconResource;
    }

    /**
     * 根据ContentValues封装的DeskItemData的屏数
     *
     * @return current screen
     */
    public int getScreen() {
        return (values != null) ? values.getAsInteger("screen") : -1;
    }

    /**
     * 设置DeskItemData的屏数
     */
    public void setScreen(int screen) {
        // Writes are dropped when no ContentValues is attached, so a later getScreen still returns
        // -1.
        if (values != null) {
            values.put("screen", screen);
        }
    }

    /**
     * 根据ContentValues封装的DeskItemData的CellX
     *
     * @return cell x
     */
    public int getCellX() {
        return (values == null) ? -1 : values.getAsInteger("cellX");
    }

    /**
     * 设置DeskItemData的CellX值
     */
    public void setCellX(int cellX) {
        if (values != null) {
            values.put("cellX", cellX);
        }
    }

    /**
     * 根据ContentValues封装的DeskItemData的CellY
     */
    public int getCellY() {
        return (values == null) ? -1 : values.getAsInteger("cellY");
    }

    /**
     * 设置DeskItemData的CellY
     */
    public void setCellY(int cellY) {
        if (values != null) {
            values.put("cellY", cellY);
        }
    }

    /**
     * 根据ContentValues封装的DeskItemData的SpanX
     *
     * @return span x
     */
    public int getSpanX() {
        return (values == null) ? -1 : values.getAsInteger("spanX");
    }

    /**
     * 设置DeskItemData的SpanX
     */
    public void setSpanX(int spanX) {
        if (values != null) {
            values.put("spanX", spanX);
        }
    }

    /**
     * 根据ContentValues封装的DeskItemData的SpanY
     *
     * @return span y
     */
    public int getSpanY() {
        return (values == null) ? -1 : values.getAsInteger("spanY");
    }

    /**
     * 设置DeskItemData的SpanY
     */
    public void setSpanY(int spanY) {
        if (values != null) {
            values.put("spanY", spanY);
        }
    }

    /**
     * 根据ContentValues封装的DeskItemData的AppWidgetId
     *
     * @return appwidget id
     */
    public int getAppWidgetId() {
        return (values != null) ? values.getAsInteger("appWidgetId") : -1;
    }

    /**
     * 根据ContentValues封装的DeskItemData的Uri
     */
    public String getUri() {
        String uri = (values != null) ? values.getAsString("uri") : "";
        return (uri == null) ? "" : uri;
    }

    /**
     * 根据ContentValues封装的DeskItemData的Display mode
     *
     * @return display mode
     */
    public int getDisplayMode() {
        return (values != null) ? values.getAsInteger("displayMode") : -1;
    }

    /**
     * 判断该项是否为文件夹
     *
     * @return true/false
     */
    public boolean isFolder() {
        // Item type 2 is the type both preview loaders turn into a FolderInfo.
        return getItemType() == 2;
    }

    /**
     * ID相同时视为相等，否则按默认方式比较
     *
     * @return true/false
     */
    @Override
    public boolean equals(Object o) {
        boolean res = false;
        if (o != null && o instanceof DeskItemData) {
            DeskItemData data = (DeskItemData) o;
            try {
                // A missing values or _id on either side throws inside this try, and the catch
                // falls through to the identity check below; two rows with the same _id, e.g. both
                // 7, match whatever their other columns hold.
                if (data.values.getAsLong("_id").longValue() == values.getAsLong("_id").longValue()) {
                    return true;
                }
            } catch (Exception e) {
                // 取不到ID时按默认方式比较
            }
            res = super.equals(o);
        }
        return res;
    }

    /**
     * 获得DeskItemData实例的一个拷贝
     */
    public DeskItemData copy() {
        DeskItemData data = new DeskItemData();

        // The copy gets its own ContentValues, so setScreen or setCellX on it leaves this row
        // unchanged.
        data.values = new ContentValues(this.values);

        if (subItems != null) {
            ArrayList<ContentValues> subItemsCopy = null;
            subItemsCopy = new ArrayList<ContentValues>();
            // subItems is a raw list and this cast expects each child to be a ContentValues; each
            // child is copied into a new ContentValues, so the new list shares none with the
            // source.
            for (ContentValues itemValues : (List<ContentValues>) subItems) {
                subItemsCopy.add(new ContentValues(itemValues));
            }
            data.subItems = subItemsCopy;
            return data;
        } else {
            return data;
        }
    }

    /**
     * 获得DeskItemData实例的一个字符串表示形式
     */
    @Override
    public String toString() {
        if (values != null) {
            String title = values.getAsString("title");
            // Both span keys are unboxed before the title test, so they must exist even when the
            // title is empty. Example: title Clock with spanX 4 and spanY 2 gives "Clock-->
            // spanX:4 spanY:2".
            int itemSpanX = values.getAsInteger("spanX");
            int itemSpanY = values.getAsInteger("spanY");
            if (!TextUtils.isEmpty(title)) {
                return title + "--> spanX:" + itemSpanX + " spanY:" + itemSpanY;
            }
        }

        // Reached without values or when the title is empty.
        return super.toString();
    }
}
