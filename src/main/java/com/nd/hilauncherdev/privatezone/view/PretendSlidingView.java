package com.nd.hilauncherdev.privatezone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.view.commonsliding.model.PageData;
import com.nd.hilauncherdev.launcher.ShortcutItemInfo;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingView;

/**
 * Sliding view that shows each ShortcutItemInfo as an icon with a title.
 */
public class PretendSlidingView extends CommonSlidingView {

	private LayoutInflater inflater;
	
	public PretendSlidingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		inflater = LayoutInflater.from(context);
	}

	/**
	 * This constructor leaves inflater null, so createItemView only works on instances built with
	 * the AttributeSet constructor.
	 */
	public PretendSlidingView(Context context) {
		super(context);
	}

	@Override
	protected void init(Context context) {
		
	}

	/**
	 * Items in pageData must be ShortcutItemInfo, or the cast fails.
	 */
	@Override
	public View createItemView(PageData pageData, int position) {
		ShortcutItemInfo itemInfo = (ShortcutItemInfo) pageData.getItems().get(position);
		View itemlayout = inflater.inflate(R.layout.list_item_simple_1, this, false);

		ImageView iconImageView = (ImageView) itemlayout.findViewById(R.id.item_image);
	    TextView labelTitleView = (TextView) itemlayout.findViewById(R.id.item_text);
	    
	    labelTitleView.setText(itemInfo.title);
	    iconImageView.setImageBitmap(itemInfo.icon);
	    
		return itemlayout;
	}

}
