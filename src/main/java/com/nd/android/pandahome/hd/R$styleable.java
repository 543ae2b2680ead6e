/*
 * Maps each custom view's styleable group to an array of attribute resource ids, with int
 * constants giving the position of each attribute inside its array. In the usual Android pattern a
 * view passes one array to obtainStyledAttributes and reads the returned TypedArray at the
 * matching index, so an index must equal the position of its attribute id in the array. Within
 * each array the ids ascend, and the index constants are listed by name, not by position. Some
 * groups reuse the same attribute ids at different indexes, so an index from one group cannot be
 * applied to another group's array.
 */
package com.nd.android.pandahome.hd;

public final class R$styleable
{
  /**
   * Fourteen attribute ids; the CalendarView_ constants below cover indexes 0 to 13 once each,
   * e.g. cv_firstDayOfWeek reads element 0 and cv_dividerHorizontal reads element 13.
   */
  public static final int[] CalendarView = { 2130772036, 2130772037, 2130772038, 2130772039, 2130772040, 2130772041, 2130772042, 2130772043, 2130772044, 2130772045, 2130772046, 2130772047, 2130772048, 2130772049 };
  public static final int CalendarView_cv_dateTextAppearance = 12;
  public static final int CalendarView_cv_dividerHorizontal = 13;
  public static final int CalendarView_cv_firstDayOfWeek = 0;
  public static final int CalendarView_cv_focusedMonthDateColor = 6;
  public static final int CalendarView_cv_maxDate = 3;
  public static final int CalendarView_cv_minDate = 2;
  public static final int CalendarView_cv_selectedDateVerticalBar = 10;
  public static final int CalendarView_cv_selectedWeekBackgroundColor = 5;
  public static final int CalendarView_cv_showWeekNumber = 1;
  public static final int CalendarView_cv_shownWeekCount = 4;
  public static final int CalendarView_cv_unfocusedMonthDateColor = 7;
  public static final int CalendarView_cv_weekDayTextAppearance = 11;
  public static final int CalendarView_cv_weekNumberColor = 8;
  public static final int CalendarView_cv_weekSeparatorLineColor = 9;
  /**
   * Thirteen ids indexed 0 to 12 by the CellLayout_ constants; the portrait values take indexes 0
   * to 4 and the landscape values 5 to 9.
   */
  public static final int[] CellLayout = { 2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997 };
  public static final int CellLayout_cellXCount = 11;
  public static final int CellLayout_cellYCount = 12;
  public static final int CellLayout_isCellLayout = 10;
  public static final int CellLayout_landHeight = 5;
  public static final int CellLayout_landMarginBottom = 7;
  public static final int CellLayout_landMarginLeft = 8;
  public static final int CellLayout_landMarginRight = 9;
  public static final int CellLayout_landMarginTop = 6;
  public static final int CellLayout_portHeight = 0;
  public static final int CellLayout_portMarginBottom = 2;
  public static final int CellLayout_portMarginLeft = 3;
  public static final int CellLayout_portMarginRight = 4;
  public static final int CellLayout_portMarginTop = 1;
  /**
   * Seven ids; activeColor reads index 0 and inactiveColor index 1, while the two type attributes
   * sit at the end, inactiveType at 5 and activeType at 6.
   */
  public static final int[] CircleFlowIndicator = { 2130772057, 2130772058, 2130772059, 2130772060, 2130772061, 2130772062, 2130772063 };
  public static final int CircleFlowIndicator_activeColor = 0;
  public static final int CircleFlowIndicator_activeType = 6;
  public static final int CircleFlowIndicator_centered = 3;
  public static final int CircleFlowIndicator_fadeOut = 4;
  public static final int CircleFlowIndicator_inactiveColor = 1;
  public static final int CircleFlowIndicator_inactiveType = 5;
  public static final int CircleFlowIndicator_radius = 2;
  /**
   * One-entry array; ignoreZone is read at index 0.
   */
  public static final int[] ClippedImageView = { 2130772010 };
  public static final int ClippedImageView_ignoreZone = 0;
  /**
   * Four ids in the order column, row, column_gap, row_gap, matching indexes 0 to 3.
   */
  public static final int[] CustomGrid = { 2130771975, 2130771976, 2130771977, 2130771978 };
  public static final int CustomGrid_column = 0;
  public static final int CustomGrid_column_gap = 2;
  public static final int CustomGrid_row = 1;
  public static final int CustomGrid_row_gap = 3;
  /**
   * Holds the same single id as HandleView, so DeleteZone_direction and HandleView_direction name
   * the same attribute at index 0.
   */
  public static final int[] DeleteZone = { 2130771983 };
  public static final int DeleteZone_direction = 0;
  /**
   * Fourteen ids; elements 1 and 2 (textColor, shadowColor) are the same ids that IconMaskTextView
   * holds at 0 and 1.
   */
  public static final int[] DrawerWidgetPreviewView = { 2130772021, 2130772022, 2130772023, 2130772024, 2130772025, 2130772026, 2130772027, 2130772028, 2130772029, 2130772030, 2130772031, 2130772032, 2130772033, 2130772034 };
  public static final int DrawerWidgetPreviewView_bottomBarHeight = 9;
  public static final int DrawerWidgetPreviewView_imagePaddingBottom = 13;
  public static final int DrawerWidgetPreviewView_imagePaddingLeft = 10;
  public static final int DrawerWidgetPreviewView_imagePaddingRight = 12;
  public static final int DrawerWidgetPreviewView_imagePaddingTop = 11;
  public static final int DrawerWidgetPreviewView_shadowColor = 2;
  public static final int DrawerWidgetPreviewView_sizePaddingRight = 7;
  public static final int DrawerWidgetPreviewView_sizePaddingTop = 8;
  public static final int DrawerWidgetPreviewView_textColor = 1;
  public static final int DrawerWidgetPreviewView_textSize = 0;
  public static final int DrawerWidgetPreviewView_tipPaddingLeft = 5;
  public static final int DrawerWidgetPreviewView_tipPaddingTop = 6;
  public static final int DrawerWidgetPreviewView_titlePaddingLeft = 4;
  public static final int DrawerWidgetPreviewView_titlePaddingTop = 3;
  /**
   * Twelve ids from className at 0 to iconResource at 11; elements 0, 1, 7 and 8 reappear in
   * PandaCustomWidgetCatalog.
   */
  public static final int[] Favorite = { 2130771998, 2130771999, 2130772000, 2130772001, 2130772002, 2130772003, 2130772004, 2130772005, 2130772006, 2130772007, 2130772008, 2130772009 };
  public static final int Favorite_className = 0;
  public static final int Favorite_icon = 7;
  public static final int Favorite_iconPackage = 10;
  public static final int Favorite_iconResource = 11;
  public static final int Favorite_packageName = 1;
  public static final int Favorite_screen = 2;
  public static final int Favorite_spanX = 5;
  public static final int Favorite_spanY = 6;
  public static final int Favorite_title = 8;
  public static final int Favorite_uri = 9;
  public static final int Favorite_x = 3;
  public static final int Favorite_y = 4;
  public static final int[] GifView = { 2130772075, 2130772076 };
  public static final int GifView_gifPath = 0;
  public static final int GifView_gifResource = 1;
  public static final int[] HandleView = { 2130771983 };
  public static final int HandleView_direction = 0;
  /**
   * Reuses two DrawerWidgetPreviewView ids, so the same textColor attribute is read at index 0
   * here but at index 1 there.
   */
  public static final int[] IconMaskTextView = { 2130772022, 2130772023 };
  public static final int IconMaskTextView_shadowColor = 1;
  public static final int IconMaskTextView_textColor = 0;
  /**
   * Three ids in the order maxDockCellSize 0, minDockCellSize 1, maxDockCells 2, which differs
   * from the order the constants are listed in.
   */
  public static final int[] MaindockCellLayout = { 2130772013, 2130772014, 2130772015 };
  public static final int MaindockCellLayout_maxDockCellSize = 0;
  public static final int MaindockCellLayout_maxDockCells = 2;
  public static final int MaindockCellLayout_minDockCellSize = 1;
  public static final int[] MarqueeView = { 2130772050, 2130772051, 2130772052, 2130772053 };
  public static final int MarqueeView_marqueeSpeedInterval = 3;
  public static final int MarqueeView_text_Color = 0;
  public static final int MarqueeView_text_HighlightColor = 1;
  public static final int MarqueeView_text_Size = 2;
  /**
   * Separate ids from MarqueeView, and a different order: text size is index 1 and highlight color
   * index 2 here, the reverse of MarqueeView.
   */
  public static final int[] NavMarqueeView = { 2130771979, 2130771980, 2130771981, 2130771982 };
  public static final int NavMarqueeView_nav_marqueeSpeedInterval = 3;
  public static final int NavMarqueeView_nav_text_Color = 0;
  public static final int NavMarqueeView_nav_text_HighlightColor = 2;
  public static final int NavMarqueeView_nav_text_Size = 1;
  /**
   * Seven ids in the order title, position, url, version, icon_reference, color, hot, indexes 0 to
   * 6.
   */
  public static final int[] Navigation = { 2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974 };
  public static final int Navigation_nav_color = 5;
  public static final int Navigation_nav_hot = 6;
  public static final int Navigation_nav_icon_reference = 4;
  public static final int Navigation_nav_position = 1;
  public static final int Navigation_nav_title = 0;
  public static final int Navigation_nav_url = 2;
  public static final int Navigation_nav_version = 3;
  /**
   * Nine ids: Favorite's className, packageName, icon and title ids at 0 to 3, then five ids of
   * its own at 4 to 8, ending with description.
   */
  public static final int[] PandaCustomWidgetCatalog = { 2130771998, 2130771999, 2130772005, 2130772006, 2130772016, 2130772017, 2130772018, 2130772019, 2130772020 };
  public static final int PandaCustomWidgetCatalog_className = 0;
  public static final int PandaCustomWidgetCatalog_description = 8;
  public static final int PandaCustomWidgetCatalog_icon = 2;
  public static final int PandaCustomWidgetCatalog_isRecommend = 6;
  public static final int PandaCustomWidgetCatalog_localPkgName = 4;
  public static final int PandaCustomWidgetCatalog_packageName = 1;
  public static final int PandaCustomWidgetCatalog_preview = 7;
  public static final int PandaCustomWidgetCatalog_title = 3;
  public static final int PandaCustomWidgetCatalog_type = 5;
  /**
   * normalDrawable reads index 0 and focusDrawable index 1.
   */
  public static final int[] SceneIndicator = { 2130772054, 2130772055 };
  public static final int SceneIndicator_focusDrawable = 1;
  public static final int SceneIndicator_normalDrawable = 0;
  /**
   * default_screen reads index 0 and scrollLayout_orientation index 1.
   */
  public static final int[] ScrollLayout = { 2130772011, 2130772012 };
  public static final int ScrollLayout_default_screen = 0;
  public static final int ScrollLayout_scrollLayout_orientation = 1;
  /**
   * Its only id is far below the ids in every other array here; the index constant reads it at 0.
   */
  public static final int[] TextAppearanceCompatStyleable = { 16842901 };
  public static final int TextAppearanceCompatStyleable_android_textSize = 0;
  /**
   * Eleven ids indexed 0 to 10, from titlePadding at 0 to customTypeface at 10; the footer
   * attributes take 7 to 9.
   */
  public static final int[] TitleFlowIndicator = { 2130772064, 2130772065, 2130772066, 2130772067, 2130772068, 2130772069, 2130772070, 2130772071, 2130772072, 2130772073, 2130772074 };
  public static final int TitleFlowIndicator_clipPadding = 1;
  public static final int TitleFlowIndicator_customTypeface = 10;
  public static final int TitleFlowIndicator_flowTextColor = 5;
  public static final int TitleFlowIndicator_flowTextSize = 6;
  public static final int TitleFlowIndicator_footerColor = 8;
  public static final int TitleFlowIndicator_footerLineHeight = 7;
  public static final int TitleFlowIndicator_footerTriangleHeight = 9;
  public static final int TitleFlowIndicator_selectedBold = 3;
  public static final int TitleFlowIndicator_selectedColor = 2;
  public static final int TitleFlowIndicator_selectedSize = 4;
  public static final int TitleFlowIndicator_titlePadding = 0;
  /**
   * sidebuffer is the only attribute, at index 0.
   */
  public static final int[] ViewFlow = { 2130772056 };
  public static final int ViewFlow_sidebuffer = 0;
  /**
   * Workspace_defaultScreen reads the single element at index 0.
   */
  public static final int[] Workspace = { 2130771984 };
  public static final int Workspace_defaultScreen = 0;
}
