/*
 * Maps each style or theme name to a constant integer resource ID, which code passes wherever a
 * style is expected instead of a raw number.
 */
package com.nd.android.pandahome;

public final class R$style {

    public static final int Theme_CustomDialog = 2131361809;

        /**
         * Being static final ints, these values are compile-time constants, copied into any class
         * that reads them.
         */
        public static final int Dialog = 2131361793;
        public static final int Fullscreen = 2131361808;
        public static final int PerferencesCustomWindowTitleBackground = 2131361813;
        public static final int CustomWindowTitleText = 2131361812;
        public static final int customListView = 2131361814;
        public static final int customListHeader = 2131361815;
        public static final int DrawerMenuPopupAnimation = 2131361810;
        public static final int SettingCustomStyle = 2131361811;

        public static final int AppTheme = 2131361818;

        public static final int SmallRatingBar = 2131361817;
        public static final int CustomListSeparator = 2131361816;
        public static final int PrivacyCustomDialog = 2131361819;
}
