/*
 * Thrown by parser.JsonParser for null or malformed XML text.
 */
package com.nd.hilauncherdev.kitset.parser.exception;

/**
 * 文档格式错误，无法解析
 */
public class JsonPathException extends Exception {

	public JsonPathException(String message, Throwable cause) {
		super(message, cause);
	}
}
