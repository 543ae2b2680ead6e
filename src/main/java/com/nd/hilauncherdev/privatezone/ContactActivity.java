/*
 * A LinearLayout that embeds the private-zone contact list in a MyphoneContainer and handles
 * adding, importing and removing contacts. The constructors build all views and start an
 * asynchronous load through AsyncTaskRunner with ContactLoadCallback, and reloadContacts repeats
 * that load after each change. Contacts picked elsewhere come back through onActivityResult, which
 * the host activity must forward, and attachActivity must be called so the first button can open a
 * context menu. A broadcast receiver is registered while the view is attached to the window and
 * unregistered when it is detached. Removal and import both ask for confirmation in dialogs, and
 * the chosen work runs in background tasks.
 */
package com.nd.hilauncherdev.privatezone;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.myphone.framework.MyphoneContainer;
import com.nd.hilauncherdev.myphone.myring.StringListAdapter;
import com.nd.hilauncherdev.privatezone.adapter.ContactAdapter;
import com.nd.hilauncherdev.privatezone.config.PrivateZoneConfig;
import com.nd.hilauncherdev.privatezone.model.Contact;
import com.nd.hilauncherdev.privatezone.sms.AsyncTaskRunner;
import com.nd.hilauncherdev.privatezone.sms.SmsCallLogStore;
import com.nd.hilauncherdev.privatezone.util.PhoneNumberUtils2;

import java.util.ArrayList;
import java.util.List;

public class ContactActivity extends LinearLayout implements ActivityResultHandler {

	Activity activity;
	MyphoneContainer container;
	private View contentView;
	/**
	 * Cleared each time enterEditMode runs.
	 */
	boolean selectMode = false;
	
	private TextView noDataText;
	View noDataLayout;
	
	private ContactRefreshReceiver contactReceiver;
	
	Context context;

	SmsCallLogStore contactStore;

	ListView contactListView;
	ContactAdapter contactAdapter;
	
	/**
	 * Holds the number-picker dialog built in handlePickedContact; showImportConfirm and
	 * showRemoveConfirm declare local dialogs of the same name, so they leave this field alone.
	 */
	Dialog dialog;

	public ContactActivity(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public ContactActivity(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}
	
	String getResString(int resId) {
		return getResources().getString(resId);
	}

	String getResString(int resId, Object... formatArgs) {
		return getResources().getString(resId, formatArgs);
	}
	
	void showImportConfirm(final int amount, final String toAddr) {
		// When neither flag in the returned array is set, the add is reported as successful and no
		// confirmation dialog is shown.
		boolean[] exists = contactStore.checkAddressHasRecords(context, toAddr);
		if (!exists[0] && !exists[1]) {
			Toast.makeText(context, getResString(R.string.contact_msg_add_succ), Toast.LENGTH_LONG).show();
			return;
		}
		final ContactImportConfirmListener btnListener = new ContactImportConfirmListener(this, toAddr);
		// The amount is formatted into the message, so onActivityResult passing 1 produces the
		// single-item wording.
		String msg = getResString(R.string.contact_msg_import_confirm, amount);
		Dialog dialog = ViewFactory.createDialogWithButtons(context, -1, getResString(R.string.common_tip), msg, getResString(R.string.contact_button_import_imd), getResString(R.string.contact_button_later), btnListener, null);
		dialog.show();
	}
	

	private void handlePickedContact(Intent data) {
		Uri contactData = data.getData();

		// The last path segment of the picked URI is used as the contact id for the phone query.
		String contactId = contactData.getLastPathSegment();

		Cursor cur = null;
		try {
			String[] projection = { 
					Phone._ID,
					Phone.DISPLAY_NAME, 
					Phone.DATA1
					};

			cur = context.getContentResolver().query(
					Phone.CONTENT_URI,
					projection, 
					Phone.CONTACT_ID + "=?", 
					new String[] {contactId}, 
					null);

			// A contact without any phone rows is ignored silently.
			if (!cur.moveToFirst())
				return;

			String number = cur.getString(cur.getColumnIndex(Phone.DATA1));
			number = PhoneNumberUtils2.stripCountryCode(number, true);
			
			// Only the first row's number is checked here, even when the contact has several
			// numbers.
			if (StringUtils.isEmpty(number)) {
				Toast.makeText(context, getResString(R.string.contact_msg_add_error), Toast.LENGTH_SHORT).show();
				return;
			}
			String displayName = cur.getString(cur
					.getColumnIndex(Phone.DISPLAY_NAME));
			// Example: a contact with two numbers gives getCount() == 2, so a dialog lists both
			// stripped numbers; with one number the contact is added straight away in the
			// background.
			if (cur.getCount() > 1) {
				// several numbers: let the user pick one of them
				RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.pz_add_contact_menu, null);
				dialog = new Dialog(context);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(layout);
				List<String> toAddressList = new ArrayList<String>();
				// The loop starts at the first row again because moveToFirst already placed the
				// cursor there.
				do {	
					toAddressList.add(PhoneNumberUtils2.stripCountryCode(
							cur.getString(cur.getColumnIndex(Phone.DATA1)), true));
				} while (cur.moveToNext());

				TextView containerTitle = (TextView) layout.findViewById(R.id.container_title);
				containerTitle.setText(displayName);
				ListView listView = (ListView) layout.findViewById(R.id.operList);
				listView.setSelector(R.drawable.myphone_click_item_blue);
				listView.setOnItemClickListener(new ContactItemClickListener(this, listView, displayName));
				listView.setAdapter(new StringListAdapter(toAddressList, context));
				dialog.show(); 
			} else {
				AsyncTaskRunner.execute(context,
						new ContactAddCallback2(this, number, displayName));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null)
				cur.close();
		}
	}

	void removeContact(Contact contact) {
		// Wrapping one contact in a list lets single and batch removal share showRemoveConfirm.
		List<Contact> contacts = new ArrayList<Contact>(1);
		contacts.add(contact);
		showRemoveConfirm(contacts, getResString(R.string.contact_msg_remove_confirm));
	}

	
	void removeContacts(final List<Contact> contacts) {
		String msg = getResString(R.string.contact_msg_batch_remove_confirm, contacts.size());
		showRemoveConfirm(contacts, msg);
	}
	
	
	private void showRemoveConfirm(final List<Contact> contacts, String msg) {
		// A null or empty list shows no dialog.
		if (contacts == null || contacts.size() == 0)
			return;
		View checkView = View.inflate(context, R.layout.dialog_view_checkbox_alert, null);
		CheckBox cb = (CheckBox) checkView.findViewById(R.id.checkbox_alert);
		cb.setText(getResString(R.string.contact_msg_restore));
		// The checkbox starts checked and is handed to ConfirmDeleteListener together with the
		// list.
		cb.setChecked(true);
		final ConfirmDeleteListener btnListener = 
				new ConfirmDeleteListener(this, contacts, cb);
		Dialog dialog = ViewFactory.createDialogWithView(context, -1, getResString(R.string.common_tip), msg, checkView, getResString(R.string.common_button_confirm), getResString(R.string.common_button_cancel), btnListener, null);
		dialog.show();
	}
	
	

	void removeContactsInBackground(final List<Contact> contacts,
			final boolean saveThem) {
		// Opens an indeterminate progress dialog and hands it to ContactRemoveTask.
		final ProgressDialog dialog = ProgressDialog.show(context, getResString(R.string.contact_title_remove), 
				getResString(R.string.contact_msg_remove_proccing), true);
		AsyncTaskRunner.execute(context, new ContactRemoveTask(this, contacts, saveThem, dialog));
	}
	
	
	/**
	 * Switches the container and the list into edit mode.
	 */
	final void enterEditMode() {
		// Clears selection state in both the flag and the container before edit mode is switched
		// on.
		selectMode = false;
		container.setSelected(false);
		container.setEditMode(true);
		contactAdapter.enterSelectMode();
	}

	/**
	 * Leaves edit mode.
	 */
	final void exitEditMode() {
		// Does not reload the list; handleBackKey reloads after calling this.
		container.setEditMode(false);
		contactAdapter.exitSelectMode();
	}
	
	final long getStoredValue() {
		// Reads the current privacy setting id from the PrivateZoneConfig instance.
		PrivateZoneConfig config = PrivateZoneConfig.getInstance(context);
		return config.getPrivacyCurSettingId();
	}
	

	/**
	 * Runs from both constructors. The listener fields declared below are instance initializers,
	 * which Java runs after super() and before the constructor body, so they are non-null here.
	 */
	public void initViews() {
		// Created before reloadContacts is called at the end of this method.
		contactStore = new SmsCallLogStore();
		
		container = new MyphoneContainer(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		contentView = inflater.inflate(R.layout.activity_contact, null);
		container.setContent(null, contentView, 0);
		container.setTitleBarVisibility(View.GONE);
		addView(container);
		noDataLayout = (LinearLayout) contentView.findViewById(R.id.nodataLayout);
		noDataText = (TextView) contentView.findViewById(R.id.nodataTextView);
		SpannableString spannableString = new SpannableString(context.getString(R.string.contact_no_people));  
		// The spans cover [0,2), [2,7) and [7,end), with the theme colour on [2,7); the string
		// must have at least 7 characters, or setSpan throws.
		spannableString.setSpan(new AbsoluteSizeSpan(ScreenMetrics.dipToPx(context, 20)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new AbsoluteSizeSpan(ScreenMetrics.dipToPx(context, 20)), 2, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_relative)), 2, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new AbsoluteSizeSpan(ScreenMetrics.dipToPx(context, 20)), 7, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		noDataText.setText(spannableString);
		String[] buttonListOne = {
				context.getString(R.string.contact_button_add),
				context.getString(R.string.common_button_editable) };
		int[] buttonsStatusIconId = { R.drawable.myphone_common_add, R.drawable.myphone_mybackup_edit };
		FirstItemLongClickListener listener1 = new FirstItemLongClickListener(this);
		ActionClickListener listener2 = new ActionClickListener(this);
		// Labels, icons and listeners are paired by array position.
		View.OnClickListener[] listenersOne = {listener1,  listener2};
		container.addButtonRow(buttonListOne, buttonsStatusIconId, listenersOne);

		String[] buttonListTwo = {
				context.getString(R.string.common_button_return),
				context.getString(R.string.contact_button_remove) };

		int[] buttonsStatusIconIdTwo = { R.drawable.appinfo_appinfo_cancel_btn_icon, R.drawable.appinfo_ununitall_btn_text_icon };

		ImportClickListener importListener = new ImportClickListener(this);
		RefreshClickListener cancelListener = new RefreshClickListener(this);
		View.OnClickListener[] listenersTwo = { cancelListener, importListener};
		container.addCheckableRow(buttonListTwo, buttonsStatusIconIdTwo, listenersTwo, containerClickListener);

		contactListView = (ListView) contentView.findViewById(R.id.contactListView);
		contactAdapter = new ContactAdapter(context);
		contactListView.setAdapter(contactAdapter);
		contactListView.setOnItemLongClickListener(itemLongClickListener);
		// Plain item clicks are also routed to ItemLongClickForwarder.
		contactListView.setOnItemClickListener(new ItemLongClickForwarder(this));

		reloadContacts();
	}
	
	private View.OnClickListener containerClickListener = new ContactSelectAllListener(this);
	private AdapterView.OnItemLongClickListener itemLongClickListener = new ContactItemLongClickListener(this);
	private MenuItem.OnMenuItemClickListener menuItemClickListener = new ContextMenuListener(this);

	public void attachActivity(Activity a) {
		this.activity = a;
		// Requires initViews to have run, which both constructors ensure.
		a.registerForContextMenu(container.getItem(0));
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored for both request codes.
		if (resultCode != Activity.RESULT_OK)
			return;
		if (requestCode == 1001010111) {
			handlePickedContact(data);
			// The reload is queued asynchronously after handlePickedContact has started its own
			// add task or dialog.
			reloadContacts();
		} else if (requestCode == 1001010112) {
			// The "address" extra is used as the address whose records showImportConfirm checks.
			String contactId = data.getStringExtra("address");
			reloadContacts();
			showImportConfirm(1, contactId);
		}
	}

	public boolean handleBackKey(int keyCode, KeyEvent event) {
		// Returns false after leaving edit mode and reloading, and true when not in edit mode, so
		// the caller can tell whether this view used the key.
		if (this.container.isEditMode()) {
			this.exitEditMode();
			this.reloadContacts();
			return false;
		}
		return true;
	}

	public void reloadContacts() {
		AsyncTaskRunner.execute(context,
				new ContactLoadCallback(this));
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The receiver is created once and reused across attach cycles.
		if (contactReceiver == null)
			contactReceiver = new ContactRefreshReceiver(this);
		IntentFilter filter = new IntentFilter(
				"com.nd.hilauncherdev.privatezone.ACTION_REFRESH_ALL");
		filter.addAction("com.nd.hilauncherdev.privatezone.ACTION_REFRESH_CONTACT");
		// Registered on every attach for the two refresh actions.
		context.registerReceiver(contactReceiver, filter);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// unregisterReceiver throws IllegalArgumentException when the receiver is not registered;
		// the exception is printed and ignored.
		try {
			if (contactReceiver != null)
				context.unregisterReceiver(contactReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
