/*
 * Runs a scene deletion as a Runnable handed to ThreadUtils.execute. It always reports
 * onDeleteStart first, then onDeleteSuccess or onDeleteFailed depending on the boolean returned by
 * SceneOperator.deleteScene.
 */
package com.nd.hilauncherdev.scene.shop;

class DeleteTask implements Runnable {
	final ManagerConfirmListener parent;
	private final SceneManagerCallback callback;
	private final SceneItem sceneInfo;
	
	DeleteTask(ManagerConfirmListener parent, SceneManagerCallback callback, SceneItem sceneInfo){
		this.parent = parent;
		this.callback = callback;
		this.sceneInfo = sceneInfo;
	}
	
	@Override
	public void run(){
		callback.onDeleteStart(sceneInfo);
		
		if(SceneOperator.getInstance().deleteScene(sceneInfo.sceneId)){
			callback.onDeleteSuccess(sceneInfo);
		}else{
			callback.onDeleteFailed(sceneInfo);
		}
	}
}
