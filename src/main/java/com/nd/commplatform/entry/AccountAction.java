package com.nd.commplatform.entry;

/**
 * 账号系统内各项功能响应类别
 */
public enum AccountAction {

	/**
	 * 弹出更多界面
	 */
	MORE,

	/**
	 * 设置个人信息
	 */
	SET_PERSON_INFO,

	/**
	 * 通行证管理
	 */
	PASS_MANAGE,

	/**
	 * 权限设置
	 */
	SET_PERMISSIONS,

	/**
	 * 充值
	 */
	RECHARGE,

	/**
	 * 记录管理
	 */
	RECORDS,

	/**
	 * 充值记录
	 */
	RECHARGE_RECORDS,

	/**
	 * 消费记录
	 */
	CONSUME_RECORDS,
}
