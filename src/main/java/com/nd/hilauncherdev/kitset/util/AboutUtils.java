/*
 * Supplies the launcher's about-screen actions: opening the update screen, sharing the app,
 * sending feedback, loading a language-specific readme and restarting the launcher process. For
 * non-Chinese builds, feedback is an email whose body comes from buildDeviceInfo. That method
 * gathers device, memory, storage and configuration values, then appends the output of
 * getSharedPrefsSize, getDatabaseSizes and getDeskInfo. Those helpers catch their own exceptions
 * and fall back to a zero size or an empty string, so one failing probe only blanks its own part
 * of the report. Every member is static and no state is kept between calls.
 */
package com.nd.hilauncherdev.kitset.util;

import com.nd.android.pandahome.hd.R;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.Html;
import android.text.Spanned;
import android.widget.Toast;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.kitset.AppInitHelper;
import com.nd.hilauncherdev.kitset.config.ConfigPreferences;
import com.nd.hilauncherdev.launcher.DefaultFavoritesWriter;
import com.nd.hilauncherdev.launcher.LauncherDatabaseHelper;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.myphone.util.StorageUtil;
import com.nd.hilauncherdev.myphone.util.SystemMemoryUtil;
import com.nd.hilauncherdev.settings.PersonalSettings;
import com.nd.hilauncherdev.theme.util.ThemeUtils;
import com.nd.hilauncherdev.webconnect.versionupdate.SoftUpdateActivity;
import com.nd.hilauncherdev.widget.feedback.FeedbackActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class AboutUtils {

    /**
     * 获取data目录下的特定文件的大小
     *
     * @param context
     * @param forder 相对于应用data目录的路径
     * @return 文件大小，出错时为0
     */
    private static long getDataFileLength(Context context, String forder) {
        String myPackage = context.getPackageName();
        long length = 0;
        try {
            // The path resolves inside the app's private data folder: with a data directory of
            // /data and package a.b, forder /databases/launcher.db gives
            // /data/data/a.b/databases/launcher.db. File.length() returns 0 for a file that does
            // not exist, so a missing database reports 0 rather than failing.
            File f = new File(Environment.getDataDirectory() + "/data/" + myPackage + forder);
            length = f.length();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return length;
    }


    /**
     * 打开软件升级界面
     *
     * @param activity {@link Context}
     */
    public static void openUpdateActivity(Context activity) {
        Intent intent = new Intent(activity, SoftUpdateActivity.class);
        // NEW_TASK is needed because the caller may pass a non-Activity context; the title extra
        // joins the full app name, the letter V and the version name.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("title", activity.getResources().getString(R.string.app_full_name)
                + "V" + TelephoneUtil.getAppVersionName(activity));
        activity.startActivity(intent);
    }


    /**
     * 获取阅读自述文件
     *
     * @param ctx
     * @return 自述文件内容
     */
    public static Spanned loadReadme(Context ctx) {
        byte[] buffer = null;
        InputStream in = null;
        try {
            // Chinese builds read readme.txt from assets; all others read readme_en.txt.
            if (ThemeStorage.isChineseVersion()) {
                in = ctx.getAssets().open("readme.txt");
            } else {
                in = ctx.getAssets().open("readme_en.txt");
            }
            // available() is taken as the whole asset size and a single read() fills the buffer;
            // the bytes are decoded with the platform default charset and then parsed as HTML
            // markup.
            int size = in.available();
            buffer = new byte[size];
            in.read(buffer);
            in.close();
            return Html.fromHtml(new String(buffer));
        } catch (IOException e) {
            e.printStackTrace();
            // On a read failure an empty Spanned is returned, so callers always get something
            // displayable.
            return Html.fromHtml("");
        }
    }

    /**
     * 分享我们的软件
     *
     * @param context
     */
    public static void shareApp(Context context) {
        Resources resources = context.getResources();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The same text goes into sms_body, which messaging apps read, and into EXTRA_TEXT, which
        // other share targets read; the chooser always shows the app picker with its own title.
        intent.putExtra("sms_body", resources
                .getString(R.string.share_app_text));
        intent.putExtra(Intent.EXTRA_TEXT, resources
                .getString(R.string.share_app_text));
        intent.putExtra(Intent.EXTRA_SUBJECT, resources
                .getString(R.string.share_app_subject));
        context.startActivity(Intent.createChooser(intent, resources
                .getString(R.string.share_app_chooser_title)));
    }

    /**
     * 向客户反馈邮件
     *
     * @param activity
     */
    public static void sendFeedback(Context activity) {
        // Chinese builds open the in-app feedback screen; other builds compose an email instead.
        if (ThemeStorage.isChineseVersion()) {
            Intent intent = new Intent(activity, FeedbackActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else {
            try {
                String appVersion = TelephoneUtil.getVersionName(activity, activity.getPackageName());
                // ACTION_SENDTO with a mailto URI limits the handlers to email apps.
                Uri uri = Uri.parse("mailto:feedback@mail.example");
                Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                // The subject string resource is formatted with the installed version name as its
                // argument.
                it.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(
                        R.string.settings_about_feedback_title, appVersion)); // 主题
                // Three leading newlines leave blank space for the user's message above the device
                // report.
                it.putExtra(Intent.EXTRA_TEXT, "\n\n\n" + buildDeviceInfo(activity)); // 内容
                activity.startActivity(it);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(activity, R.string.frame_viewfactory_send_failed,
                        Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * 创建反馈文案中的手机信息
     *
     * @param context {@link Context}
     * @return 返回的反馈手机信息
     */
    public static String buildDeviceInfo(Context context) {
        // The result is assigned only after the whole builder has finished, so any exception in
        // the block below yields an empty report rather than a partial one.
        String strFeedInfo = "";
        try {

            String rootInfo = "";
            if (TelephoneUtil.isRooted()) {
                rootInfo = "root";
            } else {
                rootInfo = "not root";
            }

            SystemMemoryUtil mSystemMemoryUtil = SystemMemoryUtil.getInstance(context);
            // Milliseconds elapsed since the stored launcher creation time; formatDuration later
            // renders this as the Use of time line.
            long intervalTime = System.currentTimeMillis() - ConfigPreferences.getInstance().getLauncherCreateTime();

            // Each line has the form Key=value followed by a newline, e.g. RootInfo=not root; the
            // two memory values carry an MB suffix.
            StringBuilder appInfoStringBuilder = new StringBuilder("");
            appInfoStringBuilder.append("Phone=").append(TelephoneUtil.getModelName()).append("\n");
            appInfoStringBuilder.append("CPU=").append(TelephoneUtil.getCpuAbis()).append("\n");
            appInfoStringBuilder.append("RootInfo=").append(rootInfo).append("\n");
            appInfoStringBuilder.append("Resolution=").append(TelephoneUtil.getScreenResolution(context)).append("\n");
            appInfoStringBuilder.append("Density=").append(ScreenMetrics.getInstance().getDensity()).append("\n");
            appInfoStringBuilder.append("FirmwareVersion=").append(TelephoneUtil.getAndroidVersionName()).append("\n");
            appInfoStringBuilder.append("TotalMemorySize=").append(mSystemMemoryUtil.getTotalMemory()).append("MB").append("\n");
            appInfoStringBuilder.append("AvailMemorySize=").append(mSystemMemoryUtil.getAvailableMemory()).append("MB").append("\n");
            appInfoStringBuilder.append("Channel=").append(ChannelUtils.getChannel(context)).append("\n");
            appInfoStringBuilder.append("Theme=").append(ThemeUtils.isDefaultTheme(context) ? "default" : "not default").append("\n");
            appInfoStringBuilder.append("Scene=").append(ThemeStorage.isSceneMode() ? "yes" : "no").append("\n");
            appInfoStringBuilder.append("AvailableExternalMemorySize=").append(StringUtils.formatFileSize(StorageUtil.getAvailableExternalMemorySize(), 3)).append("\n");
            appInfoStringBuilder.append("Use of time=").append(StringUtils.formatDuration(intervalTime)).append("\n");
            appInfoStringBuilder.append("All Installed Version=").append(ConfigPreferences.getInstance().getVersionKeys()).append("\n");
            appInfoStringBuilder.append("SharedPreference Size=").append(getSharedPrefsSize(context)).append("\n");
            // The database lines are appended first and the desk line last; the desk line has no
            // trailing newline, so it ends the report.
            appInfoStringBuilder.append(getDatabaseSizes(context));
            appInfoStringBuilder.append(getDeskInfo(context));
            strFeedInfo = appInfoStringBuilder.toString();
        } catch (Exception e) {
        }
        return strFeedInfo;
    }


    /**
     * 重启桌面
     *
     * @param ctx {@link Context}
     */
    public static void restartApp(Context ctx) {
        // All of this app's notifications are cleared before the restart.
        NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        Intent backIntent = new Intent();
        backIntent.setClass(ctx, Launcher.class);
        // CLEAR_TOP brings the existing launcher activity to the top and removes everything above
        // it; a restart=true extra is added to the launch intent.
        backIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        backIntent.putExtra("restart", true);
        ctx.startActivity(backIntent);
        // The launch request is sent before the process is killed, and both branches end the
        // current process right after it.
        if (Build.VERSION.SDK_INT <= 7) {
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }


    // 获取shared_prefs目录的大小
    private static String getSharedPrefsSize(Context context) {
        String myPackage = context.getPackageName();
        long length = 0;
        try {
            // If the usual shared_prefs folder is absent, the size is taken from the alternative
            // /dbdata/databases path instead; on any error the reported size is a formatted 0.
            File f = new File(Environment.getDataDirectory() + "/data/" + myPackage);
            File sh = new File(f + "/shared_prefs/");
            if (!sh.exists())
                length = FileUtil.getDirSize("/dbdata/databases/" + myPackage
                        + "/shared_prefs/");
            else
                length = FileUtil.getDirSize(f + "/shared_prefs/");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return StringUtils.formatFileSize(length, 3);
    }

    private static String getDatabaseSizes(Context context) {
        String ret = "";
        long length = 0;
        try {
            StringBuffer sb = new StringBuffer();
            // Eight files are measured in a fixed order and labelled db1 to db8, one per line. A
            // missing file shows as a formatted zero, while an exception here discards the whole
            // block.
            length = getDataFileLength(context, "/databases/launcher.db");
            sb.append("db1 size=" + StringUtils.formatFileSize(length, 3) + "\n");
            length = getDataFileLength(context, "/databases/themes.db");
            sb.append("db2 size=" + StringUtils.formatFileSize(length, 3) + "\n");
            length = getDataFileLength(context, "/databases/app.db");
            sb.append("db3 size=" + StringUtils.formatFileSize(length, 3) + "\n");
            length = getDataFileLength(context, "/databases/config.db");
            sb.append("db4 size=" + StringUtils.formatFileSize(length, 3) + "\n");
            length = getDataFileLength(context, "/databases/shopdata.db");
            sb.append("db5 size=" + StringUtils.formatFileSize(length, 3) + "\n");
            length = getDataFileLength(context, "/databases/shopV2data.db");
            sb.append("db6 size=" + StringUtils.formatFileSize(length, 3) + "\n");
            length = getDataFileLength(context, "/databases/battery_use");
            sb.append("db7 size=" + StringUtils.formatFileSize(length, 3) + "\n");
            length = getDataFileLength(context, "/databases/mode_db");
            sb.append("db8 size=" + StringUtils.formatFileSize(length, 3) + "\n");
            ret = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    //桌面信息
    private static String getDeskInfo(Context context) {
        String ret = "";
        try {
            StringBuffer sb = new StringBuffer();
            // Opens the launcher database for reading. The line looks like
            // desk=summary:a:b:c:flag, where a, b and c are countFavoritesInDock results for
            // arguments 0, 1 and 2, and flag tells whether screen navigation is shown.
            LauncherDatabaseHelper launcherDB = new LauncherDatabaseHelper(context);
            SQLiteDatabase database = launcherDB.getReadableDatabase();
            sb.append("desk=");
            sb.append(AppInitHelper.getDeskSummary(context) + ":");
            sb.append(DefaultFavoritesWriter.countFavoritesInDock(database, 0) + ":");
            sb.append(DefaultFavoritesWriter.countFavoritesInDock(database, 1) + ":");
            sb.append(DefaultFavoritesWriter.countFavoritesInDock(database, 2) + ":");
            sb.append(PersonalSettings.getInstance().isScreenNavigationViewShown());
            ret = sb.toString();
        } catch (Exception e) {
            // Any failure, including opening the database, leaves the desk line empty.
            e.printStackTrace();
        }
        return ret;
    }
}
