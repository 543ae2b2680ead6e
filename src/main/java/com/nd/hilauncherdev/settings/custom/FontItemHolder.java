/*
 * Per-row holder that pairs the checked label with the font path it represents.
 */
package com.nd.hilauncherdev.settings.custom;

import android.widget.CheckedTextView;

/**
 * The view of one font row and the font file it shows.
 */
class FontItemHolder {
	CheckedTextView nameView;
	String fontPath;
}
