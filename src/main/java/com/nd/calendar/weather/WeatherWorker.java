/*
 * A background thread that drains a queue of WeatherQuery objects fed by WeatherController. Both
 * add methods first remove an equal entry, so each query is queued once. next blocks on this
 * object's monitor while the queue is empty and marks the worker stopped. Data the repository
 * calls fresh is skipped unless the query is forced. Otherwise the query is marked pending,
 * refreshed, and posted with its status; success also sends a broadcast.
 */
package com.nd.calendar.weather;

import android.content.Intent;
import android.os.Handler;

import com.nd.android.pandahome.hd.R;
import com.weather.info.WeatherQuery;

import java.util.LinkedList;

/**
 * WeatherController的后台线程：逐个更新排队的城市天气，更新前后经controller的handler告知界面
 * (1为状态变了，2为数据变了，obj为那个WeatherQuery)。队列空时停下等待，resumeWork后继续
 */
final class WeatherWorker extends Thread {

	private final WeatherController controller;

	private final LinkedList<WeatherQuery> queue = new LinkedList<WeatherQuery>();

	private boolean stopped = false;

	private boolean released = false;

	WeatherWorker(WeatherController controller) {
		this.controller = controller;
	}

	synchronized void addQuery(WeatherQuery query) {
		// Neither add method notifies. A worker waiting in next sees the new query only after
		// resumeWork or release.
		queue.remove(query);
		queue.addLast(query);
	}

	synchronized void addQueryFirst(WeatherQuery query) {
		queue.remove(query);
		queue.addFirst(query);
	}

	synchronized boolean isStopped() {
		return stopped;
	}

	synchronized void resumeWork() {
		stopped = false;
		notifyAll();
	}

	/**
	 * 丢掉排队的城市，线程结束
	 */
	synchronized void release() {
		queue.clear();
		released = true;
		notifyAll();
	}

	private synchronized WeatherQuery next() throws InterruptedException {
		while (queue.isEmpty() && !released) {
			// Set while waiting, so isStopped reports an idle worker. It is cleared once work is
			// found.
			stopped = true;
			wait();
		}
		stopped = false;
		// After release this returns null even if new queries were added, and that ends run.
		return released ? null : queue.removeFirst();
	}

	private void post(int what, WeatherQuery query) {
		// When the controller's handler is null, the update is dropped.
		Handler handler = controller.handler;
		if (handler != null)
			handler.obtainMessage(what, query).sendToTarget();
	}

	@Override
	public void run() {
		try {
			while (!isInterrupted()) {
				WeatherQuery query = next();
				if (query == null)
					break;
				boolean force = query.isNeedsUpdate();
				// For fresh data it clears pending and reports only a state change (1), with no
				// refresh and no broadcast.
				if (!force && !controller.repository.isStale(query.getCityId(), query.getUpdateTime())) {
					query.setPending(false);
					post(1, query);
					continue;
				}
				query.setPending(true);
				post(1, query);
				boolean ok = controller.repository.refreshWeather(query);
				controller.lastStatus = ok ? 0 : 1;
				// A failure takes its message from resources, and success clears it. needsUpdate
				// is reset either way, so a failed forced query is not forced again.
				query.setMessage(ok ? null : controller.context.getString(R.string.weather_update_error_now));
				query.setNeedsUpdate(false);
				query.setPending(false);
				post(2, query);
				if (ok) {
					Intent intent = new Intent("com.calendar.hd.action.UPDATE_WEATHER");
					intent.putExtra("id", query.getCityId());
					intent.putExtra("state", 2);
					controller.context.sendBroadcast(intent);
				}
			}
		} catch (InterruptedException e) {
		}
		// Marks the worker stopped on every exit: release, interrupt or InterruptedException.
		synchronized (this) {
			stopped = true;
		}
	}
}
