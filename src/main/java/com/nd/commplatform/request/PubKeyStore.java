/*
 * Reads and writes one string under "pubKeyModel" in shared preferences named after SdkCore's
 * platform name, so each platform name keeps its own value.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.content.SharedPreferences;

public class PubKeyStore {

	public static String getPubKeyModel(Context context){
		// Returns null when nothing has been saved.
		return getPrefs(context).getString("pubKeyModel", null);
	}
	
	public static boolean savePubKeyModel(Context context, String pubKeyModel){
		try{
			SharedPreferences.Editor edit = getEditor(context);
			edit.putString("pubKeyModel", pubKeyModel);
			edit.commit();
			// Returns true once commit has been called, whatever it reports; it returns false only
			// on an exception.
			return true;
		}catch(Exception e){
			e.printStackTrace();
		}
		return false;
	}
	
	private static SharedPreferences getPrefs(Context context){
		return context.getSharedPreferences(SdkCore.getInstance().getPlatformName(), 32768); 
	}
	
	private static SharedPreferences.Editor getEditor(Context context){
		return getPrefs(context).edit();
	}
}
