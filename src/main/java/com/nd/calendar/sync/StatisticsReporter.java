/*
 * Sends usage events to StatisticsAgent through a single shared instance. It opens an agent
 * session before each report and, for most reports, closes it afterwards. The started flag makes
 * start and end idempotent, so reportFunctionNoEnd and reportSoftDownload leave a session open
 * that a later endSession or closing report ends. Every report catches its exceptions, so a
 * failing report does not propagate to the caller.
 */
package com.nd.calendar.sync;

import android.content.Context;

import com.nd.statis.StatisticsAgent;

import java.util.HashMap;
import java.util.Map;

public final class StatisticsReporter {

    /**
     * 常量定义
     */
    private final String chartEvent = "ChartReport";
    private final String functionEvent = "Function";
    private final String updateWeatherEvent = "UpdateWeatherReport";
    private final String standardWidgetEvent = "StandardWidget";
    private final String pandaWidgetEvent = "PanddaWidget";
    private final String softDownloadEvent = "SoftDownLoad";
    private final String pandaUpdateWeatherKey = "91Panda_UpdateWeather";

    /**
     * 变量定义
     */
    private Context context = null;
    private boolean started = false;
    
    /**
     * Set only by the constructor, which runs once, so every session uses the key from the first
     * getInstance call.
     */
    public static String appKey = null;
    private static StatisticsReporter instance;

    /**
     * Later calls ignore both arguments and return the first instance.
     */
    public static StatisticsReporter getInstance(Context context, String appKey) {
        if (instance == null) {
            instance = new StatisticsReporter(context, appKey);
        }
        return instance;
    }

    private StatisticsReporter(Context context,String key) {
        this.context = context;
        appKey = key;
    }
    

    /**
     * Every event goes out under the id "ChartReport"; the given event name becomes the map key
     * and content its value, e.g. {"Function": value}.
     */
    private static void reportEvent(String event, String content) {
        Map<String, String> event_value = new HashMap<String, String>();
        event_value.put(event, content);
        StatisticsAgent.onEvent("ChartReport", event_value);
    }
    
    private void startSession() {
        if (started) return;
        
        StatisticsAgent.setDebugMode(false);
        StatisticsAgent.startSession(context, appKey);
        started = true;
    }
    
    public void endSession() {
        if (!started) return;
        
        StatisticsAgent.endSession(context);
        started = false;
    }

    public void reportFunction(String value) {
        try {
            startSession();
            reportEvent(functionEvent, value);
            endSession();
        } catch (Exception e) {
        }
    }
    
    /**
     * Sends one "ChartReport" event carrying two pairs: the panda widget value and a fixed
     * function label.
     */
    public void reportWidgetDesk(String value) {
        try {
            startSession();
            Map<String, String> event_value = new HashMap<String, String>();
            event_value.put(pandaWidgetEvent, value);
            event_value.put(functionEvent, "WidgetDesk_Panda");
            StatisticsAgent.onEvent(chartEvent, event_value);
            endSession();
        } catch (Exception e) {
        }
    }

    public void reportFunctionNoEnd(String value) {
        try {
            startSession();
            reportEvent(functionEvent, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportSoftDownload(String value) {
        try {
            startSession();
            reportEvent(softDownloadEvent, value);
        } catch (Exception e) {
        }
    }
    
    /**
     * Unlike the other reports, this one uses its own event id, "UpdateWeatherReport", with a
     * fixed key.
     */
    public void reportUpdateWeather(String value) {
        try {
            startSession();
            Map<String, String> event_value = new HashMap<String, String>();
            event_value.put(pandaUpdateWeatherKey, value);
            StatisticsAgent.onEvent(updateWeatherEvent, event_value);
            endSession();
        } catch (Exception e) {
        }
    }
}
