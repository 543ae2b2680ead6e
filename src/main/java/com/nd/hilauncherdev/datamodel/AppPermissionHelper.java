/*
 * Turns installed packages into display items for the permission screen, and posts the
 * notification that opens that screen. buildGroups calls buildPermissionGroup once per package
 * name. That method reads the requested permissions from PackageManager and keeps only those in a
 * fixed sensitive list. It merges them into one ItemInfo per permission group, with icons from
 * getPermissionIcon, then adds the count, app icon, label and install-location flag. notifyNewApp
 * formats the two static format fields and hands the strings to postNotification.
 */
package com.nd.hilauncherdev.datamodel;

import com.nd.android.pandahome.hd.R;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.myphone.util.StorageUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 应用权限管理帮助类
 */
public class AppPermissionHelper {


    /**
     * Each format receives the app name as its only argument; notifyNewApp uses the title format
     * for both the ticker and the title.
     */
    private static String notifyTitleFormat = "";
    private static String notifyTextFormat = "";

    //敏感权限数量
    public static int countDangerousPermissions(Context context,PackageInfo packageInfo) {
        // A permission is counted when PackageManager resolves it, it has a group, and its name
        // occurs as a substring of the fixed comma-separated list. A package requesting READ_SMS,
        // INTERNET and CALL_PHONE scores 2, because INTERNET is absent from the list. A null
        // package or a null array gives 0. A lookup that throws is skipped, not counted.
        int count = 0;
        if (packageInfo != null && packageInfo.requestedPermissions != null) {
            String[] requestedPermissions = packageInfo.requestedPermissions;
            PackageManager pm = context.getPackageManager();
            for (String tmpPermission : requestedPermissions) {
                try {
                    PermissionInfo permissionInfo = pm.getPermissionInfo(tmpPermission,0);
                    // 只统计列表中的敏感权限
                    if (permissionInfo.group != null && "android.permission.READ_PHONE_STATE,android.permission.READ_SMS,android.permission.SEND_SMS,android.permission.CALL_PHONE,android.permission.READ_CONTACTS,android.permission.ACCESS_COARSE_LOCATION ,android.permission.ACCESS_FINE_LOCATION ,android.permission.ACCESS_LOCATION_EXTRA_COMMANDS".indexOf(permissionInfo.name) > -1){
                        count++;
                    }
                } catch (Exception e) {
                }

            }
        }
        return count;
    }


    //得到权限名对应的mIcon
    private static Drawable getPermissionIcon(Context context, PermissionGroupInfo groupInfo, String id) {
        // The listed sensitive permissions map to bundled drawables, and the three location
        // permissions share one. Any other id, or a null or empty id, falls back to the group's
        // own icon, so groupInfo must be non-null on those paths.
        PackageManager pm=context.getPackageManager();
        Drawable d = null;
        if(id != null && !"".equals(id)){
            if("android.permission.READ_PHONE_STATE".equals(id)){
                d=context.getResources().getDrawable(R.drawable.permi_b02);
                return d;
            }else if("android.permission.READ_SMS".equals(id)){
                d=context.getResources().getDrawable(R.drawable.permi_b05);
                return d;
            }else if("android.permission.SEND_SMS".equals(id)){
                d=context.getResources().getDrawable(R.drawable.permi_b06);
                return d;
            }else if("android.permission.READ_CONTACTS".equals(id)){
                d=context.getResources().getDrawable(R.drawable.permi_b04);
                return d;
            }else if("android.permission.CALL_PHONE".equals(id)){
                d=context.getResources().getDrawable(R.drawable.permi_b03);
                return d;
            }else if("android.permission.ACCESS_COARSE_LOCATION".equals(id) || "android.permission.ACCESS_FINE_LOCATION".equals(id) || "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS".equals(id)){
                d=context.getResources().getDrawable(R.drawable.permi_b01);
                return d;
            }
            d = groupInfo.loadIcon(pm);
        }else{
            d = groupInfo.loadIcon(pm);
        }

        return d;
    }

    /**
     * 将已经安装应用依照包名组装为权限展示项集合
     */
    public static List buildGroups(Context context,String[] apps) {

        // Gives one item per package, in array order, even for a package that could not be read. A
        // null or empty array gives an empty list.
        List groups = new ArrayList();
        if (apps != null && apps.length > 0) {
            for (String app : apps) {
                PermissionGroupItem info = buildPermissionGroup(context,app);
                groups.add(info);
            }
        }

        return groups;

    }

    /**
     * 包安装时,触发通知
     *
     * @param appName 应用名称
     * @param icon    应用图标
     */
    public static void notifyNewApp(Context context,String appName, Bitmap icon) {
        postNotification(context,
                String.format(notifyTitleFormat, appName), icon,
                String.format(notifyTitleFormat, appName),
                String.format(notifyTextFormat, appName));

    }

    /**
     * 发送通知
     *
     * @param tickerText 通知的提示语
     * @param icon       应用图标
     * @param title      通知标题
     * @param text       通知描述
     */
    public static void postNotification(Context context,String tickerText, Bitmap icon, String title,
                                        String text) {
        // The notification has a fixed small icon and is removed when tapped. Tapping it opens
        // AppPermissionActivity in a new task, clearing activities above an existing instance.
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification(R.drawable.dangerous_permission_notification_icon, tickerText,
                System.currentTimeMillis());
        notification.flags=Notification.FLAG_AUTO_CANCEL;
        Intent launchIntent = new Intent(context, AppPermissionActivity.class);
        launchIntent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 1, launchIntent, 0);
        // The assignment inside the argument also stores the pending intent in
        // notification.contentIntent.
        notification.setLatestEventInfo(context, title, text, notification.contentIntent = contentIntent);
        // With a constant id, each call replaces the previous notification rather than adding
        // another.
        int newID = 9876;
        mNotificationManager.notify(newID, notification);
    }


    /**
     * 判断安装设备的安装选项
     *
     * @param packageName 应用包名
     * @return 是否支持安装到SdCard
     */
    public static boolean isInstallLocationSupported(Context context, String packageName) {
        // Returns false at once unless both StorageUtil checks pass.
        if (!StorageUtil.isSdkSupported() || !StorageUtil.isSdCardMounted()) {
            return false;
        }

        PackageManager packgeManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packgeManager.getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
            }

            // installLocation is read through a public-field lookup by reflection. An unknown
            // package, a missing field or any other exception lands in the catch and yields false.
            // Only AUTO and PREFER_EXTERNAL count as supported.
            Class pakClazz = packageInfo.getClass();
            Field installLoacation_field = pakClazz.getField("installLocation");
            int locationValue = installLoacation_field.getInt(packageInfo);
            return (locationValue == PackageInfo.INSTALL_LOCATION_AUTO
                    || locationValue == PackageInfo.INSTALL_LOCATION_PREFER_EXTERNAL);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * If getPackageInfo fails, the item comes back with no field set. A failure later on keeps
     * only the fields set up to that point.
     */
    private static PermissionGroupItem buildPermissionGroup(Context context,String app) {
        PermissionGroupItem infoItem = new PermissionGroupItem();
        List items = new ArrayList();


        PackageManager packgeManager = context.getPackageManager();
        Map groupMap = new HashMap();

        try {
            PackageInfo packageInfo = packgeManager.getPackageInfo(app, PackageManager.GET_PERMISSIONS);
            String[] requestedPermissions = packageInfo.requestedPermissions;
            if (requestedPermissions != null) {
                for (String tmpPermission : requestedPermissions) {
                    try {
                        PermissionInfo permissionInfo = packgeManager.getPermissionInfo(tmpPermission,0);
                        // Permissions without a group, and groups without a name, add nothing.
                        if (permissionInfo.group == null) {

                        }else{
                            PermissionGroupInfo groupInfo  = packgeManager.getPermissionGroupInfo(permissionInfo.group,0);
                            if (groupInfo.name == null) {

                            }else{
                                ItemInfo itemInfo = new ItemInfo();
                                Drawable drawable=null;
                                // This is the same substring test as countDangerousPermissions, so
                                // the items and the count draw on the same permissions.
                                if ("android.permission.READ_PHONE_STATE,android.permission.READ_SMS,android.permission.SEND_SMS,android.permission.CALL_PHONE,android.permission.READ_CONTACTS,android.permission.ACCESS_COARSE_LOCATION ,android.permission.ACCESS_FINE_LOCATION ,android.permission.ACCESS_LOCATION_EXTRA_COMMANDS".indexOf(permissionInfo.name) > -1){
                                    String groupName = groupInfo.loadLabel(packgeManager).toString();
                                    String permissionName = permissionInfo.loadLabel(packgeManager).toString();
                                    itemInfo.setName(groupName);
                                    itemInfo.setSummary(permissionName);
                                    drawable = getPermissionIcon(context,groupInfo, permissionInfo.name);
                                    itemInfo.setIcon(drawable);
                                    // The first permission in a group creates its entry and keeps
                                    // its icon. Later labels are appended after a comma unless
                                    // already present, so labels A, then B, then A give "A,B".
                                    if (!groupMap.containsKey(groupInfo.name)) {
                                        groupMap.put(groupInfo.name,itemInfo);
                                    }else{
                                        // 同一权限组的权限描述合并显示
                                        ItemInfo existItem = (ItemInfo)groupMap.remove(groupInfo.name);
                                        if (existItem.getSummary().indexOf(permissionName) < 0) {
                                            existItem.setSummary(existItem.getSummary() + "," + permissionName);
                                        }
                                        groupMap.put(groupInfo.name,existItem);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {

                    }

                }
            }

            // Items follow HashMap iteration order, not the order in which permissions were
            // requested.
            Set allKeys = groupMap.keySet();
            Iterator iter = allKeys.iterator();
            while(iter.hasNext()) {
                String tmpKey = (String) iter.next();
                ItemInfo item = (ItemInfo) groupMap.get(tmpKey);
                items.add(item);
            }
            infoItem.setCount(countDangerousPermissions(context,packageInfo));
            Drawable packgeDrawable = packageInfo.applicationInfo
                    .loadIcon(packgeManager);
            infoItem.setIcon(packgeDrawable);
            // label holds the package name, which InfoClickListener later opens; description holds
            // the visible name.
            infoItem.setLabel(app);
            infoItem.setDescription(packageInfo.applicationInfo.loadLabel(packgeManager).toString());
            infoItem.setHasInfo(isInstallLocationSupported(context,app));
            infoItem.setItems(items);
            return infoItem;

        }catch(Exception e){
            e.printStackTrace();
        }

        return infoItem;

    }
}
