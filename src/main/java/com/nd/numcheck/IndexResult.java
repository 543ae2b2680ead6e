/*
 * Mutable holder that a lookup fills in; owner ties it to the checker that made it.
 */
package com.nd.numcheck;

/**
 * What an index lookup found: the prefix code it matched and the record index it points at
 * (0 when nothing matched).
 */
class IndexResult {

	final PhoneNumberChecker owner;

	long index;

	int code;

	IndexResult(PhoneNumberChecker owner) {
		this.owner = owner;
	}
}
