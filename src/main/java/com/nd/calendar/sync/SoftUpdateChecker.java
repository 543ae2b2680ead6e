package com.nd.calendar.sync;

import android.content.Context;

import com.weather.info.Card;
import com.nd.calendar.net.client.ApiClient;
import com.nd.calendar.util.JsonUtil;
import com.nd.calendar.weather2.SqlDatabase;
import com.nd.calendar.weather2.WeatherRepository;
import com.nd.calendar.weather2.WeatherStore;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SoftUpdateChecker implements UpdateChecker {

    /**
     * 变量定义
     */
    private Context context = null;
    private ApiClient versionFetcher = null;
    private WeatherRepository dataHolder = null;

    
    /**
     * Constructor
     * @param context
     * @param db
     */
    public SoftUpdateChecker(Context context, SqlDatabase db) {
        Context appContext = context.getApplicationContext();
        this.context = appContext != null ? appContext : context;
        this.versionFetcher = new ApiClient(this.context);
        this.dataHolder = WeatherStore.getInstance(this.context, db);
    }

    /*
     * (non-Javadoc)
     * @see com.nd.calendar.sync.UpdateChecker#fetchUpdateInfo(int,
     * com.weather.info.Card)
     */
    @Override
    public boolean fetchUpdateInfo(int version, Card info) {
        StringBuffer strBuffer = new StringBuffer("");
        if (this.versionFetcher.fetchVersionInfo(version, strBuffer)) {
            try {
                JSONArray jsonArray = new JSONArray(strBuffer.toString());
                JSONObject obj = JsonUtil.parse(jsonArray.get(0).toString());
                info.code = obj.getInt("iServerVer"); // 正式版本代号
                info.title = obj.getString("sVerCode"); // 版本名
                info.summary = obj.getString("sDownUrl"); // 下载地址
                info.link = obj.optString("softName"); // 软件名称
                info.image = obj.optString("softWeb"); // 官方网站
                info.date = obj.optString("softMemo"); // 备注
                if (obj.has("bUpdate")) {
                    info.level = obj.getInt("bUpdate"); // 升级类型
                }
                if (obj.has("sPackage")) {
                    info.note = obj.getString("sPackage");// 包名
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }
        return false;
    }

}
