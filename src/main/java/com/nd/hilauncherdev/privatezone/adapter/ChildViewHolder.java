/*
 * Caches the icon, type label and time label of an expandable call-log child row.
 */
package com.nd.hilauncherdev.privatezone.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ChildViewHolder {
	
	// 通话记录类型头像
    ImageView flagIcon;
    
	// 通话记录类型
    TextView label;
    
    // 通话记录时间label
    TextView timeLabel;

}
