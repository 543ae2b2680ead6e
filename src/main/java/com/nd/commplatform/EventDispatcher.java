package com.nd.commplatform;

import com.nd.commplatform.request.ErrorMapper;

/**
 * Static hooks fired from the SDK screens; each fire method does nothing when its callback is
 * unset.
 */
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

    public static void fireError(int i) {
        if (errorCallback != null) {
            errorCallback.onError(i);
        }
    }

    public static void setResultCallback(Session session) {
        resultCallback = session;
    }

    public static void fireCancel(int i) {
        if (cancelCallback != null) {
            cancelCallback.onCancel(i);
        }
    }

    public static void fireResult(int i) {
        if (resultCallback != null) {
            // The raw code is translated through ErrorMapper before it reaches the result
            // callback.
            resultCallback.onResult(ErrorMapper.map(i));
        }
    }

    public static void fireFinish(int i) {
        if (finishCallback != null) {
            finishCallback.onFinish(i);
            // The finish callback is cleared after it runs, so it fires at most once per
            // registration.
            finishCallback = null;
        }
    }
}
