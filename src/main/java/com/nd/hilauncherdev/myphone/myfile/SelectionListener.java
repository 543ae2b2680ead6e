package com.nd.hilauncherdev.myphone.myfile;

/**
 * 底部编辑栏的操作回调
 */
public interface SelectionListener {

	/** 取消全选 */
	void onSelectionCleared();

	/** 全选 */
	void onAllItemsSelected();

	/** 进入编辑模式 */
	void onEditModeEntered();

	/** 删除所选 */
	void onDeleteRequested();

	/** 退出编辑模式 */
	void onEditModeExited();
}
