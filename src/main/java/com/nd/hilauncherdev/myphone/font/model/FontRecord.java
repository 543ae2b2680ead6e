/*
 * Download and listing record for one font, carrying URLs, lengths, author, order and links to an
 * adapter and a view holder. It keeps its own state field behind the overridden getState and
 * setState. Several named accessors store their values in other fields: price, preview URL, poster
 * URL and font-name image URL share fileName, name, fontDir and path, so each pair overwrites the
 * other.
 */
package com.nd.hilauncherdev.myphone.font.model;

import com.nd.hilauncherdev.myphone.font.adapter.NetFontAdapter;
import com.nd.hilauncherdev.myphone.font.adapter.NetViewHolder;

import java.io.Serializable;

public class FontRecord extends FontBase implements Serializable {

    private String fontId;

    private String title;

    private String name;

    private String path;

    private String fontDir;

    private String localPath;

    private String downloadPath;

    // 文件名称
    private String fileName;

    // 作者
    private String author;

    // 文件总大小
    private long totalLength;

    // 当前下载的长度
    private long currentLength;

    private int state2;

    private int count;

    /**
     * Starts at -1, so an unset time can be told apart from 0.
     */
    private long lastModified = -1;

    private int order;

    private boolean finished;

    private NetFontAdapter fontStyle;

    private NetViewHolder fontConfig;

    @Override
    public void setState(int state2) {
        this.state2 = state2;
    }

    public void setFontStyle(NetFontAdapter fontStyle) {
        this.fontStyle = fontStyle;
    }

    public void setFontConfig(NetViewHolder fontConfig) {
        this.fontConfig = fontConfig;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    public void setAuthor(String author) {
        // null, empty, or any value with "unknown" after its first character becomes ""; e.g. "by
        // unknown" becomes "" while "unknown" itself, found at index 0, is kept.
        this.author = (author == null || "".equals(author) || author.indexOf("unknown") > 0) ? "" : author;
    }

    public void setCurrentLength(long currentLength) {
        this.currentLength = currentLength;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int getState() {
        return state2;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isFinished() {
        return finished;
    }

    public String getAuthor() {
        return author;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setFontDir(String fontDir) {
        this.fontDir = fontDir;
    }

    public String getName() {
        return name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setFontId(String fontId) {
        this.fontId = fontId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public long getCurrentLength() {
        return currentLength;
    }

    public String getPath() {
        return path;
    }

    public int getCount() {
        return count;
    }

    public String getLocalPath() {
        return localPath;
    }

    public float getProgress() {
        //0-1 is progress
        return getTotalLength() > 0 ? (float) getCurrentLength() / (float) getTotalLength() : 0;
    }

    public NetViewHolder getFontConfig() {
        return fontConfig;
    }

    /**
     * 字体的资源id
     */
    public long getFontId() {
        // Returns the numeric resId, not the fontId string set through setFontId.
        return getResId();
    }

    public String getTitle() {
        return title;
    }

    /**
     * 价格, 记在文件名中; "0"为免费
     */
    public String getPrice() {
        // Reads fileName, so getFileName and getPrice always return the same value.
        return fileName;
    }

    public void setPrice(String price) {
        this.fileName = price;
    }

    /**
     * 预览图的地址, 记在名称中
     */
    public void setPreviewUrl(String previewUrl) {
        // Shares the name field, so getName then returns the preview URL.
        this.name = previewUrl;
    }

    /**
     * 海报图的地址, 记在字体目录中
     */
    public void setPostersUrl(String postersUrl) {
        // Overwrites whatever setFontDir stored.
        this.fontDir = postersUrl;
    }

    /**
     * 字体名图片的地址, 记在路径中
     */
    public void setFontNameUrl(String fontNameUrl) {
        // getPath then returns this URL.
        this.path = fontNameUrl;
    }

    public long getTotalSize() {
        // getTotalSize and getDownloadedSize read the same fields as getTotalLength and
        // getCurrentLength.
        return totalLength;
    }

    public long getDownloadedSize() {
        return currentLength;
    }

    /**
     * 下载保存的文件
     */
    public String getSavePath() {
        // Same value as getLocalPath.
        return localPath;
    }
}
