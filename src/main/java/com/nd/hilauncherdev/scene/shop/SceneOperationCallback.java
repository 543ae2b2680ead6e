package com.nd.hilauncherdev.scene.shop;

/**
 * 皮肤操作过的回调
 *
 */
public interface SceneOperationCallback {
	/**
	 * 准备操作皮肤开始
	 * @param scenItem
	 */
	public void onStart(SceneItem scenItem);
	
	/**
	 * 操作皮肤成功
	 * @param scenItem
	 */
	public void onSuccess(SceneItem scenItem);
	
	/**
	 * 操作皮肤最终完成
	 * @param scenItem
	 */
	public void onFinish(SceneItem scenItem);
	
	/**
	 * 皮肤处错
	 * @param errorType
	 */
	public void onError(SceneItem scenItem, SceneErrorType errorType);
}
