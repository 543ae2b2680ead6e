/*
 * A holder for one row's image, text and check box; all three start null until assigned.
 */
package com.nd.hilauncherdev.myphone.myring;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 联系人列表一行的视图
 */
class ContactViewHolder {

	final ContactsAdapter adapter;
	ImageView image;
	TextView text;
	CheckBox checkBox;

	ContactViewHolder(ContactsAdapter adapter) {
		this.adapter = adapter;
	}
}
