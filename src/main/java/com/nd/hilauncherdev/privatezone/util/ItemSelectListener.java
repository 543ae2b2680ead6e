/*
 * Callback for each row tap in an OptionDialog, with the row view, its item and a manual flag.
 */
package com.nd.hilauncherdev.privatezone.util;

import android.view.View;

public interface ItemSelectListener {

    void onItemSelected(View convertView, AutoReplyItem item, boolean manual);

}
