/*
 * Plain record of one audio track's media-store fields, filled by MusicLibrary; equality rests on
 * songId alone.
 */
package com.nd.hilauncherdev.widget.musicwidget;

public class SongInfo {
	/** 歌曲Id */
	public long songId;
	/** 专辑Id */
	public long albumId;
	/** 显示名称 */
	public String displayName;
	/** 歌名 */
	public String title;
	/** 歌手 */
	public String artist;
	/** 专辑 */
	public String album;
	/** 时长(毫秒单位) */
	public long duration;
	/** 大小(字节 byte 单位) */
	public long fileSize;
	/** 本地路径 */
	public String localPath;
	/** 类别 */
	public String genre;
	
	@Override
	public boolean equals(Object o) {
		// Two SongInfo objects are equal when their songId values match, whatever their other
		// fields hold; any other object falls back to identity comparison.
		if (o instanceof SongInfo) {
			SongInfo songInfo = (SongInfo)o;
			if (songInfo.songId == songId) {
				return true;
			} else {
				return false;
			}
		}
		
		return super.equals(o);
	}
	
	@Override
	public String toString() {
		return "title:" + title + ",artist:" + artist + ",localPath:" + localPath;
	}
}
