/*
 * Turns touches on the floating window into drags or taps. ACTION_DOWN records the start point,
 * ACTION_MOVE moves the window once the finger leaves a small radius, and ACTION_UP either saves
 * the new position or toggles the network-type image. All touch state lives in fields of the
 * shared service.
 */
package com.nd.hilauncherdev.myphone.nettraffic.service;

import android.view.MotionEvent;
import android.view.View;

import com.nd.hilauncherdev.myphone.nettraffic.citydata.TrafficPrefs;

class FloatWindowTouchListener implements View.OnTouchListener {

	final NetTrafficBytesFloatService service;
	
	FloatWindowTouchListener(NetTrafficBytesFloatService service) {
		this.service = service;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		service.rawTouchX = event.getRawX();
		// The raw Y is stored 25 pixels less than reported; start point, drag and saved position
		// all use this shifted value.
		service.rawTouchY = event.getRawY() - 25;
		switch (event.getAction())
		{
		    case MotionEvent.ACTION_DOWN:
		        // Offset of the finger inside the view; the raw point minus this gives the
		        // window's top-left corner.
		        service.touchOffsetX = event.getX();
		        service.touchOffsetY = event.getY();
		        
		        service.touchDownRawX = service.rawTouchX;
		        service.touchDownRawY = service.rawTouchY;
		        break;
		    case MotionEvent.ACTION_MOVE:
		    	//固定窗口位置不动
		    	if(service.fixFlowWindow){
		    		return true;
		    	}
		        // Moves only after the finger leaves a 3-pixel square around the start, so jitter
		        // during a tap does not shift the window.
		        if (Math.abs(service.touchDownRawX - service.rawTouchX) > 3 || Math.abs(service.touchDownRawY - service.rawTouchY) > 3) {
		          service.updateFloatViewPosition();
		        }
		        break;
		    case MotionEvent.ACTION_UP:
		        // 抬起时需要检测down, move事件，防止灵敏度
		        if ((Math.abs(service.touchDownRawX - service.rawTouchX) > 5) || (Math.abs(service.touchDownRawY - service.rawTouchY) > 5)) {
					//可固定窗口位置不动
		        	if(service.fixFlowWindow){
		        		return true;
		        	}
		        	// A drag of more than 5 pixels on either axis ends here: the window takes its
		        	// final place and its top-left corner is saved for addFloatView.
		        	service.updateFloatViewPosition();
		        	TrafficPrefs.getInstance(service.getBaseContext()).putFloat("touchLastX", service.rawTouchX - service.touchOffsetX);
		        	TrafficPrefs.getInstance(service.getBaseContext()).putFloat("touchLastY", service.rawTouchY - service.touchOffsetY);
		        }else if (Math.abs(service.rawTouchX - service.touchDownRawX) < 2 && Math.abs(service.rawTouchY - service.touchDownRawY) < 2){
		        	// Under 2 pixels on both axes counts as a tap and toggles the image; 1 pixel
		        	// toggles, 3 pixels only hides it.
		        	if(!service.netTypeImage.isShown()){
		        		service.netTypeImage.setVisibility(View.VISIBLE);
		        	}else{
		        		service.netTypeImage.setVisibility(View.GONE);
		        	}
		         }else{
		         	if(service.netTypeImage.isShown()){
		         		service.netTypeImage.setVisibility(View.GONE);
		         	}
		         }
		        service.touchOffsetY = 0;
		        service.touchOffsetX = 0;
		        service.touchDownRawY = 0;
		        service.touchDownRawX = 0;
		        break;
		    default:
		        break;
			}
			// Every event is consumed.
			return true;
	}
}
