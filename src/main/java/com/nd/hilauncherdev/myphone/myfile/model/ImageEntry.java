/*
 * Image record adding an image id and an in-memory thumbnail.
 */
package com.nd.hilauncherdev.myphone.myfile.model;

import android.graphics.Bitmap;

/**
 * 图片对应的实体
 *
 */
public class ImageEntry extends FileInfo {
	public long imageId;		//图片id
	public Bitmap thumbnail;
}
