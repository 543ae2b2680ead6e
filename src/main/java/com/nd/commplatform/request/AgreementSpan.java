/*
 * Makes part of a spanned text clickable; a tap opens content page 1007 with no data, as
 * AgreementClickListener does.
 */
package com.nd.commplatform.request;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * The link to the user agreement within the register page's text.
 */
class AgreementSpan extends ClickableSpan {

	final LoginFragment owner;

	AgreementSpan(LoginFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View widget) {
		FrameFacade.openContent(1007, null);
	}
}
