package com.nd.hilauncherdev.myshop.pattern.window;

/**
 * 主题加载状态
 */
enum PatternLoadState {
	/** 初始状态 */
	INITIALIZE, 
	
	/** 加载中状态 */
	LOADING, 
	
	/** 加载完成状态 */
	SUEECSS, 
	
	/** 网络错误状态 */
	NETWORK_FAILURE,
	
	/** 内存卡不可用状态 */
	NO_SDCARD,
	
	/** 加载结果为空状态 */
	RESULT_EMPTY
}
