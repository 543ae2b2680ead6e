/*
 * Abstract result receiver with a one-way cancel flag: cancel() sets it, nothing here clears it,
 * and subclasses implement onResult.
 */
package com.nd.incentive;

/**
 * cancelable callback
 */
public abstract class CancelableCallback {
  private boolean cancelled = false;
  private String url;

  public abstract void onResult(int result, Object data);

  public void cancel() {
    cancelled = true;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public boolean isCancelled() {
    return cancelled;
  }
}
