/*
 * Sorts shortcut items so that chosen kinds come first. Two items are compared only when their
 * itemType values differ, and the first rule in compareType that matches either item decides which
 * one goes ahead. Example: a has itemType 5 and b has itemType 1 with intent
 * oneKeyPhonePlayIntent. The play-intent check is reached before the type 5 check, so the result
 * is 1 and b is placed first.
 */
package com.nd.hilauncherdev.scene.data;

import com.nd.hilauncherdev.launcher.DefaultFavoritesWriter;

import java.util.Comparator;

/**
 * 按照不同类型进行比较排序
 */
class ItemTypeComparator implements Comparator<ShortcutItemInfo> {

	final SceneDatabase sorter;

	ItemTypeComparator(SceneDatabase sorter) {
		this.sorter = sorter;
	}

	public int compareType(ShortcutItemInfo a, ShortcutItemInfo b) {

		// Stays 0 whenever both items share an itemType, even if only one of them has a listed
		// intent.
		int reslut = 0;

        // Checks run in a fixed priority: itemType 2 first, then the oneKeyPhoneNeedIntent intent,
        // the oneKeyPhonePlayIntent intent, then itemType 5. If none applies the result
        // is 0.
        if(a.getItemType()!=b.getItemType()){
            if (a.getItemType() == 2){
                reslut = -1;
            }else if (b.getItemType() == 2){
                reslut = 1;
            }else if (a.getIntent() != null && a.getIntent().equalsIgnoreCase(DefaultFavoritesWriter.oneKeyPhoneNeedIntent)){
                reslut = -1;
            }else if (b.getIntent() != null && b.getIntent().equalsIgnoreCase(DefaultFavoritesWriter.oneKeyPhoneNeedIntent)){
                reslut = 1;
            }else if (a.getIntent() != null && a.getIntent().equalsIgnoreCase(DefaultFavoritesWriter.oneKeyPhonePlayIntent)){
                reslut = -1;
            }else if (b.getIntent() != null && b.getIntent().equalsIgnoreCase(DefaultFavoritesWriter.oneKeyPhonePlayIntent)){
                reslut = 1;
            }else if (a.getItemType() == 5) {
                reslut = -1;
            }else if (b.getItemType() == 5) {
                reslut = 1;
            }
        }

        return reslut;
	}

	public int compare(ShortcutItemInfo a, ShortcutItemInfo b) {
		return compareType(a, b);
	}

}
