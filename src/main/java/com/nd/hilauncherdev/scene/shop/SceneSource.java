package com.nd.hilauncherdev.scene.shop;

/**
 * 场景来源 Scene source
 */
public enum SceneSource {
	/**本地已有场景*/
	LOCAL,
	/**线上场景*/
	ONLINE
}
