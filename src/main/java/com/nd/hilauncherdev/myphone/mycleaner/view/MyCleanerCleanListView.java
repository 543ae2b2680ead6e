/*
 * Shows a fixed list of seven clickable rows, each opening its own activity. The rows are built
 * once, on the first attach: a leading divider, then each row followed by its own divider. Rows
 * and dividers are kept in two parallel arrays indexed 0 to 6. Callers hide rows or change their
 * description by index. Visibility changes made before the rows exist are queued and replayed
 * after building, while description changes made that early are dropped.
 */
package com.nd.hilauncherdev.myphone.mycleaner.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.myphone.mycleaner.MyCleanerApkActivity;
import com.nd.hilauncherdev.myphone.mycleaner.MyCleanerBigFileActivity;
import com.nd.hilauncherdev.myphone.mycleaner.MyCleanerBootActivity;
import com.nd.hilauncherdev.myphone.mycleaner.MyCleanerNotifyActivity;
import com.nd.hilauncherdev.myphone.mycleaner.MycleanRubbishActivity;
import com.nd.hilauncherdev.myphone.mycleaner.MycleanerMemoryActivity;
import com.nd.hilauncherdev.myphone.mycleaner.PhotoMoveActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MyCleanerCleanListView extends LinearLayout implements View.OnClickListener {

	// visibility requests made before the rows exist, as {index, visibility}
	private List pendingVisibilities = new ArrayList();
	/**
	 * Holds one inflated row per index 0 to 6, each tagged with its CleanListItemHolder; it stays
	 * null until the first attach, and the other methods test that to know whether rows exist.
	 */
	private View[] rowViews;
	/**
	 * dividerViews[i] is the divider just below rowViews[i], so hiding a row also hides its
	 * divider and no two dividers end up stacked; the leading divider above row 0 is not kept
	 * here.
	 */
	private View[] dividerViews;

	public MyCleanerCleanListView(Context context) {
		super(context);
	}

	public MyCleanerCleanListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Each call makes a new view, because one view can have only one parent.
	 */
	private ImageView createDivider() {
		ImageView splitView = new ImageView(mContext);
		splitView.setImageResource(R.drawable.myphone_common_split);
		splitView.setScaleType(ScaleType.FIT_XY);
		splitView.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		return splitView;
	}

	/**
	 * Indexes above 6 are ignored. Before the first attach the request is queued and applied after
	 * the rows are built, in call order, so the last queued request for an index wins.
	 */
	public void setItemVisibility(int index, int visibility){
		if(index > 6)
			return;

		if(rowViews == null || dividerViews == null){
			pendingVisibilities.add(new int[]{index, visibility});
			return;
		}

		rowViews[index].setVisibility(visibility);
		dividerViews[index].setVisibility(visibility);
	}

	/**
	 * Unlike visibility, a call made before the rows exist, or with an index above 6, is dropped
	 * rather than queued, so that row keeps its default description from the attach.
	 */
	public void setItemDescription(int index, String description){
		if(rowViews == null || rowViews.length != 7 || index > 6)
			return;

		((CleanListItemHolder)rowViews[index].getTag()).desc.setText(description);
	}

	/**
	 * Rows are built on the first attach only; later attaches keep the existing rows and their
	 * state.
	 */
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Without this return, each re-attach would append another 15 children (one leading
		// divider, 7 rows and 7 dividers) after the first set.
		if(rowViews != null)
			return;

		LayoutInflater inflater = LayoutInflater.from(mContext);

		// This leading divider is never hidden, so it stays even when every row is hidden.
		addView(createDivider());

		rowViews = new View[7];
		dividerViews = new View[7];

		for(int i=0; i < 7; ++i){
			final View view = inflater.inflate(R.layout.mycleaner_clean_list_item, null);
			final CleanListItemHolder holder = new CleanListItemHolder(this);
			holder.icon = (ImageView) view.findViewById(R.id.item_img);
			holder.title = (TextView) view.findViewById(R.id.item_text);
			holder.desc = (TextView) view.findViewById(R.id.desc_text);
			// The holder kept as the tag is read back through getTag by the setup below and by
			// setItemDescription.
			view.setTag(holder);
			rowViews[i] = view;
			dividerViews[i] = createDivider();

			addView(view);
			addView(dividerViews[i]);
		}

		((CleanListItemHolder)rowViews[0].getTag()).icon.setImageResource(R.drawable.myclean_memory_clean_img);
		((CleanListItemHolder)rowViews[0].getTag()).title.setText(R.string.mycleaner_memory_clean_text);
		((CleanListItemHolder)rowViews[0].getTag()).desc.setText(R.string.mycleaner_memory_clean_def_desc);
		// Every row shares this view as its click listener, and onClick tells the rows apart by
		// identity.
		rowViews[0].setOnClickListener(this);

		((CleanListItemHolder)rowViews[1].getTag()).icon.setImageResource(R.drawable.myclean_system_clean_img);
		((CleanListItemHolder)rowViews[1].getTag()).title.setText(R.string.mycleaner_rubbish_clean_text);
		((CleanListItemHolder)rowViews[1].getTag()).desc.setText(R.string.mycleaner_rubbish_clean_def_desc);
		rowViews[1].setOnClickListener(this);

		((CleanListItemHolder)rowViews[2].getTag()).icon.setImageResource(R.drawable.mycleaner_notify_clean_img);
		((CleanListItemHolder)rowViews[2].getTag()).title.setText(R.string.mycleaner_notice_clean_text);
		((CleanListItemHolder)rowViews[2].getTag()).desc.setText(R.string.mycleaner_notice_clean_def_desc);
		rowViews[2].setOnClickListener(this);

		((CleanListItemHolder)rowViews[3].getTag()).icon.setImageResource(R.drawable.mycleaner_boot_clean_img);
		((CleanListItemHolder)rowViews[3].getTag()).title.setText(R.string.mycleaner_autostart_clean_text);
		((CleanListItemHolder)rowViews[3].getTag()).desc.setText(R.string.mycleaner_autostart_clean_def_desc);
		rowViews[3].setOnClickListener(this);

		((CleanListItemHolder)rowViews[4].getTag()).icon.setImageResource(R.drawable.myclean_apk_clean_img);
		((CleanListItemHolder)rowViews[4].getTag()).title.setText(R.string.mycleaner_apk_clean_text);
		((CleanListItemHolder)rowViews[4].getTag()).desc.setText(R.string.mycleaner_apk_clean_def_desc);
		rowViews[4].setOnClickListener(this);

		((CleanListItemHolder)rowViews[5].getTag()).icon.setImageResource(R.drawable.myclean_bigfile_clean_img);
		((CleanListItemHolder)rowViews[5].getTag()).title.setText(R.string.mycleaner_bigfile_clean_text);
		((CleanListItemHolder)rowViews[5].getTag()).desc.setText(R.string.mycleaner_bigfile_clean_def_desc);
		rowViews[5].setOnClickListener(this);

		((CleanListItemHolder)rowViews[6].getTag()).icon.setImageResource(R.drawable.myclean_photo_move_img);
		((CleanListItemHolder)rowViews[6].getTag()).title.setText(R.string.mycleaner_photo_title);
		((CleanListItemHolder)rowViews[6].getTag()).desc.setText(R.string.mycleaner_photo_title_desc);
		rowViews[6].setOnClickListener(this);

		// Replays the requests that setItemVisibility queued before the rows existed; each index
		// was already checked to be at most 6 when it was queued.
		for(Iterator iterator = pendingVisibilities.iterator(); iterator.hasNext(); ){
			int[] pair = (int[])iterator.next();
			if(pair == null || pair.length != 2)
				continue;
			rowViews[pair[0]].setVisibility(pair[1]);
			dividerViews[pair[0]].setVisibility(pair[1]);
		}
		// The queue is cleared so the same requests are not applied twice; from now on, calls
		// apply directly and never queue.
		pendingVisibilities.clear();
	}

	@Override
	public void onClick(View v) {

		// Clicks that arrive before the rows are built are ignored.
		if(rowViews == null || rowViews.length != 7)
			return;

		Intent intent = new Intent();

		if (v == rowViews[0]) {
			// Rows 0 to 5 each report their own statistics event before starting their activity;
			// row 6 reports none.
			StatisticsReporter.reportEvent(mContext, 1100002);
			intent.setClass(mContext, MycleanerMemoryActivity.class);
		} else if(v == rowViews[1]){
			StatisticsReporter.reportEvent(mContext, 1100003);
			intent.setClass(mContext, MycleanRubbishActivity.class);
		} else if(v == rowViews[2]){
			StatisticsReporter.reportEvent(mContext, 1100004);
			intent.setClass(mContext, MyCleanerNotifyActivity.class);
		} else if(v == rowViews[3]){
			StatisticsReporter.reportEvent(mContext, 1100005);
			intent.setClass(mContext, MyCleanerBootActivity.class);
		} else if(v == rowViews[4]){
			StatisticsReporter.reportEvent(mContext, 1100006);
			intent.setClass(mContext, MyCleanerApkActivity.class);
		} else if(v == rowViews[5]){
			StatisticsReporter.reportEvent(mContext, 1100007);
			intent.setClass(mContext, MyCleanerBigFileActivity.class);
		} else if(v == rowViews[6]){
			intent.setClass(mContext, PhotoMoveActivity.class);
		}

		// The new-task flag is needed because the view's context need not be an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	/**
	 * This only defers to the superclass, so rows, listeners and text survive detaching, which is
	 * why a later attach reuses them.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	}
