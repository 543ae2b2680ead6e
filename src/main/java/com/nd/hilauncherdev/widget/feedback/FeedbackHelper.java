/*
 * Builds signed feedback request URLs, sends them as a plain GET and reads the server's reply as
 * XML. submit is the main path: it builds the URL with buildRequestUrl, fetches and parses it with
 * fetchXml, and reads the code element with getNodeText. The IMEI and the Android and app version
 * names are read once in the constructor and reused in every URL.
 */
package com.nd.hilauncherdev.widget.feedback;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.nd.hilauncherdev.kitset.Md5Utils;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class FeedbackHelper {

    public static String postUrl = "http://feedback.example/data/FeedBackPost.aspx";
    /**
     * Base page for viewing replies; FeedbackReplyActivity appends a language query to it.
     */
    public static String replyUrl = "http://feedback.example/for_ipad/feedback.html";

    private String imei;
    private String phoneVersion;
    private String softVersion;

    private Context context;

    public FeedbackHelper(Context context) {
        this.context = context;
        this.imei = TelephoneUtil.getImei(this.context);
        this.phoneVersion = TelephoneUtil.getAndroidVersionName();
        this.softVersion = TelephoneUtil.getAppVersionName(this.context);
    }

    public static boolean isNetworkAvailable(Context context) {
        boolean isAvailable = false;
        ConnectivityManager connManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing active network gives null, which counts as unavailable; otherwise the result
        // is whether that network is connected.
        NetworkInfo info = connManager.getActiveNetworkInfo();
        if (info != null) {
            isAvailable = info.isConnected();
        }
        return isAvailable;
    }

    public InputStream openUrlStream(Context context, String url, long timeout) throws IOException {
        URL u = new URL(url);
        URLConnection conn = u.openConnection();
        // Only connection setup is bounded by timeout, in milliseconds; reading the stream is not.
        conn.setConnectTimeout((int) timeout);
        return conn.getInputStream();
    }

    public String buildRequestUrl(String contact,
                                  String content,
                                  String uri) {

        // Parameters are appended in a fixed order, and appendParam puts "?" before the first one
        // unless uri already has a query, then "&" before the rest.
        StringBuffer sbUrl = new StringBuffer(uri);
        String itemCode = "YOUR_ITEM_CODE";
        String lsyUserId = "";
        String customImei = imei;
        String customPhoneVersion = phoneVersion;
        String customSoftVersion = softVersion;

        appendParam(sbUrl, "itemcode", itemCode);
        // Blank contact or content is left out entirely; otherwise it is URL-encoded with the
        // platform default charset.
        if (contact != null && contact.trim().length() > 0) {
            appendParam(sbUrl, "usercontact", URLEncoder.encode(contact));
        }
        if (content != null && content.trim().length() > 0) {
            appendParam(sbUrl, "bugcontent", URLEncoder.encode(content));
        }
        appendParam(sbUrl, "phoneversion", customPhoneVersion);
        appendParam(sbUrl, "softversion", customSoftVersion);
        appendParam(sbUrl, "imsi", lsyUserId);
        appendParam(sbUrl, "imei", customImei);
        appendParam(sbUrl, "pt", "0");

        // The signature joins item code, user id, IMEI, an empty slot and both version names with
        // slashes, then takes the lowercase MD5 hex; contact and content are not signed.
        String signStr = itemCode + "/" + lsyUserId + "/" + customImei + "/" + "" + "/" +
                customPhoneVersion + "/" + customSoftVersion;
        String sign = Md5Utils.md5Hex(signStr).toLowerCase();
        appendParam(sbUrl, "sign", sign);
        return sbUrl.toString();
    }

    /**
     * Returns the text of the first child of the first element with this tag, or null when the tag
     * is missing, the element has no child, or any exception occurs. For a code element holding 0
     * it returns "0".
     */
    public String getNodeText(Document doc, String tagname) {
        String nodeValue = null;
        try {
            NodeList nodes = doc.getElementsByTagName(tagname);
            if (nodes.getLength() > 0) {
                Node node = nodes.item(0).getFirstChild();
                if (node != null) {
                    nodeValue = node.getNodeValue();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return nodeValue;
    }

    public Document fetchXml(Context context, String feedbackUrl)
            throws IOException, ParserConfigurationException, SAXException {
        Log.d("FeedBackUtil", "url=" + feedbackUrl);
        // Two-second connect timeout.
        InputStream is = openUrlStream(context, feedbackUrl, 2000L);
        if (is == null) {
            return null;
        }
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Refuse DOCTYPE declarations so the response cannot pull in external entities
        try {
            // Not every parser knows this feature, so a failure to set it is tolerated and parsing
            // goes ahead.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
            // Parser does not support the feature
        }
        DocumentBuilder builder = factory.newDocumentBuilder();
        Document doc = builder.parse(new InputSource(is));
        is.close();
        return doc;
    }

    /**
     * Appends name=val for each value, each with its own separator. If the name already appears as
     * a parameter, nothing is added, so the first value wins. Example: on "u?a=1",
     * appendParam(buf, "b", "2") gives "u?a=1&b=2", and a later call for "a" changes nothing.
     */
    public void appendParam(StringBuffer buf, String name, String... vals) {

        try {
            if (buf.indexOf("?" + name + "=") != -1 ||
                    buf.indexOf("&" + name + "=") != -1) {
                return;
            }

            for (String val : vals) {

                // The first "?" in the buffer marks the start of the query; every parameter after
                // it takes "&".
                if (buf.indexOf("?") == -1) {
                    buf.append("?");
                } else {
                    buf.append("&");
                }

                buf.append(name);
                buf.append("=");
                buf.append(val);

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public boolean submit(String content, String contact) {
        boolean success = false;
        try {

            // Fall back to the IMEI when no contact was given
            Document doc = fetchXml(context, buildRequestUrl(contact == null ||
                    "".equals(contact) ? imei : new String(contact), content, postUrl));

            // Success only when the reply's code element is exactly "0"; a null document, a
            // missing code or any exception leaves it false.
            success = "0".equals(getNodeText(doc, "code"));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }
}
