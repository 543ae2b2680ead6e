package com.nd.hilauncherdev.privatezone.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.IBinder;
import android.os.ServiceManager;
import android.provider.CallLog;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.android.internal.telephony.ITelephony;
import com.nd.hilauncherdev.core.db.DatabaseAccess;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.DateFormatter;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.privatezone.model.CallLogEntry;
import com.nd.hilauncherdev.privatezone.model.Contact;
import com.nd.hilauncherdev.privatezone.db.PrivateZoneDao;
import com.nd.hilauncherdev.privatezone.config.PrivateZoneConfig;
import com.nd.hilauncherdev.privatezone.util.PhoneNumberUtils2;
import com.nd.hilauncherdev.privatezone.util.SmsCallHelper;
import com.nd.hilauncherdev.privatezone.sms.AsyncTaskRunner;
import com.nd.hilauncherdev.privatezone.sms.DataJob;
import com.nd.hilauncherdev.privatezone.sms.PrivateZoneDbHelper;
import com.nd.hilauncherdev.privatezone.sms.SmsCallLogStore;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.List;

/**
 * Records calls with contacts in the private list and blocks calls from them. When a call ends, it
 * marks the latest call log entry to be moved into the private store.
 */
public class PhoneStatReceiver extends BroadcastReceiver {
	private String logTag = "PhoneStatReceiver";

	private TelephonyManager telephonyManager;

	/**
	 * First tries the second-SIM telephony service. If that does not apply, it ends the call
	 * through the hidden getITelephony method via reflection. Any failure there is only logged, so
	 * the call keeps ringing.
	 */
	private void endRingCall(Context context) {
		if (!endCallViaService(context))
			try {
				Method getITelephonyMethod = TelephonyManager.class
						.getDeclaredMethod("getITelephony");
				getITelephonyMethod.setAccessible(true);

				Log.e(logTag, "End call.");
				ITelephony itelp = (ITelephony) getITelephonyMethod.invoke(
						telephonyManager, (Object[]) null);
				ITelephony.class.getMethod("endCall").invoke(itelp);
			} catch (Exception e) {
				Log.e(logTag, "Fail to answer ring call.", e);
			}
	}

	/**
	 * Runs the pending call log move 3000 ms later. This gives the system time to write the call's
	 * own log row first. The flag and both identity ids are reset to -1 after one run, so each
	 * mark is acted on once.
	 */
	public static synchronized void scheduleCallLogCheck(final Context context, Handler mDelayedHandler) {

		mDelayedHandler.postDelayed(new Runnable() {
			@Override
			public void run() {

				// private zone
				if (PrivateZoneConfig.getInstance(context).isDelLatestCallLog()) {
					long incomingAddressBelong = PrivateZoneConfig.getInstance(context).getIncomingAddressBelong();
					long outgoingAddressBelong = PrivateZoneConfig.getInstance(context).getOutgoingAddressBelong();
					if (-1 != outgoingAddressBelong) {
						deleteRecentCall(context, outgoingAddressBelong);
					} else if (-1 != incomingAddressBelong) {
						deleteRecentCall(context, incomingAddressBelong);
					}

					PrivateZoneConfig.getInstance(context).setOutgoingAddressBelong(-1);
					PrivateZoneConfig.getInstance(context).setIncomingAddressBelong(-1);

					PrivateZoneConfig.getInstance(context).setDelLatestCallLog(false);
				}
				// privatezone end

			}
		}, 3000);
	}

	/**
	 * Sends the configured auto-reply SMS and reports the event. This only happens when the
	 * auto-reply switch is on.
	 */
	private void handleBlockedCall(Context context, Contact c) {

		if (PrivateZoneConfig.getInstance(context).isAutoReplySmsSwitch()) {
			// send auto-reply sms
			SmsCallHelper.sendSms(context, c, PrivateZoneConfig.getInstance(context).getAutoReplySmsContent());

			// statistics
			StatisticsReporter.reportEvent(context, 7010062);
		}
	}

	/**
	 * Moves only the newest call log row from the last hour (3600000 ms) into the private store,
	 * then deletes it from the system log. If no row is that recent, nothing changes. Errors are
	 * printed and swallowed.
	 */
	static void deleteRecentCall(Context context, long identityId) {
		Cursor cur = null;
		try {

			String[] proj = new String[] { "number", "type", "new", "date", "_id", "duration" };
			cur = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, proj, "date>=?",
					new String[] { String.valueOf(System.currentTimeMillis() - 3600000) }, "date DESC");
			if (cur != null && cur.moveToFirst()) {

				// identityId is -1 when nothing was marked. In that case the row is left
				// untouched.
				if (-1 != identityId) {

					int _id = cur.getInt(cur.getColumnIndex("_id"));

					CallLogEntry log = new CallLogEntry();
					log.type = cur.getInt(cur.getColumnIndex("type"));
					log.state = cur.getInt(cur.getColumnIndex("new"));
					log.duration = cur.getLong(cur.getColumnIndex("duration"));
					log.address = PhoneNumberUtils2.stripCountryCode(cur.getString(cur.getColumnIndex("number")));
					log.date = cur.getLong(cur.getColumnIndex("date"));
					log.identityId = identityId;

					PrivateZoneDbHelper h = new PrivateZoneDbHelper(context);

					// The private copy is written before the system row is deleted. If the delete
					// fails, the entry exists in both places rather than neither.
					PrivateZoneDao.insertCallLog(h, log);
					h.close();

					Date d = new Date(log.date);
					DateFormatter.formatDate(d);
					String dateStr = DateFormatter.formatDateTime(d);

					Log.e("PhoneStatReceiver", "callNum=" + log.address + ", date=" + dateStr);

					String where = "_id=?";
					String[] args = { String.valueOf(_id) };
					context.getContentResolver().delete(CallLog.Calls.CONTENT_URI, where, args);

					Intent i = new Intent("nd.android.privacy.refresh_calllogs_list");
					context.sendBroadcast(i);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null)
				cur.close();
		}

	}

	/**
	 * Returns true only on the Samsung Note path when the SIM is not ready and a service named
	 * "phone2" exists. An endCall exception there still counts as handled, so the reflection
	 * fallback is skipped.
	 */
	private static boolean endCallViaService(Context context) {
		if (TelephoneUtil.isSamsungNote()) {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			int simState = tm.getSimState();
			if (simState != TelephonyManager.SIM_STATE_READY) {
				// telephony service of the second SIM slot
				IBinder binder = ServiceManager.getService(Context.TELEPHONY_SERVICE + "2");

				if (binder != null) {
					ITelephony t = ITelephony.Stub.asInterface(binder);

					try {
						ITelephony.class.getMethod("endCall").invoke(t);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					return false;
				}
			} else {
				return false;
			}
		} else {
			return false;
		}
		return true;
	}

	@Override
	public void onReceive(final Context context, Intent intent) {

		if (intent == null || intent.getAction() == null)
			return;

		// Contacts are listed up to the current mode owner's id. Which contacts are matched
		// therefore depends on the active mode.
		final long currentUserId = this.getCurrentUserId(context);
		this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		// Blocking lookup of the contacts list before the call state is examined. It is cast
		// unchecked to List<Contact>.
		List<Contact> blockedCallContacts = (List<Contact>) AsyncTaskRunner.execute(context, new DataJob() {
			public List<Contact> queryBlockedCalls(DatabaseAccess db) {
				SmsCallLogStore smsCallLogStore = new SmsCallLogStore();
				List<Contact> contacts;
				contacts = smsCallLogStore.listContactsUpTo(db, currentUserId);
				return contacts;
			}

			@Override
			public Object query(DatabaseAccess db) {
				return queryBlockedCalls(db);
			}
		});

		// Samsung Note with a non-ready primary SIM: the call state is read from the second-SIM
		// service instead. If that read fails, the primary state is kept.
		int callState = telephonyManager.getCallState();
		if (TelephoneUtil.isSamsungNote()) {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			int simState = tm.getSimState();
			if (simState != TelephonyManager.SIM_STATE_READY) {
				// telephony service of the second SIM slot
				IBinder binder = ServiceManager.getService(Context.TELEPHONY_SERVICE + "2");

				if (binder != null) {
					ITelephony t = ITelephony.Stub.asInterface(binder);

					try {
						callState = t.getCallState();

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

		// For outgoing calls this extra is usually absent. The number is replaced below from
		// EXTRA_PHONE_NUMBER.
		String number = PhoneNumberUtils2.stripCountryCode(intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER));

		// outgoing call: mark the following call log for deletion
		if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL) || intent.getAction().equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {

			switch (callState) {
			case TelephonyManager.CALL_STATE_IDLE:
				Log.d(logTag, " --" + intent.getAction() + " CALL_STATE_IDLE ");
				if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {

					// An outgoing call is only tracked when isCallInPrivacy was set beforehand.
					// The flag is consumed here, so it covers one call.
					if(!PrivateZoneConfig.getInstance(context).isCallInPrivacy()) {
						return;
					} else {
						PrivateZoneConfig.getInstance(context).setCallInPrivacy(false);
					}

					// new outgoing call, set configuration
					number = PhoneNumberUtils2.stripCountryCode(intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER));
					Log.d(logTag, "OUTGOING number=" + number);

					// Stores the identity of the first matching contact. Later matches are
					// ignored.
					for (Contact c : blockedCallContacts) {
						Log.d(logTag, "OUTGOING c.address=" + c.address);

						if (PhoneNumberUtils.compare(c.address, number)) {
							PrivateZoneConfig.getInstance(context).setOutgoingAddressBelong(c.identityId);
							break;
						}
					}
				} else if (intent.getAction().equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {

					// After an outgoing call to a private contact returns to idle, this requests
					// the delayed log move.
					if(PrivateZoneConfig.getInstance(context).getOutgoingAddressBelong() == -1)
						; // do nothing
					else {
						Log.d(logTag, "OUTGOING set should delLatesetCalllog...");
						PrivateZoneConfig.getInstance(context).setDelLatestCallLog(true);
					}
				}

				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				break;
			case TelephonyManager.CALL_STATE_RINGING:
				break;
			}
		}

		// Both outgoing and incoming state changes fall through to here. A number that matches no
		// private contact leaves everything unchanged.
		if (intent.getAction().equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
			Contact entry = null;
			for (Contact c : blockedCallContacts) {
				// compare ignoring the country code
				if (!PhoneNumberUtils.compare(c.address, number))
					continue;
				entry = c;
				break;
			}

			if (entry == null) {
				// do not block this call!
				return;
			}

			switch (callState) {
			case TelephonyManager.CALL_STATE_IDLE:
				// Idle only triggers deletion if an earlier OFFHOOK or RINGING stored an incoming
				// identity. The id comparison limits this to contacts owned by the current mode or
				// lower.
				if (PrivateZoneConfig.getInstance(context).getIncomingAddressBelong() == -1)
					;
				else {
					Log.d(logTag, " --INCOMING CALL_STATE_IDLE c.identityId=" + entry.identityId + ", curUserId=" + currentUserId);
					// incoming call should be deleted
					if (entry.identityId <= currentUserId) {
						Log.d(logTag, " --INCOMING delLatesetCalllog... ");
						PrivateZoneConfig.getInstance(context).setDelLatestCallLog(true);
					}
				}

				break;
			case TelephonyManager.CALL_STATE_OFFHOOK: {
				Log.d(logTag, " --INCOMING CALL_STATE_OFFHOOK ");
				PrivateZoneConfig.getInstance(context).setIncomingAddressBelong(entry.identityId);

			}
				break;
			case TelephonyManager.CALL_STATE_RINGING: {
				Log.d(logTag, " --INCOMING CALL_STATE_RINGING ");
				PrivateZoneConfig.getInstance(context).setIncomingAddressBelong(entry.identityId);

				Log.e(logTag, "number:" + number);
				// The call is rejected only for blockMode 1 and an identity not above the current
				// owner. In other cases it is just recorded for later log removal.
				if (entry.identityId <= currentUserId && 1 == entry.autoHangUp) {

					endRingCall(context);
					handleBlockedCall(context, entry);
				}
			}
				break;
			}

		}

	}

	/**
	 * Same source as SmsReceiver.getCurrentUserId.
	 */
	private long getCurrentUserId(Context context) {
		return PrivateZoneConfig.getInstance(context).getCurModeOwnerId();
	}
}
