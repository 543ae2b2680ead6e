/*
 * Serializable data holder for one local or online ringtone, combining display text, duration, ids
 * and download progress. Many accessors are aliases for one field: title backs name and file name,
 * artist backs singer and author, ringId backs song and resource id, id backs database and
 * download id, url backs the download url and path, and finished backs state. Identity in equals
 * and hashCode rests on ringId alone, and getPath falls back to url when no local path is set.
 */
package com.nd.hilauncherdev.myphone.myring.model;

import com.nd.hilauncherdev.kitset.util.FileUtil;

import java.io.Serializable;

@SuppressWarnings("all")
public class RingItem implements Serializable {
	private String path;
	private String title;
	private String artist;
	private String durationText;
	/**
	 * Default size text, kept until setSize or setSizeText replaces it.
	 */
	private String sizeText = "未知";
	private long durationMillis = 0;
	private String album;
	/**
	 * Stays -1 until set; because equals compares only this field, two items that never had a ring
	 * id set are equal.
	 */
	private long ringId = -1;
	private String albumArt;
	private int type;
	private long fileSize;
	private long modifiedTime;
	private long id;
	/** 下载地址 */
	private String url;
	private String detailUrl;
	/** 下载次数 */
	private String downloads;
	/** 下载是否完成: 1为完成, 0为未完成 */
	private int finished;
	/** 文件总长度 */
	private long totalLength;
	/** 已下载长度 */
	private long currentLength;

	/**
	 * Formats milliseconds as "mm:ss"-like text; seconds are the remainder after whole minutes,
	 * e.g. 75000 ms gives "01:15" and 150000 ms gives "02:30".
	 */
	private String formatDuration(long duration) {
		StringBuilder sb = new StringBuilder();
		// Durations of 1000 ms or less count as 0 seconds and give "00:00". Minutes have no cap,
		// so 6000000 ms gives "100:00".
		long time = duration > 1000 ? duration / 1000 : 0;
		long minute = time >= 60 ? time / 60 : 0;
		if (minute < 10) {
			sb.append("0").append(minute);
		} else {
			sb.append(minute);
		}
		sb.append(":");
		// Only the seconds left after whole minutes remain: 125 s gives 2 minutes and 5 seconds,
		// shown as "02:05".
		time = time % 60;
		if (time < 10) {
			sb.append("0").append(time);
		} else {
			if (time >= 100) {
				time = time / 10;
				sb.append(time);
			} else {
				sb.append(time);
			}
		}
		return sb.toString();
	}

	public String getTitle() {
		return title;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setDurationMillis(long durationMillis) {
		this.durationMillis = durationMillis;
		// Keeps durationText in step with the milliseconds; a later setDurationText can still
		// override it.
		this.durationText = formatDuration(this.durationMillis);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getArtist() {
		return artist;
	}

	public void setSize(long size) {
		// Only the formatted text is kept; the byte count is stored separately through
		// setFileSize.
		this.sizeText = FileUtil.formatFileSize(size);
	}

	public void setArtist(String artist) {
		// Null or empty values, and values where "unknown" appears after the first character
		// (indexOf > 0), are replaced by the placeholder artist text.
		if (artist == null || "".equals(artist)
				|| (artist.indexOf("unknown") > 0)) {
			artist = "未知艺术家";
		} 
		this.artist = artist;
	}

	public String getDurationText() {
		return durationText;
	}

	public void setRingId(long id) {
		this.ringId = id;
	}

	public void setDurationText(String durationText) {
		this.durationText = durationText;
	}

	public String getSizeText() {
		return sizeText;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setSizeText(String sizeText) {
		this.sizeText = sizeText;
	}

	public long getRingId() {
		return ringId;
	}

	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * 本地文件, 未下载的在线铃声为其下载地址
	 */
	public String getPath() {
		// For an online ring that has not been downloaded, path is null and url is returned, so
		// MediaRingPlayer uses the url as its data source. An empty path is returned as is, with
		// no fallback.
		return path != null ? path : url;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public void setModifiedTime(long modifiedTime) {
		this.modifiedTime = modifiedTime;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public String getAlbum() {
		return album;
	}

	public void setAlbumArt(String albumArt) {
		this.albumArt = albumArt;
	}

	public String getAlbumArt() {
		return albumArt;
	}

	/**
	 * Only ringId takes part, matching hashCode below, so items with equal ids hash alike in sets
	 * and maps.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		RingItem other = (RingItem) obj;
		if (ringId != other.ringId)
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Folds the 64-bit id into 32 bits by XOR-ing its high and low halves.
		result = prime * result + (int) (ringId ^ (ringId >>> 32));
		return result;
	}

	public long getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public long getFileSize() {
		return fileSize;
	}

	public long getModifiedTime() {
		return modifiedTime;
	}

	public long getDurationMillis() {
		return durationMillis;
	}

	public String getName() {
		return title;
	}

	public void setName(String name) {
		this.title = name;
	}

	public String getFileName() {
		return title;
	}

	public void setFileName(String fileName) {
		this.title = fileName;
	}

	public String getSinger() {
		return artist;
	}

	public void setSinger(String singer) {
		setArtist(singer);
	}

	public void setAuthor(String author) {
		setArtist(author);
	}

	/** 在线铃声的资源id */
	public long getSongId() {
		return ringId;
	}

	public void setSongId(long songId) {
		this.ringId = songId;
	}

	public long getResId() {
		return ringId;
	}

	public void setResId(long resId) {
		this.ringId = resId;
	}

	/** 铃声库中的记录id */
	public long getDbId() {
		return id;
	}

	public void setDbId(long dbId) {
		this.id = dbId;
	}

	public void setDownloadId(long downloadId) {
		this.id = downloadId;
	}

	public String getFilePath() {
		// Unlike getPath, this returns the local path with no fallback to url, and getLocalPath
		// returns the same field.
		return path;
	}

	public String getLocalPath() {
		return path;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSourceUrl() {
		return url;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.url = downloadUrl;
	}

	public String getDownloadPath() {
		return url;
	}

	public void setDownloadPath(String downloadPath) {
		this.url = downloadPath;
	}

	public String getDetailUrl() {
		return detailUrl;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	public String getDownloads() {
		return downloads;
	}

	public void setDownloadNumber(String downloadNumber) {
		this.downloads = downloadNumber;
	}

	public String getSize() {
		return sizeText;
	}

	public void setSize(String size) {
		this.sizeText = size;
	}

	/** 时长文字 */
	public String getDuration() {
		return durationText;
	}

	public void setDuration(long duration) {
		setDurationMillis(duration);
	}

	public int getState() {
		return finished;
	}

	public void setState(int state) {
		this.finished = state;
	}

	public int getFinishedFlag() {
		return finished;
	}

	public void setFinished(int finished) {
		this.finished = finished;
	}

	public void setIsFinished(int finished) {
		this.finished = finished;
	}

	public long getTotalLength() {
		return totalLength;
	}

	public void setTotalLength(long totalLength) {
		this.totalLength = totalLength;
	}

	public long getTotalSize() {
		return totalLength;
	}

	public long getCurrentLength() {
		return currentLength;
	}

	public void setCurrentLength(long currentLength) {
		this.currentLength = currentLength;
	}

	public long getDownloadedSize() {
		return currentLength;
	}

	public void setDownloadedSize(long downloadedSize) {
		this.currentLength = downloadedSize;
	}
}
