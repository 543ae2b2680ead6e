/*
 * Shows received messages as a swipeable deck, one TextView per message in a ViewFlipper.
 * loadMessages fills the deck from the store using read state 0. updateCounter shows date, contact
 * and an "index/count" label for the current page. Horizontal flings move between pages through
 * GestureDetector, which the scroll view also feeds. deleteCurrentMessage marks the shown message
 * read and removes its page, and closes the activity when none are left. While the activity lives,
 * SmsReceiver.useBroadcastPreview is true and a receiver for the preview action is registered.
 */
package com.nd.hilauncherdev.privatezone;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.util.WindowUtil;
import com.nd.hilauncherdev.privatezone.config.PrivateZoneConfig;
import com.nd.hilauncherdev.privatezone.model.Contact;
import com.nd.hilauncherdev.privatezone.model.SmsMessage2;
import com.nd.hilauncherdev.privatezone.receiver.SmsReceiver;
import com.nd.hilauncherdev.privatezone.sms.PrivateZoneDbHelper;
import com.nd.hilauncherdev.privatezone.sms.SmsCallLogStore;
import com.nd.hilauncherdev.privatezone.view.FriendlyScrollView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SmsPreviewActivity extends Activity implements GestureDetector.OnGestureListener {

    /**
     * Each child is a TextView whose tag is a SmsPreviewHolder with the message and its contact.
     */
    ViewFlipper flipper;
    private GestureDetector gestureDetector;
    TextView sizeView;
    private TextView phoneView;
    private FriendlyScrollView scrollView;
    EditText messageView;
    private TextView dateView;
    private TextView contactNameView;

    /**
     * Kept equal to the flipper's child count: set after loading and decremented on each removal.
     */
    int messageCount;

    /**
     * 1-based position shown in the counter, wrapped into 1..messageCount by updateCounter.
     */
    int currentIndex;

    SmsCallLogStore smsStore;

    private SimpleDateFormat dateFormat;
    /**
     * The "yyyy-MM-dd" part of the current time, compared with each message's formatted date.
     */
    private String today;
    private SmsPreviewReceiver previewReceiver;
    Context context;

    private void initViews() {
        gestureDetector = new GestureDetector(this);
        smsStore = new SmsCallLogStore();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        today = dateFormat.format(new Date()).substring(0, 10);
        flipper = (ViewFlipper) findViewById(R.id.viewFlipper);
        scrollView = (FriendlyScrollView) findViewById(R.id.scrollView);
        // The scroll view forwards its touches to the same detector, so flings over scrolled text
        // still reach onFling.
        scrollView.setGestureDetector(gestureDetector);
        dateView = (TextView) findViewById(R.id.sms_date);
        sizeView = (TextView) findViewById(R.id.sms_size);
        contactNameView = (TextView) findViewById(R.id.contact_name);
        phoneView = (TextView) findViewById(R.id.phoneNumber);
        messageView = (EditText) findViewById(R.id.sms_message);
        // Must run before updateCounter, which reads the tag of the flipper's current child.
        loadMessages();
        this.updateCounter();
        bindButtons();
        if (previewReceiver == null) {
            previewReceiver = new SmsPreviewReceiver(this);
        }
        IntentFilter intentFilter = new IntentFilter(
                "com.nd.hilauncherdev.privatezone.ACTION_SMS_ACTION_SMS_NEW_PREVIEW");
        registerReceiver(previewReceiver, intentFilter);
    }

    /**
     * Looks up the contact once per message by thread id and stores it in the view's tag for
     * updateCounter to read.
     */
    void addMessageView(SmsMessage2 item, PrivateZoneDbHelper dbHelper,
                                long curModeOwnerId) {
        SmsPreviewHolder holder = new SmsPreviewHolder(this);
        Contact thread = smsStore.queryContactByThread(dbHelper, item.threadId,
                curModeOwnerId);
        TextView view = new TextView(context);
        // At least four lines, so short messages still fill the page.
        view.setMinLines(4);
        view.setText(item.body);
        view.setTextColor(Color.parseColor("#000000"));
        holder.item = item;
        holder.thread = thread;
        view.setTag(holder);
        flipper.addView(view);
    }

    private boolean getBooleanSetting(Context context, String key,
                                      boolean defaultValue) {
        return PrivateZoneConfig.getInstance(context).getBooleanPref(key,
                defaultValue);

    }

    /**
     * A single helper is shared across all per-message contact lookups and closed once at the end.
     */
    private void loadMessages() {
        PrivateZoneDbHelper dbHelper = new PrivateZoneDbHelper(this);
        long curModeOwnerId = getStoredId();
        List<SmsMessage2> unreadMessages = smsStore.listReceivedSmsByReadState(dbHelper, 0,
                curModeOwnerId);
        for (int i = 0; i < unreadMessages.size(); i++) {
            SmsMessage2 item = unreadMessages.get(i);
            addMessageView(item, dbHelper, curModeOwnerId);
        }
        dbHelper.close();
        messageCount = unreadMessages.size();
        // The first added page is the one shown, so the counter starts at 1.
        currentIndex = 1;
    }

    /**
     * Uses the current mode owner id to scope queries, unlike the setting id used by SmsActivity.
     */
    final long getStoredId() {
        return PrivateZoneConfig.getInstance(this).getCurModeOwnerId();
    }

    private void bindButtons() {
        Button closeButton = (Button) findViewById(R.id.sms_close);
        closeButton.setOnClickListener(new SmsPreviewSendClickListener(this));
        ((ImageView) findViewById(R.id.image_close)).setOnClickListener(new SmsPreviewCloseClickListener(this));
        ((ImageView) findViewById(R.id.sendLayout)).setOnClickListener(new SmsSendClickListener2(this));
    }

    /**
     * Both builders use request code 0 and no flags, so an equal intent yields the same broadcast
     * PendingIntent.
     */
    final PendingIntent createSentIntent() {
        Intent sentIntent = new Intent("com.nd.hilauncherdev.privatezone.ACTION_SMS_SENT");
        PendingIntent sentPI = PendingIntent
                .getBroadcast(context, 0, sentIntent, 0);
        return sentPI;
    }

    final PendingIntent createDeliveredIntent() {
        Intent deliveryIntent = new Intent("com.nd.hilauncherdev.privatezone.ACTION_SMS_DELIVERED");
        PendingIntent deliverPI = PendingIntent
                .getBroadcast(context, 0, deliveryIntent, 0);
        return deliverPI;
    }

    /**
     * The message is marked read in the store, not erased, and then its page is taken out of the
     * deck.
     */
    final void deleteCurrentMessage() {
        PrivateZoneDbHelper dbHelper = new PrivateZoneDbHelper(context);
        View view = flipper.getCurrentView();
        SmsMessage2 item = ((SmsPreviewHolder) view.getTag()).item;
        smsStore.markSmsRead(dbHelper, item);
        dbHelper.close();
        flipper.setInAnimation(AnimationUtils.loadAnimation(this,
                R.anim.push_left_in));
        flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
                R.anim.push_left_out));
        flipper.removeView(view);
        // currentIndex is left unchanged and wrapped by updateCounter. At 3/3, removing the page
        // gives count 2, index 3 > 2 wraps to 1, shown as "1/2". At 2/3 it gives "2/2".
        messageCount--;
        if (messageCount == 0) {
            // The "key_notify_bar" setting defaults to true. When it is on, all of this app's
            // notifications are cleared before closing.
            if (getBooleanSetting(this, "key_notify_bar", true)) {
                cancelNotification();
            }
            finish();
        } else {
            updateCounter();
        }
    }

    private void cancelNotification() {
        NotificationManager nm = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
    }

    private void updateCounter() {
        // Wraps in both directions. With 3 messages an index of 4 becomes 1 and an index of 0
        // becomes 3.
        if (currentIndex > messageCount)
            currentIndex = 1;
        else if (currentIndex <= 0)
            currentIndex = messageCount;
        SmsPreviewHolder holder = (SmsPreviewHolder) flipper.getCurrentView().getTag();
        Date current = new Date(holder.item.date);
        String date = dateFormat.format(current);
        // For a message from today, the date part is replaced by the sms_today string, and the
        // time part from index 10 on is kept.
        if (date.substring(0, 10).equals(today)) {
            date = new StringBuilder(getString(R.string.sms_today))
                    .append(" ").append(date.substring(10)).toString();
        }
        dateView.setText(date);
        contactNameView.setText(holder.thread.name);
        phoneView.setText(holder.thread.address);
        sizeView.setText(new StringBuilder(String.valueOf(currentIndex))
                .append("/").append(messageCount).toString());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtil.hideTitleBar(this);
        context = this;
        setContentView(R.layout.activity_sms_preview);
        this.initViews();
        // Set once the deck is built, and reset to false in onDestroy.
        SmsReceiver.useBroadcastPreview = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SmsReceiver.useBroadcastPreview = false;
        // Unregistering throws if the receiver is not registered. The exception is caught and
        // printed.
        try {
            if (previewReceiver != null) {
                unregisterReceiver(previewReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // Only horizontal travel of more than 50px counts, and velocity is ignored. A move from
        // x=300 to x=220 (80) goes to the next page, and from 220 to 300 (-80) goes back.
        if (e1.getX() - e2.getX() > 50) {
            flipper.setInAnimation(AnimationUtils.loadAnimation(this,
                    R.anim.push_left_in));
            flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
                    R.anim.push_left_out));
            currentIndex++;
            flipper.showNext();
            updateCounter();
            // Each new page starts scrolled to its top.
            scrollView.scrollTo(0, 0);
            return true;
        } else if (e1.getX() - e2.getX() < -50) {
            flipper.setInAnimation(AnimationUtils.loadAnimation(this,
                    R.anim.push_right_in));
            flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
                    R.anim.push_right_out));
            currentIndex--;
            flipper.showPrevious();
            updateCounter();
            scrollView.scrollTo(0, 0);
            return true;
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * All touches on the activity go to the gesture detector, whose result is returned as the
     * handled flag.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}
