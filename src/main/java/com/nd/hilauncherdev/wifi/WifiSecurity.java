/*
 * Detailed security kinds chosen by WifiUtils.getSecurity, telling WPA, WPA2 and mixed PSK apart.
 */
package com.nd.hilauncherdev.wifi;

/**
 * A network's security in detail, read from its scan capabilities.
 */
public enum WifiSecurity {
    SECURITY_NONE, SECURITY_WEP, SECURITY_WPA_PSK, SECURITY_WPA2_PSK, SECURITY_WPA_WPA2_PSK, SECURITY_EAP
}
