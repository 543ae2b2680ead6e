/*
 * Shows and stores private-zone notification settings in PrivateZoneConfig: a master switch plus
 * SMS preview, status-bar, sound and vibrate toggles. Each tap flips its field, saves it under its
 * key and updates its checkbox. Visibility follows two rules in setDetailVisibility: master off
 * hides every detail row, and bar off hides sound and vibrate. The sound-choose row opens the
 * system ringtone picker with request code 1; onActivityResult stores the picked tone's title and
 * URI.
 */
package com.nd.hilauncherdev.privatezone;

import android.app.Activity;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.myphone.framework.MyphoneContainer;
import com.nd.hilauncherdev.myphone.util.WindowUtil;
import com.nd.hilauncherdev.privatezone.config.PrivateZoneConfig;

public class NotifyActivity extends Activity implements View.OnClickListener {

    private MyphoneContainer container;
    private View layoutView;

    private View switchLayout, smsPreviewLayout, barLayout, soundLayout,
            vibrateLayout, soundChooseLayout;
    /**
     * Views shown and hidden alongside the rows. img1 to img4 follow setDetailVisibility; img5
     * goes with the sound-choose row.
     */
    private View img1, img2, img3, img4, img5;
    private ImageView switchImage;
    private CheckBox smsPreviewCheck, barCheck, soundCheck, vibrateCheck;
    private TextView soundDetailText;

    /**
     * Mirror the stored preferences. loadSettings loads them, and each onClick branch flips and
     * saves one of them.
     */
    private boolean notifyOn, smsPreviewOn, barOn, soundOn, vibrateOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtil.hideTitleBar(this);
        container = new MyphoneContainer(this);
        setContentView(container);

        // Must come before the lookups below, since they search the activity and only find views
        // once setContent has attached the layout.
        initViews();

        switchLayout = findViewById(R.id.private_set_nofity_switch);
        smsPreviewLayout = findViewById(R.id.private_set_nofity_sms_priview);
        barLayout = findViewById(R.id.private_set_nofity_bar);
        soundLayout = findViewById(R.id.private_set_nofity_sound);
        vibrateLayout = findViewById(R.id.private_set_nofity_vibrate);
        soundChooseLayout = findViewById(R.id.private_set_nofity_sound_choose);

        img1 = findViewById(R.id.img1);
        img2 = findViewById(R.id.img2);
        img3 = findViewById(R.id.img3);
        img4 = findViewById(R.id.img4);
        img5 = findViewById(R.id.img5);

        // setDetailVisibility never touches these two views, so toggling the master switch or the
        // bar leaves them hidden.
        soundChooseLayout.setVisibility(View.GONE);
        img5.setVisibility(View.GONE);

        switchImage = (ImageView) findViewById(R.id.private_set_nofity_switch_img);
        smsPreviewCheck = (CheckBox) findViewById(R.id.private_set_nofity_sms_priview_img);
        barCheck = (CheckBox) findViewById(R.id.private_set_nofity_bar_img);
        soundCheck = (CheckBox) findViewById(R.id.private_set_nofity_sound_img);
        vibrateCheck = (CheckBox) findViewById(R.id.private_set_nofity_vibrate_img);
        soundDetailText = (TextView) findViewById(R.id.private_set_nofity_sound_tip);

        // All six rows share onClick, which dispatches on the view id.
        switchLayout.setOnClickListener(this);
        smsPreviewLayout.setOnClickListener(this);
        barLayout.setOnClickListener(this);
        soundLayout.setOnClickListener(this);
        vibrateLayout.setOnClickListener(this);
        soundChooseLayout.setOnClickListener(this);

        // Runs last because it writes into the checkboxes and rows looked up above.
        loadSettings();
    }

    private void initViews() {
        LayoutInflater inflater = getLayoutInflater();
        layoutView = inflater.inflate(R.layout.private_setting_notify, null);

        String title = getString(R.string.settings_privacy_notify_type);
        container.setContent(title, layoutView,
                0);
        container.setBackClickListener(new NotifyCloseListener(this));
        container.setBottomVisibility(View.GONE);

    }

    /**
     * Outcomes: with show false, all four rows and img1 to img4 are gone. With show true and barOn
     * true, everything is visible. With show true and barOn false, preview and bar rows plus img1
     * to img4 are visible, while sound and vibrate are gone. The parameter barOn hides the field
     * of the same name.
     */
    private void setDetailVisibility(boolean show, boolean barOn) {
        if (show) {
            img1.setVisibility(View.VISIBLE);
            img2.setVisibility(View.VISIBLE);
            img3.setVisibility(View.VISIBLE);
            img4.setVisibility(View.VISIBLE);

            smsPreviewLayout.setVisibility(View.VISIBLE);
            barLayout.setVisibility(View.VISIBLE);
            soundLayout.setVisibility(View.VISIBLE);
            vibrateLayout.setVisibility(View.VISIBLE);
            if (!barOn) {// 未开启状态栏，隐藏后面的
                soundLayout.setVisibility(View.GONE);
                vibrateLayout.setVisibility(View.GONE);
            }
        } else {
            img1.setVisibility(View.GONE);
            img2.setVisibility(View.GONE);
            img3.setVisibility(View.GONE);
            img4.setVisibility(View.GONE);

            smsPreviewLayout.setVisibility(View.GONE);
            barLayout.setVisibility(View.GONE);
            soundLayout.setVisibility(View.GONE);
            vibrateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Defaults when nothing is stored are notify on, preview off, bar on, sound off and vibrate
     * on. On first launch that shows all four detail rows, with bar and vibrate checked.
     */
    private void loadSettings() {
        // 通知开关
        notifyOn = PrivateZoneConfig.getInstance(this).getBooleanPref(
                "key_notify_switch", true);
        switchImage
                .setImageResource(notifyOn ? R.drawable.checkbox_checked
                        : R.drawable.checkbox_unchecked);

        // 短信预览
        smsPreviewOn = PrivateZoneConfig.getInstance(this).getBooleanPref(
                "key_notify_sms_preview", false);
        smsPreviewCheck.setChecked(smsPreviewOn);

        // 状态栏通知
        barOn = PrivateZoneConfig.getInstance(this).getBooleanPref(
                "key_notify_bar", true);
        barCheck.setChecked(barOn);

        // 声音
        soundOn = PrivateZoneConfig.getInstance(this).getBooleanPref(
                "key_notify_sound", false);
        soundCheck.setChecked(soundOn);

        // 震动
        vibrateOn = PrivateZoneConfig.getInstance(this).getBooleanPref(
                "key_notify_vibrate", true);
        vibrateCheck.setChecked(vibrateOn);

        // 通知内的子布局是否显示
        notifyOn = PrivateZoneConfig.getInstance(this).getBooleanPref(
                "key_notify_switch", true);
        // Applies the visibility rules with the values just loaded.
        setDetailVisibility(notifyOn, barOn);

        // Falls back to the system-sound label when no tone title has been saved.
        soundDetailText
                .setText(PrivateZoneConfig.getInstance(this)
                        .getStringPref(
                                "key_notify_sound_detail",
                                getString(R.string.settings_privacy_notify_sound_system)));
    }

    /**
     * 选择铃声
     */
    private void pickRingtone() {
        // Holds null until a tone has been picked, in which case the default notification URI is
        // passed below as the current selection.
        String uriString = PrivateZoneConfig.getInstance(this)
                .getStringPref(
                        "key_notify_sound_detail_uri", null);

        // 启动铃声选择窗的intent
        final Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        // 设置默认选中标准音
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
        // 过滤铃声
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE,
                RingtoneManager.TYPE_NOTIFICATION);
        // 当前使用的铃声路径 默认音 未指定
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI,
                RingtoneManager
                        .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        // Allow user to pick 'Silent'
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true);

        if (uriString != null) {
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,
                    Uri.parse(uriString));
        } else {
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,
                    RingtoneManager
                            .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        }

        // Request code 1 is the value onActivityResult matches.
        startActivityForResult(intent, 1);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        // A cancelled picker returns something other than RESULT_OK, so stored values and the
        // label stay as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    Uri uri = intent
                            .getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                    // The picker returns a null URI when "Silent" is chosen. Nothing is stored
                    // then, and the label is simply redrawn from the saved title.
                    if (uri != null) {
                        Ringtone ringTone = RingtoneManager.getRingtone(this,
                                uri);
                        String title = ringTone.getTitle(this);
                        PrivateZoneConfig.getInstance(this).setStringPref(
                                "key_notify_sound_detail", title);
                        PrivateZoneConfig.getInstance(this).setStringPref(
                                "key_notify_sound_detail_uri",
                                uri.toString());
                    }
                    // Redrawn from the stored preference rather than from the local title, so the
                    // label always shows what was saved.
                    soundDetailText
                            .setText(PrivateZoneConfig.getInstance(this)
                                    .getStringPref(
                                            "key_notify_sound_detail",
                                            getString(R.string.settings_privacy_notify_sound_system)));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The master switch is reported to StatisticsReporter, flipped and saved, and then
        // visibility is re-applied using the current barOn.
        if (v.getId() == R.id.private_set_nofity_switch) {// 通知开关
            StatisticsReporter
                    .report(this, 7010042);

            notifyOn = !notifyOn;
            PrivateZoneConfig.getInstance(this).setBooleanPref(
                    "key_notify_switch", notifyOn);
            switchImage
                    .setImageResource(notifyOn ? R.drawable.checkbox_checked
                            : R.drawable.checkbox_unchecked);

            setDetailVisibility(notifyOn, barOn);

        } else if (v.getId() == R.id.private_set_nofity_sms_priview) {// 显示短信预览

            // The preview toggle is reported the same way, but it changes no visibility.
            StatisticsReporter.report(this,
                    7010041);

            smsPreviewOn = !smsPreviewOn;
            PrivateZoneConfig.getInstance(this).setBooleanPref(
                    "key_notify_sms_preview", smsPreviewOn);
            smsPreviewCheck.setChecked(smsPreviewOn);

        } else if (v.getId() == R.id.private_set_nofity_bar) {// 状态栏通知

            barOn = !barOn;
            PrivateZoneConfig.getInstance(this).setBooleanPref(
                    "key_notify_bar", barOn);
            barCheck.setChecked(barOn);

            // Re-applied with the current notifyOn, so turning the bar on while the master switch
            // is off still shows no rows.
            setDetailVisibility(notifyOn, barOn);

        } else if (v.getId() == R.id.private_set_nofity_sound) {// 声音

            // Sound and vibrate toggles only save and redraw their own checkbox; visibility is
            // left alone.
            soundOn = !soundOn;
            PrivateZoneConfig.getInstance(this).setBooleanPref(
                    "key_notify_sound", soundOn);
            soundCheck.setChecked(soundOn);

        } else if (v.getId() == R.id.private_set_nofity_vibrate) {// 震动
            vibrateOn = !vibrateOn;
            PrivateZoneConfig.getInstance(this).setBooleanPref(
                    "key_notify_vibrate", vibrateOn);
            vibrateCheck.setChecked(vibrateOn);

        } else if (v.getId() == R.id.private_set_nofity_sound_choose) {// 声音选择
            // Results come back through onActivityResult with request code 1.
            pickRingtone();
        }
    }
}
