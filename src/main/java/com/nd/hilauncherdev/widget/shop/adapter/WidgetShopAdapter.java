/*
 * Backs the widget shop grid, where each row shows an item's name and icon and its button or
 * preview starts an install or a download. getView resets recycled rows, tags each row with its
 * item and starts a ListStatusTask, whose ListStatusUpdater adjusts the row on the handler's
 * thread. Clicks go through ListButtonListener or ListItemListener to handleClick, which installs
 * a matching downloaded apk or else starts a background download. statSource comes from the
 * constructor, and the listeners read it for their install records.
 */
package com.nd.hilauncherdev.widget.shop.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.drawer.item.IconCacheConfig;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.AssetApkHelper;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.util.StorageUtil;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceClient;
import com.nd.hilauncherdev.widget.shop.data.WidgetItem;
import com.nd.hilauncherdev.widget.shop.data.WidgetShopApi;
import com.nd.hilauncherdev.widget.shop.view.WidgetShopItemPercentView;

import java.io.File;
import java.util.List;
import com.nd.android.pandahome.hd.R;

public class WidgetShopAdapter extends BaseAdapter {


    Context context;
    private LayoutInflater inflater;
    private List items;
    Handler handler = new Handler();
    DownloadServiceClient downloadManager;
    /**
     * Downloaded apks are stored here under the item's identifier plus ".apk".
     */
    static final String apkDir = ThemeStorage.APK_DIR;
    int statSource = -1;


    /**
     * Returns the file at filePath only if its archive info can be read; an unreadable file is
     * deleted and null is returned, and an empty path also gives null.
     */
    public static File findValidApk(Context context, String identifier, String filePath) {
        File file = null;
        if (!StringUtils.isAllEmpty(new String[]{filePath})) {
            file = new File(filePath);
            if (!AssetApkHelper.isArchiveInfoAvailable(context, file.getPath())) {
                file.delete();
                file = null;
            }
        }
        return file;
    }

    public WidgetShopAdapter(Context context, List list, int from) {
        this.context = context;
        this.downloadManager = new DownloadServiceClient(context);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = list;
        StatisticsReporter.init(context);
        statSource = from;
    }

    /**
     * Requires external storage. A downloaded apk is validated and then installed when its archive
     * version code equals the item's; on a mismatch a new-version toast is shown and the item is
     * downloaded again. An invalid apk gets only a toast, because findValidApk has already deleted
     * it. When there is no apk file, the extra URL is stored on the item and a download starts.
     */
    final void handleClick(WidgetItem item, String extraUrl) {

        //没有SDCard
        if (!StorageUtil.isAvailable()) {
            Toast.makeText(context, context.getResources().getString(R.string.common_sdcard_unavailable), Toast.LENGTH_SHORT).show();
            return;
        }

        // 已下载则安装
        if (isApkDownloaded(item.getIdentifier())) {
            File apk = findValidApk(context, item.getIdentifier(), apkDir + item.getIdentifier() + ".apk");
            if (apk != null && apk.exists()) {
                // For example, archive version 12 against item version "12" installs, while "12"
                // against "13" or a non-numeric "v12" triggers a new download.
                int nowCode = AssetApkHelper.getArchiveVersionCode(context, apkDir + item.getIdentifier() + ".apk");
                // A version code that is not numeric counts as a version mismatch.
                boolean sameVersion;
                try {
                    sameVersion = nowCode == Integer.parseInt(item.getVersionCode());
                } catch (NumberFormatException e) {
                    sameVersion = false;
                }
                if (sameVersion) {
                    AssetApkHelper.installApk(context, apk);
                } else {
                    Toast.makeText(context, context.getString(R.string.widget_shop_new_version, item.getName()), Toast.LENGTH_SHORT).show();
                    startDownload(item, extraUrl);
                }
            } else {
                Toast.makeText(context, context.getString(R.string.widget_shop_apk_invalid, item.getName()), Toast.LENGTH_SHORT).show();
            }
            return;
        }

        // 下载
        item.setExtraUrl(extraUrl);
        startDownload(item, extraUrl);
    }

    // Lets the status updater check whether the apk is already downloaded
    static boolean checkApkDownloaded(WidgetShopAdapter adapter, String identifier) {
        return adapter.isApkDownloaded(identifier);
    }

    /**
     * Checks existence only; validity is left to findValidApk.
     */
    private boolean isApkDownloaded(String identifier) {
        File apk = new File(apkDir + identifier + ".apk");
        return apk.exists();
    }

    /**
     * After the network check this runs ApkDownloadTask2 in the background; the icon URL passed is
     * null when the item has no URI.
     */
    private void startDownload(WidgetItem item, String extraUrl) {
        if (!TelephoneUtil.isNetworkAvailable(context)) {
            Toast.makeText(context, R.string.searchbox_network_not_available, Toast.LENGTH_SHORT).show();
            return;
        }
        String name = item.getName();
        String identifier = item.getIdentifier();
        String iconUrl = item.getUri() == null ? null : item.getUri().toString();
        ThreadUtils.runInBackground(new ApkDownloadTask2(this, item, extraUrl, identifier, name, iconUrl));
    }

    public WidgetItem getShopItem(int position) {
        return (WidgetItem) items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getShopItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list changes.
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.widget_shop_gridview_item, null);
            holder = new ItemViewHolder(this);
            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.widget_shop_gridVIew_layout);
            holder.nameView = (TextView) convertView.findViewById(R.id.widget_Name);
            holder.iconView = (ImageView) convertView.findViewById(R.id.widget_Icon);
            holder.actionButton = (Button) convertView.findViewById(R.id.widget_download_btn);
            holder.previewContainer = (FrameLayout) convertView.findViewById(R.id.widget_icon_alpha);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.widget_shop_download_pause);
            holder.percentView = (WidgetShopItemPercentView) convertView.findViewById(R.id.widget_shop_download_progress);
            holder.progressContainer = (LinearLayout) convertView.findViewById(R.id.widget_shop_download_progress_linear);
            convertView.setTag(holder);
        } else {
            // Recycled rows are put back to the plain download state first, because the status
            // lookup posts nothing when there is no task and the previous item's state would
            // otherwise remain.
            holder = (ItemViewHolder) convertView.getTag();
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.actionButton.setText(R.string.widget_shop_download);
            holder.previewContainer.setVisibility(View.GONE);
        }

        WidgetItem item = (WidgetItem) items.get(position);
        // Kept under a separate key so that ListStatusUpdater can drop a result for a row that has
        // since been rebound to another item.
        convertView.setTag(R.id.common_view_holder, item);

        holder.nameView.setText(item.getName());

        // The detail URL goes to both listeners and reaches handleClick as its extra URL.
        String url = WidgetShopApi.buildDetailUrl(item.getIdentifier());

        // Items without a URI show the default preview; the others load the cached png named after
        // the identifier.
        if (item.getUri() == null) {
            holder.iconView.setImageResource(R.drawable.widget_default_preview_img);
        } else {
            holder.iconView.setImageDrawable(ShopUtils.loadDrawable(IconCacheConfig.ICON_DIR + item.getIdentifier() + ".png"));
        }

        // Status is fetched in the background; a result that comes back after the row was recycled
        // for another item is dropped.
        ThreadUtils.runInBackground(new ListStatusTask(this, item, holder));

        holder.actionButton.setOnClickListener(new ListButtonListener(this, item, url));
        holder.previewContainer.setOnClickListener(new ListItemListener(this, item, url));
        return convertView;
    }

}
