/*
 * Callbacks through which a download task reports state changes, progress and errors by task id.
 */
package com.nd.commplatform.request;

public interface ProgressListener {

	public void onStateChanged(int taskId, int state);

	public void onProgressChanged(int taskId, long speed, long total);

	public void onError(int taskId, int error);
}
