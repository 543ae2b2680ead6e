/*
 * Sets a guest password either as digits (pwdtype 1, the default) or as a pattern drawn on
 * AppEncryptGraphicGridView. initViews reads the type, shows the matching layout and chooses the
 * keyboard mode. The digit mode gets a bottom confirm and cancel row, and the pattern mode hides
 * the bottom bar. The listener objects get this activity and share its package-visible fields: the
 * edit texts, buttons, tips text, grid, the digitPwdSet and graphPwdSet flags and pendingPwd. The
 * continue button starts disabled.
 */
package com.nd.hilauncherdev.privatezone;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.framework.MyphoneContainer;
import com.nd.hilauncherdev.myphone.util.WindowUtil;
import com.nd.hilauncherdev.privatezone.view.encrypt.AppEncryptGraphicGridView;

public class GuestPwdSettingActivity extends Activity {

	Context context;
	private MyphoneContainer container;
	private View contentView;

	View confirmPwdLayout;
	EditText newPwdEdit;
	EditText confirmPwdEdit;
	CheckBox settingCheckBox;
	private Button confirmButton;
	private Button cancelButton;
	
	Button continueButton;
	Button resetButton;

	private View graphLayout;
	private View digitLayout;
	private int pwdType;
	TextView tipsText;

	AppEncryptGraphicGridView gridView;
	boolean digitPwdSet;
	boolean graphPwdSet;
	String pendingPwd;

	/**
	 * These listeners are field initializers, built before onCreate while the view fields are
	 * still null.
	 */
	private View.OnClickListener confirmListener = new SetGuestPwdListener(this);
	private View.OnClickListener cancelListener = new CloseGuestSettingListener(this);
	private View.OnClickListener resetListener = new ResetPwdClickListener(this);
	private View.OnClickListener continueListener = new ContinuePwdClickListener(this);

	private void initViews() {
		// Without the extra the type is 1. Example: pwdtype 2 shows the pattern grid, hides the
		// keyboard and removes the bottom bar.
		pwdType = this.getIntent().getIntExtra("pwdtype", 1);
		contentView = getLayoutInflater().inflate(R.layout.activity_guest_pwd_setting, null);
		container.setContent(this.getString(R.string.settings_guest_pwd_setting), contentView, 0);
		CloseGuestPwdListener listener = new CloseGuestPwdListener(this);
		container.setBackClickListener(listener);
		digitLayout = contentView.findViewById(R.id.privacy_digit_layout);
		graphLayout = contentView.findViewById(R.id.privacy_graph_layout);

		if (pwdType == 1)
			container.addButtonRow(new String[]
			 {
				getResources().getString(R.string.common_button_confirm), getResources().getString(R.string.common_button_cancel) 
			 }, null, new View.OnClickListener[] { confirmListener, cancelListener });
		else
			container.setBottomVisibility(View.GONE);

		newPwdEdit = (EditText) contentView.findViewById(R.id.guest_pwd_new);// 新密码
		confirmPwdEdit = (EditText) contentView.findViewById(R.id.guest_pwd_confirm);// 确认密码

		tipsText = (TextView) contentView.findViewById(R.id.textTips);
		tipsText.setText(R.string.privatezone_encrypt_draw_1);

		confirmPwdLayout = contentView.findViewById(R.id.confirm_pwd_layout);
		settingCheckBox = (CheckBox) contentView.findViewById(R.id.setting_guest_pwd_cb);
		confirmButton = (Button) contentView.findViewById(R.id.btn_confirm);
		cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);

		// The in-content confirm and cancel buttons are hidden but still get the same listeners as
		// the bottom row below.
		confirmButton.setVisibility(View.GONE);
		cancelButton.setVisibility(View.GONE);

		continueButton = (Button) contentView.findViewById(R.id.btn_continue);
		resetButton = (Button) contentView.findViewById(R.id.btn_reset);
		// The reset button is labelled as cancel and the continue button starts disabled.
		resetButton.setText(R.string.common_button_cancel);
		continueButton.setText(R.string.privatezone_continue);
		continueButton.setEnabled(false);

		continueButton.setOnClickListener(continueListener);
		resetButton.setOnClickListener(resetListener);

		gridView = (AppEncryptGraphicGridView) contentView.findViewById(R.id.encryptGraphicGridView);

		// Must come after both layouts are looked up, since setInputMode toggles their visibility.
		setInputMode(pwdType);

		settingCheckBox.setOnCheckedChangeListener(
				new PasswordVisibilityListener(this));

		confirmButton.setOnClickListener(confirmListener);
		cancelButton.setOnClickListener(cancelListener);

		// touchListener is declared further down but set by a field initializer, so it is already
		// non-null here.
		gridView.setOnTouchListener(touchListener);
		
		// Looked up through the activity window, not contentView, so the clear buttons are found
		// only once contentView is inside the container set as content.
		View clear1 = findViewById(R.id.clear);
		
		clear1.setOnClickListener(new ClearPwdListener(this));
		View clear2 = findViewById(R.id.clear1);

		clear2.setOnClickListener(new ClearConfirmPwdListener(this));
	}

	/**
	 * 设置输入法
	 * @param type
	 */
	private void setInputMode(int type) {
		// Type 1 resizes the window and shows the keyboard for the digit fields; any other value
		// hides the keyboard and shows the pattern grid.
		if (type == 1) {
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
							| WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
			graphLayout.setVisibility(View.GONE);
			digitLayout.setVisibility(View.VISIBLE);
		} else {
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			graphLayout.setVisibility(View.VISIBLE);
			digitLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowUtil.hideTitleBar(this);

		// The container must be created and set as content before initViews, which places
		// contentView in it and looks up views through the window.
		container = new MyphoneContainer(this);
		setContentView(container);
		context = this;
		initViews();
	}

	View.OnTouchListener touchListener = new PatternTouchListener(this);

}
