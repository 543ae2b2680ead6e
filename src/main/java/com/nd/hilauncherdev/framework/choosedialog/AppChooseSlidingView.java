/*
 * Builds the cells of the app choose grid: each AppChooseItem is inflated into an icon cell
 * showing the app's title and icon, with a check mark visible only while the item is selected.
 */
package com.nd.hilauncherdev.framework.choosedialog;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.nd.hilauncherdev.app.view.AppMaskTextView;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingView;
import com.nd.hilauncherdev.framework.view.commonsliding.model.PageData;

public class AppChooseSlidingView extends CommonSlidingView {
	/**
	 * Created in init and used by createItemView for each cell.
	 */
	private LayoutInflater inflater;

	public AppChooseSlidingView(Context context) {
		super(context);
	}

	public AppChooseSlidingView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
	}

	public AppChooseSlidingView(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public View createItemView(PageData pageData, int position) {

		AppChooseItem item = (AppChooseItem) pageData.getItems().get(position);
		// Inflated without attaching, so this view only supplies the layout parameters.
		View itemView = this.inflater.inflate(
				R.layout.app_choose_dialog_item_icon, this, false);
		AppMaskTextView labelView = (AppMaskTextView) itemView
				.findViewById(R.id.app_choose_dialog_item_icon_label);
		labelView.setText(item.appInfo.title);
		labelView.setIconBitmap(item.appInfo.icon);
		// The app info tag lets code that holds the label get back to its app.
		labelView.setTag(item.appInfo);
		labelView.setShowFlag(false);
		ImageView checkView = (ImageView) itemView
				.findViewById(R.id.app_choose_dialog_item_check);
		// The dialog's onItemScroll reads this visibility as the item's state, so it must match
		// selected.
		if (item.selected) {

			checkView.setVisibility(View.VISIBLE);
		} else {

			checkView.setVisibility(View.INVISIBLE);
		}

		return itemView;
	}

	@Override
	protected void init(Context context) {

		this.inflater = LayoutInflater.from(context);
	}

}
