/*
 * Runs off the UI thread and loads each category listed in the main view's pageCategories, in
 * array order.
 */
package com.nd.hilauncherdev.widget.systemtoggler.view;

class SystemSwitchLoadTask implements Runnable{

	final SystemSwitchMainView mainView;
	
	SystemSwitchLoadTask(SystemSwitchMainView mainView){
		this.mainView = mainView;
	}
	@Override
	public void run() {
		for(int category : mainView.pageCategories){
			mainView.loadCategory(category);
		}
	}
}
