/*
 * Singleton wrapper over the private "musicPlay" shared preferences, holding the last play
 * position, the play mode, the last song and a first-load flag. Each save calls commit, which
 * writes synchronously, so the value is stored when the call returns. Defaults: position 0,
 * ORDER_PLAY mode, an empty last song, and first load true until something saves false.
 */
package com.nd.hilauncherdev.widget.musicwidget;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.hilauncherdev.datamodel.ThemeStorage;

public class MusicPreferences {

	/**
	 * Static and shared by all instances; every constructor call reassigns it.
	 */
	private static SharedPreferences prefs;
	private static MusicPreferences instance;

	public MusicPreferences() {
		this(ThemeStorage.getContext());
	}

	private MusicPreferences(Context context) {
		prefs = context.getSharedPreferences("musicPlay", Context.MODE_PRIVATE);
	}

	/**
	 * Synchronized, so concurrent first calls through here create just one instance.
	 */
	public synchronized static MusicPreferences getInstance() {
		if (instance == null) {
			instance = new MusicPreferences();
		}
		return instance;
	}

	/** 保存播放的歌曲位置 */
	public void savePlayPosition(int last_play_position) {
		prefs.edit().putInt("last_play_position", last_play_position).commit();
	}

	/** 保存歌曲播放模式 */
	public void savePlayMode(String mode) {
		prefs.edit().putString("play_mode", mode).commit();
	}

	/** 保存是否第一次扫描歌曲 */
	public void saveFirstLoad(boolean first_load) {
		prefs.edit().putBoolean("first_load_data", first_load).commit();
	}

	public String getPlayMode() {
		return prefs.getString("play_mode", PlayMode.ORDER_PLAY.toString());
	}

	/** 保存最后播放的歌曲 */
	public void saveLastMusic(String last_play_music) {
		prefs.edit().putString("last_play_music", last_play_music).commit();
	}

	public int getLastPosition() {
		return prefs.getInt("last_play_position", 0);
	}

	public boolean isFirstLoad() {
		return prefs.getBoolean("first_load_data", true);
	}

	public String getLastMusic() {
		return prefs.getString("last_play_music", "");
	}

}
