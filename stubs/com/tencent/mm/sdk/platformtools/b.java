/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which no registry serves. It holds only
 * the members this project calls: it can tell whether the WeChat app is installed and hands
 * requests to it by intent; it does not rebuild the WeChat service.
 */
package com.tencent.mm.sdk.platformtools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/** Bitmap helpers of the SDK. */
public class b {
    /** Decodes a bitmap from the stream; null when it holds no image. */
    public static Bitmap a(InputStream in) {
        return BitmapFactory.decodeStream(in);
    }
}
