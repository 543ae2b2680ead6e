/*
 * Each request gets an id from a counter, a Task kept in a map under that id, and its own thread
 * that makes the HTTP call with HttpURLConnection. Events reach the listeners on the main thread
 * through a Handler in a fixed order: the status first, then the byte count after each read, then
 * either the reply length or the HTTP error. An exception is reported instead at whatever point it
 * occurs. The task's message holds the reply text, the HTTP reason or the exception text for
 * getErrorMessage.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Runs the requests of the DownloadManager, each on its own thread, and tells the request's
 * listeners on the main thread: the HTTP status, the bytes as they arrive, then either the reply
 * or the error. The extra parameters of a request go out as request headers.
 */
class DownloadEngine {

	private static final String TAG = "DownloadEngine";

	/**
	 * Thirty seconds, used for both connecting and reading.
	 */
	private static final int TIMEOUT = 30000;

	/**
	 * Bound to the main looper, so every listener runs on the UI thread, whichever task thread
	 * posts.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Filled by start and read by the synchronized getters. Entries stay after a task ends, so its
	 * message and connection can still be read.
	 */
	private final HashMap<Integer, Task> tasks = new HashMap<Integer, Task>();

	/**
	 * Incremented before use, so the first id is 1 and 0 never names a task.
	 */
	private int nextId = 0;

	private boolean debug;

	private class Task implements Runnable {
		final int id;
		final String url;
		final byte[] postData;
		final RawData receiver;
		final boolean textReply;
		final boolean formPost;
		final HashMap headers;
		/**
		 * volatile because setListener writes it on the caller's thread while posted runnables
		 * read it. Each runnable reads it when it runs, so a swap also reaches events already
		 * posted.
		 */
		volatile CallbackList listeners;
		volatile HttpURLConnection connection;
		/**
		 * Written on the task thread and read by getErrorMessage on another thread; volatile makes
		 * the latest value visible there.
		 */
		volatile String message;

		Task(int id, String url, byte[] postData, RawData receiver, boolean textReply, boolean formPost,
				HashMap headers, CallbackList listeners) {
			this.id = id;
			this.url = url;
			this.postData = postData;
			this.receiver = receiver;
			this.textReply = textReply;
			this.formPost = formPost;
			this.headers = headers;
			// A null list becomes an empty one, so posted runnables never meet null.
			this.listeners = listeners == null ? new CallbackList() : listeners;
		}

		public void run() {
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				connection = conn;
				conn.setConnectTimeout(TIMEOUT);
				conn.setReadTimeout(TIMEOUT);
				if (headers != null) {
					for (Iterator it = headers.entrySet().iterator(); it.hasNext();) {
						Map.Entry entry = (Map.Entry) it.next();
						// Keys and values go through String.valueOf, so a null becomes the text
						// "null".
						conn.setRequestProperty(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
					}
				}
				// The request is a POST only when there is data to send; otherwise
				// HttpURLConnection's default GET is used.
				if (postData != null) {
					conn.setDoOutput(true);
					conn.setRequestMethod("POST");
					// The form content type is set only when formPost is true; other bodies get no
					// Content-Type from this code.
					if (formPost)
						conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream out = conn.getOutputStream();
					out.write(postData);
					out.close();
				}
				final int status = conn.getResponseCode();
				// Status listeners hear every status, including error ones, before any other
				// event.
				postStatus(status);
				// Any status outside 200 to 299, e.g. 404 or 500, goes to the error listeners and
				// never to the response listeners.
				if (status < 200 || status >= 300) {
					message = conn.getResponseMessage();
					postError(status);
					return;
				}
				// getContentLength gives -1 when the server sends no length, and progress then
				// reports -1 as the total.
				long total = conn.getContentLength();
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int read;
				while ((read = in.read(buffer)) != -1) {
					body.write(buffer, 0, read);
					// down is the running total, not the chunk size: a 10,000-byte reply read in
					// full 4096-byte chunks posts 4096, 8192, then 10000.
					postBytes(body.size(), total);
				}
				in.close();
				byte[] bytes = body.toByteArray();
				if (receiver != null)
					receiver.setBytes(bytes);
				// For text requests, the whole reply decoded as UTF-8 becomes the message.
				if (textReply)
					message = new String(bytes, "UTF-8");
				if (debug)
					Log.d(TAG, url + " -> " + new String(bytes, "UTF-8"));
				// Only the length is passed on; callers get the bytes through the receiver, or
				// through the message for text requests.
				postResponse(bytes.length);
			} catch (Exception e) {
				// Any failure, including a timeout, stores the exception text as the message and
				// reports to the exception listeners with -1 as the status.
				message = e.getMessage();
				Log.w(TAG, "request " + id + " to " + url + " failed: " + e);
				postException(e);
			} finally {
				// connection is still null when building the URL or opening the connection failed,
				// hence the check; otherwise the connection is closed on every path.
				if (connection != null)
					connection.disconnect();
			}
		}

		private void postStatus(final int status) {
			handler.post(new Runnable() {
				public void run() {
					for (DownloadProgressCallback l : listeners.statusListeners)
						l.onStatus(id, status);
				}
			});
		}

		private void postBytes(final long down, final long total) {
			handler.post(new Runnable() {
				public void run() {
					for (DownloadSpeedCallback l : listeners.speedListeners)
						l.onBytesReceived(id, down, total);
				}
			});
		}

		private void postError(final int status) {
			handler.post(new Runnable() {
				public void run() {
					for (ErrorListener3 l : listeners.errorListeners)
						l.onError(id, status);
				}
			});
		}

		private void postException(final Exception e) {
			handler.post(new Runnable() {
				public void run() {
					for (ExceptionListener3 l : listeners.exceptionListeners)
						l.onException(id, -1, e);
				}
			});
		}

		private void postResponse(final int length) {
			handler.post(new Runnable() {
				public void run() {
					for (ResponseListener3 l : listeners.responseListeners)
						l.onResponse(id, length);
				}
			});
		}
	}

	private synchronized int start(String url, byte[] postData, RawData receiver, boolean textReply,
			boolean formPost, HashMap param, CallbackList callBack) {
		// synchronized, so two callers never get the same id or race on the map.
		int id = ++nextId;
		Task task = new Task(id, url, postData, receiver, textReply, formPost, param, callBack);
		tasks.put(id, task);
		// The thread name carries the id, e.g. "DownloadEngine-3".
		new Thread(task, TAG + "-" + id).start();
		return id;
	}

	/**
	 * No body is sent, so this is a GET whose reply bytes go into the given RawData.
	 */
	int request(String url, RawData sender, HashMap param, CallbackList callBack, Context context) {
		return start(url, null, sender, false, false, param, callBack);
	}

	/**
	 * POSTs the raw bytes without a form content type; the reply bytes go into receiver.
	 */
	int request(String url, byte[] postData, RawData receiver, HashMap param, CallbackList callBack,
			Context context) {
		return start(url, postData, receiver, false, false, param, callBack);
	}

	/**
	 * Sends the text, form-encoded when addHead is set; the reply text is kept as the request's
	 * message.
	 */
	int request(String url, String postData, boolean addHead, HashMap param, CallbackList callBack,
			Context context) {
		byte[] data = null;
		try {
			// A null text sends no body, which makes the request a GET.
			data = postData == null ? null : postData.getBytes("UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return start(url, data, null, true, addHead, param, callBack);
	}

	/**
	 * Null for an unknown id, and null for a known task until its thread sets the message.
	 */
	synchronized String getErrorMessage(int requestId) {
		Task task = tasks.get(requestId);
		return task == null ? null : task.message;
	}

	/**
	 * Replaces the listeners of a known task; null means an empty list, and an unknown id is
	 * ignored.
	 */
	synchronized void setListener(int requestId, CallbackList listener) {
		Task task = tasks.get(requestId);
		if (task != null)
			task.listeners = listener == null ? new CallbackList() : listener;
	}

	/**
	 * Turns on logging of each successful reply body together with its URL.
	 */
	void setDebug(boolean debug) {
		this.debug = debug;
	}

	/**
	 * Null for an unknown id, or before the task's thread has opened the connection.
	 */
	synchronized HttpURLConnection getConnection(int requestId) {
		Task task = tasks.get(requestId);
		return task == null ? null : task.connection;
	}
}
