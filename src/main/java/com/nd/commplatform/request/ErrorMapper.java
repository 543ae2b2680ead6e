/*
 * Flips only positive codes: 5 becomes -5, while 0 and -2 pass unchanged, so the result is never
 * positive.
 */
package com.nd.commplatform.request;

/**
 * Turns a result code into the code the platform's callers see: success stays 0, the local
 * failures (network -2, bad reply -3 and the like) stay as they are, and a server's code n
 * becomes -n.
 */
public final class ErrorMapper {

	private ErrorMapper() {
	}

	public static int map(int code) {
		return code > 0 ? -code : code;
	}
}
