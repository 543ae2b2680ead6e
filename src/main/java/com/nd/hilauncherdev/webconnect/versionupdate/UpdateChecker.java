/*
 * Asks the update server whether a newer build exists and tells the user. checkUpdate moves the
 * work to a background thread. check builds the request with UpdateUrls, then reads the XML
 * reply's "code", "version", "file" and "content" nodes. A null handler silences every toast.
 * isManual decides whether a newer version opens SoftUpdateDialog at once or posts a notification
 * that opens it.
 */
package com.nd.hilauncherdev.webconnect.versionupdate;

import com.nd.android.pandahome.hd.R;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.nd.hilauncherdev.framework.download.HttpRequest2;
import com.nd.hilauncherdev.kitset.Logger;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;

import org.w3c.dom.Document;

/**
 * 版本升级检查的帮助工具类
 *
 */
public class UpdateChecker {

    /**
     * Asks the update server off the main thread; the result reaches the handler.
     * @param isManual 是否是手动更新
     */
    public static void checkUpdate(final Context context, final Handler handler, final boolean isManual) {
        ThreadUtils.executeInBackground(new Runnable() {
            public void run() {
                check(context, handler, isManual);
            }
        });
    }

    /**
     * This runs on the background thread; Runnables posted to the handler run on the handler's own
     * thread, which is where the toasts appear.
     */
    private static void check(Context context, Handler handler, boolean isManual) {
        try {
            // The network is checked only when a handler will hear the result; silent checks go
            // straight to the request.
            if ((handler != null) &&
                    !TelephoneUtil.isNetworkAvailable(context)) {
                handler.post(new NoNetworkToast(context));
                return;
            }

            String localVersion = TelephoneUtil.getAppVersionName(context);
            String localSoftId = context.getString(R.string.soft_channel);
            String updateURL = UpdateUrls.buildUpdateUrl(localVersion, localSoftId, isManual);

            HttpRequest2 httpRequest2 = new HttpRequest2(updateURL);
            Logger.info("SoftUpdateRunnable", "updateURL-->" + updateURL);
            Document document = httpRequest2.getResponseDocument();
            if (document == null) {
                // the server did not answer
                if (handler != null) {
                    handler.post(new UpdateErrorToast(context));
                }
                return;
            }

            String codeValue = XmlParser.getNodeValue(document, "code");
            // An empty or missing code ends the check with no message, even for a manual check.
            if (StringUtils.isEmpty(codeValue)) {
                return;
            }

            // Code "0" is a normal answer; "9" and any other code turn into toasts below.
            if ("0".equals(codeValue)) {
                String newVersion = XmlParser.getNodeValue(document, "version");
                if (!TelephoneUtil.isVersionLower(newVersion, localVersion)) {
                    // 当前版本为最新版本，手动版本需显示提示给用户
                    if (isManual && handler != null) {
                        handler.post(new LatestVersionToast(context));
                    }
                    return;
                }

                String softUrl = XmlParser.getNodeValue(document, "file");

                String content = XmlParser.getNodeValue(document, "content");

                // 升级提示
                if (isManual) {
                    // Manual checks open the dialog at once, with the same three extras the
                    // notification would carry.
                    launchUpdateDialog(context, newVersion, softUrl, content);
                } else {
                    NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // The notification opens SoftUpdateDialog with soft_url, new_version and
                    // content. FLAG_UPDATE_CURRENT makes a later result overwrite the extras of an
                    // earlier pending intent.
                    Notification notification = new Notification(R.drawable.hd_logo,
                            context.getString(R.string.soft_update_soft_message, newVersion), System.currentTimeMillis());
                    Intent notificationIntent = new Intent(context, SoftUpdateDialog.class);

                    Bundle bundle = new Bundle();
                    bundle.putString("soft_url", softUrl);
                    bundle.putString("new_version", newVersion);
                    bundle.putString("content", content);
                    notificationIntent.putExtras(bundle);

                    PendingIntent pi = PendingIntent.getActivity(context, 0, notificationIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    // Auto-cancel removes the notification once it is tapped. Its id,
                    // R.string.app_name, is the one SoftUpdateDialog cancels on open, and a later
                    // notify with that id replaces it.
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    notification.setLatestEventInfo(context,
                            context.getResources().getString(R.string.app_name),
                            context.getString(R.string.soft_update_soft_message, newVersion), pi);

                    nm.notify(R.string.app_name, notification);
                }
            } else if ("9".equals(codeValue)) {
                if (handler != null) {
                    handler.post(new ServerBusyToast(context));
                }
            } else { // 其它错误
                if (handler != null) {
                    handler.post(new UpdateFailedToast(context));
                }
            }
        } catch (Exception e) {
            // 命令操作异常
            if (handler != null) {
                handler.post(new UpdateErrorToast(context));
            }
            e.printStackTrace();
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required because the context may be a Service, and Android refuses
     * startActivity from a non-Activity context without it.
     */
    private static void launchUpdateDialog(Context context, String newVersion, String softUrl, String content) {
        Intent i = new Intent(context, SoftUpdateDialog.class);
        Bundle bundle = new Bundle();
        bundle.putString("soft_url", softUrl);
        bundle.putString("new_version", newVersion);
        bundle.putString("content", content);
        i.putExtras(bundle);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }
}
