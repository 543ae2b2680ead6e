/*
 * Keeps a downloaded list of checkpoint entries in a text file under the app's data directory, and
 * the list's version number in the "settings" preferences. fetchCheckpointsAsync hands the work to
 * a worker thread through FetchCheckpointsTask, which calls fetchCheckpoints. That method
 * downloads JSON, joins each item's text with semicolons, writes the file, and then stores the
 * version the server reports. loadCheckpoints returns the file's text, or an empty string, for
 * PhoneCallActivity to split into picker entries.
 */
package com.nd.hilauncherdev.menu.personal.assist;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.framework.download.HttpRequest2;
import com.nd.hilauncherdev.kitset.parser.JsonNode2;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

public class CheckpointStore {

    /**
     * 查询试点本地存放路径的地址
     */
    private static final String checkpointsPath = Environment
            .getDataDirectory()
            + "/data/"
            + ThemeStorage.getContext().getPackageName()
            + "/files/checkpoints.txt";

    /**
     * Gets checkpoints version.
     *
     * @param ctx Context.
     * @return Version.
     */
    public static int getCheckpointsVersion(Context ctx) {
        // Returns 1 when nothing has been stored yet, so the first fetch sends version 1.
        return ctx.getSharedPreferences("settings", Context.MODE_PRIVATE)
                .getInt("checkpoints_tel_version", 1);
    }

    /**
     * 设置查试点的电话号码版本号
     *
     * @param ctx Context.
     * @param checkpointsVersion Version.
     */
    public static void setCheckpointsVersion(Context ctx, int checkpointsVersion) {
        SharedPreferences spf = ctx.getSharedPreferences("settings",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spf.edit();
        editor.putInt("checkpoints_tel_version", checkpointsVersion);
        // commit writes synchronously; fetchCheckpoints calls this from its worker thread.
        editor.commit();
    }

    /**
     * 保存查询试点的电话号码数据
     *
     * @param ctx  Context.
     * @param sb   data.
     */
    public static void saveCheckpoints(Context ctx, String sb) {
        // Appending "" turns a null argument into the text "null" rather than passing null on.
        FileUtil.writeTextFile(checkpointsPath, sb + "", false);
    }

    /**
     * Gives callers an empty string instead of null when nothing could be read, for example before
     * the first fetch. Empty data produces no saved items, so the built-in picker list stays in
     * use.
     */
    public static String loadCheckpoints(Context context) {
        String checkpointData = FileUtil.readFileText(checkpointsPath);
        if (checkpointData == null) {
            return "";
        }
        return checkpointData;
    }

    public static void fetchCheckpointsAsync(Context ctx) {
        ThreadUtils.execute(new FetchCheckpointsTask(ctx));
    }

    /**
     * Downloads the checkpoint numbers and stores them together with the version the server reports.
     */
    static void fetchCheckpoints(Context ctx) {
        StringBuffer sb = new StringBuffer("");
        try {
            // The query carries the Android version, the IMEI and, at the very end, the stored
            // list version.
            final String url = "http://launcher-api.example/other.ashx/testquery?mt=4&fwv="
                    + TelephoneUtil.getAndroidVersionName()
                    + "&imei="
                    + TelephoneUtil.getImei(ctx)
                    + "" + CheckpointStore.getCheckpointsVersion(ctx);
            HttpRequest2 request = new HttpRequest2();
            request.setUrl(url);
            String result = request.execute(new HashMap<String, String>());
            if (result != null && !result.equals("")) {
                // Expects a response shaped like
                // {"result":{"data":{"item":[...],"latestPc":"..."}}}. A missing "result" makes
                // the next call throw, which the catch below absorbs.
                JsonNode2 json = JsonNode2.parse(result, (Hashtable) null).getChild(
                        "result");
                JsonNode2 dataChild = json.getChild("data");
                if (dataChild != null) {
                    JsonNode2 itemChild = dataChild.getChild("item");
                    String version = dataChild.getString("latestPc");
                    // Both the item list and a non-empty latestPc are required. Otherwise the
                    // method returns and the old file and version are kept.
                    if (itemChild == null || version == null
                            || !StringUtils.isNotEmpty(version)) {
                        return;
                    }
                    // Joins the items with no trailing separator; for example, three children give
                    // "a;b;c". loadSavedItems expects each item's text in "label|value" form.
                    Iterator iterator = itemChild.getChildren().iterator();
                    while (iterator.hasNext()) {
                        sb.append(((JsonNode2) iterator.next()).toText());
                        if (iterator.hasNext()) {
                            sb.append(";");
                        }
                    }
                    // The file is written before the version. If latestPc is not a number,
                    // Integer.valueOf throws after the new list is saved, and the old version
                    // stays.
                    CheckpointStore.saveCheckpoints(ctx, sb.toString());
                    CheckpointStore.setCheckpointsVersion(ctx,
                            Integer.valueOf(version));
                }
            }
        } catch (Exception e) {
            // Network, parse and conversion failures are only printed, and the method returns
            // normally.
            e.printStackTrace();
        }
    }
}
