/*
 * Holds int resource ids for the app's XML resources, numbered consecutively from 2131034112 to
 * 2131034147 in listing order, with mynav's value set in the static initializer instead of at its
 * declaration.
 */
package com.nd.android.pandahome.hd;

public final class R$xml
{
  /**
   * The seven default_workspace ids run from 2131034112 to 2131034118.
   */
  public static final int default_workspace = 2131034112;
  public static final int default_workspace_en = 2131034113;
  public static final int default_workspace_inch_5_or_6 = 2131034114;
  public static final int default_workspace_inch_7_or_8 = 2131034115;
  public static final int default_workspace_inch_7_or_8_nodock = 2131034116;
  public static final int default_workspace_inch_9_or_10 = 2131034117;
  public static final int default_workspace_inch_9_or_10_nodock = 2131034118;
  /**
   * Left blank here and assigned 2131034119 in the static block, which fills the gap between
   * default_workspace_inch_9_or_10_nodock and preferences; because it is not initialized with a
   * constant expression it is not a compile-time constant, so it cannot be a switch case label and
   * other classes read the field at run time instead of inlining it.
   */
  public static final int mynav;
  public static final int preferences = 2131034120;
  public static final int preferences_about = 2131034121;
  public static final int preferences_advanced = 2131034122;
  public static final int preferences_backup_reset = 2131034123;
  public static final int preferences_communicate = 2131034124;
  public static final int preferences_drawer = 2131034125;
  public static final int preferences_gesture_control = 2131034126;
  public static final int preferences_icon_font = 2131034127;
  public static final int preferences_lock_screen = 2131034128;
  public static final int preferences_navigation = 2131034129;
  public static final int preferences_navigation_layout_sites = 2131034130;
  public static final int preferences_navigation_layout_tools = 2131034131;
  public static final int preferences_personal = 2131034132;
  public static final int preferences_personal_with_pandalock = 2131034133;
  public static final int preferences_scene_mode = 2131034134;
  public static final int preferences_screen = 2131034135;
  public static final int preferences_settings = 2131034136;
  public static final int preferences_theme = 2131034137;
  /**
   * The three_no_ ids pick up right after preferences_theme.
   */
  public static final int three_no_default_workspace_inch_5_or_6 = 2131034138;
  public static final int three_no_default_workspace_inch_7_or_8 = 2131034139;
  public static final int three_no_default_workspace_inch_7_or_8_nodock = 2131034140;
  public static final int three_no_default_workspace_inch_9_or_10 = 2131034141;
  public static final int three_no_default_workspace_inch_9_or_10_nodock = 2131034142;
  public static final int weather_widget_3x2 = 2131034143;
  public static final int weather_widget_3x3 = 2131034144;
  public static final int weather_widget_4x3 = 2131034145;
  public static final int weather_widget_5x4 = 2131034146;
  public static final int widget = 2131034147;

  static
  {
    mynav = 2131034119;
  }
}
