/*
 * Describes one installed font folder: reloadFontList sets its directory and file list, and
 * parseFontJson fills in the rest from that folder's font.json. applyFont joins fontDir and
 * fontName into the path it broadcasts, and containsFont compares the iconList entries with the
 * current font id.
 */
package com.nd.hilauncherdev.myphone.font.model;

import java.util.ArrayList;

public class FontDetail extends FontBase {

    //字体所在路径
    private String fontDir;

    //字体 字体文件名称
    private String fontName;

    //字体预览图名称
    private String iconPreviewName;

    //字体icon目录名称
    private String iconFontName;

    //文字 字体介绍
    private String describe;

    //字体目录下的文件路径
    private ArrayList iconList;

    /**
     * Holds whatever listPaths returned, which is null when the folder cannot be listed; joinLines
     * and toString accept null.
     */
    public void setIconList(ArrayList iconList) {
        this.iconList = iconList;
    }

    public String joinLines(ArrayList data) {
        StringBuffer sb = new StringBuffer();
        if (data != null && data.size() > 0) {
            // Elements are cast to String, so the list must hold only strings; each one is
            // followed by a newline, so {"a","b"} gives "a\nb\n".
            for (String i : (ArrayList<String>) data) {
                sb.append(i).append("\n");
            }
        }
        return sb.toString();
    }

    public void setFontDir(String fontDir) {
        this.fontDir = fontDir;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setIconPreviewName(String iconPreviewName) {
        this.iconPreviewName = iconPreviewName;
    }

    public String getFontDir() {
        return fontDir;
    }

    public void setIconFontName(String iconFontName) {
        this.iconFontName = iconFontName;
    }

    public String getFontName() {
        return fontName;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getIconPreviewName() {
        return iconPreviewName;
    }

    public String getIconFontName() {
        return iconFontName;
    }

    public String getDescribe() {
        return describe;
    }

    public ArrayList getIconList() {
        return iconList;
    }

    @Override
    public String toString() {
        // Debug text; because joinLines ends with a newline, a blank line follows the icon list.
        String s = "Font_DIR = " + getFontDir() + "\n"
                + "Icon_List = " + joinLines(iconList) + "\n"
                + "getResId = " + getResId() + "\n"
                + "getResName = " + getResName() + "\n"
                + "getFontName = " + getFontName() + "\n"
                + "getSize = " + getSize() + "\n"
                + "getIconPriviewName = " + getIconPreviewName() + "\n"
                + "getIconFontName = " + getIconFontName() + "\n"
                + "getDescribe = " + getDescribe() + "\n"
                + "isDownloading = " + isDownloading() + "\n";
        return s;
    }

    /**
     * 字体的资源id
     */
    public long getFontId() {
        // Returns the numeric resource id from font.json, since this class has no separate font id
        // field.
        return getResId();
    }

    public String getName() {
        // getName and getTitle both return the font file name.
        return fontName;
    }

    public String getTitle() {
        return fontName;
    }
}
