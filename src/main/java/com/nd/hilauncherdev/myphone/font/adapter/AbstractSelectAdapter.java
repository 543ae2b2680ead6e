/*
 * Base list adapter holding selection indices; -1 means no row.
 */
package com.nd.hilauncherdev.myphone.font.adapter;

import android.widget.BaseAdapter;

public abstract class AbstractSelectAdapter extends BaseAdapter {
	public int selectedIndex=-1;
	public int lastIndex = -1;
}
