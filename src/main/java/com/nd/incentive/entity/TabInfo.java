/*
 * Plain holder of public type, style and label fields, each also exposed through a getter.
 */
package com.nd.incentive.entity;

public class TabInfo {

    public int type;

    public int style;

    public String label;

    public int getType() {
        return type;
    }

    public int getStyle() {
        return style;
    }

    public String getLabel() {
        return label;
    }
}
