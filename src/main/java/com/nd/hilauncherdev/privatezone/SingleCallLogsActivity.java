/*
 * Shows the private call log for one phone number, grouped by calendar day and sorted into
 * sections titled "today" or by date. onResume reloads the calls for the current setting id and
 * the intent's "address" through PrivateZoneDao, then rebuilds the expandable list with every
 * group open. A receiver built with this activity listens for three refresh actions while the
 * activity exists. The title bar call icon, the two bottom buttons and group clicks are each
 * handled by a listener built with this activity.
 */
package com.nd.hilauncherdev.privatezone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.myphone.framework.MyphoneContainer;
import com.nd.hilauncherdev.myphone.util.WindowUtil;
import com.nd.hilauncherdev.privatezone.config.PrivateZoneConfig;
import com.nd.hilauncherdev.privatezone.db.PrivateZoneDao;
import com.nd.hilauncherdev.privatezone.model.CallLogEntry;
import com.nd.hilauncherdev.privatezone.model.CallLogGroup;
import com.nd.hilauncherdev.privatezone.sms.PrivateZoneDbHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SingleCallLogsActivity extends Activity {

    Context context;
    private ExpandableListView listView;
    private com.nd.hilauncherdev.privatezone.adapter.CallLogExpandableAdapter adapter;
    private String contactName;
    String address;
    private MyphoneContainer container;
    private ImageView callIcon;
    private View rootView;
    private List<CallLogEntry> calls;
    private List<CallLogGroup> groups;
    /**
     * Built with the activity, registered in onCreate and unregistered in onDestroy.
     */
    private CallLogRefreshReceiver refreshReceiver = new CallLogRefreshReceiver(this);

    /**
     * 根据时间戳得到日号
     */
    private int getDayOfMonth(long date) {
        // Converts the millisecond timestamp with the device's default calendar and time zone and
        // returns the 1-based day of the month.
        Date d = new Date(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    private int getDayKey(long date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        // Month is 0-based in Calendar, so month index 11 and day 31 in year Y give Y*10000 +
        // 1131. The month part is at most 1100 and the day at most 31, so each date has its own
        // key.
        return calendar.get(Calendar.YEAR) * 10000 + calendar.get(Calendar.MONTH) * 100
                + calendar.get(Calendar.DAY_OF_MONTH);
    }

    final void updateList() {
        // An empty or missing group list hides the list view entirely instead of showing an empty
        // adapter.
        if (groups == null || groups.size() <= 0) {
            listView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
            // A new adapter is built on every update, and the default expand arrow is removed.
            adapter = new com.nd.hilauncherdev.privatezone.adapter.CallLogExpandableAdapter(this, groups);
            listView.setGroupIndicator(null);
            listView.setAdapter(adapter);
            if (!adapter.isEmpty()) {
                // All groups are expanded, so each call is visible without tapping a day header.
                for (int i = 0; i < groups.size(); i++) {
                    listView.expandGroup(i);
                }

            }
        }

    }

    private String formatDate(long periodStartMillis) {
        // The pattern writes year, month and day with the Chinese unit characters, for example 2
        // digits for month and day with leading zeros.
        SimpleDateFormat fomat = new SimpleDateFormat("yyyy年MM月dd日");
        return fomat.format(new Date(periodStartMillis));
    }

    /**
     * Groups calls into consecutive runs with the same calendar date, relying on the list order
     * from listCallLogs. Example: days 5, 5, 4, 5 give three groups. Only calls from today's
     * date are titled "today".
     */
    final void loadCallLogs() {
        // The existing list is cleared rather than replaced, so the adapter built earlier sees the
        // cleared contents until updateList builds a new one.
        if (groups != null) {
            groups.clear();
        } else {
            groups = new ArrayList<CallLogGroup>();
        }
        PrivateZoneDbHelper helper = null;
        try {
            helper = new PrivateZoneDbHelper(context);
            // The query is tied to the setting id that is current at load time, so switching
            // settings changes which calls appear on the next resume.
            calls = PrivateZoneDao.listCallLogs(helper,
                    PrivateZoneConfig.getInstance(this).getPrivacyCurSettingId(), address);
            CallLogGroup today = null;
            List<CallLogEntry> todayData = null;
            // 0 is never a day key, so the first call always starts a new group.
            int lastDate = 0;
            Calendar now = Calendar.getInstance();
            Calendar todayBegin = Calendar.getInstance();
            // Only the day key of this instant is used, so the milliseconds it keeps do not
            // matter.
            todayBegin.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            int todayDay =getDayKey(todayBegin.getTimeInMillis());
            for (CallLogEntry call : calls) {
                // A call whose day key differs from the previous call opens a new group; todayData
                // then points at that group's list for the calls that follow.
                int datastamp = getDayKey(call.date);
                if (datastamp != lastDate) {
                    today = new CallLogGroup();
                    todayData = new ArrayList<CallLogEntry>();
                    if(datastamp ==todayDay) {
                        today.title = context.getString(R.string.calllog_title_today);
                    } else {
                        // Calls from any day other than today get a formatted date title.
                        today.title = formatDate(call.date);
                    }
                    today.entries = todayData;
                    groups.add(today);
                }
                todayData.add(call);
                lastDate = datastamp;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The helper is closed in every case, including when its constructor or the query
            // fails after it was created.
            if (helper != null) {
                helper.close();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉标题栏
        WindowUtil.hideTitleBar(this);
        context = this;
        container = new MyphoneContainer(this);
        this.setContentView(container);
        rootView = this.getLayoutInflater().inflate(R.layout.activity_single_group_calllogs, null);
        Intent intent = getIntent();
        address = intent.getStringExtra("address");
        contactName = intent.getStringExtra("name");
        // With no name, the title is just the number. Otherwise it is "name/number", since the
        // empty string adds nothing.
        String title = TextUtils.isEmpty(contactName) ? address : contactName + "" + "/" + address;
        container.setContent(title, rootView, 0);
        container.setBackClickListener(new SingleLogsBackListener(this));
        container.setBottomVisibility(View.GONE);
        View.OnClickListener deleteClickListener = new CallLogDeleteListener(this);
        View.OnClickListener openClickListener = new SmsOpenClickListener(this);
        // The first button has the call label and icon, and the second has the SMS label and icon.
        // Each gets the listener at the same array position.
        container.addButtonRow(new String[] { context.getString(R.string.single_calllog_call),
                context.getString(R.string.single_calllog_sms) }, new int[] {
                R.drawable.pz_icon_botbar_call, R.drawable.pz_icon_botbar_sms }, new View.OnClickListener[] {
                deleteClickListener, openClickListener });
        callIcon = new ImageView(this);
        callIcon.setImageResource(R.drawable.pz_icon_call);
        LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        imageParam.topMargin = 5;
        imageParam.leftMargin = 5;
        imageParam.rightMargin = ScreenMetrics.dipToPx(context, 10.0F);
        imageParam.bottomMargin = 3;
        callIcon.setLayoutParams(imageParam);
        callIcon.setOnClickListener(new CallLogActionClickListener(this));
        container.addTitleBarView(callIcon);
        listView = (ExpandableListView) this.findViewById(R.id.single_listview_today);
        // Group clicks go to GroupClickBlocker instead of the list's default expand and collapse
        // handling.
        listView.setOnGroupClickListener(new GroupClickBlocker(this));
        // One receiver covers the call log list refresh, the refresh-all action that
        // RestoreActivity broadcasts, and the call log detail refresh.
        IntentFilter filter = new IntentFilter("nd.android.privacy.refresh_calllogs_list");
        filter.addAction("com.nd.hilauncherdev.privatezone.ACTION_REFRESH_ALL");
        filter.addAction("com.nd.hilauncherdev.privatezone.ACTION_REFRESH_CALLlOG_DETAIL");
        registerReceiver(refreshReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(refreshReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading on every resume keeps the list current after returning from another screen.
        // updateList must follow, because it reads the groups loadCallLogs builds.
        loadCallLogs();
        updateList();
    }
}
