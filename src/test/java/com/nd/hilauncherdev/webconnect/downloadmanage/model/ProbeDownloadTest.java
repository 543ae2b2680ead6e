package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.myphone.MyPhoneTestSupport;
import com.nd.hilauncherdev.theme.ThemeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ProbeDownloadTest {
    @Test public void download() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowLog.stream = System.out;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        try {
            Intent bind = new Intent(app, DownloadServerService.class);
            DownloadServerService service = Robolectric.buildService(DownloadServerService.class, bind).create().get();
            IBinder binder = service.onBind(bind);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, DownloadServerService.class), binder);
            DownloadServiceClient client = new DownloadServiceClient(app);
            final boolean[] connected = {false};
            client.connect(new EventCallback() { public void dispatch(Object... o) { connected[0] = (Boolean) o[0]; } });
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("PROBE connected " + connected[0] + " ready " + client.isServiceReady());

            File dir = new File(ThemeStorage.DOWNLOADS_DIR); dir.mkdirs();
            File z = new File(dir, "green.apt");
            ZipOutputStream out = new ZipOutputStream(new FileOutputStream(z));
            out.putNextEntry(new ZipEntry("panda_theme.xml"));
            out.write("<theme-config name=\"Green\" en_name=\"Green\" id_flag=\"green\"/>".getBytes("UTF-8"));
            out.close();
            BaseDownloadInfo info = new BaseDownloadInfo("theme-9", DownloadFileType.FILE_THEME, "http://shop.example/green.apt", "绿色", ThemeStorage.DOWNLOADS_DIR);
            info.fileName = "green.apt";
            Map<String, String> extra = new HashMap<String, String>();
            extra.put("download_theme_id", "9");
            extra.put("download_theme_name", "绿色");
            info.setAdditionInfo(extra);
            System.out.println("PROBE add " + client.addTask(info));
            Thread t = (Thread) info.downloadTask;
            if (t != null) t.join();
            MyPhoneTestSupport.drainPool();
            System.out.println("PROBE state " + client.getTaskInfo("theme-9") + " map " + client.getDownloadMap());
            BaseDownloadInfo got = (BaseDownloadInfo) client.getDownloadMap().get("theme-9");
            System.out.println("PROBE got state " + (got == null ? null : got.getState() + " progress " + got.progress));
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            System.out.println("PROBE notes " + shadowOf(nm).getAllNotifications().size());
            for (android.app.Notification n : shadowOf(nm).getAllNotifications()) System.out.println("PROBE note " + shadowOf(n).getContentTitle() + " / " + shadowOf(n).getContentText());
            for (Intent i : shadowOf(app).getBroadcastIntents()) System.out.println("PROBE bc " + i + " " + i.getExtras());
            System.out.println("PROBE theme " + ThemeManager.getThemeIdByName(app, "Green") + " apt exists " + z.exists());
            System.out.println("PROBE db " + DownloadInfoUtils.loadDownloadInfos(app).size());
        } catch (Throwable t) { t.printStackTrace(System.out); }
    }
}
