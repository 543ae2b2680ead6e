package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 购买项
 */
public class NdBuyInfo implements Parcelable {
	private String goodsId;
	private String goodsName;
	private String goodsDesc;
	/**
	 * Price and discount are doubles, so a total such as price times quantity can carry binary
	 * rounding error.
	 */
	private double price;
	private double discount;
	/**
	 * Quantity is stored as given; no range check is made, so zero or negative counts pass
	 * through.
	 */
	private int quantity;

	private String remark;

	/**
	 * Android looks up this static field by name when unparcelling; renaming it or making it
	 * non-static breaks reading NdBuyInfo from a Parcel.
	 */
	public static final Parcelable.Creator CREATOR = new NdBuyInfoCreator();

	/**
	 * 获取在当前应用中商品的ID
	 * 
	 * @return 商品ID
	 */
	public String getGoodsId() {
		return goodsId;
	}

	/**
	 * 设置商品单价
	 * 
	 * @param price
	 *            商品单价
	 */
	public void setPrice(double price) {
		this.price = price;
	}

	/**
	 * 设置商品购买数量
	 * 
	 * @param quantity
	 *            购买数量
	 */
	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	/**
	 * 设置在当前应用中商品的ID
	 * 
	 * @param goodsId
	 *            商品ID
	 */
	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	/**
	 * 获取商品名称
	 * 
	 * @return 商品名称
	 */
	public String getGoodsName() {
		return goodsName;
	}

	/**
	 * 设置商品总折扣
	 * 
	 * @param discount
	 *            商品总折扣
	 */
	public void setDiscount(double discount) {
		this.discount = discount;
	}

	/**
	 * 设置商品名称
	 * 
	 * @param goodsName
	 *            商品名称
	 */
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	/**
	 * 获取商品描述
	 * 
	 * @return 商品描述
	 */
	public String getGoodsDesc() {
		return goodsDesc;
	}

	/**
	 * 设置商品描述
	 * 
	 * @param goodsDesc
	 *            商品描述
	 */
	public void setGoodsDesc(String goodsDesc) {
		this.goodsDesc = goodsDesc;
	}

	/**
	 * 获取商品单价
	 * 
	 * @return 商品单价
	 */
	public double getPrice() {
		return price;
	}

	/**
	 * 设置扩展字段
	 * 
	 * @param remark
	 *            扩展数据
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * 获取商品总折扣
	 * 
	 * @return 商品总折扣
	 */
	public double getDiscount() {
		return discount;
	}

	/**
	 * 获取商品购买数量
	 * 
	 * @return 购买数量
	 */
	public int getQuantity() {
		return quantity;
	}

	/**
	 * 获取扩展字段
	 * 
	 * @return 返回扩展数据
	 */
	public String getRemark() {
		return remark;
	}

	/**
	 * Field order here must match NdBuyInfoCreator.readBuyInfo exactly; Parcel has no field names,
	 * so adding, removing or reordering a field means changing both sides together.
	 */
	@Override
	public void writeToParcel(Parcel out, int flag) {
		out.writeString(getGoodsId());
		out.writeString(getGoodsName());
		out.writeString(getGoodsDesc());
		out.writeDouble(getPrice());
		out.writeDouble(getDiscount());
		out.writeInt(getQuantity());
		out.writeString(getRemark());
	}
}
