/*
 * Builds a dialog of colour swatches in rows of four, each one a View whose background is a
 * GradientDrawable. selectedColor is the shared state: setSelectedColor sets it before
 * createDialog, swatch clicks change it, and showSelection repaints every swatch from it.
 * Confirming stores the current choice through PersonalSettings and sends a broadcast; cancelling
 * stores nothing.
 */
package com.nd.hilauncherdev.settings.custom;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.view.dialog.CommonDialogBuilder;
import com.nd.hilauncherdev.framework.view.dialog.CustomDialog;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.settings.PersonalSettings;

/**
 * 选择应用名称字体颜色的对话框: a grid of colours, the chosen one framed; confirming stores it as
 * the app name colour and tells the launcher to redraw the names.
 */
public class ColorPickerDialog {

	/**
	 * The order fixes the grid position: index i lands in row i / 4 and column i % 4, so twelve
	 * entries give three full rows.
	 */
	static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.LTGRAY, Color.DKGRAY, Color.RED,
			0xFFFF8800, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, 0xFF8800FF, Color.MAGENTA};

	private static final int COLUMNS = 4;

	final Context context;
	int selectedColor = Color.WHITE;
	/**
	 * Filled only by createDialog, so showSelection must not run before it; each index matches the
	 * same index in COLORS.
	 */
	private final View[] swatches = new View[COLORS.length];

	public ColorPickerDialog(Context context) {
		this.context = context;
	}

	public void setSelectedColor(int color) {
		this.selectedColor = color;
	}

	public CustomDialog createDialog() {
		LinearLayout grid = new LinearLayout(context);
		grid.setOrientation(LinearLayout.VERTICAL);
		int size = ScreenMetrics.dipToPx(context, 48.0F);
		int margin = ScreenMetrics.dipToPx(context, 6.0F);
		LinearLayout row = null;
		for (int i = 0; i < COLORS.length; i++) {
			// A new row starts at indices 0, 4 and 8.
			if (i % COLUMNS == 0) {
				row = new LinearLayout(context);
				row.setOrientation(LinearLayout.HORIZONTAL);
				grid.addView(row);
			}
			View swatch = new View(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			params.setMargins(margin, margin, margin, margin);
			swatch.setLayoutParams(params);
			swatch.setOnClickListener(new SwatchClickListener(COLORS[i]));
			swatches[i] = swatch;
			row.addView(swatch);
		}
		showSelection();

		CommonDialogBuilder builder = new CommonDialogBuilder(context);
		builder.setTitle(R.string.settings_font_app_color);
		builder.setCustomView(grid);
		builder.setPositiveButton(R.string.app_confirm, new ConfirmColorListener());
		// With no listener, cancel just closes the dialog and nothing is persisted.
		builder.setNegativeButton(context.getText(R.string.app_cancel), null);
		return builder.create();
	}

	final void showSelection() {
		for (int i = 0; i < COLORS.length; i++) {
			GradientDrawable shape = new GradientDrawable();
			shape.setColor(COLORS[i]);
			// Alpha is forced to opaque on both sides, so a stored colour with a different alpha
			// still matches its swatch; for example, 0x80FFFFFF matches Color.WHITE.
			boolean selected = (COLORS[i] | 0xFF000000) == (selectedColor | 0xFF000000);
			// The selected swatch gets a 6-pixel border and the others a 2-pixel grey one; these
			// widths are raw pixels, not dip.
			shape.setStroke(selected ? 6 : 2, selected ? 0xFF71A5DE : Color.GRAY);
			swatches[i].setBackgroundDrawable(shape);
		}
	}

	class SwatchClickListener implements View.OnClickListener {
		final int color;

		SwatchClickListener(int color) {
			this.color = color;
		}

		@Override
		public void onClick(View v) {
			// Only the in-memory choice changes here; nothing is stored until the positive button
			// is pressed.
			selectedColor = color;
			showSelection();
		}
	}

	class ConfirmColorListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			PersonalSettings.getInstance().setFontAppColor(selectedColor);
			context.sendBroadcast(new Intent("nd.panda.action.internal.refresh.app.name"));
		}
	}
}
