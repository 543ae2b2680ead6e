/*
 * Background service of the weather widget, started through the static helpers with an action_type
 * extra. onStartCommand loads a given city, locates the user when no city is stored yet, or
 * updates the saved city; the update work runs on helper threads that report back through
 * finishQueue and finishUpdate. All thread and queue fields are guarded by the queue array's lock,
 * and stopIfIdle stops the service only when no tracked thread runs, no location is pending and
 * the queue is empty.
 */
package com.nd.weather.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.nd.calendar.config.ConfigHelper;
import com.nd.calendar.provider.WeatherContract;
import com.nd.calendar.sync.WeatherRepository;
import com.nd.calendar.sync.location.CityLocator;
import com.nd.calendar.weather.AppComponents;
import com.weather.info.WeatherQuery;

/**
 * 天气小部件的后台服务：定时或应要求向服务器更新所选城市的天气，还没有城市时先定位。
 * 一次只更新一个城市，另有一个城市可排队(queue)；无事可做时服务自行停止
 */
public final class TimeService extends WidgetBaseService {

	static final int ACTION_REFRESH = 30;

	static final int ACTION_LOAD_CITY = 50;

	static final int ACTION_FORCE_REFRESH = 130;

	/**
	 * 定时更新的间隔
	 */
	private static final long UPDATE_INTERVAL = AlarmManager.INTERVAL_HOUR;

	/**
	 * 每分钟的时间广播都会要求刷新，这么久内只向服务转达一次
	 */
	private static final long FORCE_INTERVAL = 10 * 60 * 1000L;

	/**
	 * Elapsed-realtime of the last forwarded forceRefresh; 0 means none yet, shared by all callers
	 * in the process.
	 */
	private static long lastForceTime = 0;

	/**
	 * One observer for the whole process; non-null means it is registered.
	 */
	private static ContentObserver padCalendarObserver = null;

	/**
	 * [0]为正在更新的城市，[1]为排在其后的一个
	 */
	final QueueEntry[] queue = new QueueEntry[2];

	final CityLocator cityLookup = new CityLocator();

	/**
	 * The thread draining the queue; non-null while it runs, cleared by finishQueue.
	 */
	private Thread queueThread = null;

	/**
	 * The thread updating the located city; cleared by finishUpdate.
	 */
	private Thread locateThread = null;

	/**
	 * Set while a location request is pending, so a second ACTION_REFRESH does not start another.
	 */
	private boolean locating = false;

	private static Intent serviceIntent(Context context, int action) {
		Intent intent = new Intent(context, TimeService.class);
		intent.putExtra("action_type", action);
		return intent;
	}

	private static void start(Context context, Intent intent) {
		// Any exception from startService is printed and dropped, so callers carry on without
		// knowing.
		try {
			context.startService(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 小部件改为显示城市id；force时马上更新它的天气
	 */
	public static void loadCity(Context context, int id, boolean force) {
		// The id is saved and the widgets redrawn first, so the widget shows the new city before
		// its weather is updated.
		ConfigHelper config = ConfigHelper.getInstance(context);
		config.putInt("Widget_CityID", id);
		config.commitChanges();
		WidgetUpdateHelper.updateWidgetsNormal(context);
		Intent intent = serviceIntent(context, ACTION_LOAD_CITY);
		intent.putExtra("city_id", id);
		intent.putExtra("city_force", force);
		start(context, intent);
	}

	/**
	 * 天气数据改由日历程序提供：它的天气表一变就重画小部件
	 */
	public static synchronized void startUpdates(Context context) {
		if (padCalendarObserver != null)
			return;
		// Uses the application context so the observer does not keep an activity alive, falling
		// back to the given context when it is null.
		final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		padCalendarObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
			@Override
			public void onChange(boolean selfChange) {
				WidgetUpdateHelper.updateWidgetsNormal(appContext);
			}
		};
		try {
			// Watches the weather table and its descendants; if registration throws, the field is
			// cleared so a later call can try again.
			appContext.getContentResolver().registerContentObserver(WeatherContract.defaultUri, true, padCalendarObserver);
		} catch (Exception e) {
			padCalendarObserver = null;
		}
	}

	public static synchronized void stopUpdates(Context context) {
		if (padCalendarObserver == null)
			return;
		Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		try {
			// Unregister errors are ignored; the field is cleared either way so startUpdates can
			// register again.
			appContext.getContentResolver().unregisterContentObserver(padCalendarObserver);
		} catch (Exception e) {
		}
		padCalendarObserver = null;
	}

	/**
	 * 取小部件要显示的数据：还没有城市时定位，否则更新所选城市
	 */
	public static void refreshWidgets(Context context) {
		start(context, serviceIntent(context, ACTION_REFRESH));
	}

	/**
	 * 所选城市的天气已旧时更新它
	 */
	public static synchronized void forceRefresh(Context context) {
		long now = SystemClock.elapsedRealtime();
		// At most one start per 10 minutes: calls at t, t+4 and t+11 minutes forward the first and
		// the last; the first call ever always passes, since lastForceTime is still 0.
		if (lastForceTime != 0 && now - lastForceTime < FORCE_INTERVAL)
			return;
		lastForceTime = now;
		start(context, serviceIntent(context, ACTION_FORCE_REFRESH));
	}

	/**
	 * 每小时更新一次天气
	 */
	public static void setupTimer(Context context) {
		AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// FLAG_UPDATE_CURRENT reuses one PendingIntent, so repeated setupTimer calls replace the
		// alarm instead of adding another.
		PendingIntent operation = PendingIntent.getService(context, 0, serviceIntent(context, ACTION_FORCE_REFRESH),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		// ELAPSED_REALTIME does not wake the device; the first update comes an hour after setup,
		// then roughly hourly.
		alarm.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + UPDATE_INTERVAL,
				UPDATE_INTERVAL, operation);
	}

	static void finishQueue(TimeService service) {
		// Clears the thread under the lock before stopIfIdle checks it, so the check sees that it
		// has ended.
		synchronized (service.queue) {
			service.queueThread = null;
		}
		service.stopIfIdle();
	}

	static void finishUpdate(TimeService service) {
		synchronized (service.queue) {
			// Clears both the update thread and the locating flag, ending the location round.
			service.locateThread = null;
			service.locating = false;
		}
		service.stopIfIdle();
	}

	private void stopIfIdle() {
		synchronized (queue) {
			// Busy while any tracked thread runs, a location is pending or a city waits in
			// queue[0]; stopSelf is called outside the lock.
			if (queueThread != null || locateThread != null || locating || queue[0] != null)
				return;
		}
		stopSelf();
	}

	private WeatherRepository repository() {
		return AppComponents.getInstance(this).getWeatherRepository();
	}

	/**
	 * 更新城市cityKey(行号id)的天气后重画小部件；force为false时只在数据已旧时向服务器取
	 */
	void loadCityByKey(String cityKey, int id, boolean force) {
		try {
			WeatherRepository repository = repository();
			WeatherQuery query = new WeatherQuery(1);
			// Gives up quietly when the row id loads nothing or the row has an empty code.
			if (!repository.loadWeather(id, query) || TextUtils.isEmpty(query.getCode()))
				return;
			// Without force the server is asked only when isStale says the stored time is too old;
			// the widgets are redrawn in both cases once the row has loaded.
			if (force || repository.isStale(query.getCityId(), query.getUpdateTime()))
				repository.refreshWeather(query);
			WidgetUpdateHelper.updateWidgetsNormal(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * force时另起线程马上更新；否则排队，队中已有一个在等的城市时换成这个
	 */
	void updateCity(String cityKey, int id, boolean force) {
		// Forced updates skip the queue and run at once on a CityLoadThread of their own.
		if (force) {
			new CityLoadThread(this, cityKey, id).start();
			return;
		}
		synchronized (queue) {
			QueueEntry entry = new QueueEntry(this, cityKey, id);
			// With the first slot busy, the new entry takes or replaces queue[1]: cities A, B, C
			// arriving while A updates leave A running and C waiting, and B is dropped.
			if (queue[0] == null)
				queue[0] = entry;
			else
				queue[1] = entry;
			// Only one drain thread at a time; starting it under the lock keeps two callers from
			// both starting one.
			if (queueThread == null) {
				queueThread = new QueueDrainThread(this);
				queueThread.start();
			}
		}
	}

	/**
	 * 定位结束：把所在城市存为当前城市并更新它
	 */
	void handleLocation(com.nd.calendar.sync.location.LookupResult location) {
		synchronized (queue) {
			// The thread is recorded under the lock before it starts, so stopIfIdle sees the
			// service as busy until finishUpdate.
			locateThread = new WeatherUpdateThread(this, location);
			locateThread.start();
		}
	}

	private void updateSavedCity(boolean force) {
		// The saved city id is turned into its code and city id through the repository; nothing
		// happens when the row is missing.
		int id = WidgetManager.getInstance(this).getSavedCityId();
		WeatherQuery query = new WeatherQuery(1);
		if (repository().loadWeather(id, query))
			updateCity(query.getCode(), query.getCityId(), force);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent or a missing extra counts as ACTION_FORCE_REFRESH.
		int action = intent != null ? intent.getIntExtra("action_type", ACTION_FORCE_REFRESH) : ACTION_FORCE_REFRESH;
		try {
			if (action == ACTION_LOAD_CITY) {
				// city_id defaults to -1; when loadWeather finds no row, nothing is queued.
				int id = intent.getIntExtra("city_id", -1);
				WeatherQuery query = new WeatherQuery(1);
				if (repository().loadWeather(id, query))
					updateCity(query.getCode(), query.getCityId(), intent.getBooleanExtra("city_force", false));
			} else if (action == ACTION_REFRESH && repository().getCount() == 0) {
				// With no stored city, locate first; the flag under the lock lets only one
				// location run, and a repeat returns early without calling stopIfIdle.
				synchronized (queue) {
					if (locating)
						return super.onStartCommand(intent, flags, startId);
					locating = true;
				}
				// The result arrives later through the WeatherEventListener; locating stays true
				// until finishUpdate clears it.
				cityLookup.locate(this, new WeatherEventListener(this));
			} else {
				// ACTION_REFRESH passes force true and so updates at once on its own thread;
				// ACTION_FORCE_REFRESH and any other code pass false and go through the queue.
				updateSavedCity(action == ACTION_REFRESH);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs after every action, so a start that left no work behind stops the service at once.
		stopIfIdle();
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// No binding; the service is used only through start commands.
		return null;
	}

	@Override
	public void onDestroy() {
		// Releases the locator when the service ends.
		cityLookup.close();
		super.onDestroy();
	}
}
