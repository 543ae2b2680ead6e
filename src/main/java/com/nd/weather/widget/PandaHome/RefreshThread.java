/*
 * Loads weather for the saved city into the owner's shared weatherData on a background thread. It
 * then posts REF_ACTION_WEATHER_UPDATE so the handler paints the views. It creates the owner's
 * repository and query on first use. A single pass runs; if requestRefresh was called during it,
 * one more pass runs, so several requests collapse into one.
 */
package com.nd.weather.widget.PandaHome;

import android.content.Context;
import android.util.Log;

import com.nd.calendar.net.client.NetUtils;
import com.nd.calendar.weather.AppComponents;
import com.weather.info.WeatherInfo;
import com.weather.info.WeatherQuery;

public final class RefreshThread extends Thread {
    final PandaWidgetView owner;
    /**
     * Read and cleared at the end of each pass to decide whether to loop again.
     */
    private Boolean refreshRequested = false;
    private boolean updated=false;
    
    private Context mContext;
    
    public RefreshThread(PandaWidgetView view,Context context) {
        owner = view;
        mContext = context;
    }

    public final void requestRefresh(){
    	synchronized(refreshRequested){
    		refreshRequested=true;
    	}
    }

    @Override
    public final void run() {
        if (owner.dataSource == null) {
            owner.dataSource = AppComponents
    				.getInstance(mContext).getWeatherRepository();
        }
        
        // An empty repository triggers a data refresh through the manager first, but only when the
        // network is available.
        if (owner.dataSource.getCount()==0){
	        if (NetUtils.isNetworkAvailable(mContext)) {
	            owner.widgetManager.refreshWidgetData();
	        }
        }
        if (owner.weatherData == null) {
            owner.weatherData = new WeatherQuery(1);
        }
        
        while (!isInterrupted()) {
            // Same lock the handler takes while reading, so loading and painting never overlap.
            synchronized(owner.weatherData) {
            	try {
                    int savedCityId = owner.widgetManager.getSavedCityId();
                    if (owner.dataSource.loadWeather(savedCityId, owner.weatherData)) {
                        int cityId = owner.weatherData.getCityId();
                        // When the loaded data belongs to another city than the saved id, the
                        // manager loads that city, and with version support the content observer
                        // moves to it.
                        if (cityId != savedCityId) {
                        	owner.widgetManager.loadCity(cityId, false);                        	
                        	if (owner.widgetManager.isVersionSupported()) {
                        		owner.registerCityObserver(cityId);
                                
                            }
                        }
                    }else{
                    	// A failed load replaces the previous data with an empty WeatherInfo
                    	// before the views are updated.
                    	owner.weatherData.setWeatherInfo(new WeatherInfo());
                    }
            	} catch (Exception e) {
                	e.printStackTrace();            	
                }
                updated = owner.weatherData.isUpdated();
            }
            owner.mHandler.sendEmptyMessage(PandaWidgetHandler.REF_ACTION_WEATHER_UPDATE);
            
            Log.d("Widget", "--- updated ---");
            synchronized(refreshRequested){
            	// A request that arrived during the pass triggers another pass; otherwise the
            	// thread ends, and the next updateAppWidget call creates a new one.
            	if (refreshRequested){
            		refreshRequested=false;
            		continue;
            	}     	 
        		refreshRequested=false;
        		break;
            }           
        }
    }
}
