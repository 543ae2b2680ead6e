/*
 * Loads the font file named in the personal settings and keeps one Typeface together with the path
 * it came from. When the path has not changed, later calls reuse that Typeface instead of reading
 * the file again. getTypeface and applyFont share the two static fields, so whichever runs first
 * fills the cache for the other.
 */
package com.nd.hilauncherdev.kitset.util;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;

import com.nd.hilauncherdev.settings.PersonalSettings;

import java.io.File;

public final class FontLoader {

    /**
     * The last Typeface built. It is only valid together with fontPath.
     */
    private static Typeface typeface;
    private static String fontPath;

    public static Typeface getTypeface() {
        Typeface result = null;
        String path = PersonalSettings.getInstance().getFontStyle();
        if (!TextUtils.isEmpty(path)) {
            try {
                if (path.equals(fontPath) && typeface != null) {
                    result = typeface;
                } else {
                    File fontFile = new File(path);
                    // If the path is missing or names a directory, result stays null and callers
                    // get the platform default.
                    if (fontFile.exists() && fontFile.isFile()) {
                        typeface = Typeface.createFromFile(fontFile);
                        fontPath = path;
                        result = typeface;
                        Log.d("FONTTEXT", "重建typeface对象!");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

	public static final void applyFont(Paint paint) {
		String path = PersonalSettings.getInstance().getFontStyle();

		//创建默认字体
		if (TextUtils.isEmpty(path)) {
			// An empty setting clears the cache, so a later font choice forces a rebuild from the
			// file.
			typeface = null;
			fontPath = "";
			paint.setTypeface(null);
		} else {
			try {
				if (path.equals(fontPath) && typeface != null) {
					paint.setTypeface(typeface);
					return;
				}
				File fontFile = new File(path);
				if (fontFile.exists() && fontFile.isFile()) {
					typeface = Typeface.createFromFile(fontFile);
					fontPath = path;
					paint.setTypeface(typeface);
					Log.d("FONTTEXT", "重建typeface对象!");
				}
			} catch (Exception e) {
				e.printStackTrace();
				// If the font file fails to load, the paint falls back to the default typeface.
				paint.setTypeface(null);
			}
		}
	}
}
