/*
 * Plain fields, which Records writes out as an "event" record.
 */
package com.nd.analytics.obf;

/**
 * An event: its type, its id, the text that goes with it and when it happened.
 */
final class LogRecord {
	int type;
	int id;
	String extra;
	long timestamp;
}
