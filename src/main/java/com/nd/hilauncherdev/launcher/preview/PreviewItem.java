package com.nd.hilauncherdev.launcher.preview;

import com.nd.hilauncherdev.framework.view.commonsliding.model.SlidingItem;
import com.nd.hilauncherdev.launcher.ItemInfo;

/**
 * Item backing one cell of the preview grid.
 */
public class PreviewItem extends ItemInfo implements SlidingItem {
    /** Normal preview page. */
    public static final int TYPE_NORMAL = 0;
    /** Cell that adds a new page. */
    public static final int TYPE_ADD = 1;

    /**
     * Defaults to TYPE_NORMAL.
     */
    private int type = 0;
    private int index;

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Set the item type.
     *
     * @see #TYPE_NORMAL
     * @see #TYPE_ADD
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public boolean isSelected() {
        // Always false; preview items never report a selected state.
        return false;
    }

    public int getType() {
        return type;
    }
}
