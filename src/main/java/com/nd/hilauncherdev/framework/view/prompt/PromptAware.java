/*
 * Single-method interface for settings items that can be told to dismiss their prompt.
 */
package com.nd.hilauncherdev.framework.view.prompt;

/**
 * 带新功能提示的设置项
 */
public interface PromptAware {

	void dismissPrompt();
}
