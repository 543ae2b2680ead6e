/*
 * Fields shared by installed and downloadable fonts: a resource id, a name, a size text and a
 * state number.
 */
package com.nd.hilauncherdev.myphone.font.model;

import com.nd.hilauncherdev.myphone.font.helper.FontUtils;

public class FontBase {

    private long resId;

    //文字 字体名称
    private String resName;

    // size
    private String size = "unknown";

    //当前状态
    private int state;

    private boolean downloading;


    public String getResName() {
        return resName;
    }

    /**
     * FontRecord overrides this method and getState with its own field, so for records this base
     * value is not used.
     */
    public void setState(int state) {
        this.state = state;
    }

    public void setResId(long resId) {
        this.resId = resId;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public long getResId() {
        return resId;
    }

    public void setSize(String size) {
        // Sizes are stored trimmed, e.g. "2.56" becomes "2.5"; until this is called, size reads
        // "unknown".
        this.size = FontUtils.truncateDecimal(size);
    }

    public String getSize() {
        return size;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public int getState() {
        return state;
    }
}
