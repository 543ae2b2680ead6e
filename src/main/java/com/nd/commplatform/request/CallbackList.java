/*
 * Groups a request's listeners in five lists by interface. DownloadEngine walks these lists on the
 * main thread, in the order the listeners were added; BindPhoneRequest clears two of them directly
 * through the package-private fields.
 */
package com.nd.commplatform.request;

import java.util.ArrayList;
import java.util.List;

/**
 * The listeners of one request, kept by kind; the download engine tells each kind what happened.
 */
public class CallbackList {

	final List<ResponseListener3> responseListeners = new ArrayList<ResponseListener3>();
	final List<ErrorListener3> errorListeners = new ArrayList<ErrorListener3>();
	final List<ExceptionListener3> exceptionListeners = new ArrayList<ExceptionListener3>();
	final List<DownloadProgressCallback> statusListeners = new ArrayList<DownloadProgressCallback>();
	final List<DownloadSpeedCallback> speedListeners = new ArrayList<DownloadSpeedCallback>();

	/**
	 * Files the listener under every kind it implements.
	 */
	public void add(Object listener) {
		// Every check runs, so one object implementing three of the interfaces lands in three
		// lists and hears each kind. An object implementing none is silently ignored.
		if (listener instanceof ResponseListener3)
			responseListeners.add((ResponseListener3) listener);
		if (listener instanceof ErrorListener3)
			errorListeners.add((ErrorListener3) listener);
		if (listener instanceof ExceptionListener3)
			exceptionListeners.add((ExceptionListener3) listener);
		if (listener instanceof DownloadProgressCallback)
			statusListeners.add((DownloadProgressCallback) listener);
		if (listener instanceof DownloadSpeedCallback)
			speedListeners.add((DownloadSpeedCallback) listener);
	}

	/**
	 * None of the add methods checks for duplicates, so a listener added twice is called twice for
	 * each event.
	 */
	public void addResponseListener(ResponseListener3 listener) {
		responseListeners.add(listener);
	}

	public void addErrorListener(ErrorListener3 listener) {
		errorListeners.add(listener);
	}

	public void addExceptionListener(ExceptionListener3 listener) {
		exceptionListeners.add(listener);
	}
}
