/*
 * Caches one contact row's widgets in the row's tag so ContactAdapter can rebind recycled rows
 * without findViewById.
 */
package com.nd.hilauncherdev.privatezone.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class ContactViewHolder {

    // 头像
    ImageView icon;

    // 联系人名字
    TextView nameLabel;

    // 联系人详细信息
    TextView detailLabel;

    // 拨打电话button
    ImageView callButton;

    // 发送短信button
    ImageView smsButton;

    /**
     * Divider that is hidden together with the buttons in select mode.
     */
    ImageView splitter;

    CheckBox checkBox;

    public Object entry;
}
