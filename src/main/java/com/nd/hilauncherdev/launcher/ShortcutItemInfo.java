/*
 * Models an app or shortcut item, with its title, icon, component, launch intent and storage
 * fields. The ResolveInfo and SerializableAppInfo constructors build a launcher MAIN intent
 * through setComponentAndIntent, which also resets itemType to 0. The copy constructor, used by
 * copy and copyShortcutItemInfo, assigns fields across. toContentValues writes the title, the
 * intent URI and the icon columns for storage. equals matches items by component when one is set,
 * and otherwise by id and type.
 */
package com.nd.hilauncherdev.launcher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;

import com.nd.hilauncherdev.app.SerializableAppInfo;
import com.nd.hilauncherdev.framework.view.commonsliding.model.SlidingItem;

public class ShortcutItemInfo extends ItemInfo implements SlidingItem {

	/**
	 * itemType 0 makes isShortcut, which tests for 1, return false for default and component-built
	 * items.
	 */
	public ShortcutItemInfo() {
		this.itemType = 0;
	}

	/**
	 * Object fields such as intent and icon are shared with the source rather than duplicated.
	 * label, flags, cellX2 and cellY2 keep their defaults in the copy.
	 */
	public ShortcutItemInfo(ShortcutItemInfo info) {
		super(info);
		this.title = info.title;
		this.icon = info.icon;
		this.componentName = info.componentName;
		this.screen2 = info.screen2;
		this.containerId = info.containerId;
		this.intent = info.intent;
		this.fromSerializable = info.fromSerializable;
		this.customIcon = info.customIcon;
		this.needsIconUpdate = info.needsIconUpdate;
		this.iconResource = info.iconResource;
		this.rank = info.rank;
		this.showLabel = info.showLabel;
	}

	/**
	 * Container -1 is set before the intent is built; the component comes from the resolved
	 * activity's package and class name.
	 */
	public ShortcutItemInfo(ResolveInfo info) {
		componentName = new ComponentName(info.activityInfo.applicationInfo.packageName,
				info.activityInfo.name);
		this.container = -1L;
		setComponentAndIntent(componentName);
	}

	/**
	 * setFlags replaces any earlier flags, and itemType is reset to 0 whatever it was before.
	 */
	public final void setComponentAndIntent(ComponentName component) {
		this.componentName = component;
		this.intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setComponent(component);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		this.itemType = 0;

	}

	/**
	 * fromSerializable stops toContentValues from writing the bitmap unless customIcon is set.
	 * info.intent must be non-null.
	 */
	public ShortcutItemInfo(SerializableAppInfo info) {
		this.title = info.title;
		this.fromSerializable = true;
		setComponentAndIntent(info.intent.getComponent());
	}

	public ComponentName componentName;
	public int screen2;

	/**
	 * Screen is kept in screen2.
	 */
	public int getScreen() {
		return screen2;
	}

	public void setScreen(int screen) {
		this.screen2 = screen;
	}

	public CharSequence title = "";

	public CharSequence label;
	public long containerId = 0L;

	public Intent intent;
	public boolean customIcon;
	public int flags = 0;
	public Bitmap icon;

	/**
	 * A null title or intent is stored as null; an intent is stored as toUri(0). A custom icon
	 * stores iconType 1 and the bitmap. Otherwise iconType is 0, the bitmap is written only when
	 * needsIconUpdate is set and the item is not from a serializable source, and the package and
	 * resource name are written when iconResource exists.
	 */
	@Override
	public void toContentValues(ContentValues values) {
		super.toContentValues(values);
		String titleStr = title != null ? title.toString() : null;
		values.put("title", titleStr);
		String uri = intent != null ? intent.toUri(0) : null;
		values.put("intent", uri);
		if (customIcon) {
			values.put("iconType", Integer.valueOf(1));
			putIcon(values, icon);
		} else {
			if (needsIconUpdate && !fromSerializable) {
				putIcon(values, icon);
			}

			values.put("iconType", Integer.valueOf(0));
			if (iconResource != null) {
				values.put("iconPackage", iconResource.packageName);
				values.put("iconResource", iconResource.resourceName);
			}
		}
	}

	public long rank = 0;
	boolean needsIconUpdate;

	public Intent.ShortcutIconResource iconResource;
	public boolean showLabel = true;

	public int cellX2;
	public int cellY2;

	public boolean fromSerializable;

	public boolean isShortcut() {
		return itemType == 1;
	}

	public ShortcutItemInfo copyShortcutItemInfo() {
		return new ShortcutItemInfo(this);
	}

	public SerializableAppInfo toSerializableInfo() {
		return new SerializableAppInfo(this);
	}

	/**
	 * When this item has a component, the other item matches on component alone, whatever its id.
	 * Items without a component compare itemId and itemType.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof ShortcutItemInfo)) {
			return false;
		}

		ShortcutItemInfo item = (ShortcutItemInfo) o;
		if (componentName != null) {
			return componentName.equals(item.componentName);
		}

		return itemId == item.itemId && itemType == item.itemType;
	}

	@Override
	public ItemInfo copy() {
		return copyShortcutItemInfo();
	}

	/**
	 * title starts as "", so the component and id branches are reached only after title is set to
	 * null.
	 */
	@Override
	public String toString() {
		if (title != null) {
			return "ApplicationInfo(title=" + title.toString() + ")";
		}
		if (componentName != null) {
			return componentName.toString();
		}
		return "" + itemId;
	}

}
