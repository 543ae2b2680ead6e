/*
 * Carries one page fetched from the server: a status code, the page id and its list of items. A
 * status of -1 is what RefreshTask treats as a failed fetch.
 */
package com.nd.hilauncherdev.myphone.wallpaper;

import java.util.List;

public class PageResult {

    private int status = -1;
    /**
     * After a successful fetch, RefreshTask stores this as the "latestPc" preference.
     */
    private int pcId;
    private String label;
    private List items;
    public int getPcId() {
        return pcId;
    }

    public void setPcId(int pcId) {
        this.pcId = pcId;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List getItems() {
        return items;
    }
    



}
