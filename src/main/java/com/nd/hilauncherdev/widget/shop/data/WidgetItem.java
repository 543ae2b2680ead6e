/*
 * Serializable record of one shop widget, filled from server JSON by WidgetShopApi. Equality
 * depends on resId alone, so two items with the same resId compare equal even when every other
 * field differs.
 */
package com.nd.hilauncherdev.widget.shop.data;

import android.net.Uri;

import java.io.Serializable;

public class WidgetItem implements Serializable {
    private String resId;
    /**
     * Public, so it can be written directly as well as through setUri.
     */
    public Uri uri;
    private String name;
    private String name2;
    private String identifier;
    private String preview;
    private String thumb;

    /**
     * Hold the pCate and cCate strings copied unchanged from the JSON keys of the same names.
     */
    private String pCate;
    private String cCate;
    private String version;
    private String versionCode;
    private String extraUrl;

    /**
     * Boxed flags start at false rather than null.
     */
    private Boolean isFree = Boolean.valueOf(false);
    private Boolean isRecommended = Boolean.valueOf(false);

    public String getResId() {
        return resId;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setExtraUrl(String extraUrl) {
        this.extraUrl = extraUrl;
    }

    public String getName() {
        return name;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPreview() {
        return preview;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getVersion() {
        return version;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public Uri getUri() {
        return this.uri;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setPCate(String pCate) {
        this.pCate = pCate;
    }

    public void setCCate(String cCate) {
        this.cCate = cCate;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    /**
     * Only resId is compared; anything that is not a WidgetItem, null included, is unequal because
     * instanceof fails.
     */
    public boolean equals(Object object) {
        if (object instanceof WidgetItem) {
            return resId.equals(((WidgetItem) object).getResId());
        }
        return false;
    }
}
