/*
 * Works through TimeService's two-slot queue on a worker thread: it loads the head entry outside
 * the lock, moves slot 1 into slot 0, and repeats until the head is null or the thread is
 * interrupted, then clears both slots and calls TimeService.finishQueue.
 */
package com.nd.weather.widget;

final class QueueDrainThread extends Thread {

	final TimeService timeService;

	QueueDrainThread(TimeService timeService) {
		this.timeService = timeService;
	}

	public final void run() {
		while (true) {
			if (Thread.interrupted()) {
				break;
			}

			QueueEntry entry = null;
			synchronized (timeService.queue) {
				entry = timeService.queue[0];
				if (entry == null) {
					break;
				}
			}
			timeService.loadCityByKey(entry.cityName, entry.id, false);
			// Shift the pending entry into the head slot
			synchronized (timeService.queue) {
				timeService.queue[0] = timeService.queue[1];
				timeService.queue[1] = null;
			}
		}
		timeService.queue[0] = null;
		timeService.queue[1] = null;

		TimeService.finishQueue(timeService);
	}
}
