package com.nd.hilauncherdev.myphone.myfile.model;

/**
 * 图片文件夹尺寸
 *
 */
public class ImageSizeInfo extends FileInfo {
	
	/**
	 * Path of the image used as the folder's thumbnail.
	 */
	public String thumbPath;		//文件夹缩略图
	
	public int width;				//宽度
	
	public int height;				//高度
	
	public String title;			//标题

	public String artist;			//歌手

	public long albumId;			//专辑id

}
