/*
 * Shows a full-screen password lock layer. It first marks the lock screen as shown in
 * PrivateZoneConfig, then fills in carrier name, time and date, and wires the confirm button to
 * LockScreenConfirmClickListener. A TimeTickReceiver is registered for minute ticks and screen
 * on/off broadcasts, and a LockScreenFocusRunnable is posted 500 ms later. Listed hardware keys
 * are swallowed. onDestroy recycles the background bitmap if one is set and unregisters the
 * receiver.
 */
package com.nd.hilauncherdev.privatezone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.myphone.util.WindowUtil;
import com.nd.hilauncherdev.privatezone.config.PrivateZoneConfig;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class LockScreenActivity extends Activity {
    private TimeTickReceiver timeTickReceiver;

    /**
     * Package-visible state, along with context and pwdInput, so the helper classes built with
     * this activity can reach it.
     */
    boolean active = true;
    Context context;
    EditText pwdInput;
    private Bitmap background;
    private Button confirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowUtil.hideTitleBar(this);

        setContentView(R.layout.lock_layer_view);

        context = this;

        // Set before any view is built, so the shown flag is already true while the layout is
        // being prepared.
        PrivateZoneConfig.getInstance(context).setLockScreenShow(true);

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (background != null) {
            BitmapUtils.recycleBitmap(background);
        }
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. The catch keeps such a failure from breaking onDestroy.
        try {
            if (timeTickReceiver != null) {
                context.unregisterReceiver(timeTickReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        pwdInput = (EditText) findViewById(R.id.privacy_pwd_validate);
        confirmButton = (Button) findViewById(R.id.btn_validate_pwd_confirm);

        confirmButton
                .setOnClickListener(new LockScreenConfirmClickListener(this));

        //获取运营商信息
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // With a non-empty network operator name, the label is that name, a space, then the SIM
        // operator name; network "A" and SIM "B" give "A B". Otherwise the label is cleared.
        if (tm.getNetworkOperatorName() != null && !"".equals(tm.getNetworkOperatorName())) {
            ((TextView) findViewById(R.id.provider_name)).setText(tm
                    .getNetworkOperatorName() + " " + tm.getSimOperatorName());
        } else {
            ((TextView) findViewById(R.id.provider_name)).setText("");
        }

        // Filled immediately, because ACTION_TIME_TICK arrives only at minute boundaries and the
        // fields would otherwise stay empty until then.
        updateTimeAndDate();

        //监听日期
        if (timeTickReceiver == null) {
            // Reused if one already exists, so only one receiver instance is ever registered
            // through this field.
            timeTickReceiver = new TimeTickReceiver(LockScreenActivity.this);
        }
        // ACTION_TIME_TICK can only be received by a receiver registered in code, not one declared
        // in the manifest.
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        context.registerReceiver(timeTickReceiver, filter);

        // The Handler is created on the main thread here, so the runnable runs on it after 500 ms.
        new Handler().postDelayed(new LockScreenFocusRunnable(this), 500);
    }

    /**
     * Package-visible so other classes in the package can refresh the clock.
     */
    final void updateTimeAndDate() {
        Calendar now = Calendar.getInstance();
        // The generic label stays in place for any day the switch below does not match.
        String day_of_week = getString(R.string.privatezone_weekday);
        switch (now.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.MONDAY:
                day_of_week = getString(R.string.privatezone_monday);
                break;
            case Calendar.TUESDAY:
                day_of_week = getString(R.string.privatezone_tuesday);
                break;
            case Calendar.WEDNESDAY:
                day_of_week = getString(R.string.privatezone_wendesday);
                break;
            case Calendar.THURSDAY:
                day_of_week = getString(R.string.privatezone_thursday);
                break;
            case Calendar.SUNDAY:
                day_of_week = getString(R.string.privatezone_february);
                break;
            case Calendar.SATURDAY:
                day_of_week = getString(R.string.privatezone_saturday);
                break;
        }
        // Shows 24-hour time; 9:05 pm displays as "21:05". The date line is "yyyy-MM-dd" followed
        // by ", " and the day label.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        ((TextView) findViewById(R.id.text_time)).setText(sdf.format(now
                .getTime()));
        SimpleDateFormat sdf_date = new SimpleDateFormat("yyyy-MM-dd");
        ((TextView) findViewById(R.id.text_date)).setText(sdf_date.format(now
                .getTime()) + ", " + day_of_week);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the listed keys, so their default actions (such as back
        // finishing the activity) do not run. Every other key goes to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_CAMERA:
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_MENU:
            case KeyEvent.KEYCODE_SEARCH:
                System.out.println("return key=" + keyCode);
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

}
