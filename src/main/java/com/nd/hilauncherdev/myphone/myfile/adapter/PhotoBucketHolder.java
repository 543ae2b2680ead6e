/*
 * Views of one bucket cell plus the bucket it currently shows, checked by thumbnail callbacks.
 */
package com.nd.hilauncherdev.myphone.myfile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.myfile.model.BucketEntry;

public class PhotoBucketHolder {

	public ImageView image;
	public TextView title;
	public BucketEntry bucket;
	public ImageView checkIcon;
}
