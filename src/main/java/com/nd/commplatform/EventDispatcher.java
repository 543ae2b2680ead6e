/*
 * Holds one static listener per event kind and fires it with an int code; each fire method does
 * nothing while its listener is null. Result codes are translated through ErrorMapper before
 * reaching the Session, and the finish listener is cleared after it fires, so it runs once per
 * registration.
 */
package com.nd.commplatform;

import com.nd.commplatform.request.ErrorMapper;

public class EventDispatcher {
    public static StartCallback startCallback;
    private static ErrorCallback errorCallback;
    public static Session resultCallback;
    private static FinishCallback finishCallback;
    private static CancelCallback cancelCallback;

    public static void fireStart() {
        if (startCallback != null) {
            startCallback.onStart();
        }
    }

    public static void fireError(int code) {
        if (errorCallback != null) {
            errorCallback.onError(code);
        }
    }

    public static void setResultCallback(Session session) {
        resultCallback = session;
    }

    public static void fireCancel(int code) {
        if (cancelCallback != null) {
            cancelCallback.onCancel(code);
        }
    }

    public static void fireResult(int code) {
        if (resultCallback != null) {
            // The raw code is not passed on; only the mapped value reaches onResult.
            resultCallback.onResult(ErrorMapper.map(code));
        }
    }

    public static void fireFinish(int code) {
        if (finishCallback != null) {
            finishCallback.onFinish(code);
            finishCallback = null;
        }
    }
}
