/*
 * Orders PhotoInfo entries by file name with a Collator for the default locale, which gives
 * locale-aware rather than raw character order; PhotoLoadTask sorts both photo lists with it.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import java.text.Collator;
import java.util.Comparator;

import com.nd.hilauncherdev.myphone.mycleaner.cache.PhotoInfo;

class PhotoNameComparator implements Comparator {
    final PhotoMoveActivity activity;

    PhotoNameComparator(PhotoMoveActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByName(((PhotoInfo)o1), ((PhotoInfo)o2));
    }

    public int compareByName(PhotoInfo photo1, PhotoInfo photo2) {
        return Collator.getInstance().compare(photo1.name, photo2.name);
    }
}
