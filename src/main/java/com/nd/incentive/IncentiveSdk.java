package com.nd.incentive;

import android.content.Context;
import android.util.Log;

import com.nd.incentivemall.core.MallManager;

public class IncentiveSdk {

    /**
     * Lazily created without synchronization, so getInstance should be called from one thread.
     */
    private static IncentiveSdk instance = null;

    private final String version = "1.3";

    private IncentiveSdk() {
    }

    public static IncentiveSdk getInstance() {
        if (null == instance) {
            instance = new IncentiveSdk();
        }
        return instance;
    }

    /**
     * init the mall
     */
    public void init(Context ctx) {
        // Logs the SDK version string under a fixed tag on each init.
        Log.d("91IncentiveSDK", version);
        // Must run before open or fetch, since all calls delegate to the MallManager singleton.
        MallManager.getInstance().init(ctx);
    }

    /**
     * open the mall with the given sFlag
     */
    public void open(Context ctx, int sFlag) {
        MallManager.getInstance().startMall(ctx, sFlag);
    }

    /**
     * send a request, the result is passed to the callback
     */
    public void fetch(String url, Context ctx, CancelableCallback callback) {
        MallManager.getInstance().sendRequest(url, ctx, callback);
    }

    /**
     * set the key
     */
    public void setKey(byte[] key) {
        // The array is handed straight to MallManager.
        MallManager.getInstance().setKey(key);
    }
}
