package com.nd.hilauncherdev.widget.shop.data;

import android.net.Uri;

import java.io.Serializable;

public class WidgetItem implements Serializable {
    private String resId;
    public Uri uri;
    private String name;
    private String name2;
    private String identifier;
    private String preview;
    private String thumb;

    private String pCate;
    private String cCate;
    private String version;
    private String versionCode;
    private String extraUrl;

    private Boolean isFree = Boolean.valueOf(false);
    private Boolean isRecommended = Boolean.valueOf(false);

    public String getResId() {
        return resId;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setExtraUrl(String str) {
        this.extraUrl = str;
    }

    public String getName() {
        return name;
    }

    public void setResId(String str) {
        this.resId = str;
    }

    public void setName(String str) {
        this.name = str;
    }

    public String getPreview() {
        return preview;
    }

    public void setName2(String str) {
        this.name2 = str;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setThumb(String str) {
        this.thumb = str;
    }

    public String getVersion() {
        return version;
    }

    public void setPreview(String str) {
        this.preview = str;
    }

    public Uri getUri() {
        return this.uri;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setIdentifier(String str) {
        this.identifier = str;
    }

    public void setPCate(String str) {
        this.pCate = str;
    }

    public void setCCate(String str) {
        this.cCate = str;
    }

    public void setVersion(String str) {
        this.version = str;
    }

    public void setVersionCode(String str) {
        this.versionCode = str;
    }

    public boolean equals(Object object) {
        if (object instanceof WidgetItem) {
            return resId.equals(((WidgetItem) object).getResId());
        }
        return false;
    }
}
