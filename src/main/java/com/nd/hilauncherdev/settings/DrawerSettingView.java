/*
 * Builds a drawer settings list whose rows show a title, a summary and a check state read from
 * PersonalSettings, and writes the opposite state back when a row is tapped. The constructor
 * registers rows from settingItems, then initView fills in each row's subtitle and checked flag
 * and hands the list to the adapter. A tap goes from onItemClick to handleItemToggle, which flips
 * the checkbox, stores the new value under the setting matching the row's title, and copies it
 * into the same entry of items.
 */
package com.nd.hilauncherdev.settings;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.kitset.holder.MenuItemHolder;

import java.util.List;

public class DrawerSettingView extends Settings {

    /**
     * Each row holds a title string resource first; that title is the value initView and
     * handleItemToggle switch on to find the matching setting.
     */
    public final static int[][] settingItems = new int[][]{
            {
                    R.string.setting_taskbar_menu_size,
                    3
            }
    };

    private String[] labels;

    public DrawerSettingView(Context context) {
        super(context);
        // addItems must run before initView, because initView walks items to set their summaries
        // and check states.
        addItems(settingItems);
        initView();
    }

    private void initView() {
        Context cxt = ThemeStorage.getContext();
        labels = cxt.getResources().getStringArray(R.array.preference_sildergoalauncher_app_numbers_map_entries);

        for (PersonalSettingsItem item : (List<PersonalSettingsItem>) items) {
            String summary = null;
            switch (item.titleResId) {
                case R.string.setting_taskbar_menu_size:
                    summary = getStringById(R.string.setting_taskbar_menu_summary);
                    item.checked = PersonalSettings.getInstance().isTaskbarMenuSizeEnabled();
                    break;

                case R.string.setting_goalauncher_bgtransparent:
                    summary = getStringById(R.string.setting_goalauncher_bgtransparent_summary);
                    item.checked = PersonalSettings.getInstance().isDrawerBgTransparent();
                    break;
            }
            // Rows whose title matches no case get a null subtitle.
            item.subtitle = summary;
        }
        adapter.setItems(items);
    }

    /**
     * Does nothing when aCheckBox is null. The checkbox is flipped first, so each setter and the
     * items entry receive the new state, not the old one.
     */
    private void handleItemToggle(CheckBox aCheckBox, int aTitleId, int aItemIndex) {
        if (aCheckBox != null) {
            if ((aCheckBox.isChecked())) {
                aCheckBox.setChecked(false);
            } else {
                aCheckBox.setChecked(true);
            }
            if (aTitleId == R.string.setting_taskbar_menu_size) {
                PersonalSettings.getInstance().setTaskbarMenuSizeEnabled(aCheckBox.isChecked());
            } else if (aTitleId == R.string.setting_goalauncher_bgtransparent) {
                PersonalSettings.getInstance().setDrawerBgTransparent(aCheckBox.isChecked());
            } else if (aTitleId == R.string.setting_goalauncher_auto_fill) {
                PersonalSettings.getInstance().setDrawerAutoFill(aCheckBox.isChecked());
            }
            ((PersonalSettingsItem) items.get(aItemIndex)).checked = aCheckBox.isChecked();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int aPosition, long aId) {
        MenuItemHolder itemHolder = (MenuItemHolder) view.getTag();
        CheckBox checkBox = (CheckBox) itemHolder.getView(R.id.settings_item_checkbox);
        PersonalSettingsItem item = (PersonalSettingsItem) itemHolder.getData();
        // aPosition is used directly as the index into items, so adapter positions must follow the
        // order of items.
        handleItemToggle(checkBox, item.titleResId, aPosition);
    }

}
