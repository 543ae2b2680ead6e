/*
 * Removes one shortcut from a folder's content list and reports whether anything was removed, so
 * callers can tell a real removal from a no-op.
 */
package com.nd.hilauncherdev.folder.controller;

import com.nd.hilauncherdev.launcher.FolderInfo;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

import java.util.List;

public class FolderItemRemover {

    /**
     * Works on folderInfo.contents directly, so the folder's own list is changed.
     */
    public static boolean removeItem(FolderInfo folderInfo, ShortcutInfo2 item) {
        return removeItem(folderInfo.contents, item);
    }

    public static boolean removeItem(List<ShortcutInfo2> items, ShortcutInfo2 item) {
        boolean removed = false;
        // An empty list, or one with no equal entry, is left unchanged and false is returned.
        if (items.size() == 0) {
            return removed;
        }

        int itemIndex = items.indexOf(item);
        if (itemIndex == -1) {
            return removed;
        }

        // indexOf equal to lastIndexOf means exactly one entry equals item, so it is removed by
        // index.
        if (itemIndex == items.lastIndexOf(item)) {
            items.remove(itemIndex);
            removed = true;
        } else {
            // Several equal entries: remove the one with the same id and type
            int deleteIndex = -1;
            for (int i = 0; i < items.size(); i++) {
                ShortcutInfo2 candidate = items.get(i);
                if (candidate.equals(item) && candidate.itemId == item.itemId
                        && candidate.itemType == item.itemType) {
                    deleteIndex = i;
                    break;
                }
            }
            // If no equal entry also matches id and type, the list stays as it was and false is
            // returned.
            if (deleteIndex != -1) {
                items.remove(deleteIndex);
                removed = true;
            }
        }
        return removed;
    }

}
