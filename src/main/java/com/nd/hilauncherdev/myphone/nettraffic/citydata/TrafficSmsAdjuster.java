/*
 * Queries the carrier for data usage by SMS and records the figures from the reply. sendQuery
 * reads the query text and destination from TrafficPrefs, sends the message, and registers a
 * SmsInboxObserver. When the observer accepts a reply, it calls handleSmsReply, which unregisters
 * the observer and routes the body to one of three regex parsers. A parser stores used traffic
 * through FlowConfig.setUsedTraffic and the plan total under "total_net". replyReceived, sendTime
 * and targetNumber are package fields shared with the observer.
 */
package com.nd.hilauncherdev.myphone.nettraffic.citydata;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.nd.hilauncherdev.myphone.nettraffic.db.FlowConfig;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TrafficSmsAdjuster
{

	/**
	 * Time of the last sent query in milliseconds; the observer sets it back to 0 once a reply
	 * arrives.
	 */
	public static long lastAdjustTime = 0;
	boolean replyReceived;
	long sendTime;
	String targetNumber;
	
	/**
	 * Created with a null Handler, and registered only between sendQuery and handleSmsReply.
	 */
	private ContentObserver smsObserver = new SmsInboxObserver(this,null);
	private String smsBody;
	Context context;
	
	public TrafficSmsAdjuster(Context ctx)
	{
		this.context=ctx;
	}
	/**
	 * True only when a Context is given and the SIM state is READY. An exception leaves the
	 * initial true in place.
	 */
	public static boolean isSimReady(Context ctx)
	{
		boolean simReady=true;
		try
		{
			if(ctx!=null)
			{
				TelephonyManager mTelephonyMgr = (TelephonyManager)ctx.getSystemService(Context.TELEPHONY_SERVICE); 
				simReady=( mTelephonyMgr.getSimState()==TelephonyManager.SIM_STATE_READY); 				
			}
			else {
				simReady=false;
			}

		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return simReady;
	}
	
	
	//parse SMS at mobile number 10086
	private boolean parseMobileSms(String smsBody)
	{
		// Only the first match is used, because the loop returns on its first pass. Group 1 is
		// used megabytes, stored times 1024 (2.5 becomes 2560); group 2 is the total.
		boolean simChanged=false;
		// Every digit part is optional, so a group can match an empty string; that is why empty
		// values are skipped below.
		String mobileContentPattern="总流量为(\\d*\\.?\\d*)M.*?本月可免费(\\d*\\.?\\d*)M";
		Pattern mobilePattern=Pattern.compile(mobileContentPattern);
		Matcher m=mobilePattern.matcher(smsBody);
		while(m.find())
		{
			simChanged=true;
			if(m.groupCount()!=2)
			continue;
			else {
				String usedValue=m.group(1);
				if(!"".equals(usedValue))
				FlowConfig.getInstance(context).setUsedTraffic(Float.parseFloat(usedValue)*1024);

				String totalValue=m.group(2);
				if(!"".equals(totalValue))
				TrafficPrefs.getInstance(context).putFloat("total_net",Float.parseFloat(totalValue));

				NetTrafficBroadcaster.finishWithMessage(this.context,m.group(1));
			}
			return simChanged;				
		}
		return false;
	}
	
	//parse SMS at number 10001
	private boolean parseTelecomSms(String smsBody)
	{
		boolean simChanged=false;
		// Here group 1 is the total and group 2 the used amount, the reverse of the other two
		// parsers.
		String mobileContentPattern="国内流量(\\d*\\.?\\d*)兆字节.*?已使用(\\d*\\.?\\d*)兆字节";
		Pattern mobilePattern=Pattern.compile(mobileContentPattern);
		Matcher m=mobilePattern.matcher(smsBody);
		while(m.find())
		{
			simChanged=true;
			if(m.groupCount()!=2)
			continue;
			else {
				String usedValue=m.group(2);
				if(!"".equals(usedValue))
				FlowConfig.getInstance(context).setUsedTraffic(Float.parseFloat(usedValue)*1024);

				String totalValue=m.group(1);
				if(!"".equals(totalValue))
				TrafficPrefs.getInstance(context).putFloat("total_net",Float.parseFloat(totalValue));
				
				NetTrafficBroadcaster.finishWithMessage(this.context,m.group(2));
			}
			return simChanged;				
		}
		return false;

	}
	
	//parse SMS at number 10010
	private boolean parseUnicomSms(String smsBody)
	{
		boolean simChanged=false;
		// The second figure is what remains, so the stored total is used plus remaining. For
		// example, 120.5 used and 379.5 remaining stores a total of 500 and used traffic of
		// 123392.
		String mobileContentPattern="已使用(\\d*\\.?\\d*)MB.*?剩余流量(\\d*\\.?\\d*)MB";
		Pattern mobilePattern=Pattern.compile(mobileContentPattern);
		Matcher m=mobilePattern.matcher(smsBody);
				
		while(m.find())
		{
			simChanged=true;
			if(m.groupCount()!=2)
			continue;
			else {
				String usedValue=m.group(1);
				if(!"".equals(usedValue))
				FlowConfig.getInstance(context).setUsedTraffic(Float.parseFloat(usedValue)*1024);
				
				String totalValue=m.group(2);
				if(!"".equals(totalValue))
				{
					float totalSize=Float.parseFloat(usedValue) + Float.parseFloat(totalValue);
					TrafficPrefs.getInstance(context).putFloat("total_net",totalSize);
				}

				NetTrafficBroadcaster.finishWithMessage(this.context,m.group(1));
			}
			return simChanged;				
		}
		return false;

	}
	
	public int sendQuery()
	{
		// Return codes are 0 when the message is sent, 1 when no "sim_belong" is stored, and 2
		// when its four groups are incomplete or no "sim_message" is stored.
		int retCode=0;//0 success
		
		String simBelongStr =  TrafficPrefs.getInstance(context).getString("sim_belong", "");
		if(simBelongStr == null || simBelongStr.equals(""))
			return 1;//no operator info stored
		int mobileGroup=0;
		int unicomGroup=0;
		int telecomGroup = 0;
		int backGroup = 0;

		// "sim_belong" must look like "x#a*b*c*d" with four integers. "x#1*2*3*4" passes;
		// "x#1*0*3*4" or a missing part leaves a zero and returns 2. A non-numeric part throws
		// NumberFormatException from parseInt.
		String[] simBelong = simBelongStr.split("#");
		if(simBelong.length == 2)
		{
			String content = simBelong[1];
			String[] contentInfo = content.split("[*]");
		
			if(contentInfo.length == 4)
			{
				mobileGroup = Integer.parseInt(contentInfo[0]);
				unicomGroup = Integer.parseInt(contentInfo[1]);
				telecomGroup = Integer.parseInt(contentInfo[2]);
				backGroup = Integer.parseInt(contentInfo[3]);
			}
		}
		
		
		if(mobileGroup==0 || unicomGroup==0 || telecomGroup==0 || backGroup==0)		
			return 2;//operator info incomplete


		String smsContent = TrafficPrefs.getInstance(context).getString("sim_message", "");
		if(smsContent == null || smsContent.equals(""))
			return 2;//no query message stored

		// "sim_message" has the form "body|number". Any other shape leaves smsBody and
		// targetNumber with their earlier values.
		String[] smsContentInfo = smsContent.split("[|]");
		if(smsContentInfo.length == 2)
		{
			smsBody = smsContentInfo[0];
			targetNumber = smsContentInfo[1];
		}		

		SmsManager smsManager = SmsManager.getDefault();
		
		// The sent-status intent is an empty broadcast, and no delivery intent is passed.
		PendingIntent smsSendIntent=PendingIntent.getBroadcast(this.context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
		
		smsManager.sendTextMessage(targetNumber, null, smsBody, smsSendIntent,null);
		
		replyReceived=false;
		
		ContentResolver contentResolver=context.getContentResolver();
		// Observes the whole conversations tree, including descendants, so inbox inserts trigger
		// the observer.
		contentResolver.registerContentObserver(Uri.parse("content://mms-sms/conversations/"), true, smsObserver);
		// sendTime is the lower bound the observer applies to reply dates, so only messages dated
		// at or after this moment are taken.
		sendTime=System.currentTimeMillis();
		lastAdjustTime=System.currentTimeMillis();
		TrafficPrefs.getInstance(this.context).putString("lastAjustDate", DateUtils2.currentDate());
		
		return retCode;
	}
	/**
	 * Unregisters first, so further inbox changes no longer reach the observer. Picks the parser
	 * by sender number, falling back to keywords in the body, in the fixed order shown. A null
	 * body returns false; otherwise it returns true only if the chosen parser matched.
	 */
	public boolean handleSmsReply(String targetNumber,String smsBody)
	{
		boolean simChanged=false;
		context.getContentResolver().unregisterContentObserver(smsObserver);
		if(smsBody!=null)
		{
			if(("10086".equals(targetNumber)||smsBody.indexOf("中国移动")>=0))
			{
				simChanged=parseMobileSms(smsBody);
			}
			else if("10001".equals(targetNumber)||smsBody.indexOf("电信")>=0)
			{
				simChanged=parseTelecomSms(smsBody);
			}
			else if("10010".equals(targetNumber)||smsBody.indexOf("联通")>=0)
			{
				simChanged=parseUnicomSms(smsBody);
			}

		}
		return simChanged;
	}
}
