/*
 * Orders SelectableItems by their label, ignoring case.
 */
package com.nd.hilauncherdev.framework.selection;

import com.nd.hilauncherdev.kitset.util.StringUtils;

import java.util.Comparator;

public class SelectableItemComparator implements Comparator {

    public int compareByLabel(SelectableItem object1, SelectableItem object2) {
        // A null item or an empty label makes the pair compare as equal, so such items keep no
        // defined order.
        if (object1 == null || object2 == null || StringUtils.isEmpty((CharSequence) object1.label)
                || StringUtils.isEmpty((CharSequence) object2.label)) {
            return 0;
        }
        String name1 = object1.label.toLowerCase();
        String name2 = object2.label.toLowerCase();
        
        // Example: "Mail" and "calc" become "mail" and "calc", and "calc" sorts first.
        return name1.compareTo(name2);
    }
    
    @Override
    public int compare(Object object1, Object object2) {
        return this.compareByLabel((SelectableItem)object1, (SelectableItem)object2);
    }

}
