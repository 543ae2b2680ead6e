/*
 * Immutable: both fields are final and set once in the constructor.
 */
package com.nd.commplatform.request;

/**
 * Two ints kept together: an id and its value.
 */
final class IntPair {

	final int first;

	final int second;

	IntPair(int first, int second) {
		this.first = first;
		this.second = second;
	}
}
