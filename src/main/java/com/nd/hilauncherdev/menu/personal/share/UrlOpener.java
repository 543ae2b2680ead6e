/*
 * Entry point for sharing. share checks the network and the login state. Users without a session
 * are sent to the account center after auto-login is turned off and the session is logged out;
 * otherwise ShareTask runs on a worker thread. downloadImage is the helper ShareTask uses to save
 * the share image to a fixed file under ResourceDownloader.basePath.
 */
package com.nd.hilauncherdev.menu.personal.share;

import android.content.Context;

import com.nd.hilauncherdev.kitset.util.ResourceDownloader;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.shop.ndcomplatform.PlatformHelper;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV3LauncherExAPI;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UrlOpener {
    /**
     * Sends the user to the account center when not logged in, otherwise loads and shares the content behind the given address.
     */
    public static void share(Context context, String url) {
        // Without a network connection the call does nothing and shows no message.
        if (TelephoneUtil.isNetworkAvailable(context)) {
            if (!PlatformHelper.isLoggedIn()) {
                ThemeShopV3LauncherExAPI.setAutoLogin(context, false);
                PlatformHelper.logout(context, false);
                PlatformHelper.openAccountCenter(context);
                return;
            }
            ThreadUtils.execute(new ShareTask(url, context));
        }
    }

    /**
     * Downloads the share image into the local cache and returns its path.
     */
    static String downloadImage(String url, Context context) {
        FileOutputStream fileOutputStream = null;
        InputStream inputStream = null;
        String path = null;
        try {
            // The path is fixed, so each download writes the same weibo_source/weibo.png file and
            // replaces the previous image.
            path = new StringBuilder(String.valueOf(ResourceDownloader.basePath)).append("weibo_source/weibo.png").toString();
            File file = new File(path);
            // Creates any missing parent folders before the file is opened for writing.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            // Gives up on connecting after 5000 milliseconds, which lands in the catch below.
            httpURLConnection.setConnectTimeout(5000);
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setDoInput(true);
            // Only HTTP 200 writes the file. Other codes leave any earlier file untouched, and the
            // path is still returned.
            if (httpURLConnection.getResponseCode() == 200) {
                inputStream = httpURLConnection.getInputStream();
                fileOutputStream = new FileOutputStream(file);
                // Copies the body in 1024-byte chunks until read returns -1.
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed if they were opened, and errors while closing are ignored.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (Exception e) {
            }
        }
        // Returns the fixed path whether or not the download succeeded, so the caller may decode
        // an older image or get null from decoding.
        return path;
    }
}
