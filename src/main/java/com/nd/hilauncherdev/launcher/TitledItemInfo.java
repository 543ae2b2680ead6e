package com.nd.hilauncherdev.launcher;

/**
 * Represents an item in the launcher which has a title attribute.
 */
public class TitledItemInfo extends ItemInfo {
    /**
     * Title of the item
     */
    public CharSequence title = "";
    /**
     * dirty is not copied by the copy constructor; a copy always starts with false.
     */
    public boolean dirty = false;
    public boolean hidden;
    /**
     * True while the folder of this item is open on the workspace.
     */
    public boolean opened;

    /**
     * The title reference is shared, not duplicated; dirty starts at false.
     */
    public TitledItemInfo(TitledItemInfo titledItemInfo) {
        super(titledItemInfo);
        this.hidden = titledItemInfo.hidden;
        this.title = titledItemInfo.title;
    }

    public TitledItemInfo() {
    }

    public TitledItemInfo copyItem(){
        return new TitledItemInfo(this);
    }

    /**
     * Overridden so that copy() keeps the subtype and its title and hidden fields.
     */
    @Override
    public ItemInfo copy(){
        return copyItem();
    }
}
