/*
 * Runs the widget's work on the view's own looper. Refresh and city-change messages go to
 * updateAppWidget, with arg1 as the refresh type. The weather-update message copies the shared
 * weatherData into the child views under the same lock RefreshThread holds while loading. The
 * size-change message rescales the child views from the view's measured size. Codes with no case,
 * such as REF_ACTION_SLEEP, pass through with no effect, and every exception is printed rather
 * than thrown.
 */
package com.nd.weather.widget.PandaHome;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;

import com.nd.calendar.weather.AppComponents;
import com.nd.calendar.sync.WeatherRepository;
import com.nd.android.pandahome.hd.R;
import com.weather.info.WeatherCondition;
import com.weather.info.DayInfo;

final class PandaWidgetHandler extends Handler {
	static final int READ_CALENDAR = 8;
	static final int REF_ACTION_UPDATEWIDGET = 2;
	static final int REF_ACTION_WEATHER_UPDATE = 9;
	static final int REF_ACTION_SLEEP = 100;
	static final int REF_ACAPTION_JUST_MIG = 20;
	static final int REF_ACTION_ONSIZECHANGED=200;
	
	final PandaWidgetView owner;
	PandaWidgetHandler(PandaWidgetView view) {
		owner = view;
	}
	
	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		try {
			switch (message.what) {
				case PandaWidgetHandler.REF_ACTION_UPDATEWIDGET:
				case PandaWidgetHandler.REF_ACAPTION_JUST_MIG:
					owner.updateAppWidget(owner.mContext, message.arg1);
					break;
				case PandaWidgetHandler.READ_CALENDAR: {
					// Called only for what obtaining the forecast store does; the returned store
					// is discarded.
					AppComponents.getInstance(owner.mContext).getForecastStore();
					break;
				}
				case PandaWidgetHandler.REF_ACTION_WEATHER_UPDATE: {
					// Holding the lock that RefreshThread uses while loading means the views never
					// read a half-filled weatherData.
					synchronized (owner.weatherData) {
	                	WeatherCondition curr = owner.weatherData.getNowInfo();
	                	String temp = curr.getTemperature();
	                	owner.nowTempView.setText(temp);
	                	owner.weatherInfoView.setText(curr.getIconName());
	                	try{
		                	// Index 1 is the second day entry. A missing entry throws into the
		                	// catch below, which clears the day text.
		                	DayInfo dayData = owner.weatherData.getForecast().getDays().get(1); 
		                	if(dayData!=null){
		                		// Empty text clears the view rather than showing a bare "℃" sign.
		                		if (TextUtils.isEmpty(dayData.tempText))
		                			owner.dayTempView.setText("");
		                		else
		                			owner.dayTempView.setText(dayData.tempText+ "\u2103");
		                	}
	                	}catch(Exception e){
	                		owner.dayTempView.setText("");
	                		e.printStackTrace();
	                	}
	                	
	                	String cityStr = owner.weatherData.getCityName();
	                	if(TextUtils.isEmpty(cityStr)){
	                		cityStr = owner.resources.getString(R.string.weather_add_city_hint);
	                	}
	                	owner.cityView.setText(cityStr);
	                	boolean isNight = owner.weatherData.isNight();
	                	int infoId = WeatherRepository.getIconCode(curr.getIconName());	                	
	                	// The last argument is a day flag, hence the negated night value.
	                	int bgResId = WeatherRepository.getIconRes(infoId, curr.code, !isNight);
	                	owner.weatherIconView.setBackgroundResource(bgResId);
	                	
	                	int wallId = WeatherRepository.getBackgroundRes(infoId, curr.code, !isNight);
	                	owner.pandaLayout.setBackgroundResource(wallId);
					}
					break;
				}
				case PandaWidgetHandler.REF_ACTION_ONSIZECHANGED:{

					int oldHeight = owner.getMeasuredHeight();
					int oldWidth = owner.getMeasuredWidth();
					// The base size is the smaller of height × heightScale and width × widthScale.
					// Example: at 400×300 with the default scales 0.55 and 0.60, minsize =
					// min(round(180), round(220)) = 180.
					int minsize = Math.round(oldHeight * owner.heightScale);
					int maxsize = Math.round(oldWidth * owner.widthScale);
	    			 
					if (minsize>maxsize){
						minsize = maxsize;
					}	
					
					int tempTopMargin = Math.round(minsize*0.060240965f);
			
					ViewGroup.MarginLayoutParams mp = (MarginLayoutParams)owner.dayTempView.getLayoutParams();
					mp.topMargin = tempTopMargin;
					
					mp = (MarginLayoutParams)owner.weatherIconView.getLayoutParams();
		            // With minsize 180, the icon becomes round(140.96) = 141 px square.
		            mp.width = mp.height = Math.round(minsize*0.78313255f);
					
					// With minsize 180, the current temperature is round(60.72) = 61 px.
					int nowTempSize = Math.round(minsize*0.33734939f);
					owner.nowTempView.setTextSize(TypedValue.COMPLEX_UNIT_PX,nowTempSize);
					
					owner.unitView.setTextSize(TypedValue.COMPLEX_UNIT_PX,Math.round(minsize*0.12650603f)); 
					
					mp = (MarginLayoutParams)owner.nowTempView.getLayoutParams();
					float coeff = 0.19f;
					// A negative top margin pulls the temperature up by 19% of its font size; at
					// 61 px that is -round(11.59) = -12.
					mp.topMargin = -Math.round(nowTempSize*coeff);
					
					
					// One shared size for the three small texts; with minsize 180 it is
					// round(21.69) = 22 px.
					int samllTextSize = Math.round(minsize*0.12048193f);
					owner.dayTempView.setTextSize(TypedValue.COMPLEX_UNIT_PX,samllTextSize);
					owner.cityView.setTextSize(TypedValue.COMPLEX_UNIT_PX,samllTextSize);
					owner.weatherInfoView.setTextSize(TypedValue.COMPLEX_UNIT_PX,samllTextSize);
					
					mp = (MarginLayoutParams)owner.cityIconView.getLayoutParams();
           		 	mp.width = mp.height = Math.round(minsize*0.12048193f);
           		 	mp = (MarginLayoutParams)owner.weatherArea.getLayoutParams();
					mp.width =  minsize;
					// A single layout request is made after every parameter has been set.
					owner.weatherArea.requestLayout();
					
					break;
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

}
