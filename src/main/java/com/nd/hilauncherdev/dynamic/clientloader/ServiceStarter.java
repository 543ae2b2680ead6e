/*
 * Opens the plugin service named in the LoaderService's start intent, using a PluginClient built
 * without layout inflation.
 */
package com.nd.hilauncherdev.dynamic.clientloader;

import com.nd.hilauncherdev.dynamic.exception.DynamicLoadException;

class ServiceStarter implements Runnable {
	
	final LoaderService service;
	ServiceStarter(LoaderService service){
		this.service = service;
	}

	@Override
	public void run() {
		try {
			// pluginDir is the apk path and dataDir the optimized dex directory. If loading fails,
			// pluginLoader keeps its previous value and no service is opened.
			this.service.pluginLoader = new PluginClient(this.service.serviceContext,
					this.service.pluginDir, this.service.dataDir, false);
			this.service.pluginLoader.openService(this.service.serviceContext, this.service.handler, this.service.startIntent);
		} catch (DynamicLoadException e) {
			e.printStackTrace();
		}
	}

}
