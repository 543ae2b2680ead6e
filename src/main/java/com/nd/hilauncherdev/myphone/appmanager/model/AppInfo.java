/*
 * Holds one listed application's display data and sort keys. The size and installTime fields are
 * package-private, so the comparators in this package read them directly. Equality and hashing
 * depend on title alone.
 */
package com.nd.hilauncherdev.myphone.appmanager.model;

import android.graphics.drawable.Drawable;

/**
 * 应用软件信息.
 */
public class AppInfo {

    private Drawable icon;

    private String title;

    private boolean system;

    private String packageName;

    /**
     * Stays -1 until setSize is called. SizeComparator sorts larger sizes first, so an unsized
     * entry sorts after any entry whose size is zero or more.
     */
    long size = -1;

    /**
     * Has no getter; InstallTimeComparator reads it directly.
     */
    long installTime;

    private boolean checked = false;

    private InstallLocation type = InstallLocation.AT_PHONE;

    private KeepState info;

    public Drawable getIcon() {
        return icon;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setType(InstallLocation type) {
        this.type = type;
    }

    public void setInfo(KeepState info) {
        this.info = info;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSystem(boolean system) {
        this.system = system;
    }

    public void setInstallTime(long installTime) {
        this.installTime = installTime;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getTitle() {
        return title;
    }

    public String getPackageName() {
        return packageName;
    }

    public KeepState getInfo() {
        return info;
    }

    /**
     * Hashes title only, to stay consistent with equals. A null title gives 31 * 1 + 0 = 31.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((title == null) ? 0 : title.hashCode());
        return result;
    }

    /**
     * Two objects are equal only when both are exactly AppInfo, since a subclass never matches.
     * Their titles must also be equal or both null. Package name, size and every other field are
     * ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        AppInfo other = (AppInfo) obj;
        if (title == null) {
            if (other.title != null)
                return false;
        } else if (!title.equals(other.title))
            return false;
        return true;
    }

    public boolean isChecked() {
        return checked;
    }

}
