/*
 * Orders FileEntry objects by name using the default-locale Collator, so names sort by locale
 * rules rather than raw character codes.
 */
package com.nd.hilauncherdev.myphone.framework.data;

import java.text.Collator;
import java.util.Comparator;

public class NameComparator implements Comparator {
    public int compareByName(FileEntry o1, FileEntry o2) {
        return Collator.getInstance().compare(o1.name, o2.name);
    }

    @Override
    public int compare(Object o1, Object o2) {
        FileEntry e1 = (FileEntry) o1;
        FileEntry e2 = (FileEntry) o2;
        return compareByName(e1,e2);
    }
}
