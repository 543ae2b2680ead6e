/*
 * Error kinds reported by the scene tasks: missing external storage, or any other failure.
 */
package com.nd.hilauncherdev.scene.shop;

public enum SceneErrorType {
	
	/**
	 * SD卡不可用
	 */
	NO_SDCAR,
	
	/**
	 * 其他
	 */
	OTHER
}
