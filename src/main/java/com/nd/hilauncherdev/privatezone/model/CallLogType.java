package com.nd.hilauncherdev.privatezone.model;

/**
 * The "new" flag a call gets when written back to the system's call log; DEFAULT marks it seen.
 */
public class CallLogType {
    public static final int DEFAULT = 0;
}
