/*
 * Public-field record of a file's name, path, type, MIME type, extension, icon and size.
 */
package com.nd.hilauncherdev.myphone.myfile;

public class FileItem {
	public int fileType;
	public String fileName;
	public String filePath;
	public String mimeType;
	public String fileExt;
	public int iconRes;
	public long fileSize;
}
