/*
 * Lets the user tick contacts in a multiple-choice list and writes the ringtone path from the
 * launching intent's "path" extra into each chosen contact's custom_ringtone column. loadContacts
 * reads every contact's _id and display name, fills the list and records each id under a
 * "name_position" key. onItemClick rebuilds that key to add or remove the id in selectedIds, and
 * applyRingtoneToContacts updates all collected ids in one query and then closes the screen.
 */
package com.nd.hilauncherdev.myphone.myring;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactsActivity extends Activity implements
		AdapterView.OnItemClickListener {
	private ListView contactListView = null;
	/**
	 * Contact ids are kept as strings so they can be passed straight as selection arguments;
	 * removal relies on String equality.
	 */
	private List selectedIds = new ArrayList();
	/**
	 * Maps "name_position" to the contact _id; the position suffix keeps contacts with the same
	 * name apart, e.g. "Ann_0" and "Ann_4".
	 */
	private Map idByLabel = new HashMap();
	private String[] contactNames = null;

	private void loadContacts() {
		contactListView = (ListView) this.findViewById(R.id.contactsList);
		Cursor contackCursor = this.getContentResolver().query(
				ContactsContract.Contacts.CONTENT_URI,
				new String[] { ContactsContract.Contacts._ID,
						ContactsContract.Contacts.DISPLAY_NAME }, null, null,
				null);
		// The array is sized from the cursor count and the loop advances the cursor once per slot,
		// so cursor row i fills list position i.
		this.contactNames = new String[contackCursor.getCount()];
		for (int i = 0; i < this.contactNames.length; i++) {
			contackCursor.moveToNext();
			this.contactNames[i] = contackCursor.getString(1);
			// key is the display name plus the list position, as rebuilt in onItemClick
			this.idByLabel.put(contackCursor.getString(1) + "_" + i,
					contackCursor.getInt(0));
		}
		contackCursor.close();
		contactListView.setAdapter(new ArrayAdapter(this,
				android.R.layout.simple_list_item_multiple_choice,
				this.contactNames));
		// 2 is ListView.CHOICE_MODE_MULTIPLE, matching the multiple-choice row layout.
		contactListView.setChoiceMode(2);
		contactListView.setOnItemClickListener(this);
	}

	final void applyRingtoneToContacts() {
		String ringtone = getIntent().getStringExtra("path");
		ContentValues ringtonValue = new ContentValues();
		ringtonValue.put("custom_ringtone", ringtone);
		StringBuilder whereStringBuilder = new StringBuilder("_id in (");

		for (int i = 0; i < this.selectedIds.size(); ++i) {
			whereStringBuilder.append("?,");
		}

		// Each selected id adds one placeholder, then the trailing character becomes ")": three
		// ids give "_id in (?,?,?," and then "_id in (?,?,?)". With no ids the update below is
		// skipped, so the clause is not used.
		whereStringBuilder.replace(whereStringBuilder.length() - 1,
				whereStringBuilder.length(), ")");
		if (!this.selectedIds.isEmpty()) {
			this.getContentResolver().update(
					android.provider.ContactsContract.Contacts.CONTENT_URI,
					ringtonValue, whereStringBuilder.toString(),
					(String[]) this.selectedIds.toArray(new String[0]));
		}
		// The toast and finish run whether or not any contact was updated.
		Toast.makeText(this, "联系人铃声设置成功！！", Toast.LENGTH_LONG).show();
		finish();
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		this.setContentView(R.layout.myphone_ring_contacts);
		this.loadContacts();
		((Button) this.findViewById(R.id.btnOk))
				.setOnClickListener(new ContactApplyClickListener(this));
		((Button) this.findViewById(R.id.btnCancel))
				.setOnClickListener(new ContactCancelClickListener(this));
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		CheckedTextView cTextView = (CheckedTextView) v;
		// For an ArrayAdapter the item id equals the position, so this rebuilds the key that
		// loadContacts stored.
		String name = contactListView.getAdapter().getItem(position) + "_" + id;
		if (!cTextView.isChecked()) {
			this.selectedIds.add("" + this.idByLabel.get(name));
		} else {
			this.selectedIds.remove("" + this.idByLabel.get(name));
		}
	}
}
