/*
 * Caches one grid cell's child views and the traffic record it currently shows; it is stored as
 * the cell's tag.
 */
package com.nd.hilauncherdev.myphone.nettraffic.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.nettraffic.db.TrafficRecord;

class AppViewHolder {
	ImageView iconView;
	View itemLayout;
	TextView pkgNameView;
	TrafficRecord info;
}
