/*
 * Builds the lists for a default-app screen. queryDefaultItems gathers the current input method
 * and the system's preferred activities, each classified by role. getRemainingApps queries each
 * role's candidate handlers, keeps a combined four-icon entry for roles with more than one
 * handler, and drops roles that already have a default. buildIntent gives the intent that opens a
 * role's chooser, and the two clear methods remove a package's defaults through app settings or a
 * shell helper. The result lists are fields that grow across calls, and queryDefaultItems must run
 * before getRemainingApps for the filtering to apply.
 */
package com.nd.hilauncherdev.myphone.appmanager.ops;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.kitset.util.AppLauncherUtils;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.myphone.appmanager.InputMthodActivity;
import com.nd.hilauncherdev.myphone.appmanager.model.ItemInfo;
import com.nd.hilauncherdev.safecenter.process.SafeCenterPrefs;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 管理默认软件相关操作.<br>
 * 
 */
public class DefaultAppManager {

    /**
     * Taken from the context in the constructor. It is used for every handler query and for
     * loading labels and icons.
     */
    private PackageManager packageManager;

    // 已设置为默认的软件
    private List defaultItems = new ArrayList();

    // 待设置为默认的软件
    private List appItems = new ArrayList();

    /**
     * addItem drops any role listed here. queryDefaultItems empties it at the start of each call.
     */
    private List excludedTypes = new ArrayList();

    private Context context;

    /**
     * Scratch entry that addItem fills in place and then appends. Callers must assign a new
     * ItemInfo before each addItem call, or they would overwrite an entry already in defaultItems.
     */
    private ItemInfo tempItem;

    /**
     * Dial handlers left after duplicate com.android.contacts entries are removed. It is emptied
     * at each load, so it reflects only the latest query.
     */
    private List dialers = new ArrayList();

    public DefaultAppManager(Context context) {
        this.context = context;
        packageManager = context.getPackageManager();

    }

    /**
     * 通过四张图片合成一张.
     */
    private Bitmap composeIcons(Bitmap[] bitmaps, int w, int h) {

        // Draws each non-null bitmap scaled into one quadrant of a w by h canvas: index 0
        // top-left, 1 top-right, 2 bottom-left, 3 bottom-right. A null slot leaves its quadrant
        // transparent. With w = 97, the left column spans 0 to 48 and the right spans 48 to 97, so
        // the right column is one pixel wider. createBitmap rejects a zero width or height, so at
        // least one icon must be non-null.
        Bitmap headBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas newHeadCanvas = new Canvas(headBitmap);
        if (bitmaps[0] != null) {
            Rect rect = new Rect(0, 0, w / 2, h / 2);
            newHeadCanvas.drawBitmap(bitmaps[0], null, rect, null);
        }
        if (bitmaps[1] != null) {
            Rect rect = new Rect(w / 2, 0, w, h / 2);
            newHeadCanvas.drawBitmap(bitmaps[1], null, rect, null);
        }
        if (bitmaps[2] != null) {
            Rect rect = new Rect(0, h / 2, w / 2, h);
            newHeadCanvas.drawBitmap(bitmaps[2], null, rect, null);
        }
        if (bitmaps[3] != null) {
            Rect rect = new Rect(w / 2, h / 2, w, h);
            newHeadCanvas.drawBitmap(bitmaps[3], null, rect, null);
        }

        return headBitmap;
    }

    /**
     * 载入默认软件
     */
    private List loadDefaultApps(Context context) {
        Intent intent;
        List<ResolveInfo> list;
        int dia = 0;
        // For each role, the code queries the activities that answer a sample intent. It passes
        // their count and list to addCompositeItem, which adds an entry only when there is more
        // than one handler.
        intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addCategory(Intent.CATEGORY_HOME);
        // The home query adds CATEGORY_DEFAULT itself instead of passing MATCH_DEFAULT_ONLY.
        list = packageManager.queryIntentActivities(intent, 0);
        if (list != null) {
            addCompositeItem(list.size(), context.getString(R.string.default_window_soft),
                    DefaultAppType.DEFAULT_WINDOW_SOFT, list);
        }

        // A bare http scheme is enough to match browser filters. MATCH_DEFAULT_ONLY keeps only
        // activities that declare CATEGORY_DEFAULT.
        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list != null) {
            addCompositeItem(list.size(), context.getString(R.string.default_browser_soft),
                    DefaultAppType.DEFAULT_BROWSER_SOFT, list);
        }

        // 设置为电话应用
        intent = new Intent(Intent.ACTION_DIAL);
        list = packageManager.queryIntentActivities(intent, 0);

        // Clears the dial handlers found by the previous load so they are not counted twice.
        if (dialers != null && dialers.size() > 0) {
            dialers.clear();
        }
        if (list != null) {
            // 多个 com.android.contacts 时只保留第一个
            int num = 0;
            // Keeps only the first com.android.contacts handler. For example, [contacts, contacts,
            // other] becomes [contacts, other].
            for (int i = 0; i < list.size(); i++) {
                ResolveInfo resolveInfo = list.get(i);
                if (resolveInfo.activityInfo.packageName.equals("com.android.contacts")) {
                    num++;
                    if (num > 1) {
                        continue;
                    }
                }
                dialers.add(resolveInfo);
            }
            // With two contacts entries among three handlers, dia is 3 - 1 = 2, which matches the
            // size of dialers. A null list leaves dia at 0, so no phone entry is added.
            dia = num > 1 ? list.size() - 1 : list.size();
        }

        // Passes dialers rather than list, so the combined icon skips the dropped contacts entry.
        addCompositeItem(dia, context.getString(R.string.default_take_phone_soft),
                DefaultAppType.DEFAULT_TAKE_PHONE_SOFT, dialers);

        intent = new Intent(Intent.ACTION_MAIN);
        intent.setData(Uri.parse("content://mms-sms/"));
        intent.setType("vnd.android-dir/mms-sms");
        list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        if (list != null) {
            addCompositeItem(list.size(), context.getString(R.string.default_message_soft),
                    DefaultAppType.DEFAULT_MESSAGE_SOFT, list);
        }

        intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("mailto:"));
        list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list != null) {
            addCompositeItem(list.size(), context.getString(R.string.default_mail_soft),
                    DefaultAppType.DEFAULT_MAIL_SOFT, list);
        }

        intent = new Intent(Intent.ACTION_VIEW);
        intent.setType("image/*");
        list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list != null) {
            addCompositeItem(list.size(), context.getString(R.string.default_image_soft),
                    DefaultAppType.DEFAULT_IMAGE_SOFT, list);
        }

        intent = new Intent(Intent.ACTION_VIEW);
        // Video and audio use a file URI for the storage root with a wildcard type. This matches
        // players that open local files.
        intent.setDataAndType(Uri.fromFile(new File("/mnt/sdcard/")), "video/*");
        list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list != null) {
            addCompositeItem(list.size(), context.getString(R.string.default_video_soft),
                    DefaultAppType.DEFAULT_VIDEO_SOFT, list);
        }
        intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File("/mnt/sdcard/")), "audio/*");
        list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list != null) {
            addCompositeItem(list.size(), context.getString(R.string.default_audio_soft),
                    DefaultAppType.DEFAULT_AUDIO_SOFT, list);
        }
        intent = new Intent(Intent.ACTION_VIEW);
        // Contacts viewers are found through the contacts content URI.
        intent.setData(Uri.parse("content://com.android.contacts/contacts"));
        list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list != null) {
            addCompositeItem(list.size(), context.getString(R.string.default_contacts_soft),
                    DefaultAppType.DEFAULT_CONTACTS_SOFT, list);
        }
        // Returns the appItems field itself, not a copy. Removals in getRemainingApps therefore
        // change the field.
        return appItems;
    }

    private void addCompositeItem(int default_size, String title, DefaultAppType _type, List _list) {
        // The gate tests default_size, not _list.size(). For the phone role the caller passes the
        // count after duplicates were removed.
        if (default_size > 1) {
            int num = 0;
            int h = 0, w = 0;
            Bitmap[] bitmaps = new Bitmap[4];
            for (int i = 0; i < _list.size(); i++) {
                ResolveInfo info = (ResolveInfo) _list.get(i);
                num = i;
                // Only indices 0 to 3 are loaded, so bitmaps[i] stays inside the four-slot array.
                // Any further handlers are ignored.
                if (num > 3) {
                    break; // 只取4个图标合成
                }
                // Width and height each take the largest value among the loaded icons. For
                // example, 96 and 72 pixel icons give a 96 by 96 composite with 48 by 48
                // quadrants.
                Bitmap bitmap = BitmapUtils.drawToBackgroundSize(info.activityInfo.loadIcon(packageManager), context);
                bitmaps[i] = bitmap;
                if (bitmap != null) {
                    if (bitmap.getWidth() > w) {
                        w = bitmap.getWidth();
                    }
                    if (bitmap.getHeight() > h) {
                        h = bitmap.getHeight();
                    }
                }
            }
            // A combined entry has an icon, a title and a role, but no packageName or description.
            ItemInfo item = new ItemInfo();
            item.icon = composeIcons(bitmaps, w, h);
            item.title = title;
            item.type = _type;
            appItems.add(item);
        }
    }

    private void addItem(String description, DefaultAppType _type, String title, Bitmap bitmap, String packageName) {
        // Adds the entry only when its role is not excluded. Otherwise tempItem is left unused.
        if (!excludedTypes.contains(_type)) {
            tempItem.description = description;
            tempItem.title = title;
            tempItem.icon = bitmap;
            tempItem.type = _type;
            tempItem.packageName = packageName;
            defaultItems.add(tempItem);
        }
    }

    /**
     * 根据不同类别。 构建系统自带的跳转Intent.
     */
    public Intent buildIntent(DefaultAppType type) {
        // Every role except the input method targets the framework's ResolverActivity in the
        // android package, so the system chooser opens for an intent describing the role. OTHER
        // matches no case and returns an empty Intent.
        Intent result = new Intent();
        ComponentName cn = new ComponentName("android", "com.android.internal.app.ResolverActivity");
        switch (type) {
        case DEFAULT_BROWSER_SOFT:
            result.setAction(Intent.ACTION_VIEW);
            result.addCategory(Intent.CATEGORY_BROWSABLE);
            result.setData(Uri.parse("http://www.baidu.com"));
            result.setComponent(cn);
            break;
        case DEFAULT_IMAGE_SOFT:
            result.setAction(Intent.ACTION_VIEW);
            result.setDataAndType(Uri.fromFile(new File("icon.png")), "image/*");
            result.setComponent(cn);
            break;
        case DEFAULT_MAIL_SOFT:
            // Mail uses SENDTO here, while the candidate query in loadDefaultApps uses VIEW with
            // the same mailto URI.
            result.setAction(Intent.ACTION_SENDTO);
            result.setData(Uri.parse("mailto:"));
            result.setComponent(cn);
            break;
        case DEFAULT_MESSAGE_SOFT:
            result.setAction(Intent.ACTION_MAIN);
            result.setData(Uri.parse("content://mms-sms/"));
            result.setType("vnd.android-dir/mms-sms");
            result.setComponent(cn);
            break;
        case DEFAULT_TAKE_PHONE_SOFT:
            result.setAction(Intent.ACTION_DIAL);
            result.setComponent(cn);
            break;
        case DEFAULT_WINDOW_SOFT:
            result.setAction(Intent.ACTION_MAIN);
            result.addCategory(Intent.CATEGORY_DEFAULT);
            result.addCategory(Intent.CATEGORY_HOME);
            result.setComponent(cn);
            break;
        case DEFAULT_VIDEO_SOFT:
            result.setAction(Intent.ACTION_VIEW);
            result.setDataAndType(Uri.fromFile(new File("/mnt/sdcard/")), "video/*");
            result.setComponent(cn);
            break;
        case DEFAULT_AUDIO_SOFT:
            result.setAction(Intent.ACTION_VIEW);
            result.setDataAndType(Uri.fromFile(new File("/mnt/sdcard/")), "audio/*");
            result.setComponent(cn);
            break;
        case DEFAULT_CONTACTS_SOFT:
            result.setAction(Intent.ACTION_VIEW);
            result.setData(Uri.parse("content://com.android.contacts/contacts"));
            result.setComponent(cn);
            break;
        case DEFAULT_INPUT_SOFT:
            // setClass makes an explicit intent to this app's own input method screen, bypassing
            // the chooser.
            result.setClass(context, InputMthodActivity.class);

            break;
        }

        return result;
    }

    /**
     * 获取剩余的默认软件.
     */

    public List getRemainingApps() {
        // The list returned is appItems itself, so the removals below also change that field.
        List packageList = loadDefaultApps(context);
        // Removes each candidate entry whose role already has a default, comparing roles only.
        // item.type is never null, because addItem always sets it.
        if (defaultItems != null && defaultItems.size() > 0) {// 去掉已经默认的应用
            for (Object object : defaultItems) {
                ItemInfo item = (ItemInfo) object;
                for (int i = 0; i < packageList.size(); i++) {
                    if (((ItemInfo) packageList.get(i)).type != null && item.type.equals(((ItemInfo) packageList.get(i)).type)) {
                        packageList.remove(i);
                    }
                }
            }
        }
        return packageList;
    }

    /**
     * 跳转到系统设置应用列表，用以清除默认应用
     * 
     * @param context
     * @param packageName
     */
    public void clearDefault(final Context context, final String packageName) {
        // Opens the system app details page for the package, where the user clears its defaults.
        // Nothing is cleared here directly.
        AppLauncherUtils.openAppDetailsSettings(context, packageName);
    }

    /**
     * 使用Root权限 清除默认应用
     */
    public int clearDefaultWithShell(final Context context, final String packageName) {

        // The result is 1 when any output line contains clear_suc, and 0 otherwise. It is also 0
        // when the package is not installed or any step throws.
        int size = 0;
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // An unknown package returns 0 before any process starts.
        if (applicationInfo == null) {
            return size;
        }
        Process process = null;
        DataOutputStream os = null;
        try {
            // Both preparations run before the helper process starts. An exception from either
            // goes to the catch, and the result stays 0.
            ActivityUtils.prepareShell(context);
            SafeCenterPrefs.ensureJar(context);
            // Starts the helper binary with a permission string as its argument, then feeds it
            // shell commands on stdin.
            process = Runtime.getRuntime().exec(
                    new String[] {"/system/bin/panda_super_shell", "com.nd.android.launcher.permission.SUPER_SHELL"});
            os = new DataOutputStream(process.getOutputStream());

            // Sets the library path and a classpath pointing at nd.jar under the app's data files.
            // It then replaces the shell with app_process running the jar's clear command for the
            // package. The trailing exit runs only if exec fails.
            os.writeBytes("export LD_LIBRARY_PATH=/vendor/lib:/system/lib\n");
            os.writeBytes("export CLASSPATH=" + SafeCenterPrefs.getDataPath(context) + "/files/nd.jar\n");
            os.writeBytes("exec /system/bin/app_process /system/bin com.nd.jar.Nd clear " + packageName + "\n");
            os.writeBytes("exit\n");

            // Flushing before waitFor sends the buffered commands. Without it the process could
            // wait for input that never arrives.
            os.flush();

            // Reads stdout only after the process has exited, and scans every line for the success
            // marker.
            process.waitFor();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                if (line.contains("clear_suc")) {
                    size = 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes stdin and destroys the process on every path. Errors here are only logged.
            try {
                if (os != null) {
                    os.close();
                }
                if (process != null) {
                    process.destroy();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return size;

    }

    /**
     * 查询默认的软件.
     */
    public List queryDefaultItems() {
        // Empties the excluded roles so that this call classifies every preferred activity.
        if (excludedTypes != null && excludedTypes.size() > 0) {
            excludedTypes.clear();
        }
        // The secure setting holds the input method as a component, package then a slash then the
        // service. For example, "pkg/.Service" becomes "pkg".
        String curPkg = Settings.Secure.getString(context.getContentResolver(), "default_input_method");
        if (curPkg != null && curPkg.indexOf("/") > -1) {
            curPkg = curPkg.substring(0, curPkg.indexOf("/"));
        }

        // 查询默认输入法
        try {
            // A null or unknown package throws inside this try. No input method entry is added,
            // and the scan of preferred activities still runs.
            tempItem = new ItemInfo();
            String name = packageManager.getPackageInfo(curPkg, 0).applicationInfo.loadLabel(packageManager).toString();
            Drawable icon = packageManager.getPackageInfo(curPkg, 0).applicationInfo.loadIcon(packageManager);
            String save_num_descrip = (context.getString(R.string.appmanager_default_can_input));
            addItem(save_num_descrip, DefaultAppType.DEFAULT_INPUT_SOFT, name,
                    BitmapUtils.drawToBackgroundSize(icon, context), curPkg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<IntentFilter> filters = new ArrayList<IntentFilter>();
        List<ComponentName> prefActList = new ArrayList<ComponentName>();
        // Fills filters and prefActList in parallel, so filters.get(i) is the filter of
        // prefActList.get(i).
        packageManager.getPreferredActivities(filters, prefActList, null);

        // Each preferred activity adds at most one entry, classified by its filter's first action
        // and its first data type or scheme. An activity whose package fails to load is logged and
        // skipped.
        for (int i = 0; i < prefActList.size(); i++) {
            // A new entry is needed for each iteration, because addItem appends tempItem itself.
            tempItem = new ItemInfo();
            ComponentName componentName = prefActList.get(i);
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(componentName.getPackageName(), 0);
                String name = packageInfo.applicationInfo.loadLabel(packageManager).toString();
                Drawable icon = packageInfo.applicationInfo.loadIcon(packageManager);
                Bitmap bitmap = BitmapUtils.drawToBackgroundSize(icon, context);
                String pkg = componentName.getPackageName();
                IntentFilter filter = filters.get(i);
                // A filter with no action adds nothing.
                if (filter.countActions() >= 1) {
                    String action = filter.getAction(0);
                    if (action != null) {
                        if (action.equalsIgnoreCase("android.intent.action.MAIN")) {
                            String category = null;
                            // getDataType(0) throws when the filter has no data types. The empty
                            // catch leaves category null, and the activity is then counted as the
                            // home screen.
                            try {
                                category = filter.getDataType(0);
                            } catch (Exception e) {
                            }
                            if (category != null && "vnd.android-dir/mms-sms".equals(category)) {
                                addItem(context.getString(R.string.appmanager_default_message), DefaultAppType.DEFAULT_MESSAGE_SOFT, name, bitmap, pkg);

                            } else {
                                addItem(context.getString(R.string.appmanager_default_window), DefaultAppType.DEFAULT_WINDOW_SOFT, name, bitmap, pkg);

                            }
                        } else if (action.equalsIgnoreCase("android.intent.action.SENDTO")) {
                            // SENDTO counts as mail only when the first scheme is mailto. Any
                            // other scheme adds nothing.
                            if (filter.countDataSchemes() > 0) {
                                String scheme = filter.getDataScheme(0);
                                if (scheme != null) {
                                    if (scheme.equalsIgnoreCase("mailto")) {
                                        addItem(context.getString(R.string.appmanager_default_mail), DefaultAppType.DEFAULT_MAIL_SOFT, name, bitmap, pkg);
                                    }
                                }
                            }
                        } else if (action.equalsIgnoreCase("android.intent.action.VIEW")) {
                            // The first data type is compared whole against video, audio, image
                            // and the contacts type. Any other type adds nothing.
                            if (filter.countDataTypes() > 0) {
                                String type = filter.getDataType(0);
                                if (type != null) {
                                    if (type.equalsIgnoreCase("video")) {
                                        // Only the first scheme is tested, so a filter that lists
                                        // file before http still counts as a local video player.
                                        if (filter.countDataSchemes() > 0 && filter.getDataScheme(0) != null
                                                && filter.getDataScheme(0).equalsIgnoreCase("http")) {
                                            // 被用于网络流 不关联
                                        } else {
                                            addItem(context.getString(R.string.appmanager_default_video), DefaultAppType.DEFAULT_VIDEO_SOFT, name,
                                                    bitmap, pkg);
                                        }
                                    } else if (type.equalsIgnoreCase("audio")) {
                                        if (filter.countDataSchemes() > 0 && filter.getDataScheme(0) != null
                                                && filter.getDataScheme(0).equalsIgnoreCase("http")) {
                                            // 被用于网络流 不关联
                                        } else {
                                            addItem(context.getString(R.string.appmanager_default_audio), DefaultAppType.DEFAULT_AUDIO_SOFT, name,
                                                    bitmap, pkg);
                                        }
                                    } else if (type.equalsIgnoreCase("image")) {
                                        addItem(context.getString(R.string.appmanager_default_image), DefaultAppType.DEFAULT_IMAGE_SOFT, name, bitmap,
                                                pkg);
                                    } else if (type.equalsIgnoreCase("vnd.android.cursor.dir/contact")) {
                                        addItem(context.getString(R.string.appmanager_default_contacts), DefaultAppType.DEFAULT_CONTACTS_SOFT, name,
                                                bitmap, pkg);
                                    }
                                }
                            } else if (filter.countDataSchemes() > 0) {
                                String scheme = filter.getDataScheme(0);
                                if (scheme != null) {
                                    if (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")) {
                                        addItem(context.getString(R.string.appmanager_default_browser), DefaultAppType.DEFAULT_BROWSER_SOFT,
                                                name, bitmap, pkg);
                                    } else {
                                        addItem("", DefaultAppType.OTHER, name, bitmap, pkg);
                                    }
                                }
                            }
                        } else if (action.equalsIgnoreCase("android.intent.action.DIAL")) {
                            // Any DIAL preference counts as the phone app, whatever its data.
                            addItem(context.getString(R.string.appmanager_default_phone), DefaultAppType.DEFAULT_TAKE_PHONE_SOFT, name, bitmap, pkg);
                        } else {
                            // Any action not handled above becomes OTHER with an empty
                            // description.
                            addItem("", DefaultAppType.OTHER, name, bitmap, pkg);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Returns the defaultItems field itself. getRemainingApps reads this same list to drop
        // roles already set.
        return defaultItems;

    }
}
