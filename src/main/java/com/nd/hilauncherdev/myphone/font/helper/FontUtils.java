/*
 * Helpers shared by the font screens: scaling preview bitmaps, building device query parameters,
 * trimming size strings, and applying or resetting the launcher font through broadcasts. The
 * installed-font cache lives in the FontStateHolder singleton. reloadFontList rebuilds that cache
 * from the entries of FontPaths.fontDir, each described by a font.json, and writes their resource
 * names as a comma list to FontPaths.localJsonPath. containsFont and isPreferredFont then answer
 * questions against the cache and against the comma list read back through FontStateHolder.
 */
package com.nd.hilauncherdev.myphone.font.helper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.datamodel.PandaPaths;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.myphone.font.loader.FontImageLoader;
import com.nd.hilauncherdev.myphone.font.model.FontBase;
import com.nd.hilauncherdev.myphone.font.model.FontDetail;
import com.nd.hilauncherdev.myphone.font.model.FontBase;
import com.nd.hilauncherdev.myphone.font.model.FontRecord;
import com.nd.hilauncherdev.myphone.font.model.Size;
import com.nd.hilauncherdev.myphone.font.preferences.FontStateHolder;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FontUtils {

    /**
     * One shared Toast, so rapid messages replace each other's text instead of queueing several
     * toasts.
     */
    private static Toast toast;

    public static Bitmap scaleBitmapToConfig(Bitmap bitmap) {

        // The target size comes from the Size held by FontStateHolder; as scaleBitmap shows, only
        // its width affects the result.
        Size size = FontStateHolder.getInstance().getListener();

        return scaleBitmap(bitmap, size.getWidth(), size.getHeight());
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int screenWidth, int screenHigh) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // scale
        float scaleWidth = ((float) screenWidth) / width;
        float scaleHeight = ((float) screenHigh) / height;

        // 按宽度比例等比缩放
        scaleHeight = scaleWidth = scaleWidth;

        // CreateMatrix
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        // Resize the bitmap
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }


    /**
     * 拼接设备信息请求参数
     *
     * @return the query parameters
     */
    public static String buildQueryParams() {
        // Every pair, including the first, starts with "&", so the result can be appended directly
        // after an existing query string.
        StringBuilder params = new StringBuilder();

        Context context = PandaPaths.getContext();

        params.append("&divideversion=");
        try {
            String divideversion = TelephoneUtil.getAppVersionName(context);
            params.append(URLEncoder.encode(divideversion, "UTF-8"));
            params.append("&supfirm=");
            String supfirm = "" + Build.VERSION.SDK_INT;
            params.append(URLEncoder.encode(supfirm, "UTF-8"));
            params.append("&imei=");
            String imei = TelephoneUtil.getImei(context);
            if (StringUtils.isEmpty((CharSequence) imei)) {
                params.append(URLEncoder.encode("0", "UTF-8"));
            } else {
                params.append(URLEncoder.encode(imei, "UTF-8"));
            }
            params.append("&imsi=");
            String imsi = TelephoneUtil.getSubscriberId(context);
            if (StringUtils.isEmpty((CharSequence) imsi)) {
                params.append(URLEncoder.encode("0", "UTF-8"));
            } else {
                params.append(URLEncoder.encode(imsi, "UTF-8"));
            }
            params.append("&supphone=");
            String supphone = Build.MODEL;
            params.append(URLEncoder.encode(supphone, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params.toString();
    }


    public static String truncateDecimal(String srcStr) {
        String disStr = srcStr;
        try {
            // Keeps at most one digit after the first dot: "12.345" becomes "12.3" and "1.5" stays
            // "1.5"; strings without a dot, or starting with one, are returned as given.
            if (disStr != null && disStr.indexOf(".") > 0) {
                if (disStr == null || disStr.equals("")
                        || !disStr.substring(disStr.length() - 2, disStr.length()).equals("")) {
                    disStr = disStr.substring(0, disStr.indexOf(".") + 2) + "";
                } else {
                    disStr = disStr.substring(0, disStr.indexOf(".")) + "";
                }
            }
        } catch (Exception e) {
        }

        // When the cut would run past the end, as with "12.", the exception is swallowed and the
        // input is returned unchanged.
        return disStr;
    }


    public static void sendResetBroadcast(Context context) {
        //统计次数
        StatisticsReporter.onEvent(context, 8003002, "");

        // 还原默认字体
        Intent intent = new Intent("nd.panda.action.internal.ACTION_MODIFY_APP_NAME_FONT");
        // Same action that applyFont sends, but with an empty fontStylePath in place of a font
        // file path.
        intent.putExtra("fontStylePath", "");
        context.sendBroadcast(intent);

        //update
        context.sendBroadcast(new Intent("com.nd.android.action.ACTION_UPDATE_MAIN_STATE"));
    }


    public static void setBackgroundFromPath(Context context, TextView textView, String url) {
        // "".endsWith(url) is true only for an empty url, so this block runs for any non-empty
        // url.
        if (url != null && !"".endsWith(url)) {
            final Drawable drawable = FontImageLoader.getInstance().loadDrawableWithCache(
                    context,
                    url,
                    false,
                    new TextViewBackgroundCallback(textView));

            // A non-null return is applied at once; otherwise the callback sets the background if
            // the loader later delivers a drawable.
            if (drawable != null) {
                textView.setBackgroundDrawable(drawable);
            }
        }
    }


    public static void applyFont(Context context, FontDetail fontDetail) {
        //统计次数
        StatisticsReporter.onEvent(context, 8003002, "");

        String fontStylePath = fontDetail.getFontDir() + "/" + fontDetail.getFontName();

        fontDetail.setState(7);

        Intent intent = new Intent("nd.panda.action.internal.ACTION_MODIFY_APP_NAME_FONT");
        intent.putExtra("fontStylePath", fontStylePath);
        context.sendBroadcast(intent);

        //update
        context.sendBroadcast(new Intent("com.nd.android.action.ACTION_UPDATE_MAIN_STATE"));


    }

    public static void parseFontJson(FontDetail fontDetail, String resString) {
        try {
            JSONObject jsonObject = new JSONObject(resString);

            // Each getter throws JSONException on a missing or mistyped key; fields set before
            // that key keep their new values, and later ones stay untouched.
            fontDetail.setResId(jsonObject.getLong("resId"));
            fontDetail.setResName(jsonObject.getString("resName"));
            fontDetail.setFontName(jsonObject.getString("fontName"));
            // setSize passes the value through truncateDecimal, so "3.456" is stored as "3.4".
            fontDetail.setSize(jsonObject.getString("size"));
            fontDetail.setIconPreviewName(jsonObject.getString("iconPreviewName"));
            fontDetail.setIconFontName(jsonObject.getString("iconFontName"));
            fontDetail.setDescribe(jsonObject.getString("describe"));

        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    public static boolean containsFont(FontBase fontBase) {

        String curFontId = getCurrentFontId();

        // Only entries whose resName equals the given one are checked, and a match needs one of
        // their iconList strings to equal the current font id exactly.
        for (FontDetail fontDetail : (ArrayList<FontDetail>) FontStateHolder.getInstance().getItems()) {
            if (fontDetail == null) continue;
            if (fontDetail.getResName() == null || !fontDetail.getResName().equals(fontBase.getResName())) continue;
            for (String string : (ArrayList<String>) fontDetail.getIconList()) {
                if (string.equals(curFontId)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isPreferredFont(FontBase fontRecord) {

        String fontName = fontRecord.getResName();

        if (fontName == null || "".equals(fontName)) return false;

        String fontNames = FontStateHolder.getInstance()
                .readFromFile();

        if (fontNames == null || "".equals(fontNames)) return false;

        // split drops trailing empty strings, so a list ending in a comma, such as "Kai,Song,",
        // yields just Kai and Song; matching is exact and case-sensitive.
        String[] fontNameArray = fontNames.split(",");

        for (String s : fontNameArray) {
            if (fontName.equals(s)) return true;
        }
        return false;
    }

    public static String getCurrentFontId() {
        return FontStateHolder.getInstance().getCurrentQuery();
    }

    public static void showToast(String msg) {
        if (toast == null) {
            toast = Toast.makeText(PandaPaths.getContext(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }


    public static void reloadFontList() {

        // The cached list is emptied and refilled in place, not replaced, so anyone holding a
        // reference to it sees the new contents.
        if (FontStateHolder.getInstance().getItemCount() > 0) {
            FontStateHolder.getInstance().getItems().clear();
        }

        StringBuffer sb = new StringBuffer();

        // Both files and directories are returned here; a plain file yields no icon list and no
        // font.json, so it is skipped below.
        ArrayList fontDirNames = FileUtils.listPaths(FontPaths.fontDir, true);
        if (fontDirNames != null && fontDirNames.size() > 0) {
            for (String fontDirName : (ArrayList<String>) fontDirNames) {
                // fontDetail
                FontDetail fontDetail = new FontDetail();
                // 字体目录位置
                fontDetail.setFontDir(fontDirName);
                // iconList
                ArrayList iconNames = FileUtils.listPaths(fontDirName, false);
                fontDetail.setIconList(iconNames);
                // 字体信息
                String resString = FileUtils.readFile(fontDirName + "/font.json");

                // Entries whose font.json is missing, empty or unreadable are left out of both the
                // cache and the name list.
                if (!"".equals(resString)) {
                    FontUtils.parseFontJson(fontDetail, resString);
                    // 存储缓存列表
                    FontStateHolder.getInstance().getItems().add(fontDetail);

                    if (fontDetail.getResName() != null) {
                        // Each name is followed by a comma, so two fonts give "Kai,Song,"; with no
                        // fonts an empty string is written.
                        sb.append(fontDetail.getResName()).append(",");
                    }
                }
            }
        }



        // 写入本地文件
        FileUtil.writeTextFile(FontPaths.localJsonPath, sb.toString(), false);
    }
}
