/*
 * An image view whose focus search and touch handling defer to the launcher's workspace. It reads
 * an edge value from its style attributes, sends focus moves that find no target to the workspace,
 * and ignores touch-downs while the launcher reports that binding is ready.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.pandahome.hd.R;

public class HandleView extends ImageView {

	private Launcher launcher;
	private int edge = 1;

	public HandleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HandleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.HandleView, defStyle, 0);
		// Index 0 of the HandleView styleable is the edge, defaulting to 1 when it is absent.
		edge = a.getInt(0, 1);
		a.recycle();

		setContentDescription(context.getString(R.string.workspace_scroll_format));
	}

	@Override
	public View focusSearch(int direction) {
		View v = super.focusSearch(direction);
		if (v == null && !launcher.isBindingReady()) {
			Workspace workspace = launcher.getWorkspace();
			// The workspace first gets the unhandled move, for example to change screens.
			workspace.dispatchUnhandledMove(null, direction);
			// With edge 1 a downward move keeps focus on this handle; every other direction or
			// edge hands focus to the workspace.
			if (!(edge == 1 && direction == FOCUS_DOWN)) {
				v = workspace;
			} else {
				v = this;
			}
		}
		return v;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false on the down event means this view receives none of the rest of the
		// gesture.
		if (event.getAction() == MotionEvent.ACTION_DOWN
				&& launcher != null && launcher.isBindingReady()) {
			return false;
		} else {
			return super.onTouchEvent(event);
		}
	}

}
