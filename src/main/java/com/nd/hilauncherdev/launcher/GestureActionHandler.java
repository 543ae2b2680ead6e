/*
 * Turns home-screen swipes into the actions chosen in personal settings. Each swipe reads its
 * action number, and where needed its saved app, from PersonalSettings. It then launches that app,
 * builds and dispatches a shortcut through appInfoCache, or dismisses the folder menu. A swipe
 * down also reports a statistics event and shows or dismisses the folder menu first, depending on
 * isBindingReady.
 */
package com.nd.hilauncherdev.launcher;

import android.graphics.Rect;

import com.nd.hilauncherdev.app.SerializableAppInfo;
import com.nd.hilauncherdev.app.ShortcutCommand;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.settings.PersonalSettings;

public class GestureActionHandler {

    private Launcher launcher;

    GestureActionHandler(Launcher launcher) {
        this.launcher = launcher;
    }

    /**
     * Any key other than the two gesture keys leaves actionPosition at -1, so nothing runs.
     */
    private void runGestureAction(String gesturePaKey) {
        int actionPosition = -1;
        if ("settings_personal_gesture_down".equals(gesturePaKey)) {
            actionPosition = PersonalSettings.getInstance().getGestureDown();
        } else if ("settings_personal_gesture_up".equals(gesturePaKey)) {
            actionPosition = PersonalSettings.getInstance().getGestureUp();
        }
        if (actionPosition != -1) {
            switch (actionPosition) {
                // Actions 1 and 3 both launch the saved app; a missing app or intent does nothing.
                case 1:
                case 3: {
                    SerializableAppInfo appInfo = null;
                    if ("settings_personal_gesture_up".equals(gesturePaKey)) {
                        appInfo = PersonalSettings.getInstance().getGestureUpApp();
                    } else if ("settings_personal_gesture_down".equals(gesturePaKey)) {
                        appInfo = PersonalSettings.getInstance().getGestureDownApp();
                    }
                    if (appInfo != null && appInfo.intent != null) {
                        // A fixed zero-size source rectangle at (10,10) is attached to the intent
                        // before it starts.
                        appInfo.intent.setSourceBounds(new Rect(10, 10, 10, 10));
                        ActivityUtils.startIntentSafely(launcher, appInfo.intent);
                    }
                    break;
                }
                // Action 2 builds a shortcut from the saved intent's action string alone,
                // registers a ShortcutCommand for it with appInfoCache, and then dispatches that
                // same shortcut.
                case 2:
                    SerializableAppInfo removableApp = null;
                    if ("settings_personal_gesture_up".equals(gesturePaKey)) {
                        removableApp = PersonalSettings.getInstance().getGestureUpApp();
                    } else if ("settings_personal_gesture_down".equals(gesturePaKey)) {
                        removableApp = PersonalSettings.getInstance().getGestureDownApp();
                    }
                    if (removableApp != null) {
                        ShortcutInfo2 removableShortcutInfo = ShortcutHelper
                                .createShortcutWithoutIcon(launcher,
                                        removableApp.intent.getAction());
                        launcher.appInfoCache
                                .register(new ShortcutCommand(removableShortcutInfo));
                        launcher.appInfoCache.dispatch(launcher, removableShortcutInfo);
                    }
                    break;
                // Action 4 only acts on the down gesture, where it dismisses the folder menu; on
                // the up gesture it does nothing.
                case 4:
                    if ("settings_personal_gesture_down".equals(gesturePaKey)) {
                        launcher.getFolderMenu().dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shows the folder menu, but only while binding is not ready.
     */
    private void closeDrawerIfNotOpen(final int swipeHeight) {
        // a swipe down on the home screen drops the top menu of running apps and switches
        if (!launcher.isBindingReady()) {
            launcher.getFolderMenu().show();
        }
    }

    /**
     * 手势操作：向上
     */
    public void onSwipeUp() {
        runGestureAction("settings_personal_gesture_up");
    }

    /**
     * 手势操作：向下
     */
    public void onSwipeDown(final int swipeHeight) {
        // The event is reported on every swipe down, before any menu change or configured action.
        StatisticsReporter.reportEvent(launcher, 8008037);
        // If binding is not ready, the first call shows the folder menu and the second returns
        // early; once binding is ready, the first does nothing and the second dismisses the menu.
        closeDrawerIfNotOpen(swipeHeight);
        closeDrawerIfOpen(swipeHeight);
        runGestureAction("settings_personal_gesture_down");
    }

    public void closeDrawerIfOpen(final int swipeHeight) {
        if (!launcher.isBindingReady()) {
            return;
        }
        launcher.getFolderMenu().dismiss();
    }

}
