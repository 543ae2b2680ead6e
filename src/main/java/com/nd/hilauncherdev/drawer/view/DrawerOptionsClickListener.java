/*
 * Handles clicks on the drawer's options popup and tells the four entries apart by comparing the
 * clicked view with drawerView's popup item fields; any other view does nothing. The first entry
 * builds a sort dialog whose list and close button hand off to SortItemClickListener and
 * SortDialogDismissListener. Those listeners reach the dialog and adapter through
 * drawerView.menuDialog and drawerView.prefsDialog. The second and third entries start
 * AppChooseDialogActivity for a result with request codes 2002 and 2001, and the fourth opens
 * HomeSettingsActivity. Only the first entry checks menuWindow for null before dismissing it.
 */
package com.nd.hilauncherdev.drawer.view;

import com.nd.android.pandahome.hd.R;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nd.hilauncherdev.drawer.appdb.AppTableHelper;
import com.nd.hilauncherdev.framework.choosedialog.AppChooseDialogActivity;
import com.nd.hilauncherdev.framework.view.dialog.CommonDialogBuilder;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.launcher.FolderInfo;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;
import com.nd.hilauncherdev.settings.HomeSettingsActivity;
import com.nd.hilauncherdev.settings.choice.OptionAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class DrawerOptionsClickListener implements View.OnClickListener {

    final DrawerMainView drawerView;

    DrawerOptionsClickListener(DrawerMainView drawerView) {
        this.drawerView = drawerView;
    }

    public void onClick(View view) {
        Intent intent;
        // Sort option: the popup is dismissed only if it exists, and the new dialog replaces
        // whatever drawerView.menuDialog held before.
        if(view == this.drawerView.popupItemFirst) {
            if(this.drawerView.menuWindow != null) {
                this.drawerView.menuWindow.dismiss();
            }

            CommonDialogBuilder builder = new CommonDialogBuilder(this.drawerView.getContext());
            builder.setTitle(this.drawerView.getContext().getText(R.string.drawer_sort_title));
            RelativeLayout layout = (RelativeLayout)((LayoutInflater)this.drawerView.getContext().getSystemService("layout_inflater")).inflate(R.layout.setting_screen_effects_layout, null);
            android.widget.ListView listView = (android.widget.ListView)layout.findViewById(R.id.setting_screen_effects_layout_listview);
            Button closeButton = (Button)layout.findViewById(R.id.setting_screen_effects_layout_button);
            // The close button and the item listener both receive this listener, so they can reach
            // the same drawerView.menuDialog that is assigned below.
            closeButton.setOnClickListener(new SortDialogDismissListener(this));
            String[] sortNames = this.drawerView.getContext().getResources().getStringArray(R.array.drawer_app_sort_rule);
            // The adapter is stored on drawerView.prefsDialog and built with the preference name
            // "drawer_app_last_sort_type", the same key SortItemClickListener writes the chosen
            // position to; no values array is passed.
            this.drawerView.prefsDialog = new OptionAdapter(this.drawerView.getContext(), sortNames, (String[])null, R.layout.setting_screen_effects_item, "drawer_app_last_sort_type");
            listView.setAdapter(this.drawerView.prefsDialog);
            builder.setCustomView(layout);
            listView.setOnItemClickListener(new SortItemClickListener(this));
            this.drawerView.menuDialog = builder.create();
            // The dialog height is fixed at 315 dp converted to pixels. The attributes are read
            // before show() and written back after it, once the custom view's padding has been
            // cleared.
            WindowManager.LayoutParams attributes = this.drawerView.menuDialog.getWindow().getAttributes();
            attributes.height = ScreenMetrics.dipToPx(this.drawerView.getContext(), 315.0F);
            this.drawerView.menuDialog.show();
            ((LinearLayout)this.drawerView.menuDialog.findViewById(R.id.common_dialog_custom_view_layout)).setPadding(0, 0, 0, 0);
            this.drawerView.menuDialog.getWindow().setAttributes(attributes);
            // Submits an analytics event after the dialog is shown.
            StatisticsReporter.submitEvent(this.drawerView.getContext(), 1030102);
        } else if(view == this.drawerView.popupItemSecond) {
            // Second option: menuWindow is dismissed without a null check, so this branch needs
            // the popup to have been created.
            this.drawerView.menuWindow.dismiss();
            Intent filterIntent = new Intent();
            filterIntent.setClass(this.drawerView.getContext(), AppChooseDialogActivity.class);
            filterIntent.putExtra("title", this.drawerView.getContext().getString(R.string.drawer_hide_apps_title));
            filterIntent.putExtra("renameflag", true);
            // The list filled by loadFolderChildren with a null folder is sent as the "filter"
            // extra. The launcher receives the outcome under request code 2002.
            ArrayList filter = new ArrayList();
            AppTableHelper.loadFolderChildren(this.drawerView.getContext(), (FolderInfo)null, filter);
            filterIntent.putExtra("filter", filter);
            ActivityUtils.startForResult(this.drawerView.launcher, filterIntent, 2002);
        } else if(view == this.drawerView.popupItemThird) {
            this.drawerView.menuWindow.dismiss();
            // Keys of the apps from loadHiddenApps go into the "selected" extra, one per app; a
            // null or empty result sends an empty list. For example, two hidden apps give a
            // two-key list.
            List hiddenApps = AppTableHelper.loadHiddenApps(this.drawerView.getContext());
            ArrayList selected = new ArrayList();
            if(hiddenApps != null && hiddenApps.size() != 0) {
                Iterator iterator = hiddenApps.iterator();

                while(iterator.hasNext()) {
                    ShortcutInfo2 item = (ShortcutInfo2)iterator.next();
                    selected.add(item.getItemKey());
                }
            }

            intent = new Intent();
            intent.setClass(this.drawerView.getContext(), AppChooseDialogActivity.class);
            intent.putExtra("title", this.drawerView.getContext().getString(R.string.drawer_new_folder_title));
            intent.putExtra("selected", selected);
            // Request code 2001 differs from the second option's 2002, so the launcher's result
            // handling can tell the two choosers apart.
            ActivityUtils.startForResult(this.drawerView.launcher, intent, 2001);
            StatisticsReporter.submitEvent(this.drawerView.getContext(), 1030101);
        } else if(view == this.drawerView.popupItemFourth) {
            this.drawerView.menuWindow.dismiss();
            intent = new Intent();
            intent.setClass(this.drawerView.getContext(), HomeSettingsActivity.class);
            // Opens HomeSettingsActivity with a "position" extra of 2, started from the view's
            // context rather than for a result.
            intent.putExtra("position", 2);
            this.drawerView.getContext().startActivity(intent);
        }

    }
}
