/*
 * Holds the state shared by every drawer entry: icon, title, kind, summary, source type, a unique
 * key within its kind and cached pinyin. Position and span come from ItemInfo. The SlidingItem
 * methods give defaults that subclasses override: not draggable, view type 0, and setViewType
 * ignores its argument.
 */
package com.nd.hilauncherdev.drawer.item;

import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.framework.view.commonsliding.model.SlidingItem;
import com.nd.hilauncherdev.launcher.ItemInfo;

/**
 * 抽屉（应用、自定义快捷方式、系统快捷方式、Widget）项基类，所有抽屉项需继承此类
 *
 */
public class DrawerItemBase extends ItemInfo implements SlidingItem {

    /** 外观配置样式 */
    protected Drawable 	icon;// 图标
    protected CharSequence title;// 标题

    // 样式信息
    protected int kind;// 组件类型
    protected String summary = "";// 简介
    protected int sourceType;// item来源类型
    /**
     * The widget factories use it to tell apart items of one kind, e.g. "2x1" against "4x1".
     */
    protected String uniqueKey;// 此项的唯一属性值，需要在同类中唯一,
    protected CharSequence pinyin;// 标题的拼音，搜索时算出并缓存

    public DrawerItemBase() {
    	super();
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    /**
     * Column and row spans read and write the inherited spanX and spanY, so changing one also
     * changes the other.
     */
    public int getColSpan() {
        return spanX;
    }

    public void setColSpan(int colSpan) {
        this.spanX = colSpan;
    }

    public int getRowSpan() {
        return spanY;
    }

    public void setRowSpan(int rowSpan) {
        this.spanY = rowSpan;
    }

    /**
     * There is no setter; subclass constructors and factories assign kind directly.
     */
    public int getKind() {
        return kind;
    }


    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getUniqueKey() {
        return uniqueKey;
    }

    public void setUniqueKey(String uniqueKey) {
        this.uniqueKey = uniqueKey;
    }

    public CharSequence getPinyin() {
        return pinyin;
    }

    public void setPinyin(CharSequence pinyin) {
        this.pinyin = pinyin;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * 此项抽屉项是否可拖动，默认返回false，子类可覆盖此方法
     * @return
     */
	@Override
	public boolean isDraggable() {
		return false;
	}

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public void setViewType(int viewType) {
    }
}
