/*
 * Immutable wrapper around an int page index, held by ViewState.
 */
package com.nd.commplatform.entry;

public class PageIndex {

	private int value;

	public PageIndex(int index) {
		this.value = index;
	}

	public int getValue() {
		return value;
	}

}
