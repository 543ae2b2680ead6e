/*
 * Caches a message row's icon, labels and checkbox, plus the bound entry, in the row's tag.
 */
package com.nd.hilauncherdev.privatezone.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class MessageViewHolder {

    public ImageView flagIcon;

    // 联系人名字
    public TextView label;
    
    public TextView labelSmall;
    
    CheckBox checkBox;
    
    public Object entry;
}
