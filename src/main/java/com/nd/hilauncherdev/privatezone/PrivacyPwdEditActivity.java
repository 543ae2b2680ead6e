/*
 * Lets the user set or change the private-zone password, either as a digit password typed twice or
 * as a drawn pattern. The mode comes from the intent extra "pwdtype": 1 selects digit mode, and
 * any other value selects pattern mode. init builds the page inside a MyphoneContainer and picks a
 * bottom button row for the mode. switchMode then shows one of the two layouts and sets the soft
 * keyboard behaviour. The work itself is done by listener objects that are each built with this
 * activity: saving, cancelling, resetting or continuing a pattern, clearing fields, toggling
 * visibility and grid touches.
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

/**
 * 用户新设置或修改私密空间密码
 */
public class PrivacyPwdEditActivity extends Activity {

    MyphoneContainer container;

    Context context;
    private View rootView;
    View confirmPwdLayout;
    EditText pwdNewInput; // 新密码
    EditText pwdConfirmInput; // 确认新密码
    CheckBox pwdCheckBox;
    private Button confirmButton;
    private Button cancelButton;
    private int pwdType;

    private View digitLayout;
    private View graphLayout;
    TextView tipsText;
    AppEncryptGraphicGridView gridView;
    boolean pendingValidation;
    boolean graphPending;
    String pwdInput;

    /**
     * Each listener is built once, when the activity object is constructed, before onCreate runs.
     * confirmListener and cancelListener are shared by the container's button row and by the
     * inline buttons in the layout.
     */
    private View.OnClickListener confirmListener = new PasswordSaveClickListener(this);

    private View.OnClickListener cancelListener = new CancelPwdEditClickListener(this);

    private View.OnClickListener graphCancelListener = new ResetPasswordClickListener(this);

    private View.OnClickListener graphContinueListener = new ContinuePasswordClickListener(this);

    View.OnTouchListener gridTouchListener = new PatternTouchListener2(this);

    /**
     * 进行初始化
     */
    private void init() {
        // If the extra is missing, the default of 1 selects digit mode. Any other number, for
        // example 2, gets the pattern layout and the Cancel/Continue row.
        pwdType = getIntent().getIntExtra("pwdtype", 1);
        rootView = getLayoutInflater().inflate(R.layout.activity_edit_privacy_pwd, null);
        // container is created in onCreate before init is called, so it is never null here.
        container.setContent(getString(R.string.settings_privacy_pwd_edit), rootView, 0);
        container.setBackClickListener(new ClosePwdEditClickListener(this));

        digitLayout = rootView.findViewById(R.id.privacy_digit_layout);
        graphLayout = rootView.findViewById(R.id.privacy_graph_layout);

        if (pwdType == 1 ) {
            container.addButtonRow(new String[]{getResources().getString(R.string.common_button_confirm),
                    getResources().getString(R.string.common_button_cancel)}, null,
                    new View.OnClickListener[]{confirmListener, cancelListener});
        } else {
            // In pattern mode the row is ordered Cancel then Continue, so item index 1 is the
            // Continue button.
            container.addButtonRow(new String[]{getResources().getString(R.string.common_button_cancel),
                            getResources().getString(R.string.privatezone_continue)}, null,
                    new View.OnClickListener[]{graphCancelListener, graphContinueListener});
            // Continue starts disabled, so the user cannot go on before a pattern has been drawn.
            container.setItemEnabled(1, false);
        }

        pwdNewInput = (EditText) rootView.findViewById(R.id.privacy_pwd_new);
        pwdConfirmInput = (EditText) rootView.findViewById(R.id.privacy_pwd_confirm);
        tipsText = (TextView) rootView.findViewById(R.id.textTips);
        // The pattern hint starts at the first drawing step, even in digit mode where the grid is
        // hidden.
        tipsText.setText(R.string.privatezone_encrypt_draw_1);
        confirmPwdLayout = (View) rootView.findViewById(R.id.confirm_pwd_layout);
        gridView = (AppEncryptGraphicGridView) rootView.findViewById(R.id.encryptGraphicGridView);
        pwdCheckBox = (CheckBox) rootView.findViewById(R.id.setting_privacy_pwd_cb);
        confirmButton = (Button) rootView.findViewById(R.id.btn_confirm);
        cancelButton = (Button) rootView.findViewById(R.id.btn_cancel);
        // The inline confirm and cancel buttons are hidden because the container row already
        // offers the same actions. They still get the same listeners below.
        confirmButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);

        // This must run after digitLayout and graphLayout are looked up, or it would dereference
        // null views.
        switchMode(pwdType);

        pwdCheckBox.setOnCheckedChangeListener(new PasswordVisibilityCheckListener(this));
        confirmButton.setOnClickListener(confirmListener);
        cancelButton.setOnClickListener(cancelListener);
        gridView.setOnTouchListener(gridTouchListener);

        // These two clear buttons are found through the activity's content view rather than
        // rootView. rootView is reachable there only after container.setContent has attached it.
        findViewById(R.id.clear).setOnClickListener(new ClearPasswordClickListener(this));
        findViewById(R.id.clear1).setOnClickListener(new ClearConfirmPasswordClickListener(this));
    }

    private void switchMode(int pwdType) {
        if (pwdType == 1) {
            // In digit mode the keyboard opens at once and the window resizes so the inputs stay
            // visible. In pattern mode the keyboard is kept hidden.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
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
        // The title bar is hidden before setContentView, and context and container are set before
        // init, which depends on both.
        WindowUtil.hideTitleBar(this);
        container = new MyphoneContainer(this);
        this.setContentView(container);
        context = this;
        init();
    }
}
