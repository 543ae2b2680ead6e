/*
 * Base class for pages shown inside ContentWindow. The constructor builds the page's view through
 * subclass hooks, protected fields describe its title bar, and a list of pending calls tracks
 * callbacks keyed by an int code. The host reads titleVisible, title and the button fields when
 * the page is shown or refreshed. A nested loading count is forwarded to the LoadingListener,
 * which ContentWindow installs only when loading is requested, and showContent must follow setHost
 * because it passes the host to onHostAttached.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.nd.commplatform.SessionBase;
import com.nd.commplatform.request.ResultHolder;
import com.nd.commplatform.request.StringIds;

import java.util.Vector;

public abstract class NdFrameInnerContent extends LinearLayout {
	/**
	 * Never below zero; the spinner is wanted while it is positive.
	 */
	protected int loadingDepth = 0;
	protected boolean titleVisible = false;
	protected String title;
	public boolean showLeftButton = false;
	/**
	 * Field initializers run after LinearLayout's constructor and before initView, so this default
	 * text is already set when subclass hooks run.
	 */
	protected String leftButtonText = getContext().getString(StringIds.defaultLeftButton);
	public boolean showRightButton = false;
	protected String rightButtonText;
	protected OnClickListener rightButtonListener;
	protected boolean enabled = true;
	/**
	 * Read in initView after initContent, so a subclass must change it in initContent for the
	 * change to take effect.
	 */
	protected boolean scrollable = true;
	protected boolean showBottomBar = true;
	protected boolean hideSoftInputOnExit = false;

	private ActionListener actionListener;

	private LoadingListener loadingListener;

	/**
	 * ResultHolder entries in the order they were added; codes may repeat, and addDefaultCall uses
	 * -1.
	 */
	public Vector pendingCalls;
	private boolean ready;
	protected ContentWindow host;

	public NdFrameInnerContent(Context context) {
		super(context);
		initView();
	}

	public NdFrameInnerContent(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * A null callback is ignored and null is returned; the list is created on first use, and
	 * entries with the same code are kept side by side.
	 */
	public SessionBase addCall(int code, SessionBase callback) {
		if (callback == null) {
			return null;
		}
		if (pendingCalls == null) {
			pendingCalls = new Vector();
		}
		pendingCalls.add(new ResultHolder(code, callback));
		return callback;
	}

	/**
	 * With cancelPrevious, only the first entry with the same code is marked done and removed
	 * before the new one is appended; a null callback changes nothing. Example: entries [5:a, 5:b]
	 * and replaceCall(5, c, true) leave [5:b, 5:c].
	 */
	public SessionBase replaceCall(int code, SessionBase callback,
			boolean cancelPrevious) {
		if (!cancelPrevious) {
			return addCall(code, callback);
		}
		if (callback != null) {
			if (pendingCalls == null) {
				pendingCalls = new Vector();
			}
			for (int i = 0, N = pendingCalls.size(); i < N; ++i) {
				ResultHolder holder = (ResultHolder) pendingCalls.elementAt(i);
				if (holder.code == code) {
					holder.callback.markDone();
					pendingCalls.remove(i);
					break;
				}
			}
			pendingCalls.add(new ResultHolder(code, callback));
		}
		return callback;
	}

	public SessionBase addDefaultCall(SessionBase callback) {
		return addCall(-1, callback);
	}

	protected final void applyHost() {
		if (host != null) {
			onHostAttached(host);
		}
	}

	/**
	 * Action id 1 cancels every pending call before the listener is told.
	 */
	public final void dispatchAction(int actionId) {
		if (actionId == 1) {
			cancelAllCalls();
		}
		if (actionListener != null) {
			actionListener.onAction(actionId);
		}
	}

	public void handleActivityResult(int requestCode, int resultCode,
			Intent data) {
	}

	protected abstract View createContentView(LayoutInflater inflater);

	/**
	 * Scans from the end, so the most recently added callback for a code wins.
	 */
	public SessionBase findCall(int code) {
		if (pendingCalls != null) {
			for (int i = pendingCalls.size() - 1; i >= 0; --i) {
				if (((ResultHolder) pendingCalls.elementAt(i)).code == code) {
					return ((ResultHolder) pendingCalls.get(i)).callback;
				}
			}
		}
		return null;
	}

	public final void notifyLoadingFinished() {
		if (loadingListener != null) {
			loadingListener.refresh();
		}
	}

	private void notifyLoading(boolean show) {
		if (loadingListener != null) {
			loadingListener.setLoading(show);
		}
	}

	/**
	 * Runs from the constructor, before any subclass field initializers, so createContentView and
	 * initContent cannot rely on subclass fields set by initializers. A null view skips
	 * initContent and onContentViewCreated entirely.
	 */
	private void initView() {
		Context context = super.getContext();
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = createContentView(inflater);
		if (contentView != null) {
			initContent();
			// Weight 1 makes the page take the free space of this layout.
			LayoutParams layoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
			contentView.setLayoutParams(layoutParams);
			if (!scrollable) {
				addView(contentView);
			} else {
				// fillViewport stretches short content to the scroller's height, and fading edges
				// are turned off.
				ScrollView scroller = new ScrollView(context);
				scroller.setFillViewport(true);
				scroller.setFadingEdgeLength(0);
				scroller.setLayoutParams(layoutParams);
				addView(scroller);
				scroller.addView(contentView);
			}
			onContentViewCreated(contentView);
		}
	}

	protected abstract void initContent();

	/**
	 * Marks every callback done, newest first, then empties the list while keeping the list
	 * object.
	 */
	public void cancelAllCalls() {
		if (pendingCalls != null) {
			for (int i = pendingCalls.size() - 1; i >= 0; --i) {
				((ResultHolder) pendingCalls.get(i)).callback.markDone();
			}
			pendingCalls.clear();
		}
	}

	/**
	 * Removes every entry with the code, iterating backwards so that removal skips no items, and
	 * returns the callback of the most recently added match, or null. Example: [3:a, 7:b, 3:c] and
	 * cancelCalls(3) mark c and a done, leave [7:b] and return c.
	 */
	public SessionBase cancelCalls(int code) {
		SessionBase callback = null;
		if (pendingCalls != null) {
			for (int i = pendingCalls.size() - 1; i >= 0; --i) {
				if (((ResultHolder) pendingCalls.elementAt(i)).code == code) {
					if (callback == null) {
						callback = ((ResultHolder) pendingCalls.get(i)).callback;
					}
					((ResultHolder) pendingCalls.get(i)).callback.markDone();
					pendingCalls.remove(i);
				}
			}
		}
		return callback;
	}

	protected abstract void onContentViewCreated(View contentView);

	protected void onHostAttached(ContentWindow host) {
	}

	protected abstract void onShowContent(boolean animated, int delay);

	public NdFrameInnerContent selectPage(int pageIndex) {
		return this;
	}

	public final void setActionListener(ActionListener listener) {
		actionListener = listener;
	}

	public void setHost(ContentWindow window) {
		this.host = window;
	}

	public void setLoadingListener(LoadingListener listener) {
		loadingListener = listener;
	}

	public void setReady(boolean ready) {
		this.ready = ready;
	}

	/**
	 * The loading state is sent before onShowContent, so a page that is already loading shows the
	 * indicator at once.
	 */
	public final void showContent(boolean animated, int delay) {
		notifyLoading(loadingDepth > 0);
		applyHost();
		onShowContent(animated, delay);
	}

	/**
	 * Raises or lowers the nested loading count; the loading indicator is
	 * shown while the count is positive.
	 */
	public void updateLoadingDepth(boolean increment) {
		if (increment) {
			++loadingDepth;
		} else {
			--loadingDepth;
			// Extra decrements clamp at zero: two increments followed by three decrements leave 0,
			// not -1, so the next increment shows loading again.
			if (loadingDepth < 0) {
				loadingDepth = 0;
			}
		}
		notifyLoading(loadingDepth > 0);
	}

	public boolean isReady() {
		return ready;
	}

	/**
	 * Unlike showContent, skips the loading notice and the host hook, and always passes true for
	 * animated.
	 */
	public void showContentAt(int delay) {
		onShowContent(true, delay);
	}

}
