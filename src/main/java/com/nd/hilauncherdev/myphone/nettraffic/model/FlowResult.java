/*
 * Plain bean for one lookup result. The setter setPhoneNum and the getter getNumber both work on
 * the same phoneNum field.
 */
package com.nd.hilauncherdev.myphone.nettraffic.model;

/**
 * The operator's traffic query for a SIM's province, city, operator and brand: the code to send by
 * SMS and the number to send it to.
 */
public class FlowResult {

	private String code;

	private String phoneNum;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getNumber() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}
}
