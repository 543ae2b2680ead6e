/*
 * Builds request bytes in two layers: encode(Map) turns the non-null parameters into a JSON
 * object, and encode(byte[]) puts that text under "Data" in an outer packet with the action, the
 * flag, the package name and any session ids. SessionState is read when encoding, not when the
 * encoder is made, so a login in between changes what is sent. A JSON or encoding failure gives an
 * empty array rather than an exception.
 */
package com.nd.commplatform.request;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the body of a request to the account platform: a UTF-8 JSON object that names the
 * action, the flag byte of the header, the session of the signed-in user and the parameters.
 */
public class RequestEncoder {

	private final byte flag;

	private final int action;

	private final Context context;

	public RequestEncoder(byte flag, int action, Context context) {
		this.flag = flag;
		this.action = action;
		this.context = context;
	}

	public byte[] encode() {
		return encode((Map) null);
	}

	public byte[] encode(Map params) {
		JSONObject data = new JSONObject();
		try {
			if (params != null) {
				for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
					Map.Entry entry = (Map.Entry) it.next();
					// Null values are skipped, and keys go through String.valueOf, so a null key
					// becomes "null".
					if (entry.getValue() != null)
						data.put(String.valueOf(entry.getKey()), entry.getValue());
				}
			}
			// The text is parsed again in encode(byte[]), so the parameters land in Data as an
			// object.
			return encode(data.toString().getBytes("UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return new byte[0];
	}

	/**
	 * Wraps a body that is already JSON text; other text goes as a string.
	 */
	public byte[] encode(byte[] body) {
		JSONObject packet = new JSONObject();
		try {
			packet.put("Act", action);
			packet.put("Flag", flag);
			packet.put("Version", "1.8.5");
			// The package and both session keys are added only when present; an absent one is left
			// out, not sent as null.
			if (context != null)
				packet.put("Package", context.getPackageName());
			if (SessionState.loginSession != null)
				packet.put("SessionId", SessionState.loginSession);
			if (SessionState.sessionId != null)
				packet.put("Uin", SessionState.sessionId);
			// A null body becomes an empty string, which isn't valid JSON, so Data becomes ""
			// through the fallback.
			String text = body == null ? "" : new String(body, "UTF-8");
			try {
				// A body of {"a":1} goes in as an object, while abc fails to parse and goes in as
				// the string "abc".
				packet.put("Data", new JSONObject(text));
			} catch (JSONException e) {
				packet.put("Data", text);
			}
			return packet.toString().getBytes("UTF-8");
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return new byte[0];
	}
}
