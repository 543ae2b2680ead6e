/*
 * Shows one locally installed font: a preview image, a loading placeholder, and apply and delete
 * buttons wired to their own click listeners. init inflates the layout and adds two views to its
 * loading area, with the type-2 view hidden and the type-1 view shown. The preview is not loaded
 * when the view is built. It loads when the owning tab view calls updatePreview on page selection.
 * updatePreview looks for the preview file among the font's icon paths, decodes it, scales it to
 * the size kept in FontStateHolder, and returns the font's resource name for use as the page
 * title.
 */
package com.nd.hilauncherdev.myphone.font.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.myphone.font.helper.FontUtils;
import com.nd.hilauncherdev.myphone.font.model.FontDetail;
import com.nd.hilauncherdev.myphone.font.model.Size;
import com.nd.hilauncherdev.myphone.font.preferences.FontStateHolder;

import java.util.ArrayList;
import java.util.Iterator;

public class FontLocalInfoView extends FrameLayout {
	
	Context context;
	
	View loadingView;
	View hiddenLoadingView;
	private ImageView previewImage;
	private ImageView previewLoadingImage;

	private RelativeLayout localButtonLayout;
	private LinearLayout applyButton;
	private LinearLayout deleteButton;
	
	FontDetail font;
	
	/**
	 * Receives the 1 or -2 message that loadPreview sends on each call.
	 */
	private Handler handler = new FontLocalInfoHandler(this);
	
	public FontLocalInfoView(Context context, FontDetail font) {
		super(context);
		this.context = context;
		this.font = font;
		
		init();
	}

	// Finds the preview image among the font's icon paths; the handler gets 1 when found, -2 otherwise
	private Bitmap loadPreview(FontDetail font) {
		ArrayList<String> iconList = font.getIconList();
		String name = font.getIconPreviewName();

		// Without a preview name no path can match, so the list is not scanned.
		if (name == null) {
			this.handler.sendEmptyMessage(-2);
			return null;
		}

		Iterator<String> itr = iconList.iterator();
		while (itr.hasNext()) {
			String path = itr.next();

			// The match is a substring test and the first path in list order wins. A name of
			// "preview" would match both "/a/preview.png" and "/a/preview_big.png", and the first
			// one listed is used. BitmapFactory.decodeFile returns null for an unreadable file, so
			// message 1 can be sent even though the caller gets no bitmap.
			if (path.contains(name)) {
				this.handler.sendEmptyMessage(1);
				return BitmapFactory.decodeFile(path);
			}
		}

		this.handler.sendEmptyMessage(-2);
		return null;
	}		

	private void bindClicks() {		
		applyButton.setOnClickListener(new FontLocalInfoApplyClick(this));
		deleteButton.setOnClickListener(new FontLocalInfoDeleteClick(this));
	}
	
	public void init() {		
		RelativeLayout root = (RelativeLayout) LayoutInflater
				.from(context).inflate(R.layout.font_view_local_font_info, null);
		RelativeLayout errorLayout = (RelativeLayout)root.findViewById(R.id.loading_layout);
		
		// The two views share errorLayout. Only the type-1 view is made visible.
		this.hiddenLoadingView = ViewFactory.createErrorView(context, errorLayout, 2);
		this.hiddenLoadingView.setVisibility(View.GONE);
		this.loadingView = ViewFactory.createErrorView(context, errorLayout, 1);
		this.loadingView.setVisibility(View.VISIBLE);
		
		this.previewImage = (ImageView) root.findViewById(R.id.font_preview_image);
		this.previewLoadingImage = (ImageView) root.findViewById(R.id.font_preview_image_loading);
		
		this.localButtonLayout = (RelativeLayout)root.findViewById(R.id.local_bt_layout);
		this.applyButton = (LinearLayout)root.findViewById(R.id.font_btn_apply);
		this.deleteButton = (LinearLayout)root.findViewById(R.id.font_btn_del);	

		// Listeners are bound before the inflated root is attached, so the buttons respond as soon
		// as the view is shown.
		this.bindClicks();
		
		this.addView(root);
	}
	
	/**
	 * updatePreview is called on every page selection, so the file is decoded again each time. On
	 * a null bitmap the loading image is made visible and any earlier preview is left in
	 * previewImage.
	 */
	public String updatePreview() {
		Bitmap image = loadPreview(this.font);
		Size size = FontStateHolder.getInstance().getListener();
		
		if (image != null) {
			// The bitmap is scaled to the width and height of the Size that FontStateHolder
			// returns from getListener.
			Bitmap scaled = FontUtils.scaleBitmap(image, size.getWidth(), size.getHeight());
			this.previewLoadingImage.setVisibility(View.GONE);
			this.previewImage.setImageBitmap(scaled);
		}
		else {
			this.previewLoadingImage.setVisibility(View.VISIBLE);
		}		
		return this.font.getResName();
	}
	
	public FontDetail getFont() {
		return this.font;
	}
	
}
