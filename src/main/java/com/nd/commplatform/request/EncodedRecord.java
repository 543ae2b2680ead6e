/*
 * A plain holder that HexEncoder reads field by field; its strings and payload may be left null.
 */
package com.nd.commplatform.request;

/**
 * The session the platform hands to other apps: the app id, the app key, the session id and the
 * session key.
 */
class EncodedRecord {

	int version;

	String user;

	String token;

	byte[] payload;
}
