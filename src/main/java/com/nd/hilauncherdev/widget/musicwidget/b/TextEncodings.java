package com.nd.hilauncherdev.widget.musicwidget.b;

/** 
 * 文本编码 
 * @hide
 */
public interface TextEncodings {
	/******* Constant Arrays: 常量数组属性 */
	public static final String[] ENCODINGS = { "ISO-8859-1", "UTF-16",
		"UTF-16BE", "UTF-8" };
}
