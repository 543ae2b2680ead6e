/*
 * List adapter that shows font file paths as checkable rows. Each row shows the file's name in the
 * typeface loaded from that file, and the row whose path equals the owning preference's
 * selectedFont is checked. Rows are recycled through a FontItemHolder kept in each view's tag, so
 * the holder is built only when a new view is inflated.
 */
package com.nd.hilauncherdev.settings.custom;

import com.nd.android.pandahome.hd.R;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 字体文件项
 */
class FontFileAdapter extends BaseAdapter {
	
	/**
	 * Raw list whose elements are cast to String on every read, so it must hold only path strings.
	 */
	private List fontPaths;
	
	final SystemFontStylePreference preference;

	public FontFileAdapter(SystemFontStylePreference systemFontStylePreference, List fontPaths) {
		this.preference = systemFontStylePreference;
		// A null list becomes an empty one, so getCount returns 0 and no rows are shown.
		if (null == fontPaths) {
			this.fontPaths = new ArrayList(0);
		} else {
			this.fontPaths = fontPaths;
		}
	}
    
    public String getPath(int position) {
    	return (String) fontPaths.get(position);
    }
	
	@Override
	public int getCount() {
		return fontPaths.size();
	}

	@Override
	public Object getItem(int position) {
		return getPath(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FontItemHolder holder;
		if (convertView == null) {
			// Inflated with the owning preference's context; the holder is made once here and
			// reused whenever this view is recycled.
			convertView = LayoutInflater.from(preference.context).inflate(R.layout.font_item, null);
			holder = new FontItemHolder();
			holder.nameView = (CheckedTextView) convertView.findViewById(R.id.name);
			holder.nameView.setSingleLine(false);
			
			convertView.setTag(holder);
		} else {
			holder = (FontItemHolder) convertView.getTag();
		}

		String path = (String) fontPaths.get(position);
		// The holder records the path shown, so a recycled view always carries its current row's
		// path.
		holder.fontPath = path;
		File file = new File(path);
		// Label, typeface and check state are set only for files that exist.
		if (file.exists()) {
			// A file that cannot be loaded as a font is only logged, and the label below is still
			// set.
			try {
				Typeface tf = Typeface.createFromFile(file);
				holder.nameView.setTypeface(tf);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			holder.nameView.setText(preference.context.getString(
					R.string.setting_font_replace_dialog_font_item, file.getName()));
			
			// Exact string comparison, so the same file reached through a different path string is
			// not checked.
			if (path.equals(preference.selectedFont)) {
				holder.nameView.setChecked(true);
			} else {
				holder.nameView.setChecked(false);
			}
		}
		
		return convertView;
	}
}
