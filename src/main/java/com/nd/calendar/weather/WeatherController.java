/*
 * Routes weather queries to one background worker thread. It creates a new worker whenever the
 * current one is missing, finished or interrupted, then starts or resumes it after each query.
 * requestWeather appends a query, and queueWeather puts it at the front. The handler, repository
 * and level fields are package-visible state set here. stopWorker interrupts and releases the
 * worker, and after that the next query builds a fresh one.
 */
package com.nd.calendar.weather;

import android.content.Context;
import android.os.Handler;

import com.nd.calendar.sync.WeatherRepository;
import com.weather.info.WeatherQuery;

public final class WeatherController {
	private final String TAG = "GetWeatherControler";
    Handler handler;
    
    Context context;
    private WeatherWorker worker;
    private static WeatherController instance = null;
    WeatherRepository repository;

    int refreshLevel;
    int updateLevel;
    int retryLevel;
    int lastStatus;
    
    private WeatherController(Context context) 
    {
        handler = null;
        worker = null;
        repository = null;
        refreshLevel = -1;
        updateLevel = -1;
        retryLevel = 2;
        lastStatus = -1;
        this.context = context.getApplicationContext();
        repository = AppComponents.getInstance(this.context).getWeatherRepository();
    }

    /**
     * The first call fixes the application context, and later arguments are ignored.
     */
    public static WeatherController getInstance(Context context) 
    {
    	if(instance == null)
    		instance = new WeatherController(context);
    	return instance;
    }
    
    private boolean isWorkerRunning() {
        return worker != null && worker.isAlive() && !worker.isInterrupted();
    }

    private void startWorker() {
    	if(worker != null) {
            // A thread that is not yet alive gets started, while one that is alive but stopped is
            // resumed instead, since a Thread can be started only once.
            if (!worker.isAlive()) {
                worker.start();
            } else if (worker.isStopped()) {
                worker.resumeWork();
            }
    	}
    }
    
    public void resetRetry() {
        retryLevel = 2;
    }
    
    public void setHandler(Handler hdl) {
        handler = hdl;
    }

    public void requestWeather(WeatherQuery query)
    {
        if (!isWorkerRunning()) {
            worker = new WeatherWorker(this);
        }
        worker.addQuery(query);
        startWorker();
    }

    public void markRefresh()
    {
        refreshLevel = 1;
    }
    
    public void queueWeather(WeatherQuery query)
    {
        if (!isWorkerRunning()) {
            worker = new WeatherWorker(this);
        }
        worker.addQueryFirst(query);
        startWorker();
    }
    
    public void markUpdate()
    {
        updateLevel = 4;
    }
    
    public void stopWorker() 
    {
        if(worker != null && !worker.isStopped()) {
            worker.interrupt();
            worker.release();
        }
    }
}
