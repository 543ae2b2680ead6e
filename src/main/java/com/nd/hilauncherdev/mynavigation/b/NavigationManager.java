/*
 * Builds the navigation model from the bundled R.xml.mynav resource and hands it out through one
 * shared instance. init creates a fresh NavigationData, loadConfig walks the XML and turns
 * category, best and link tags into sites, app items and links, and saveAll then persists the
 * result; getData returns null until init has run. Categories act as running parents: each best or
 * link tag is attached to the last valid category read before it. The build*Id helpers both
 * validate an entry and number it from the current counts in the data, so they must be called
 * before the entry is added.
 */
package com.nd.hilauncherdev.mynavigation.b;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Xml;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.Logger;
import com.nd.hilauncherdev.kitset.util.XmlUtils;
import com.nd.hilauncherdev.mynavigation.model.NavigationAppItem;
import com.nd.hilauncherdev.mynavigation.model.NavigationData;
import com.nd.hilauncherdev.mynavigation.model.NavigationLinkItem;
import com.nd.hilauncherdev.mynavigation.model.NavigationSite;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * <p>导航数据获取的管理器
 */
public class NavigationManager {

    /**
     * 本类需要使用的上下文环境
     */
    private Context context = null;
    /**
     * 解析后的导航数据对象
     */
    private NavigationData data = null;

    /**
     * Created by the first getInstance call and kept afterwards; the context passed on later calls
     * is ignored.
     */
    private static NavigationManager instance = null;

    private NavigationManager() {
    }

    private NavigationManager(Context context) {
        this.context = context;
    }

    public static NavigationManager getInstance(Context context) {
        if (null == instance) {
            instance = new NavigationManager(context);
        }
        return instance;
    }

    /**
     * Fills data in document order and returns true on every path, including after a logged parse
     * or read error, so init saves whatever was parsed up to that point.
     */
    private boolean loadConfig(NavigationData data) {
        try {
            XmlPullParser parser = context.getResources().getXml(R.xml.mynav);
            AttributeSet attrs = Xml.asAttributeSet(parser);

            // 校验XML的标签
            XmlUtils.beginDocument(parser, "navigation");

            // 只处理第一个config标签
            boolean keywordFlag = true;
            // 用于维护当前节点的最后一个分类节点，后续的精品及普通导航项都会从属到该分类
            String currentCategoryId = "";
            // Depth of the root element; the loop ends at the end tag that closes it, or at the
            // end of the document.
            final int depth = parser.getDepth();

            // Clears earlier content so the ID counters used by the build*Id helpers restart at
            // zero.
            data.clearAll();
            while (true) {
                final int type = parser.next();
                if ((type == XmlPullParser.END_TAG && parser.getDepth() <= depth)
                        || type == XmlPullParser.END_DOCUMENT) {
                    break;
                }
                // Text and end tags of nested elements are skipped before attributes are read, so
                // no TypedArray is obtained for them.
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = parser.getName();

                // Attributes are read by position in the Navigation styleable: 0 becomes url, 1
                // the type code with -1 when absent, 2 the tag, 3 the config float, 4 the label, 5
                // the color and 6 the highlight flag.
                TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.Navigation);
                String itemTitle;

                // 解析URL地址
                String itemUrl = array.getString(0);

                // 解析ItemCode
                int itemCode = array.getInt(1, -1);
                // 当前项是否有效
                boolean configReady = true;
                // keywordFlag lets only the first config tag set the keyword; later config tags
                // match no branch and are ignored.
                if (Tag.config.equals(tag) && keywordFlag) {
                    // 进行config标签的处理
                    keywordFlag = false;

                    float updateFlag = array.getFloat(3, -1);
                    // The float is stored in its string form, so 2 becomes "2.0" and a missing
                    // attribute gives "-1.0".
                    data.setKeyword(String.valueOf(updateFlag));
                } else if (Tag.category.equals(tag)) {
                    // 进行category标签的处理
                    itemTitle = buildCategoryId(data, itemCode, itemUrl);
                    // An empty ID means the category lacked a code or url; it is skipped, and
                    // currentCategoryId stays on the previous valid category.
                    configReady = !TextUtils.isEmpty(itemTitle);
                    if (configReady) {
                        String itemIcon = array.getString(4);
                        NavigationSite site = new NavigationSite();
                        site.title = itemTitle;
                        site.url = itemUrl;
                        site.type = itemCode;
                        site.label = itemIcon;
                        data.addSite(site);

                        // Each later best and link tag is filed under this ID until the next valid
                        // category; items before any category get the empty string.
                        currentCategoryId = itemTitle;
                    }
                } else if (Tag.best.equals(tag)) {
                    // 进行best标签的处理
                    String itemTag = array.getString(2);

                    // Needs code, url and tag; the ID is taken from the app count before addApp,
                    // so the first valid best item is be_0.
                    itemTitle = buildBestId(data, itemCode, itemUrl, itemTag);
                    configReady = !TextUtils.isEmpty(itemTitle);
                    if (configReady) {
                        String itemLabel = array.getString(4);
                        String itemColor = array.getString(5);
                        NavigationAppItem item = new NavigationAppItem();
                        item.title = itemTitle;
                        item.url = itemUrl;
                        item.type = itemCode;
                        item.category = itemTag;
                        item.group = currentCategoryId;
                        item.subtitle = itemLabel;
                        item.color = itemColor;
                        data.addApp(item);
                    }
                } else if (Tag.link.equals(tag)) {
                    // 进行link标签的处理
                    String itemTag = array.getString(2);

                    itemTitle = buildLinkId(data, itemCode, itemUrl, itemTag);
                    configReady = !TextUtils.isEmpty(itemTitle);
                    if (configReady) {
                        // The color attribute is only read for highlighted links; other links
                        // leave color unset here.
                        boolean highlight = array.getBoolean(6, false);
                        NavigationLinkItem item = new NavigationLinkItem();
                        item.title = itemTitle;
                        item.url = itemUrl;
                        item.type = itemCode;
                        item.subtitle = itemTag;
                        item.category = currentCategoryId;
                        item.highlighted = highlight;
                        if (highlight) {
                            // 有高亮色调的设置
                            String itemColor = array.getString(5);
                            item.color = itemColor;
                        }
                        data.addLink(item);
                    }
                }
                // Each obtained TypedArray is released here, including those for unrecognised
                // tags.
                array.recycle();
            }
        } catch (XmlPullParserException e) {
            Logger.errorWithThrowable("MyNavigateManager", "XmlPullParserException-->", e);
        } catch (IOException e) {
            Logger.errorWithThrowable("MyNavigateManager", "IOException-->", e);
        }
        return true;
    }

    /**
     * 构建分类项的标题ID，以&quot;ca_&quot;为前缀，后接当前的分类数量
     *
     * @param data     网址导航数据
     * @param itemCode 当前项的编码，-1为无效
     * @param itemUrl  当前项的网址地址
     * @return 分类项的标题ID，配置无效时为空串
     */
    public String buildCategoryId(NavigationData data, int itemCode, String itemUrl) {
        boolean configReady = itemCode != -1 && !TextUtils.isEmpty(itemUrl);
        if (configReady) {
            // The site count is read before the new site is added, so with two sites already
            // stored this yields ca_2; invalid entries never advance the count.
            return "ca_" + data.getSiteCount();
        }
        return "";
    }

    /**
     * 构建精品项的标题ID，以&quot;be_&quot;为前缀，后接当前的精品项数量
     *
     * @param data     网址导航数据
     * @param itemCode 当前项的编码，-1为无效
     * @param itemUrl  当前项的网址地址
     * @param itemTag  当前项的所属分类
     * @return 精品项的标题ID，配置无效时为空串
     */
    public String buildBestId(NavigationData data, int itemCode, String itemUrl, String itemTag) {
        // With code 5, a non-empty url and tag, and three apps stored, the result is be_3; any
        // missing part gives the empty string, which loadConfig treats as skip.
        boolean configReady = itemCode != -1 && !TextUtils.isEmpty(itemUrl) && !TextUtils.isEmpty(itemTag);
        if (configReady) {
            return "be_" + data.getAppCount();
        }
        return "";
    }

    /**
     * 构建普通链接项的标题ID，以&quot;li_&quot;为前缀，后接当前的链接项数量
     *
     * @param data     网址导航数据
     * @param itemCode 当前项的编码，-1为无效
     * @param itemUrl  当前项的网址地址
     * @param itemTag  当前项的副标题
     * @return 普通链接项的标题ID，配置无效时为空串
     */
    public String buildLinkId(NavigationData data, int itemCode, String itemUrl, String itemTag) {
        // Same checks as buildBestId but numbered from the link count, so links and best items
        // keep separate sequences.
        boolean configReady = itemCode != -1 && !TextUtils.isEmpty(itemUrl) && !TextUtils.isEmpty(itemTag);
        if (configReady) {
            return "li_" + data.getLinkCount();
        }
        return "";
    }

    /**
     * 网址导航数据初始化，从网址导航的配置文件中，读取当前定义好的网址数据
     */
    public void init() {
        // Each call replaces the data object; callers that already fetched the old one through
        // getData still hold it.
        data = new NavigationData();
        boolean success = loadConfig(data);
        if (success) {
            data.saveAll();
        }
    }

    public NavigationData getData() {
        return data;
    }

    /**
     * 网址导航参数标记，与xml对应的标签名一致
     */
    class Tag {
        /**
         * Compared with parser.getName() through equals, so tag matching is exact and
         * case-sensitive.
         */
        public static final String config = "config";
        public static final String category = "category";
        public static final String best = "best";
        public static final String link = "link";
    }
}
