package com.nd.hilauncherdev.drawer.item;

import java.util.Comparator;
import java.util.Date;

/**
 * Orders widgets by date, newest first; otherwise by kind, then spanX, then spanY.
 */
class ItemDateComparator implements Comparator {

    final IconCacheConfig dateCache;

    ItemDateComparator(IconCacheConfig dateCache) {
        this.dateCache = dateCache;
    }

    public int compareItems(DrawerItemBase a, DrawerItemBase b) {
        if (a instanceof WidgetItem && b instanceof WidgetItem) {
            Date adata = IconCacheConfig.getInstance().getDate(((WidgetItem) a).getPackageName());
            Date bdata = IconCacheConfig.getInstance().getDate(((WidgetItem) b).getPackageName());
            // Dates decide the order when both widgets have one and they differ; a widget with a
            // date comes before one without. Otherwise the order falls through to kind and span,
            // so widgets without a date still sort consistently.
            if (adata != null && bdata != null && bdata.compareTo(adata) != 0) {
                return bdata.compareTo(adata);
            }
            if ((adata == null) != (bdata == null)) {
                return adata != null ? -1 : 1;
            }

        }

        if (a.getKind() != b.getKind()) {
            // Subtracting kinds gives ascending kind order. Kind 2 against kind 5 returns -3.
            return a.getKind() - b.getKind();
        }
        if (a.spanX != b.spanX) {
            return a.spanX - b.spanX;
        }
        return a.spanY - b.spanY;
    }

    @Override
    public int compare(Object a, Object b) {
        // Both arguments must be DrawerItemBase; any other type throws ClassCastException.
        return compareItems((DrawerItemBase) a,
                (DrawerItemBase) b);
    }
}
