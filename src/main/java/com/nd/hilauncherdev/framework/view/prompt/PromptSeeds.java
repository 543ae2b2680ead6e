/*
 * Holds fixed rows for the prompt table, one table per menu or settings screen. Each row is key,
 * pnum, pinorup, isprompt, versionCode and p_time, the order PromptDao's insert methods read. Some
 * keys appear in several tables, such as menu_fir_seven. Inserting a key that is already stored
 * fails on the primary key, and that ends the insert loop at that row.
 */
package com.nd.hilauncherdev.framework.view.prompt;

/**
 *
 * 提示 PrefenceID
 */
public class PromptSeeds {
    
    /**
     * PreferenceID / operator num / o down or up single  / o show isshow / o prompt VersionCode / ptime for single use 
     */
    
    /**
     * 获取 主菜单的 提示列表
     * @return
     */
    public static Object[][] getMainMenuPrompts() {
        // Menu rows use action type 1. Settings rows use type 2, which is the value the preference
        // classes send from dismissPrompt. isprompt 1 makes each mark visible from app version
        // code 3900 onward.
        return new Object[][]{
                new Object[]{"menu_fir_seven", 0, 1, 1, 3900, 0l},
                new Object[]{"menu_fir_sec", 0, 1, 1, 3900, 0l},
                new Object[]{"settings_personal", 0, 2, 1, 3900, 0l},
                new Object[]{"settings_personal_top_menu", 0, 2, 1, 3900, 0l}
        };
    }
    
    /**
     * 获取 通信、个性化与抽屉设置的 提示列表
     * @return
     */
    public static Object[][] getCommunicatePrompts() {
        // The settings keys here are the ones the prompt-aware preferences use to bind through
        // getKey.
        return new Object[][]{
                new Object[]{"menu_fir_seven", 0, 1, 1, 3900, 0l},
                new Object[]{"menu_sec_six", 0, 1, 1, 3900, 0l},
                new Object[]{"settings_communicate", 0, 2, 1, 3900, 0l},
                new Object[]{"settings_personal", 0, 2, 1, 3900, 0l},
                new Object[]{"settings_personal_icon_mask_switch", 0, 2, 1, 3900, 0l},
                new Object[]{"settings_communicate_boot_time", 0, 2, 1, 3900, 0l},
                new Object[]{"settings_communicate_app_move", 0, 2, 1, 3900, 0l},
                new Object[]{"settings_drawer", 0, 2, 1, 3900, 0l},
                new Object[]{"settings_drawer_bg_transparent", 0, 2, 1, 3900, 0l}
        };
    }
    
    /**
     * menu_fir_eight
     * @return
     */
    public static Object[][] getEightMenuPrompts() {
        // A single row, so it can be inserted on its own without affecting the other tables.
        return new Object[][]{
                new Object[]{"menu_fir_eight", 0, 1, 1, 3900, 0l},
        };
    }
    
    /**
     * 获取 高级设置的 提示列表
     * @return
     */
    public static Object[][] getAdvancedPrompts() {
        return new Object[][]{
                new Object[]{"menu_fir_seven", 0, 1, 1, 3900, 0l},
                new Object[]{"settings_advanced", 0, 2, 1, 3900, 0l},
                new Object[]{"settings_advanced_default_app", 0, 2, 1, 3900, 0l}
        };
    }
    
    /**
     * 通信设置
     * @return
     */
    public static Object[][] getCommunicateSettingsPrompts() {
        return new Object[][]{
                new Object[]{"menu_fir_seven", 0, 1, 1, 3900, 0l},
                new Object[]{"settings_communicate", 0, 2, 1, 3900, 0l},
                new Object[]{"settings_communicate_app_move", 0, 2, 1, 3900, 0l},
                
        };
    }
    
    /**
     * menu_fir_six
     * @return
     */
    public static Object[][] getSixMenuPrompts() {
        return new Object[][]{
                new Object[]{"menu_fir_six", 0, 1, 1, 3900, 0l},
        };
    }
    
    /**
     * 高级管理-》快捷方式操作提醒
     * @return
     */
    public static Object[][] getAdvancedLogPrompts() {
        // The trailing long is always 0 and is never read, because inserts always write p_time 0.
        return new Object[][]{
                new Object[]{"menu_fir_seven", 0, 1, 1, 3900, 0l},
                new Object[]{"settings_advanced", 0, 2, 1, 3900, 0l},
                new Object[]{"settings_advanced_shortcutlog", 0, 2, 1, 3900, 0l}
        };
    }
}
