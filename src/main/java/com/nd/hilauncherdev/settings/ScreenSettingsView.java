/*
 * A list-based home-screen settings view built on Settings. The constructor picks a row table: two
 * rows, or six including the dockbar rows when MagicDockbar.isNotLocked() is true. It adds those
 * rows, then fills each row's checked state and subtitle from PersonalSettings. Tapping a row
 * flips its checkbox and writes the new state back to PersonalSettings, keyed by the row's title
 * resource.
 */
package com.nd.hilauncherdev.settings;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.holder.MenuItemHolder;
import com.nd.hilauncherdev.maindock.view.MagicDockbar;

public class ScreenSettingsView extends Settings {
    public ScreenSettingsView(Context context) {
        super(context);
        // Rows must be added before initView, which walks the items list. The super constructor
        // has already created that list and its adapter.
        if (MagicDockbar.isNotLocked())
            addItems(dockbarItems);
        else
            addItems(defaultItems);
        initView();
    }

    /**
     * Each row is {title string resource, type}, and the second value becomes
     * PersonalSettingsItem.type.
     */
    public static final int[][] defaultItems = {{R.string.settings_main_screen_desc, 0},
            {R.string.settings_screen_rolling_cycle, 3},};

    /**
     * The row order fixes the positions handled in onItemClick: 1 is rolling cycle, 3 is dockbar
     * visible, 4 is text show and 5 is follow theme. Rows 0 and 2 have no case.
     */
    public static final int[][] dockbarItems = {{R.string.settings_main_screen_desc, 0},
            {R.string.settings_screen_rolling_cycle, 3},

            {R.string.settings_dockbar, 0},
            {R.string.settings_dockbar_visible, 3},
            {R.string.settings_dockbar_text_show, 3},
            {R.string.settings_dockbar_text_show_follow_theme, 3}};

    SeekBar seekBar;
    TextView hintText;
    TextView valueText;
    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new ScreenSettingsViewSeekBarListener(this);

    private void initView() {
        PersonalSettingsItem item;
        // Rows are matched by title resource, not by position, so one loop serves either table.
        // Unmatched rows get a null subtitle and keep their default checked state.
        for (int i = 0; i < items.size(); i++) {
            item = (PersonalSettingsItem) items.get(i);
            String subtitle = null;
            switch (item.titleResId) {
                case R.string.settings_screen_rolling_cycle :
                    item.checked = PersonalSettings.getInstance().isScreenRollingCycle();
                    subtitle = this.getStringById(R.string.settings_screen_rolling_cycle_subtitle);
                    break;
                case R.string.settings_dockbar_visible :
                    item.checked = PersonalSettings.getInstance().isDockbarVisible();
                    subtitle = this.getStringById(R.string.settings_dockbar_visible_subtitle);
                    break;
                case R.string.settings_dockbar_text_show :
                    item.checked = PersonalSettings.getInstance().isDockbarTextShown();
                    subtitle = this.getStringById(R.string.settings_dockbar_text_show_subtitle);
                    break;
                case R.string.settings_dockbar_text_show_follow_theme :
                    item.checked = PersonalSettings.getInstance().isDockbarTextFollowTheme();
                    subtitle = this.getStringById(R.string.settings_dockbar_text_show_follow_theme_subtitle);
                    break;
                default :
                    break;
            }
            item.subtitle = subtitle;
        }
        // The filled list is handed to the adapter only after every row has been updated.
        adapter.setItems(items);
    }

    /**
     * Flips the box first, then saves its new state under the setting chosen by titleStrId. A null
     * box changes nothing, and an unmatched title only flips the box.
     */
    private void toggleCheckBox(CheckBox checkBox, int titleStrId) {
        if (checkBox != null) {
            if (checkBox.isChecked())
                checkBox.setChecked(false);
            else
                checkBox.setChecked(true);
            if (titleStrId == R.string.settings_screen_rolling_cycle) {
                PersonalSettings.getInstance().setScreenRollingCycle(checkBox.isChecked());
            } else if (titleStrId == R.string.settings_dockbar_visible) {
                PersonalSettings.getInstance().setDockbarVisible(checkBox.isChecked());
            } else if (titleStrId == R.string.settings_dockbar_text_show) {
                PersonalSettings.getInstance().setDockbarTextShow(checkBox.isChecked());
            } else if (titleStrId == R.string.settings_dockbar_text_show_follow_theme) {
                PersonalSettings.getInstance().setDockbarTextFollowTheme(checkBox.isChecked());
            }

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each row view carries a MenuItemHolder tag that holds its checkbox and its
        // PersonalSettingsItem.
        MenuItemHolder holder = (MenuItemHolder) view.getTag();
        CheckBox checkBox = (CheckBox) holder.getView(R.id.settings_item_checkbox);
        PersonalSettingsItem item = (PersonalSettingsItem) holder.getData();

        // Only positions 1, 3, 4 and 5 toggle a setting. With the two-row table only positions 0
        // and 1 exist, so the dockbar cases cannot be reached. The setting saved follows the row's
        // title, not its position.
        switch (position) {
            case 1 :
                toggleCheckBox(checkBox, item.titleResId);
                break;

            case 3 :
                toggleCheckBox(checkBox, item.titleResId);
                break;
            case 4 :
                toggleCheckBox(checkBox, item.titleResId);
                break;
            case 5 :
                toggleCheckBox(checkBox, item.titleResId);
                break;
        }
    }

}
