package com.nd.hilauncherdev.privatezone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.util.WindowUtil;
import com.nd.hilauncherdev.myphone.framework.MyphoneContainer;
import com.nd.hilauncherdev.privatezone.config.PrivateZoneConfig;
import com.nd.hilauncherdev.privatezone.util.AutoReplyItem;
import com.nd.hilauncherdev.privatezone.util.OptionDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动回复短信: the switch, and the reply sent to a private contact's message; the reply is one
 * of four texts or one the user writes (key "4").
 */
public class AutoReplaySmsActivity extends Activity {

    private static final int[] CONTENT_IDS = {R.string.settings_reply_sms_content0, R.string.settings_reply_sms_content1,
            R.string.settings_reply_sms_content2, R.string.settings_reply_sms_content3};

    TextView contentText;
    private OptionDialog optionDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtil.hideTitleBar(this);
        MyphoneContainer container = new MyphoneContainer(this);
        setContentView(container);
        View contentView = getLayoutInflater().inflate(R.layout.activity_auto_reply_sms, null);
        container.setContent(getString(R.string.settings_reply_sms_title), contentView, 0);
        container.setBackClickListener(new AutoReplyCloseListener(this));

        final PrivateZoneConfig config = PrivateZoneConfig.getInstance(this);
        CheckBox switchBox = (CheckBox) contentView.findViewById(R.id.auto_reply_switch);
        switchBox.setChecked(config.isAutoReplySmsSwitch());
        switchBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                config.setBooleanPref(PrivateZoneConfig.KEY_AUTO_REPLY_SMS_SWITCH, isChecked);
            }
        });
        contentText = (TextView) contentView.findViewById(R.id.auto_reply_content);
        contentText.setText(config.getAutoReplySmsContent());
        contentView.findViewById(R.id.auto_reply_content_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOptions();
            }
        });
    }

    final void saveSetting(String key, String value) {
        PrivateZoneConfig.getInstance(this).setStringPref(key, value);
    }

    private void showOptions() {
        PrivateZoneConfig config = PrivateZoneConfig.getInstance(this);
        String index = config.getStringPref(PrivateZoneConfig.KEY_AUTO_REPLY_SMS_CONTENT_INDEX, PrivateZoneConfig.KEY_AUTO_REPLY_SMS_DEFAULT);
        List items = new ArrayList();
        for (int i = 0; i <= CONTENT_IDS.length; i++) {
            AutoReplyItem item = new AutoReplyItem();
            item.key = String.valueOf(i);
            if (i < CONTENT_IDS.length) {
                item.content = getString(CONTENT_IDS[i]);
                item.title = item.content;
            } else {
                item.content = config.getStringPref(PrivateZoneConfig.KEY_AUTO_REPLY_SMS_CUSTOM_CONTENT, "");
                item.title = getString(R.string.settings_reply_sms_content4) + item.content;
            }
            item.selected = item.key.equals(index);
            items.add(item);
        }
        optionDialog = new OptionDialog(this, R.style.PrivacyCustomDialog, R.string.settings_reply_sms_content_title, items, false,
                new AutoReplyItemSelectedListener(this), new AutoReplySmsItemClickListener(this));
        optionDialog.show();
    }

    /**
     * The text written in CustomAutoReplySmsContentActivity becomes the custom choice.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20130516 && resultCode == RESULT_OK && data != null && optionDialog != null) {
            String content = data.getStringExtra("content");
            saveSetting(PrivateZoneConfig.KEY_AUTO_REPLY_SMS_CUSTOM_CONTENT, content);
            AutoReplyItem item = new AutoReplyItem();
            item.key = "4";
            item.content = content;
            item.title = getString(R.string.settings_reply_sms_content4) + content;
            item.selected = true;
            optionDialog.updateItem(item);
        }
    }
}
