/*
 * Holds the resource id of the agreement's raw file; the private constructor stops instances.
 */
package com.nd.commplatform.request;

import com.nd.android.pandahome.hd.R;

/**
 * The raw files of the account platform, in the app's R.
 */
public final class RawIds {

	public static final int agreementArchive = R.raw.nd_regist_agreement;

	private RawIds() {
	}
}
