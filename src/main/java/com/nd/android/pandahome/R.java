package com.nd.android.pandahome;

public final class R {}
