/*
 * Caches the row's label TextView in the view tag, so recycled rows skip findViewById.
 */
package com.nd.hilauncherdev.shop.weixin;

import android.widget.TextView;

class ViewHolder {
    public TextView label;
    final ChooserAdapter adapter;
    ViewHolder(ChooserAdapter adapter){
    	this.adapter = adapter;
    }
    
    
}
