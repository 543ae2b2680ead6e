/*
 * Checks the private-zone password before the zone is entered, or before a restore when the intent
 * extra "isRestoreValidate" is true. The stored password type ("key_pwd_type" in
 * PrivateZoneConfig) decides between a digit input field (any value but 2) and a pattern grid (2).
 * init builds the page, the button row for the current purpose and a type icon in the title bar;
 * each action is handed to a listener built with this activity. showFailure is the shared reaction
 * to a wrong password, and onDestroy reports a statistics event unless the screen was opened for
 * restore.
 */
package com.nd.hilauncherdev.privatezone;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.myphone.framework.MyphoneContainer;
import com.nd.hilauncherdev.myphone.framework.MyphoneTabContainer;
import com.nd.hilauncherdev.myphone.util.WindowUtil;
import com.nd.hilauncherdev.privatezone.config.PrivateZoneConfig;
import com.nd.hilauncherdev.privatezone.view.encrypt.AppEncryptGraphicGridView;

/**
 * 进入私密空间时验证密码
 */
public class PrivacyPwdValidateActivity extends Activity {

	/**
	 * This is read from configuration in init: 2 means pattern, and any other value is treated as
	 * digit.
	 */
	int pwdType;
    MyphoneContainer container;
    Context context;
    View rootView;
    private View pwdLayout;

    /** 数字密码框 **/
    View digitLayout;
    EditText pwdValidateInput;
    private CheckBox showPwdCheckBox;

    /** 图案密码框 **/
    View graphLayout;
    AppEncryptGraphicGridView gridView;
    TextView hintText;
    ImageView typeIcon;
    private RelativeLayout iconContainer;

    /**
     * Set from the intent in onCreate before init. It changes the title, the buttons and whether
     * the statistics events are reported.
     */
    boolean isRestoreValidate;
    InputMethodManager inputMethodManager;

    /**
     * Built at construction time and attached to the pattern grid in init.
     */
    View.OnTouchListener gridTouchListener = new PasswordValidateTouchListener(this);

    private void init() {
        context = this;
        rootView = getLayoutInflater().inflate(R.layout.activity_privacy_pwd_validate, null);

        gridView = (AppEncryptGraphicGridView) rootView.findViewById(R.id.encryptGraphicGridView);
        digitLayout = rootView.findViewById(R.id.privacy_digit_layout);
        graphLayout = rootView.findViewById(R.id.privacy_graph_layout);
        hintText = (TextView) rootView.findViewById(R.id.privacy_pwd_hint);

        // Defaults to 1, the digit type, when the preference has never been written.
        pwdType = PrivateZoneConfig.getInstance(this).getIntPref("key_pwd_type", 1);
        gridView.setOnTouchListener(gridTouchListener);
        container.setContent(getString(R.string.privatezone), rootView, 0);
        container.setBackClickListener(new CancelClickListener(this));
        View.OnClickListener validateClickListener = new PwdValidateClickListener(this);
        View.OnClickListener closeClickListener = new BackClickListener(this);
        
        // Restore checks get Confirm and Cancel buttons and no hint. A normal entry reports event
        // 7010001 and shows a single Enter button that uses the same validation listener.
        if (isRestoreValidate) {
            container.setTitle(getString(R.string.password_validate));
            rootView.findViewById(R.id.privacy_pwd_hint).setVisibility(View.GONE);
            container.addButtonRow(new String[] { context.getString(R.string.common_button_confirm), context.getString(R.string.common_button_cancel) },
                    new int[] { -1, -1 }, new View.OnClickListener[] { validateClickListener, closeClickListener });
        } else {
        	StatisticsReporter.report(context, 7010001);
            container.addButtonRow(new String[] { context.getString(R.string.common_button_enter) }, new int[] { -1 },
            		new View.OnClickListener[] { validateClickListener });
        }
        // pwdLayout is the view that showFailure shakes, so init must have run before any failure
        // is shown.
        pwdLayout = (View) rootView.findViewById(R.id.privacy_pwd_layout);
        pwdValidateInput = (EditText) rootView.findViewById(R.id.privacy_pwd_validate);
        rootView.findViewById(R.id.clear).setOnClickListener(new ClearPwdClickListener(this));
        // 选中后显示密码
        showPwdCheckBox = (CheckBox) rootView.findViewById(R.id.setting_privacy_pwd_cb);
        showPwdCheckBox.setOnCheckedChangeListener(new ShowPwdCheckListener(this));

        // This must come before the type branch below, because addTypeIcon creates typeIcon and
        // both branches set its background.
        addTypeIcon();
        // In pattern mode the button row item, the bottom bar and the hint are all hidden, so the
        // grid's touch listener is the only way to submit.
        if (pwdType == 2) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            graphLayout.setVisibility(View.VISIBLE);
            digitLayout.setVisibility(View.GONE);
            typeIcon.setBackgroundResource(R.drawable.privatezone_pwd_type_graph);
            container.setItemVisibility(0, View.GONE);
            container.setBottomVisibility(View.GONE);
            hintText.setVisibility(View.GONE);
        } else {
            graphLayout.setVisibility(View.GONE);
            digitLayout.setVisibility(View.VISIBLE);
            typeIcon.setBackgroundResource(R.drawable.privatezone_pwd_type_digit);
            hintText.setText(R.string.privacy_password_hint);
            container.setItemVisibility(0, View.VISIBLE);
            container.setBottomVisibility(View.VISIBLE);
            hintText.setVisibility(View.VISIBLE);
            // The digit field is focused and the keyboard is forced open. This needs
            // inputMethodManager, which onCreate fetches before calling init.
            pwdValidateInput.setFocusable(true);
            pwdValidateInput.requestFocus();
            inputMethodManager.showSoftInput(pwdValidateInput, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * 在标题栏添加密码类型切换图标
     */
    private void addTypeIcon() {

        iconContainer = new RelativeLayout(this);
        // The icon sits in a 120dp-wide RelativeLayout with 7dp left and 5dp right padding,
        // converted to pixels for the current screen density.
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(MyphoneTabContainer.dipToPx(this, 120f), LinearLayout.LayoutParams.WRAP_CONTENT);
        iconContainer.setPadding(MyphoneTabContainer.dipToPx(this, 7f), 0, MyphoneTabContainer.dipToPx(this, 5f), 0);
        iconContainer.setLayoutParams(itemParams);

        typeIcon = new ImageView(this);
        typeIcon.setBackgroundResource(R.drawable.privatezone_pwd_type_digit);
        RelativeLayout.LayoutParams imageParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        typeIcon.setLayoutParams(imageParam);
        // Tapping the icon is handled by PwdTypeSwitchListener. The icon's image is overwritten by
        // init to match the stored type.
        typeIcon.setOnClickListener(new PwdTypeSwitchListener(this));

        iconContainer.addView(typeIcon);

        container.addTitleBarView(iconContainer);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉标题栏
        WindowUtil.hideTitleBar(this);
        container = new MyphoneContainer(this);
        setContentView(container);
        // Both fields must be set before init, because init reads isRestoreValidate and may call
        // showSoftInput.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        isRestoreValidate = getIntent().getBooleanExtra("isRestoreValidate", false);
        init();
    }

    /**
     * Used for either password type. It clears the drawn pattern, puts the failure text in
     * privacy_pwd_hint1 and in the digit field's hint, and shakes the password layout.
     */
    final void showFailure() {
        gridView.reset();
        ((TextView) rootView.findViewById(R.id.privacy_pwd_hint1)).setText(R.string.password_fail);
        pwdValidateInput.setHint(R.string.password_fail);
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        pwdLayout.startAnimation(shake);
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
		// The closing statistics event 7010003 pairs with the 7010001 sent on a normal entry in
		// init, so restore checks report neither.
		if (!isRestoreValidate) {
			StatisticsReporter.report(context, 7010003);
		}
    }
}
