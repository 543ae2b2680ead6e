/*
 * Serializable holder for a resource's id, name and download URL as parsed by
 * FontCatPawPayApi.fetchResourceInfo; only the download URL has a getter.
 */
package com.nd.hilauncherdev.myphone.font.pay;

import java.io.Serializable;

public class ResourceInfo implements Serializable {
    private String resId;
    private String resName;
    private String downloadUrl;

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public void setResId(String str) {
        this.resId = str;
    }

    public void setResName(String str) {
        this.resName = str;
    }

    public void setDownloadUrl(String str) {
        this.downloadUrl = str;
    }
}
