/*
 * Each time the dialog opens, onPrepareDialogBuilder reloads the persisted path and rescans both
 * font directories into fontPaths. The adapter shows that list, and the click listener looks
 * entries up in it by position. A tap saves the choice and closes the dialog at once, because the
 * positive button is removed.
 */
package com.nd.hilauncherdev.settings.custom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.DialogPreference;
import android.util.AttributeSet;

import com.nd.hilauncherdev.myphone.font.helper.FontPaths;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 系统字体样式: a dialog listing the font files of the system and of the downloaded fonts, each
 * shown in its own face. The chosen file's path is the preference's value, passed first to the
 * change listener.
 */
public class SystemFontStylePreference extends DialogPreference {

	static final String[] FONT_DIRS = {"/system/fonts/", FontPaths.fontDir};

	final Context context;
	String selectedFont;
	private List fontPaths;

	public SystemFontStylePreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		super.onPrepareDialogBuilder(builder);
		// The saved choice is read fresh on every opening, so the dialog reflects the latest
		// stored value.
		selectedFont = getPersistedString("");
		fontPaths = listFonts();
		builder.setAdapter(new FontFileAdapter(this, fontPaths), new FontChosenListener());
		builder.setPositiveButton(null, null);
	}

	static List listFonts() {
		List paths = new ArrayList();
		for (String dir : FONT_DIRS) {
			File[] files = new File(dir).listFiles();
			// listFiles returns null for a missing or unreadable directory, which is then skipped;
			// a missing download folder therefore leaves only the system fonts.
			if (files == null) {
				continue;
			}
			for (File file : files) {
				String name = file.getName().toLowerCase();
				// The extension check ignores case, so ARIAL.TTF is listed; subdirectories are not
				// searched.
				if (file.isFile() && (name.endsWith(".ttf") || name.endsWith(".otf"))) {
					paths.add(file.getAbsolutePath());
				}
			}
		}
		return paths;
	}

	class FontChosenListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			String path = (String) fontPaths.get(which);
			if (callChangeListener(path)) {
				persistString(path);
			}
			// The summary and selectedFont update even when the change listener vetoes, while the
			// stored value then stays as it was.
			selectedFont = path;
			setSummary(new File(path).getName());
			dialog.dismiss();
		}
	}
}
