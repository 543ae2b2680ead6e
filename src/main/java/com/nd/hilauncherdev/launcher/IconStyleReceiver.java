/*
 * Restyles one LiveFolderIcon whenever a broadcast arrives. It reads the current app label color
 * and size from PersonalSettings and applies them with a shadow and the loaded typeface.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;

import com.nd.hilauncherdev.basecontent.HiBroadcastReceiver;
import com.nd.hilauncherdev.kitset.util.ColorUtil;
import com.nd.hilauncherdev.kitset.util.FontLoader;
import com.nd.hilauncherdev.settings.PersonalSettings;

class IconStyleReceiver extends HiBroadcastReceiver {
    final LiveFolderIcon icon;

    IconStyleReceiver(LiveFolderIcon icon) {
        this.icon = icon;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent leaves the icon unchanged.
        if (intent != null) {
            int color = PersonalSettings.getInstance().getFontAppColor();
            // The shadow color is derived from the text color by ColorUtil.invertColor, with 255
            // as the first argument.
            int bgColor = ColorUtil.invertColor(255, color);
            icon.setTextColor(color);
            // The stored size is applied in raw pixels.
            icon.setTextSize(TypedValue.COMPLEX_UNIT_PX, PersonalSettings.getInstance().getFontAppNameSize());
            icon.setShadowLayer(1.0f, 1.0f, 1.0f, bgColor);
            icon.setTypeface(FontLoader.getTypeface());
        }
    }
}
