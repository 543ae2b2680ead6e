/*
 * Robolectric tests drive the backup screens from MyBackupActivity, built with external storage
 * set as mounted. openAppBackups clicks the app-backup button and checks that the started intent
 * targets BackupAppMainActivity. It then builds that activity from the intent and drains pending
 * work, so its list is loaded before a test reads it. The tests cover backing up two chosen
 * installed apps into BackupConfig.appBackupDir, and installing an APK found there through an
 * ACTION_VIEW intent. A third checks the home buttons' size and text and where the system-data
 * button leads.
 */
package com.nd.hilauncherdev.myphone.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.PhoneToolsTesting;
import com.nd.hilauncherdev.myphone.backup.model.BackupAppInfo;
import com.nd.hilauncherdev.myphone.backup.model.BackupConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {

    private MyBackupActivity home;

    @Before
    public void setUp() {
        // Storage is marked mounted before the activity is built, so its setup already sees a
        // usable card.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        home = Robolectric.buildActivity(MyBackupActivity.class, new Intent()).setup().get();
    }

    private BackupAppMainActivity openAppBackups() throws Exception {
        home.findViewById(R.id.btnBackupApp).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(BackupAppMainActivity.class.getName(), started.getComponent().getClassName());
        BackupAppMainActivity backups = Robolectric.buildActivity(BackupAppMainActivity.class, started).setup().get();
        // Drains queued work so the backups list has been filled before the caller counts its
        // rows.
        PhoneToolsTesting.drain();
        return backups;
    }

    @Test
    public void backsUpTheChosenApp() throws Exception {
        PhoneToolsTesting.installApp(RuntimeEnvironment.getApplication(), "com.example.notes", "Notes", 1);
        PhoneToolsTesting.installApp(RuntimeEnvironment.getApplication(), "com.example.atlas", "Atlas", 1);
        BackupAppMainActivity backups = openAppBackups();
        // Two apps are installed, yet the list is empty: it is filled from files in appBackupDir,
        // as restoresABackupByInstallingIt shows with one file giving one row.
        assertEquals(0, backups.appList.getAdapter().getCount());

        // Button 1 must start BackupDataActivity, the chooser for what to back up, as asserted
        // next.
        PhoneToolsTesting.clickButton(backups, 1);
        Intent more = shadowOf(backups).getNextStartedActivity();
        assertEquals(BackupDataActivity.class.getName(), more.getComponent().getClassName());
        BackupDataActivity choose = Robolectric.buildActivity(BackupDataActivity.class, more).setup().get();
        PhoneToolsTesting.drain();
        // Rows are found by app name rather than position, so the order in which the chooser lists
        // installed apps does not matter.
        for (int i = 0; i < choose.backupItems.size(); i++) {
            String name = ((BackupAppInfo) choose.backupItems.get(i)).name;
            if ("Notes".equals(name) || "Atlas".equals(name)) {
                choose.selectListView.performItemClick(null, i, i);
            }
        }
        // Button 1 of the chooser starts the backup; draining lets the copying run before the
        // checks below.
        PhoneToolsTesting.clickButton(choose, 1);
        PhoneToolsTesting.drain();

        // the first of two apps done shows half
        assertEquals(choose.getString(R.string.myhone_backup_stop_backup) + "(50.0%)",
                ((TextView) choose.contentView.findViewById(R.id.backup_stop)).getText().toString());

        // The copy is named after the package and must hold exactly the UTF-8 text "Notes", the
        // content this test expects for that installed app.
        File copy = new File(BackupConfig.appBackupDir, "com.example.notes.apk");
        assertEquals("Notes", new String(Files.readAllBytes(copy.toPath()), "UTF-8"));
        // The completed layout becomes visible only once the backup has finished.
        assertEquals(View.VISIBLE, choose.contentView.findViewById(R.id.completeLayout).getVisibility());
    }

    @Test
    public void restoresABackupByInstallingIt() throws Exception {
        Properties config = new Properties();
        // Reads the build's unit-test config from the classpath; its android_resource_apk property
        // names an existing APK file.
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("com/android/tools/test_config.properties")) {
            config.load(in);
        }
        File backup = new File(BackupConfig.appBackupDir, "com.nd.android.pandahome.hd.apk");
        // The backup directory may not exist in a fresh run, and Files.copy needs the parent
        // folder to be there.
        backup.getParentFile().mkdirs();
        // REPLACE_EXISTING keeps the copy from failing when the file is left from an earlier run.
        Files.copy(new File(config.getProperty("android_resource_apk")).toPath(), backup.toPath(), StandardCopyOption.REPLACE_EXISTING);
        BackupAppMainActivity backups = openAppBackups();

        // The single file copied above must give exactly one row.
        assertEquals(1, backups.appList.getAdapter().getCount());
        // Clicking that only row must hand the file to the installer: an ACTION_VIEW intent whose
        // data path is the backup file.
        backups.appList.performItemClick(null, 0, 0);
        Intent install = shadowOf(backups).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(backup.getPath(), install.getData().getPath());
    }

    @Test
    public void opensTheSystemDataBackup() {
        // Each home button must be on screen at least 48 pixels tall and carry a non-empty label;
        // getGlobalVisibleRect returns false for a hidden view, so the height is only read when it
        // is visible.
        for (int id : new int[] {R.id.btnBackupApp, R.id.btnBackupSys}) {
            android.graphics.Rect button = new android.graphics.Rect();
            assertTrue(home.findViewById(id).getGlobalVisibleRect(button) && button.height() >= 48);
            assertTrue(((android.widget.TextView) home.findViewById(id)).getText().length() > 0);
        }
        home.findViewById(R.id.btnBackupSys).performClick();
        // The system-data backup lives in another package, so only the started component's package
        // name is compared.
        assertEquals("com.nd.sysdata.backup", shadowOf(home).getNextStartedActivity().getComponent().getPackageName());
    }
}
