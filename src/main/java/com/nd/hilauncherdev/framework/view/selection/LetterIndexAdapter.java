/*
 * Adapter that feeds a list 27 rows, one for each entry of LETTERS, and draws each row as a
 * centred white upper-case TextView; the row position also serves as the item id.
 */
package com.nd.hilauncherdev.framework.view.selection;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 字母索引条：#和a到z，每行一个字母
 */
public class LetterIndexAdapter extends BaseAdapter {

	/**
	 * Array order is row order: position 0 is "#", position 1 is "a", and so on up to position 26
	 * for "z".
	 */
	public static final String[] LETTERS = { "#", "a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n",
			"o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z" };

	private final Context context;

	public LetterIndexAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return LETTERS.length;
	}

	@Override
	public Object getItem(int position) {
		return LETTERS[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only when it is a TextView; text and style are reset on every
		// call because a recycled view keeps its old settings.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		// Letters are stored in lower case but shown in upper case, so position 1 shows "A", while
		// "#" is left unchanged by toUpperCase.
		view.setText(LETTERS[position].toUpperCase());
		view.setGravity(Gravity.CENTER);
		view.setTextColor(Color.WHITE);
		view.setTextSize(11);
		return view;
	}
}
