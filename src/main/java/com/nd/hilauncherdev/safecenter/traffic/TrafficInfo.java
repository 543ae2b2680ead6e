package com.nd.hilauncherdev.safecenter.traffic;

public class TrafficInfo {

    /**
     * UI selection state only; not stored in NetTrafficRanking.
     */
    public boolean checked = false;
    public int id;
    public String pkg;
    public float rx;
    public float tx;
    /**
     * Set by the caller; not computed from rx and tx here.
     */
    public float total;
    public String date;

    /**
     * 数据ID
     */
    public int dataId;
    public int uid;

    public String names;

    /**
     * rx and tx are treated as megabytes; no byte conversion happens here.
     */
    public String getRxText() {
        return TrafficFormatter.formatMb(rx);
    }

    public String getTxText() {
        return TrafficFormatter.formatMb(tx);
    }

    /**
     * This app's share of the traffic of all apps, from 0 to 1; set by TrafficManager.
     */
    public float ratio;

    public float getRatio() {
        return ratio;
    }

    public float getTotal() {
        return total;
    }
}
