/*
 * Holds an ImageView and a TextView together so an icon and its label can be passed around as one
 * value; both are set in the constructor and are only read afterwards.
 */
package com.nd.hilauncherdev.launcher;

import android.widget.ImageView;
import android.widget.TextView;

public class ImageTextPair {
    private ImageView icon;
    private TextView label;

    public ImageTextPair(ImageView icon, TextView label) {
        this.icon = icon;
        this.label = label;
    }

    /**
     * @return the icon
     */
    public ImageView getIcon() {
        return icon;
    }

    /**
     * @return the label
     */
    public TextView getLabel() {
        return label;
    }
}
