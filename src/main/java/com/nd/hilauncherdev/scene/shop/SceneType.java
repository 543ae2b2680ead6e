package com.nd.hilauncherdev.scene.shop;

/**
 * 场景类型枚举 Scene type enumeration
 */
public enum SceneType {
	/**本地已安装场景*/
	LOCAL,
	/**线上场景*/
	ONLINE,
	/**管理*/
	MANAGER
}
