/*
 * Delivers a bitmap loaded by LoadTask to a BitmapCallback on the thread that created the handler,
 * passing back the requested path so the caller can match result to request.
 */
package com.nd.hilauncherdev.drawer.view.searchbox.suggest;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class LoadHandler extends Handler  {
	private final BitmapCallback listener;

	private final String path;
	final AsyncImageLoader loader;

	LoadHandler(AsyncImageLoader asyncimageloader, BitmapCallback bitmapcallback, String s) {
	    loader = asyncimageloader;
	    listener = bitmapcallback;
	    path = s;
	}

	public void handleMessage(Message message) {
	    switch (message.what) {
	    // The code LoadTask sends with a loaded bitmap; others are ignored.
	    case 1101: 
	    	listener.onBitmapLoaded((Bitmap) message.obj, path);
	    	break;
	    default:
	    	break;
	    }
	}
}
