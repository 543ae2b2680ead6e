/*
 * Acts on a selected hot word or navigation item according to its type code. When there is no
 * network, most types stop with an error toast. Types "5" and "7" are then ignored. Type "8"
 * parses target as an intent URI and launches it, logging any failure. Every other type opens
 * target as a URL.
 */
package com.nd.hilauncherdev.mynavigation;

import android.content.Intent;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.Logger;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.mynavigation.hotword.OnHotWordSelectedListener;

class NavigationItemClickHandler implements OnHotWordSelectedListener {
    final MyNavigationMainActivity activity;

    NavigationItemClickHandler(final MyNavigationMainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSelected(final String type, final String target, final String extra) {
        // type "8" carries an intent URI and is allowed without network
        if (!TelephoneUtil.isNetworkAvailable(this.activity) && !"8".equals(type)) {
            Toast.makeText(this.activity, this.activity.getString(R.string.shop_wallpaper_net_work_error), Toast.LENGTH_SHORT).show();
            return;
        }
        // Checked after the network test, so while offline these types still show the toast.
        if ("5".equals(type) || "5".equals(type) || "7".equals(type)) {
            return;
        }
        if ("8".equals(type)) {
            try {
                // parseUri throws on a malformed target. The catch below then logs the error, and
                // the click has no other effect.
                ActivityUtils.startActivitySafely(this.activity, Intent.parseUri(target, 0));
                return;
            } catch (Exception e) {
                Logger.errorWithThrowable("MyNavigationMainActivity", "Start activity safely exception-->", e);
                return;
            }
        }
        // Reached for any other code, including a null type.
        ActivityUtils.openUrl(this.activity, target);
    }
}
