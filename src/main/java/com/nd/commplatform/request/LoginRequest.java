/*
 * Performs the device-level login: it sends values read through DeviceUtil and DeviceIdStore, two
 * of them encrypted, and on success stores the returned session id, server time, service phone and
 * app name in SessionState. startLogin reads the formatted device id, then builds four listeners
 * and sends a type-1 request through DownloadManager. handleResponse parses the buffer kept in
 * pendingRequests by id. Result 1002 causes one automatic resend after a new public key is stored,
 * guarded by canRetryPubKey, and 1005 is handled like success.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.util.Log;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import com.nd.commplatform.SessionBase;

public class LoginRequest extends BaseRequest
{
	/**
	 * Allows a single resend after result 1002; it is cleared after the first one, so a second
	 * 1002 reaches the callback.
	 */
	private boolean canRetryPubKey = true;

	private DeviceIdStore keyProvider;
	private CallbackList callbacks;

	/**
	 * Holds the formatted device id from DeviceIdStore, not a key taken from the reply;
	 * buildParams sends it as one of the parameters.
	 */
	private String pubKey = null;

	private HashMap pendingRequests = new HashMap();

	int requestId;

	ResponseParser response;

	/**
	 * Encrypts with the key from DeviceUtil.getEncryptKey and Base64-encodes the bytes; null or
	 * blank input, or any exception, gives null.
	 */
	private String encryptString(String string)
	{
		String rs = null;
		Encryptor encryptor = new Encryptor(DeviceUtil.getEncryptKey());
		if (string != null && !string.trim().equals("".trim()))
		{
			try
			{
				byte[] byteStr = encryptor.encrypt(string);
				rs = Base64Codec.encode(byteStr);
			}
			catch (InvalidKeyException e)
			{
				e.printStackTrace();
			}
			catch (NoSuchPaddingException e)
			{
				e.printStackTrace();
			}
			catch (NoSuchAlgorithmException e)
			{
				e.printStackTrace();
			}
			catch (BadPaddingException e)
			{
				e.printStackTrace();
			}
			catch (IllegalBlockSizeException e)
			{
				e.printStackTrace();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return rs;
	}

	private String encryptBytes(byte[] bytes)
	{
		// Returns null for null input, otherwise the ByteCipher output under the device key bytes,
		// Base64-encoded.
		return bytes == null ? null : Base64Codec.encode(ByteCipher.encrypt(DeviceUtil.getKeyBytes(context), bytes));
	}

	private void initCallbacks()
	{
		this.callbacks = new CallbackList();
		this.callbacks.add(new RequestResponseListener(this));
		this.callbacks.add(new PendingStatusListener(this));
		this.callbacks.add(new ResultCallback2(this));
		this.callbacks.add(new HttpStatusListener(this));
	}

	/**
	 * Saves the PubKey value of the failed reply through DeviceUtil and sends the whole request
	 * again; the pubKey field is left as it is, so buildParams sends the same value again.
	 */
	private void refreshPublicKey()
	{
		Logger.error("Login", "Public key is invalid!", context);

		String newPubKey = this.response.getString("PubKey");
		DeviceUtil.savePublicKey(context, newPubKey);

		sendRequest();
	}

	final void handleResponse(int reqId)
	{
		RawData body = (RawData) this.pendingRequests.get(reqId);

		if ((body.getBytes() == null) || (body.getBytes().length == 0))
		{
			notifyResult(response, -3, null);
			return;
		}

		this.response = new ResponseParser(body.getBytes());

		if (!this.response.isValid())
		{
			Logger.error(tag, "Invalid data!", context);

			notifyResult(response, -3, null);
			return;
		}

		int code = this.response.getResultCode();
		// Logs the raw result code to the Android log as well as to Logger.
		Log.d("accountlist code is", String.valueOf(code));
		
		switch (code)
		{
		case 0:
			Logger.info(tag, "success request data!", context);
			saveSessionInfo();
			break;

		case 1002:
			if (this.canRetryPubKey)
			{
				// 第一次出现1002错误，刷新
				refreshPublicKey();
				this.canRetryPubKey = false;
			}
			else
			{
				notifyResult(response, code, null);
			}
			break;

		// 1005 is stored and reported exactly like 0, because saveSessionInfo always notifies with
		// 0, not 1005.
		case 1005:

			saveSessionInfo();
			break;

		case 2:
			Logger.error(tag, "this error code is " + code, context);
			SessionState.loggedIn = false;
			notifyResult(response, code, null);
			break;

		default:
			Logger.error(tag, "this error code is " + code, context);
			notifyResult(response, code, null);
			break;
		}
	}

	/**
	 * Copies four reply fields into SessionState, then reports result 0 with no data; both the 0
	 * branch and the 1005 branch end here.
	 */
	private void saveSessionInfo()
	{
		SessionState.loginSession = this.response.getString("SessionId");
		SessionState.extraInfo =

		this.response.getString("ServerTime");
		SessionState.orderTitle = this.response.getString("ServicePhone");
		SessionState.contactSource = this.response.getString("AppName");
		this.notifyResult(this.response, 0, null);
	}

	private int sendRequest()
	{
		RawData body = new RawData();
		DownloadManager mgr = DownloadManager.getInstance();
		// Address type 1 picks the URL from AddressCache; the new id replaces requestId, so after
		// a resend, callbacks for the earlier id no longer match in the listeners.
		requestId = mgr.request(
				AddressCache.getInstance().getString(1,
						ServiceUrls.userCenterUrl), buildRequestBody(), body,
				null, this.callbacks, this.context);
		this.pendingRequests.put(this.requestId, body);
		return requestId;
	}

	private byte[] buildRequestBody()
	{
		return new RequestEncoder((byte) 0, (short) 1, context).encode(buildParams());
	}

	/**
	 * Collects ten values in a fixed order into a ParamMap; every key comes from DeviceUtil.decode
	 * on a fixed string, and two values are constants.
	 */
	private HashMap buildParams()
	{
		Logger.info("TAG", "Set request parameters!", context);
		ParamMap param = new ParamMap();

		String fNum = DeviceUtil.getUdid(context);
		String simNum = encryptString(DeviceUtil.getEncryptKey());
		String imeiNum = DeviceIdStore.getDeviceId(context);
		String mark = encryptString(SessionState.clientMark);

		param.add(DeviceUtil.decode("AF8A9DB49A86"), fNum);
		param.add(DeviceUtil.decode("AC969891"), simNum);
		param.add(DeviceUtil.decode("B6B2ACB6"), imeiNum);
		param.add(DeviceUtil.decode("B6B2BAB6"), this.pubKey);
		param.add(DeviceUtil.decode("AF939E8B99908D92"), "8");
		param.add(DeviceUtil.decode("AC9C8D9A9A91A8969B8B97"), String.valueOf(DeviceUtil.getPrimaryMetric(context)));
		param.add(DeviceUtil.decode("AC9C8D9A9A91B79A9698978B"), String.valueOf(DeviceUtil.getSecondaryMetric(context)));
		param.add(DeviceUtil.decode("AF9790919AAB868F9A"), DeviceUtil.getDeviceInfo(context));
		param.add(DeviceUtil.decode("AC969891BE8F8FB49A86"), mark);
		param.add(DeviceUtil.decode("AF939E8B99908D92A99A8D8C969091"), "1.8.5");

		return param;
	}

	/**
	 * Without a device id no request is sent, and the callback hears result 7.
	 */
	public void startLogin(Context ctx, SessionBase callbackObj)
	{
		this.keyProvider = new DeviceIdStore();

		this.pubKey = this.keyProvider.getFormattedId(ctx);

		// Context and callback are stored before the check below, so the early result still
		// reaches callbackObj.
		this.context = ctx;
		this.callback = callbackObj;
		if (this.pubKey == null)
		{
			notifyResult(response, 7, null);
		}
		else
		{
			// Listeners are built only on the sending path, just before sendRequest uses them.
			initCallbacks();

			Logger.info(tag, "begin request data!", ctx);
			sendRequest();
		}
	}
}
