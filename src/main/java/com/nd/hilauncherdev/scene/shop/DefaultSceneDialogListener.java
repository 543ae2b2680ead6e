package com.nd.hilauncherdev.scene.shop;

import com.nd.android.pandahome.hd.R;

import android.content.DialogInterface;

/**
 * 场景对话框各项点击的处理 The click events of the scene dialogs
 */
class DefaultSceneDialogListener implements DialogInterface.OnClickListener {

	/**
	 * Activity class object
	 */
	final SceneShopMainActivity activity;

	/**
	 * 用于分辨对话框的类型
	 * 
	 * Scene dialog mark configures to trace dialog type
	 */
	private final int dialogType;

	/**
	 * 保存点击项对应的场景对象
	 * 
	 * Scene that will be operated in the dialog
	 */
	private final SceneItem scene;

	DefaultSceneDialogListener(SceneShopMainActivity activity, int dialogType,
			SceneItem scene) {
		super();
		this.activity = activity;
		this.dialogType = dialogType;
		this.scene = scene;
	}

	public void onClick(DialogInterface dialog, int which) {

		// Each item list has its own order. The same "which" value maps to different actions in
		// each.
		if (dialogType == R.array.scene_select_dialog_operate_type_0
				|| dialogType == R.array.scene_select_dialog_operate_type_1) {
			SceneLogger.log("SceneShopMainActivity",
					"No default scene dialog, which : " + which);
			switch (which) {
				case 0 :
					activity.openPreview(scene);
					break;
				case 1 :
					activity.applyScene(scene);
					break;
				case 2 :
					activity.downloadScene(scene);
					break;
			}
		}
		// These are separate ifs rather than an else, but a dialog type matches at most one of the
		// two groups.
		if (dialogType == R.array.scene_select_dialog_operate_type_3) {
			SceneLogger.log("SceneShopMainActivity", "Default scene dialog, which : " + which);
			switch (which) {
				// The default dialog has no preview option, so index 0 applies the scene here.
				case 0 :
					activity.applyScene(scene);
					break;
				case 1 :
					activity.downloadScene(scene);
					break;
			}
		}
	}
}
