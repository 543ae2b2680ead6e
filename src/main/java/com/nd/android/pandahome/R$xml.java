/*
 * Names the settings preference screen's XML resource with a constant integer ID.
 */
package com.nd.android.pandahome;

public final class R$xml {
    public static final int preferences_settings = 2131034136;
}
