/*
 * Builds a form for adding a contact by hand: name and number fields, each with a clear button,
 * and a hang-up/answer radio group where normal answer starts selected. An Add/Cancel button row
 * completes the form. All behaviour lives in separate listener classes constructed with this
 * activity. They share its package-private fields, including nameInput, numberInput, pendingType
 * and contactInfo.
 */
package com.nd.hilauncherdev.privatezone;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.framework.MyphoneContainer;
import com.nd.hilauncherdev.myphone.util.WindowUtil;
import com.nd.hilauncherdev.privatezone.config.PrivateZoneConfig;
import com.nd.hilauncherdev.privatezone.sms.SmsCallLogStore;

public class ManualAddContactActivity extends Activity {
    Context context;
    EditText nameInput;
    EditText numberInput;
    private MyphoneContainer container;
    private View layoutView;
    private RadioGroup autoHangUpGroup;
    private RadioButton normalAnswerButton;
    /**
     * Package-private like the fields around it, so the listener classes can read and set it.
     */
    int pendingType;
    SmsCallLogStore contactInfo;
    /**
     * Field initializers run during construction, before onCreate assigns any view. These
     * listeners therefore hold this activity, and view fields are only filled in by the time a
     * click arrives.
     */
    View.OnClickListener addClickListener = new ManualAddContactSaveListener(this);
    View.OnClickListener cancelClickListener = new ManualAddContactCancelListener(this);

    /**
     * Returns the current setting id stored in PrivateZoneConfig, widened to long.
     */
    final long getNewContactId() {
        return PrivateZoneConfig.getInstance(this)
                .getPrivacyCurSettingId();
    }

    final String getStringRes(int id) {
        return getResources().getString(id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // A fresh store is created on every onCreate, so nothing held in it carries over from an
        // earlier instance.
        contactInfo = new SmsCallLogStore();

        WindowUtil.hideTitleBar(this);
        container = new MyphoneContainer(this);
        setContentView(container);
        LayoutInflater inflater = getLayoutInflater();
        layoutView = inflater.inflate(R.layout.activity_manual_add_contact,
                null);

        nameInput = (EditText) layoutView.findViewById(R.id.txtName);

        numberInput = (EditText) layoutView.findViewById(R.id.txtNum);

        autoHangUpGroup = (RadioGroup) layoutView.findViewById(R.id.rdoBtnGrpAutoHangUp);
        autoHangUpGroup.setOnCheckedChangeListener(new ManualAddContactCheckedListener(this));

        normalAnswerButton = (RadioButton) layoutView.findViewById(R.id.rdoBtnNormalAnswer);
        // The group's change listener is attached first, so it is also called for this initial
        // selection.
        normalAnswerButton.setChecked(true);

        // setContent must come before the lookups of R.id.clear and R.id.clear1, which go through
        // the activity rather than layoutView.
        container.setContent(getStringRes(R.string.contact_title_manual_add),
                layoutView, 0);
        container.setBackClickListener(new ManualAddContactBackListener(this));

        container.addButtonRow(new String[]{
                getStringRes(R.string.common_button_addto),
                getStringRes(R.string.common_button_cancel)}, null,
                new View.OnClickListener[]{addClickListener, cancelClickListener});

        findViewById(R.id.clear).setOnClickListener(new ManualAddContactClearNameListener(this));

        findViewById(R.id.clear1).setOnClickListener(new ManualAddContactClearNumberListener(this));
    }

}
