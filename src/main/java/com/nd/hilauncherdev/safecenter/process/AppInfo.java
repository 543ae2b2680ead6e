/*
 * Holds the data the safe center shows for one app as plain get and set pairs, with no logic and
 * no checks. Several accessors share one field under other names: the label, run time, process
 * count, trusted mark, enabled flag and component text each back two or three accessors. So
 * setting through any of those names changes what every alias returns. Values are kept as the
 * caller formats them, mostly as ready-made display strings.
 */
package com.nd.hilauncherdev.safecenter.process;

import android.graphics.drawable.Drawable;

/**
 * One app in the safe center lists: a running app (traffic, memory, run time), an app that holds
 * sensitive permissions, or an app that starts at boot. Trusted is the white-list mark.
 */
public class AppInfo {

    private int pid;
    private String packageName;
    private String processName;
    /**
     * Also returned by getName, so both names always show the same text.
     */
    private String label;
    private Drawable icon;
    /**
     * Returned unchanged by both getRunTime and getCpuRunTime.
     */
    private String runTime;
    /**
     * Read back both as the process count and as the service count.
     */
    private int processCount;
    /**
     * One flag written by both setTrusted and setWhiteListed; whichever runs last decides
     * isTrusted.
     */
    private boolean trusted;
    private String cacheSize;
    /**
     * Sent traffic text, read back through getNetSend.
     */
    private String upload;
    /**
     * Received traffic text, read back through getNetReceive.
     */
    private String download;
    /**
     * Stored as given and returned by getRank; no range is checked here.
     */
    private float trafficRatio;
    /**
     * Written only through setDescription and read through getMemory.
     */
    private String memory;
    private int power;
    /**
     * Read back through getAppSize.
     */
    private String sizeText;
    /**
     * Read back through getPermissionNames.
     */
    private String permissionDesc;
    private int permissionCount;
    /**
     * Session compares this value to order apps, larger values first.
     */
    private long lastModified;
    /**
     * One flag behind the enabled, boot enabled and boot allowed accessors; any of the three
     * setters changes what all three getters return.
     */
    private boolean enabled;
    /**
     * Returned by both getComponents and getBootComponents.
     */
    private String components;

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getRunTime() {
        return runTime;
    }

    public String getCpuRunTime() {
        return runTime;
    }

    public void setRunTime(String runTime) {
        this.runTime = runTime;
    }

    public int getProcessCount() {
        return processCount;
    }

    public int getServiceCount() {
        return processCount;
    }

    public void setProcessCount(int processCount) {
        this.processCount = processCount;
    }

    public boolean isTrusted() {
        return trusted;
    }

    public void setTrusted(boolean trusted) {
        this.trusted = trusted;
    }

    public void setWhiteListed(boolean whiteListed) {
        this.trusted = whiteListed;
    }

    public void setCacheSize(String cacheSize) {
        this.cacheSize = cacheSize;
    }

    public String getNetSend() {
        return upload;
    }

    public void setUpload(String upload) {
        this.upload = upload;
    }

    public String getNetReceive() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    /**
     * The share of the traffic this app used; the doubt list ranks apps by it.
     */
    public float getRank() {
        return trafficRatio;
    }

    public void setTrafficRatio(float trafficRatio) {
        this.trafficRatio = trafficRatio;
    }

    public String getMemory() {
        return memory;
    }

    /**
     * The description of a doubt app is its memory use, taken from SafeCenterPrefs.memoryMap.
     */
    public void setDescription(String description) {
        this.memory = description;
    }

    public int getPower() {
        return power;
    }

    public String getAppSize() {
        return sizeText;
    }

    public void setSizeText(String sizeText) {
        this.sizeText = sizeText;
    }

    public String getPermissionNames() {
        return permissionDesc;
    }

    public void setPermissionDesc(String permissionDesc) {
        this.permissionDesc = permissionDesc;
    }

    public int getPermissionCount() {
        return permissionCount;
    }

    public void setPermissionCount(int permissionCount) {
        this.permissionCount = permissionCount;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isBootEnabled() {
        return enabled;
    }

    public boolean isBootAllowed() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setBootEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setBootAllowed(boolean enabled) {
        this.enabled = enabled;
    }

    public String getComponents() {
        return components;
    }

    public String getBootComponents() {
        return components;
    }

    public void setComponents(String components) {
        this.components = components;
    }
}
