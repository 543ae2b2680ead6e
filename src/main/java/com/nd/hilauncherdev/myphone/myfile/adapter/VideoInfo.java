/*
 * Plain holder for one video's title, id, thumbnail, file path and duration.
 */
package com.nd.hilauncherdev.myphone.myfile.adapter;

import android.graphics.Bitmap;

public class VideoInfo {
	public String title;
	public int id;
	public Bitmap thumbnail;
	public String path;
	public long duration;

	public VideoInfo() {

	}
}
