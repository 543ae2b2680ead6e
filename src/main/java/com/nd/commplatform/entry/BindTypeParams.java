/*
 * A mutable holder filled through setters. Only bindType can be read back in this class; uin has a
 * setter and no getter.
 */
package com.nd.commplatform.entry;

/**
 * How an account may be bound (0, 1 or 2, the three options of the bind type screen), and whose
 * account it is.
 */
public class BindTypeParams {

	private int bindType;

	private String uin;

	public int getBindType() {
		return bindType;
	}

	public void setBindType(int bindType) {
		this.bindType = bindType;
	}

	public void setUin(String uin) {
		this.uin = uin;
	}
}
