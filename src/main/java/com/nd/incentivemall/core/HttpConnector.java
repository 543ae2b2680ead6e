/*
 * Each request gets an increasing id, a Call kept in calls, and a thread of its own. The Call
 * opens the connection, sends headers and an optional POST body, reads the whole reply into the
 * ResponseBody, and posts one of error, success or failure to the main-thread handler; the Call is
 * then dropped from calls, also on the main thread. While a call is in calls, callers can swap its
 * listeners or fetch its live connection by id.
 */
package com.nd.incentivemall.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Runs the mall's requests, each on its own thread, and tells their listeners on the main thread.
 * The extra parameters of a request go out as request headers.
 */
class HttpConnector {

	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Live calls by id, guarded by this object's lock; each entry is removed once its call ends.
	 */
	private final HashMap<Integer, Call> calls = new HashMap<Integer, Call>();

	/**
	 * Ids start at 1, since start pre-increments.
	 */
	private int nextId;

	private final class Call implements Runnable {
		final int id;
		final String url;
		final byte[] body;
		final ResponseBody response;
		final HashMap headers;
		final Context context;
		/**
		 * Volatile so a set swapped by setListener on another thread is seen by the posted
		 * runnables, which read it only when they run.
		 */
		volatile CallbackSet listeners;
		volatile HttpURLConnection connection;

		Call(int id, String url, byte[] body, ResponseBody response, HashMap headers, CallbackSet listeners,
				Context context) {
			this.id = id;
			this.url = url;
			this.body = body;
			this.response = response;
			this.headers = headers;
			// A null set becomes an empty one, so the listener loops never meet null.
			this.listeners = listeners == null ? new CallbackSet() : listeners;
			this.context = context;
		}

		public void run() {
			try {
				URL target = new URL(url);
				// ConnectionOpener gets the first chance when a context is given; a null result
				// falls back to the plain URL connection.
				HttpURLConnection conn = context == null ? null : ConnectionOpener.openConnection(context, target);
				if (conn == null)
					conn = (HttpURLConnection) target.openConnection();
				// Kept for getConnection and for the disconnect in finally.
				connection = conn;
				// 30-second limits for connecting and for each read.
				conn.setConnectTimeout(30000);
				conn.setReadTimeout(30000);
				if (headers != null)
					for (Iterator it = headers.entrySet().iterator(); it.hasNext();) {
						Map.Entry e = (Map.Entry) it.next();
						conn.setRequestProperty(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
					}
				// A body turns the request into a POST; without one it stays the default GET.
				if (body != null) {
					conn.setDoOutput(true);
					conn.setRequestMethod("POST");
					OutputStream out = conn.getOutputStream();
					out.write(body);
					out.close();
				}
				// Any status outside 200..299, e.g. 404, goes to the error listeners with that
				// code, and the reply is not read.
				final int status = conn.getResponseCode();
				if (status < 200 || status >= 300) {
					handler.post(new Runnable() {
						public void run() {
							for (OnErrorListener l : listeners.errorListeners)
								l.onError(id, status);
						}
					});
					return;
				}
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream data = new ByteArrayOutputStream();
				// Reads in 4 KB chunks until the end of the stream, holding the whole reply in
				// memory.
				byte[] buffer = new byte[4096];
				int read;
				while ((read = in.read(buffer)) != -1)
					data.write(buffer, 0, read);
				in.close();
				final byte[] bytes = data.toByteArray();
				if (response != null)
					response.setData(bytes);
				// Success listeners get only the reply length; the bytes themselves are reachable
				// through the ResponseBody, when one was given.
				handler.post(new Runnable() {
					public void run() {
						for (OnSuccessListener l : listeners.successListeners)
							l.onSuccess(id, bytes.length);
					}
				});
			} catch (final Exception e) {
				// Failures report code -1 with the exception, e.g. a timeout or an unreachable
				// host.
				handler.post(new Runnable() {
					public void run() {
						for (OnFailureListener l : listeners.failureListeners)
							l.onFailure(id, -1, e);
					}
				});
			} finally {
				// connection is null only when opening the connection failed.
				if (connection != null)
					connection.disconnect();
				// Removal is posted after the listener post on the same looper, so listeners still
				// find the call in calls; it takes the same lock as the synchronized methods.
				handler.post(new Runnable() {
					public void run() {
						synchronized (HttpConnector.this) {
							calls.remove(id);
						}
					}
				});
			}
		}
	}

	private synchronized int start(String url, byte[] body, ResponseBody response, HashMap params,
			CallbackSet listener, Context context) {
		// Pre-incrementing under the lock gives unique ids; the call is registered before its
		// thread starts, so getConnection and setListener find it at once.
		int id = ++nextId;
		Call call = new Call(id, url, body, response, params, listener, context);
		calls.put(id, call);
		new Thread(call, "MallRequest-" + id).start();
		return id;
	}

	int request(String url, ResponseBody body, HashMap params, CallbackSet listener, Context context) {
		// No body, so the call stays a GET.
		return start(url, null, body, params, listener, context);
	}

	int requestWithBody(String url, byte[] body, ResponseBody response, HashMap params, CallbackSet listener,
			Context context) {
		return start(url, body, response, params, listener, context);
	}

	/**
	 * Null before the connection opens or after the call has been removed.
	 */
	synchronized HttpURLConnection getConnection(int requestId) {
		Call call = calls.get(requestId);
		return call == null ? null : call.connection;
	}

	synchronized void setListener(int requestId, CallbackSet listener) {
		Call call = calls.get(requestId);
		// Ignored for unknown or finished ids; null installs an empty set, which silences the
		// call.
		if (call != null)
			call.listeners = listener == null ? new CallbackSet() : listener;
	}
}
