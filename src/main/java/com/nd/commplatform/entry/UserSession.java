/*
 * Holds the state of one signed-in user as plain fields: account details, a rich-text profile, a
 * token, a logged-in flag, a nickname and a message sender. Each setter only stores its argument,
 * with no checks, so a null argument is kept as given.
 */
package com.nd.commplatform.entry;

public class UserSession {

	private AccountInfo account;
	private RichTextContent profile;
	private String token;
	private boolean loggedIn;
	private String nickname;
	private MessageSender sender;

	public AccountInfo getAccount() {
		return account;
	}

	public void setAccount(AccountInfo account) {
		this.account = account;
	}

	public void setProfile(RichTextContent profile) {
		this.profile = profile;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	public RichTextContent getProfile() {
		return profile;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getNickname() {
		return nickname;
	}

	public MessageSender getSender() {
		return sender;
	}

	public void setSender(MessageSender sender) {
		this.sender = sender;
	}

}
