/*
 * Lets the user edit the auto-reply SMS text. The EditText is prefilled from the "content" intent
 * extra. Confirm, cancel and the container's back button are each wired to listeners in this
 * package that receive this activity.
 */
package com.nd.hilauncherdev.privatezone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.framework.MyphoneContainer;
import com.nd.hilauncherdev.myphone.util.WindowUtil;

public class CustomAutoReplySmsContentActivity extends Activity {

	EditText contentEditText;
	private MyphoneContainer container;

	/**
	 * Field initializers run before onCreate, so these listeners are built while the views are
	 * still absent.
	 */
	View.OnClickListener confirmListener = new SaveAutoReplyListener(this);
	View.OnClickListener cancelListener = new CloseAutoReplyListener(this);

	private View contentView;

	private String getResString(int resId) {
		return getResources().getString(resId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		WindowUtil.hideTitleBar(this);
		container = new MyphoneContainer(this);
		setContentView(container);
		contentView = getLayoutInflater().inflate(R.layout.activity_custom_auto_reply_sms_content, null);

		// The content view is placed in the container, which is already the activity's content
		// view.
		container.setContent(getResString(R.string.settings_reply_sms_content_title), contentView, 0);
		CancelAutoReplyListener listener = new CancelAutoReplyListener(this);
		container.setBackClickListener(listener);
		container.addButtonRow(new String[]
		 {
			getResString(R.string.common_button_confirm), getResString(R.string.common_button_cancel) 
		 }, null, new View.OnClickListener[] { confirmListener, cancelListener });

		Intent intent = this.getIntent();
		contentEditText = (EditText) contentView.findViewById(R.id.editText1);
		// A missing extra yields null, which the EditText shows as empty text.
		String content = intent.getStringExtra("content");
		contentEditText.setText(content);
	}

}
