/*
 * Forwards the downloaded and total byte counts for the task's own request id to
 * ProgressListener.onProgressChanged. Events for other ids, or with no listener set, are dropped.
 */
package com.nd.commplatform.request;

final class DownloadSpeedListener implements DownloadSpeedCallback {
    final DownloadTask owner;

    DownloadSpeedListener(DownloadTask parent) {
        owner = parent;
    }

    @Override
    public void onBytesReceived(int requestId, long downBytes, long totalBytes) {

        if (requestId == owner.requestId) {
            if (owner.resultListener != null) {
                owner.resultListener.onProgressChanged(requestId, downBytes, totalBytes);
            }
        }
    }
}
