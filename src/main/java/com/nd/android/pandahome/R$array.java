/*
 * Holds int IDs for array resources, all of the form 0x7f0c00NN with entries 0 to 4 and no
 * repeats; declaration order here does not follow ID order.
 */
package com.nd.android.pandahome;

public final class R$array{
    public static final int app_running_reflesh_entities = 0x7f0c0001;

    public static final int picture_suffixs = 0x7f0c0002;

    /** 应用管理控制面板-选项卡标题数组 */
    public static final int appmanager_menu_item = 0x7f0c0003;
    /** 应用管理控制面板-选项卡排序类型 */
    public static final int appmanager_menu_sort_type = 0x7f0c0004;
    
    public static final int netflow_auto_check_cycle = 0x7f0c0000;
}
