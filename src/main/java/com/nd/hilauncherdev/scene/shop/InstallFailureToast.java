/*
 * Shows the integrity-failure toast through the service context. ThemeInstallThread posts it to
 * the service handler when an .apt install yields no scene.
 */
package com.nd.hilauncherdev.scene.shop;

import com.nd.android.pandahome.hd.R;

import com.nd.hilauncherdev.myphone.mytheme.remote.ToastUtils;

class InstallFailureToast implements Runnable {

	final ThemeInstallThread owner;

	InstallFailureToast(ThemeInstallThread owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		ToastUtils.showToast(owner.service.context, R.string.scene_download_error_integrity);
	}
}
