/*
 * Banner slider for the campaign page. createItemView returns each banner as a full-size ImageView
 * showing a loading placeholder. It passes that view, with its item, to ImageLoadRunnable on
 * ThreadUtils' image executor. onItemScroll handles banner taps the same way
 * CompaignMainView.onItemClick does, choosing the web view or the event plan screen by the item's
 * flag. CompaignMainView wires it up in initSlidingView, setting itself as main view and this view
 * as its own click listener.
 */
package com.nd.hilauncherdev.menu.personal.compaign;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.hilauncherdev.framework.view.commonsliding.NestedSlidingView;
import com.nd.hilauncherdev.framework.view.commonsliding.OnNestedSlideListener;
import com.nd.hilauncherdev.framework.view.commonsliding.model.PageData;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.shop.shop3.eventplan.EventPlanActivity;

/**
 * 活动首页广告滚动
 * 
 */
public class CompaignSlidingView extends NestedSlidingView implements OnNestedSlideListener {

	private CompaignMainView mainView;

	public CompaignSlidingView(Context context) {
		super(context);
		this.context = context;
	}

	public CompaignSlidingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public CompaignSlidingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	private Context context;

	Handler handler = new SlidingHandler(this);

	@Override
	protected void refresh() {
		super.refresh();
	}

	/**
	 * create a banner image view and load its image in background
	 */
	@Override
	public View createItemView(PageData pageData, int itemPosition) {
		// itemPosition indexes the page's item list, which must hold CompaignItem objects.
		CompaignItem item = (CompaignItem) pageData.getItems().get(itemPosition);
		ImageView imageView = new ImageView(this.context);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		// The placeholder is decoded anew for every banner view.
		Bitmap manormal = BitmapFactory.decodeResource(context.getResources(), R.drawable.activity_loading_banner);
		imageView.setImageBitmap(manormal);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);

		// The view is returned at once, and ImageLoadRunnable receives both the item and this
		// view.
		ThreadUtils.executeImageTask(new ImageLoadRunnable(this, item, imageView));

		return imageView;
	}

    @Override
    public void onItemScroll(View view, int objectIndex, int itemPosition, int action, PageData pageData) {
        
        
        CompaignItem item = (CompaignItem) pageData.getItems().get(itemPosition);
        // Only items with a non-blank postUrl, which is held in summary, react to taps.
        if (item != null && item.getSummary() != null && !item.getSummary().trim().equals("")) {
        	Uri postUriQuery = null;
        	
        	try {
        		postUriQuery = Uri.parse(item.getSummary());
        	} catch (Exception e) {
			}

			if (postUriQuery != null) {

				if (item.getTag() != null && !item.getTag().equals("")) {
					// Flag 0 opens CompainWebViewActivity with the main view's query string, so
					// setMainView must have been called first. Flag 1 opens EventPlanActivity, and
					// other values do nothing.
					switch (Integer.parseInt(item.getTag())) {
					case 0:
						StatisticsReporter.submitEvent(context, 1050005);
						// 链接
						Intent intent = new Intent();
						intent.setAction("com.nd.hilauncherdev.menu.personal.compaign.CompainWebViewActivity");
						intent.putExtra("postUrl", item.getSummary());
						intent.putExtra("postComParam", this.mainView.buildQueryString());
						context.startActivity(intent);
						break;
					case 1:
						// 活动列表
						StatisticsReporter.submitEvent(context, 1050004);
						intent = new Intent(context, EventPlanActivity.class);
						intent.putExtra("evenPlanType", 1);
						intent.putExtra("evenPlanTitle", item.getSubtitle());
						intent.putExtra("evenPlanPostUrl", item.getSummary());
						context.startActivity(intent);
						break;
					}
				}
			}
        }
	}

	/**
	 * Does nothing; this view's setup happens in its constructors and in setMainView.
	 */
	@Override
	protected void init(Context context) {

	}
	
	public void setMainView(CompaignMainView mainView) {
		this.mainView = mainView;
	}
}
