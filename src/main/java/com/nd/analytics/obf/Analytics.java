/*
 * Collects analytics events and uploads them from one background thread. The constructor starts a
 * HandlerThread, sets up the shared helpers and posts an InitTask. Each public post, run or check
 * method wraps its work in a Runnable posted to that thread's Handler, so tasks run one at a time
 * in the order they were posted. Uploads go through sendOnLaunch and sendPeriodic, which check the
 * Scheduler rules and then call drainPending. lastSendDay and lastDeliveredDay hold day-start
 * times that DailyCheckTask reads and sets to limit its work to once per day.
 */
package com.nd.analytics.obf;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;

public final class Analytics {

    private Session session;
    private Handler handler;
    private Dispatcher dispatcher;
    /**
     * Day-start millis of the last day a check upload succeeded; -1 means none yet.
     */
    long lastSendDay = -1L;
    /**
     * Day-start millis of the last day the counter was saved under the once-per-day rule; -1 means
     * never.
     */
    long lastDeliveredDay = -1L;

    public Analytics() {
        Environment2.init();
        HandlerThread thread = new HandlerThread("9Analytics Thread");
        thread.start();
        // Bound to the new thread's Looper, so posted tasks run on that thread and not on the
        // caller's.
        this.handler = new Handler(thread.getLooper());
        Scheduler.init();
        ScreenInfo.open();
        this.dispatcher = new Dispatcher(this);
        // Posted before any other task, so InitTask runs first on the handler thread.
        handler.post(new InitTask(this));
    }

    /**
     * Under the launch policy it drains only when a launch is pending. Otherwise sending must be
     * enabled with an interval set, and it drains only once the launch interval has passed,
     * marking the send time only when something was delivered.
     */
    final boolean sendOnLaunch() {
        boolean ready = false;
        if (Scheduler.isLaunchPolicy()) {
            if (Scheduler.isLaunchPending())
                ready = drainPending();
        } else if (Scheduler.isSendEnabled() && Scheduler.hasInterval()) {
            if (Scheduler.isLaunchIntervalElapsed()) {
                ready = drainPending();
                if (ready)
                    Scheduler.markSent();
            }
        }
        return ready;
    }

    /**
     * With sending enabled and no interval, every call drains. With an interval it drains once the
     * interval has passed and marks the time only on success; before that it asks the Scheduler to
     * schedule the next try. Returns false when sending is disabled.
     */
    final boolean sendPeriodic() {
        boolean ready = false;
        if (Scheduler.isSendEnabled())
            if (!Scheduler.hasInterval()) {
                ready = drainPending();
            } else {
                if (Scheduler.isIntervalElapsed()) {
                    ready = drainPending();
                    if (ready) {
                        Scheduler.markSent();
                    }
                } else {
                    Scheduler.scheduleNext();
                }
            }
        return ready;
    }

    /**
     * Needs a network and, when sending is restricted, the preferred network. Returns true if at
     * least one batch was sent.
     */
    private boolean drainPending() {
        PendingEvent pending = null;
        boolean ready = false;
        if (SystemInfo.isNetworkAvailable()
                && (!Scheduler.isSendRestricted() || SystemInfo.isPreferredNetwork())) {
            do {
                // A new PendingEvent is built on each pass; the loop ends on the first failed send
                // or after a batch that reports isLastBatch.
                pending = new PendingEvent(Config.context);
                if (EventSender.send(pending)) {
                    ready = true;
                    if (pending.isLastBatch())
                        pending = null;
                } else {
                    pending = null;
                }
            } while (pending != null);
        }
        return ready;
    }

    boolean saveCounter(int counter) {
        BannerHost info = new BannerHost();
        info.timestamp = System.currentTimeMillis();
        info.appId = Config.appId;
        info.counter = counter;
        return ScreenInfo.save(info);
    }

    /**
     * Cuts a time down to midnight of its local day by formatting it as yyyy-MM-dd and parsing it
     * back. Two times on the same day give equal values, which the day checks compare. On a parse
     * error the input is returned unchanged.
     */
    static long dayStart(long time) {
        try {
            Date dt = new Date(time);
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            df.setTimeZone(TimeZone.getDefault());
            time = df.parse(df.format(dt)).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    public void postEvent(Context context, int eventType, int eventId, String extra) {
        LogRecord info = buildRecord(eventType, eventId, extra);
        handler.post(new EventTask(this, info));
    }

    private LogRecord buildRecord(int eventType, int eventId, String extra) {
        LogRecord info = new LogRecord();
        info.type = eventType;
        info.id = eventId;
        info.extra = extra;
        // A null extra is stored as an empty string.
        if (info.extra == null) {
            info.extra = "";
        }
        info.timestamp = System.currentTimeMillis();
        return info;
    }

    public void postEventWithParams(Context context, int eventType, int eventId, String label,
            Map params, String attrKey) {
        EventRecord info = buildEvent(eventType, eventId, label, params,
                attrKey);
        handler.post(new EventWithParamsTask(this, info));
    }

    private EventRecord buildEvent(int eventType, int eventId, String label,
            Map params, String attrKey) {
        EventRecord info = new EventRecord();
        info.type = eventType;
        info.id = eventId;
        info.label = label;
        if (info.label == null) {
            info.label = "";
        }
        info.appId = Config.appId;
        info.counter = SystemInfo.getCounter();
        info.timestamp = System.currentTimeMillis();
        info.sessionId = this.dispatcher.getSessionId();
        info.attribute = attrKey;
        // The attribute is cut to its first 200 characters.
        if (info.attribute != null
                && info.attribute.length() > 200) {
            info.attribute = info.attribute.substring(0, 200);
        }
        // A map with more than 10 entries loses entries through its key iterator until 10 remain,
        // and the caller's map itself is changed. Example: 13 entries give overflow 3, so three
        // keys are removed. Which keys go depends on the map's iteration order.
        if ((params != null)
                && (params.size() > 10)) {
            int overflow = params.size() - 10;
            Iterator iterator = params.keySet().iterator();
            while (iterator.hasNext()) {
                iterator.next();
                iterator.remove();
                overflow--;
                if (overflow <= 0)
                    break;
            }
        }
        info.params = params;
        return info;
    }

    public String getDeviceId()
    {
        String deviceId = DeviceInfo.getDeviceId(Config.context);
        // A null device id becomes an empty string.
        if (deviceId == null)
            deviceId = "";
        return deviceId;
    }

    public void initSession()
    {
        // The session is created and started only on the first call, and the device id is filled
        // in only while Config.deviceId is empty.
        if (this.session == null) {
            this.session = new Session();
            this.session.start();
        }
        if (TextUtils.isEmpty(Config.deviceId))
            Config.deviceId = DeviceInfo.getDeviceId(Config.context);
    }

    public void onActivityStart(Context context)
    {
        this.dispatcher.onStart(context);
    }

    public void onActivityStop(Context context)
    {
        this.dispatcher.onStop(context);
    }

    public void postRecord(RecordData record) {
        handler.post(new Logger(this, record));
    }

    public void runStartup()
    {
        this.handler.post(new StartupTask(this));
    }

    public void checkDaily(Context context)
    {
        this.handler.post(new DailyCheckTask(this));
    }
}
