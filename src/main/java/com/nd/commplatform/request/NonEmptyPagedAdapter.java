/*
 * A PagedAdapter whose isEmpty always returns false, so an AdapterView using it never switches to
 * its empty view, even when getCount is 0.
 */
package com.nd.commplatform.request;

import android.content.Context;

final class NonEmptyPagedAdapter extends PagedAdapter {
	final ListViewHelper owner;

	NonEmptyPagedAdapter(ListViewHelper owner, Context context, int resource, int textViewResourceId) {
		super(owner, context, resource, textViewResourceId);
		this.owner = owner;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}
}
