/*
 * Wraps one database row of a shortcut as a ContentValues map, with typed getters and setters for
 * the title, container, x, y, width, height, itemType, screen and intent keys. Every setter does
 * nothing when values is null. In that case the string getters return "" and every int getter
 * returns -1. equals and hashCode go by the "_id" entry and fall back to object identity when it
 * is absent.
 */
package com.nd.hilauncherdev.scene.data;

import android.content.ContentValues;
import android.text.TextUtils;

import java.util.List;

/**
 * 主题中快捷方式（数据库中的）
 */
public class ShortcutItemInfo {

    public ContentValues values;

    public List<ContentValues> children;

	/**
	 * 获取应用数据库中的title
	 */
	public String getTitle() {
		if(values==null){
			return "";
		}
		String title = values.getAsString("title");
		if (title == null) {
			return "";
		} else {
			return title;
		}
	}

	/**
	 * 设置容器类型（例如处理后的（桌面移到文件夹类型))
	 * 
	 * @param container
	 */
	public void setContainer(int container) {
		if(values!=null){
			// Nothing is stored when values is null, so a later getContainer on the same item
			// still returns -1.
			values.put("container", container);
		}
	}



    /**
     * 设置应用显示title
     *
     * @param title
     */
    public void setTitle(String title) {
        if(values!=null){
            values.put("title", title);
        }
    }

	/**
	 * 容器类型（桌面|文件夹|)
	 */
	public int getContainer() {
		if(values==null){
			return -1;
		}
		return values.getAsInteger("container");
	}

	/**
	 * 设置所有应用X坐标
	 * 
	 * @param x
	 */
	public void setX(int x) {
		if(values!=null){
			values.put("x", x);
		}
	}

	/**
	 * 获取应用X坐标
	 */
	public int getX() {
		if(values==null){
			return -1;
		}
		return values.getAsInteger("x");
	}

	/**
	 * 设置所有应用Y坐标
	 * 
	 * @param y
	 */
	public void setY(int y) {
		if(values!=null){
			values.put("y", y);
		}
	}

	public int getWidth() {
		if(values==null){
			return -1;
		}
		return values.getAsInteger("width");
	}

	public void setWidth(int width) {
		if(values!=null){
			values.put("width", width);
		}
	}

	public int getHeight() {
		if(values==null){
			return -1;
		}
		return values.getAsInteger("height");
	}

	public void setHeight(int height) {
		if(values!=null){
			values.put("height", height);
		}
	}

	@Override
	public boolean equals(Object o) {
		if (o != null && o instanceof ShortcutItemInfo) {
			ShortcutItemInfo other = (ShortcutItemInfo) o;
			boolean isSame = false;
            // A null values map on either side, or a missing _id, throws here; the swallowed
            // exception leaves isSame false.
            try{
                isSame = other.values.getAsLong("_id").longValue() == values.getAsLong("_id").longValue();
            }catch (Exception ex){
            }
			// Falls back to identity, so two unsaved items are equal only when they are the same
			// instance; hashCode follows the same rule.
			if (isSame)
				return true;
			else
				return super.equals(o);
		} else
			return false;
	}

	@Override
	public int hashCode() {
		// Matches equals: items with the same _id hash alike, and items without one use identity
		// hashing.
		Long id = (values != null) ? values.getAsLong("_id") : null;
		return (id != null) ? id.hashCode() : super.hashCode();
	}

	/**
	 * 获取显示类型
	 */
	public int getItemType() {
		return (values!=null)?values.getAsInteger("itemType"):-1;
	}

	/**
	 * 设置桌面页码
	 * 
	 * @param screen
	 */
	public void setScreen(int screen) {
		if(values!=null){
			values.put("screen", screen);
		}
	}

	/**
	 * 应用启动Intent
	 */
	public String getIntent() {
		if(values!=null){
			// Never returns null, so callers can call string methods such as equalsIgnoreCase on
			// the result directly.
			String intent = values.getAsString("intent");
			
			if (intent == null) {
				return "";
			} else {
				return intent;
			}
		}else{
			return "";
		}
	}
	
	/**
	 * 设置类型
	 * 
	 * @param itemType
	 */
	public void setItemType(int itemType) {
		if(values!=null){
			values.put("itemType", itemType);
		}
	}
	
	/**
	 * 获取桌面页码
	 */
	public int getScreen() {
		return (values!=null)?values.getAsInteger("screen"):-1;
	}

	@Override
	public String toString() {
		if(values!=null){
			// A title of "Clock" with spanX 2 and spanY 1 prints as "Clock--> spanX:2 spanY:1"; a
			// null or empty title falls back to Object.toString.
			String title = values.getAsString("title");
			
			int spanX = values.getAsInteger("spanX");
			int spanY = values.getAsInteger("spanY");
			if(!TextUtils.isEmpty(title)){
				return title+"--> spanX:"+spanX+" spanY:"+spanY;
			}
		}
		return super.toString();
	}
	
}
