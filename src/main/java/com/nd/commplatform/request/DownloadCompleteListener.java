/*
 * Handles the engine's response event for DownloadTask, ignoring events for other request ids. For
 * its own id it runs notifyResult, then reports to the result listener's onError with the task's
 * request type.
 */
package com.nd.commplatform.request;

final class DownloadCompleteListener implements ResponseListener3 {
    final DownloadTask owner;

    DownloadCompleteListener(DownloadTask parent) {
        owner = parent;
    }

    @Override
    public void onResponse(int requestId, int size) {

        if (requestId == owner.requestId) {
            owner.notifyResult(requestId);
            if (owner.resultListener != null) {
                owner.resultListener.onError(requestId, owner.requestType);
            }
        }

    }
}
