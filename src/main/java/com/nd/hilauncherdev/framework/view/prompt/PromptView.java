/*
 * Interface for views that bind a prompt key, draw the prompt on a canvas and clear it when a
 * matching user action arrives.
 */
package com.nd.hilauncherdev.framework.view.prompt;

import android.graphics.Canvas;

/**
 * 可显示新功能提示标记的视图
 */
public interface PromptView {

	/**
	 * 绑定提示键，读取该键的提示记录
	 */
	void bindPrompt(String promptKey);

	/**
	 * 用户的操作，与记录的操作类型相同时清除提示
	 */
	void updatePromptStatus(int status);

	void drawPrompt(Canvas canvas);

	void invalidate();

	/**
	 * setState and setPromptState are both aliases for updatePromptStatus, so an implementor only
	 * needs to override that one method.
	 */
	default void setState(int status) {
		updatePromptStatus(status);
	}

	default void setPromptState(int status) {
		updatePromptStatus(status);
	}
}
