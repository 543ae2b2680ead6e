/*
 * Caches the title label of an expandable call-log group header.
 */
package com.nd.hilauncherdev.privatezone.adapter;

import android.widget.TextView;

class GroupViewHolder {

    TextView title;
}
