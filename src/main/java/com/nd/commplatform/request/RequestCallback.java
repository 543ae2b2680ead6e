/*
 * Session callback that DownloadPrompt creates for each download. For code 0 with message ID 8 it
 * shows a download-state toast using the prompt's context, and it ignores every other result.
 */
package com.nd.commplatform.request;

import android.widget.Toast;

import com.nd.commplatform.SessionBase;

final class RequestCallback extends SessionBase {

    final DownloadPrompt owner;

    RequestCallback(DownloadPrompt outerPrompt) {
        super();
        this.owner = outerPrompt;
    }

    public void handleResultCode(int code, Integer msgId) {

        switch (code) {
            case 0:
                if (msgId == 8) {
                    Toast.makeText(owner.context, StringIds.downloadStateNotice,
                            Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public void dispatch(int code, Object arg) {
        // The argument must be an Integer, because it is cast before handling.
        handleResultCode(code, (Integer) arg);
    }
}
