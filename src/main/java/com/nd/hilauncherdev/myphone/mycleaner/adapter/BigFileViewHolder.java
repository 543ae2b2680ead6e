/*
 * Holds a big-file row's text views and checkbox so BigFileAdapter can reuse a row without
 * repeating findViewById.
 */
package com.nd.hilauncherdev.myphone.mycleaner.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

class BigFileViewHolder {
    final BigFileAdapter adapter;
    public TextView titleText;
    public TextView countText;
    public TextView typeText;
    public CheckBox checkBox;

    BigFileViewHolder(BigFileAdapter adapter){
        this.adapter = adapter;
    }

}
