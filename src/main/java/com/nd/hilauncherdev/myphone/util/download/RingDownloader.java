/*
 * Runs on a worker thread, streaming one RingItem's URL into a file and resuming from the file's
 * length with an HTTP Range request. Progress is written into the shared RingItem after each
 * buffer, and ProgressTicker runs on the main-thread handler from connecting until exit.
 * setStopped flips a volatile flag that the copy loop checks. RingDownloader2 gets onPrepare,
 * onStart for new rings, then onSuccess, onStop or onFailure.
 */
package com.nd.hilauncherdev.myphone.util.download;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import android.os.Handler;
import android.os.Looper;

import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.myphone.myring.constants.RingConstants;
import com.nd.hilauncherdev.myphone.myring.model.RingItem;
import com.nd.hilauncherdev.myphone.myring.ringtone.RingUtils;

/**
 * 铃声下载线程: 下载到铃声目录, 可暂停后断点续传; 状态经回调记录到铃声库
 */
public class RingDownloader implements Runnable {

	private final DownloadState downloadState;
	/** 正在下载的铃声 */
	final RingItem source;
	RingDownloader2 listener;
	final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable progressTicker = new ProgressTicker(this);
	private volatile boolean stopped;

	public RingDownloader(DownloadState downloadState) {
		this.downloadState = downloadState;
		this.source = downloadState.getRing();
	}

	public void setCallback(RingDownloader2 callback) {
		this.listener = callback;
	}

	public RingDownloader2 getCallback() {
		return listener;
	}

	public DownloadState getDownloadState() {
		return downloadState;
	}

	/**
	 * 停止下载, 已下载的部分保留以便续传
	 */
	public void setStopped(boolean stopped) {
		this.stopped = stopped;
		downloadState.setPaused(stopped);
	}

	/**
	 * 铃声文件的保存路径: 已记录的路径, 或铃声目录下以铃声名命名的文件
	 */
	private String getSavePath() {
		String path = source.getLocalPath();
		if (path != null && path.length() > 0)
			return path;
		String url = source.getDownloadPath();
		String extension = ".mp3";
		String urlName = FileUtil.getFileName(url, true);
		int dot = urlName.lastIndexOf('.');
		// With no dot, or a dot at index 0, the extension stays .mp3; for example, a.m4a gives
		// .m4a.
		if (dot > 0)
			extension = urlName.substring(dot);
		String name = RingUtils.sanitizeFileName(source.getName());
		if (name == null || name.length() == 0)
			name = String.valueOf(source.getSongId());
		return FileUtil.ensureDirectory(RingConstants.RING_DIR) + "/" + name + extension;
	}

	@Override
	public void run() {
		if (listener != null && !listener.onPrepare())
			return;
		// Clears any earlier pause, so a resumed downloader runs its loop.
		stopped = false;
		downloadState.setPaused(false);
		HttpURLConnection conn = null;
		InputStream in = null;
		RandomAccessFile out = null;
		boolean finished = false;
		try {
			File file = new File(getSavePath());
			FileUtil.createParentDirs(file.getPath());
			// Bytes already on disk are the resume point; for example, a 40,000-byte partial file
			// asks for bytes=40000-.
			long start = file.exists() ? file.length() : 0;
			conn = (HttpURLConnection) new URL(source.getDownloadPath()).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (start > 0)
				conn.setRequestProperty("RANGE", "bytes=" + start + "-");
			int code = conn.getResponseCode();
			// Only a 206 reply honours the range; a 200 sends the whole file, so writing restarts
			// from 0.
			if (code != HttpURLConnection.HTTP_PARTIAL)
				start = 0;
			if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL)
				throw new java.io.IOException("HTTP " + code);
			// For example, start 40,000 with 60,000 bytes remaining gives a total of 100,000.
			source.setTotalLength(start + conn.getContentLength());
			source.setCurrentLength(start);
			source.setPath(file.getPath());
			// 新的下载先记入铃声库
			if (source.getDbId() <= 0 && listener != null)
				listener.onStart();
			handler.postDelayed(progressTicker, 500);

			out = new RandomAccessFile(file, "rw");
			// Truncating to start drops stale bytes when the server restarted the file from 0.
			out.setLength(start);
			out.seek(start);
			in = conn.getInputStream();
			byte[] buffer = new byte[8192];
			long current = start;
			int n;
			// A stop ends the loop after the current buffer, and the bytes already written stay
			// for resuming.
			while (!stopped && (n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
				current += n;
				source.setCurrentLength(current);
			}
			// Done only if not stopped and either the length was unknown or every expected byte
			// arrived. A stream that ends early counts as stopped, not failed.
			finished = !stopped && (conn.getContentLength() < 0 || current >= source.getTotalLength());
			if (finished) {
				source.setTotalLength(current);
				source.setFinished(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The ticker is removed before any callback on every path, so it does not outlive the
			// run.
			handler.removeCallbacks(progressTicker);
			close(in, out, conn);
			if (listener != null) {
				// 连接前就失败的下载也记入铃声库, 失败状态写在它的记录上
				if (source.getDbId() <= 0)
					listener.onStart();
				listener.onFailure();
			}
			return;
		}
		handler.removeCallbacks(progressTicker);
		close(in, out, conn);
		if (listener == null)
			return;
		if (finished)
			listener.onSuccess();
		else
			listener.onStop();
	}

	private static void close(InputStream in, RandomAccessFile out, HttpURLConnection conn) {
		try {
			if (in != null)
				in.close();
			if (out != null)
				out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (conn != null)
			conn.disconnect();
	}
}
