/*
 * Builds the personal settings list view from fixed rows, each pairing a title resource id with a
 * type. The row set is picked by whether MagicDockbar reports it is not locked. initView fills
 * each row's subtitle from PersonalSettings and resources, then passes the rows to the adapter
 * inherited from Settings. Clicks arrive in onItemClick by list position and open the color dialog
 * or the font-size dialog, or flip the download checkbox, so the positions there must match the
 * order of the rows here.
 */
package com.nd.hilauncherdev.settings;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.view.dialog.CustomDialog;
import com.nd.hilauncherdev.kitset.holder.MenuItemHolder;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.maindock.view.MagicDockbar;
import com.nd.hilauncherdev.settings.custom.ColorPickerDialog;
import com.nd.hilauncherdev.settings.custom.FontSizeDialog;
import com.nd.hilauncherdev.wallpaper.WallpaperChangeManager;

import java.util.List;

/**
 * 个性设置列表View
 */
public class PersonalSettingsView extends Settings {

    /**
     * Last color or font-size dialog opened; each show replaces it.
     */
    private CustomDialog dialog;

    private String[] folderStyles;

    /**
     * 设置项: {标题资源id, 类型}
     */
    private int itemsWithDockbar[][] = new int[][]{
            new int[]{R.string.settings_root_item_title_Personal, 0}, // 标题
            new int[]{R.string.settings_font_app_color_title, 2},
            new int[]{R.string.settings_font_size, 2},
            new int[]{R.string.setting_select_wallpaper_mode, 0}, // 标题
            new int[]{R.string.setting_use_2g_3g_download_wallpaper,3},
    };

    /**
     * The dockbar set without the wallpaper heading and the 2G/3G row, so only positions 1 and 2
     * are clickable.
     */
    private int itemsWithoutDockbar[][] = new int[][]{
    		new int[]{R.string.settings_root_item_title_Personal, 0}, // 标题
            new int[]{R.string.settings_font_app_color_title, 2},
            new int[]{R.string.settings_font_size, 2},
    };
    
    
    public PersonalSettingsView(Context context) {
        super(context);
        
        // Row order decides the click positions: with the dockbar set, position 4 is the 2G/3G
        // row, while without it the list ends at position 2.
        if(MagicDockbar.isNotLocked()){
            addItems(itemsWithDockbar);
        }else{
        	addItems(itemsWithoutDockbar);
        }
        
        initView();
    }

    private String formatFontSize(Context context) {
        int i = PersonalSettings.getInstance().getFontAppNameSize();
        // Same summary format as the font-size preference in IconAndFontSettingActivity: the int
        // is compared with the dimension in pixels, and a match, such as 12 against 12.0, gets the
        // default label appended.
        if (i == context.getResources().getDimension(R.dimen.shortcut_text_size)) {
            return i + "(" + context.getResources().getString(R.string.font_size_default) + ")";
        } else {
            return i + "";
        }
    }

    private void initView() {
        folderStyles = getContext().getResources().getStringArray(R.array.folder_list_summaries);

        List<PersonalSettingsItem> personalSettingItems = items;
        for (PersonalSettingsItem item : personalSettingItems) {
            // Rows whose title matches no case, such as the headings, end up with a null subtitle.
            String subtitle = null;
            switch (item.titleResId) {
                case R.string.settings_fold_menu_settings:
                    subtitle =  folderStyleSummary(getContext());
                    break;
                case R.string.settings_font_app_color_title:
                    subtitle = getStringById(R.string.settings_font_app_color_summary);
                    break;
                case R.string.settings_font_size:
                    subtitle = formatFontSize(getContext());
                    break;
                case R.string.setting_use_2g_3g_download_wallpaper:
                	subtitle = getStringById(R.string.setting_select_wallpaper_mode_hint);
                	// Only this row takes its checked state from PersonalSettings.
                	item.checked = PersonalSettings.getInstance().isUse2GOr3GDownloadWallpaper();
                	break;
            }
            item.subtitle = subtitle;
        }
        adapter.setItems(items);
    }

    /**
     * 切换复选框的选中状态
     */
    private void toggleCheckBox(CheckBox checkBox , int titleId){
        // A row without a checkbox is ignored.
        if(checkBox != null){
            if (checkBox.isChecked()) {
                checkBox.setChecked(false);
            } else {
                checkBox.setChecked(true);
            }
            // Only the 2G/3G wallpaper row forwards its new state, read after the flip, to
            // WallpaperChangeManager.
            if(titleId == R.string.setting_use_2g_3g_download_wallpaper){
            	WallpaperChangeManager.setOneClickChange2g3gDownload(checkBox.isChecked());
            }
        }
    }

    private void showFontSizeDialog(TextView summaryView){
        FontSizeDialog cr = new FontSizeDialog(mContext);
        cr.setCurrentSize(PersonalSettings.getInstance().getFontAppNameSize());
        // Passes no preference but the row's summary TextView, where the activity passes its
        // preference instead; the window is then set to 200 dp high.
        dialog = cr.createDialog(null,summaryView);

        dialog.show();
        // 获取对话框显示的区域
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // 设置高度
        params.height = ScreenMetrics.dipToPx(mContext, 200.0F);
        LinearLayout layout_outside = (LinearLayout) dialog
                .findViewById(R.id.layout_outside);
        layout_outside.setPadding(0, 0, 0, 0);
        dialog.getWindow().setAttributes(params);
    }

    private String folderStyleSummary(Context context){
        final String[] summaries = context.getResources().getStringArray(
                R.array.folder_list_summaries);
        final String defaultValueOne = String
                .valueOf(PersonalSettings.getInstance().getDefaultValueOne());
        // Parses the stored value as an index into the summaries, so a stored 2 returns
        // summaries[2] and an out-of-range value throws.
        if (defaultValueOne == null) {
            return summaries[1];
        } else {
            return summaries[Integer.parseInt(defaultValueOne)];
        }
    }

    private void showColorDialog(){
        ColorPickerDialog cdialog = new ColorPickerDialog(mContext);
        cdialog.setSelectedColor(PersonalSettings.getInstance()
                .getFontAppColor());
        dialog = cdialog.createDialog();
        dialog.show();
        // 获取对话框显示的区域
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // 设置高度
        params.height = ScreenMetrics.dipToPx(mContext, 380.0F);

        // The height is now 380 dp in pixels, against 350 dp for the same dialog in
        // IconAndFontSettingActivity; the outer padding is cleared and the attributes written
        // back.
        LinearLayout layout_outside = (LinearLayout) dialog
                .findViewById(R.id.layout_outside);
        layout_outside.setPadding(0, 0, 0, 0);
        dialog.getWindow().setAttributes(params);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The row's holder carries both its views and its PersonalSettingsItem, so the click needs
        // no lookup in items.
        MenuItemHolder viewHolder = (MenuItemHolder) view.getTag();
        final TextView summaryView = (TextView) viewHolder.getView(R.id.setting_summary);
        CheckBox checkBox = (CheckBox) viewHolder.getView(R.id.settings_item_checkbox);
        PersonalSettingsItem settingsItem = (PersonalSettingsItem) viewHolder.getData();

        // Positions 0 and 3 are headings and match no case, so clicking them does nothing.
        if(MagicDockbar.isNotLocked()){
        	switch (position){
                case 1:
                    showColorDialog();
                    break;
                case 2:
                    showFontSizeDialog(summaryView);
                    break;
                case 4:
                    toggleCheckBox(checkBox,settingsItem.titleResId);
                    break;
            }
        }else{
        	// In the shorter row set only the color and font-size rows react.
        	switch (position){
	            case 1:
	                showColorDialog();
	                break;
	            case 2:
	                showFontSizeDialog(summaryView);
	                break;
	        }
        }
    }
}
