/*
 * Binds a list of shortcuts to boxed text views, each showing the shortcut's title under its icon,
 * loaded through the application's shared icon cache.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Adapter showing shortcut icons together with their names.
 */
public class ItemAdapter extends ArrayAdapter<ShortcutInfo2> {
	private final LayoutInflater inflater;
	private final IconCache iconCache;

	public ItemAdapter(Context context, List<ShortcutInfo2> items) {
		super(context, 0, items);
		inflater = LayoutInflater.from(context);
		// The application context must be a LauncherApplication; this cast supplies the icon cache
		// used for every row.
		iconCache = ((LauncherApplication) context.getApplicationContext()).getIconCache();
	}

	@Override
	public View getView(int i, View convertView, ViewGroup parent) {
		ShortcutInfo2 info = getItem(i);
		TextView icon;
		if (convertView == null) {
			icon = (TextView) inflater.inflate(
					R.layout.application_boxed, parent, false);
		} else {
			icon = (TextView) convertView;
		}
		// A new drawable is built on every call, reused views included, so a recycled row always
		// shows its current item's icon.
		Drawable iconDrawable = new LauncherBitmapDrawable(info.loadIcon(iconCache));
		icon.setCompoundDrawablesWithIntrinsicBounds(null, iconDrawable, null,	null);
		icon.setText(info.title);

		return icon;
	}
}
