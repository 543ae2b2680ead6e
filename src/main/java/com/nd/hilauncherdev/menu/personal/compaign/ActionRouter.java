/*
 * Lazily created singleton that turns a campaign page link into an action by reading the link's
 * query parameters through the activity. The checks run in a fixed order, so a link carrying picid
 * wins over ResId with ActivityId, which in turn wins over login=1. PaymentAction and LoginAction
 * are the two actions built here.
 */
package com.nd.hilauncherdev.menu.personal.compaign;

/**
 * Finds the action that a link of the campaign page asks for: a link that names a picture
 * (picid) downloads that theme, one that names a resource of a campaign (ResId and ActivityId)
 * reports the payment for it, one that asks for login (login=1) signs in.
 */
public class ActionRouter {
	private static ActionRouter instance;

	/**
	 * synchronized keeps two threads from each creating an instance on first use.
	 */
	public static synchronized ActionRouter getInstance() {
		if (instance == null) {
			instance = new ActionRouter();
		}
		return instance;
	}

	/**
	 * Returns null for a link that is only to be opened.
	 */
	public CompaignAction route(CompainWebViewActivity activity, String url) {
		if (activity.getQueryParam(url, "picid") != null) {
			return new CompaignPicLoader(activity, url);
		}
		// Both parameters must be present; a link with only one of them falls through to the login
		// check.
		if (activity.getQueryParam(url, "ResId") != null && activity.getQueryParam(url, "ActivityId") != null) {
			return new PaymentAction(activity, url);
		}
		// Only the exact value 1 asks for login; login=0 or a missing parameter falls through to
		// null.
		if ("1".equals(activity.getQueryParam(url, "login"))) {
			return new LoginAction(activity);
		}
		return null;
	}

	static class PaymentAction implements CompaignAction {
		final CompainWebViewActivity activity;
		final String url;

		PaymentAction(CompainWebViewActivity activity, String url) {
			this.activity = activity;
			this.url = url;
		}

		@Override
		public void execute() {
			// The report gets the link with the campaign parameters appended as its first argument
			// and the bare link as its second.
			activity.reportPayment(activity.appendParams(url), url);
		}
	}

	static class LoginAction implements CompaignAction {
		final CompainWebViewActivity activity;

		LoginAction(CompainWebViewActivity activity) {
			this.activity = activity;
		}

		@Override
		public void execute() {
			activity.needReload = true;
			activity.login();
		}
	}
}
