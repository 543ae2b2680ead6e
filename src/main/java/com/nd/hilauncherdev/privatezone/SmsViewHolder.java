/*
 * Holds one message row's views and its bound item; the adapter stores it in the row's tag.
 */
package com.nd.hilauncherdev.privatezone;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class SmsViewHolder {
    LinearLayout layout;
    TextView labelTitle;
    TextView labelContent;
    ImageView leftIcon;
    ImageView rightIcon;
    Object item;
}
