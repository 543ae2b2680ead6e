/*
 * Thrown by JsonParser for null or unreadable JSON, with the parse error as cause.
 */
package com.nd.hilauncherdev.kitset.json.exception;

/**
 * JSON文本无法解析
 */
public class JsonParseException extends Exception {

	public JsonParseException(String message, Throwable cause) {
		super(message, cause);
	}
}
