/*
 * Holds two strings, each set only through its setter and null until then.
 */
package com.nd.commplatform.request;

/**
 * What a prize draw gave: the prize and the server's text about it.
 */
class PrizeResult {

	private String prize;

	private String result;

	void setPrize(String prize) {
		this.prize = prize;
	}

	void setResult(String result) {
		this.result = result;
	}
}
