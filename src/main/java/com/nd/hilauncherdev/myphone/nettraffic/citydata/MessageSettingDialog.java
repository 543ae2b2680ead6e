/*
 * Dialog for editing the flow check message. On creation it inflates its layout, hands its widgets
 * to the owning FlowMessageHelper and fills them with the given defaults. It then wires four
 * buttons to the SIM-belong, update, save and cancel listeners. Because the helper keeps the
 * widget references, it works on whichever dialog was created last.
 */
package com.nd.hilauncherdev.myphone.nettraffic.citydata;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;

class MessageSettingDialog extends Dialog {
    final FlowMessageHelper owner;
    private final String simBelongText;
    private final Context context;
    private final String messageText;
    private final String sendObjectText;

    MessageSettingDialog(FlowMessageHelper owner, Context dialogContext, int themeResId,
                         String simBelongText, String messageText, String sendObjectText, Context context) {
        // dialogContext and themeResId style the window, while the separate context is kept for
        // starting activities from SimBelongClickListener.
        super(dialogContext, themeResId);
        this.owner = owner;

        this.simBelongText = simBelongText;
        this.messageText = messageText;
        this.sendObjectText = sendObjectText;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.net_traffic_flow_message_setting_dialog);
        // The widgets must be handed over before setFieldValues, which writes into them.
        owner.simBelongView = (TextView) findViewById(R.id.sim_belong_tv);
        owner.messageEdit = (EditText) findViewById(R.id.dialog_message_content);
        owner.sendObjectEdit = (EditText) findViewById(R.id.sendObject);
        owner.setFieldValues(simBelongText, messageText, sendObjectText);
        findViewById(R.id.sim_belong_bn).setOnClickListener(
                new SimBelongClickListener(this, context));
        findViewById(R.id.dialog_update).setOnClickListener(
                new UpdateClickListener(this));
        findViewById(R.id.dialog_save).setOnClickListener(
                new SaveClickListener(this));
        findViewById(R.id.dialog_cancel).setOnClickListener(
                new CancelClickListener2(this));
    }
}
