/*
 * Immutable: the time is taken at construction, and a null value becomes an empty string.
 */
package com.nd.analytics.obf;

/**
 * A named value the app reports, and when.
 */
public final class RecordData {
	final String name;
	final String value;
	final long timestamp = System.currentTimeMillis();

	public RecordData(String name, String value) {
		this.name = name;
		this.value = value == null ? "" : value;
	}
}
