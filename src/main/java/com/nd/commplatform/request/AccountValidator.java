/*
 * Rates an account name with a numeric code. The checks run in order and the first one that fails
 * decides the code.
 */
package com.nd.commplatform.request;

/**
 * Checks an account name: 0 when it will do, 1 when it is empty, 2 when it is not 4 to 70
 * characters long, 3 when it holds a character other than a letter, a digit or one of _ . @ -.
 */
final class AccountValidator {

	private AccountValidator() {
	}

	static int check(String account) {
		if (account == null || account.length() == 0)
			return 1;
		if (account.length() < 4 || account.length() > 70)
			return 2;
		for (int i = 0; i < account.length(); i++) {
			char c = account.charAt(i);
			// Example: "ab" gives 2 and "abc$d" gives 3. isLetterOrDigit also accepts non-ASCII
			// letters, so names made of them pass.
			if (!Character.isLetterOrDigit(c) && "_.@-".indexOf(c) < 0)
				return 3;
		}
		return 0;
	}
}
