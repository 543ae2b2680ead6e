/*
 * Builds the campaign page: a banner slider on top and a list below, both filled from an XML
 * activity feed. onFinishInflate creates the item lists and views, then either shows the offline
 * error view or starts CompaignLoadTask. loadActivityList downloads and parses the feed into
 * bannerItems and listItems. loadBannerImages then attaches downloaded bitmaps to the banner
 * items, and both methods block on the network. Taps on list rows, like banner taps in
 * CompaignSlidingView, open CompainWebViewActivity or EventPlanActivity and pass along the device
 * query string from buildQueryString.
 */
package com.nd.hilauncherdev.menu.personal.compaign;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPager;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonLightbar;
import com.nd.hilauncherdev.framework.view.commonsliding.OnNestedSlideListener;
import com.nd.hilauncherdev.framework.view.commonsliding.model.PageData;
import com.nd.hilauncherdev.framework.view.commonsliding.model.PageDataImpl;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.shop.shop3.eventplan.EventPlanActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CompaignMainView extends RelativeLayout implements AdapterView.OnItemClickListener {

	public CompaignMainView(Context context) {
		super(context);
	}

	public CompaignMainView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CompaignMainView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// The context is cached only once inflation has finished; initViews and buildQueryString
		// read it from this field.
		this.context = getContext();
		
		// The lists must exist before the load task starts, because loadActivityList appends to
		// them.
		this.initData();
		this.initViews();
		
		// load data from network
		if (!TelephoneUtil.isNetworkAvailable(this.context)) {
			// When offline the feed is never requested, and the kind-2 error view is shown in
			// place of the kind-1 one.
			this.primaryView.setVisibility(View.GONE);
			this.fallbackView.setVisibility(View.VISIBLE);
		} else {
			new CompaignLoadTask(this, 1).start();
		}
	}
	
	private Context context;
	private ListView listView;
	/**
	 * These are package-private, so other classes in this package can reach the adapter, the
	 * slider and its page data.
	 */
	CompaignAdapter adapter;
	CompaignSlidingView slidingView;
	PageDataImpl slidingAdapter;
	private CommonLightbar lightbar;
	
	private void initData() {
		this.bannerItems = new ArrayList<CompaignItem>();
		this.listItems = new ArrayList<CompaignItem>();
	}
	
	/**
	 * Both error views are built by ViewFactory over the same compaign_errorview container, with
	 * kinds 1 and 2.
	 */
	View primaryView;
	View fallbackView;
	View emptyView;
	
	/**
	 * init listview and sliding view
	 */
	private void initViews() {
		this.listView = (ListView) this.findViewById(R.id.compaign_listview);
		
		this.adapter = new CompaignAdapter(this.context);
		this.listView.setAdapter(this.adapter);
		this.listView.setOnItemClickListener(this);
		
		this.lightbar = (CommonLightbar) this.findViewById(R.id.compaign_lightbar);
		this.lightbar.setNormalDrawable(getResources().getDrawable(R.drawable.lightbar_icon_normal));
		this.lightbar.setSelectedDrawable(getResources().getDrawable(R.drawable.lightbar_icon_selected));
		
		this.slidingView = (CompaignSlidingView) this.findViewById(R.id.compaign_slidingview);
		
		this.initSlidingView();
		
		this.primaryView = ViewFactory.createErrorView(this.context, this.findViewById(R.id.compaign_errorview), 1);
		this.fallbackView =  ViewFactory.createErrorView(this.context, this.findViewById(R.id.compaign_errorview), 2);
		// The fallback view starts hidden; onFinishInflate shows it only when no network is
		// available.
		this.fallbackView.setVisibility(View.GONE);
		
		this.emptyView = this.findViewById(R.id.compaign_empty);
		// INVISIBLE hides the empty view but keeps its space in the layout.
		this.emptyView.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * init nested sliding view
	 */
	private void initSlidingView() {
		// The slider gets one screen-sized page whose item list starts empty, so no banner appears
		// until items are added to slidingAdapter.
		List<PageData> slidingPageDatas = new ArrayList<PageData>();
		
		int screenWidth = ScreenMetrics.getScreenWidth(this.context);
		int screenHeight = ScreenMetrics.getScreenHeight(this.context);
		this.slidingAdapter = new PageDataImpl(screenWidth, screenHeight, 1, 1, new ArrayList());
		
		slidingPageDatas.add(this.slidingAdapter);
		
		this.slidingView.setPages(slidingPageDatas);
		// The slider handles its own taps in onItemScroll, and it keeps a reference to this view
		// so it can call buildQueryString.
		this.slidingView.setItemClickListener((OnNestedSlideListener) this.slidingView);
		this.slidingView.setPageIndicator(this.lightbar);
		this.slidingView.setMainView(this);
	}
	
	ArrayList<CompaignItem> bannerItems;
	ArrayList<CompaignItem> listItems;

	/**
	 * load activity list from website
	 */
	final void loadActivityList() {
		
		// Only a 200 response is parsed. A request exception or any other status leaves
		// resultInput null and the lists unchanged.
		InputStream resultInput = null;
		
		try {
			DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet("http://api.example/Activity.ashx/ActivityListV3?" + buildQueryString());
            
            HttpResponse response = httpClient.execute(httpGet);
            if (response.getStatusLine().getStatusCode() == 200) {
                resultInput = response.getEntity().getContent();
            }

		} catch(Exception e) {
			// request failed: nothing to parse
		}
		
		if (resultInput != null) {
		    XmlPullParser pullParser = Xml.newPullParser();
	        try {
	            
	            pullParser.setInput(resultInput, "UTF-8");
	            
	            // Events are walked one at a time. The loop stops at END_DOCUMENT, or earlier once
	            // a code tag has been seen whose text is not 0.
	            int entryEvent = pullParser.getEventType(); // entry event
	            int status = 0;
	            CompaignItem activityItem = null;
	            boolean hasStatusTag = false;
	            while (entryEvent != XmlPullParser.END_DOCUMENT) {
	                switch (entryEvent) {
	                case XmlPullParser.START_DOCUMENT:
	                    break;

	                case XmlPullParser.START_TAG:
	                    
	                    if("code".equals(pullParser.getName())) {
	                        hasStatusTag = true;
	                        // nextText leaves the parser on the element's END_TAG, whose name
	                        // still matches, so no other check in this pass fires. next() then
	                        // steps past that tag, which means END_TAG cases for field elements
	                        // are never reached. Tags that come before the code tag are parsed
	                        // either way.
	                        if("0".equals(pullParser.nextText()))
	                            status = 1;
	                    }
	                    
	                    if("item".equals(pullParser.getName()))
	                        activityItem = new CompaignItem();
	                    
	                    // Field tags count only between an item's start and its end, since
	                    // activityItem is null everywhere else. The mapping is: activityId to
	                    // title, activityName to subtitle, activityDesc to link, imgSrc to date,
	                    // postUrl to summary, flag to tag, section to url and location to iconUrl.
	                    if(activityItem != null) {
	                        
	                        // get activityId
	                        if ("activityId".equals(pullParser.getName())) 
	                            activityItem.setTitle(pullParser.nextText());
	                        
	                        // get activityName
                            if ("activityName".equals(pullParser.getName())) 
                                activityItem.setSubtitle(pullParser.nextText());
                            
                            // get activityDesc
                            if ("activityDesc".equals(pullParser.getName())) 
                                activityItem.setLink(pullParser.nextText());
                            
                            // get imgSrc
                            if ("imgSrc".equals(pullParser.getName())) 
                                activityItem.setDate(pullParser.nextText());
                            
                            // get postUrl
                            if("postUrl".equals(pullParser.getName()))
                                activityItem.setSummary(pullParser.nextText());
                            
                            // get flag
                            if("flag".equals(pullParser.getName()))
                                activityItem.setTag(pullParser.nextText());
                            
                            // get section
                            if("section".equals(pullParser.getName()))
                                activityItem.setUrl(pullParser.nextText());
                            
                            // get location
                            if("location".equals(pullParser.getName()))
                                activityItem.setIconUrl(pullParser.nextText());
	                    }
	                    
	                    break;
	                case XmlPullParser.END_TAG:
	                    // Items are sorted by their section value: "12" goes to bannerItems and
	                    // "11" to listItems. An empty, missing or other section drops the item.
	                    // For example, an item with section 11 and flag 0 becomes a list row that
	                    // opens a web page.
	                    if("item".equals(pullParser.getName())) {
	                        if(activityItem.getUrl() != null && !activityItem.getUrl().equals("")) {
	                         // sort
	                            if(activityItem.getUrl().equals("12"))
	                                this.bannerItems.add(activityItem);
	                          
	                            if(activityItem.getUrl().equals("11"))
	                                this.listItems.add(activityItem);
	                        }
	                        // Clearing the reference keeps tags that sit between items from being
	                        // written into the finished item.
	                        activityItem = null;
	                    }
	                    
	                    break;
	                }
	                
	                // This break leaves the while loop, not the switch, so items added so far stay
	                // in the lists.
	                if(hasStatusTag && status == 0) {
	                    break;
	                }
	                
	                entryEvent = pullParser.next();
	            }
	            
	        } catch (XmlPullParserException e) {
	        } catch (IOException e) {
	        } finally {
	            // Parse errors are swallowed and the stream is closed either way; items completed
	            // before an error remain in the lists.
	            try {
	                if (resultInput != null) {
	                    resultInput.close();
	                }
	            } catch (IOException e) {
	            }
	        }
		}
	}
	
	/**
	 * load banner list images from network
	 */
	final void loadBannerImages() {
		// Only banner items get pictures here; list rows show whatever image their items already
		// hold.
		if (this.bannerItems == null || this.bannerItems.isEmpty()) {
			return;
		}
		
		for (CompaignItem item : bannerItems) {
			if (item != null && item.getDate() != null && !item.getDate().trim().equals("")) {
				Bitmap bitmap = CompaignAdapter.loadBitmap(item);
				// A failed download keeps any bitmap the item already had.
				if (bitmap != null) {
					item.setImage(bitmap);
				}
			}
		}
		
	}
	
	/**
	 * Items in both lists still point at their bitmaps after recycling, so call this only when
	 * nothing will draw them again.
	 */
	public void recycleBitmaps() {
		if (this.bannerItems != null && !this.bannerItems.isEmpty()) {
			Iterator<CompaignItem> iterator = this.bannerItems.iterator();
			Bitmap bitmap;
			while(iterator.hasNext()) {
				bitmap = iterator.next().getImage();
				if (bitmap != null) {
					bitmap.recycle();
				}
			}
		}
		
		if (this.listItems != null && !this.listItems.isEmpty()) {
			Iterator<CompaignItem> iterator = this.listItems.iterator();
			Bitmap bitmap;
			while(iterator.hasNext()) {
				bitmap = iterator.next().getImage();
				if (bitmap != null) {
					bitmap.recycle();
				}
			}
		}
	}

	Handler handler = new Handler();
	
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // position indexes listItems directly, so the list adapter must show the same list in the
        // same order.
        if(position >= 0 && position < this.listItems.size()) {
            CompaignItem item = this.listItems.get(position);
            if (item != null && item.getSummary() != null && !item.getSummary().trim().equals("")) {
            	Uri postUriQuery = null;
            	
            	try {
            		postUriQuery = Uri.parse(item.getSummary());
            	} catch (Exception e) {
				}

				if (postUriQuery != null) {
					if (item.getTag() != null && !item.getTag().equals("")) {
						// The flag value picks the target. 0 opens CompainWebViewActivity by its
						// action string with the post URL and the query string. 1 opens
						// EventPlanActivity with the item's name and URL. Any other number does
						// nothing.
						switch (Integer.parseInt(item.getTag())) {
						case 0:
							StatisticsReporter.submitEvent(context, 1050005);
							// 链接
							Intent intent = new Intent();
							intent.setAction("com.nd.hilauncherdev.menu.personal.compaign.CompainWebViewActivity");
							intent.putExtra("postUrl", item.getSummary());
							intent.putExtra("postComParam", this.buildQueryString());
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
    }
    
    public void setPager(MyPhoneViewPager pager) {
    	// Forwards the slider's scroll state to the outer pager.
    	this.slidingView.setScrollStateListener(pager);
    }

	/**
	 * Produces a string such as mt=4&tfv=40000&divideversion=<app version>&supfirm=<Android
	 * version>&supphone=<encoded model>&sessionid=non. CompainWebViewActivity splits this string
	 * into its params map. Its appendParams removes the sessionid=non placeholder once a session
	 * exists.
	 */
	public String buildQueryString() {
		StringBuffer queryString = new StringBuffer(30);
		queryString.append("mt=4");
		queryString.append("&tfv=40000");
		queryString.append("&divideversion=").append(TelephoneUtil.getAppVersionName(context));
		queryString.append("&supfirm=").append(TelephoneUtil.getAndroidVersionName());
		queryString.append("&supphone=").append(URLEncoder.encode(TelephoneUtil.getModelName()));
		queryString.append("&").append("sessionid=non");
		
		return queryString.toString();
	}
}
