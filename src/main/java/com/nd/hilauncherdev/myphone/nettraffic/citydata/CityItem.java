/*
 * One row of a selection list: display text, id as text and a selection flag.
 */
package com.nd.hilauncherdev.myphone.nettraffic.citydata;

public class CityItem {
	/**
	 * 城市名称、品牌名称、运营商名称
	 */
	public String name;
	
	/**
	 * 城市代码、品牌代码、运营商代码
	 */
	public String code;
	
	/**
	 * 选中状态
	 */
	public boolean selected;
}
