/*
 * Builds its layout in code in onCreate: title, message, horizontal bar and a count line, stacked
 * vertically. Both updateProgress overloads call create first, so the views exist even if the
 * dialog has not been shown yet.
 */
package com.nd.hilauncherdev.myphone.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 移动图片的进度对话框: 标题、当前文件与"已完成/总数"
 */
public class PhotoMoveDialog extends Dialog {

	private TextView titleView;
	private TextView messageView;
	private TextView countView;
	private ProgressBar progressBar;

	public PhotoMoveDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Context context = getContext();
		// 16 dp in pixels; at density 2 this is 32 px.
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(padding, padding, padding, padding);
		titleView = new TextView(context);
		titleView.setTextSize(18);
		messageView = new TextView(context);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		countView = new TextView(context);
		layout.addView(titleView);
		layout.addView(messageView);
		layout.addView(progressBar);
		layout.addView(countView);
		setContentView(layout);
	}

	/**
	 * 开始移动total个文件
	 */
	public void updateProgress(String title, String message, int total) {
		create();
		titleView.setText(title);
		messageView.setText(message);
		progressBar.setMax(total);
		progressBar.setProgress(0);
		countView.setText("0/" + total);
	}

	/**
	 * 已移动current个, message为当前文件(HTML)
	 */
	public void updateProgress(int current, String message, int total) {
		create();
		// The message is parsed as HTML here, while the starting overload sets it as plain text.
		messageView.setText(Html.fromHtml(message));
		progressBar.setMax(total);
		progressBar.setProgress(current);
		// For example, current 3 and total 10 put the bar at 3 of 10 and the text at 3/10.
		countView.setText(current + "/" + total);
	}
}
