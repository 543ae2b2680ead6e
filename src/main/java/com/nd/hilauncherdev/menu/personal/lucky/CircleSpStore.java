/*
 * Wraps one private SharedPreferences file, lucky_circle_sp, behind a lazily created singleton. It
 * writes int and string values one key at a time and reads them back with a default that the
 * caller supplies.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 存储数据到SharedPreferences
 * 
 */
public class CircleSpStore {
	/**
	 * Static, so every caller shares it; it is assigned once, when the single instance is created.
	 */
	private static SharedPreferences preferences;
	private static CircleSpStore instance;

	private CircleSpStore(Context context) {
		
		preferences = context.getSharedPreferences("lucky_circle_sp",
				Context.MODE_PRIVATE);
	}

  /**
   * 使用单例模式获取实例
   * 
   * @param context
   * @return
   */
  public static CircleSpStore getInstance(Context context) {
    // Only the context from the first call is used; later calls get the same instance whatever
    // context they pass.
    if (instance == null) {
      instance = new CircleSpStore(context);
    }

    return instance;
  }

  /**
   * 设置INT
   * 
   * @param key
   * @param value
   */
  public void putInt(String key, int value) {
    // commit writes synchronously, so the caller waits until the value is stored.
    preferences.edit().putInt(key, value).commit();
  }


  /**
   * 设置String
   * 
   * @param key
   * @param value
   */
  public void putString(String key, String value) {
    preferences.edit().putString(key, value).commit();
  }


  /**
   * 获取sp中int
   * 
   * @param key
   * @return
   */
  public int getInt(String key, int defaultValue) {
    return preferences.getInt(key, defaultValue);
  }

  /**
   * 获取sp中String
   * 
   * @param key
   * @return
   */
  public String getString(String key, String defaultValue) {
    return preferences.getString(key, defaultValue);
  }

}
