/*
 * Three gender values; NdUserInfo stores one and parcels it as a Serializable.
 */
package com.nd.commplatform.entry;

public enum Gender {
	NULL, Male, Female;
}
