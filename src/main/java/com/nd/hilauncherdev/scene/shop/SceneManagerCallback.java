package com.nd.hilauncherdev.scene.shop;

/**
 * 管理按钮的回调
 * 
 */
public interface SceneManagerCallback {
	
	/**
	 * 对话框关闭
	 */
	public void onFinish(SceneItem scenItem);
	
	/**
	 * 开始删除皮肤
	 * @param scenItem
	 */
	public void onDeleteStart(SceneItem scenItem);
	
	/**
	 * 删除皮肤完成
	 * @param scenItem
	 */
	public void onDeleteSuccess(SceneItem scenItem);
	
	/**
	 * 删除皮肤失败
	 * @param scenItem
	 */
	public void onDeleteFailed(SceneItem scenItem);

}
