/*
 * Watches for SMS changes after TrafficSmsAdjuster sends its query, and hands the first matching
 * reply back to it. Each change notification re-queries the inbox for messages from the owner's
 * targetNumber dated at or after its sendTime, newest first. Only the newest row is acted on. Once
 * a reply is accepted, replyReceived stops further processing.
 */
package com.nd.hilauncherdev.myphone.nettraffic.citydata;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import java.text.SimpleDateFormat;

class SmsInboxObserver extends ContentObserver
{
	final TrafficSmsAdjuster owner;
	SmsInboxObserver(TrafficSmsAdjuster owner,Handler handler)
	{
		super(handler);
		this.owner=owner;
	}
	@Override
	public void onChange(boolean selfChange)
	{
		Cursor cursor=null;
		if(!owner.replyReceived)
		{
			try
			{
				cursor=owner.context.getContentResolver().query(Uri.parse("content://sms/inbox"), null, " address=? and date>=?", new String[]{owner.targetNumber+"",owner.sendTime+""}, "date desc");
				int count=cursor.getCount();
				Log.i("AjustNetUtil", count+"");
				if(cursor.moveToFirst())
				{
					String name=cursor.getString(cursor.getColumnIndexOrThrow("person"));
					String phoneNumber=cursor.getString(cursor.getColumnIndexOrThrow("address"));
					String smsBody=cursor.getString(cursor.getColumnIndexOrThrow("body"));
					String date=cursor.getString(cursor.getColumnIndexOrThrow("date"));

					int type=cursor.getInt(cursor.getColumnIndexOrThrow("type"));

					SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
					String dateString=sdf.format(Long.valueOf(date));
					Log.i("AjustNetUtil", "name="+name+",type:"+type+",date:"+dateString+",phoneNum:"+phoneNumber+",sms:"+smsBody);
					// Rechecks the address and date on the row itself before accepting it.
					if(owner.targetNumber.equals(phoneNumber)&&owner.sendTime<=Long.parseLong(date))
					{
						
						owner.replyReceived=true;
						// Resets the shared lastAdjustTime to 0. handleSmsReply then unregisters
						// this observer and parses the body.
						TrafficSmsAdjuster.lastAdjustTime=0;
						owner.handleSmsReply(phoneNumber,smsBody);

					}
				}
				cursor.close();

			}
			catch (Exception ex)
			{
				// Any failure, such as a missing column, is logged and the notification is
				// dropped. replyReceived stays false, so a later change can try again.
				Log.i("AjustNetUtil", ex.getMessage());
			}
		}
	}
}
