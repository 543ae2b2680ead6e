/*
 * Holds named int constants that identify style and theme resources. They are used when setting an
 * activity theme, a dialog style or a view style through the Android APIs that take a style
 * identifier. Each field is a compile-time constant copied into its callers, and the class holds
 * no other state.
 */
package com.nd.android.pandahome.hd;

public final class R$style {
	public static final int AnimationPreview = 2131361830;
	public static final int AppTheme = 2131361818;
	public static final int BaiduSearchPopupAnim = 2131361821;
	public static final int CustomDialog = 2131361825;
	public static final int CustomListSeparator = 2131361816;
	public static final int CustomWindowTitleText = 2131361812;
	/**
	 * Dialog (2131361793) and dialog (2131361792) differ only in letter case, so Java treats them
	 * as two fields with different values and a reference must match the case exactly. In the same
	 * way, Transparent and Theme_Transparent are distinct identifiers.
	 */
	public static final int Dialog = 2131361793;
	public static final int DockbarIconMaskTextView = 2131361834;
	public static final int DownTaskDelete_Button = 2131361863;
	public static final int DownTaskDown_Button = 2131361864;
	public static final int DownTaskPause_Button = 2131361862;
	public static final int DownTaskReDown_Button = 2131361865;
	public static final int DrawerMenuPopupAnimation = 2131361810;
	public static final int DrawerSearchBoxPopupAnimation = 2131361845;
	public static final int EmptyActivity = 2131361847;
	public static final int Fullscreen = 2131361808;
	public static final int FullscreenWithoutWallpaper = 2131361826;
	public static final int MainActivityAnimation = 2131361797;
	public static final int MenuDialog = 2131361849;
	public static final int MyShop_FullScreen = 2131361855;
	public static final int MyShop_NoTitle = 2131361854;
	public static final int NoTitle = 2131361820;
	public static final int PerferencesCustomWindowTitleBackground = 2131361813;
	public static final int PopupAnimation = 2131361843;
	public static final int PopupDropdownAnimation = 2131361846;
	public static final int PrivacyCustomDialog = 2131361819;
	public static final int SearchButton = 2131361836;
	public static final int SettingCustomStyle = 2131361811;
	public static final int SettingsMenuLandPopupAnimation = 2131361860;
	/**
	 * The six ShortCutMenuGrow fields name one style per growth direction, with consecutive values
	 * 2131361837 to 2131361842. Nothing here picks a direction, so the caller chooses which style
	 * to apply.
	 */
	public static final int ShortCutMenuGrowFromBottom = 2131361837;
	public static final int ShortCutMenuGrowFromBottomLeftToTopRight = 2131361838;
	public static final int ShortCutMenuGrowFromBottomRightToTopLeft = 2131361839;
	public static final int ShortCutMenuGrowFromTop = 2131361840;
	public static final int ShortCutMenuGrowFromTopLeftToBottomRight = 2131361841;
	public static final int ShortCutMenuGrowFromTopRightToBottomLeft = 2131361842;
	public static final int SimpleNoTitleBar = 2131361824;
	public static final int SmallRatingBar = 2131361817;
	public static final int TextAppearance_Small_CalendarViewWeekDayView = 2131361858;
	public static final int Theme = 2131361827;
	public static final int Theme_CustomDialog = 2131361809;
	public static final int Theme_NoBackground = 2131361801;
	public static final int Theme_SimpleNoTitleDialog = 2131361828;
	public static final int Theme_Start = 2131361866;
	public static final int Theme_Transparent = 2131361822;
	public static final int Theme_Wallpaper = 2131361829;
	public static final int TipDialog = 2131361823;
	public static final int TopMenuPopupAnimation = 2131361844;
	public static final int Transparent = 2131361850;
	public static final int WeatherSDKAppTheme = 2131361794;
	public static final int WeatherSDKAppTheme2 = 2131361795;
	public static final int WeatherSDKAppTheme3 = 2131361796;
	public static final int Widget = 2131361856;
	public static final int Widget_CalendarView = 2131361857;
	public static final int WorkspaceIcon = 2131361831;
	public static final int WorkspaceIconMaskTextView = 2131361833;
	public static final int WorkspaceIcon_Landscape = 2131361835;
	public static final int WorkspaceIcon_Portrait = 2131361832;
	/**
	 * Lower-case names such as commentRatingBar sort after the upper-case ones, so they sit at the
	 * end of the list. Their values still spread widely, from 2131361792 for dialog to 2131361867
	 * for theme_shop_progressBarHorizontal, so position in the list gives no hint of value.
	 */
	public static final int commentRatingBar = 2131361861;
	public static final int customListHeader = 2131361815;
	public static final int customListView = 2131361814;
	public static final int default_text_style = 2131361800;
	public static final int dialog = 2131361792;
	public static final int menuAnimation = 2131361851;
	public static final int shadow_common = 2131361799;
	public static final int shadow_gray = 2131361798;
	public static final int shortcut_slot_listview = 2131361848;
	public static final int theme_shop_progressBarHorizontal = 2131361867;
	public static final int weather_days_ico_bk_style = 2131361803;
	public static final int weather_days_ico_frame_style = 2131361804;
	public static final int weather_days_ico_style = 2131361807;
	public static final int weather_days_layout_style = 2131361805;
	public static final int weather_days_text_style = 2131361806;
	public static final int widget_comm_text_shadow_style = 2131361859;
	public static final int widget_music_font_style = 2131361853;
	public static final int widget_yiji_style = 2131361802;
	public static final int widgetshop_progressbar = 2131361852;
}
