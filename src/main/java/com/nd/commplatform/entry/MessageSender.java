/*
 * A mutable bean of three fields, each with a getter and setter. Nothing is validated, so appId is
 * 0 and the strings are null until set.
 */
package com.nd.commplatform.entry;

/**
 * Who sent a message: the sender's name, the id of the app it came from and the check sum of that
 * app's icon.
 */
public class MessageSender {

	private String sender;

	private int appId;

	private String checkSum;

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public int getAppId() {
		return appId;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public String getCheckSum() {
		return checkSum;
	}

	public void setCheckSum(String checkSum) {
		this.checkSum = checkSum;
	}
}
