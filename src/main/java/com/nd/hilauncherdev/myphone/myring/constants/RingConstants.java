/*
 * Shared ring constants: the storage directories under the HD root, the ring content URI, request
 * codes and a preference key.
 */
package com.nd.hilauncherdev.myphone.myring.constants;

import android.net.Uri;

import com.nd.hilauncherdev.datamodel.PandaPaths;

/**
 * 铃声常量
 *
 */
public class RingConstants {
	public static final String ROOT_DIR = PandaPaths.HD_DIR + "/myphone/myring";
	
	public static final Uri RINGS_URI = Uri.parse("content://com.nd.android.myphone.ndring/rings");
	
	public static String RING_DIR = ROOT_DIR + "/ring/";
	public static String CACHE_DIR = ROOT_DIR + "/.cache/listen/";
	
	//铃声选择请求
	public static int REQUEST_SELECT=1000;
	
	//无选择项标记
	public static int NO_SELECTION=-1;
	
	/**
	 * Request codes 1000, 1001 and 1002 differ from each other, so a result handler can tell these
	 * requests apart.
	 */
	public static int REQUEST_DOWNLOAD=1001;
	
	//铃声预览请求
	public static int REQUEST_PREVIEW=1002;
	
	public static String NEW_FUNCTION_KEY = "ring_new_function";
}
