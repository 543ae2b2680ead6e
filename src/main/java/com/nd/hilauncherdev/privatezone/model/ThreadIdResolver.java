package com.nd.hilauncherdev.privatezone.model;

import android.content.Context;
import android.provider.Telephony;

/**
 * The system's conversation of an address, made when there is none yet.
 */
public class ThreadIdResolver {

    public static long getThreadId(Context context, String address) {
        return Telephony.Threads.getOrCreateThreadId(context, address);
    }
}
