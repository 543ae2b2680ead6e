/*
 * Maps an engine error with non-zero size on the task's own request to callback.dispatch(-2,
 * null). The size is checked before the id, which does not change the outcome.
 */
package com.nd.commplatform.request;

final class DownloadStatusListener implements ErrorListener3 {
    final DownloadTask owner;

    DownloadStatusListener(DownloadTask parent) {
        owner = parent;
    }

    @Override
    public void onError(int requestId, int size) {

        if (size != 0) {
            if (requestId == owner.requestId) {
                if (owner.callback != null) {
                    owner.callback.dispatch(-2, null);
                }
            }
        }
    }
}
