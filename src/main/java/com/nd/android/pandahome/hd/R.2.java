package com.nd.android.pandahome.hd;

public final class R {
}
