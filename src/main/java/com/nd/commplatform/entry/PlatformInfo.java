/*
 * An immutable value with getters only. All four fields are set once in the constructor, and
 * nothing checks the strings for null.
 */
package com.nd.commplatform.entry;

/**
 * A platform an account can sign in with or be bound to, as the server lists it: its code, its
 * name, the check sum of its icon, and how its login is shown (1: by the client's own form).
 */
public class PlatformInfo {

	private final String code;

	private final String name;

	private final String iconKey;

	private final int type;

	public PlatformInfo(String code, String name, String iconKey, int type) {
		this.code = code;
		this.name = name;
		this.iconKey = iconKey;
		this.type = type;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public String getIconKey() {
		return iconKey;
	}

	public int getType() {
		return type;
	}
}
