/*
 * Accepts indices 0 through 8 inclusive; 9 and any negative value are rejected.
 */
package com.nd.hilauncherdev.datamodel;

public class IndexValidator {
    public static boolean isValidIndex(int index) {
        return index >= 0 && index < 9;
    }
}
