/*
 * A BitmapSource that fetches an image by URL through one static ImageCache shared by all
 * instances. loadBitmap checks memory and disk first, and only on a miss with writeDisk true does
 * it download, rotate and store the result. The cache is created from the first Context passed in,
 * so getCached returns null until some load has run. download goes through the system HTTP proxy
 * on networks that isWapNetwork reports as WAP.
 */
package com.nd.incentivemall.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;

public class NetworkBitmapSource implements BitmapSource {
	private static ImageCache cache;
	private String url;
	private int rotation;
	private boolean useCache = false;

	public NetworkBitmapSource(String url, boolean useCache) {
		this.url = url;
		this.useCache = useCache;
		// rotation is only ever set here, to 0, so rotate hands images back unchanged.
		this.rotation = 0;
	}

	private Bitmap download(Context context, String url) {
		Bitmap bitmap = null;
		try {
			URLConnection connection = null;
			if (isWapNetwork(context)) {
				String hostIp = Proxy.getDefaultHost();
				int port = Proxy.getDefaultPort();

				// Without a default proxy host and port, the connection is made directly.
				if (hostIp != null && port != -1) {
					java.net.Proxy proxy = new java.net.Proxy(
							java.net.Proxy.Type.HTTP, new InetSocketAddress(
									hostIp, port));
					connection = new URL(url).openConnection(proxy);
				} else {
					connection = new URL(url).openConnection();
				}
			} else {
				connection = new URL(url).openConnection();
			}
			// Connection times out after 15 seconds and reading after 10 seconds.
			connection.setConnectTimeout(1000 * 15);
			connection.setReadTimeout(1000 * 10);
			cache.trimMemory();
			// Uses the same 20480-byte threshold as ImageCache.loadFromDisk; an unknown length
			// (-1) skips the wait.
			if ((connection.getContentLength() > 0x5 * 0x1000)) {
				Thread.sleep(100);
			}
			// Thread.interrupted also clears the flag; an interrupted thread skips the fetch and
			// returns null.
			if (!Thread.interrupted()) {
				Object content = connection.getContent();
				// The content must be an InputStream; any other type throws, and the catch below
				// turns that into null.
				bitmap = BitmapFactory.decodeStream(new FullySkippingInputStream(
						(InputStream) content));
			}
		} catch (Exception e) {
			// Any failure, including a timeout or an undecodable image, gives null.
			bitmap = null;
		}
		return bitmap;
	}

	public static Bitmap getCached(String url, int rotation) {
		if (cache != null) {
			return cache.get(url, false, rotation);
		}
		return null;
	}

	/**
	 * Only non-wifi networks can count. A CDMA subtype counts when a default proxy is set, and any
	 * other subtype counts when the network's extra info contains "wap". A null context or no
	 * active network gives false.
	 */
	public static boolean isWapNetwork(Context context) {
		if (context == null) {
			return false;
		}

		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo != null
				&& !("wifi".equals(networkInfo.getTypeName().toLowerCase()))) {
			if (networkInfo.getSubtypeName().toLowerCase().contains("cdma")) {
				String proxyHost = Proxy.getDefaultHost();
				int port = Proxy.getDefaultPort();
				if (proxyHost != null && port != -1) {
					return true;
				}
			} else if (networkInfo.getExtraInfo().contains("wap")) {
				return true;
			}
		}
		return false;
	}

	@Override
	public Bitmap load(Context context) {
		return loadBitmap(context, true);
	}

	public Bitmap loadBitmap(Context context, boolean writeDisk) {
		if (cache == null) {
			cache = new ImageCache(context);
		}

		Bitmap bitmap = null;
		if (url != null) {
			bitmap = cache.get(url, writeDisk, rotation);
			// With writeDisk false, a memory miss returns null without downloading.
			if (writeDisk && bitmap == null) {
				Bitmap downloaded = download(context, url);
				// rotate passes null through, so a failed download stores nothing.
				bitmap = ImageCache.rotate(downloaded, rotation);
				if (bitmap != null) {
					// Stores in memory at once and on disk later through the cache's executor.
					cache.put(url, bitmap);
				}
			}
		}
		return bitmap;
	}

}
