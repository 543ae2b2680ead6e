/*
 * Auto-reply choice whose identity is its key alone: two items with the same key are equal
 * whatever their title, content or selection.
 */
package com.nd.hilauncherdev.privatezone.util;

/**
 * One choice of the auto-reply dialog; key "4" is the reply the user writes.
 */
public class AutoReplyItem {
    public String key;
    public String title;
    public String content;
    public boolean selected;

    @Override
    public boolean equals(Object o) {
        // An item with a null key equals nothing, not even itself, while hashCode gives it 0.
        return o instanceof AutoReplyItem && key != null && key.equals(((AutoReplyItem) o).key);
    }

    @Override
    public int hashCode() {
        return key == null ? 0 : key.hashCode();
    }
}
