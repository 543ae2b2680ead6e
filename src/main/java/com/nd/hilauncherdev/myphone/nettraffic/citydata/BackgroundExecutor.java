/*
 * Runs submitted tasks on one shared background thread, one at a time, in submission order.
 */
package com.nd.hilauncherdev.myphone.nettraffic.citydata;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor
{
	private static ExecutorService executor=Executors.newFixedThreadPool(1);
	public static void execute(Runnable task)
	{
		executor.execute(task);
	}
}
