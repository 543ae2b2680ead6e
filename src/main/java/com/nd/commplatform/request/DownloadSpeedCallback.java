/*
 * Both byte counts are longs, so replies larger than the int range can still be counted.
 */
package com.nd.commplatform.request;

/**
 * Told by the download engine how many bytes of a reply have arrived, and of how many.
 */
public interface DownloadSpeedCallback {

	void onBytesReceived(int requestId, long downBytes, long totalBytes);
}
