/*
 * Lists the system apps whose icons a theme may replace, each as a lowercase "package|class" key.
 * The resolver walks this array to map an installed app back to a key. ThemeResourceLoader turns a
 * key into a drawable name by replacing '|' and '.' with '_'.
 */
package com.nd.hilauncherdev.theme.data;

/**
 * 主题可以替换图标的原生应用，键为"包名|类名"（小写）
 */
public class ThemeIconKeys {
    /**
     * Order matters. getThemeKey returns the first key whose resolved app matches, so when two
     * entries resolve to the same app, the earlier entry wins.
     */
    public static final String[] KEYS = {
            "com.android.contacts|com.android.contacts.dialtactsactivity",
            "com.android.contacts|com.android.contacts.dialtactscontactsentryactivity",
            "com.android.mms|com.android.mms.ui.conversationlist",
            "com.android.browser|com.android.browser.browseractivity",
            "com.android.camera|com.android.camera.camera",
            "com.android.camera|com.android.camera.gallerypicker",
            "com.android.camera|com.android.camera.videocamera",
            "com.android.music|com.android.music.musicbrowseractivity",
            "com.android.calendar|com.android.calendar.launchactivity",
            "com.android.alarmclock|com.android.alarmclock.alarmclock",
            "com.android.calculator2|com.android.calculator2.calculator",
            "com.android.email|com.android.email.activity.welcome",
            "com.android.settings|com.android.settings.settings",
            "com.android.providers.downloads.ui|com.android.providers.downloads.ui.downloadlist",
            "com.android.weather|com.android.weather.weatheractivity",
            "com.google.android.apps.maps|com.google.android.maps.mapsactivity",
            "com.google.android.googlequicksearchbox|com.google.android.googlequicksearchbox.searchactivity",
            "com.google.android.voicesearch|com.google.android.voicesearch.recognitionactivity",
            "com.sec.android.app.myfiles|com.sec.android.app.myfiles.mainactivity"
    };
}
