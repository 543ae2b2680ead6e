/*
 * Builds a vertical list of log rows, each with an icon, an HTML-formatted title and an optional
 * more arrow. Rows are keyed by string in itemViews: a known key updates its row in place, and a
 * new key appends a row and a divider at the end. When more arrows are enabled, rows get a shared
 * LogItemClickListener, which reads itemViews and fileData to choose and fill the screen it opens.
 */
package com.nd.hilauncherdev.myphone.mycleaner.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.Gravity;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.myphone.mycleaner.cache.JunkScanner;

import java.util.HashMap;
import java.util.Map;

/**
 * 最近查杀日志列表视图
 */
public class MyCleanerLogView extends LinearLayout {

	private boolean showMore = false;
	/**
	 * Maps each key to its row view; it is package-visible so that LogItemClickListener can match
	 * tapped rows against keys "4" to "7".
	 */
	Map itemViews;
	private TextView titleView;
	private OnClickListener itemClickListener;
	/**
	 * Scan results handed to the detail screens; while this is null, those screens are opened
	 * without file lists.
	 */
	JunkScanner fileData;

	public MyCleanerLogView(Context context) {
        super(context);
        itemViews = new HashMap();
        itemClickListener = new LogItemClickListener(this);
		init();
	}

	public MyCleanerLogView(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemViews = new HashMap();
		itemClickListener = new LogItemClickListener(this);
		init();
	}

	private void init(){

	}

	private ImageView createDivider() {
		ImageView splitView = new ImageView(mContext);
		splitView.setImageResource(R.drawable.myphone_common_split);
		splitView.setScaleType(ScaleType.FIT_XY);
		splitView.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		return splitView;
	}

	/**
	 * Removes every child, the title included, and forgets all keys, so later adds build fresh
	 * rows.
	 */
	public void clearItems() {
		removeAllViews();
		itemViews.clear();
	}

	/**
	 * If no title was ever added, an empty one is created first, so there is always a view to act
	 * on.
	 */
	public void setTitleVisibility(int visibility){
		if(titleView == null){
			addTitle("");
		}
		titleView.setVisibility(visibility);
	}

	public void setFileData(JunkScanner fileData)
	{
		this.fileData = fileData;
	}

	/**
	 * Each call appends another title view at the current end of the list, and titleView tracks
	 * only the latest one.
	 */
	public void addTitle(String text){
		titleView = new TextView(mContext);
		titleView.setBackgroundResource(R.drawable.app_running_process_tab_bg);
		titleView.setHeight(ScreenMetrics.dpToPx(mContext, 25f));
		titleView.setPadding(ScreenMetrics.dpToPx(mContext, 6f), 0, 0, 0);
		titleView.setTextColor((mContext).getResources().getColor(R.color.black));
		titleView.setGravity(Gravity.CENTER_VERTICAL);
		titleView.setText(text);
		addView(titleView);
	}

	/**
	 * A null key is ignored. showMore is read when a row is added, so setShowMore must be called
	 * before adding, or re-adding, the rows it should affect.
	 */
	public void addLogItem(String key, int imgResId, String title){

		if(key == null)
			return;

        LogItemHolder viewHolder;
		if(itemViews.containsKey(key)){
			View view = (View)itemViews.get(key);
			viewHolder = (LogItemHolder)view.getTag();
		} else {
			viewHolder = new LogItemHolder(this);
			LayoutInflater inflater = LayoutInflater.from(mContext);
	        final View view = inflater.inflate(R.layout.mycleaner_log_list_item, null);
	        viewHolder.icon = (ImageView) view.findViewById(R.id.item_img);
	        viewHolder.title = (TextView) view.findViewById(R.id.item_text);
	        viewHolder.moreIcon = (ImageView) view.findViewById(R.id.item_more);
	        view.setTag(viewHolder);
	        itemViews.put(key, view);

	       	addView(view);
			addView(createDivider());
		}

		if(showMore){
			viewHolder.moreIcon.setVisibility(View.VISIBLE);
			((View)itemViews.get(key)).setOnClickListener(itemClickListener);
		} else {
			viewHolder.moreIcon.setVisibility(View.GONE);
		}

		viewHolder.title.setText(Html.fromHtml(title));
		viewHolder.icon.setImageResource(imgResId);
	}

	public void setShowMore(boolean showMore) {
		this.showMore = showMore;
	}

	/**
	 * 清除列表,添加标题
	 */
	public void resetWithTitle(String titleText){
		// Clearing first makes the new title the first child, above every row added afterwards.
		removeAllViews();
		itemViews.clear();

		// 添加标题
		addTitle(titleText);
	}
}
