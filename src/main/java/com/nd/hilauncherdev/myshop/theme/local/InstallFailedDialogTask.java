/*
 * Runnable that shows a confirm dialog with the install-failed message, built on the listener's
 * grid context, which DismissDialogListener2 simply closes.
 */
package com.nd.hilauncherdev.myshop.theme.local;

import com.nd.android.pandahome.hd.R;

import com.nd.hilauncherdev.framework.ViewFactory;

class InstallFailedDialogTask implements Runnable{
	final InstallThemeClickListener listener;
		InstallFailedDialogTask(InstallThemeClickListener listener) {
			this.listener = listener;
		}
		@Override
		public void run() {
			// The final true flag is passed straight to ViewFactory along with the tips title and
			// message.
			ViewFactory
					.createOptionalConfirmDialog(
							listener.grid.context,
							listener.grid.context.getString(R.string.tips_tips),
							listener.grid.context.getString(R.string.myshop_theme_install_failed),
							new DismissDialogListener2(this),true).show();
		}
	}
