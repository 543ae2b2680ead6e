/*
 * Holds one plugin widget view: its layout name, preview name and type string, with plain getters,
 * setters and a toString for logs.
 */
package com.nd.hilauncherdev.dynamic.model;

public class ClientWidgetView {

    private String previewName;
    private String layoutName;
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLayoutName() {
        return layoutName;
    }

    public void setLayoutName(String layoutName) {
        this.layoutName = layoutName;
    }

    public String getPreviewName() {
        return previewName;
    }

    public void setPreviewName(String previewName) {
        this.previewName = previewName;
    }

    /**
     * Prints layout, type and preview in that order, with underscore labels.
     */
    @Override
    public String toString() {
        return "ClientWidgetView [layout_name=" + layoutName + ", type=" + type
                + ", preview_name=" + previewName + "]";
    }

}
