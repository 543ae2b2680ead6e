/*
 * Two-pane settings screen: a list of menu entries on the left and, on the right, the settings
 * view of the selected entry. onCreate fills the list from MenuItemConfig.menuItemIds and opens
 * the panel at the "position" extra (default 0). List clicks and tagged view clicks update
 * selectedPosition and call showPanel, which discards the old view and builds a new one through
 * createSettingsView. Pane weights follow orientation and screen size and are recomputed, along
 * with the panel, on every configuration change.
 */
package com.nd.hilauncherdev.settings;

import com.nd.android.pandahome.hd.R;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.holder.MenuItemHolder;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.menu.MenuItemConfig;
import com.nd.hilauncherdev.widget.musicwidget.MusicPlayer;

import java.util.ArrayList;

public class HomeSettingsActivity extends ActivityGroup implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private Context context;
    private LinearLayout leftPanel, rightPanel;
    private ListView menuList;
    private HomeSettingsAdapter menuAdapter;
    /**
     * Index of the shown panel. onClick treats -1 as no selection, and onItemClick compares
     * against it to skip repeat clicks.
     */
    int selectedPosition;
    /**
     * Row holder last highlighted by onItemClick; null until the first list click, then
     * un-highlighted on the next one.
     */
    MenuItemHolder selectedHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The custom title feature must be requested before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        context = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_settings_layout);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.home_settings_title);

        leftPanel = (LinearLayout) findViewById(R.id.home_settings_left);
        rightPanel = (LinearLayout) findViewById(R.id.home_settings_right);
        menuList = (ListView) findViewById(R.id.home_settings_menu_list);

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra selects panel 0.
            selectedPosition = intent.getIntExtra("position", 0);
        }
        ArrayList<Integer> menuItems = new ArrayList<Integer>();
        for (int i = 0; i < MenuItemConfig.menuItemIds.length; i++) {
            menuItems.add(MenuItemConfig.menuItemIds[i]);
        }
        menuAdapter = new HomeSettingsAdapter(this, this, menuItems);
        menuList.setAdapter(menuAdapter);
        menuList.setOnItemClickListener(this);
        // Weights are set before the first panel is shown.
        updateLayoutWeights(getResources().getConfiguration().orientation);
        showPanel(selectedPosition);
    }

    @Override
    public void onClick(View v) {
        // The clicked view's Integer tag is its panel index. With a selection, the old left-pane
        // child is reset to white; with none (-1), child 0 is highlighted only when tag 0 was
        // clicked. Example: selectedPosition 2 and tag 4 whitens child 2 and shows panel 4.
        if (selectedPosition != -1) {
            leftPanel.getChildAt(selectedPosition).setBackgroundColor(Color.WHITE);
        } else if (selectedPosition == -1 && (Integer) v.getTag() == 0) {
            leftPanel.getChildAt(0).setBackgroundColor(Color.parseColor("#71a5de"));
        } else if (selectedPosition == -1 && (Integer) v.getTag() != 0) {
            leftPanel.getChildAt(0).setBackgroundColor(Color.WHITE);
        }
        selectedPosition = (Integer) v.getTag();
        showPanel(selectedPosition);
    }

    /**
     * Replaces the right pane's content with a fresh view; a null from createSettingsView leaves
     * the pane empty.
     */
    private void showPanel(int position) {
        rightPanel.removeAllViews();
        rightPanel.setBackgroundDrawable(getResources().getDrawable(R.drawable.right_bg));
        View view = createSettingsView(position);
        if (view != null) {
            rightPanel.addView(view);
        }
    }

    /**
     * Positions 0 to 5 each build a new settings view from the stored context. Position 6 exits:
     * it releases the music player, reports an event, starts Launcher with the extra "exit",
     * finishes this activity and returns null. Any other position also returns null.
     */
    private View createSettingsView(int position) {
        Settings settings = null;
        switch (position) {
        case 0:
            settings = new PersonalSettingsView(context);
            break;
        case 1:
            settings = new ScreenSettingsView(context);
            break;
        case 2:
            settings = new DrawerSettingView(context);
            break;
        case 3:
            settings = new CommunicateSettingsView(context);
            break;
        case 4:
            settings = new BackupResetSettingsView(context);
            break;
        case 5:
            settings = new AboutSettingsView(context);
            break;
        case 6:
            MusicPlayer.getInstance().release();
            StatisticsReporter.onEvent(context, 1000004);
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), Launcher.class);
            intent.putExtra("exit", "exit");
            startActivity(intent);
            finish();
            break;
        default:
            break;
        }
        return settings;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayoutWeights(newConfig.orientation);
        // Rebuilding gives the panel a view created under the new configuration.
        showPanel(selectedPosition);
    }

    /**
     * Landscape sets the left-to-right weights to 5:2. Portrait uses 5:3 when ScreenMetrics
     * reports a size of at most 6, and 4:2 otherwise.
     */
    private void updateLayoutWeights(int orientation) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((LinearLayout.LayoutParams) leftPanel.getLayoutParams()).weight = 5;
            ((LinearLayout.LayoutParams) rightPanel.getLayoutParams()).weight = 2;
        } else {
            if (ScreenMetrics.getScreenSize(context) <= 6) {
                ((LinearLayout.LayoutParams) leftPanel.getLayoutParams()).weight = 5;
                ((LinearLayout.LayoutParams) rightPanel.getLayoutParams()).weight = 3;
            } else {
                ((LinearLayout.LayoutParams) leftPanel.getLayoutParams()).weight = 4;
                ((LinearLayout.LayoutParams) rightPanel.getLayoutParams()).weight = 2;
            }
        }
        // The layout params are changed in place, so requestLayout is needed for the new weights
        // to take effect.
        leftPanel.requestLayout();
        menuList.requestLayout();
        rightPanel.requestLayout();
    }

    /**
     * Maps each of the seven menu title string ids to its icon drawable; other ids match no case.
     */
    final Drawable getIconDrawable(int menuItemId) {
        int iconResId = -1;
        switch (menuItemId) {
        case R.string.settings_category_personal_text:
            iconResId = R.drawable.hilauncher_theme_settings_icon_general;
            break;
        case R.string.settings_category_desktop_text:
            iconResId = R.drawable.hilauncher_theme_settings_icon_screen;
            break;
        case R.string.settings_category_drawer_text:
            iconResId = R.drawable.hilauncher_theme_settings_icon_drawer;
            break;
        case R.string.settings_category_communicate_text:
            iconResId = R.drawable.hilauncher_theme_settings_icon_contact;
            break;
        case R.string.settings_category_backup_text:
            iconResId = R.drawable.hilauncher_theme_settings_icon_backup;
            break;
        case R.string.settings_category_others_text:
            iconResId = R.drawable.hilauncher_theme_settings_icon_about;
            break;
        case R.string.exit_launcher:
            iconResId = R.drawable.exit_icon;
            break;
        default:
            break;
        }
        return getResources().getDrawable(iconResId);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows without a MenuItemHolder tag, and clicks on the position already shown, are
        // ignored.
        MenuItemHolder holder = (MenuItemHolder) view.getTag();
        if (holder == null) {
            return;
        }
        if (selectedPosition == position) {
            return;
        }
        // Un-highlights the previously clicked row before highlighting the new one.
        if (selectedHolder != null) {
            selectedHolder.getView(R.id.home_settings_menu_layout).setBackgroundColor(Color.WHITE);
            TextView textView = (TextView) selectedHolder.getView(R.id.home_settings_menu_item_text);
            textView.setEnabled(false);
            textView.setTextColor(Color.BLACK);
        }
        holder.getView(R.id.home_settings_menu_layout).setBackgroundColor(Color.parseColor("#71a5de"));
        TextView textView = (TextView) holder.getView(R.id.home_settings_menu_item_text);
        textView.setEnabled(true);
        textView.setTextColor(Color.WHITE);
        // The holder is remembered so the next click can reset it.
        selectedPosition = position;
        selectedHolder = holder;
        showPanel(selectedPosition);
    }

}
