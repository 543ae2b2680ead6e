/*
 * A plain holder with public mutable fields; nothing here requires handler or intent to be set.
 */
package com.nd.commplatform;

import android.content.Intent;

/**
 * An extra entry of the account center: its title, and what opens it, a handler or else an
 * intent.
 */
public class GestureListener {

	/** Runs an entry that opens no activity. */
	public interface Handler {
		void onItemClick(GestureListener item);
	}

	public String title;

	public Handler handler;

	public Intent intent;
}
