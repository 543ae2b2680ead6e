/*
 * Requests version information for a given version number from the server and copies the first
 * entry of the returned JSON array into a Card. The response arrives in a StringBuffer. A parse
 * error, an empty array or a missing required key makes fetchUpdateInfo return false.
 */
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
                // The body must be a JSON array and only its first element is read, so an empty
                // array throws here and gives false.
                JSONArray jsonArray = new JSONArray(strBuffer.toString());
                JSONObject json = JsonUtil.parse(jsonArray.get(0).toString());
                // getInt and getString throw when a key is missing, so the first three fields are
                // required; optString yields an empty string for the optional ones.
                info.code = json.getInt("iServerVer"); // 正式版本代号
                info.title = json.getString("sVerCode"); // 版本名
                info.summary = json.getString("sDownUrl"); // 下载地址
                info.link = json.optString("softName"); // 软件名称
                info.image = json.optString("softWeb"); // 官方网站
                info.date = json.optString("softMemo"); // 备注
                // bUpdate and sPackage are written only when present; otherwise level and note
                // keep whatever the caller's Card already held.
                if (json.has("bUpdate")) {
                    info.level = json.getInt("bUpdate"); // 升级类型
                }
                if (json.has("sPackage")) {
                    info.note = json.getString("sPackage");// 包名
                }
            } catch (Exception e) {
                // Fields set before the failing key stay written in info even though false is
                // returned.
                e.printStackTrace();
                return false;
            }
            return true;
        }
        return false;
    }

}
