/*
 * Thrown by JsonPath.select for a null root or an empty path or step.
 */
package com.nd.hilauncherdev.kitset.json.exception;

/**
 * 路径表达式无效
 */
public class JsonPathException extends Exception {

	public JsonPathException(String message) {
		super(message);
	}
}
