/*
 * Holds one wallpaper row plus a title and a description. Equality and hash depend only on url, so
 * items with equal urls but different ids compare equal, and two null urls are equal.
 */
package com.nd.hilauncherdev.myphone.wallpaper;

public class WallpaperItem {

    public int id;
    public String url;
    public String title;
    public String description;
    /**
     * Mirrors the isUsed column, where 0 means unused.
     */
    public int used;


    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // A null url hashes to 31*1+0 = 31.
        result = prime * result + ((url == null) ? 0 : url.hashCode());
        return result;
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        WallpaperItem other = (WallpaperItem) obj;
        if (url == null) {
            if (other.url != null)
                return false;
        } else if (!url.equals(other.url))
            return false;
        return true;
    }
    
}
