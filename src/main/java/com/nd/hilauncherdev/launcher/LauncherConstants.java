/*
 * Declares no fields or methods; it only names a type here.
 */
package com.nd.hilauncherdev.launcher;

public class LauncherConstants {
}
