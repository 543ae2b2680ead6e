/*
 * Manages installed apps in two ways: package-manager queries that build sorted AppInfo lists, and
 * a privileged shell process that uninstalls or moves a package. The shell methods start the same
 * process and write environment exports plus one app_process command to its stdin. They then wait
 * for it to end and scan its output for a "code=" marker to choose the int they return. getAppList
 * and getRemovableApps store the package name as the title and the display label as the package
 * name, sort each list with PackageNameComparator, and return the lists in a raw Map under fixed
 * string keys. Sizes stay at -1 until PackageSizeLoader fills them.
 */
package com.nd.hilauncherdev.myphone.appmanager.ops;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.format.Formatter;

import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.kitset.util.AppLauncherUtils;
import com.nd.hilauncherdev.myphone.appmanager.StorageInfo;
import com.nd.hilauncherdev.myphone.appmanager.model.AppInfo;
import com.nd.hilauncherdev.myphone.appmanager.model.InstallLocation;
import com.nd.hilauncherdev.myphone.appmanager.model.KeepState;
import com.nd.hilauncherdev.myphone.appmanager.model.PackageNameComparator;
import com.nd.hilauncherdev.myphone.util.StorageUtil;
import com.nd.hilauncherdev.safecenter.process.SafeCenterPrefs;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppManagerUtils {

	
	/**
	 * 卸载软件（同时删除安装包文件）
	 */
	public static int uninstallApp(Context context, String packageName) {
	    // Returns 0 when the package is unknown or the shell run fails, and 1 only when some
	    // output line contains "code=1". Unlike uninstallSilently, it first deletes the APK at the
	    // package's sourceDir.
	    Process process = null;
	    DataOutputStream os = null;
	    int result = 0;
	    String uninstallCmd = "";
	    ApplicationInfo info = null;
	    PackageManager manager = context.getPackageManager();
	    try {
	        // A missing package throws NameNotFoundException, so the method returns 0 without
	        // starting any process.
	        info = manager.getApplicationInfo(packageName, 0);
	        if (info == null){
	            return result;
	        }
	    } catch (PackageManager.NameNotFoundException e) {
	        e.printStackTrace();
	        return result;
	    }
	    try {
	        // These run before the shell is started; the CLASSPATH line written later names
	        // files/nd.jar under SafeCenterPrefs.getDataPath(context).
	        ActivityUtils.initialize(context);
	        SafeCenterPrefs.ensureJar(context);
	        String apkfile = info.sourceDir;
	        File f = new File(apkfile);
	        // The rm line is written before the uninstall command, so the APK file is removed
	        // first; a sourceDir of /data/app/x.apk yields "rm /data/app/x.apk\n".
	        uninstallCmd = "rm " + f.getAbsolutePath() + "\n";
	        // The shell takes a permission-name argument and is then driven only through its
	        // stdin; each command written below must end with a newline to run.
	        process = Runtime.getRuntime().exec(new String[]{"/system/bin/panda_super_shell","com.nd.android.launcher.permission.SUPER_SHELL"});
	        os = new DataOutputStream(process.getOutputStream());
	        os.writeBytes("export LD_LIBRARY_PATH=/vendor/lib:/system/lib\n");
	        os.writeBytes(StorageUtil.getShellPrelude());
	        os.writeBytes(uninstallCmd);
	        os.writeBytes("export CLASSPATH="+ SafeCenterPrefs.getDataPath(context) +"/files/nd.jar\n");
	        // exec replaces the shell with app_process, so the exit line that follows is only
	        // reached if exec itself fails.
	        os.writeBytes("exec /system/bin/app_process /system/bin com.nd.jar.Nd uninstall "+packageName+" 0 \n");
	        os.writeBytes("exit\n");
	        os.flush();
	        // Output is read only after the process ends. result stays 0 unless a line contains
	        // "code=1", and any exception also leaves it at 0.
	        process.waitFor();
	        BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
	        String line;
	        while ((line = in.readLine()) != null) {
	            if (line.contains("code=1")){
	                result = 1;
	            }
	        }
	    } catch (Exception e) {
	            e.printStackTrace();
	    } finally {
	        // Closing stdin and destroying the process happen on every path, including after an
	        // exception.
	        try {
	            if (os != null) {
	                os.close();
	            }
	            if (process!=null) {
		            process.destroy();
				}
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	    }
	    return result;
	}

	
	/**
	 * 卸载软件
	 */
	public static int uninstallSilently(Context context, String packageName) {
	    // Runs the same shell sequence as uninstallApp without the rm step, so the APK file is
	    // left to the uninstall command. Returns 1 only on a "code=1" output line, else 0.
	    Process process = null;
	    DataOutputStream os = null;
	    int result = 0;
	    try {
	        ActivityUtils.initialize(context);
	        SafeCenterPrefs.ensureJar(context);
	        process = Runtime.getRuntime().exec(new String[]{"/system/bin/panda_super_shell","com.nd.android.launcher.permission.SUPER_SHELL"});
	        os = new DataOutputStream(process.getOutputStream());
	        os.writeBytes("export LD_LIBRARY_PATH=/vendor/lib:/system/lib\n");
	        os.writeBytes(StorageUtil.getShellPrelude());
	        os.writeBytes("export CLASSPATH="+ SafeCenterPrefs.getDataPath(context) +"/files/nd.jar\n");
	        os.writeBytes("exec /system/bin/app_process /system/bin com.nd.jar.Nd uninstall "+packageName+" 0 \n");
	        os.writeBytes("exit\n");
	        os.flush();
	        process.waitFor();
	        BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
	        String line;
	        while ((line = in.readLine()) != null) {
	            if (line.contains("code=1")){
	                result = 1;
	            }
	        }
	    } catch (Exception e) {
	            e.printStackTrace();
	    } finally {
	        try {
	            if (os != null) {
	                os.close();
	            }
	            if (process!=null) {
		            process.destroy();
				}
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	    }
	    return result;
	}

	/**
	 * 移动软件位置
	 * 
	 * @param moveToPhone
	 *            true-移动到手机 false-移动到SD卡
	 */
	public static int moveApp(Context context, String packageName,
			boolean moveToPhone) {
		// true sends "tophone" and false sends "tosd" as the last argument of the move command.
		String cmdtype = "";
		if (moveToPhone) {
			cmdtype = "tophone";
		} else {
			cmdtype = "tosd";
		}
		Process process = null;
		DataOutputStream os = null;
		// Starts at -1, so a run with no marker line, or one that throws, reports failure. Given
		// the lines "code=-1" then "code=1", the later line wins and the result is 1.
		int result = -1;
		try {
			ActivityUtils.initialize(context);
			SafeCenterPrefs.ensureJar(context);
			process = Runtime.getRuntime().exec(new String[]{"/system/bin/panda_super_shell","com.nd.android.launcher.permission.SUPER_SHELL"});
			os = new DataOutputStream(process.getOutputStream());
			// Unlike the uninstall methods, this writes no StorageUtil shell prelude.
			os.writeBytes("export LD_LIBRARY_PATH=/vendor/lib:/system/lib\n");
			os.writeBytes("export CLASSPATH="+ SafeCenterPrefs.getDataPath(context) +"/files/nd.jar\n");
			os.writeBytes("exec /system/bin/app_process /system/bin com.nd.jar.Nd move "+packageName+" " + cmdtype + "\n");
			os.writeBytes("exit\n");
			os.flush();
			process.waitFor();

			BufferedReader in = new BufferedReader(new InputStreamReader(
					process.getInputStream()));
			String line;
			while ((line = in.readLine()) != null) {
				if (line.contains("code=-1")) {
					result = -1;
				}

				if (line.contains("code=1")) {
					result = 1;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (os != null) {
					os.close();
				}
				if (process!=null) {
					process.destroy();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Called with a package name. Null or empty gives CAN_DELETE, and any name containing
	 * "android", such as "com.android.browser", gives CAN_KEEP.
	 */
	private static KeepState getKeepState(String remindtext) {
		if (remindtext == null || "".equals(remindtext)) {
			return KeepState.CAN_DELETE;
		}

		if (remindtext.contains("android")) {
			return KeepState.CAN_KEEP;
		}

		return KeepState.CAN_DELETE;
	}

	private static long getFileLastModified(String filePath) {
		File f = new File(filePath);
		// File.lastModified yields 0 when the file is missing or an I/O error occurs, so such apps
		// get an install time of 0.
		return f.lastModified();
	}

	private static InstallLocation getInstallLocation(ApplicationInfo info) {
		// A null info counts as installed on the phone; otherwise only FLAG_EXTERNAL_STORAGE
		// selects AT_SDCARD.
		if (null == info) {
			return InstallLocation.AT_PHONE;
		} else {
			if ((info.flags & android.content.pm.ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
				return InstallLocation.AT_SDCARD;
			} else {
				return InstallLocation.AT_PHONE;
			}
		}
	}

	/**
	 * 获取SD卡和手机存储已用大小和总大小的描述信息
	 */
	public static String getSizeText(Context context, StorageInfo storageInfo) {
		// Returns "" for a null storageInfo; a total of -1 marks an unknown size and gives the
		// fixed zero text.
		String sizeText = "";
		if (storageInfo == null) {
			return sizeText;
		}
		long available = storageInfo.available;
		long total = storageInfo.total;
		if (-1 != total) {
			// Used space is total minus available; a total of 8,000 bytes with 3,000 available
			// formats 5,000 bytes before the slash and 8,000 after.
			sizeText = Formatter.formatFileSize(context, total - available)
					+ " / " + Formatter.formatFileSize(context, total);
		} else {
			sizeText = "0.00B / 0.00B";
		}
		return sizeText;
	}

	/**
	 * 获得所有以安装软件的信息列表
	 */
	public static Map getAppList(Context context) {
		// The loop walks the ResolveInfo entries from AppLauncherUtils.queryLauncherActivities, so
		// a package appears only if it has an entry there. The result keys are "system" and
		// "user".
		Map apps = new HashMap();
		List<AppInfo> systemApps = new ArrayList<AppInfo>();
		List<AppInfo> userApps = new ArrayList<AppInfo>();
		AppInfo instance = null;
		PackageManager packageManager = context.getPackageManager();
		List<ResolveInfo> infos = AppLauncherUtils.queryLauncherActivities(packageManager);
		for (ResolveInfo info : infos) {
			instance = new AppInfo();
			ApplicationInfo appinfo = info.activityInfo.applicationInfo;
			// The title holds the package, which the uninstall and move commands take; the
			// package name field holds the label that the lists show and sort by.
			instance.setTitle(info.activityInfo.packageName);
			instance.setPackageName(appinfo.loadLabel(packageManager).toString());
			// Install time comes from the APK file's modification time, not from package metadata.
			instance.setInstallTime(getFileLastModified(appinfo.sourceDir));
			// -1 marks the size as not yet loaded.
			instance.setSize(-1);
			instance.setIcon(appinfo.loadIcon(packageManager));
			// 判断是否应该能被保留
			instance.setInfo(getKeepState(info.activityInfo.packageName));
			boolean isUserInstall = isUserInstalled(appinfo);
			instance.setSystem(!isUserInstall);
			if (isUserInstall) {
				// contains() depends on AppInfo.equals, which compares the package, so duplicate
				// launcher entries from one package are dropped.
				if (!userApps.contains(instance))
					userApps.add(instance);
			} else {
				if (!systemApps.contains(instance))
					systemApps.add(instance);
			}
		}
		Collections.sort(systemApps, new PackageNameComparator());
		Collections.sort(userApps, new PackageNameComparator());
		apps.put("system", systemApps);
		apps.put("user", userApps);
		return apps;
	}

	/**
	 * 判断是否为本应用程序
	 */
	private static boolean isOwnPackage(Context context, ApplicationInfo appInfo) {
		// Compares against the running app's own package so getRemovableApps can leave it out.
		return context.getPackageName().equals(appInfo.packageName);
	}

	private static boolean isUserInstalled(ApplicationInfo appInfo) {
		// True only when neither FLAG_SYSTEM nor FLAG_UPDATED_SYSTEM_APP is set, so a system app
		// that received an update still counts as system.
		if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
				&& (appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 获得用户安装在手机和SD卡的软件列表
	 */
	public static Map getRemovableApps(Context context) {
		// Keys are "phone" and "sd". Only user-installed packages other than this app that pass
		// the removability test below are added, each marked checked.
		Map apps = new HashMap();
		List<AppInfo> phoneApps = new ArrayList<AppInfo>();
		List<AppInfo> sdApps = new ArrayList<AppInfo>();
		PackageManager packageManager = context.getPackageManager();
		// GET_UNINSTALLED_PACKAGES widens the list to packages removed with their data kept.
		List<PackageInfo> allPackages = packageManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
		AppInfo instance = null;

		// Read once before the loop; isRooted decides whether apps whose install location allows
		// no move can still be offered.
		boolean safeCenterEnabled = SafeCenterPrefs.isRooted();
		boolean isSdCardSupported = StorageUtil.isSdCardSupported();
		boolean isMoveSupported = StorageUtil.isMoveSupported();
		for (PackageInfo info : allPackages) {
			// Entries with no package name or ApplicationInfo, or with an empty application
			// package name, are skipped.
			if (info == null || info.packageName == null || info.applicationInfo == null || "".equals(info.applicationInfo.packageName)) {
				continue;
			}

			ApplicationInfo appInfo = info.applicationInfo;
			// 判断是否用户安装的软件，不包含本身
			if (isUserInstalled(appInfo)&& !isOwnPackage(context, appInfo)) {
				instance = new AppInfo();
				instance.setTitle(info.packageName);
				instance.setPackageName(appInfo.loadLabel(packageManager)
						.toString());
				instance.setSize(-1);

				instance.setIcon(appInfo.loadIcon(packageManager));
				InstallLocation location=getInstallLocation(appInfo);
				instance.setType(location);
				boolean isRemovable=false;
				// Apps already on the SD card are always removable. Other apps need both SD
				// support and move support before their manifest install location is checked.
				if(InstallLocation.AT_SDCARD==location){
					isRemovable=true;
				}else if(isSdCardSupported&&isMoveSupported){
					try {
						// installLocation is read by reflection; if the field is absent or
						// unreadable, the exception is caught and the app stays not removable.
						Field field=info.getClass().getField("installLocation");
						int installLocation=field.getInt(info);
						// auto or preferExternal allows a move. Any other value is allowed only on
						// a rooted device, and then the app is marked CAN_KEEP.
						if(installLocation==PackageInfo.INSTALL_LOCATION_AUTO||installLocation==PackageInfo.INSTALL_LOCATION_PREFER_EXTERNAL){
							isRemovable=true;	
						}else if(safeCenterEnabled){
							isRemovable=true;
							instance.setInfo(KeepState.CAN_KEEP);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if(isRemovable){
					instance.setChecked(isRemovable);
					// This is always false here, since only user-installed packages reach this
					// point.
					instance.setSystem(!isUserInstalled(appInfo));
					// The list is chosen by current location, so a phone app that can move goes to
					// "phone" and an SD app to "sd". contains skips an entry equal to one already
					// listed.
					if (InstallLocation.AT_PHONE==location) {
						if (!phoneApps.contains(instance))
							phoneApps.add(instance);
					} else {
						if (!sdApps.contains(instance))
							sdApps.add(instance);
					}
				}
			}
		}
		Collections.sort(phoneApps, new PackageNameComparator());
		Collections.sort(sdApps, new PackageNameComparator());
		apps.put("phone", phoneApps);
		apps.put("sd", sdApps);
		return apps;
	}
}
