/*
 * Orders desk items in reading order by grid cell: row (cellY) first, then column (cellX).
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import java.util.Comparator;

public class CellItemComparator implements Comparator {
	final MoveDeskLayoutLoader loader;
	 protected CellItemComparator(MoveDeskLayoutLoader locator) {
        this.loader = locator;
    }

	/**
	 * E.g. x 3, y 0 sorts before x 0, y 1 because rows are compared first; items on the same cell
	 * compare as 0.
	 */
	public int compareCells(DeskItemData e1, DeskItemData e2) {
        int x1 = e1.getCellX();
        int y1 = e1.getCellY();

        int x2 = e2.getCellX();
        int y2 = e2.getCellY();
        if (y1 < y2) {
            return -1;
        } else if (y1 > y2) {
            return 1;
        } else if (y1 == y2) {
            if (x1 < x2){
                return -1;
            } else if(x1 > x2){
                return 1;
            } else {
                return 0;
            }
        } else {
           return 0;
        }
    }

    /**
     * Casts both arguments, so it accepts only DeskItemData.
     */
    @Override
    public int compare(Object o1, Object o2) {
        return compareCells((DeskItemData)o1, (DeskItemData)o2);
    }
}
