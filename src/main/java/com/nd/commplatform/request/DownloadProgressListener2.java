/*
 * Forwards status events for the task's own request id to ProgressListener.onStateChanged. Other
 * ids and a null listener are ignored.
 */
package com.nd.commplatform.request;

final class DownloadProgressListener2 implements DownloadProgressCallback {
    final DownloadTask owner;

    DownloadProgressListener2(DownloadTask parent) {
        owner = parent;
    }

    @Override
    public void onStatus(int requestId, int progress) {

        if (requestId == owner.requestId) {
            if (owner.resultListener != null) {
                owner.resultListener.onStateChanged(requestId, progress);
            }
        }
    }
}
