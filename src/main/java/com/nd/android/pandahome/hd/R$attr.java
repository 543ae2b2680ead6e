/*
 * Holds one int ID per custom attribute resource, which Android uses to identify attribute values
 * that views read from layouts and themes. The values share the prefix 0x7F01 and run from entry 0
 * (nav_title) to entry 108 (gifResource). The field list is alphabetical, so ID order and name
 * order differ throughout.
 */
package com.nd.android.pandahome.hd;

/**
 * Every field is a compile-time constant int, so it can serve as a switch case label as well as
 * being passed to lookups.
 */
public final class R$attr {
    public static final int activeColor = 2130772057;
    public static final int activeType = 2130772063;
    public static final int bottomBarHeight = 2130772030;
    public static final int calendarViewStyle = 2130772035;
    /**
     * cellXCount and cellYCount are the adjacent entries 28 and 29 (0x1C, 0x1D). spanX and spanY
     * are likewise adjacent, at 35 and 36.
     */
    public static final int cellXCount = 2130771996;
    public static final int cellYCount = 2130771997;
    public static final int centered = 2130772060;
    public static final int className = 2130771998;
    public static final int clipPadding = 2130772065;
    public static final int column = 2130771975;
    public static final int column_gap = 2130771977;
    public static final int customTypeface = 2130772074;
    /**
     * The fourteen cv_ attributes fill entries 68 to 81 with no other attribute between them. They
     * follow calendarViewStyle at 67, starting with cv_firstDayOfWeek and ending with
     * cv_dividerHorizontal.
     */
    public static final int cv_dateTextAppearance = 2130772048;
    public static final int cv_dividerHorizontal = 2130772049;
    public static final int cv_firstDayOfWeek = 2130772036;
    public static final int cv_focusedMonthDateColor = 2130772042;
    public static final int cv_maxDate = 2130772039;
    public static final int cv_minDate = 2130772038;
    public static final int cv_selectedDateVerticalBar = 2130772046;
    public static final int cv_selectedWeekBackgroundColor = 2130772041;
    public static final int cv_showWeekNumber = 2130772037;
    public static final int cv_shownWeekCount = 2130772040;
    public static final int cv_unfocusedMonthDateColor = 2130772043;
    public static final int cv_weekDayTextAppearance = 2130772047;
    public static final int cv_weekNumberColor = 2130772044;
    public static final int cv_weekSeparatorLineColor = 2130772045;
    public static final int defaultScreen = 2130771984;
    /**
     * defaultScreen (entry 16) and default_screen (entry 43) have different IDs, so a lookup for
     * one never returns a value set for the other.
     */
    public static final int default_screen = 2130772011;
    public static final int description = 2130772020;
    public static final int direction = 2130771983;
    public static final int fadeOut = 2130772061;
    public static final int flowTextColor = 2130772069;
    public static final int flowTextSize = 2130772070;
    public static final int focusDrawable = 2130772055;
    public static final int footerColor = 2130772072;
    public static final int footerLineHeight = 2130772071;
    public static final int footerTriangleHeight = 2130772073;
    public static final int gifPath = 2130772075;
    public static final int gifResource = 2130772076;
    public static final int icon = 2130772005;
    public static final int iconPackage = 2130772008;
    public static final int iconResource = 2130772009;
    public static final int ignoreZone = 2130772010;
    public static final int imagePaddingBottom = 2130772034;
    public static final int imagePaddingLeft = 2130772031;
    public static final int imagePaddingRight = 2130772033;
    public static final int imagePaddingTop = 2130772032;
    public static final int inactiveColor = 2130772058;
    public static final int inactiveType = 2130772062;
    public static final int isCellLayout = 2130771995;
    public static final int isRecommend = 2130772018;
    /**
     * The port group takes entries 17 to 21 and the land group 22 to 26. Each group runs in the
     * order height, then top, bottom, left and right margin.
     */
    public static final int landHeight = 2130771990;
    public static final int landMarginBottom = 2130771992;
    public static final int landMarginLeft = 2130771993;
    public static final int landMarginRight = 2130771994;
    public static final int landMarginTop = 2130771991;
    public static final int localPkgName = 2130772016;
    /**
     * marqueeSpeedInterval is entry 85, while nav_marqueeSpeedInterval is entry 14; they are
     * distinct attributes.
     */
    public static final int marqueeSpeedInterval = 2130772053;
    public static final int maxDockCellSize = 2130772013;
    public static final int maxDockCells = 2130772015;
    public static final int minDockCellSize = 2130772014;
    public static final int nav_color = 2130771973;
    public static final int nav_hot = 2130771974;
    public static final int nav_icon_reference = 2130771972;
    /**
     * The nav_ attributes hold the lowest IDs, entries 0 to 14. column, row, column_gap and
     * row_gap sit among them at entries 7 to 10.
     */
    public static final int nav_marqueeSpeedInterval = 2130771982;
    public static final int nav_position = 2130771969;
    public static final int nav_text_Color = 2130771979;
    public static final int nav_text_HighlightColor = 2130771981;
    public static final int nav_text_Size = 2130771980;
    public static final int nav_title = 2130771968;
    public static final int nav_url = 2130771970;
    public static final int nav_version = 2130771971;
    public static final int normalDrawable = 2130772054;
    public static final int packageName = 2130771999;
    public static final int portHeight = 2130771985;
    public static final int portMarginBottom = 2130771987;
    public static final int portMarginLeft = 2130771988;
    public static final int portMarginRight = 2130771989;
    public static final int portMarginTop = 2130771986;
    public static final int preview = 2130772019;
    public static final int radius = 2130772059;
    public static final int row = 2130771976;
    public static final int row_gap = 2130771978;
    public static final int screen = 2130772000;
    public static final int scrollLayout_orientation = 2130772012;
    public static final int selectedBold = 2130772067;
    public static final int selectedColor = 2130772066;
    public static final int selectedSize = 2130772068;
    public static final int shadowColor = 2130772023;
    public static final int sidebuffer = 2130772056;
    public static final int sizePaddingRight = 2130772028;
    public static final int sizePaddingTop = 2130772029;
    public static final int spanX = 2130772003;
    public static final int spanY = 2130772004;
    public static final int textColor = 2130772022;
    public static final int textSize = 2130772021;
    /**
     * text_Color (82) and textColor (54) differ only by the underscore but have distinct IDs. The
     * same holds for text_Size (84) and textSize (53).
     */
    public static final int text_Color = 2130772050;
    public static final int text_HighlightColor = 2130772051;
    public static final int text_Size = 2130772052;
    public static final int tipPaddingLeft = 2130772026;
    public static final int tipPaddingTop = 2130772027;
    public static final int title = 2130772006;
    public static final int titlePadding = 2130772064;
    public static final int titlePaddingLeft = 2130772025;
    public static final int titlePaddingTop = 2130772024;
    public static final int type = 2130772017;
    public static final int uri = 2130772007;
    public static final int x = 2130772001;
    public static final int y = 2130772002;
}
