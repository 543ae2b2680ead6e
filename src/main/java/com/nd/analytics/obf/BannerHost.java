/*
 * Plain fields, which Records writes out as a "launches" record.
 */
package com.nd.analytics.obf;

/**
 * The launch count kept while the check could not be sent.
 */
final class BannerHost {
	long timestamp;
	int appId;
	int counter;
}
