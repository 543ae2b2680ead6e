package com.nd.hilauncherdev.launcher;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Represents an item in the launcher.
 */
public class ItemInfo {


    /**
     * Copies the position, size and type fields; skipPosition is not copied and resets to false.
     */
    public ItemInfo(ItemInfo itemInfo){
        this.itemId = itemInfo.itemId;
        this.cellX = itemInfo.cellX;
        this.cellY = itemInfo.cellY;
        this.spanX = itemInfo.spanX;
        this.spanY = itemInfo.spanY;
        this.x = itemInfo.x;
        this.y = itemInfo.y;
        this.width = itemInfo.width;
        this.height = itemInfo.height;
        this.screen = itemInfo.screen;
        this.itemType = itemInfo.itemType;
        this.container = itemInfo.container;
    }
    public ItemInfo(){}


    /**
     * 在数据库中的id，对于新生成的情况为 -1
     *
     */
    public long itemId = -1;


    /**
     * Indicates the screen in which the shortcut appears.
     *
     * 图标所在屏幕
     */
    public int screen = -1;

    /**
     * 图标所在的桌面容器
     */
    public long container = -1;

    /**
     * 图标所在的桌面容器中的屏幕坐标
     * Indicates the X position of the associated cell.
     */
    public int cellX = -1;

    /**
     * 图标所在的桌面容器中的屏幕坐标
     * Indicates the Y position of the associated cell.
     */
    public int cellY = -1;

    /**
     * 横向占用的格子数(默认为1)
     *
     * Indicates the number of columns that the dragItem item spans.
     */
    public int spanX = 1;

    /**
     * 纵向占用的格子数(默认为1)
     *
     * Indicates the number of rows that the dragItem item spans.
     */
    public int spanY = 1;


    /**
     * 部件左上角的位置横向位置
     */
    public int x = -1;

    /**
     * 部件左上角的位置纵向位置
     */
    public int y = -1;

    /**
     * 快捷方式宽度
     */
    public int width = -1;

    /**
     * 快捷方式高度
     */
    public int height = -1;
    /**
     * 为true时不写入位置信息
     */
    boolean skipPosition = false;

    /**
     * 图标或部件类型
     */
    public int itemType;

    /**
     * Cell and span on the current grid, set when the item is placed on a page.
     */
    public int actualCellX = -1;
    public int actualCellY = -1;
    public int actualSpanX = 1;
    public int actualSpanY = 1;

    /**
     * Page, page count and focus of the item while it is shown in a sliding list.
     */
    public int pageIndex;
    public int slideCount;
    public boolean focused;


    /**
     * A null icon leaves the "icon" column out entirely, so an existing stored value stays.
     */
    static void putIcon(ContentValues values, Bitmap icon) {
        if (icon != null) {
            values.put("icon", compressIcon(icon));
        }
    }

    static byte[] compressIcon(Bitmap icon) {
        // The initial capacity is the raw ARGB size, width times height times 4; for example, 72
        // by 72 gives 20736 bytes.
        ByteArrayOutputStream stream = new ByteArrayOutputStream(
                icon.getWidth() * icon.getHeight() * 4);

        try {
            // PNG is lossless, so the quality value of 100 has no effect.
            icon.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.flush();
            stream.close();
            return stream.toByteArray();
        } catch (IOException e) {
            Log.w("Favorite", "Could not write icon");
            return null;
        }
    }

    /**
     * itemType is always written; the position and size columns are left out when skipPosition is
     * set.
     */
    void toContentValues(ContentValues values) {

        values.put("itemType", itemType);

        if (!skipPosition) {
            values.put("container", container);
            values.put("screen", screen);
            values.put("cellX", cellX);
            values.put("cellY", cellY);
            values.put("spanX", spanX);
            values.put("spanY", spanY);
            values.put("x", x);
            values.put("y", y);
            values.put("width", width);
            values.put("height", height);
        }

    }

    public ItemInfo copy(){
        return new ItemInfo(this);
    }

    @Override
    public String toString() {
        return "Item(id=" + this.itemId + " type=" + this.itemType + ")";
    }

}
