/*
 * Backs a grid of widget items with download state, where each row shows a title and icon and its
 * controls either remove the widget or start an apk download. getView binds a ViewHolder, tags the
 * row with its item and starts a StatusRefreshTask, whose StatusViewUpdater later adjusts the row
 * on the handler's thread. The click listeners call back into handleItemClick and downloadApp.
 * DeleteConfirmListener edits the static item list directly, so the adapter's context, download
 * manager and list are shared by all these helpers.
 */
package com.nd.hilauncherdev.widget.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import com.nd.hilauncherdev.drawer.item.DrawerItemBase;
import com.nd.hilauncherdev.drawer.item.IconCacheConfig;
import com.nd.hilauncherdev.drawer.item.PluginWidgetLoader;
import com.nd.hilauncherdev.drawer.item.WidgetItem;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.kitset.e.PluginResources;
import com.nd.hilauncherdev.kitset.util.AppLauncherUtils;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceClient;
import com.nd.hilauncherdev.widget.shop.view.WidgetShopItemPercentView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import com.nd.android.pandahome.hd.R;

public class AppShopAdapter extends BaseAdapter {
    /**
     * Static, so all instances share one list: each constructor call replaces it, and
     * DeleteConfirmListener removes entries from it without going through an instance.
     */
    static List items;

    Context context;
    DownloadServiceClient downloadManager;
    /**
     * Created on the thread that builds the adapter, so updates posted by the status tasks run on
     * that thread's looper.
     */
    Handler handler = new Handler();
    private LayoutInflater inflater;

    public AppShopAdapter(Context context, ArrayList list) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items = list;
        downloadManager = new DownloadServiceClient(context);
    }

    /**
     * Picks the first image available: the item's own icon, then its preview resource when the id
     * is not -1, then, for source type 1002 with a package name, the drawable named by the config
     * action inside that package, and last the item's preview icon. A failure while reading the
     * plugin resources is printed and falls through to the preview icon.
     */
    private Drawable loadIcon(WidgetItem item) {
        Drawable drawable = item.getIcon();
        if (drawable == null && drawable == null) {
            if (item.getPreviewResId() != -1) {
                return context.getResources().getDrawable(item.getPreviewResId());
            }
            if (item.getSourceType() == 1002 && !StringUtils.isEmpty(item.getPackageName())) {
                try {
                    PluginResources pres = new PluginResources(context, item.getPackageName());
                    return new BitmapDrawable(context.getResources(), BitmapUtils.loadRawBitmap(
                            pres.getPluginContext(), pres.getResourceId(item.getConfigAction(), "drawable")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return drawable == null ? item.getPreviewIcon() : drawable;
    }

    /**
     * Does nothing for an empty list or an item without a package name. An installed package goes
     * to the system uninstall screen, except one fixed package, which only gets a toast. A package
     * that is not installed but whose apk in the apk directory reads as a plugin gets a delete
     * confirmation; anything else gets a not-found toast.
     */
    final void handleItemClick(WidgetItem item, String name) {
        if (items.size() > 0 && item.getPackageName() != null && item.getPackageName().length() != 0) {
            if (AppLauncherUtils.isPackageInstalled(context, item.getPackageName())) {
                if (item.getPackageName().equals("com.nd.android.pandahome")) {
                    Toast.makeText(context, context.getResources().getString(R.string.widget_shop_cannot_uninstall), Toast.LENGTH_SHORT).show();
                } else {
                    uninstallPackage(item.getPackageName());
                    // The refresh happens right after the uninstall screen is started, not after
                    // the uninstall ends, so the redrawn rows may still see the package as
                    // installed.
                    notifyDataSetChanged();
                }
            } else if(PluginWidgetLoader.getPluginInfo(ThemeStorage.APK_DIR + item.getPackageName() + ".apk") != null) {
                ViewFactory.createDialogWithButtons(context, -1, context.getResources().getString(R.string.widget_shop_delete_title), context.getResources().getString(R.string.widget_shop_delete_message) + name + "?", context.getResources().getString(R.string.dialog_button_ok), context.getResources().getString(R.string.dialog_button_cancel), new DeleteConfirmListener(this, item), null).show();
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.widget_shop_not_found), Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Checks the network first, then deletes any earlier apk for the package before the new
     * download is queued by ApkDownloadTask on a background thread.
     */
    final void downloadApp(WidgetItem item, String extraUrl) {
        if (!TelephoneUtil.isNetworkAvailable(context)) {
            Toast.makeText(context, R.string.searchbox_network_not_available, Toast.LENGTH_SHORT).show();
            return;
        }
        deleteApkFile(item.getPackageName());

        String name = item.getSummary();
        String identifier = item.getPackageName();
        String iconName = IconCacheConfig.ICON_DIR + item.getPackageName() + ".png";
        // The arguments line up with ApkDownloadTask's constructor as label=extraUrl,
        // fileName=package name, packageName=package name, iconPath=cached icon path.
        ThreadUtils.runInBackground(new ApkDownloadTask(this, item, extraUrl, identifier, identifier, iconName));
    }

    /**
     * Removes the apk from the shared apk directory and, when the plugin check on that path
     * returns info, also removes a same-named copy in the app's private data directory.
     */
    final void deleteApkFile(String packageName) {
        String path = ThemeStorage.APK_DIR + packageName + ".apk";
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        if (PluginWidgetLoader.getPluginInfo(path) != null) {
            File pandahome = new File("/data/data/" + context.getPackageName() + "/" + packageName + ".apk");
            if (pandahome.exists()) {
                pandahome.delete();
            }
        }
    }

    public DrawerItemBase getEntry(int position) {
        return (DrawerItemBase) items.get(position);
    }

    protected void uninstallPackage(String packageName) {
        Uri uri = Uri.parse("package:" + packageName);
        Intent intent = new Intent("android.intent.action.DELETE", uri);
        context.startActivity(intent);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates the layout once and caches its views in a ViewHolder kept as the
        // view's tag; recycled rows reuse that holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.installed_widget_gridview_item, null);
            holder = new ViewHolder(this);
            holder.root = (RelativeLayout) convertView.findViewById(R.id.installed_widget_layout);
            holder.title = (TextView) convertView.findViewById(R.id.Installed_widget_Name);
            holder.icon = (ImageView) convertView.findViewById(R.id.Installed_widget_Icon);
            holder.actionIcon = (ImageView) convertView.findViewById(R.id.Installed_widget_delete_Icon);
            holder.actionButton = (Button) convertView.findViewById(R.id.widget_update_percent);
            holder.buttonFrame = (FrameLayout) convertView.findViewById(R.id.Installed_widget_icon_alpha);
            holder.progressLayout = (LinearLayout) convertView.findViewById(R.id.Installed_widget_update_progress_linear);
            holder.doneIcon = (ImageView) convertView.findViewById(R.id.Installed_widget_udpate_pause);
            holder.progressView = (WidgetShopItemPercentView) convertView.findViewById(R.id.Installed_widget_update_progress);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        WidgetItem item = (WidgetItem) items.get(position);
        // The item is kept under a second tag key so that StatusViewUpdater can tell whether the
        // row still shows this item when its result arrives.
        convertView.setTag(R.id.common_view_holder, item);

        // The title is the stats tag when it is non-empty, otherwise the summary; the same text is
        // shown later in the delete dialog.
        String packageName = StringUtils.isAllEmpty(new String[]{item.getStatsTag()}) ? item.getSummary() : item.getStatsTag();
        holder.title.setText(packageName);

        if (!item.isLocked()) {
            holder.actionButton.setVisibility(View.GONE);
        }

        // Download status is looked up off the UI thread; a result that comes back after the row
        // was recycled for another item is dropped.
        ThreadUtils.runInBackground(new StatusRefreshTask(this, item, holder));

        Drawable drawable = loadIcon(item);
        if (drawable != null) {
            holder.icon.setImageDrawable(drawable);
        }
        holder.setPosition(position);
        // Listeners are replaced on every bind so that a recycled row acts on its current item;
        // the action button and the button frame both start a download.
        holder.actionIcon.setOnClickListener(new InstallClickListener(this, item, packageName));
        holder.actionButton.setOnClickListener(new DownloadClickListener(this, item));
        holder.buttonFrame.setOnClickListener(new DetailClickListener(this, item));

        return convertView;
    }
}
