/*
 * Static helpers that read phone identifiers from TelephonyManager and report whether any network
 * is connected. Both identifier getters follow one rule: a null context gives an empty string, and
 * a missing or empty value from the telephony service gives the literal "91" instead.
 */
package com.nd.hilauncherdev.shop;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class DeviceInfo {

	public static String getDeviceId(Context context) {
		if (context == null)
			return "";
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = telephonyManager.getDeviceId();
		return imei == null || "".equals(imei) ? "91" : imei;
	}

	public static String getImei(Context context) {
		return getDeviceId(context);
	}

	public static String getSubscriberId(Context context) {
		if (context == null)
			return "";
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = telephonyManager.getSubscriberId();
		return imsi == null || "".equals(imsi) ? "91" : imsi;
	}
	
	public static boolean isNetworkConnected(Context context) {  
        ConnectivityManager cm = (ConnectivityManager) context  
                .getSystemService(Context.CONNECTIVITY_SERVICE);  
        if (cm != null) {  
        	NetworkInfo[] networkinfos =  cm.getAllNetworkInfo();
        	if(networkinfos ==null)
        		return false;
        	for (int i=0;i<networkinfos.length; i++) {
        		// Returns on the first network in the CONNECTED state; if every network is
        		// disconnected or still connecting, the loop falls through to false.
        		if(networkinfos[i].getState() == NetworkInfo.State.CONNECTED){
        			return true;
        		}
        	}
        }  
        return false;  
    }  
}
