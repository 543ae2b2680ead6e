/*
 * Backs a list of download rows. Each getView call first refreshes a BaseDownloadInfo from the
 * DownloadServiceClient, then inflates or reuses a row and picks an icon through a fallback chain.
 * The info then binds its own progress, state and button text into the ViewHolder. The row's
 * button gets a DownloadClickListener that hands clicks back to the info with this adapter's
 * context and manager. Items sit in an untyped list that callers fill through setItems, and
 * getView casts each one to BaseDownloadInfo.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.datamodel.DefaultBitmapCache;
import com.nd.hilauncherdev.kitset.util.AppLauncherUtils;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadFileType;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceClient;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.action.DownloadAction;

import java.util.ArrayList;

public class DownloadAdapter extends BaseAdapter {
    /**
     * May be null; updateDownloadState then leaves every item unchanged.
     */
    DownloadServiceClient manager;
    Context context;
    private LayoutInflater inflater;

    /**
     * Must hold BaseDownloadInfo objects only, since getView casts each entry. Nothing here calls
     * notifyDataSetChanged, so callers refresh the list after clear, removeItem or setItems.
     */
    private ArrayList items = new ArrayList();

    @SuppressWarnings("unchecked")
    public DownloadAdapter(Context context, DownloadServiceClient manager) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.manager = manager;
    }

    /**
     * Returns null for a null path, an unknown drawable name or a file that cannot be decoded, so
     * getView can fall through to the next icon source. A "drawable:" path names a resource:
     * "drawable:icon_apk" keeps the text after the last colon, "icon_apk", and looks it up among
     * this app's drawables. Any other path is decoded as a file.
     */
    private Bitmap loadBitmap(String path) {
        Bitmap bitmap = null;
        if (path != null) {
            if (path.startsWith("drawable:")) {
                Resources ra = context.getResources();
                int resId = ra.getIdentifier(path.substring(path.lastIndexOf(":") + 1), "drawable", context.getPackageName());
                if (resId != 0) {
                    bitmap = BitmapFactory.decodeResource(ra, resId);
                }
            } else {
                bitmap = BitmapFactory.decodeFile(path);
            }
        }
        return bitmap;
    }

    /**
     * Copies progress and state from the service's task for this identification. Service codes 0,
     * 1, 3, 4 and 5 map onto the info's own downloading, paused, finished, waiting and installed
     * states, and other codes keep the current state. Then, for an APK whose state is one of 2, 3,
     * 5, 6 or 10000, a pending task under its package name marks it installing. Otherwise, an
     * installed package matching its version code marks it installed.
     */
    private void updateDownloadState(Context context, BaseDownloadInfo info) {
        if (manager != null) {
            BaseDownloadInfo task = manager.getTaskInfo(info.identification);
            if (task != null) {
                int state = task.getState();
                info.progress = task.progress;
                switch (state) {
                    case 0: {
                        info.setState(info.getDownloadingState());
                        break;
                    }
                    case 1: {
                        info.setState(info.getPausedState());
                        break;
                    }

                    case 3: {
                        info.setState(info.getFinishedState());
                        break;
                    }

                    case 4: {
                        info.setState(info.getWaitingState());
                        break;
                    }
                    case 5: {
                        info.setState(info.getInstalledState());
                        break;
                    }
                    default: {

                    }
                }
            }

            switch (info.getState()) {
                case 2:
                case 3:
                case 5:
                case 6:
                case 10000: {
                    if (info.fileType == DownloadFileType.FILE_APK) {

                        String pack = info.getPackageName(context);
                        int versionCode = info.getVersionCode(context);
                        // The task check runs first, so an APK that is both queued and installed
                        // shows as installing.
                        if (manager.hasTask(pack)) {
                            info.setState(info.getInstallingState());
                        } else if (AppLauncherUtils.isPackageVersionMatch(context, pack, versionCode)) {
                            info.setState(info.getInstalledState());
                        }
                    }
                }
                default: {
                }
            }
        }

    }

    public void clear() {
        items.clear();
    }

    public void removeItem(BaseDownloadInfo info) {
        items.remove(info);
    }

    @SuppressWarnings("unchecked")
    public void setItems(ArrayList lists) {
        // Copies the references out of the given list, so later changes to that list do not reach
        // the adapter.
        items.clear();
        items.addAll(lists);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end return null rather than throwing.
        if (position > (items.size() - 1)) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        BaseDownloadInfo info = (BaseDownloadInfo) items.get(position);
        // Runs before binding so the row shows the service's latest progress and state.
        updateDownloadState(context, info);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.download_manage_item, parent, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.app_item_image);
            holder.name = (TextView) convertView.findViewById(R.id.app_item_name);
            holder.progressDesc = (TextView) convertView.findViewById(R.id.app_item_progress_desc);
            holder.state = (TextView) convertView.findViewById(R.id.app_item_state);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.download_progress);
            holder.actionButton = (TextView) convertView.findViewById(R.id.app_item_fun_btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Puts the current info on the row under its own key, beside the ViewHolder tag. This runs
        // on every bind, including when the row is recycled.
        convertView.setTag(R.id.common_view_holder, info);

        Bitmap bitmap = null;

        if (info.iconPath != null) {
            bitmap = loadBitmap(info.iconPath);
        }

        // Icon sources in order: the item's own iconPath, the icon key of its file type's action,
        // the shared default bitmap, then a packaged drawable.
        if (bitmap == null) {
            DownloadAction icon = info.fileType.getAction();
            if (icon != null) {
                bitmap = loadBitmap(icon.getIconKey());
            }
        }

        if (bitmap == null) {
            bitmap = DefaultBitmapCache.getInstance().getDefaultBitmap(context.getResources());
        }
        if (bitmap == null) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.app_market_qrcode_scan_download_icon);
            bitmap = bitmapDrawable.getBitmap();
        }
        holder.icon.setImageBitmap(bitmap);
        holder.name.setText(info.title);

        info.bindViewHolder(holder);

        // A new listener is set on every bind, so a recycled row's button acts on the info it
        // currently shows.
        holder.actionButton.setOnClickListener(new DownloadClickListener(this, info, holder));

        return convertView;
    }
}
