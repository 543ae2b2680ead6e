/*
 * Backs the boot-optimization list. setData merges the allowed and forbidden startup entries into
 * one list, getView draws each entry with an on or off icon, and a tap goes to
 * ToggleBootClickListener. With root access the tap flips the entry through a task, and
 * BootOptimizeHandler reports the result through progressDialog, toasts and listener. Without root
 * the tap stores pendingPackageName and opens a dialog whose positive button uninstalls that
 * package. The listeners and handler read this adapter's package-private fields directly.
 */
package com.nd.hilauncherdev.safecenter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.safecenter.process.AppInfo;

import java.util.List;
import java.util.Map;

public class BootOptimizeAdapter extends BaseAdapter {

    private Map dataMap;
    private List allowed;
    private List forbidden;
    private LayoutInflater inflater;
    Context context;
    /**
     * Copied once from SafeCenterActivity.isRooted at construction, so later changes to that flag
     * do not reach an existing adapter.
     */
    boolean rootAccess;
    private Dialog confirmDialog;

    /**
     * Localized texts are loaded once. actioningText, changeSucText and changeFailText are format
     * patterns that receive forbidText or allowText.
     */
    final String doingText;
    final String forbidText;
    final String allowText;
    final String actioningText;
    final String changeSucText;
    final String changeFailText;

    /**
     * ToggleBootClickListener creates this before each rooted toggle, and BootOptimizeHandler
     * dismisses it on code 1 or 2.
     */
    ProgressDialog progressDialog;
    ListEventListener listener;
    /**
     * Holds the package picked for the no-root dialog. It starts empty and is read by
     * UninstallClickListener.
     */
    String pendingPackageName;
    /**
     * Built with the default Handler constructor, so its messages run on the looper of the thread
     * that constructs the adapter.
     */
    Handler handler = new BootOptimizeHandler(this);
    DialogInterface.OnClickListener positiveListener = new UninstallClickListener(this);
    DialogInterface.OnClickListener negativeListener = new CancelClickListener(this);

    public BootOptimizeAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.rootAccess = SafeCenterActivity.isRooted;
        pendingPackageName = "";
        doingText = context.getResources().getText(R.string.safe_danger_doing).toString();
        forbidText = context.getResources().getText(R.string.safe_danger_forbid).toString();
        allowText = context.getResources().getText(R.string.safe_danger_allow).toString();
        actioningText = context.getResources().getText(R.string.safe_danger_actioning).toString();
        changeSucText = context.getResources().getText(R.string.safe_danger_change_suc).toString();
        changeFailText = context.getResources().getText(R.string.safe_danger_change_fail).toString();
    }

    /**
     * Shows the dialog first and then resizes its window to 90 percent of the screen width and 200
     * dp high; a 1080 px wide screen gives a width of 972.
     */
    Dialog buildNoRootDialog(int message) {
        confirmDialog = ViewFactory.createDialogWithButtons(context, -1,
                context.getText(R.string.safe_danger_noroot_action_title),
                context.getText(message),
                context.getText(R.string.safe_uninstall_btn_text),
                context.getText(R.string.apprunning_first_force_notify_btn),
                positiveListener,
                negativeListener);
        confirmDialog.show();
        WindowManager.LayoutParams params = confirmDialog.getWindow().getAttributes();
        params.width = (int) (ScreenMetrics.getScreenWidth(context) * 0.9D);
        params.height = ScreenMetrics.dipToPx(context, 200.0F);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.horizontalMargin = 0;
        confirmDialog.getWindow().setAttributes(params);
        return confirmDialog;
    }

    /**
     * Both the allow and forbid keys must be present. The map's allow list is extended in place,
     * so afterwards it holds the merged list.
     */
    public void setData(Map dataMap) {
        this.dataMap = dataMap;
        allowed = (List) this.dataMap.get("allow");
        forbidden = (List) this.dataMap.get("forbid");
        // Forbidden entries are shown after the allowed ones in a single list
        allowed.addAll(forbidden);
    }

    @Override
    public int getCount() {
        // Counts the merged list, so 3 allowed and 2 forbidden entries give 5 rows; before setData
        // the count is 0.
        return allowed == null ? 0 : allowed.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BootItemViewHolder viewHolder = null;
        // A row is inflated only when there is no view to recycle, and its child views are cached
        // in a BootItemViewHolder tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.safe_center_boot_optimize_item, null);

            viewHolder = new BootItemViewHolder(this);

            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.boot_optimize_icon_img);
            viewHolder.labelView = (TextView) convertView.findViewById(R.id.boot_optimize_item_text);
            viewHolder.toggleView = (ImageView) convertView.findViewById(R.id.boot_optimize_forbid);
            viewHolder.itemView = convertView.findViewById(R.id.boot_optimize_item_view);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BootItemViewHolder) convertView.getTag();
        }

        AppInfo item = (AppInfo) allowed.get(position);
        viewHolder.iconView.setImageDrawable(item.getIcon());
        viewHolder.labelView.setText(item.getLabel());
        viewHolder.toggleView.setImageResource(item.isBootEnabled() ? R.drawable.safe_center_boot_on
                : R.drawable.safe_center_boot_off);
        // A fresh listener is attached on every bind because a recycled row can show a different
        // item.
        viewHolder.itemView.setOnClickListener(new ToggleBootClickListener(this, item));
        return convertView;
    }
}
