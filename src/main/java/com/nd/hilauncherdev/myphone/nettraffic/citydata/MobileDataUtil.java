/*
 * Reads network connectivity and switches mobile data on or off through ConnectivityManager and
 * TelephonyManager. State is read with public NetworkInfo calls and a reflective
 * getMobileDataEnabled call. Switching goes through hidden methods reached by reflection, and
 * setMobileData picks the path by SDK level. No state is kept between calls. Reflection failures
 * are printed and swallowed, except in setMobileDataViaService, which throws to its caller.
 */
package com.nd.hilauncherdev.myphone.nettraffic.citydata;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * utility class for manipulate mobile data connectivity
 */
public class MobileDataUtil {

	/**
	 * Calls the hidden getMobileDataEnabled by reflection; a null argument-type array selects the
	 * no-argument method. Any failure, including a missing method, leaves the result false.
	 */
	public static boolean isMobileDataEnabled(Context ctx) {
		Boolean mobileDataEnabled = false; // Assume disabled
		ConnectivityManager cm =  (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		Class cmClass = cm.getClass();
		Class[] argClasses = null;
		try {
		    Method method = cmClass.getMethod("getMobileDataEnabled", argClasses);
		    mobileDataEnabled = (Boolean)method.invoke(cm);
		} catch (Exception e) {
			e.printStackTrace();
			// Some problem accessible private API
		}
		return mobileDataEnabled;
	}

    /**
     * Check if a wifi network is connected
     * @param context
     * @return <code>true</code> if a wifi network is connected, otherwise <code>false</code>
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] ni = cm.getAllNetworkInfo();
        boolean isWifi = false;
        // The last connected entry of mobile or wifi type decides the result, so it depends on the
        // order in which getAllNetworkInfo lists networks.
        for (int i = 0; i < ni.length; i++) {
                if (ni[i].getState() == NetworkInfo.State.CONNECTED) {
                        if (ni[i].getType() == ConnectivityManager.TYPE_MOBILE)
                                isWifi = false;
                        if (ni[i].getType() == ConnectivityManager.TYPE_WIFI)
                                isWifi = true;
                }
        }
        return isWifi;
    }

    /**
     * Returns 0 only when mobile is connected and wifi is not. Otherwise it returns 1, including
     * when nothing is connected.
     */
    public static int getNetworkState(Context ctx)
    {
        int ret;
        ConnectivityManager manager = (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo      = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo    = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        if (
                mobileInfo != null && (mobileInfo.getState() == NetworkInfo.State.CONNECTED) &&
                        (wifiInfo.getState() != NetworkInfo.State.CONNECTED)
                ) {
            ret = 0;
        } else {
            ret = 1;
        }

        return ret;
    }

    // Only switches mobile data when its current state differs from the requested one
	public static void setMobileData(Context ctx, boolean enabled) {
				
		if (enabled) {
			if (!isMobileDataEnabled(ctx)) {
				
				try {
		            // SDK 9 and up uses the ConnectivityManager service path; older levels use the
		            // telephony path. Exceptions from either path are printed and not rethrown.
		            if (Build.VERSION.SDK_INT >= 9) { // Accessible private API at 2.3
						MobileDataUtil.setMobileDataViaService(ctx, enabled);
		            } else { // 2.2 or lower, Accessible private API
		            	MobileDataUtil.setMobileDataViaTelephony(ctx, enabled);
			        }
				} catch (Exception e) {
					e.printStackTrace();
					// Some problem accessible private API
				}	
			}
		}	
		else {
				if (isMobileDataEnabled(ctx)) {
				
				try {
		            if (Build.VERSION.SDK_INT >= 9) { // Accessible private API at 2.3
						MobileDataUtil.setMobileDataViaService(ctx, enabled);
		            } else { // 2.2 or lower, Accessible private API
		            	MobileDataUtil.setMobileDataViaTelephony(ctx, enabled);
			        }
				} catch (Exception e) {
					e.printStackTrace();
					// Some problem accessible private API
				}	
			}
			
			
		}
		
	}

	
	/**
	 * Reads ConnectivityManager's private mService field, then calls setMobileDataEnabled(boolean)
	 * on the object it holds. Class.forName on getClass().getName() yields the runtime class, so
	 * getDeclaredField and getDeclaredMethod search only that class, not its superclasses. Any
	 * lookup or invocation failure propagates as one of the declared exceptions.
	 */
	public static void setMobileDataViaService(Context ctx, boolean enabled)
	throws ClassNotFoundException, IllegalAccessException,
			NoSuchFieldException, NoSuchMethodException,
			InvocationTargetException {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

		// ConnectivityManager mService
		Class cmClass = Class.forName(cm.getClass().getName());
		Field mService = cmClass.getDeclaredField("mService");
		mService.setAccessible(true);
		Object iConnMgr = mService.get(cm);

		// IConnectivityManager setMobileDataEnabled
		Class serviceClass = Class.forName(iConnMgr.getClass().getName());
		Method setMobileDataEnabledMtd = serviceClass.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
		setMobileDataEnabledMtd.setAccessible(true);
		setMobileDataEnabledMtd.invoke(iConnMgr, enabled);
	}

	/**
	 * Gets the internal telephony object through the hidden getITelephony method, then calls its
	 * enable or disable data-connectivity method. Unlike the service path, it catches and prints
	 * every failure itself.
	 */
	public static void setMobileDataViaTelephony(Context ctx, boolean enabled) {
		TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);

		try {
			Method getITelephonyMtd = tm.getClass().getDeclaredMethod("getITelephony");
			getITelephonyMtd.setAccessible(true);
			Object iTelephonyMgr = getITelephonyMtd.invoke(tm);

			if (enabled) {
				iTelephonyMgr.getClass().getMethod("enableDataConnectivity").invoke(iTelephonyMgr);
			} else {
				iTelephonyMgr.getClass().getMethod("disableDataConnectivity").invoke(iTelephonyMgr);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			// Some problem accessible private API
		}
	}

	// Helper method to determine whether any network is connected.
	public static boolean isAnyNetworkConnected(Context ctx) {

		ConnectivityManager cManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

		// A null array is treated like an empty one, and both give false.
		NetworkInfo[] info = cManager.getAllNetworkInfo();
		if (info != null) {
			for (int i = 0; i < info.length; i++) {
				if (info[i].getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}
		}
		return false;
	}
}
