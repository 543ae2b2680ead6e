/*
 * Parses a JSON tab configuration into a version, an optional redirect page, background image URLs
 * wrapped in a TabIcon, and an ordered list of Tab objects, keeping the source JSON so it can be
 * written back out as received. Missing strings and the literal texts null or NULL become empty
 * strings, and a missing or empty Tabs array yields an empty list rather than null.
 */
package com.nd.incentive.entity;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * tab config
 */
public class TabConfig {

    private JSONObject json;
    private String version;
    private Vector tabs;
    private String redirectPage;
    private String backgroundImgUrl;
    private String backgroundSelImgUrl;

    private TabIcon background;

    public TabConfig(JSONObject json) throws JSONException {
        this.json = json;
        version = json.optString("Version", "");
        version = nullToEmpty(version);
        redirectPage = json.optString("RedirectPage", "");
        redirectPage = nullToEmpty(redirectPage);
        backgroundImgUrl = json.optString("BackgroundImgUrl", "");
        backgroundImgUrl = nullToEmpty(backgroundImgUrl);
        backgroundSelImgUrl = json.optString("BackgroundSelImgUrl", "");
        backgroundSelImgUrl = nullToEmpty(backgroundSelImgUrl);
        JSONArray tabsArr = json.optJSONArray("Tabs");
        if (tabsArr == null || tabsArr.length() == 0) {
            tabs = new Vector();
        } else {
            tabs = new Vector(tabsArr.length());
            // getJSONObject throws JSONException when an entry is not an object, so one bad entry
            // makes the whole constructor fail.
            for (int c = 0, size = tabsArr.length(); c < size; c++) {
                JSONObject tab = tabsArr.getJSONObject(c);
                tabs.add(new Tab(tab));
            }
        }
        afterParse();
        background = new TabIcon(backgroundImgUrl, backgroundSelImgUrl);
    }

    private String nullToEmpty(String value) {
        if (value == null) {
            value = "";
        } else if (value.equals("NULL") || value.equals("null")) {
            value = "";
        }
        return value;
    }

    private void afterParse() {
    }

    /**
     * Vector.indexOf uses equals, which Tab does not override, so the match is by identity and a
     * Tab from another TabConfig returns -1.
     */
    public int indexOfTab(Tab tab) {
        return tabs.indexOf(tab);
    }

    public Tab getTab(int index) {
        return (Tab) tabs.elementAt(index);
    }

    public JSONObject getJson() {
        return json;
    }

    public String getVersion() {
        return version;
    }

    //pass the sFlag to the first tab
    public void setSFlagOnFirstTab(int sFlag) {
        if (tabs != null && tabs.size() >= 1) {
            ((Tab) tabs.get(0)).setSFlag(sFlag);
        }
    }

    public final String getRedirectPage() {
        return redirectPage;
    }

    public final TabIcon getBackground() {
        return background;
    }

    public int getTabCount() {
        return tabs == null ? 0 : tabs.size();
    }
}
