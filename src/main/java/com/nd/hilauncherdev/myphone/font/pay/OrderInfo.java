/*
 * A mutable holder for one font order: ids, name, three prices, quantity and description. Each has
 * a plain getter and setter that stores the value as given, without checks.
 */
package com.nd.hilauncherdev.myphone.font.pay;

/**
 * 购买字体的订单
 */
public class OrderInfo {
	/**
	 * The order id as a string, null until setOrderId is called.
	 */
	private String orderId;
	private String resourceId;
	private String resourceName;
	/** 订单金额 */
	private float orderPrice;
	/** 原价 */
	private float price;
	/** 所需的币数 */
	private float coinPrice;
	/**
	 * Quantity is an int here, while OrderSummary keeps it as a string.
	 */
	private int quantity;
	private String description;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public String getResourceName() {
		return resourceName;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	public float getOrderPrice() {
		return orderPrice;
	}

	public void setOrderPrice(float orderPrice) {
		this.orderPrice = orderPrice;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public float getCoinPrice() {
		return coinPrice;
	}

	public void setCoinPrice(float coinPrice) {
		this.coinPrice = coinPrice;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
