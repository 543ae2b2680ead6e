/*
 * Instance wrapper that forwards to FileUtils.readFile and adds no handling of its own.
 */
package com.nd.hilauncherdev.myphone.util;

import com.nd.hilauncherdev.myphone.font.helper.FileUtils;

/**
 * 读取文本文件, 如系统信息文件
 */
public class TextFileReader {

	/**
	 * 文件的全部内容(不含换行); 文件不存在或读取失败时为空串
	 */
	public String readFile(String path) {
		return FileUtils.readFile(path);
	}
}
