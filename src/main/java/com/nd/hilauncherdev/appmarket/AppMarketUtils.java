/*
 * Data and download helper for the app market. An instance holds a context and a one-key type and
 * fetches lists, subjects and details over HTTP. It turns each response's result/data nodes into
 * AppMarketItem, SubjectInfo or AppMarketDetail, and throws IOException when there is no response
 * or it is malformed. The static parts share a two-thread executor, a soft-reference icon cache
 * keyed by package name, a lazily created DownloadServiceClient and a download counter.
 * startDownload, installApk and refreshItemStatus move items between the state codes.
 */
package com.nd.hilauncherdev.appmarket;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nd.hilauncherdev.datamodel.PandaPaths;
import com.nd.hilauncherdev.kitset.util.ApkInstaller;
import com.nd.hilauncherdev.kitset.util.AppLauncherUtils;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.shop3.theme.ThemeShopApi;
import com.nd.hilauncherdev.shop.util.ResponseNode;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.ApkDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadFileType;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceClient;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.EventCallback;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 应用市场 (一键装机) 的数据与下载: 取应用列表, 图标缓存, 下载, 安装与状态刷新.
 * 应用的 state: 0 下载中, 1 暂停, 2 与 6 未下载, 3 已下载, 5 待安装, 10000 已安装.
 */
public class AppMarketUtils {

    /**
     * All four names hold the same downloads directory.
     */
    public static final String DOWNLOAD_DIR = PandaPaths.DOWNLOADS_DIR;
    public static final String APP_DOWNLOAD_DIR = DOWNLOAD_DIR;
    public static final String downloadDir = DOWNLOAD_DIR;
    public static final String downloadPath = DOWNLOAD_DIR;

    /** 应用截图的缓存目录 */
    public static final String PREVIEW_IMAGE_DIR = PandaPaths.CACHES_DIR + "app_market_preview/";

    /** 应用图标的缓存目录 */
    static final String ICON_DIR = PandaPaths.CACHES_DIR + "app_market_icon/";

    /**
     * Both names refer to the same APK file type.
     */
    public static final DownloadFileType APK_FILE_TYPE = DownloadFileType.FILE_APK;
    public static final DownloadFileType FILE_TYPE_APK = DownloadFileType.FILE_APK;

    /** 从应用市场发起的下载所带的渠道 */
    public static final String channel = "app_market";

    /** 本次一键装机中发起的下载数 */
    public static int count = 0;

    private static final String LIST_URL = "http://appstore.example/soft/phone/list.aspx?mt=4&act=%d&key=%s&pi=%d&ps=%d";

    private static final String DETAIL_URL = "http://appstore.example/soft/phone/detail.aspx?mt=4&identifier=%s";

    /**
     * Number of items requested per page in list URLs.
     */
    private static final int PAGE_SIZE = 30;

    /**
     * At most two tasks run at once. Icon loads, download hand-offs and other background work all
     * share these threads, so one slow task delays the rest.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(2);

    /**
     * Values are soft references, so the system can reclaim bitmaps under memory pressure, after
     * which lookups return null. All access synchronizes on the map itself.
     */
    private static final HashMap<String, SoftReference<Bitmap>> iconCache = new HashMap<String, SoftReference<Bitmap>>();

    private static Runnable statListener;

    /**
     * Created on first use by client and then kept for the rest of the process.
     */
    private static DownloadServiceClient downloadClient;

    private final Context context;

    private final int oneKeyType;

    public AppMarketUtils(Context context, int oneKeyType) {
        this.context = context;
        this.oneKeyType = oneKeyType;
    }

    /**
     * 取一页应用. url 为空时按一键装机类型与关键字拼出列表地址. 取不到时抛出 IOException.
     */
    public List loadApps(String url, String keyword, int page) throws IOException {
        // With a null url, the list URL is built from oneKeyType, the encoded keyword (a null
        // keyword becomes empty), the page and PAGE_SIZE, and then the common parameters are
        // appended. A given url is used unchanged.
        if (url == null) {
            StringBuffer sb = new StringBuffer(String.format(LIST_URL, oneKeyType,
                    ThemeShopApi.urlEncode(keyword == null ? "" : keyword), page, PAGE_SIZE));
            ThemeShopApi.appendCommonParams(context, sb);
            url = sb.toString();
        }
        // Returns the body synchronously, so this method blocks the calling thread.
        String response = ShopUtils.httpGet(url, "utf-8");
        if (response == null)
            throw new IOException("No response from " + url);
        // A missing root, result or data node is reported as one IOException.
        ResponseNode root = ResponseNode.parse(response, null);
        ResponseNode result = root == null ? null : root.getChild("result");
        ResponseNode data = result == null ? null : result.getChild("data");
        if (data == null)
            throw new IOException("Bad response from " + url);
        List apps = new ArrayList();
        Vector<ResponseNode> items = data.getChildren();
        for (int i = 0; i < items.size(); i++) {
            AppMarketItem app = parseApp(items.get(i));
            // Entries without a package identifier are dropped, so the list can be shorter than
            // PAGE_SIZE.
            if (app != null)
                apps.add(app);
        }
        return apps;
    }

    /**
     * 取一个专题: 专题名, 专题页地址, 是否单个应用, 专题中的应用. 取不到时抛出 IOException.
     */
    public SubjectInfo loadSubject(String url) throws IOException {
        String response = ShopUtils.httpGet(url, "utf-8");
        if (response == null)
            throw new IOException("No response from " + url);
        ResponseNode root = ResponseNode.parse(response, null);
        ResponseNode result = root == null ? null : root.getChild("result");
        ResponseNode data = result == null ? null : result.getChild("data");
        if (data == null)
            throw new IOException("Bad subject from " + url);
        SubjectInfo subject = new SubjectInfo();
        subject.setName(data.getStringOr("name", ""));
        subject.setKey(data.getStringOr("weburl", ""));
        // The subject counts as single only when the value is exactly "1".
        subject.setChecked("1".equals(data.getStringOr("single", "0")));
        List apps = new ArrayList();
        for (ResponseNode node : data.getChildren()) {
            AppMarketItem app = parseApp(node);
            if (app != null) {
                // Each app's state is checked against the device before it is returned, which
                // queries installed packages and files on this thread.
                refreshItemStatus(context, app);
                apps.add(app);
            }
        }
        subject.setApps(apps);
        return subject;
    }

    /** 取应用详情; 取不到时抛出 IOException */
    public AppMarketDetail fetchDetail(String packageName) throws IOException {
        StringBuffer sb = new StringBuffer(String.format(DETAIL_URL, ThemeShopApi.urlEncode(packageName)));
        ThemeShopApi.appendCommonParams(context, sb);
        String response = ShopUtils.httpGet(sb.toString(), "utf-8");
        if (response == null)
            throw new IOException("No response for " + packageName);
        ResponseNode root = ResponseNode.parse(response, null);
        ResponseNode result = root == null ? null : root.getChild("result");
        ResponseNode data = result == null ? null : result.getChild("data");
        // A detail response needs one more level, data/item.
        ResponseNode item = data == null ? null : data.getChild("item");
        if (item == null)
            throw new IOException("Bad detail for " + packageName);
        AppMarketDetail detail = new AppMarketDetail();
        detail.id = item.getStringOr("id", "");
        detail.title = item.getStringOr("name", "");
        detail.versionName = item.getStringOr("versionname", "");
        detail.starLevel = ShopUtils.parseInt(item.getStringOr("star", "0"));
        detail.downloadCount = item.getStringOr("downnum", "");
        detail.sizeText = item.getStringOr("size", "");
        detail.developer = item.getStringOr("author", "");
        detail.statusText = item.getStringOr("descript", "");
        ResponseNode previews = item.getChild("preview");
        if (previews != null) {
            // Each preview node's text is stored unchanged, whether relative or absolute, with the
            // base URL kept next to it.
            detail.previewBaseUrl = previews.getStringOr("baseurl", null);
            for (ResponseNode preview : previews.getChildren())
                detail.imageUrls.add(preview.getText());
        }
        ResponseNode permissions = item.getChild("permissions");
        if (permissions != null) {
            // The permission info is created only when the node exists. Each child becomes a
            // PermissionEntry made of a label, a numeric level and an icon URL, with null as the
            // default icon.
            detail.permissionInfo = new AppPermissionInfo();
            for (ResponseNode p : permissions.getChildren())
                detail.permissionInfo.addPermission(new PermissionEntry(p.getStringOr("label", ""),
                        ShopUtils.parseInt(p.getStringOr("level", "0")), p.getStringOr("icon", null)));
        }
        return detail;
    }

    private static AppMarketItem parseApp(ResponseNode node) {
        String packageName = node.getStringOr("identifer", "");
        // An empty or missing identifier rejects the whole entry.
        if (packageName.length() == 0)
            return null;
        AppMarketItem app = new AppMarketItem();
        app.setId(ShopUtils.parseInt(node.getStringOr("id", "0")));
        app.setPackageName(packageName);
        app.setTitle(node.getStringOr("name", ""));
        app.setDownloadUrl(node.getStringOr("apkdownurl", ""));
        app.setIconUrl(node.getStringOr("iconurl", ""));
        app.setSizeText(node.getStringOr("size", ""));
        app.setDownloadCountText(node.getStringOr("downnum", ""));
        app.setVersionName(node.getStringOr("versionname", ""));
        app.setVersionCode(node.getStringOr("versioncode", ""));
        app.setDeveloper(node.getStringOr("author", ""));
        app.setSummary(node.getStringOr("summary", ""));
        app.setDescription(node.getStringOr("descript", ""));
        app.setStarLevel(ShopUtils.parseInt(node.getStringOr("star", "0")));
        app.setDetailUrl(node.getStringOr("detailurl", ""));
        // Joins the package name and version code with no separator; for example, package a.b with
        // version code 12 gives a.b12.apk. The local path is built from this name.
        app.setFileName(packageName + app.getVersionCode() + ".apk");
        app.setLocalPath(new File(DOWNLOAD_DIR, app.getFileName()).getAbsolutePath());
        // The same path that getIconBitmap reads, so an icon downloaded here is found there.
        app.setLocalIconPath(ICON_DIR + packageName + ".png");
        return app;
    }

    public static void runInBackground(Runnable task) {
        executor.execute(task);
    }

    /**
     * Uses the same executor as runInBackground.
     */
    public static void runTask(Runnable task) {
        executor.execute(task);
    }

    /** 发起下载时调用的统计 */
    public static void setStatListener(Runnable listener) {
        statListener = listener;
    }

    public static Bitmap getCachedIcon(String packageName) {
        synchronized (iconCache) {
            SoftReference<Bitmap> ref = iconCache.get(packageName);
            // Returns null both when the icon was never cached and when its soft reference was
            // cleared.
            return ref == null ? null : ref.get();
        }
    }

    /** 内存中没有时读缓存目录中的图标 */
    public static Bitmap getIconBitmap(String packageName) {
        Bitmap bitmap = getCachedIcon(packageName);
        // A null package name returns only the result of the cache lookup.
        if (bitmap == null && packageName != null) {
            File file = new File(ICON_DIR + packageName + ".png");
            if (file.exists()) {
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                // A file that fails to decode stays on disk and is not cached, whereas checkFile
                // deletes such a file.
                if (bitmap != null)
                    putIcon(packageName, bitmap);
            }
        }
        return bitmap;
    }

    private static void putIcon(String packageName, Bitmap bitmap) {
        synchronized (iconCache) {
            iconCache.put(packageName, new SoftReference<Bitmap>(bitmap));
        }
    }

    /**
     * 图标在 path 中时读入内存; 不在时先从 url 下载. 成功时返回 true.
     */
    static boolean checkFile(String packageName, String path, String url) {
        if (path == null)
            return false;
        File file = new File(path);
        // An existing file is used without downloading. A missing file needs a url and a
        // successful download to path.
        if (!file.exists() && (url == null || !ShopUtils.downloadFile(url, path)))
            return false;
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            // An undecodable file is deleted, so the next call downloads it again.
            file.delete();
            return false;
        }
        // Cached under packageName, not under path.
        putIcon(packageName, bitmap);
        return true;
    }

    /** 在当前线程准备图标, 成功时返回 true */
    public static boolean loadIcon(String packageName, String path, String url) {
        return checkFile(packageName, path, url);
    }

    /** 在后台准备图标, 就绪后回调 */
    public static void loadIcon(String packageName, String path, String url, EventCallback callback) {
        // Queued on the shared two-thread executor, behind any tasks already waiting there.
        runInBackground(new ValidateAndRunTask(packageName, path, url, callback));
    }

    public static void loadIconAsync(String packageName, String path, String url, EventCallback callback) {
        loadIcon(packageName, path, url, callback);
    }

    public static void clearCache() {
        synchronized (iconCache) {
            // Clears only the in-memory map; the files in ICON_DIR remain.
            iconCache.clear();
        }
    }

    /** 删除应用市场下载的图标与截图缓存 */
    public static void clearAllData() {
        deleteChildren(new File(ICON_DIR));
        deleteChildren(new File(PREVIEW_IMAGE_DIR));
    }

    private static void deleteChildren(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null when the directory is missing or unreadable, so that case is
        // skipped.
        if (files == null)
            return;
        for (File f : files)
            f.delete();
    }

    public static ApkDownloadInfo toDownloadInfo(AppMarketItem item) {
        ApkDownloadInfo info = new ApkDownloadInfo(item.getIdentification(), item.getDownloadUrl());
        info.title = item.getTitle();
        info.packageName = item.getPackageName();
        info.versionName = item.getVersionName();
        // The icon URL is passed as iconPath, not a local file path.
        info.iconPath = item.getIconUrl();
        // Falls back to the package name plus .apk when no file name is set; items from parseApp
        // always have one.
        info.fileName = item.getFileName() != null ? item.getFileName() : item.getPackageName() + ".apk";
        info.savedDir = DOWNLOAD_DIR;
        info.channel = channel;
        info.fileType = APK_FILE_TYPE;
        return info;
    }

    /**
     * Synchronized on the class, so executor threads running at the same time create only one
     * client. Using the application context keeps the client from holding an activity.
     */
    private static synchronized DownloadServiceClient client(Context context) {
        if (downloadClient == null)
            downloadClient = new DownloadServiceClient(context.getApplicationContext());
        return downloadClient;
    }

    /** 交给下载服务下载; 下载服务的绑定在后台进行 */
    public static void startDownload(final Context context, final AppMarketItem item) {
        // State 0 and the counter change at once on the caller's thread, so the UI can show the
        // item as downloading before the service has the task.
        item.setState(0);
        count++;
        final ApkDownloadInfo info = toDownloadInfo(item);
        runInBackground(new Runnable() {
            public void run() {
                // Binding and adding the task happen on an executor thread, and the stat listener
                // runs there after each task is added.
                client(context).addTask(info);
                if (statListener != null)
                    statListener.run();
            }
        });
    }

    public static void addDownloadTask(Context context, AppMarketItem item) {
        startDownload(context, item);
    }

    public static void downloadApp(Context context, AppMarketItem item) {
        startDownload(context, item);
    }

    /** 批量下载中未下载的应用 */
    public static void handleDownloadedApp(Context context, AppMarketItem item) {
        startDownload(context, item);
    }

    public static void installApp(AppMarketItem item, Context context) {
        installApk(context, item);
    }

    /** 安装已下载的 apk; 文件不在时当作未下载 */
    public static void installApk(Context context, AppMarketItem item) {
        File file = new File(item.getLocalPath());
        if (file.exists()) {
            // State 5 is set before the installer starts. A missing file sends the item back to 6
            // (not downloaded).
            item.setState(5);
            ApkInstaller.installApkFile(context, file);
        } else {
            item.setState(6);
        }
    }

    public static void openApp(Context context, AppMarketItem item) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(item.getPackageName());
        // Does nothing when the package has no launch intent, for example when it is not
        // installed.
        if (intent != null) {
            // NEW_TASK is needed because context may not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 按本机情况刷新应用的状态: 已安装, 已下载, 下载中的保持, 否则为未下载
     */
    public static void refreshItemStatus(Context context, AppMarketItem item) {
        if (item == null)
            return;
        // Checks run in order: installed beats a downloaded file, and a downloaded file beats an
        // in-progress state. For example, an item in state 0 that is neither installed nor
        // downloaded keeps 0, while an item in state 5 whose file was removed becomes 6.
        if (AppLauncherUtils.isPackageInstalled(context, item.getPackageName())) {
            item.setState(10000);
        } else if (item.getLocalPath() != null && new File(item.getLocalPath()).exists()) {
            item.setState(3);
        } else if (item.getState() != 0 && item.getState() != 1 && item.getState() != 4) {
            item.setState(6);
        }
    }

    public static void refreshState(Context context, AppMarketItem item) {
        refreshItemStatus(context, item);
    }

    public static void updateInstallState(Context context, AppMarketItem item) {
        refreshItemStatus(context, item);
    }

    public static void updateItemState(Context context, AppMarketItem item) {
        refreshItemStatus(context, item);
    }
}
