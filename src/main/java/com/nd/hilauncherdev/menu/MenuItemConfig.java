/*
 * Holds static lookup tables for the menu: three arrays of string keys and one array of string
 * resource ids. The first-group array holds four keys, the second-group array five and the
 * all-keys array six. The id array holds seven entries, ending with the exit_launcher string. The
 * arrays are public, so callers read them directly and no accessor sits in between.
 */
package com.nd.hilauncherdev.menu;

import com.nd.android.pandahome.hd.R;

public class MenuItemConfig {

    // 一级菜单项的第一组菜单
    public static final String[] menuFirstGroupKeys = { "menu_fir_fir",
            "menu_fir_five",
            "menu_fir_six",
            "menu_fir_seven",};

    // 一级菜单项的第二组菜单
    public static final String[] menuSecondGroupKeys = { "menu_sec_fir",
            "menu_sec_sec",
            "menu_sec_thi",
            "menu_sec_for",
            "menu_sec_six",
    };
    
    //一级菜单项
    public static final String[] menuFirstGroupAllKeys = { 
    	"menu_fir_fir",
        "menu_fir_sec",
        "menu_fir_thi",
        "menu_fir_for",
        "menu_fir_five",
        "menu_fir_six",
        };           

    
    // 菜单项id
    public static final int[] menuItemIds = { R.string.settings_category_personal_text,
        R.string.settings_category_desktop_text,
            R.string.settings_category_drawer_text,
            R.string.settings_category_communicate_text,
            R.string.settings_category_backup_text,
            R.string.settings_category_others_text,
            R.string.exit_launcher };

   
}
