/*
 * String resource ids set by ResourceLoader; they are 0 until it runs or when a name is missing.
 */
package com.nd.incentivemall.core;

public final class StringIds {
	public static int loadMallDispose;
	public static int loadMallFail;
	public static int loadMallLoading;
}
