/*
 * Base for callbacks that get a code and data through dispatch, with a string tag and a done flag
 * that only markDone sets.
 */
package com.nd.commplatform;

public abstract class SessionBase {
    private boolean done = false;
    private String tag;

    public String getTag() {
        return this.tag;
    }

    public abstract void dispatch(int code, Object data);

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void markDone() {
        this.done = true;
    }

    public boolean isDone() {
        return this.done;
    }
}
