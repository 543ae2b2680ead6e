/*
 * Declares setters for the start positions, clip centre, mode, target index and folder page, plus
 * startSwitch and getReverseMode; no behaviour is defined here.
 */
package com.nd.hilauncherdev.framework;

import com.nd.hilauncherdev.folder.controller.FolderPage;

/**
 * 打开和关闭文件夹时做切换动画的视图
 */
public interface SwitchAnimationView {

	void setSwitchListener(PreviewLifecycle listener);

	int getReverseMode();

	void startSwitch(int mode);

	void setFolderPage(FolderPage page);

	void setStartTop(int startTop);

	void setStartBottom(int startBottom);

	void setClipCenter(int clipCenter);

	void setMode(int mode);

	void setTargetIndex(int index);
}
