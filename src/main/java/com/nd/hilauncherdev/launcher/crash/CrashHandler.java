/*
 * Installs a process-wide handler for uncaught exceptions and turns each crash into a saved log
 * file plus a dialog. init stores the context, keeps the previous default handler and registers
 * this singleton, so it must run before any crash is handled. On a crash, handleException records
 * an analytics event and hands the throwable to a CrashReportThread that picks which dialog to
 * show. It then writes device info and the stack trace to external storage. The dialog listeners
 * in this package call back into the package-private methods here and read context and
 * defaultHandler directly, either passing the crash on to the previous handler or ending the
 * process.
 */
package com.nd.hilauncherdev.launcher.crash;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.WindowManager;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.dialog.CustomDialog;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.config.ConfigPreferences;
import com.nd.hilauncherdev.kitset.util.AboutUtils;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.launcher.LauncherDatabaseHelper;
import com.nd.hilauncherdev.launcher.LauncherWidgetHelper;
import com.nd.hilauncherdev.shop.ShopUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final String TAG = "CrashHandler";

    /**
     * Set by init and read by CrashReportThread and every dialog listener; stays null until init
     * runs.
     */
    Context context;
    /**
     * The handler that was the default before init; the exit-code-0 paths pass the throwable on to
     * it, and every use checks it for null first.
     */
    Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static CrashHandler instance = new CrashHandler(); // 单例模式

    /**
     * The dash-separated pattern keeps the crash file name free of colons and spaces.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * The current default handler must be read before it is replaced: done the other way round,
     * defaultHandler would point at this object and forwarding would recurse.
     */
    public void init(Context context) {
        this.context = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 设置该 CrashHandler 为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // handleException returns false only for a null throwable, so the previous handler runs
        // only then; otherwise the crash is consumed and the process lives on until a dialog
        // listener ends it.
        if (!handleException(e)) {
            // 如果用户没有处理则让系统默认的异常处理器来处理
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(t, e);
            }
        }
    }

    /**
     * Maps a stack trace to a package name by plain substring search over a fixed list, tested top
     * to bottom so the first listed name present wins; a trace naming two listed packages yields
     * the earlier one. Empty input and no match both return an empty string, which
     * CrashReportThread reads as no match. Matching is on raw text, so the short entries also
     * match any longer name that begins with them.
     */
    String findSourcePackage(String stackTrace) {
        if (StringUtils.isEmpty(stackTrace))
            return "";

        if (stackTrace.contains("com.zdworks.android.zdclock")) {
            return "com.zdworks.android.zdclock";
        }
        if (stackTrace.contains("com.nd.android.widget.pandahome.weibo")) {
            return "com.nd.android.widget.pandahome.weibo";
        }
        if (stackTrace.contains("com.sds.android.ttpod")) {
            return "com.sds.android.ttpod";
        }
        if (stackTrace.contains("com.yoka.magazine")) {
            return "com.yoka.magazine";
        }
        if (stackTrace.contains("com.nd.weather.widget")) {
            return "com.nd.weather.widget";
        }
        if (stackTrace.contains("com.netease.newsreader.activity")) {
            return "com.netease.newsreader.activity";
        }
        if (stackTrace.contains("com.example.widgetfornine")) {
            return "com.example.widgetfornine";
        }
        if (stackTrace.contains("com.wcc")) {
            return "com.wcc";
        }
        if (stackTrace.contains("com.douguo.recipewidget")) {
            return "com.douguo.recipewidget";
        }
        if (stackTrace.contains("dopool.player")) {
            return "dopool.player";
        }

        return "";
    }

    /**
     * Order of steps: the analytics event first, then the report thread is started so its dialog
     * work runs in parallel, then the log is written synchronously on the crashing thread.
     * Returning true tells uncaughtException the crash was dealt with.
     */
    private boolean handleException(final Throwable ex) {
        if (ex == null) {
            return false;
        }

        StatisticsReporter.submitEvent(context, 1000005);

        // Dialogs need a thread with a Looper; the crashing thread is unwinding inside this
        // handler, so a new thread prepares its own.
        new CrashReportThread(this, ex).start();

        // The returned file name is not used here.
        saveCrashLog(ex);
        return true;
    }

    /**
     * Builds a two-button dialog. The positive button mails a report and then acts on exitCode;
     * the negative button acts on exitCode alone, where 0 forwards to the previous handler and any
     * other value kills the process with that code; cancelling always kills the process with
     * exitCode.
     */
    final void showErrorDialog(String message, final Throwable e, final int exitCode) {
        String title = context.getString(R.string.crash_title);
        String okDefault = context.getString(R.string.crash_ok);
        String cancelDefault = context.getString(R.string.crash_sure);
        final DialogInterface.OnClickListener DialogClickListener = new ErrorDialogClickListener(this, exitCode, e);
        final DialogInterface.OnClickListener okListener = new ReportDialogClickListener(this, e, exitCode);
        CustomDialog dialog = ViewFactory.createDialogWithButtons(context, -1, title, message, okDefault,
                cancelDefault, okListener, DialogClickListener);
        dialog.setOnCancelListener(new ExitCancelListener(this, exitCode));
        // A system alert window lets the dialog appear without an activity window, using only the
        // stored context; on Android this needs the overlay permission.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.show();
    }

    /**
     * Writes one key=value line per device-info entry followed by the stack trace. The name has
     * the form crash-<formatted time>-<epoch millis>.log, and the millis keep two crashes in the
     * same second apart. When storage is not mounted, nothing is written but the name is still
     * returned; any write error returns null.
     */
    private String saveCrashLog(Throwable ex) {
        String fileName = null;

        Map map = collectDeviceInfo(context);

        StringBuffer buffer = new StringBuffer();
        // The casts hold because collectDeviceInfo stores only String keys and values.
        for (Object o : map.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            buffer.append(key + "=" + value + "\n");
        }

        String stack = getStackTraceString(ex);
        buffer.append(stack);
        Log.e(TAG, "全局捕获异常信息:" + stack);

        try {
            long timestamp = System.currentTimeMillis();
            String time = dateFormat.format(new Date());
            fileName = "crash-" + time + "-" + timestamp + ".log";
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String path = ShopUtils.BASE_DIR + "/crash/";
                File dir = new File(path);
                if (!dir.exists()) {
                    // If the directory cannot be created, the FileOutputStream below throws and
                    // the catch returns null.
                    dir.mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(path + fileName);
                fos.write(buffer.toString().getBytes());
                fos.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "an error occured while writing file...", e);
            fileName = null;
        }
        return fileName;
    }

    /**
     * Removes the launcher's widget rows for the given package and looks up that widget's title,
     * then shows the error dialog with exit code 1 so every choice ends the process. If the
     * database work throws, title stays empty and the dialog is still shown; the database is
     * closed in every case.
     */
    final void handleDatabaseError(Throwable e, String packageName) {
        // 删除指向问题包名的widget
        SQLiteDatabase database = new LauncherDatabaseHelper(context).getWritableDatabase();
        String title = "";
        try {
            LauncherWidgetHelper.deleteWidgetRows(database, packageName);
            title = LauncherWidgetHelper.getWidgetTitle(packageName);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (database != null) {
                database.close();
            }
        }
        showErrorDialog(context.getString(R.string.crash_deleted_dialog_message, title), e, 1);
    }

    /**
     * Counts crashes that follow the previous one within five minutes and returns true once the
     * restart dialog has been shown. Example: a previous crash two minutes ago with a stored count
     * of 2 gives 3, which exceeds 2, so the dialog appears. A stored count of 1 only rises to 2,
     * and a gap of six minutes resets the count to 1.
     */
    final boolean handleCrashFrequency() {

        // For any other package name it returns false at once and leaves the stored counters
        // untouched.
        if (!"com.nd.android.pandahome.hd".equals(ActivityUtils.getPackageName(context)))
            return false;

        ConfigPreferences pre = ConfigPreferences.getInstance();

        int nums = pre.getCumulativeCrashNums();
        long lasttime = pre.getLastCrashTime();
        Log.e(TAG, "crashNums=" + nums + ",crash interval=" + (System.currentTimeMillis() - lasttime));
        boolean bRet = false;
        // 5 * 60 * 1000 = 300000 ms.
        if (System.currentTimeMillis() - lasttime < 5 * 60 * 1000) {
            nums++;
            pre.setCumulativeCrashNums(nums);
            if (nums > 2) {
                //连续崩溃超过两次且间隔小于5分钟时，询问是否恢复默认设置
                showRestartDialog();
                bRet = true;
            }
        } else {
            pre.setCumulativeCrashNums(1);
        }
        // Stored on every counted crash, so the five-minute window runs from the latest crash, not
        // from the first of a run.
        pre.setLastCrashTime(System.currentTimeMillis());

        return bRet;
    }

    /**
     * Generic crash message with exit code 1, so closing it by any route ends the process.
     */
    final void showCrashDialog(final Throwable ex) {
        showErrorDialog(context.getString(R.string.alter_crash), ex, 1);
    }

    /**
     * Opens a mail app with a mailto intent that carries a versioned subject and a body of stack
     * trace, device info and a length line. FLAG_ACTIVITY_NEW_TASK is required when starting an
     * activity from a non-activity context. If no app accepts the intent, a toast is shown from
     * its own Looper thread. The closing 1.5 s sleep gives the launch or the toast time to happen
     * before ReportDialogClickListener kills the process.
     */
    final void sendFeedbackMail(final Throwable e) {

        String stack = getStackTraceString(e);

        String subject;
        String version = TelephoneUtil.getVersionName(context, context.getPackageName());

        subject = context.getResources().getString(R.string.setting_sendmail_title, version);

        StringBuilder device = new StringBuilder();
        device.append(stack);
        device.append("\n\n\n");
        device.append(AboutUtils.buildDeviceInfo(context));

        //收件人 
        Uri uri = Uri.parse("mailto:crashreport@feedback.example");
        Intent mailIntent = new Intent(Intent.ACTION_SENDTO, uri);
        mailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        mailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

        // The body ends with a line built by StringUtils.formatLength from the body's length.
        String text = device.toString() + "\n" + StringUtils.formatLength(device.toString().length(), 3);
        mailIntent.putExtra(Intent.EXTRA_TEXT, text);

        try {
            context.startActivity(mailIntent);
        } catch (Exception ex) {
            ex.printStackTrace();
            new ToastThread(this).start();
        }
        try {
            Thread.sleep(1500);
        } catch (InterruptedException ie) {
            ie.printStackTrace();
        }
    }

    /**
     * Returns a raw map of String to String. It holds versionName and versionCode when package
     * info is found, then every declared field of Build, read reflectively and keyed by field
     * name. A field whose read or toString fails, such as one holding null, is logged and left
     * out; a missing package drops only the two version entries.
     */
    public Map collectDeviceInfo(Context ctx) {
        Map map = new HashMap();
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // Substituting the text null keeps every value a String.
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                map.put("versionName", versionName);
                map.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "an error occured when collect package info", e);
        }
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                // get(null) reads static fields; an instance field would throw and land in the
                // catch.
                map.put(field.getName(), field.get(null).toString());
                Log.d(TAG, field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                Log.e(TAG, "an error occured when collect crash info", e);
            }
        }
        return map;
    }

    /**
     * printStackTrace already prints the Caused by chain; the loop then prints each cause again as
     * a full trace of its own. Callers get one string with every cause present, which they search
     * with contains or write out.
     */
    final String getStackTraceString(Throwable throwable) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        throwable.printStackTrace(printWriter);
        Throwable cause = throwable.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        return writer.toString();
    }

    /**
     * Dialog shown after repeated crashes. Its positive button opens a second reset dialog through
     * ResetConfirmListener, its negative button uses RestartConfirmListener, and cancelling kills
     * the process with code 1.
     */
    private void showRestartDialog() {
        String title = context.getString(R.string.crash_title);
        String msg = context.getString(R.string.reset_crash_msg);
        String restoreDefault = context.getString(R.string.restore_crash_default);
        String reStartDefault = context.getString(R.string.restart_default);
        String cancelDefault = context.getString(R.string.crash_sure);
        final DialogInterface.OnClickListener DialogClickListener = new RestartConfirmListener(this);
        // The same negative listener is handed on, so the follow-up dialog offers the same way
        // out.
        final DialogInterface.OnClickListener okListener = new ResetConfirmListener(this, reStartDefault, restoreDefault,
                DialogClickListener);
        CustomDialog dialog = ViewFactory.createDialogWithButtons(context, -1, title, msg, reStartDefault, cancelDefault,
                okListener, DialogClickListener);
        dialog.setOnCancelListener(new KillCancelListener(this));
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.show();
    }
}
