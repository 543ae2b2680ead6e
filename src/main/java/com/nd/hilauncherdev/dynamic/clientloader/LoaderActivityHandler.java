/*
 * Runs on the host LoaderActivity's handler and carries out requests that a plugin activity sends
 * as messages: starting activities with or without a result, and replacing the content of the
 * activity's rootLayout. The message's what code selects the action and obj carries its argument.
 * A message with a null obj is dropped before any action.
 */
package com.nd.hilauncherdev.dynamic.clientloader;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

class LoaderActivityHandler extends Handler {

    final LoaderActivity activity;

    LoaderActivityHandler(LoaderActivity loaderActivity) {
        this.activity = loaderActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj == null){
			return;
        }
        
        Object obj = msg.obj;
        Intent intent = null;
        switch (msg.what) {
            case 1:
                Log.e("asd", "serverHandler START_ACTIVITY");
                intent = (Intent) obj;
                Log.e("asd", "handler..startActivity...");
                activity.startActivity(intent);
                break;
            case 2:
                Log.e("asd", "serverHandler START_ACTIVITY_FOR_RESULT");
                intent = (Intent) obj;
                Log.e("asd", "handler..startActivityForResult...");
                // arg1 carries the request code for startActivityForResult.
                activity.startActivityForResult(intent, msg.arg1);
                break;
            case 3:
                Log.e("asd", "serverHandler SET_CONTENT_VIEW");
                // Clearing first keeps at most one plugin content view in rootLayout, as a real
                // setContentView would.
                if(activity.rootLayout.getChildCount()>0){
                	activity.rootLayout.removeAllViews();
                }
                
                activity.rootLayout.addView((View) obj);
                break;
            case 4:
                Log.e("asd", "serverHandler SET_CONTENT_VIEW_WITH_PARAM");
                if(activity.rootLayout.getChildCount()>0){
                	activity.rootLayout.removeAllViews();
                }
                
                // obj must be a Map holding the View under "view" and its ViewGroup.LayoutParams
                // under "params"; a wrong type throws ClassCastException here.
                Map param = (Map) obj;
                activity.rootLayout.addView((View) param.get("view"),
                        (ViewGroup.LayoutParams) param.get("params"));
                break;
            default:
                Log.e("asd", "serverHandler handleMessage() default");
                break;
        }
    }
}
