/*
 * Checked exception that carries a message and no cause.
 */
package com.nd.hilauncherdev.kitset.json.exception;

/**
 * 节点的值不是所要的类型
 */
public class JsonValue extends Exception {

	public JsonValue(String message) {
		super(message);
	}
}
