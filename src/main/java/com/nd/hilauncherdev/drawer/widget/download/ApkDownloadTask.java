/*
 * Downloads an APK while keeping optional links to an adapter and to row views, so that each
 * download callback can refresh them. The progress, status, complete and finish callbacks all end
 * in download(), which posts one Runnable per attached view to a Handler; each Runnable reads the
 * live progress from DownloadQueue when it runs. Callers attach the adapter or views and set the
 * two flags before starting the task. When the download finishes, onFinish records the saved path
 * under the URL in drawer preferences. If the saved archive parses, it can install it; if not, it
 * can show an error toast.
 */
package com.nd.hilauncherdev.drawer.widget.download;

import com.nd.android.pandahome.hd.R;

import android.os.Handler;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.util.AssetApkHelper;
import com.nd.hilauncherdev.launcher.ImageTextPair;
import com.nd.hilauncherdev.myphone.util.StorageUtil;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.ApkDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.notification.DownloadNotifier;

import java.io.File;

/**
 * <p/>
 * apk 下载
 */
public class ApkDownloadTask extends DownloadNotifier {

    /**
     * Built with no Looper argument, so the Handler binds to the Looper of the thread that
     * constructs the task, and all posted view updates run on that thread. The task must therefore
     * be created on a thread that has a Looper, such as the main thread.
     */
    private Handler handler = new Handler();
    /**
     * Read only in onFinish, and only after the saved archive has parsed.
     */
    private boolean openAfterDownload = false;
    /**
     * Read only in onFinish, when the saved archive fails to parse.
     */
    private boolean showErrorToast = false;
    /**
     * Package-private so the updater Runnables in this package can read these views; any left null
     * is skipped by download().
     */
    BaseAdapter adapter;
    Button statusButton;
    /**
     * Left null by the four-argument constructor. It is passed to
     * UpgradeListAdapter.findUpgradeFile as the package whose upgrade hint is checked.
     */
    String packageName;
    ProgressBar progressBar;
    TextView percentText;
    ImageTextPair downloadView;

    /**
     * Download构造方法。
     *
     * @param url      文件http链接地址
     * @param saveDir  存储目录
     * @param fileName 文件存储名称
     */
    public ApkDownloadTask(String url, String saveDir, String fileName,
                           String summary) {
        super(url, saveDir, fileName, summary);
    }

    public ApkDownloadTask(String url, String saveDir, String fileName,
                           String summary, String packageName) {
        super(url, saveDir, fileName, summary);
        this.packageName = packageName;
    }

    /**
     * Starts no transfer. It posts one refresh Runnable per non-null view, and the order of
     * posting is the order in which they run. Each Runnable runs later on the Handler's thread, so
     * it reads the progress at run time, not at post time.
     */
    private void download() {

        if (adapter != null) {
            handler.post(new AdapterRefreshTask(this));
        }

        if (statusButton != null) {
            handler.post(new ButtonTextUpdater(this));
        }

        if (progressBar != null) {
            handler.post(new ProgressUpdater(this));
        }

        if (percentText != null) {
            handler.post(new PercentTextUpdater(this));
        }

        if (downloadView != null) {
            handler.post(new DownloadViewUpdater(this));
        }
    }

    /**
     * 下载开始前建好存储目录
     */
    public void prepare() {
        prepareFile(saveDir);
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    public void setDownloadInfo(ApkDownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    @Override
    protected void onComplete(BaseDownloadInfo downloadInfo, String url,
                              String path) {
        super.onComplete(downloadInfo, url, path);
        // Clears the percentage at once. The posted PercentTextUpdater writes text again only if
        // the URL is still queued or an upgrade file is found; otherwise the label stays blank.
        if (percentText != null)
            percentText.setText("");
        download();
    }

    @Override
    protected void onStatusChanged(String title, String url, int status,
                                   long totalSize, long downloadedSize) {
        super.onStatusChanged(title, url, status, totalSize, downloadedSize);
        download();
    }

    @Override
    protected void onProgress(String url, String savePath, long total,
                              int progress) {
        // When storage is unavailable, this shows only a toast. It skips both the superclass
        // progress handling and the UI refresh, so the views keep their last values.
        if (!StorageUtil.isStorageAvailable()) {
            Toast.makeText(
                    context,
                    context.getResources().getString(
                            R.string.myphone_download_sdcard_invalid), Toast.LENGTH_SHORT)
                    .show();
        } else {
            super.onProgress(url, savePath, total, progress);
            download();
        }
    }

    @Override
    protected void onProgressUpdate(String title, String url, long bytesWritten,
                                    long totalSize, int progress) {
        super.onProgressUpdate(title, url, bytesWritten, totalSize, progress);
        download();
    }

    @Override
    protected void onFinish(String title, String url, String path, long totalSize) {
        super.onFinish(title, url, path, totalSize);
        // Maps the download URL to the saved path in the "drawer_preferences" file; a later finish
        // for the same URL overwrites the entry.
        DrawerPreferences.getInstance().saveValue(url, path);
        download();

        // The checked path is saveDir joined to fileName with no separator, so saveDir must end
        // with one. For example, DOWNLOAD_DIR plus "pkg.apk". The install below uses the path
        // given to this callback instead.
        if (!AssetApkHelper.isArchiveInfoAvailable(context, saveDir + fileName)) {
            if (showErrorToast) {
                Toast.makeText(context, context.getString(R.string.common_app_store_file_not_available), Toast.LENGTH_SHORT).show();
            }
        } else if (openAfterDownload) {
            // Installs only when the caller set openAfterDownload. startDownload in
            // UpgradeListAdapter leaves it false.
            AssetApkHelper.installApk(context, new File(path));
        }
    }

    public void setShowErrorToast(boolean showErrorToast) {
        this.showErrorToast = showErrorToast;
    }

    public void setOpenAfterDownload(boolean openAfterDownload) {
        this.openAfterDownload = openAfterDownload;
    }
}
