/*
 * Bridges theme sharing with the WeChat SDK in both directions. On the outgoing side,
 * showShareChooser checks that WeChat is installed, builds one or two ShareItem choices and shows
 * the chooser. The chosen type reaches sendWebpageToWeixin, which sends a web page message
 * pointing at a detail URL, with a JPEG thumbnail. On the incoming side, a message's extInfo or a
 * URI host is parsed as JSON by parseUrlParams. A matching detail request then starts
 * ThemeShopV2ThemeDetailActivity with the theme id.
 */
package com.nd.hilauncherdev.shop.weixin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nd.hilauncherdev.json.JsonDocument;
import com.nd.hilauncherdev.json.JsonException;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.shop.ShopDataUtils;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV2ThemeDetailActivity;
import com.nd.hilauncherdev.shop.shop3.model.ProductInfo;
import com.nd.hilauncherdev.shop.shop3.theme.ThemeShopApi;
import com.nd.hilauncherdev.shop.util.payment.space.UrlBuilder;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.ShowMessageFromWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXAppExtendObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import com.nd.android.pandahome.hd.R;

/**
 * 微信分享主题 外壳 工具类
 */
public class WeixinShareHelper {

    /**
     * Appends the current millisecond clock to the type to tag a request. For example, "webpage"
     * at 123 ms gives "webpage123", and a null type yields just the number.
     */
    private static String buildUniqueId(String sharetype) {
        if (sharetype == null) {
            return String.valueOf(System.currentTimeMillis());
        } else {
            return sharetype + System.currentTimeMillis();
        }
    }

    /**
     * 分享选择对话框
     */
    public static void showShareChooser(Context context, ProductInfo themeDetail, String themeImgPath) {
        // The install check runs before registerApp, so without WeChat the user sees a toast and
        // no dialog appears.
        IWXAPI weixinApi = WXAPIFactory.createWXAPI(context, "YOUR_WEIXIN_APP_ID", false);

        // 判断是否安装微信
        if (!weixinApi.isWXAppInstalled()) {
            ShopUtils.showToast(ShopUtils.getString(R.string.theme_shop_v2_wx_noinstall_txt));
            return;
        }

        // 将该app注册到微信
        weixinApi.registerApp("YOUR_WEIXIN_APP_ID");

        // Friend sharing is always offered. The timeline entry is added only when the installed
        // WeChat reports a supported API level at or above the threshold below, so the list holds
        // one or two items.
        List selects = new ArrayList();

        // 分享给好友
        ShareItem friend = new ShareItem();
        friend.name = context.getString(R.string.theme_shop_v2_share_wx_dialog_item1);
        friend.type = "1";// 1 表示分享给好友
        selects.add(friend);

        // 微信分享到朋友圈需要微信支持的API版本足够高
        if (weixinApi.getWXAppSupportAPI() >= 0x21020001) {
            ShareItem pengyouquan = new ShareItem();
            pengyouquan.name = context.getString(R.string.theme_shop_v2_share_wx_dialog_item2);
            pengyouquan.type = "2";// 2 表示分享到朋友圈
            selects.add(pengyouquan);
        }

        // The handler captures the theme and the image path, so the share itself happens later,
        // when a row is tapped.
        ChooserDialogs.show(context, R.string.theme_shop_v2_share_wx_title,
                selects, new ShareSelectionHandler(context, themeDetail, themeImgPath));
    }

    /**
     * 微信分享，唤起Launcher逻辑
     */
    public static void openThemeDetailFromMessage(Context context, ShowMessageFromWX.Req msg) {
        // Only the extInfo text is used; a missing object or missing text ends the call without
        // opening anything.
        WXAppExtendObject ext = (WXAppExtendObject) msg.message.mediaObject;
        if (ext == null || ext.extInfo == null) {
            return;
        }

        ThemeUrlParams urlParams = parseUrlParams(ext.extInfo);
        // A request counts as a detail link only when mt is "4", module is "shoptheme" and action
        // is "detail". The theme id then comes from the themeid key of paramvalue and is null if
        // that key is absent.
        if ("4".equals(urlParams.mediaType) && "shoptheme".equals(urlParams.module)
                && "detail".equals(urlParams.action)) {
            String themeId = (String) urlParams.params.get("themeid");

            // 启动主题详情
            Intent i = new Intent(context, ThemeShopV2ThemeDetailActivity.class);
            i.putExtra("themeid", themeId);
            // NEW_TASK lets a non-activity context start the activity, and CLEAR_TOP removes any
            // activities above an existing detail instance in that task.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(i);
        }
    }

    /**
     * 在Url.scheme里面打开，在 {@link OpenURLActivity}用到
     */
    public static void openThemeDetailFromUrl(Context context, String intentURL) {
        // Applies the same matching rule as openThemeDetailFromMessage, but to the JSON text taken
        // from the URI host.
        if (intentURL == null) {
            return;
        }
        // 打开详情
        ThemeUrlParams urlParams = parseUrlParams(intentURL);
        if ("4".equals(urlParams.mediaType) && "shoptheme".equals(urlParams.module)
                && "detail".equals(urlParams.action)) {
            String themeId = (String) urlParams.params.get("themeid");

            // 启动主题详情
            Intent i = new Intent(context, ThemeShopV2ThemeDetailActivity.class);
            i.putExtra("themeid", themeId);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(i);
        }
    }

    /**
     * 将微信要分享显示的该主题图片压缩为JPG格式
     */
    private static byte[] compressBitmapToJpeg(Bitmap tmpBitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();

        // Quality 100 keeps full JPEG quality. The bitmap is recycled only after compress has
        // written its bytes, and only when the caller asks for it.
        tmpBitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
        if (needRecycle) {
            tmpBitmap.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 解析Url参数
     */
    private static ThemeUrlParams parseUrlParams(String data) {
        ThemeUrlParams result = new ThemeUrlParams();

        // A JsonException at any step is caught. Fields read before it keep their values and the
        // rest stay empty, so callers simply find no match.
        try {
            JsonDocument jd = new JsonDocument(String.valueOf(data));
            result.mediaType = jd.getString("mt");
            result.version = jd.getString("version");
            result.module = jd.getString("module");
            result.action = jd.getString("action");

            JsonDocument paramValue = jd.getJsonObject("paramvalue");
            // Every paramvalue entry is copied into params. For example, {"themeid":"42"} yields
            // params themeid -> "42"; the cast expects string values.
            Iterator paramIts = paramValue.keys();
            while (paramIts.hasNext()) {
                String k = (String) paramIts.next();
                String v = (String) paramValue.get(k);
                result.params.put(k, v);
            }
        } catch (JsonException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 构造分享主题详情 分享网页给微信显示的 网页跳转 地址
     *
     * @param themeId themeId
     * @return WebPage Url
     */
    private static String buildDetailUrl(Context context, String themeId) {
        // The query keys mirror those that parseUrlParams reads: mt, version, module and action,
        // with themeid. The theme id passes through ThemeShopApi.urlEncode before it is appended.
        StringBuffer dataUrl = new StringBuffer("http://shop.example/iphonetheme/detail_wap.aspx");
        UrlBuilder.appendQueryParams(dataUrl, "mt", "4");
        // The version value is the app's own version name, looked up from its package name.
        UrlBuilder.appendQueryParams(dataUrl, "version", TelephoneUtil.getVersionName(context,
                context.getPackageName()));
        UrlBuilder.appendQueryParams(dataUrl, "module", "shoptheme");
        UrlBuilder.appendQueryParams(dataUrl, "action", "detail");
        UrlBuilder.appendQueryParams(dataUrl, "themeid", ThemeShopApi.urlEncode(themeId));

        return dataUrl.toString();
    }

    /**
     * 分享一个网页到微信朋友，或朋友圈
     */
    static void sendWebpageToWeixin(Context context, ProductInfo themeDetail, String themeImgPath,
                                    boolean needToTimeline) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WEIXIN_APP_ID");

        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXWebpageObject webpage = new WXWebpageObject();
        // The page URL, title and description all come from the theme details, and the title fills
        // the sharetitle format string with the theme name.
        webpage.webpageUrl = buildDetailUrl(context, themeDetail.getId());
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = String.format(ShopUtils.getString(R.string.theme_shop_v2_share_wx_sharetitle),
                themeDetail.getName());
        msg.description = ShopDataUtils.formatDescription(themeDetail.getDescription());

        Bitmap thumb;
        // A failure while decoding or compressing the image is caught, so the message is still
        // sent, only without thumbData.
        try {
            thumb = BitmapFactory.decodeFile(themeImgPath);
            msg.thumbData = compressBitmapToJpeg(thumb, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildUniqueId("webpage");
        req.message = msg;
        // Scene 1 targets the timeline and 0 a chat, matching ShareItem types "2" and "1" through
        // ShareSelectionHandler.
        req.scene = (needToTimeline) ? 1 : 0;

        // 调用api接口发送数据到微信
        api.sendReq(req);
    }

}
