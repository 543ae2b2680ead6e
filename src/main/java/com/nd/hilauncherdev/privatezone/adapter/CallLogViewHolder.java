/*
 * Holds one call-log row's widgets, stored as the row's tag, so recycled rows skip findViewById.
 */
package com.nd.hilauncherdev.privatezone.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class CallLogViewHolder {

    // 通话类型图标
    ImageView flagIcon;

    // 联系人名字
    TextView label;

    // 通话类型
    TextView labelSmall;

    // 时间label
    TextView timeLabel;

    ImageView privacyIcon;
    
    CheckBox checkBox;

    /**
     * Entry last bound to this row.
     */
    public Object entry;
}
