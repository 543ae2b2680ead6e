/*
 * Abstract list adapter base holding selection, playing position, progress and scroll state as
 * public fields that other classes change directly, with -1 meaning no position. reset restores
 * the defaults.
 */
package com.nd.hilauncherdev.myphone.myring;

import android.widget.BaseAdapter;

import java.util.HashSet;
import java.util.Set;

public abstract class SelectableRingAdapter extends BaseAdapter {

	/** 当前选择的位置 */
	public int selectedPosition = -1;

	/** 当前正在播放的位置 */
	public int playingPosition = -1;

	/** 当前播放进度 */
	public float progress;

	/** 滚动偏移 */
	public int scrollOffset;

	public Set selectedItems = new HashSet();

	public void reset() {
		progress = 0;
		scrollOffset = 0;
		selectedPosition = -1;
		playingPosition = -1;
	}
}
