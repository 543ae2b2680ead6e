/*
 * Queries the user's point balance. It sends action 101 to Urls.queryUrl with encrypt flag 0 and a
 * JSON body holding the Uin. The point fields of a successful reply are read into a TabInfo, which
 * goes to the caller's callback.
 */
package com.nd.incentivemall.core;

import android.content.Context;

import com.nd.incentive.CancelableCallback;
import com.nd.incentive.entity.TabInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PointsRequest extends BaseRequest {

	/**
	 * 组装json类型的数据
	 */
	private String sign(String uin) {
		// Returns body text such as {"Uin":"12345"}; returns null only if a JSONException is
		// thrown.
		JSONObject json = new JSONObject();
		String data = null;
		try {
			json.put("Uin", uin);
			data = json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

	private void parsePoints(int resCode, EncryptedPayload response) {
		TabInfo info = new TabInfo();
		String total = response.getString("TotalPoint");
		// Missing or blank values count as 0, so TotalPoint "" gives 0 and "350" gives 350;
		// non-numeric text throws NumberFormatException. TotalPoint goes into type, ExpirePoint
		// into style and Expire into label.
		info.type = Integer.parseInt(total == null|| total.trim().equals("".trim()) ? "0" : total);
		String expire = response.getString("ExpirePoint");
		info.style = Integer.parseInt(expire == null || expire.trim().equals("".trim()) ? "0" : expire);
		info.label = response.getString("Expire");
		notifyResult(resCode, info);
	}
	
	@Override
	protected void onDataParsed(EncryptedPayload response) {
		// The payload id is the server result: 0 means success, and any other value is passed on
		// as the result code with no data.
		int resCode = response.getId();
		switch (resCode) {
			case 0:
				MallLog.info(tag, "success request data!", context);
				parsePoints(resCode, response);
				break;
	
			default:
				MallLog.error(tag, "this error code is " + resCode, context);
				notifyResult(resCode, null);
		}
		
	}
	
	public int requestPoints(String an, Context context, CancelableCallback cb) {
		this.listener = cb;
		return startRequest(Urls.queryUrl, 101, 0, sign(an), context, cb);
	}

}
