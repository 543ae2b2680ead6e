/*
 * Holds named int constants that identify integer resources, which callers resolve at run time
 * through the Android Resources API. The fields are compile-time constants copied into the classes
 * that use them, and the class keeps no other state.
 */
package com.nd.android.pandahome.hd;

public final class R$integer {
	/**
	 * animation_500 holds 2131558407, an identifier; the number in its name is not its value. Any
	 * duration must come from resolving it, for example with Resources.getInteger.
	 */
	public static final int animation_500 = 2131558407;
	public static final int animation_duration_folder = 2131558408;
	/**
	 * Each row and column count is its own identifier; for example, app_choose_cell_row is
	 * 2131558405 and app_choose_cell_col is 2131558406. Nothing here combines a pair into a cell
	 * count, so grid code must resolve both.
	 */
	public static final int app_choose_cell_col = 2131558406;
	public static final int app_choose_cell_row = 2131558405;
	/**
	 * The inch-range fields give a row identifier and a column identifier for each of three
	 * ranges. Nothing here measures the screen, so selecting the range is up to the caller.
	 */
	public static final int column_number_for_inch_above_5_below_6 = 2131558418;
	public static final int column_number_for_inch_above_7_below_8 = 2131558416;
	public static final int column_number_for_inch_above_9 = 2131558414;
	public static final int config_allAppsBatchSize = 2131558402;
	public static final int config_allAppsFadeInTime = 2131558400;
	public static final int config_allAppsFadeOutTime = 2131558401;
	public static final int config_flingToDeleteMinVelocity = 2131558411;
	public static final int config_ignoreDragOverVelocity = 2131558412;
	public static final int dockbar_cell_counts = 2131558410;
	public static final int dockbar_pages = 2131558409;
	public static final int drawer_app_cell_column = 2131558434;
	public static final int drawer_app_cell_row = 2131558433;
	public static final int folder_cell_col = 2131558436;
	public static final int folder_cell_row = 2131558435;
	public static final int launcher_edit_add_cell_col = 2131558422;
	public static final int launcher_edit_add_cell_row = 2131558421;
	public static final int launcher_edit_apps_cell_col = 2131558428;
	public static final int launcher_edit_apps_cell_row = 2131558427;
	public static final int launcher_edit_cell_col = 2131558420;
	public static final int launcher_edit_cell_row = 2131558419;
	public static final int launcher_edit_individal_cell_col = 2131558426;
	public static final int launcher_edit_individal_cell_row = 2131558425;
	public static final int launcher_edit_theme_cell_col = 2131558432;
	public static final int launcher_edit_theme_cell_row = 2131558431;
	public static final int launcher_edit_wallpaper_cell_col = 2131558430;
	public static final int launcher_edit_wallpaper_cell_row = 2131558429;
	public static final int launcher_edit_widget_cell_col = 2131558424;
	public static final int launcher_edit_widget_cell_row = 2131558423;
	public static final int row_number_for_inch_above_5_below_6 = 2131558417;
	public static final int row_number_for_inch_above_7_below_8 = 2131558415;
	public static final int row_number_for_inch_above_9 = 2131558413;
	public static final int running_app_top_menu_cell_col = 2131558438;
	public static final int running_app_top_menu_cell_row = 2131558437;
	public static final int workspace_cell_col = 2131558404;
	public static final int workspace_cell_row = 2131558403;
}
