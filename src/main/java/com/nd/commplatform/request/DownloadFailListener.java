/*
 * Turns an engine exception for the task's own request into a dispatch of -2 with no result. Other
 * ids, a zero size or a null callback produce nothing.
 */
package com.nd.commplatform.request;

final class DownloadFailListener implements ExceptionListener3 {
    final DownloadTask owner;

    DownloadFailListener(DownloadTask parent) {
        owner = parent;
    }

    @Override
    public void onException(int requestId, int size, Exception e) {

        if (requestId == owner.requestId) {
            if (size != 0) {
                if (owner.callback != null) {
                    owner.callback.dispatch(-2, null);
                }
            }
        }
    }
}
