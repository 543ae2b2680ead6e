/*
 * Lists the entries of a user menu; ordinals follow declaration order.
 */
package com.nd.commplatform.entry;

public enum MenuItem2 {

	PersionInfo,

	PermitManage,

	PermissionSet,

	Bean91Charge,

	SystemMessage,

	RechargeConsum_Recode,

	SwitchAccount,

	About,
}
