/*
 * Shows the theme shop settings screen, a ListView fed by a SimpleAdapter over five maps, each
 * holding a title, a checkbox icon resource and a description. The static helpers store two flags
 * in the private "config" SharedPreferences file: auto-upgrade, which defaults to false, and
 * Wi-Fi-only upgrade, which defaults to true. initList reads those flags, plus ShopSettings and
 * ThemeShopV3LauncherExAPI, to choose on or off icons. It runs from setData after inflation and
 * again on every attach, rebuilding the list each time. Clicks go to SettingItemClickListener.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.util.ShopSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.nd.android.pandahome.hd.R;

public class ThemeShopV2ForManageSetting extends LinearLayout {

    /**
     * Replaced by the map passed to setData.
     */
    private HashMap settingsData = new HashMap();
    private ListView listView = null;
    public List settingItems;
    Handler handler = new Handler();

    Context context = null;

    public static void setAutoUpgrade(Context context, boolean value) {
        SharedPreferences shared = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // commit writes synchronously and blocks the caller until the value is stored.
        shared.edit().putBoolean("is_theme_auto_upgrade", value).commit();
    }

    public static boolean isAutoUpgrade(Context context) {
        SharedPreferences shared = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Returns false when the key has never been written.
        return shared.getBoolean("is_theme_auto_upgrade", false);
    }

    public static void setWifiUpgrade(Context context, boolean value) {
        SharedPreferences shared = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        shared.edit().putBoolean("is_theme_wifi_upgrade", value).commit();
    }

    public static boolean isWifiUpgrade(Context context) {
        SharedPreferences shared = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Returns true when the key has never been written.
        return shared.getBoolean("is_theme_wifi_upgrade", true);
    }

    final void initList() {
        // The setting layout must already be inflated into this view. The rows sit at positions 0
        // to 4: notification, auto update, Wi-Fi only, theme-app download alert and cache clear.
        listView = (ListView) findViewById(R.id.theme_shop_manage_configlist);
        settingItems = new ArrayList();
        int setting1Icon = ShopSettings.isEnabled(context) ? R.drawable.theme_shop_v2_manage_config_on_checkbox : R.drawable.theme_shop_v2_manage_config_off_checkbox;
        settingItems.add(createItem(ShopUtils.getString(R.string.theme_shop_v2_manage_setting_notify_title), setting1Icon, ShopUtils.getString(R.string.theme_shop_v2_manage_setting_notify_desc)));

        int setting2Icon = isAutoUpgrade(context) ? R.drawable.theme_shop_v2_manage_config_on_checkbox : R.drawable.theme_shop_v2_manage_config_off_checkbox;
        settingItems.add(createItem(ShopUtils.getString(R.string.theme_shop_v2_manage_setting_auto_update_theme_title), setting2Icon, ShopUtils.getString(R.string.theme_shop_v2_manage_setting_auto_update_theme_desc)));

        int setting3Icon = isWifiUpgrade(context) ? R.drawable.theme_shop_v2_manage_config_on_checkbox : R.drawable.theme_shop_v2_manage_config_off_checkbox;
        settingItems.add(createItem(ShopUtils.getString(R.string.theme_shop_v2_manage_setting_wifi_update_only_title), setting3Icon, ShopUtils.getString(R.string.theme_shop_v2_manage_setting_wifi_update_only_desc)));

        int setting5Icon = ThemeShopV3LauncherExAPI.isAlertThemeAppDown(context) ? R.drawable.theme_shop_v2_manage_config_on_checkbox : R.drawable.theme_shop_v2_manage_config_off_checkbox;
        settingItems.add(createItem(ShopUtils.getString(R.string.theme_shop_v2_manage_setting_themeapp_down_title), setting5Icon, ShopUtils.getString(R.string.theme_shop_v2_manage_setting_themeapp_down_desc)));

        // The cache-clear row passes resource 0, so no checkbox image is set for it.
        settingItems.add(createItem(ShopUtils.getString(R.string.theme_shop_v2_manage_setting_cacheclear_title), 0, ShopUtils.getString(R.string.theme_shop_v2_manage_setting_cacheclear_desc)));

        // Each key in the from array binds to the view id at the same index in the to array.
        SimpleAdapter adapter = new SimpleAdapter(context, settingItems, R.layout.theme_shop_v2_theme_manage_setting_item, new String[] {"itemName", "checkImg", "itemDesc"}, new int[] {
                R.id.itemName, R.id.checkImg, R.id.itemDesc});
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SettingItemClickListener(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Every attach rebuilds the items and adapter from the current preference values.
        initList();
    }

    public Map createItem(String name, int rid, String desc) {
        Map map = new HashMap();
        map.put("itemName", name);
        // The icon id is stored as an Integer, which SimpleAdapter binds to the ImageView as an
        // image resource.
        map.put("checkImg", rid);
        map.put("itemDesc", desc);
        return map;
    }

    /**
     * 加载布局文件
     * */
    public void inflateLayout(int id) {
        // Inflates into this view as the attached root.
        LayoutInflater.from(context).inflate(id, this);
    }

    public ThemeShopV2ForManageSetting(Context context) {
        super(context);
        // Only stores the context; the layout is inflated later by setData.
        this.context = context;
    }

    public void setData(HashMap data) {
        this.settingsData = data;
        // Inflation must precede initList, which looks the list up by id.
        inflateLayout(R.layout.theme_shop_v2_theme_manage_setting);
        initList();
    }
}
