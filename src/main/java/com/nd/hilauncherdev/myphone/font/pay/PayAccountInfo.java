/*
 * A string-only holder of account and price data for one font; setters store values as given, and
 * FontCatPawPayActivity reads getCoinBalance to fill the balance line.
 */
package com.nd.hilauncherdev.myphone.font.pay;

/**
 * 用户的账户与该字体的价格
 */
public class PayAccountInfo {
	private String userName;
	private String rechargeAmount;
	private String coinPrice;
	private String itemPrice;
	private String accountId;
	private String buyPrice;
	private String coinBalance;
	/** "1"表示余额足够购买 */
	private String buyFlag;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setRechargeAmount(String rechargeAmount) {
		this.rechargeAmount = rechargeAmount;
	}

	public void setCoinPrice(String coinPrice) {
		this.coinPrice = coinPrice;
	}

	public void setItemPrice(String itemPrice) {
		this.itemPrice = itemPrice;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getBuyPrice() {
		return buyPrice;
	}

	public void setBuyPrice(String buyPrice) {
		this.buyPrice = buyPrice;
	}

	public String getCoinBalance() {
		return coinBalance;
	}

	/**
	 * Any string, including null, is accepted, and a null balance would be formatted by the
	 * activity as the text null.
	 */
	public void setCoinBalance(String coinBalance) {
		this.coinBalance = coinBalance;
	}

	public void setBuyFlag(String buyFlag) {
		this.buyFlag = buyFlag;
	}
}
