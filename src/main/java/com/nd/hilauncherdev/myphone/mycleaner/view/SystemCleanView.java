/*
 * Lists four junk categories as rows with an icon, title, description and check box, and tracks
 * which categories are selected. The rows are built once, on the first attach, with a placeholder
 * description and hidden check boxes. showScanResult then fills in counts and sizes and shows
 * check boxes only for categories with results. Tapping a row whose box is visible flips its entry
 * in checkedStates, which callers read through getCheckedStates.
 */
package com.nd.hilauncherdev.myphone.mycleaner.view;

import android.content.Context;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;

/**
 * 系统垃圾清理项列表视图
 */
public class SystemCleanView extends LinearLayout implements View.OnClickListener {

	/**
	 * This stays true until the first showScanResult call, and only that call pre-checks the
	 * categories that have results.
	 */
	private boolean firstUpdate = true;
    /**
     * Holds one checked flag per category, indexed like rowViews; it is kept in step with the
     * check boxes and is what callers read.
     */
    private boolean[] checkedStates = new boolean[4];
    private View[] rowViews;

	public SystemCleanView(Context context) {
		super(context);
	}

	public SystemCleanView(Context context, AttributeSet attrs) {
		super(context, attrs);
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
	 * Both arrays must have exactly four entries, or nothing changes, and the rows must already be
	 * built by an attach. Example: a first call with counts {3,0,5,0} checks rows 0 and 2; a later
	 * call with {3,2,5,0} shows row 1's box unchecked and leaves rows 0 and 2 as the user set
	 * them.
	 */
	public void showScanResult(int[] counts, long[] sizes){

		if(counts == null || sizes == null || counts.length != 4 || sizes.length != 4)
			return;

		String desc = mContext.getString(R.string.mycleaner_sdcommon_clean_desc);
		String noFoundDesc = mContext.getString(R.string.mycleaner_clean_nofound_type_text);
		String[] types = new String[]{
				mContext.getString(R.string.mycleaner_system_tmp_type),
				mContext.getString(R.string.mycleaner_system_log_type),
				mContext.getString(R.string.mycleaner_system_abate_type),
				mContext.getString(R.string.mycleaner_system_nullfolder_type)
		};

		for(int i=0; i < counts.length; ++i){
			if(counts[i] == 0){
				((SystemItemHolder)rowViews[i].getTag()).desc.setText(String.format(noFoundDesc, types[i]));
				((SystemItemHolder)rowViews[i].getTag()).checkBox.setVisibility(View.GONE);
				((SystemItemHolder)rowViews[i].getTag()).checkBox.setChecked(false);
				// Turns off taps on the row while its category has nothing to clean.
				rowViews[i].setClickable(false);
				checkedStates[i] = false;
			} else {
				((SystemItemHolder)rowViews[i].getTag()).desc.setText(String.format(desc, counts[i], types[i], Formatter.formatFileSize(mContext, sizes[i])));
				((SystemItemHolder)rowViews[i].getTag()).checkBox.setVisibility(View.VISIBLE);
				if(firstUpdate){
					((SystemItemHolder)rowViews[i].getTag()).checkBox.setChecked(true);
					checkedStates[i] = true;
				}
				// Setting the listener also makes the row clickable again after an earlier zero
				// count had turned that off.
				rowViews[i].setOnClickListener(this);
			}
		}
		firstUpdate = false;
	}

	/**
	 * Returns the live array, not a copy, so it reflects later taps, and any writes by the caller
	 * change this view's state.
	 */
	public boolean[] getCheckedStates(){
		return checkedStates;
	}

	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Later attaches keep the rows already built, along with their check state.
		if(rowViews != null)
			return;

		LayoutInflater inflater = LayoutInflater.from(mContext);

		rowViews = new View[4];

		// Each row is followed by a divider; the dividers are not kept, because nothing here hides
		// rows.
		for(int i=0; i < 4; ++i){
			final View view = inflater.inflate(R.layout.mycleaner_system_list_item, null);
			final SystemItemHolder holder = new SystemItemHolder(this);
			holder.icon = (ImageView) view.findViewById(R.id.item_img);
			holder.title = (TextView) view.findViewById(R.id.item_text);
			holder.desc = (TextView) view.findViewById(R.id.desc_text);
			holder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
			view.setTag(holder);
			rowViews[i] = view;

			addView(view);
			addView(createDivider());
		}

		((SystemItemHolder)rowViews[0].getTag()).icon.setImageResource(R.drawable.mycleaner_system_tmp_icon);
		((SystemItemHolder)rowViews[0].getTag()).title.setText(R.string.mycleaner_system_tmp_type);
		((SystemItemHolder)rowViews[0].getTag()).desc.setText(R.string.mycleaner_system_clean_scan_hit);
		((SystemItemHolder)rowViews[0].getTag()).checkBox.setVisibility(View.GONE);

		((SystemItemHolder)rowViews[1].getTag()).icon.setImageResource(R.drawable.mycleaner_system_log_icon);
		((SystemItemHolder)rowViews[1].getTag()).title.setText(R.string.mycleaner_system_log_type);
		((SystemItemHolder)rowViews[1].getTag()).desc.setText(R.string.mycleaner_system_clean_scan_hit);
		((SystemItemHolder)rowViews[1].getTag()).checkBox.setVisibility(View.GONE);

		((SystemItemHolder)rowViews[2].getTag()).icon.setImageResource(R.drawable.mycleaner_system_abate_icon);
		((SystemItemHolder)rowViews[2].getTag()).title.setText(R.string.mycleaner_system_abate_type);
		((SystemItemHolder)rowViews[2].getTag()).desc.setText(R.string.mycleaner_system_clean_scan_hit);
		((SystemItemHolder)rowViews[2].getTag()).checkBox.setVisibility(View.GONE);

		((SystemItemHolder)rowViews[3].getTag()).icon.setImageResource(R.drawable.mycleaner_system_folder_icon);
		((SystemItemHolder)rowViews[3].getTag()).title.setText(R.string.mycleaner_system_nullfolder_type);
		((SystemItemHolder)rowViews[3].getTag()).desc.setText(R.string.mycleaner_system_clean_scan_hit);
		((SystemItemHolder)rowViews[3].getTag()).checkBox.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		if(rowViews == null || rowViews.length != 4)
			return;

		int itemIndex;
		if(v == rowViews[0]) itemIndex = 0;
		else if(v == rowViews[1]) itemIndex = 1;
		else if(v == rowViews[2]) itemIndex = 2;
		else if(v == rowViews[3]) itemIndex = 3;
		else itemIndex = 0;

		CheckBox checkBox = ((SystemItemHolder)rowViews[itemIndex].getTag()).checkBox;
		// isShown is true only while the box and all its ancestors are visible, so rows whose box
		// is hidden (zero count, or no result yet) never toggle.
		if(checkBox.isShown()){
			checkedStates[itemIndex] = !checkedStates[itemIndex];
			checkBox.setChecked(checkedStates[itemIndex]);
		}
	}
}
