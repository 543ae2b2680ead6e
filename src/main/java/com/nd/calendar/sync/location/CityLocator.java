/*
 * Finds the device's coordinates for one caller. locate first keeps the newest last known fix of
 * every enabled provider. Only when none has a fix does it register for updates and post itself as
 * a timeout on the main-thread handler. Whichever comes first, onLocationChanged or run, calls
 * finish. finish unregisters both and hands the listener one result. lookup needs the context that
 * locate saved.
 */
package com.nd.calendar.sync.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.nd.calendar.sync.LocationHelper;
import com.weather.info.CityItem;

import java.util.List;

/**
 * 定位本机所在的城市：先取系统已知的最近位置，没有时等一次位置更新，最多等TIMEOUT毫秒；
 * 再由天气服务器把经纬度换成城市
 */
public final class CityLocator implements LocationListener, Runnable {

	private static final long TIMEOUT = 20000;

	private Context context;

	private LocationManager manager;

	private LookupListener listener;

	private final Handler handler = new Handler(Looper.getMainLooper());

	public void locate(Context context, LookupListener listener) {
		// Uses the application context when there is one, else the given context. lookup reuses it
		// later.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.listener = listener;
		Location best = null;
		try {
			manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
			List providers = manager.getProviders(true);
			for (Object provider : providers) {
				Location location = manager.getLastKnownLocation((String) provider);
				// The newest fix wins: of fixes at times 100 and 250, the one at 250 is kept.
				if (location != null && (best == null || location.getTime() > best.getTime()))
					best = location;
			}
			// With no fix but at least one enabled provider, it waits for one update. With no
			// provider enabled, it falls through to finish(null).
			if (best == null && !providers.isEmpty()) {
				String provider = providers.contains(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER : (String) providers.get(0);
				// Updates and the timeout both run on the main looper, so finish is never entered
				// from both at once.
				manager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
				handler.postDelayed(this, TIMEOUT);
				return;
			}
		} catch (Exception e) {
			// Any failure while querying still ends in finish with the newest fix found so far,
			// possibly null.
			e.printStackTrace();
		}
		finish(best);
	}

	/**
	 * Stops the wait first, then takes and clears the listener, so the result is delivered at most
	 * once.
	 */
	private void finish(Location location) {
		close();
		LookupListener target = listener;
		listener = null;
		if (target != null)
			target.onResult(location == null ? null : new LookupResult(location.getLatitude(), location.getLongitude()));
	}

	/**
	 * 把经纬度换成城市，填进city
	 */
	public boolean lookup(double latitude, double longitude, CityItem city) {
		if (context == null)
			return false;
		return new LocationHelper(context).resolveCity(latitude, longitude, city);
	}

	/**
	 * 停止等待位置更新
	 */
	public void close() {
		handler.removeCallbacks(this);
		if (manager != null) {
			try {
				manager.removeUpdates(this);
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void run() {
		// No update came within TIMEOUT, so the caller gets null.
		finish(null);
	}

	@Override
	public void onLocationChanged(Location location) {
		finish(location);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
