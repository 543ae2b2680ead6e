/*
 * Routes work to three executors and to the main thread: a four-thread general pool that most
 * entry points forward to, a single-thread queue that runs tasks strictly in submission order, and
 * a two-thread pool for image work. Task pairs a background step with a callback that is posted to
 * the main looper along with the result. The main-thread Handler is created lazily and shared. All
 * fields are static, so every caller shares the same threads.
 */
package com.nd.hilauncherdev.kitset.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程工具：后台线程池、按顺序执行的队列、图片加载线程池和主线程投递
 */
public class ThreadUtils {

	/**
	 * 在后台执行并把结果交回主线程的任务
	 */
	public interface Task<T> {
		T doInBackground();

		void callback(T result);
	}

	/**
	 * Core and maximum are both 4 and the queue is unbounded, so at most four tasks run at once
	 * and the rest wait. The 30 s keep-alive only takes effect because core threads are allowed to
	 * time out below.
	 */
	private static final ThreadPoolExecutor POOL = new ThreadPoolExecutor(4, 4, 30, TimeUnit.SECONDS,
			new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory("hi-pool"));

	/**
	 * One worker, so tasks queued here never overlap and run in the order they were submitted.
	 */
	private static final ExecutorService QUEUE = Executors.newSingleThreadExecutor(new NamedThreadFactory("hi-queue"));

	private static final ExecutorService IMAGE_POOL = Executors.newFixedThreadPool(2, new NamedThreadFactory("hi-image"));

	private static Handler mainHandler;

	static {
		// Lets idle pool threads end after 30 s, so an idle process holds no general worker
		// threads.
		POOL.allowCoreThreadTimeOut(true);
	}

	private ThreadUtils() {
	}

	/**
	 * Synchronized so that two threads racing on first use still get the same Handler on the main
	 * looper.
	 */
	private static synchronized Handler getMainHandler() {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		return mainHandler;
	}

	public static void execute(Runnable runnable) {
		POOL.execute(runnable);
	}

	public static void runInBackground(Runnable runnable) {
		execute(runnable);
	}

	public static <T> void runInBackground(final Task<T> task) {
		execute(new Runnable() {
			@Override
			public void run() {
				// The result is captured as a final local so that the posted runnable can hand it
				// to callback on the main thread. If doInBackground throws, callback is never
				// called.
				final T result = task.doInBackground();
				getMainHandler().post(new Runnable() {
					@Override
					public void run() {
						task.callback(result);
					}
				});
			}
		});
	}

	public static void executeInBackground(Runnable runnable) {
		execute(runnable);
	}

	public static void executeAsync(Runnable runnable) {
		execute(runnable);
	}

	public static void executeOnThread(Runnable runnable) {
		execute(runnable);
	}

	public static void executeThread(Runnable runnable) {
		execute(runnable);
	}

	public static void runAsync(Runnable runnable) {
		execute(runnable);
	}

	public static void runInThread(Runnable runnable) {
		execute(runnable);
	}

	public static void runOnBackground(Runnable runnable) {
		execute(runnable);
	}

	public static void runTask(Runnable runnable) {
		execute(runnable);
	}

	public static void submit(Runnable runnable) {
		execute(runnable);
	}

	public static void post(Runnable runnable) {
		execute(runnable);
	}

	/**
	 * 放入顺序队列，前一个任务完成后才执行下一个
	 */
	public static void runInBackgroundQueue(Runnable runnable) {
		QUEUE.execute(runnable);
	}

	public static void executeQueued(Runnable runnable) {
		runInBackgroundQueue(runnable);
	}

	public static void executeImageTask(Runnable runnable) {
		IMAGE_POOL.execute(runnable);
	}

	public static void postOnMainThread(Runnable runnable) {
		getMainHandler().post(runnable);
	}

	/**
	 * 移除仍在线程池队列中等待的任务，已开始执行的任务不受影响
	 */
	public static boolean cancel(Runnable runnable) {
		// Matches only the exact Runnable given to the pool. runInBackground(Task) wraps its task
		// in a new Runnable, so such tasks cannot be removed this way.
		return POOL.remove(runnable);
	}

	private static final class NamedThreadFactory implements ThreadFactory {
		private final String prefix;
		private final AtomicInteger count = new AtomicInteger();

		NamedThreadFactory(String prefix) {
			this.prefix = prefix;
		}

		@Override
		public Thread newThread(Runnable r) {
			// Numbers threads per factory starting at 1, e.g. "hi-pool-1", and runs them one step
			// below normal priority so they yield to the UI thread.
			Thread thread = new Thread(r, prefix + "-" + count.incrementAndGet());
			thread.setPriority(Thread.NORM_PRIORITY - 1);
			return thread;
		}
	}
}
