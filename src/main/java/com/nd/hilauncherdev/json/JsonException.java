/*
 * Unchecked exception that carries a message and the underlying cause when JsonDocument fails to
 * parse.
 */
package com.nd.hilauncherdev.json;

/**
 * JSON文本无法解析
 */
public class JsonException extends RuntimeException {

	public JsonException(String message, Throwable cause) {
		super(message, cause);
	}
}
