/*
 * Fetches a single icon. start stores the icon id, icon type, checksum and photo type, registers
 * three listeners bound to this object, and sends a command-52 request carrying those four values.
 * When the response listener sees a matching id, onResponse parses the buffered bytes and then
 * hands every parsed result code to applyIcon, which builds an NdIcon and reports it through
 * notifyResult. Empty or invalid bodies report -3, and the error and exception listeners report
 * -2. The requestId and response fields are shared with those listener classes.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.graphics.Bitmap;

import com.nd.commplatform.SessionBase;
import com.nd.commplatform.entry.NdIcon;

import java.util.HashMap;

public class IconRequest2 extends BaseRequest {

	private String iconId;
	private int iconType;
	private String checkSum;
	private int photoType;
	/**
	 * Used both as the AddressCache key for the URL and as the command passed to the encoder, so
	 * the two always match.
	 */
	private final short command = 52;
	ResponseParser response;
	int requestId;
	/**
	 * Holds the RawData buffer for each sent request id until onResponse consumes it.
	 */
	private HashMap pendingRequests = new HashMap();
	private CallbackList listeners;
	
	private void registerListeners(){
		listeners = new CallbackList();
		listeners.add(new IconResponseListener(this));
		listeners.add(new IconErrorListener(this));
		listeners.add(new IconExceptionListener(this));
		
	}
	private void unregisterListeners() {
		try {
			DownloadManager.getInstance().setListener(requestId, listeners);
			pendingRequests.remove(requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	final void onResponse(int requestId) {
		RawData data = (RawData) this.pendingRequests.get(requestId);
		unregisterListeners();

		// An absent or empty body reports -3 with no icon object.
		if ((data.getBytes() == null) || (data.getBytes().length == 0)) {
			notifyResult(response, -3, null);
		} else {
			response = new ResponseParser(data.getBytes());
			if (!response.isValid()) {
				Logger.warn(tag, "Invalid data!", context);
				notifyResult(response, -3, null);
			} else {
				int resultCode = response.getResultCode();

				switch (resultCode) {
				case 0:
					Logger.debug(tag, "success request data!", context);
					break;
				case 2:
					Logger.warn(tag, "this error code is " + resultCode, context);
					// Code 2 clears SessionState.loggedIn but still falls through to applyIcon
					// below.
					SessionState.loggedIn = false;
					break;
				default:
					Logger.warn(tag, "this error code is " + resultCode, context);
					break;
				}

				// Runs for every parsed code, so even a failed lookup reports an NdIcon that
				// carries only type, visibility and URL.
				applyIcon(resultCode);
			}

		}
	}
	
	private int sendRequest() {
		RawData data = new RawData();
		int requestId = DownloadManager.getInstance().request(AddressCache.getInstance().getString(command,ServiceUrls.userCenterUrl),
				buildRequestData(), data, null, listeners, context);
		this.requestId = requestId;
		pendingRequests.put(requestId, data);
		return requestId;
	}
	
	/**
	 * The icon's URL is set from iconId and its type from photoType; it always starts hidden.
	 */
	private void applyIcon(int resultCode) {
		NdIcon icon = new NdIcon();
		icon.setType(this.photoType);
		icon.setVisible(false);
		icon.setUrl(this.iconId);

		if (resultCode == 0) {
			String iconData = response.getString("IconData");

			String md5 = response.getString("CheckSum");
			// The label and bitmap are filled only when the code is 0 and CheckSum is present and
			// differs from the all-f string; otherwise they stay unset.
			if ((md5 != null)
					&& (!md5.equals("ffffffffffffffffffffffffffffffff"))) {
				icon.setLabel(md5);

				// A blank or whitespace-only IconData leaves the icon labelled but with no bitmap;
				// otherwise the Base64 text is decoded to bytes and then to a Bitmap.
				if ((iconData != null) && (!iconData.trim().equals("".trim()))) {
					byte[] BitmapBytes = Base64Codec.decode(iconData);

					Bitmap bitmap = DeviceUtil.decodeBitmap(BitmapBytes);
					icon.setBitmap(bitmap);
				}
			}
		}

		notifyResult(response, resultCode, icon);
	}

	private byte[] buildRequestData() {
		byte[] msg = new RequestEncoder((byte) 0, command, context)
				.encode(buildParams());

		return msg;
	}

	/**
	 * The two int fields are sent as decimal strings, so an iconType of 3 is sent as "3".
	 */
	private HashMap buildParams() {
		Logger.debug("TAG", "Set request parameters!", context);
		ParamMap params = new ParamMap();

		params.put("Id", this.iconId);
		params.put("IconType", String.valueOf(this.iconType));
		params.put("PhotoType", String.valueOf(this.photoType));
		params.put("CheckSum", this.checkSum);

		return params;
	}
	
	/**
	 * Fields must be set before registerListeners and sendRequest, because buildParams reads them
	 * while the request is encoded.
	 */
	public int start(int iconType, String iconId, String checkSum,int photoType,Context context, SessionBase tag) {
		this.iconId = iconId;
		this.iconType = iconType;
		this.checkSum = checkSum;
		this.photoType = photoType;
		this.context = context;
		this.callback = tag;
		
		this.registerListeners();
		Logger.debug(this.tag, "begin request data!", context);
		
		int requestId = sendRequest();
		
		return requestId;
	}
	
}
