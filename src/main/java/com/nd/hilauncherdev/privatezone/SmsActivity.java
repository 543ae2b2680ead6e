/*
 * Shows one SMS conversation and lets the user send a reply. onCreate resolves the conversation
 * from the intent extras: a Contact extra lists messages by address, otherwise a nonzero threadId
 * lists messages by thread. The result fills SmsAdapter, and the title shows the name and address.
 * Sending goes through SmsCallHelper, and loadSms reloads asynchronously through SmsLoadCallback.
 * Two receivers are registered when the window attaches and unregistered when it detaches. One
 * reacts to new-SMS and refresh broadcasts, the other to sent-SMS results.
 */
package com.nd.hilauncherdev.privatezone;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.myphone.framework.MyphoneContainer;
import com.nd.hilauncherdev.myphone.util.WindowUtil;
import com.nd.hilauncherdev.privatezone.config.PrivateZoneConfig;
import com.nd.hilauncherdev.privatezone.util.SmsCallHelper;
import com.nd.hilauncherdev.privatezone.model.Contact;
import com.nd.hilauncherdev.privatezone.model.SmsMessage2;
import com.nd.hilauncherdev.privatezone.sms.AsyncTaskRunner;
import com.nd.hilauncherdev.privatezone.sms.PrivateZoneDbHelper;
import com.nd.hilauncherdev.privatezone.sms.SmsCallLogStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 短信会话详情
 */
public class SmsActivity extends Activity {

    private ListView messageList;
    private EditText inputField;
    private ImageButton sendButton;
    /**
     * Shared with the helper listener and callback classes, which reach these package-private
     * fields directly.
     */
    SmsAdapter messageAdapter;
    Context context;
    /**
     * 发送短信广播
     */
    private SmsSendResultReceiver sentReceiver;
    /**
     * 收到短信广播
     */
    private SmsRefreshReceiver smsReceiver;
    private ImageView callIcon;

    Contact contact;

    /**
     * Created in onCreate before any query. Each query gets its own PrivateZoneDbHelper, which is
     * closed by the caller.
     */
    SmsCallLogStore smsStore;
    private MyphoneContainer container;
    private View contentView;

    final String getResourceString(int resId) {
        return getResources().getString(resId);
    }

    /**
     * Blank input is ignored. The field is cleared before sending so the text is not sent twice by
     * a second tap.
     */
    final void sendMessage() {
        CharSequence message = inputField.getText();
        if (!StringUtils.isEmpty(message)) {
            inputField.setText("");
            SmsCallHelper.sendSms(context, contact, message.toString());
        }
    }

    /**
     * Scopes the address lookup to the current privacy setting id.
     */
    final long getStoredId() {
        return PrivateZoneConfig.getInstance(this).getPrivacyCurSettingId();
    }

    /**
     * Reloads off the UI thread. SmsLoadCallback works with this activity's fields, such as
     * messageAdapter.
     */
    public void loadSms() {
        AsyncTaskRunner.execute(context, new SmsLoadCallback(this));
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The null checks let a detach and re-attach reuse the same receiver objects instead of
        // creating new ones.
        if (sentReceiver == null) {
            sentReceiver = new SmsSendResultReceiver(this);
        }
        if (smsReceiver == null) {
            smsReceiver = new SmsRefreshReceiver(this);
        }
        IntentFilter intentFilter = new IntentFilter("com.nd.hilauncherdev.privatezone.ACTION_SMS_NEW");
        intentFilter.addAction("com.nd.hilauncherdev.privatezone.ACTION_REFRESH_ALL");
        intentFilter.addAction("com.nd.hilauncherdev.privatezone.ACTION_REFRESH_SMS");
        context.registerReceiver(smsReceiver, intentFilter);
        // Sent results get their own receiver and filter, separate from the new-message and
        // refresh actions above.
        context.registerReceiver(sentReceiver, new IntentFilter("com.nd.hilauncherdev.privatezone.ACTION_SMS_SENT"));
    }

    @Override
    protected void onCreate(Bundle extras) {
        super.onCreate(extras);
        context = this;
        smsStore = new SmsCallLogStore();
        WindowUtil.hideTitleBar(this);
        container = new MyphoneContainer(this);
        setContentView(container);
        contentView = getLayoutInflater().inflate(R.layout.activity_sms, null);
        // A single-space placeholder title, replaced once the contact is known below.
        container.setContent(" ", contentView, 0);
        container.setBackClickListener(new SmsBackListener(this));
        container.setBottomVisibility(View.GONE);

        PrivateZoneDbHelper dbHelper = new PrivateZoneDbHelper(context);
        List<SmsMessage2> messages = new ArrayList<SmsMessage2>(0);
        // getExtras() must not be null here. A missing threadId reads as 0, which the branch below
        // treats as "no thread".
        long threadId = getIntent().getExtras().getLong("threadId");
        Contact extraContact = (Contact) getIntent().getExtras().get("contact");

        // The Contact extra wins over threadId. With neither, an empty Contact is used and the
        // list stays empty.
        if (extraContact != null) {
            contact = extraContact;
            messages = smsStore.listSmsByAddress(dbHelper, contact.address, getStoredId());
        } else if (threadId != 0) {
            contact = smsStore.queryContactByThread(dbHelper, threadId, getStoredId());
            messages = smsStore.listSmsByThread(dbHelper, threadId);
        } else {
            contact = new Contact();
        }

        // With name "Ann" and address "123" the title is "Ann/123". With an empty name it is just
        // "123".
        String title = StringUtils.isEmpty((CharSequence) contact.name) ? contact.address : (contact.name + "/" + contact.address);
        container.setTitle(title);

        // 添加拨打电话按钮
        callIcon = new ImageView(SmsActivity.this);
        callIcon.setImageResource(R.drawable.pz_icon_call);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = 5;
        layoutParams.leftMargin = 5;
        // Only the right margin is scaled to density (10dp). The other margins are raw pixels.
        layoutParams.rightMargin = ScreenMetrics.dipToPx(context, 10.0F);
        layoutParams.bottomMargin = 3;
        callIcon.setLayoutParams(layoutParams);
        // The title-bar icon's tap is handled by SmsSendClickListener.
        callIcon.setOnClickListener(new SmsSendClickListener(this));
        container.addTitleBarView(callIcon);

        messageList = (ListView) findViewById(R.id.listView);
        messageAdapter = new SmsAdapter(this, messages);
        messageList.setAdapter(messageAdapter);
        // The helper is closed only after both listing queries above have finished with it.
        dbHelper.close();

        inputField = (EditText) findViewById(R.id.input);
        sendButton = (ImageButton) findViewById(R.id.btnSend);
        sendButton.setOnClickListener(new SmsActivityClickListener(this));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // unregisterReceiver throws if the receiver is not registered. The catch keeps detach from
        // crashing in that case.
        try {
            if (sentReceiver != null) {
                context.unregisterReceiver(sentReceiver);
            }
            if (smsReceiver != null) {
                context.unregisterReceiver(smsReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
