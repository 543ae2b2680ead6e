/*
 * Views of one photo cell plus the photo it shows, checked by PhotoGridCallback.
 */
package com.nd.hilauncherdev.myphone.myfile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.myfile.model.PathEntry;

public class PhotoGridHolder {

	public ImageView image;
	public TextView title;
	public PathEntry photo;
	public ImageView checkIcon;
}
