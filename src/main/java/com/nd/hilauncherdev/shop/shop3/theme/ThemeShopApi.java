/*
 * Wraps the theme shop's HTTP endpoints. Each public method fills one of the URL templates below
 * with its arguments and usually passes it through buildUrl or buildFullUrl, which add the common
 * query parameters and a host. It then fetches the URL with ShopUtils.httpGet and turns the XML
 * reply into model objects with ResponseNode, or with the DOM parser in getNewRecommend. The three
 * fetch*Page helpers read the same result, pageinfo and data layout and differ only in the
 * per-item parser they call. Failures come back as empty lists, null, zero or a failed flag
 * instead of exceptions. The public static fields pageInfo and noResult are written as side
 * effects and are shared by every caller.
 */
package com.nd.hilauncherdev.shop.shop3.theme;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.nd.hilauncherdev.appmarket.AppMarketItem;
import com.nd.hilauncherdev.appmarket.AppMarketUtils;
import com.nd.hilauncherdev.kitset.Md5Utils;
import com.nd.hilauncherdev.kitset.util.ChannelUtils;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.shop.DeviceInfo;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.ndcomplatform.PlatformHelper;
import com.nd.hilauncherdev.shop.shop3.appsoft.ThemeAppCache;
import com.nd.hilauncherdev.shop.shop3.model.PageInfo;
import com.nd.hilauncherdev.shop.shop3.model.ThemeInfo;
import com.nd.hilauncherdev.shop.shop3.model.ResourceItem;
import com.nd.hilauncherdev.shop.shop3.model.ThemeAuthor;
import com.nd.hilauncherdev.shop.shop3.model.ThemeDetail;
import com.nd.hilauncherdev.shop.shop3.model.ThemeItem;
import com.nd.hilauncherdev.shop.util.ResponseNode;
import com.nd.hilauncherdev.shop.util.XmlHelper;
import com.nd.hilauncherdev.shop.util.payment.space.UrlBuilder;
import com.nd.hilauncherdev.shop.util.session.SessionStore;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Every request method is static. An instance only captures a context and a hashed device id when
 * it is constructed.
 */
public class ThemeShopApi {

    private Context context;

    private String deviceId;

    /**
     * Holds encryptSign(deviceId), computed once in the constructor.
     */
    private String deviceIdHash;

    /**
     * All templates are built when the class is initialised, and each ends with the IMEI read
     * through ShopUtils.getContext(), so that context must exist before this class is first
     * touched. The two comment templates are absolute. Their callers never pass them through
     * buildUrl, so they carry no common parameters and no NewTheme flag.
     */
    private static final String commentListUrl = "http://comment-service.example/port/common_getinfo.php?comment=%s&datatype=xml&charset=utf-8&ps=%s&pi=1&imei="
            + DeviceInfo.getImei(ShopUtils.getContext());

    private static final String commentActionUrl = "http://comment-service.example/port/common_comment_action.php?identy=sj&comment=%s&datatype=xml&charset=utf-8&charset_from=utf-8&username=%s&content=%s&digg=%s&ps=%s&pi=1&op=comment&vcode=1&imei="
            + DeviceInfo.getImei(ShopUtils.getContext());

    private static final String resourceDataUrl = "Service/GetResourceData.aspx?mt=4&qt=110&id=%s&imei="
            + DeviceInfo.getImei(ShopUtils.getContext());

    private static final String recommendUrl = "theme.ashx/recommend?mt=4&st=16&co=1&imei="
            + DeviceInfo.getImei(ShopUtils.getContext());

    /**
     * Filled with the day argument by getNewRecommend. This is the only reply parsed with the DOM
     * parser instead of ResponseNode.
     */
    private static final String newRecommendUrl =  "theme.ashx/NewRecommned?mt=4&day=%s&imei="
        + DeviceInfo.getImei(ShopUtils.getContext());

    private static final String sameThemeUrl = "theme.ashx/same?mt=4&cid=%s&id=%s&imei="
            + DeviceInfo.getImei(ShopUtils.getContext());

    /**
     * The placeholders are ps then pi, so callers pass pageSize before page. For example, pageSize
     * 20 and page 2 give ps=20&pi=2.
     */
    private static final String themeListUrl = "theme.ashx?mt=4&qt=103&st=4&ps=%s&pi=%s&imei="
            + DeviceInfo.getImei(ShopUtils.getContext());

    private static final String featuredThemeUrl = "theme.ashx?mt=4&st=16&co=1&ps=%s&pi=%s&imei="
            + DeviceInfo.getImei(ShopUtils.getContext());

    private static final String themeStyleUrl = "theme.ashx?mt=4&st=11&co=1&ps=%s&pi=%s&imei="
            + DeviceInfo.getImei(ShopUtils.getContext());

    private static final String likeUrl = "theme.ashx/Like?mt=4&imei="
            + DeviceInfo.getImei(ShopUtils.getContext());

    private static final String guessLikeUrl = "theme.ashx/GuessLike?mt=4&tfv=40000&tagid=%s&imei="
            + DeviceInfo.getImei(ShopUtils.getContext());

    /**
     * The placeholders are, in order, st, mo, ps and pi. getThemesByFilter fills st from the
     * ranking type and mo from the first-level type.
     */
    private static final String themeSortUrl = "theme.ashx?mt=4&st=%s&mo=%s&ps=%s&pi=%s&imei="
            + DeviceInfo.getImei(ShopUtils.getContext());

    /**
     * The counttype placeholder is filled with "1" or "2" by getCount.
     */
    private static final String countUrl =  "theme.ashx/Count?mt=4&st=16&co=1&counttype=%s&imei="
            + DeviceInfo.getImei(ShopUtils.getContext());

    private static final String hotSearchKeyUrl = "theme.ashx/hotsearchkey?mt=4&qt=101&imei="
            + DeviceInfo.getImei(ShopUtils.getContext());

    /**
     * 参数：每页数量 当前页数
     */
    private static final String authorThemesUrl = "theme.ashx/AuthorThemes?mt=4&qt=101&tfv=40000&ps=%s&pi=%s&imei="
            + DeviceInfo.getImei(ShopUtils.getContext());

    /**
     * Already absolute, so getThemeCategories requests it as it stands, without common parameters,
     * the mo flag or the NewTheme flag.
     */
    private static final String themeCategoryUrl = "http://theme-shop.example/Theme.ashx/ThemeCat?mt=4&tfv=40000&qt=101&imei="
            + DeviceInfo.getImei(ShopUtils.getContext());

    private static final String coverUrl = "theme.ashx/CoverUrl?mt=4&tfv=40000&qt=101&imei="
            + DeviceInfo.getImei(ShopUtils.getContext());

    /**
     * The category URL used instead of the one above when ShopUtils.isThemeShop() is false.
     */
    private static final String bbxThemeCategoryUrl = "http://theme-market.example/Theme.ashx/ThemeCat?mt=4&tfv=40000&qt=101&imei="
            + DeviceInfo.getImei(ShopUtils.getContext());

    // \u4E3B\u9898\u5206\u7C7B
    private static final String categoryThemeUrl = "theme.ashx?mt=4&cid=%s&ps=%s&pi=%s&imei="
            + DeviceInfo.getImei(ShopUtils.getContext());

    /**
     * 参数：每页数量 当前页数 作者名
     */
    private static final String authorPageUrl = "theme.ashx/Author?mt=4&st=4&ps=%s&pi=%s&author=%s&imei="
            + DeviceInfo.getImei(ShopUtils.getContext());

    /**
     * The theme id is inserted without URL encoding.
     */
    private static final String themeDetailUrl = "theme.ashx/ThemeDetail?mt=4&themeid=%s&imei="
            + DeviceInfo.getImei(ShopUtils.getContext());

    private static final String registerUrl = "theme.ashx/reguser?username=%s&password=%s&nickname=%s&email=%s&imei="
            + DeviceInfo.getImei(ShopUtils.getContext());

    /** 增加收藏 */
    private static final String addFavoriteUrl = "theme.ashx/addfav?uid=%s&nickname=%s&themeid=%s&imei="
            + DeviceInfo.getImei(ShopUtils.getContext());

    /** 删除收藏 */
    private static final String deleteFavoriteUrl = "theme.ashx/delfav?uid=%s&themeid=%s&imei="
            + DeviceInfo.getImei(ShopUtils.getContext());

    /** 收藏列表 */
    private static final String favoriteThemesUrl = "theme.ashx/favtheme?uid=%s&imei="
            + DeviceInfo.getImei(ShopUtils.getContext());

    private static final String isFavoriteUrl = "theme.ashx/isfav?mt=4&tfv=40000&uid=%s&themeid=%s&imei="
            + DeviceInfo.getImei(ShopUtils.getContext());

    /** 参数：关键见 每页数量 当前页数 */
    private static final String searchUrl = "theme.ashx?mt=4&kw=%s&ps=%s&pi=%s&imei="
            + DeviceInfo.getImei(ShopUtils.getContext());

    /**
     * Has no placeholders. getLuckTheme adds mo=1 after buildUrl when a paid theme is wanted.
     */
    private static final String luckUrl = "theme.ashx/luck?mt=4&imei="
            + DeviceInfo.getImei(ShopUtils.getContext());

    private static final String loginCheckUrl = "theme.ashx/logincheck?username=%s&password=%s&imei="
            + DeviceInfo.getImei(ShopUtils.getContext());

    /**
     * A path outside theme.ashx that still goes through buildUrl for its host. getOrderList adds
     * format=xml to it only for a logged-in user.
     */
    private static final String orderListUrl = "mobilepay/orderlist.aspx?mt=4&qt=101&tfv=40000&ps=%s&pi=%s&imei="
            + DeviceInfo.getImei(ShopUtils.getContext());

    /**
     * Filled with a theme id by getAppList. Its reply carries a resultstate code that must be "0".
     */
    private static final String tpbThemeDataUrl = "tpbtheme/getdata.aspx?mt=4&qt=101&tfv=40000&themeid=%s&imei="
            + DeviceInfo.getImei(ShopUtils.getContext());

    /**
     * Needs the telephony system service. If getDeviceId returns null, string concatenation inside
     * encryptSign hashes the text "null", so the hash field is still set.
     */
    public ThemeShopApi(Context context) {
        this.context = context;
        TelephonyManager mTelephonyMgr = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        deviceId = mTelephonyMgr.getDeviceId();
        deviceIdHash = encryptSign(deviceId);
    }

    /**
     * Maps NEWEST to counttype 1 and EDITOR to counttype 2. Any other sort type returns 0 without
     * a request. The reply is walked from result to data to item, and item's count text is parsed.
     * A null reply, a missing node or a non-numeric count all give 0, so 0 cannot be told apart
     * from a failure.
     */
    public static int getCount(ThemeSortType type) {
        String params = "";
        switch (type) {
            case NEWEST:
                params = String.format(countUrl, "1");
                break;
            case EDITOR:
                params = String.format(countUrl, "2");
                break;
            default:
                return 0;
        }
        String url = buildUrl(params);
        String response = ShopUtils.httpGet(url, "utf-8");
        if (response == null) {
            return 0;
        } else {
            ResponseNode root = ResponseNode.parse(response, null);
            ResponseNode result = root == null ? null : root.getChild("result");
            ResponseNode data = result == null ? null : result.getChild("data");
            ResponseNode item = data == null ? null : data.getChild("item");
            if (item != null) {
                try {
                    // The "0" default means a present item with no count field parses cleanly to 0
                    // instead of going through the catch.
                    return Integer.parseInt(item.getStringOr("count", "0"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return 0;
    }

    /**
     * Copies the four paging counters from a pageinfo node, which must not be null. A missing
     * field is passed to ShopUtils.parseInt as null.
     */
    private static PageInfo parsePageInfo(ResponseNode pageNode) {
        PageInfo pageInfo = new PageInfo();
        pageInfo.recordCount = ShopUtils.parseInt(pageNode.getStringOr("recordnum", null));
        pageInfo.pageSize = ShopUtils.parseInt(pageNode.getStringOr("pagesize", null));
        pageInfo.pageIndex = ShopUtils.parseInt(pageNode.getStringOr("pageindex", null));
        pageInfo.pageCount = ShopUtils.parseInt(pageNode.getStringOr("pagenum", null));
        return pageInfo;
    }

    /**
     * Returns null only when the request gets no reply. A reply that parses badly still gives a
     * ThemeDetail, filled only as far as parsing got.
     */
    public static ThemeDetail getLuckTheme(boolean isPay) {
        String luckStr = buildUrl(luckUrl);
        if (isPay) {
            // Appended after buildUrl has added the host, the common parameters and NewTheme, so
            // mo=1 is the last parameter.
            luckStr = luckStr + "&mo=1";
        }
        String themeStr = ShopUtils.httpGet(luckStr, "utf-8");
        return parseThemeDetail(themeStr);
    }

    /**
     * 从xml node 解析出theme基本信息
     */
    private static ThemeInfo parseThemeNode(Node themeNode) {
        // Reads a DOM Node, while the other item parsers read ResponseNode, because
        // getNewRecommend parses its reply with DocumentBuilder.
        ThemeInfo theme = new ThemeInfo();
        theme.setId(XmlHelper.getChildText(themeNode, "id"));
        String name = XmlHelper.getChildText(themeNode, "name");
        if (!ShopUtils.isEmpty(name)) {
            // Turns the numeric entity into a hyphen, so "Spring&#183;Blue" becomes "Spring-Blue".
            // A null or empty name becomes "".
            name = name.replace("&#183;", "-");
        }else{
            name = "";
        }
        theme.setName(name);
        // The stored download URL is percent-decoded as UTF-8, so "a%2Fb" becomes "a/b". If
        // decoding throws, it falls back to "".
        String downloadUrl = emptyIfNull(XmlHelper.getChildText(themeNode, "downloadurl"));
        if (downloadUrl != null) {
            try {
                downloadUrl = URLDecoder.decode(downloadUrl, "utf-8");
            } catch (Exception e) {
                downloadUrl = "";
            }
        }
        theme.setDownloadUrl(downloadUrl);
        // The remaining fields are stored as "" rather than null when absent, unlike the
        // ResponseNode parsers, which keep null.
        theme.setLargePostersUrl(emptyIfNull(XmlHelper.getChildText(themeNode, "largepostersurl")));
        theme.setPostersUrl(emptyIfNull(XmlHelper.getChildText(themeNode, "postersurl")));
        theme.setResStatus(emptyIfNull(XmlHelper.getChildText(themeNode, "resstatus")));
        theme.setCoinPrice(emptyIfNull(XmlHelper.getChildText(themeNode, "coinprice")));
        theme.setUpdateTime(emptyIfNull(XmlHelper.getChildText(themeNode, "updatetime")));
        return theme;
    }

    /**
     * Maps the two filters to the mo and st query values. For example, CHARGE with MONTHLY,
     * pageSize 20 and page 3 gives st=10&mo=1&ps=20&pi=3. It uses buildFullUrl, which never adds
     * mo=2, so the mo chosen here is the only one in the query.
     */
    public static PageResult getThemesByFilter(int page, int pageSize, FirstLevelType firstLevel,
            RankingSecondType secondLevel) {
        // Stays "2" if firstLevel matches none of the cases. sort likewise stays "" for an
        // unmatched secondLevel, which sends an empty st.
        String mode = "2";
        switch (firstLevel) {
            case CHARGE:
                mode = "1";
                break;
            case FREE:
                mode = "0";
                break;
            case DOWNLOAD:
                mode = "2";
                break;
        }
        String sort = "";
        switch (secondLevel) {
            case WEEKLY:
                sort = "9";
                break;
            case MONTHLY:
                sort = "10";
                break;
            case TOTAL:
                sort = "8";
                break;
        }
        String url = buildFullUrl(String.format(themeSortUrl, sort, mode, pageSize + "", page + ""));
        return fetchThemePage(url);
    }

    /**
     * The author id is URL-encoded, with spaces sent as %20, because author names may contain
     * spaces or non-ASCII text.
     */
    public static PageResult getAuthorThemes(int page, int pageSize, String authorId) {
        String encodeId = urlEncode(authorId);
        String url = String.format(authorPageUrl, pageSize + "", page + "", encodeId);
        return fetchThemePage(buildUrl(url));
    }

    /**
     * Both ids are inserted without URL encoding, so they must already be safe to place in a query
     * string.
     */
    public static PageResult getSameThemes(String cid, String themeId) {
        String url = String.format(sameThemeUrl, cid, themeId);
        return fetchThemePage(buildUrl(url));
    }

    /**
     * Each data item in the reply is an author with nested themes, so the reply goes to
     * fetchRecommendPage rather than fetchThemePage.
     */
    public static PageResult2 getRecommendThemes(int page, int pageSize) {
        // 每页固定 3 条
        String url = String.format(authorThemesUrl, 3 + "", page + "");
        return fetchRecommendPage(buildUrl(url));
    }

    /**
     * The caller's context is passed to buildUrl, so the common parameters describe that context.
     * Only the mo=2 check still uses ShopUtils.getContext().
     */
    public static OrderListResult getOrderList(Context context, int page, int pageSize) {
        String url = String.format(orderListUrl, pageSize + "", page + "");
        url = buildUrl(context, url);
        if (PlatformHelper.isLoggedIn()) {
            // Added after the host and NewTheme, and only for a logged-in user, the same condition
            // under which appendCommonParams adds sessionid.
            url += "&format=xml";
        }
        return fetchOrderPage(url);
    }

    /**
     * Passing null makes the overload below use ShopUtils.getContext() for the common parameters.
     */
    public static String buildUrl(String url) {
        return buildUrl(null, url);
    }

    /**
     * 根据相对URL 创建完整的URL 按照主题商店版本 添加域名
     */
    public static String buildUrl(Context context, String url) {
        StringBuffer builder = new StringBuffer(url);
        // A null context falls back to ShopUtils.getContext(). Every template already contains
        // '?', which lets appended parameters start with '&'.
        appendCommonParams(context == null ? ShopUtils.getContext() : context, builder);
        url = builder.toString();

        // Checked against the shop context even when a different context was passed in.
        if (PlatformHelper.shouldAppendMode(ShopUtils.getContext())) {
            url += "&mo=2";
        }
        // Prefixes one of two hosts and adds a NewTheme flag: 0 for the theme-shop build and 1
        // otherwise. The result is host, relative path, common parameters, an optional &mo=2, then
        // &NewTheme.
        if (ShopUtils.isThemeShop()) {
            url = "http://theme-shop.example/" + url + "&NewTheme=0";
        } else {
            url = "http://theme-market.example/" + url + "&NewTheme=1";
        }
        return url;
    }

    /**
     * Appends a fixed suffix to the input, hashes it with MD5 and lowercases the hex, so the same
     * input always gives the same signature. A null input is hashed as the text "null".
     */
    public static String encryptSign(String sourceValue) {
        return Md5Utils.md5Hex(sourceValue + "SIGN_SALT_PLACEHOLDER").toLowerCase();
    }

    /**
     * Returns a raw map with the keys coverUrl, newIconUrl and authorUrl. Each data item
     * overwrites all three keys, so only the last item's values survive. The map is empty when the
     * request fails or the reply has no result node.
     */
    public static HashMap getThemeImageUrls() {
        HashMap ret = new HashMap();
        String response = ShopUtils.httpGet(buildUrl(coverUrl), "utf-8");
        if (response != null) {
            ResponseNode node = ResponseNode.parse(response, null);
            ResponseNode result = node == null ? null : node.getChild("result");
            if (result != null) {
                ResponseNode data = result.getChild("data");
                Vector<ResponseNode> vector = data == null ? new Vector() : data.getChildren();
                for (int i = 0; i < vector.size(); ++i) {
                    ResponseNode item = vector.get(i);
                    ret.put("coverUrl", item.getStringOr("coverurl", null));
                    ret.put("newIconUrl", item.getStringOr("newiconurl", null));
                    ret.put("authorUrl", item.getStringOr("authorurl", null));
                }
                return ret;
            }
        }
        return ret;
    }

    /**
     * Sends a comment through the absolute comment-action template, so no common parameters are
     * added. The nickname and content are URL-encoded. The star count fills the digg slot, and
     * rating fills ps, the page size of the comment list returned with the reply.
     */
    public static List postComment(CommentItem comment, int rating) {
        List ret;
        String url = String.format(commentActionUrl, comment.getId(), urlEncode(comment.getNickname()),
                urlEncode(comment.getContent()),
                comment.getStarNum(), rating + "");
        String response = ShopUtils.httpGet(url, "utf-8");
        if (response == null || response.trim().equals("")) {
            // A null or blank reply sets the shared noResult flag and gives an empty list.
            // Otherwise parseComments also overwrites the shared pageInfo.
            noResult = true;
            ret = new ArrayList();
        } else {
            noResult = false;
            ret = parseComments(response);
        }
        return ret;
    }

    /** 给主题点赞, 服务端有回复即算成功 */
    public static boolean likeTheme(String themeId) {
        // The id is appended before buildUrl, so it sits ahead of the common parameters and
        // NewTheme.
        String response = ShopUtils.httpGet(buildUrl(likeUrl + "&id=" + urlEncode(themeId)), "utf-8");
        return response != null;
    }

    /**
     * rating fills the ps placeholder, the page size, and pi is fixed at 1, so only the first page
     * of comments is fetched. A null reply gives an empty list. Unlike postComment, this leaves
     * noResult untouched.
     */
    public static List getComments(String themeId, int rating) {
        return parseComments(ShopUtils.httpGet(String.format(commentListUrl, themeId, rating + ""),
                "utf-8"));
    }

    /** 拼接URL上 通用的字段 */
    public static void appendCommonParams(Context context, StringBuffer sb) {
        // Returns with the buffer unchanged when either argument is null. This is how buildUrl
        // leaves a URL without common parameters when no context exists.
        if (sb == null || context == null) {
            return;
        }
        String token = SessionStore.getToken();
        // sessionid is added only while logged in, even though the token is read unconditionally.
        if (PlatformHelper.isLoggedIn()) {
            UrlBuilder.appendQueryParams(sb, "sessionid", token);
        }
        UrlBuilder.appendQueryParams(sb, "DivideVersion",
                TelephoneUtil.getVersionName(context, context.getPackageName()));
        UrlBuilder.appendQueryParams(sb, "supfirm", TelephoneUtil.getManufacturer());
        UrlBuilder.appendQueryParams(sb, "nt", TelephoneUtil.getOperatorCode(context));
        UrlBuilder.appendQueryParams(sb, "chl", ChannelUtils.getChannel(context));
        // Only the model and brand are passed through urlEncode here. The other values are handed
        // to UrlBuilder as read.
        UrlBuilder.appendQueryParams(sb, "SupPhone", urlEncode(TelephoneUtil.getModelName()));
        UrlBuilder.appendQueryParams(sb, "company", urlEncode(android.os.Build.BRAND));
    }

    /**
     * Prefixes the host directly instead of calling buildUrl, so this request has no common
     * parameters, no mo and no NewTheme flag. A reply sets noResult to false, but a missing reply
     * does not set it to true.
     */
    public static HotSearchResult getHotSearchKeys() {
        HotSearchResult r = new HotSearchResult();
        String response = ShopUtils.httpGet(ShopUtils.isThemeShop() ? "http://theme-shop.example/" + hotSearchKeyUrl
                : "http://theme-market.example/" + hotSearchKeyUrl, "utf-8");
        List list = new ArrayList();
        if (response != null) {
            noResult = false;
            ResponseNode node = ResponseNode.parse(response, null);
            ResponseNode result = node == null ? null : node.getChild("result");
            ResponseNode data = result == null ? null : result.getChild("data");
            Vector vector = data == null ? new Vector() : data.getChildren();
            for (int i = 0; i < vector.size(); ++i) {
                ResponseNode childNode = (ResponseNode) vector.get(i);
                // Each data child contributes its key text, or "" when it has none, so the list
                // keeps one entry per child even for blank keys.
                list.add(parseKey(childNode));
            }
            r.setFailed(false);
            r.setItems(list);
        } else {
            r.setFailed(true);
            r.setItems(list);
        }
        return r;
    }

    /**
     * Maps reply fields to CategoryItem, with objnum stored as count and coverurl as iconUrl.
     * Missing fields stay null.
     */
    private static CategoryItem parseCategory(ResponseNode categoryNode) {
        CategoryItem c = new CategoryItem();
        c.id = categoryNode.getStringOr("id", null);
        c.pid = categoryNode.getStringOr("pid", null);
        c.type = categoryNode.getStringOr("type", null);
        c.name = categoryNode.getStringOr("name", null);
        c.count = categoryNode.getStringOr("objnum", null);
        c.iconUrl = categoryNode.getStringOr("coverurl", null);
        return c;
    }

    public static PageResult getThemeList(int page, int pageSize) {
        String url = String.format(themeListUrl, pageSize + "", page + "");
        return fetchThemePage(buildUrl(url));
    }

    public static PageResult getCategoryThemes(int page, int pageSize, String categoryId) {
        // The category id is inserted without URL encoding. The placeholder order is cid, ps, pi.
        String url = String.format(categoryThemeUrl, categoryId, pageSize + "", page + "");
        return fetchThemePage(buildUrl(url));
    }

    /**
     * Same as buildUrl except that it always uses ShopUtils.getContext() and never adds mo=2.
     */
    public static String buildFullUrl(String url) {
        StringBuffer builder = new StringBuffer(url);
        appendCommonParams(ShopUtils.getContext(), builder);
        url = builder.toString();
        String newUrl = null;
        if (ShopUtils.isThemeShop()) {
            newUrl = "http://theme-shop.example/" + url + "&NewTheme=0";
        } else {
            newUrl = "http://theme-market.example/" + url + "&NewTheme=1";
        }
        return newUrl;
    }

    /**
     * An empty reply counts as a failure here as well as a null one, unlike fetchThemePage, which
     * checks only for null. A reply that parses to nothing still succeeds with an empty list.
     */
    public static ThemeListResponse getThemeCategories() {
        ThemeListResponse r = new ThemeListResponse();
        String url = ShopUtils.isThemeShop() ? themeCategoryUrl : bbxThemeCategoryUrl;
        String response = ShopUtils.httpGet(url, "utf-8");
        List list = new ArrayList();
        if (response == null || "".equals(response)) {
            r.setFailed(true);
            r.setItems(list);
            return r;
        }
        // Success clears the shared noResult flag, but the failure branch above leaves it
        // unchanged.
        noResult = false;
        ResponseNode node = ResponseNode.parse(response, null);
        ResponseNode result = node == null ? null : node.getChild("result");
        ResponseNode data = result == null ? null : result.getChild("data");
        Vector vector = data == null ? new Vector() : data.getChildren();
        for (int i = 0; i < vector.size(); ++i) {
            ResponseNode categoryNode = (ResponseNode) vector.get(i);
            list.add(parseCategory(categoryNode));
        }
        r.setFailed(false);
        r.setItems(list);
        return r;
    }

    public static PageResult getFeaturedThemes(int page, int pageSize) {
        String url = String.format(featuredThemeUrl, pageSize + "", page + "");
        return fetchThemePage(buildUrl(url));
    }

    /**
     * The search key is URL-encoded, so "blue sky" is sent as blue%20sky. A null key is sent as
     * the text "null", because urlEncode concatenates it with "".
     */
    public static PageResult searchThemes(int page, int pageSize, String key) {
        String encodeKey = urlEncode(key);
        String url = String.format(searchUrl, encodeKey, pageSize + "", page + "");
        return fetchThemePage(buildUrl(url));
    }

    private static String parseKey(ResponseNode node) {
        return node.getStringOr("key", "");
    }

    /** 获取Theme Detail Info */
    public static ThemeDetail getThemeDetail(String themeId) {
        // Concatenating with "" turns a null id into the text "null" instead of throwing.
        String url = String.format(themeDetailUrl, themeId + "");
        String response = ShopUtils.httpGet(buildUrl(url), "utf-8");
        return parseThemeDetail(response);
    }

    /**
     * Builds the ThemeItem for each data child of a theme list page. The name gets the same
     * entity-to-hyphen replacement as parseThemeNode, but other missing fields stay null rather
     * than "".
     */
    private static ThemeItem parseCommentItem(ResponseNode node) {
        ThemeItem theme = new ThemeItem();
        theme.setId(node.getStringOr("id", null));
        theme.setName(node.getStringOr("name", null).replace("&#183;", "-"));
        theme.setLargePostersUrl(node.getStringOr("largepostersurl", null));
        theme.setPostersUrl(node.getStringOr("postersurl", null));
        theme.setCoinPrice(node.getStringOr("coinprice", null));
        theme.setDiggNum(node.getStringOr("diggnum", null));
        theme.setStarNum(node.getStringOr("starnum", null));
        theme.setDownloadNum(node.getStringOr("downnum", null));
        return theme;
    }

    public static PageResult getStyleThemes(int page, int pageSize) {
        String url = String.format(themeStyleUrl, pageSize + "", page + "");
        return fetchThemePage(buildUrl(url));
    }

    /**
     * Reads the author fields with getString, which has no default. Every child of the author node
     * becomes a ThemeItem with only id, large poster and name set.
     */
    private static ThemeAuthor parseAuthor(ResponseNode authorNode) {
        ThemeAuthor author = new ThemeAuthor();
        author.setAuthorId(authorNode.getString("authorId"));
        author.setAuthorName(authorNode.getString("author"));
        author.setLogo(authorNode.getString("logo"));

        List themes = new ArrayList();
        Vector<ResponseNode> items = authorNode.getChildren();
        for (int i = 0; i < items.size(); ++i) {
            ThemeItem theme = new ThemeItem();
            ResponseNode item = items.get(i);
            theme.setId(item.getStringOr("id", null));
            theme.setLargePostersUrl(item.getStringOr("largepostersurl", null));
            theme.setName(item.getStringOr("name", null));
            themes.add(theme);
        }

        author.setThemes(themes);
        return author;
    }

    /**
     * Unlike the other list calls, this returns a raw ArrayList of ThemeInfo and has no failure
     * flag. Any exception is printed and the themes added so far are returned.
     */
    public static ArrayList getNewRecommend(String day) {
        ArrayList themes = new ArrayList();
        String url = buildUrl(String.format(newRecommendUrl, day));
        String response = ShopUtils.httpGet(url, "utf-8");
        if (response != null) {
            try {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                // 禁止 DOCTYPE，防止外部实体注入；解析器不支持时忽略
                try {
                    factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                } catch (Exception ignored) {
                }
                factory.setExpandEntityReferences(false);
                DocumentBuilder builder = factory.newDocumentBuilder();
                // The reply string is encoded back to UTF-8 bytes because DocumentBuilder.parse
                // reads a byte stream.
                InputStream is = new ByteArrayInputStream(response.getBytes("utf-8"));
                Document doc = builder.parse(is);
                Element root = doc.getDocumentElement();
                // getElementsByTagName matches item elements at any depth, in document order, so
                // nested items are picked up as well.
                NodeList items = root.getElementsByTagName("item");
                for (int i = 0; i < items.getLength(); i++) {
                    Node item = items.item(i);
                    ThemeInfo theme = parseThemeNode(item);
                    themes.add(theme);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return themes;
    }

    private static ResourceItem parseResourceItem(ResponseNode node) {
        ResourceItem item = new ResourceItem();
        item.setDownloadUrl(node.getStringOr("downloadurl", null));
        item.setPayTime(node.getStringOr("paytime", null));
        item.setPrice(node.getStringOr("price", null));
        item.setPreviewUrl(node.getStringOr("previewurl", null));
        item.setResId(node.getStringOr("resid", null));
        item.setResName(node.getStringOr("resname", null));
        item.setResType(node.getStringOr("restype", null));
        return item;
    }

    /**
     * The tag ids are inserted without URL encoding.
     */
    public static PageResult getGuessLike(String tagIds) {
        String url = String.format(guessLikeUrl, tagIds);
        url = buildUrl(url);
        return fetchThemePage(url);
    }

    /**
     * The cache path is derived from the URL. The file is downloaded only when no file exists at
     * that path, so an existing copy is never replaced, and the result of the download is not
     * checked.
     */
    public static void ensureFileCached(String url) {
        String localUrl = ShopUtils.getCachePath(url, ShopUtils.cacheDir);
        File file = new File(localUrl);
        if (!file.exists()) {
            ShopUtils.downloadFile(url, localUrl);
        }
    }

    /**
     * Fetches the apps bundled with a theme. A result code other than "0" gives an empty list. A
     * missing result or resultstate node throws, and the catch below returns what has been
     * collected so far.
     */
    public static ArrayList getAppList(String themeId) {
        ArrayList apps = new ArrayList();
        String url = String.format(tpbThemeDataUrl, themeId + "");
        String response = ShopUtils.httpGet(buildUrl(url), "utf-8");
        if (response != null) {
            try {
                ResponseNode root = ResponseNode.parse(response, null);
                ResponseNode result = root.getChild("result");
                String code = result.getChild("resultstate").getStringOr("code", "-1");
                if (!"0".equals(code)) {
                    return apps;
                }

                ResponseNode data = result.getChild("data");
                Vector<ResponseNode> items = data.getChildren();
                for (int i = 0; i < items.size(); i++) {
                    ResponseNode item = (ResponseNode) items.get(i);
                    AppMarketItem app = new AppMarketItem();
                    // The identification is the package name followed by the version code, so
                    // "com.demo.app" with version "12" becomes "com.demo.app12".
                    app.setIdentification(item.getStringOr("identifer", "") + item.getStringOr("versioncode", ""));
                    app.setDownloadUrl(item.getStringOr("apkdownurl", ""));
                    app.setTitle(item.getStringOr("name", ""));
                    app.setSizeText(item.getStringOr("size", ""));
                    app.setPackageName(item.getStringOr("identifer", ""));
                    app.setVersionCode(item.getStringOr("versioncode", ""));
                    app.setVersionName(item.getStringOr("versionname", ""));
                    app.setIconUrl(item.getStringOr("iconurl", ""));
                    // The file name uses the same concatenation plus ".apk", for example
                    // "com.demo.app12.apk".
                    String fileName = app.getPackageName() + app.getVersionCode() + ".apk";
                    // Skips any item whose file name has a directory part, such as "../x12.apk",
                    // so the local path always stays inside AppMarketUtils.downloadDir.
                    if (!isPlainFileName(fileName)) {
                        continue;
                    }
                    app.setFileName(fileName);
                    app.setLocalPath(new File(AppMarketUtils.downloadDir, app.getFileName()).getAbsolutePath());
                    app.setDetailUrl(item.getStringOr("detailurl", ""));
                    // A missing or non-numeric funcid throws here. The catch then returns the apps
                    // added before it, without registering any of them in ThemeAppCache.
                    app.setFuncId(Integer.parseInt(item.getStringOr("funcid", "")));
                    apps.add(app);
                }

                // Registers every app in ThemeAppCache and joins their package names with '|'. For
                // example, apps "a" and "b" give "a|b", with no trailing separator.
                String idStr = "";
                for (int i = 0; i < apps.size(); i++) {
                    AppMarketItem marketItem = (AppMarketItem) apps.get(i);
                    ThemeAppCache.getInstance().addApp(marketItem);
                    if (i != apps.size() - 1) {
                        idStr += marketItem.getPackageName() + "|";
                    } else {
                        idStr += marketItem.getPackageName();
                    }
                }
                // The theme-to-apps mapping is stored only when at least one app passed the checks
                // above.
                if (!"".equals(idStr)) {
                    ThemeAppCache.getInstance().putIdMapping(themeId, idStr);
                }
                return apps;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return apps;
    }

    /**
     * True only for a non-empty name that is its own last path element, meaning it has no
     * separator.
     */
    private static boolean isPlainFileName(String name) {
        return name != null && name.length() > 0 && new File(name).getName().equals(name);
    }

    /**
     * Encodes as UTF-8 and then turns '+' into %20, so "my theme" becomes "my%20theme". A null
     * input is encoded as "null", and an encoding failure returns "".
     */
    public static String urlEncode(String scr) {
        String ret = "";
        try {
            ret = URLEncoder.encode(scr + "", "UTF-8").replaceAll("\\+", "%20");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Expects data directly under the root, not under result. Any parse error is printed and gives
     * the comments collected so far.
     */
    private static List parseComments(String xml) {
        List comments = new ArrayList();
        try {
            if (xml == null || xml.trim().equals("")) {
                return comments;
            }
            ResponseNode root = ResponseNode.parse(xml, null);
            ResponseNode data = root.getChild("data");
            ResponseNode pageNode = data.getChild("pageinfo");
            Vector<ResponseNode> items = data.getChildren();
            // Overwrites the shared static pageInfo on every successful parse, so it reflects
            // whichever comment reply was parsed last.
            pageInfo = parsePageInfo(pageNode);
            for (int i = 0; i < items.size(); ++i) {
                ResponseNode item = (ResponseNode) items.get(i);
                // Only children with an id become comments, so a child of data without an id is
                // not turned into a comment.
                if (item.getStringOr("id", null) != null) {
                    CommentItem c = new CommentItem();
                    c.setId(item.getStringOr("id", null));
                    c.setNickname(item.getStringOr("nickname", null));
                    c.setAddTime(item.getStringOr("addtime", null));
                    c.setContent(item.getStringOr("content", null));
                    c.setStarNum(item.getStringOr("starnum", null));
                    comments.add(c);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return comments;
    }

    /**
     * Maps null to "", and otherwise returns the value as it is.
     */
    private static String emptyIfNull(String value) {
        if (value == null || value.equals("")) {
            return "";
        }
        return value;
    }

    /**
     * Returns null only for a null reply. A missing result, data or item node throws inside the
     * try, and the detail comes back with whatever fields were set before that.
     */
    private static ThemeDetail parseThemeDetail(String response) {
        if (response == null) {
            return null;
        }
        ThemeDetail detail = new ThemeDetail();
        try {
            ResponseNode root = ResponseNode.parse(response, null);
            ResponseNode data = root.getChild("result").getChild("data");
            ResponseNode item = data.getChild("item");
            detail.setId(item.getStringOr("id", null));
            detail.setDescription(item.getStringOr("descript", null));
            detail.setName(item.getStringOr("name", null).replace("&#183;", "-"));
            detail.setSize(item.getStringOr("size", null));
            detail.setDownloadNum(item.getStringOr("downnum", null));
            detail.setAuthor(item.getStringOr("author", null));
            detail.setDownloadUrl(item.getStringOr("downloadurl", null));
            detail.setPostersUrl(item.getStringOr("postersurl", null));
            // Unlike most fields here, these two default to non-null values: "" for the large
            // poster and "0" for resstatus.
            detail.setLargePostersUrl(item.getStringOr("largepostersurl", ""));
            detail.setCoinPrice(item.getStringOr("coinprice", null));
            detail.setCategoryId(item.getStringOr("cid", null));
            detail.setPreviewUrl(item.getStringOr("previewurl", null));
            detail.setDiggCount(item.getStringOr("diggnum", null));
            detail.setStarNum(item.getStringOr("starnum", null));
            detail.setCommentUrl(item.getStringOr("commenturl", null));
            detail.setAuthorLogo(item.getStringOr("authorlogo", null));
            detail.setCategoryId(item.getStringOr("cid", null));
            detail.setVersion(item.getStringOr("version", null));
            detail.setResStatus(item.getStringOr("resstatus", "0"));

            List preview = new ArrayList();
            // The preview list keeps the text of each child of the preview node, in order. It is
            // empty when there is no preview node.
            ResponseNode previewNode = item.getChild("preview");
            if (previewNode != null) {
                Vector items = previewNode.getChildren();
                for (int i = 0; i < items.size(); i++) {
                    ResponseNode layer = (ResponseNode) items.get(i);
                    preview.add(layer.getText());
                }
            }
            detail.setPreviewList(preview);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    /**
     * A null reply sets failed and gives an empty list. A reply that parses to nothing is not
     * marked failed here, and gives an empty list with no page info.
     */
    private static PageResult fetchThemePage(String url) {
        PageResult r = new PageResult();
        String response = ShopUtils.httpGet(url, "utf-8");
        List list = new ArrayList();
        if (response != null) {
            ResponseNode root = ResponseNode.parse(response, null);
            ResponseNode result = root == null ? null : root.getChild("result");
            ResponseNode pageInfo = result == null ? null : result.getChild("pageinfo");
            ResponseNode data = result == null ? null : result.getChild("data");
            Vector<ResponseNode> items = data == null ? new Vector() : data.getChildren();
            if (pageInfo != null) {
                r.setPageInfo(parsePageInfo(pageInfo));
            }
            for (int i = 0; i < items.size(); ++i) {
                ResponseNode node = (ResponseNode) items.get(i);
                ThemeItem c = parseCommentItem(node);
                list.add(c);
            }
            r.setItems(list);
        } else {
            r.setFailed(true);
            r.setItems(list);
        }
        return r;
    }

    /**
     * Same flow as fetchThemePage, but each data item is parsed as a ThemeAuthor.
     */
    private static PageResult2 fetchRecommendPage(String url) {
        PageResult2 r = new PageResult2();
        String response = ShopUtils.httpGet(url, "utf-8");
        List list = new ArrayList();
        if (response != null) {
            ResponseNode root = ResponseNode.parse(response, null);
            ResponseNode result = root == null ? null : root.getChild("result");
            ResponseNode pageInfo = result == null ? null : result.getChild("pageinfo");
            ResponseNode data = result == null ? null : result.getChild("data");
            Vector<ResponseNode> items = data == null ? new Vector() : data.getChildren();
            if (pageInfo != null) {
                r.setPageInfo(parsePageInfo(pageInfo));
            }
            for (int i = 0; i < items.size(); ++i) {
                ResponseNode newNode = (ResponseNode) items.get(i);
                ThemeAuthor c = parseAuthor(newNode);
                list.add(c);
            }
            r.setItems(list);
        } else {
            r.setFailed(true);
            r.setItems(list);
        }
        return r;
    }

    /**
     * Same flow as fetchThemePage, but each data item is parsed as an order ResourceItem.
     */
    private static OrderListResult fetchOrderPage(String url) {
        OrderListResult r = new OrderListResult();
        String response = ShopUtils.httpGet(url, "utf-8");
        List list = new ArrayList();
        if (response != null) {
            ResponseNode root = ResponseNode.parse(response, null);
            ResponseNode result = root == null ? null : root.getChild("result");
            ResponseNode pageInfo = result == null ? null : result.getChild("pageinfo");
            ResponseNode data = result == null ? null : result.getChild("data");
            Vector<ResponseNode> items = data == null ? new Vector() : data.getChildren();
            if (pageInfo != null) {
                r.setPageInfo(parsePageInfo(pageInfo));
            }
            for (int i = 0; i < items.size(); ++i) {
                ResponseNode newNode = (ResponseNode) items.get(i);
                ResourceItem resource = parseResourceItem(newNode);
                list.add(resource);
            }
            r.setItems(list);
        } else {
            r.setFailed(true);
            r.setItems(list);
        }
        return r;
    }

    /**
     * Shared by all callers. Only parseComments replaces it, so it holds the page info of the last
     * comment list parsed by postComment or getComments.
     */
    public static PageInfo pageInfo = new PageInfo();

    /**
     * Shared flag written by postComment, getHotSearchKeys and getThemeCategories. It keeps the
     * value from whichever of those ran last.
     */
    public static boolean noResult = false;
}
