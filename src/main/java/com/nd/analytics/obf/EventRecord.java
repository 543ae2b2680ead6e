/*
 * Plain fields, which Records writes out as a "params" record; params may be null.
 */
package com.nd.analytics.obf;

import java.util.Map;

/**
 * An event with parameters, told within a session of the app.
 */
final class EventRecord {
	int type;
	int id;
	String label;
	int appId;
	int counter;
	long timestamp;
	String sessionId;
	String attribute;
	Map params;
}
