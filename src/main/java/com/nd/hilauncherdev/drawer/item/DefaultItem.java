/*
 * A drawer entry of kind 2 and item type 2016 that fills one 1x1 cell.
 */
package com.nd.hilauncherdev.drawer.item;

/**
 * @desc 抽屉默认有的其他项
 */
public class DefaultItem extends DrawerItemBase {

    public DefaultItem() {
        super();
        this.kind = 2;
        this.spanX = 1;
        this.spanY = 1;
        this.itemType = 2016;
    }
}
