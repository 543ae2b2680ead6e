/*
 * Coarse key kinds chosen by WifiUtils.getEncryption from scan capability strings.
 */
package com.nd.hilauncherdev.wifi;

/**
 * The kind of key a network asks for, read from its scan capabilities.
 */
public enum WifiEncryption {
    NOPASS, WEP, WPA, EAP
}
