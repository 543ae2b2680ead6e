/*
 * A plain holder with public mutable fields and no behavior.
 */
package com.nd.commplatform.entry;

/**
 * An account the user signed in with on a platform's web page: the platform and the account's
 * name there.
 */
public class UserAccount {

	public String platformCode;

	public String name;
}
