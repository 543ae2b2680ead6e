/*
 * Edits one private contact passed in the "contact" extra. The name can be changed, while the
 * number is shown but disabled. A radio group selects between automatic hang-up and normal
 * answering. SaveContactListener receives both text fields to save the result, and two close
 * listeners handle the back and cancel actions.
 */
package com.nd.hilauncherdev.privatezone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.framework.MyphoneContainer;
import com.nd.hilauncherdev.myphone.util.WindowUtil;
import com.nd.hilauncherdev.privatezone.config.PrivateZoneConfig;
import com.nd.hilauncherdev.privatezone.model.Contact;
import com.nd.hilauncherdev.privatezone.sms.SmsCallLogStore;

public class EditContactActivity extends Activity {

	private MyphoneContainer container;
	private View contentView;
	Context context;
	SmsCallLogStore contactStore;
	private RadioGroup autoHangUpGroup;
	private RadioButton autoHangUpButton;
	private RadioButton normalAnswerButton;
	int contactId;

	/**
	 * Reads the current privacy setting id from the PrivateZoneConfig instance.
	 */
	final long getStoredValue() {
		PrivateZoneConfig config = PrivateZoneConfig.getInstance(this);
		return config.getPrivacyCurSettingId();
	}

	final String getResString(int resId) {
		return getResources().getString(resId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// Created before any listener that may use it can run.
		contactStore = new SmsCallLogStore();
		WindowUtil.hideTitleBar(this);

		container = new MyphoneContainer(this);
		setContentView(container);
		contentView = getLayoutInflater().inflate(R.layout.activity_edit_contact, null);
		container.setContent(getResString(R.string.contact_title_edit), contentView, 0);

		CloseEditContactListener listener = new CloseEditContactListener(this);
		container.setBackClickListener(listener);

		EditText txtName = (EditText) contentView.findViewById(R.id.txtName);
		EditText txtNum = (EditText) contentView.findViewById(R.id.txtNum);
		View clear = contentView.findViewById(R.id.clear);
		
		// The clear button is wired only to the name field.
		clear.setOnClickListener(new ClearTextListener(this, txtName));

		autoHangUpGroup = (RadioGroup) contentView.findViewById(R.id.rdoBtnGrpAutoHangUp);
		// The listener is set before the radio button is checked at the end of onCreate, so that
		// initial check also reaches ReplyModeCheckListener.
		autoHangUpGroup.setOnCheckedChangeListener(new ReplyModeCheckListener(this));
		autoHangUpButton = (RadioButton) contentView.findViewById(R.id.rdoBtnAutoHangUp);
		normalAnswerButton = (RadioButton) contentView.findViewById(R.id.rdoBtnNormalAnswer);

		View.OnClickListener confirmListener = new SaveContactListener(this, txtName, txtNum);
		
		View.OnClickListener cancelListener = new CloseEditContactListener2(this);

		container.addButtonRow(new String[]
		 {
			getResString(R.string.common_button_save), getResString(R.string.common_button_cancel) 
		 }, null, new View.OnClickListener[] { confirmListener, cancelListener });

		Intent intent = this.getIntent();
		// The extras must exist and contain "contact", or the following lines throw
		// NullPointerException.
		Bundle b = intent.getExtras();
		Contact contact = (Contact) b.get("contact");
		txtName.setText(contact.name);
		txtNum.setText(contact.address);
		// The number can be seen but not edited on this screen.
		txtNum.setEnabled(false);
		(contact.autoHangUp == 1 ? autoHangUpButton : normalAnswerButton).setChecked(true);
	}

	
}
