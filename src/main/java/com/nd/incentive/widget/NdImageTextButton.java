/*
 * A button view that shows either an image or a text label, never both. The constructor inflates
 * the layout into this LinearLayout and keeps its two children. showImage and showText each make
 * the control visible and hide the other child.
 */
package com.nd.incentive.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.incentivemall.core.LayoutIds;
import com.nd.incentivemall.core.ResIds;

/**
 * 自定义按钮控件，既可占图也可占文字
 * 
 */
public class NdImageTextButton extends LinearLayout {

	private ImageView imageView;
	private TextView textView;

	/**
	 * 创建控件，加载布局
	 * 
	 * @param context
	 * @param attrs
	 */
	public NdImageTextButton(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		// Passing this with attachToRoot true adds the inflated children under this layout and
		// returns this, so the following lookups search this control.
		View view = inflater.inflate(LayoutIds.imageButton, this, true);
		imageView = (ImageView) view.findViewById(ResIds.titleBtnIv);
		textView = (TextView) view.findViewById(ResIds.titleBtnTv);
	}

	/**
	 * 用图片显示按钮
	 * 
	 * @param drawable
	 *            图片
	 */
	public final void showImage(Drawable drawable) {
		this.setVisibility(View.VISIBLE);
		this.imageView.setImageDrawable(drawable);
		imageView.setVisibility(View.VISIBLE);
		textView.setVisibility(View.GONE);
	}

	/**
	 * 用文字显示按钮
	 * 
	 * @param title
	 *            文字
	 */
	public final void showText(String title) {
		this.setVisibility(View.VISIBLE);
		textView.setText(title);
		textView.setVisibility(View.VISIBLE);
		imageView.setVisibility(View.GONE);
	}
}
