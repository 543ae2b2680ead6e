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

public class ThemeShopV2ForManageSetting extends LinearLayout {

    private HashMap settingsData = new HashMap();
    private ListView listView = null;
    public List settingItems;
    Handler handler = new Handler();

    Context context = null;

    /**
     * All flags live in the "config" preferences. Auto upgrade defaults to false and wifi upgrade
     * to true.
     */
    public static void setAutoUpgrade(Context context, boolean value) {
        SharedPreferences shared = context.getSharedPreferences("config", 0);
        shared.edit().putBoolean("is_theme_auto_upgrade", value).commit();
    }

    public static boolean isAutoUpgrade(Context context) {
        SharedPreferences shared = context.getSharedPreferences("config", 0);
        return shared.getBoolean("is_theme_auto_upgrade", false);
    }

    public static void setWifiUpgrade(Context context, boolean value) {
        SharedPreferences shared = context.getSharedPreferences("config", 0);
        shared.edit().putBoolean("is_theme_wifi_upgrade", value).commit();
    }

    public static boolean isWifiUpgrade(Context context) {
        SharedPreferences shared = context.getSharedPreferences("config", 0);
        return shared.getBoolean("is_theme_wifi_upgrade", true);
    }

    /**
     * Rows are built in a fixed order that the click listener may rely on by position; the last
     * row has no check icon (0).
     */
    final void initList() {
        listView = (ListView) findViewById(2131429282);
        settingItems = new ArrayList();
        // 2130839014 is used for an enabled setting and 2130839013 for a disabled one, throughout.
        int setting1Icon = ShopSettings.isEnabled(context) ? 2130839014 : 2130839013;
        settingItems.add(createItem(ShopUtils.getString(2131299040), setting1Icon, ShopUtils.getString(2131299041)));

        int setting2Icon = isAutoUpgrade(context) ? 2130839014 : 2130839013;
        settingItems.add(createItem(ShopUtils.getString(2131299042), setting2Icon, ShopUtils.getString(2131299043)));

        int setting3Icon = isWifiUpgrade(context) ? 2130839014 : 2130839013;
        settingItems.add(createItem(ShopUtils.getString(2131299044), setting3Icon, ShopUtils.getString(2131299045)));

        int setting5Icon = ThemeShopV3LauncherExAPI.isAlertThemeAppDown(context) ? 2130839014 : 2130839013;
        settingItems.add(createItem(ShopUtils.getString(2131299222), setting5Icon, ShopUtils.getString(2131299223)));

        settingItems.add(createItem(ShopUtils.getString(2131299224), 0, ShopUtils.getString(2131299225)));

        // The keys map by position to the view ids: itemName, then checkImg, then itemDesc.
        SimpleAdapter adapter = new SimpleAdapter(context, settingItems, 2130903527, new String[] {"itemName", "checkImg", "itemDesc"}, new int[] {
                2131429284, 2131429286, 2131429285});
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SettingItemClickListener(this));
    }

    /**
     * Rebuilds the list each time the view is attached so the icons follow current preference
     * values; setData also builds it, so a first attach builds it twice.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        initList();
    }

    public Map createItem(String name, int rid, String desc) {
        Map map = new HashMap();
        map.put("itemName", name);
        map.put("checkImg", rid);
        map.put("itemDesc", desc);
        return map;
    }

    /**
     * 加载布局文件
     * */
    public void inflateLayout(int id) {
        LayoutInflater.from(context).inflate(id, this);
    }

    public ThemeShopV2ForManageSetting(Context context) {
        super(context);
        this.context = context;
    }

    public void setData(HashMap data) {
        this.settingsData = data;
        inflateLayout(2130903526);
        initList();
    }
}
