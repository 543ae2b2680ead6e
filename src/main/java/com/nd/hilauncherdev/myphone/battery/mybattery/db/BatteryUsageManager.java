/*
 * Estimates how much battery each hardware component and each app has used, converts a battery
 * percentage into running time under fixed loads, and stops selected apps. Platform battery
 * statistics are read through a parcel fetched from the battery service, and their recorded times
 * are weighted with the device power profile and returned to the UI as sorted item lists. A
 * periodic snapshot writes per-uid costs and per-process CPU times into a local database. The
 * per-app listing later reads those rows back as percentages, and falls back to live /proc CPU
 * times when the database holds no usage. One shared instance computes the power profile,
 * per-speed tables and baseline draws once at construction, and reloads the statistics object on
 * each listing or snapshot.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.db;

import com.nd.android.pandahome.hd.R;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryStats;
import android.os.Build;
import android.os.Parcel;
import android.os.ServiceManager;
import android.os.SystemClock;
import android.util.SparseArray;

import com.android.internal.app.IBatteryStats;
import com.android.internal.os.BatteryStatsImpl;
import com.android.internal.os.PowerProfile;
import com.nd.hilauncherdev.kitset.Logger;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.myphone.battery.mybattery.model.BatteryAppItem;
import com.nd.hilauncherdev.myphone.battery.mybattery.model.BatteryItem;
import com.nd.hilauncherdev.myphone.battery.mybattery.model.BatteryStats2;
import com.nd.hilauncherdev.myphone.battery.mybattery.receiver.BatteryPointLogReceiver;
import com.nd.hilauncherdev.myphone.battery.service.BatteryParamService;
import com.nd.hilauncherdev.myphone.battery.storage.BatteryUseDbHelper;
import com.nd.hilauncherdev.myphone.battery.storage.BatteryUtils;
import com.nd.hilauncherdev.myphone.battery.storage.ProcStatReader;
import com.nd.hilauncherdev.myphone.util.SystemMemoryUtil;
import com.nd.hilauncherdev.safecenter.process.SafeCenterPrefs;
import com.nd.hilauncherdev.safecenter.traffic.TrafficStatsCompat;

import java.io.DataOutputStream;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Every estimator that reads batteryStats directly returns 0 when it is null, so listings and
 * snapshots give empty or zero results rather than failing when the statistics cannot be loaded.
 */
public class BatteryUsageManager {
	
	private Context context = null;
	private PackageManager packageManager = null;
	private ActivityManager activityManager = null;
	
    /**
     * Static, and set by computePowerBaselines; every percent-to-millis method divides it by one
     * of the baseline draws below.
     */
    private static float batteryCapacity;
    /**
     * The single shared instance handed out by getInstance.
     */
    private static BatteryUsageManager instance;
    /**
     * Replaced by getRunningAppUsage and saveUsageSnapshot with the live process list on each
     * call.
     */
    private List runningProcesses;
    /**
     * Filled by collectAppUsage from database rows and keyed by uid; getRunningAppUsage walks it
     * to build the per-app list.
     */
    private Map uidUsage = new HashMap();
    private Map processUsage = new HashMap();
    private PowerProfile powerProfile;
    /**
     * Power-profile averages keyed by profile name, built once in the constructor; later code
     * casts each lookup to Double, so a key read elsewhere must be stored by buildPowerMap.
     */
    private Map powerMap = null;
    /**
     * Replaced on every loadBatteryStats call and left null when loading fails.
     */
    private BatteryStatsImpl batteryStats = null;
    /**
     * Speed-step count of CPU cluster 0; it sizes both arrays below, which initCpuSpeedTables
     * fills.
     */
    private int cpuSpeedStepCount;
    private double[] cpuSpeedPower;
    private long[] cpuSpeedStepTimes;

    private final int initialCounter = 0;
    private final int initialOffset = 0;
    private final int initialLimit = 2;

    //cpu+radioPower/2
    private double  cpuRadioPower = 0;
    //cpu+radioPower/2+screen
    private double  cpuRadioScreenPower = 0;
    //radio/2+screen
    private double  radioScreenPower = 0;
    //wifi+screen
    private double  wifiPower = 0;
    //cpu(50%)+screen+videoPower
    private double  cpuScreenVideoPower = 0;
    //cpu+audioPower
    private double  cpuAudioPower = 0;
    //cpu+btPower
    private double  cpuBluetoothPower = 0;
    //gps+cpu(max)+screen
    private double  gpsPower = 0;
    //cpu(50%)+screen_full
    private double  cpuHalfFullScreenPower = 0;
    //cpu(max)+screen_full
    private double  cpuMaxFullScreenPower = 0;
    //cpu+screen
    private double  screenCpuPower = 0;
    //wifi+cpu+screen
    private double  wifiScreenCpuPower = 0;

    //cpu+screen+videoPower
    private double  cpuScreenDspVideoPower = 0;
    //cpu(50%)+audioPower
    private double  cpuHalfAudioPower = 0;
    //cpu(max)+videoPower+screen
    private double  cpuMaxVideoScreenPower = 0;

    /**
     * Lazily creates the instance on first call; the context passed then is kept for the
     * instance's whole life and later arguments are ignored.
     */
    public static BatteryUsageManager getInstance(Context context) {
       if(instance != null)
       {
    	   return instance;
       }else
       {
    	   instance = new BatteryUsageManager(context);    	   	  
       }
       return instance;
    }
    
    private BatteryUsageManager(Context context) {
        this.context = context;
        this.packageManager = context.getPackageManager();
        this.activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        // The order matters: powerMap must exist before computePowerBaselines reads it, and the
        // speed tables must be filled before any CPU estimate indexes them.
        powerProfile = new PowerProfile(context);
        powerMap = buildPowerMap();
        
        initCpuSpeedTables();
        computePowerBaselines();
        loadBatteryStats();
    }
    
    /**
     * Prices off-screen battery time at the cpu.idle draw. Example: one hour off-screen is
     * 3,600,000,000 microseconds, /1000 gives 3,600,000 ms, and with cpu.idle of 5 the result is
     * 3,600,000 * 5 / 1000 = 18,000.
     */
    private double estimateIdlePower() {
    	if (batteryStats == null)
    		return 0;
    	// elapsedRealtime is in milliseconds; multiplying by 1000 gives the microseconds the
    	// BatteryStats calls take.
    	long realtime = SystemClock.elapsedRealtime() * 1000;
    	long batteryRealtime = batteryStats.computeBatteryRealtime(realtime, 0);
    	// Idle time is battery time minus screen-on time, so the estimate only covers time with
    	// the screen off.
    	long idlePowerTime = batteryRealtime - batteryStats.getScreenOnTime(batteryRealtime, 0);
    	double cpuIdlePower = powerProfile.getAveragePower("cpu.idle");
        return idlePowerTime / 1000 * cpuIdlePower / 1000;
    }
    
    private double estimatePhonePower(long batteryRealtime) {
    	    if (batteryStats == null)
    		    return 0;
    	    int N = 0;
    	    // The bin count is read by reflection; if that fails N stays 0, the loop is skipped
    	    // and only the scanning term is added.
    	    try {
    		Class SignalStrength = Class.forName("android.telephony.SignalStrength");
    		Field NUM_SIGNAL_STRENGTH_BINS = SignalStrength
    			.getDeclaredField("NUM_SIGNAL_STRENGTH_BINS");
            NUM_SIGNAL_STRENGTH_BINS.setAccessible(true);
            N = NUM_SIGNAL_STRENGTH_BINS.getInt(SignalStrength);
    	} catch (Exception ex) {
    		ex.printStackTrace();
    	}
    	double phoneOnPower = 0;
    	for (int i = 0; i < N; i++) {
    		// Each bin time is divided by 1000 twice in long arithmetic, so it counts whole
    		// seconds only: 2,500,000 microseconds becomes 2 before it is multiplied by that bin's
    		// radio.on draw.
    		phoneOnPower += (batteryStats.getPhoneSignalStrengthTime(i, batteryRealtime,
    			0)) / 1000 / 1000 * powerProfile
    			.getAveragePower("radio.on", i);
    	}
    	phoneOnPower += (batteryStats.getPhoneSignalScanningTime(batteryRealtime,
    			0)) / 1000 / 1000 * powerProfile
    			.getAveragePower("radio.scanning");
        return phoneOnPower;
    }

    private double estimateBluetoothPower(long batteryRealtime) {
        if (batteryStats == null)
            return 0;
        // on
        long bluetoothOnTime = batteryStats.getBluetoothOnTime(batteryRealtime, 0);
        // On-time is cut to milliseconds, multiplied by the bluetooth.on draw, then divided by
        // 1000, which gives draw times seconds.
        double bluetoothOnPower = (bluetoothOnTime) / 1000
                * powerProfile.getAveragePower("bluetooth.on") / 1000;
        // active
        int bluetoothActiveCount = batteryStats.getBluetoothPingCount();
        // Each recorded ping is priced at the bluetooth.at draw divided by 1000, independent of
        // elapsed time.
        double bluetoothActivePower = bluetoothActiveCount
                * powerProfile.getAveragePower("bluetooth.at") / 1000;
        return bluetoothOnPower + bluetoothActivePower;
    }

    private double estimateWifiPower(long batteryRealtime) {
        if (batteryStats == null)
            return 0;
        long wifiOnTime = batteryStats.getWifiOnTime(batteryRealtime, 0);
        // Same time-to-cost conversion as the other radios: 60,000,000 microseconds of Wi-Fi-on
        // time with wifi.on of 3 gives 60,000 * 3 / 1000 = 180.
        return (wifiOnTime / 1000) * powerProfile.getAveragePower("wifi.on") / 1000;
    }

    private double estimateRadioPower(long batteryRealtime) {
        if (batteryStats == null)
            return 0;
        long radioOnTime = batteryStats.getPhoneOnTime(batteryRealtime, 0);
        // Uses phone-on time priced at radio.active, unlike estimateRadioOnPower, which uses data
        // uptime priced at radio.on.
        return ((radioOnTime / 1000) * powerProfile.getAveragePower("radio.active")) / 1000;
    }

    private double estimateRadioOnPower() {
        if (batteryStats == null)
            return 0;
        // getRadioDataUptime is in microseconds; the division leaves milliseconds.
        long radioDataUptimeMs = batteryStats.getRadioDataUptime() / 1000;
        double radioOnPower = (radioDataUptimeMs * powerProfile
                .getAveragePower("radio.on")) / 1000;
        return radioOnPower;
    }

    private double estimateScreenPower(long batteryRealtime) {
        if (batteryStats == null)
            return 0;
        double value = 0.0;
        double power = powerProfile.getAveragePower("screen.full");
        // Five brightness bins; bin i is weighted (i + 0.5) / 5 of the screen.full draw, so bin 0
        // costs 10% and bin 4 costs 90%.
        int brightnessBins = 5;
        for (int i = 0; i < brightnessBins; i++) {
            long ms = batteryStats.getScreenBrightnessTime(i, batteryRealtime, 0) / 1000;
            // Example: screen.full of 300 and 10,000 ms in bin 2 add 300 * 2.5 / 5 * 10,000 =
            // 1,500,000, which becomes 1500 after the division below.
            value += (power * (i + 0.5f) / brightnessBins) * ms;
        }
        // If no brightness time was recorded, the estimate falls back to total screen-on time
        // priced at screen.on.
        if (value > 0) {
            value = value / 1000;
        } else {
            long screenOnTime = batteryStats.getScreenOnTime(batteryRealtime, 0) / 1000;
            value = (screenOnTime * powerProfile.getAveragePower("screen.on")) / 1000;
        }
        return value;
    }

    private double estimateProcessCpuPower(BatteryStats.Uid.Proc proc) {
        double cpuPower = 0;
        // User and system time are added and scaled by 10 before pricing.
        long cpuTime = (proc.getUserTime(0)
                + proc.getSystemTime(0)) * 10;
        int cpuSpeedTotalTime = 0;
        for (int i = 0; i < cpuSpeedStepCount; i++) {
            // Fills the shared cpuSpeedStepTimes array, so calls must not overlap across threads.
            // The array length equals cpuSpeedStepCount, which is fixed at construction.
            // The platform no longer reports a process's time at each speed step.
            cpuSpeedStepTimes[i] = 0;
            cpuSpeedTotalTime = (int) (cpuSpeedTotalTime + cpuSpeedStepTimes[i]);
        }
        // Because every step time is zeroed above, the total stays 0 and the else branch runs,
        // pricing all CPU time at the draw of the lowest speed step.
        if (cpuSpeedTotalTime != 0) {
            for (int i = 0; i < cpuSpeedStepCount; i++) {
                cpuPower += cpuTime * (cpuSpeedStepTimes[i] / (double) cpuSpeedTotalTime)
                        * cpuSpeedPower[i];
            }
        } else {
            cpuPower += cpuTime * cpuSpeedPower[0];
        }
        return cpuPower;
    }

    private double estimateProcessesPower(Map processStats) {
        if (processStats == null)
            return 0;
        double power = 0;
        Iterator it = processStats.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry procEntry = (Map.Entry) it.next();
            // Each process's raw estimate is divided by 1000 here, before summing;
            // estimateProcessesCpuPower divides once after summing instead.
            power += estimateProcessCpuPower((BatteryStats.Uid.Proc) procEntry.getValue()) / 1000;
        }
        return power;
    }

    private double estimateWakelockPower(Map wakelocks,
            long batteryRealtime) {
        if (wakelocks == null)
            return 0;
        // Wake-lock times from every lock of the uid are summed in microseconds; locks with no
        // wake timer add nothing.
        long wakeLockTime = 0;
        double value = 0.0;
        Iterator wlIt = wakelocks.entrySet().iterator();
        while (wlIt.hasNext()) {
            Map.Entry wlent = (Map.Entry) wlIt.next();
            BatteryStats.Timer wakeTimer = ((BatteryStats.Uid.Wakelock) wlent.getValue()).getWakeTime(0);
            if (wakeTimer != null) {
                long t = wakeTimer.getTotalTimeLocked(batteryRealtime, 0);
                wakeLockTime += t;
            }
        }
        wakeLockTime = wakeLockTime / 1000; // in milliseconds
        // The value computed here is not returned and does not affect the result.
        value += wakeLockTime * ((Double) powerMap.get("cpu.active")).doubleValue() / 1000000;
        // the wake lock time is what gets stored, not the power estimate above
        return wakeLockTime;
    }

    private double estimateProcessesCpuPower() {
        if (batteryStats == null)
            return 0;
        double processesCpuPower = 0;
        // Walks every uid and every process in the stats and sums raw per-process CPU estimates;
        // the total is divided by 1000 once at the end.
        SparseArray uidStatsArr = batteryStats.getUidStats();
        int N = uidStatsArr.size();
        for (int i = 0; i < N; i++) {
            // uid 运行的pkg
            BatteryStats.Uid uidStats = (BatteryStats.Uid) uidStatsArr.valueAt(i);
            Map processesStats = uidStats.getProcessStats();
            int processStatCount = processesStats.size();
            if (processStatCount > 0) {
                Iterator it = processesStats.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry procEntry = (Map.Entry) it.next();
                    BatteryStats.Uid.Proc proc = (BatteryStats.Uid.Proc) procEntry.getValue();
                    processesCpuPower += estimateProcessCpuPower(proc);
                }
            }
        }
        return processesCpuPower / 1000;
    }

    private long getUidTrafficBytes(BatteryStats.Uid uid, int which) {
        if (uid == null)
            return 0;
        // Adds received and sent bytes for both mobile and Wi-Fi, so the result is the uid's whole
        // network traffic for the given stats type.
        long tcpByteCount = uid.getNetworkActivityBytes(BatteryStats.NETWORK_MOBILE_RX_DATA, which)
                + uid.getNetworkActivityBytes(BatteryStats.NETWORK_WIFI_RX_DATA, which)
                + uid.getNetworkActivityBytes(BatteryStats.NETWORK_MOBILE_TX_DATA, which)
                + uid.getNetworkActivityBytes(BatteryStats.NETWORK_WIFI_TX_DATA, which);
        return tcpByteCount;
    }

    /**
     * Sums only the entries whose value exceeds Threshold / 10000. Example: a Threshold of 250,000
     * gives a cut-off of 25; entries 10, 30 and 249,960 sum to 249,990, because the 10 is dropped.
     */
    private double sumWakeupsAbove(Map mapProcWakeup, double Threshold) {
        double wakeupSum = 0;
        long countsThreshold = (long) (Threshold / 10000.0);
        Iterator<Map.Entry> it = mapProcWakeup.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = it.next();
            long v = ((Long) entry.getValue()).longValue();
            if (v > countsThreshold) {
                wakeupSum += (double) v;
            }
        }
        return wakeupSum;
    }

    /**
     * Rebuilds uidUsage from every stored row and returns the summed usage of the rows kept;
     * getRunningAppUsage uses a zero result to switch to live /proc data.
     */
    private double collectAppUsage() {
        // Both maps are cleared so each call reflects only the current database contents.
        if (uidUsage != null)
            uidUsage.clear();
        else
            uidUsage = new HashMap();
        if (processUsage != null)
            processUsage.clear();
        else
            processUsage = new HashMap();
        double totalAppUsage = 0;
        BatteryUseDbHelper db = null;
        Cursor cursor = null;
        //declare all variable
        int uid = 0;
        String pkg = null;
        String process = null;
        String[] pkgs = null;
        double cpu =0;
        double serv =0;
        double data =0;
        double sensor =0;
        double psrun =0;
        try {
        	db = new BatteryUseDbHelper(context);
            cursor = db.queryAllAppBattery();
            while (cursor.moveToNext()) 
            {
            	// Columns are looked up by name on each row; rows with a null or empty pkg value
            	// are skipped entirely.
            	uid =  cursor.getInt(cursor.getColumnIndex("uid"));
            	pkg = cursor.getString(cursor.getColumnIndex("pkg"));
            	process = cursor.getString(cursor.getColumnIndex("process"));
            	if(pkg != null && pkg.length()>0)
            	{
            		 // Stored lists end in a comma from joinPackages; String.split drops the
            		 // trailing empty piece, so "a,b," becomes ["a", "b"].
            		 pkgs = pkg.split(",");
            		//判断是不是包含自身的pkg
		            boolean isFilter  =containsSelfPackage(pkgs) || containsSelfPackage(new String[]{process});
		            // Rows naming this app's own package or the other fixed package, in either the
		            // package list or the process name, count neither in the map nor in the total.
		            if(!isFilter)
		            {
		            	BatteryStats2 item =new BatteryStats2();
		            	cpu =  cursor.getDouble(cursor.getColumnIndex("cpu"));
		            	serv =  cursor.getDouble(cursor.getColumnIndex("serv"));
		            	data =  cursor.getDouble(cursor.getColumnIndex("data"));
		            	sensor =  cursor.getDouble(cursor.getColumnIndex("sensor"));
		            	psrun =  cursor.getDouble(cursor.getColumnIndex("psrun"));
		            	double power = 0;
		            	// CPU, data, sensor and service cost form the usage; psrun (process run
		            	// time) is only added when all four are zero, which is the case for rows
		            	// written by the per-process part of saveUsageSnapshot.
		            	if(cpu+data+sensor+serv >0)
		            		power = cpu+data+sensor+serv;
		            	else
		            		power = cpu+data+sensor+serv+psrun;
		            	// BatteryStats2 fields are reused: level holds the uid, voltage the CPU
		            	// cost, current the service cost, temperature the data cost and health the
		            	// sensor cost; resolvePackageName reads the uid back through getLevel.
		            	item.setLevel(uid);
		            	item.setPackages(pkgs);
		            	item.setName(process);
		            	item.setVoltage(cpu);
		            	item.setCurrent(serv);
		            	item.setCapacity(0);
		            	item.setTemperature(data);
		            	item.setHealth(sensor);
		            	item.setUsage(power);
		            	// If two rows share a uid, the map keeps the later one while the total
		            	// counts both.
		            	uidUsage.put(uid, item);
		            	totalAppUsage += power;
		            }
            	}	                	                
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }finally{
        	if(cursor!=null)
        		cursor.close();
        	if(db != null)
        		db.close();
    		
        }
        return totalAppUsage;
    }
    
    //移动网络和wifi流量的平均每字节耗电
    private double estimateNetworkRatio() {
    	if (batteryStats == null)
    		return 0;
    	// Wi-Fi cost uses the wifi.active draw as is; the mobile constant doubles radio.active by
    	// dividing by 0.5.
    	double wifiConst = ((Double) powerMap.get("wifi.active")).doubleValue() / 1;
    	double tcpConst = ((Double) powerMap.get("radio.active")).doubleValue() / 0.5;
    	long mobileRxTotalBytes = batteryStats.getMobileTcpBytesReceived(0);
    	long mobileTxTotalBytes = batteryStats.getMobileTcpBytesSent(0);
    	long mobileTotalBytes = mobileRxTotalBytes + mobileTxTotalBytes;
    	long wifiRxTotalBytes = batteryStats.getTotalTcpBytesReceived(0);
    	long wifiTxTotalBytes = batteryStats.getTotalTcpBytesSent(0);
    	// The TCP totals include mobile traffic, so mobile bytes are subtracted to leave Wi-Fi
    	// bytes.
    	long wifiTotalBytes = wifiRxTotalBytes +  wifiTxTotalBytes - mobileTotalBytes;
    	long radioTime = batteryStats.getRadioDataUptime();
    	radioTime = radioTime / 1000;
    	long totalNetworkBytesPerSecond = 0;
    	// Mobile throughput in bytes per second. The *8 here and the /8 below cancel out. For
    	// example, 1,000,000 bytes over 4000 ms of radio time gives 250,000 bytes/s. With no radio
    	// time or no mobile bytes, 200,000 / 8 = 25,000 bytes/s is assumed.
    	if (radioTime != 0 && mobileTotalBytes != 0)
    		totalNetworkBytesPerSecond = 8 * mobileTotalBytes * 1000 / radioTime;
    	else
    		totalNetworkBytesPerSecond = 200000;
    	totalNetworkBytesPerSecond = totalNetworkBytesPerSecond / 8;
    	// Turns the mobile draw into a cost per byte: radio.active of 200 gives 400, and at
    	// 250,000 bytes per second that is 0.0016 per byte.
    	tcpConst = tcpConst / totalNetworkBytesPerSecond;
    	double mobileCost = tcpConst * mobileTotalBytes;
    	// Wi-Fi is priced as though it moved 125,000 bytes per second: wifi.active of 100 gives
    	// 0.0008 per byte.
    	double wifiCost = wifiConst / 125000.0 * wifiTotalBytes;
    	double totalBytes = mobileTotalBytes + wifiTotalBytes;
    	// Returns the byte-weighted average cost. Example: 1,000,000 mobile bytes at 0.0016 plus
    	// 3,000,000 Wi-Fi bytes at 0.0008 give 4000 over 4,000,000 bytes, or 0.001; with no
    	// traffic at all it returns 0.
    	if (totalBytes != 0)
    		return (mobileCost + wifiCost) / totalBytes;
    	else
    	    return 0;
    }

    /**
     * Adds up the started time of every service in every package of one uid; the result is a time
     * figure, not a power-profile product.
     */
    private double estimateServicePower(Map packageStats,
            long batteryUptime) {
        if (packageStats == null)
            return 0;
        double power = 0.0;
        long startTime = 0;
        Iterator pkgIt = packageStats.entrySet().iterator();
        BatteryStats.Uid.Pkg.Serv serviceData;
        while (pkgIt.hasNext()) {
            Map.Entry pkgEntry = (Map.Entry) pkgIt.next();
            Iterator servIt = ((BatteryStats.Uid.Pkg) pkgEntry.getValue()).getServiceStats()
                    .entrySet().iterator();
            while (servIt.hasNext()) {
                Map.Entry servEntry = (Map.Entry) servIt.next();
                serviceData = (BatteryStats.Uid.Pkg.Serv) servEntry.getValue();
                startTime = serviceData.getStartTime(batteryUptime, 0);
                // Long division by 1000 twice keeps whole units only, so a service started for
                // less than 1,000,000 microseconds adds nothing.
                power += startTime / 1000 / 1000;
            }
        }
        return power;
    }

    /**
     * Prices each sensor's active time by its own draw; the context is used only to reach
     * SensorManager.
     */
    private double estimateSensorPower(Context context, Map sensors, long batteryRealtime) {
        if (sensors == null)
            return 0;
        double sensorPower = 0;
        SensorManager mgr = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Iterator sensorIt = sensors.entrySet().iterator();
        while (sensorIt.hasNext()) {
            Map.Entry sensorEntry = (Map.Entry) sensorIt.next();
            BatteryStats.Uid.Sensor sensor = (BatteryStats.Uid.Sensor) sensorEntry.getValue();
            int sensorHandle = sensor.getHandle();
            // Sensor time is cut from microseconds to milliseconds, and the division by 1000 below
            // gives draw times seconds.
            long sensorTime = sensor.getSensorTime().getTotalTimeLocked(batteryRealtime, 0) / 1000;
            double multiplier = 0;
            // The GPS handle takes the profile's gps.on value; any other handle asks SensorManager
            // for its rated power, and a handle it does not know keeps a multiplier of 0.
            switch (sensorHandle) {
                case BatteryStats.Uid.Sensor.GPS:
                    multiplier = (Double) powerMap.get("gps.on");
                    break;
                default:
                    Sensor sensorData = mgr.getDefaultSensor(sensorHandle);
                    if (sensorData != null) {
                        multiplier = sensorData.getPower();
                    }
            }
            sensorPower += (multiplier * sensorTime) / 1000;
        }
        return sensorPower;
    }

    /**
     * Copies each listed profile value into a map as a boxed Double; callers cast lookups straight
     * to Double, so a key left out here makes the cast or unboxing fail.
     */
    public Map buildPowerMap() {
        Map powerMap = new HashMap();
        // Builds its own PowerProfile instead of using the field, so it gives the same values
        // whether or not the field has been set.
        PowerProfile powerProfile = new PowerProfile(context);
        double temp = powerProfile.getAveragePower("dsp.audio");
        powerMap.put("dsp.audio", temp);
        temp = powerProfile.getAveragePower("bluetooth.active");
        powerMap.put("bluetooth.active", temp);
        temp = powerProfile.getAveragePower("bluetooth.on");
        powerMap.put("bluetooth.on", temp);
        temp = powerProfile.getAveragePower("cpu.active");
        powerMap.put("cpu.active", temp);
        temp = powerProfile.getAveragePower("cpu.idle");
        powerMap.put("cpu.idle", temp);
        temp = powerProfile.getAveragePower("cpu.speeds");
        powerMap.put("cpu.speeds", temp);
        temp = powerProfile.getAveragePower("gps.on");
        powerMap.put("gps.on", temp);
        temp = powerProfile.getAveragePower("none");
        powerMap.put("none", temp);
        temp = powerProfile.getAveragePower("radio.active");
        powerMap.put("radio.active", temp);
        temp = powerProfile.getAveragePower("radio.on");
        powerMap.put("radio.on", temp);
        temp = powerProfile.getAveragePower("radio.scanning");
        powerMap.put("radio.scanning", temp);
        temp = powerProfile.getAveragePower("screen.full");
        powerMap.put("screen.full", temp);
        temp = powerProfile.getAveragePower("screen.on");
        powerMap.put("screen.on", temp);
        temp = powerProfile.getAveragePower("dsp.video");
        powerMap.put("dsp.video", temp);
        temp = powerProfile.getAveragePower("wifi.active");
        powerMap.put("wifi.active", temp);
        temp = powerProfile.getAveragePower("wifi.on");
        powerMap.put("wifi.on", temp);
        temp = powerProfile.getAveragePower("wifi.scan");
        powerMap.put("wifi.scan", temp);
        return powerMap;
    }

    /**
     * Reads batteryCapacity and derives each fixed-load baseline from powerMap, so buildPowerMap
     * must run first. The middle speed step is index count / 2 and the top step is count - 1, so
     * with 4 steps they are indexes 2 and 3.
     */
    private void computePowerBaselines(){
        batteryCapacity = BatteryUtils.getDefaultBatteryParam(context);
        // Half of radio.active is added, per the field comments, as the share counted for the
        // radio under this load.
        cpuRadioPower = ((Double)powerMap.get("cpu.active")).doubleValue()+ ((Double)powerMap.get("radio.active")).doubleValue()/2;
        cpuRadioScreenPower = ((Double)powerMap.get("cpu.active")).doubleValue()+ ((Double)powerMap.get("radio.active")).doubleValue()/2+((Double)powerMap.get("screen.on")).doubleValue();
        radioScreenPower = ((Double)powerMap.get("radio.active")).doubleValue()/2+((Double)powerMap.get("screen.on")).doubleValue();
        wifiPower = ((Double)powerMap.get("wifi.active")).doubleValue()+((Double)powerMap.get("wifi.on")).doubleValue()+((Double)powerMap.get("screen.on")).doubleValue();
        cpuScreenVideoPower = ((Double)powerProfile.getAveragePower("cpu.active",powerProfile.getNumSpeedStepsInCpuCluster(0)/2)).doubleValue()+((Double)powerMap.get("screen.on")).doubleValue()+((Double)powerMap.get("dsp.video")).doubleValue();
        cpuAudioPower = ((Double)powerMap.get("cpu.active")).doubleValue()+((Double)powerMap.get("dsp.audio")).doubleValue();
        cpuBluetoothPower = ((Double)powerMap.get("cpu.active")).doubleValue()+((Double)powerMap.get("bluetooth.active")).doubleValue()+((Double)powerMap.get("bluetooth.on")).doubleValue();
        gpsPower = ((Double)powerMap.get("gps.on")).doubleValue()+((Double)powerProfile.getAveragePower("cpu.active",powerProfile.getNumSpeedStepsInCpuCluster(0)-1)).doubleValue()+((Double)powerMap.get("screen.on")).doubleValue();
        cpuHalfFullScreenPower = ((Double)powerProfile.getAveragePower("cpu.active",powerProfile.getNumSpeedStepsInCpuCluster(0)/2)).doubleValue()+((Double)powerMap.get("screen.full")).doubleValue();
        cpuMaxFullScreenPower = ((Double)powerProfile.getAveragePower("cpu.active",powerProfile.getNumSpeedStepsInCpuCluster(0)-1)).doubleValue()+((Double)powerMap.get("screen.full")).doubleValue();
        screenCpuPower = ((Double)powerMap.get("screen.on")).doubleValue()+((Double)powerMap.get("cpu.active")).doubleValue();

        wifiScreenCpuPower =  ((Double)powerMap.get("wifi.active")).doubleValue()+((Double)powerMap.get("wifi.on")).doubleValue()+((Double)powerMap.get("screen.on")).doubleValue()
        +((Double)powerMap.get("cpu.active")).doubleValue();

        cpuScreenDspVideoPower = ((Double)powerMap.get("cpu.active")).doubleValue()+((Double)powerMap.get("screen.on")).doubleValue()+((Double)powerMap.get("dsp.video")).doubleValue();

        cpuHalfAudioPower = ((Double)powerProfile.getAveragePower("cpu.active",powerProfile.getNumSpeedStepsInCpuCluster(0)/2)).doubleValue()+((Double)powerMap.get("dsp.audio")).doubleValue();

        cpuMaxVideoScreenPower =  ((Double)powerProfile.getAveragePower("cpu.active",powerProfile.getNumSpeedStepsInCpuCluster(0)-1)).doubleValue()+((Double)powerMap.get("dsp.video")).doubleValue()
        +((Double)powerMap.get("screen.on")).doubleValue();
    }
    
    //返回的是ms
    public long cpuRadioPercentToMillis(int pct)
    {
    	// Capacity over draw is treated as hours, scaled by the percentage and converted with
    	// 3,600,000 ms per hour. Example: capacity 3000, draw 600 and pct 20 give 5 * 0.2 *
    	// 3,600,000 = 3,600,000 ms. A zero draw gives an infinite quotient that casts to
    	// Long.MAX_VALUE, except at pct 0, where infinity times 0 is NaN and casts to 0.
    	long  temp =  (long)(batteryCapacity/cpuRadioPower*pct/100.0*3.6E06);
    	
    	return temp;
    }

    //返回的是ms
    public long cpuRadioScreenPercentToMillis(int pct)
    {
    	long  temp =  (long)(batteryCapacity/cpuRadioScreenPower*pct/100.0*3.6E06);
    	return temp;
    }
    
  //返回的是ms
    public long cpuRadioScreenPercentToMillisRadio(int pct)
    {
    	long  temp =  (long)(batteryCapacity/radioScreenPower*pct/100.0*3.6E06);
    	return temp;
    }
    
  //返回的是ms
    public long wifiPercentToMillis(int pct)
    {
    	long  temp =  (long)(batteryCapacity/wifiPower*pct/100.0*3.6E06);
    	return temp;
    }
    
    //返回的是ms
    public long cpuScreenVideoPercentToMillis(int pct)
    {
    	long  temp =  (long)(batteryCapacity/cpuScreenVideoPower*pct/100.0*3.6E06);
    	return temp;
    }
    
    //返回的是ms
    public long cpuAudioPercentToMillis(int pct)
    {
    	long  temp =  (long)(batteryCapacity/cpuAudioPower*pct/100.0*3.6E06);
    	return temp;
    }
    
    //返回的是ms
    public long cpuBluetoothPercentToMillis(int pct)
    {
    	long  temp =  (long)(batteryCapacity/cpuBluetoothPower*pct/100.0*3.6E06);
    	return temp;
    }
    
    //返回的是ms
    public long gpsPercentToMillis(int pct)
    {
    	long  temp =  (long)(batteryCapacity/gpsPower*pct/100.0*3.6E06);
    	return temp;
    }
    
    //返回的是ms
    public long cpuHalfFullScreenPercentToMillis(int pct)
    {
    	long  temp =  (long)(batteryCapacity/cpuHalfFullScreenPower*pct/100.0*3.6E06);
    	return temp;
    }
    
    //返回的是ms
    public long cpuMaxFullScreenPercentToMillis(int pct)
    {
    	long  temp =  (long)(batteryCapacity/cpuMaxFullScreenPower*pct/100.0*3.6E06);
    	return temp;
    }
    
    //返回的是ms
    public long screenCpuPercentToMillis(int pct)
    {
    	long  temp =  (long)(batteryCapacity/screenCpuPower*pct/100.0*3.6E06);
    	return temp;
    }

    //返回的是ms
    public long wifiScreenCpuPercentToMillis(int pct)
    {
    	long  temp =  (long)(batteryCapacity/wifiScreenCpuPower*pct/100.0*3.6E06);
    	return temp;
    }

    //返回的是ms
    public long cpuScreenDspVideoPercentToMillis(int pct){
        // Same conversion as the other percent-to-millis methods, with the full-CPU, screen and
        // video baseline.
        long  temp =  (long)(batteryCapacity/cpuScreenDspVideoPower*pct/100.0*3.6E06);
    	return temp;
    }

    /**
     * Same conversion, using the half-speed CPU plus audio baseline.
     */
    public long cpuHalfAudioPercentToMillis(int pct){
        long  temp =  (long)(batteryCapacity/cpuHalfAudioPower*pct/100.0*3.6E06);
    	return temp;
    }

    /**
     * Same conversion, using the top-speed CPU plus video and screen baseline.
     */
    public long cpuMaxVideoScreenPercentToMillis(int pct){
        long  temp =  (long)(batteryCapacity/cpuMaxVideoScreenPower*pct/100.0*3.6E06);
    	return temp;
    }

    /**
     * Reloads the statistics, estimates each hardware component, caps several estimates against
     * the screen estimate, and returns one item per BatteryComponent with its share of the summed
     * estimate; the list is empty when statistics cannot be loaded.
     */
    public List getBatteryUsage() {
        List dataList = new ArrayList();
        loadBatteryStats();
        if (batteryStats == null)
            return dataList;
        // Battery time is computed once here and shared by every component estimate below.
        long rawRealTime = SystemClock.elapsedRealtime() * 1000;
        long timeBatteryRealtime = 
        	batteryStats.computeBatteryRealtime(rawRealTime, 0);
        Resources res = context.getResources();
        //net work
        long wifiRxTotalBytes = TrafficStatsCompat.getTotalRxBytes();
        // These counters come from TrafficStatsCompat, while the per-byte ratio comes from the
        // battery statistics' own byte counts.
        long wifiTxTotalBytes = TrafficStatsCompat.getTotalTxBytes();
        long mobileRxTotalBytes = TrafficStatsCompat.getMobileRxBytes();
        long mobileTxTotalBytes = TrafficStatsCompat.getMobileTxBytes();
        // One per-byte cost is applied to both Wi-Fi and mobile bytes below.
        double percent = estimateNetworkRatio();
        
        long mobileTotalBytes = mobileRxTotalBytes + mobileTxTotalBytes;
        
        // Total bytes include mobile bytes, so subtracting them leaves Wi-Fi bytes.
        long wifiTotalBytes = wifiRxTotalBytes
        	+ wifiTxTotalBytes - mobileRxTotalBytes - mobileTxTotalBytes;
        //all screen
        double screenPower = estimateScreenPower(timeBatteryRealtime);
        // When no process CPU is priced, the idle estimate is used so the CPU item is not zero.
        double cpuPower = estimateProcessesCpuPower();
        if(cpuPower == 0.0)
        	cpuPower = estimateIdlePower();
        //all phone
        double phonePower = estimatePhonePower(timeBatteryRealtime);
        double radioPower = estimateRadioPower(timeBatteryRealtime);
        // If phone plus radio would exceed the screen estimate and the radio estimate is positive,
        // the phone figure is replaced by the radio figure alone.
        if ((phonePower + radioPower > screenPower) && (radioPower > 0)) {
            phonePower = radioPower;
        }
        //wifi
        double wifiPower = estimateWifiPower(timeBatteryRealtime);
        // cost estimates
        double wifiCost = wifiTotalBytes * percent;
        // Example for the Wi-Fi rules below, with screen at 100: wifiPower 40 and wifiCost 30 give
        // 70; wifiPower 120 fails both additions and is replaced by wifiCost, 30.
        double mobileCost = mobileTotalBytes * percent;

        if (wifiPower + wifiCost < screenPower)
            wifiPower += wifiCost;
        // check if power estimate > screen power
        if (wifiPower > screenPower)
            wifiPower = wifiCost;
        //agps
        double mobilegPower = estimateRadioOnPower() + mobileCost;
        // A mobile estimate above the screen estimate is divided by 180: 900 against a screen of
        // 500 becomes 5.
        if (mobilegPower > screenPower)
            mobilegPower = mobilegPower / 180.0;
        //blue tooth
        double bluetoothPower = estimateBluetoothPower(timeBatteryRealtime);
        
        // The sum of the six component estimates is the denominator for every percentage below.
        double totalPower = 0;

        totalPower += screenPower;
        totalPower += cpuPower;
        totalPower += phonePower;
        totalPower += wifiPower;
        totalPower += mobilegPower;
        totalPower += bluetoothPower;
        
        DecimalFormat dfc = new DecimalFormat("#0.00");
        // One item is built for each enum constant; dataList.add sits outside the switch, so a
        // constant without a case is still added as an empty item.
        BatteryComponent power_app[] = BatteryComponent.values();
        for (BatteryComponent p : power_app) {
            BatteryItem batteryItem = new BatteryItem();
            switch (p) {
	        	case SCREEN: {
	                batteryItem.setComponent(BatteryComponent.SCREEN);
	                batteryItem.setIcon(res.getDrawable(R.drawable.mybattery_hardware_screen));
	                batteryItem.setTitle(res.getString(R.string.msg_is_default_launcher));
	                batteryItem.setPower(screenPower);
	                batteryItem.setPercentText(dfc.format(100.0 * screenPower / totalPower)+"%");
	                // The whole-number share is raised to at least 1. If totalPower is 0 the
	                // division gives NaN, which casts to 0 and is also raised to 1.
	                int percentage = (int) (100.0 * screenPower / totalPower);
                    if(percentage<=0)
                        percentage =1;
	                batteryItem.setPercent(percentage);
	                break;
	            }
	            case CPU: {
	                batteryItem.setComponent(BatteryComponent.CPU);
	                batteryItem.setIcon(res.getDrawable(R.drawable.mybattery_hardware_cpu));
	                batteryItem.setTitle(res.getString(R.string.navigation_search_type_news));
	                batteryItem.setPower(cpuPower);
	                batteryItem.setPercentText(dfc.format(100.0 * cpuPower / totalPower)+"%");
                    int percentage = (int) (100.0 * cpuPower / totalPower);
                    if(percentage<=0)
                        percentage =1;
	                batteryItem.setPercent(percentage);
	                break;
	            }
	            case PHONE: {
	                batteryItem.setComponent(BatteryComponent.PHONE);
	                batteryItem.setIcon(res.getDrawable(R.drawable.ic_switch_phone_on));
	                batteryItem.setTitle(res.getString(R.string.navigation_search_type_web));
	                batteryItem.setPower(phonePower);
	                batteryItem.setPercentText(dfc.format(100.0 * phonePower / totalPower)+"%");
                    int percentage = (int) (100.0 * phonePower / totalPower);
                    if(percentage<=0)
                        percentage =1;
	                batteryItem.setPercent(percentage);
	                break;
	            }
	            case WIFI: {
	                batteryItem.setComponent(BatteryComponent.WIFI);
	                batteryItem.setIcon(res.getDrawable(R.drawable.ic_switch_wifi_on));
	                batteryItem.setTitle(res.getString(R.string.navigation_search_type_shopping));
	                batteryItem.setPower(wifiPower);
	                batteryItem.setPercentText(dfc.format(100.0 * wifiPower / totalPower)+"%");
                    int percentage = (int) (100.0 * wifiPower / totalPower);
                    if(percentage<=0)
                        percentage =1;
	                batteryItem.setPercent(percentage);
	                break;
	            }
	            case GPRS: {
	                batteryItem.setComponent(BatteryComponent.GPRS);
	                batteryItem.setIcon(res.getDrawable(R.drawable.ic_switch_network_on));
	                batteryItem.setTitle(res.getString(R.string.navigation_search_type_video));
	                batteryItem.setPower(mobilegPower);
	                batteryItem.setPercentText(dfc.format(100.0 * mobilegPower / totalPower)+"%");
                    int percentage = (int) (100.0 * mobilegPower / totalPower);
                    if(percentage<=0)
                        percentage =1;
	                batteryItem.setPercent(percentage);
	                break;
	            }
	            case BLUETOOTH: {
	                batteryItem.setComponent(BatteryComponent.BLUETOOTH);
	                batteryItem.setIcon(res.getDrawable(R.drawable.ic_switch_bluetooth_on));
	                batteryItem.setTitle(res.getString(R.string.ndaction_no_network));
	                batteryItem.setPower(bluetoothPower);
	                batteryItem.setPercentText(dfc.format(100.0 * bluetoothPower / totalPower)+"%");
                    int percentage = (int) (100.0 * bluetoothPower / totalPower);
                    if(percentage<=0)
                        percentage =1;
	                batteryItem.setPercent(percentage);
	                break;
	            }
            }
        dataList.add(batteryItem);
        }
        // The order comes from the list items' own comparison.
        Collections.sort(dataList);
        return dataList;
    }

    /**
     * Builds the per-app list. When stored usage exists, it is based on database rows and marks
     * which uids are running now; otherwise it is based on live /proc CPU times of the running
     * processes, all marked running.
     */
    public List getRunningAppUsage() {
        List list = new ArrayList();
        double totalAppUsage = collectAppUsage();
        // The live process list is refreshed here and shared with saveUsageSnapshot through the
        // field.
        runningProcesses = activityManager.getRunningAppProcesses();
        DecimalFormat dfc = new DecimalFormat("#0.00");
        if (totalAppUsage > 0) {
            List pkgIdUsers = new ArrayList();
            // Collects the uid of each running process's first resolvable package, used below to
            // set the running flag.
            for (int i = 0; i < runningProcesses.size(); i++) {
                ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo)runningProcesses.get(i);
                int uid = findFirstUid(info.pkgList);
                // 0 means no installed package was found
                if (uid != 0)
                    pkgIdUsers.add(uid);
            }
            Iterator it = uidUsage.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Integer, BatteryStats2> entry = (Map.Entry<Integer, BatteryStats2>)it.next();
                int uid = entry.getKey();
                BatteryStats2 user = entry.getValue();
                // Usage is truncated to a whole number, so a row whose usage is under 1 is
                // skipped.
                long usage = (long)user.getUsage();
                if (usage != 0) {
                    // Example: usage 250 against a total of 1000 gives 25.0; shares under 0.01 are
                    // left out.
                    double percentage = 100 * usage / totalAppUsage;
                    if (percentage < 0.01)
                        continue;
                    // An empty resolved name fails the lookup below and the row is skipped.
                    String name = resolvePackageName(user);
                    ApplicationInfo appInfo = null;
                    try {
                        appInfo = packageManager.getApplicationInfo(name, 0);
                    } catch (PackageManager.NameNotFoundException ex) {
                        continue;
                    }
                    if (appInfo != null) {
                        BatteryAppItem batteryItem = new BatteryAppItem();
                        batteryItem.setIcon(appInfo.loadIcon(packageManager));
                        batteryItem.setLabel(appInfo.loadLabel(packageManager).toString());
                        batteryItem.setPackageName(name);
                        batteryItem.setUsage(usage);
                        batteryItem.setUid(uid);
                        batteryItem.setPercentText(dfc.format(percentage)+"%");
                        batteryItem.setPercent((int) percentage);
                        // Only user apps or updated system apps can be killed, and never this app
                        // or the other fixed package.
                        if (isUserApp(appInfo) && !isSelfOrSmartHome(name)) {
                            batteryItem.setKillable(true);
                        } else {
                            batteryItem.setKillable(false);
                        }
                        if (pkgIdUsers != null && pkgIdUsers.contains(uid)) {
                            batteryItem.setRunning(true);
                        } else {
                            batteryItem.setRunning(false);
                        }
                        list.add(batteryItem);
                    }
                }

            }

        } else {
            // Fallback when the database holds no positive usage: reads utime and stime of each
            // running process from its stat file.
            ProcStatReader pStats = new ProcStatReader();
            Map procUsers = new HashMap();
            double appCpuTotal = 0;
            for (int i = 0; i < runningProcesses.size(); i++) {
                ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo)runningProcesses.get(i);
                String cpuTime = pStats.read("/proc/" + info.pid + "/stat");
                long cpuUserSystem = 0;
                if (cpuTime != null && !"".equals(cpuTime)) {
                    String[] stats = cpuTime.split(" ");
                    //取utime stime
                    long cpuUserTime = Long.parseLong(stats[13]);
                    long cpuSystemTime = Long.parseLong(stats[14]);
                    cpuUserSystem = cpuUserTime + cpuSystemTime;
                    // Keyed by process name, so two processes with the same name keep only the
                    // later time while appCpuTotal counts both.
                    procUsers.put(info.processName, cpuUserSystem);
                    appCpuTotal += cpuUserSystem;
                }
            }
            // The denominator keeps only processes above one ten-thousandth of the total, so very
            // small processes do not dilute the shares.
            double cpuTotal = sumWakeupsAbove(procUsers, appCpuTotal);
            Iterator it = procUsers.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Long> processUser = (Map.Entry<String, Long>)it.next();
                String name = processUser.getKey();
                ApplicationInfo appInfo;
                try {
                    // The process name is used as the package name; a name that is not an
                    // installed package, such as one with a suffix after a colon, is skipped.
                    appInfo = packageManager.getApplicationInfo(name, 0);
                } catch (PackageManager.NameNotFoundException ex) {
                    continue;
                }
                if (appInfo != null) {
                    long value = processUser.getValue();
                    if (value == 0)
                        continue;
                    // Shares at or below 0.01 are skipped, slightly stricter than the database
                    // path, which keeps exactly 0.01.
                    double percentage = 100 * value / cpuTotal;
                    if (percentage <= 0.01)
                        continue;
                    BatteryAppItem batteryItem = new BatteryAppItem();
                    batteryItem.setIcon(appInfo.loadIcon(packageManager));
                    batteryItem.setLabel(appInfo.loadLabel(packageManager).toString());
                    batteryItem.setPackageName(name);
                    batteryItem.setUsage(value);
                    batteryItem.setPercentText(dfc.format(percentage)+"%");
                    batteryItem.setPercent((int) percentage);
                    if (isUserApp(appInfo) && !isSelfOrSmartHome(name)) {
                        batteryItem.setKillable(true);
                    } else {
                        batteryItem.setKillable(false);
                    }
                    // Every entry here comes from the live process list, so all are marked
                    // running.
                    batteryItem.setRunning(true);
                    list.add(batteryItem);
                }
            }
        }
        Collections.sort(list);
        return list;
    }

    /**
     * Returns "system" for uid 1000. Otherwise it returns the stored process name when it is an
     * installed package, or else the first listed package with an icon; the result is "" when none
     * qualifies.
     */
    private String resolvePackageName(BatteryStats2 user) {
        String name = "";
        if (user == null)
            return name;
        if (user.getLevel() == 1000) {
            name = "system";
        } else {
            name =  user.getName();
            if(!isInstalledPackage(name))
            	name = findFirstInstalledPackage(user.getPackages());
        }
        return name;
    }

    private String findFirstInstalledPackage(String[] packages) {
        String resolvedPackage = "";
        if (packages != null && packages.length >= 1) {
            for (int i = 0; i < packages.length; i++) {
                try {
                    ApplicationInfo avv ;
                    avv= packageManager.getApplicationInfo(packages[i], 0);
                    // Packages whose application info has no icon resource are passed over.
                    if(avv.icon != 0)
                    {
                    	 resolvedPackage = packages[i];
                    	 break;
                    }
                } catch (PackageManager.NameNotFoundException ex) {
                    continue;
                }

            }
        }
        return resolvedPackage;
    }

    /**
     * Returns the uid of the first package that resolves; 0 when the array is null, empty, or none
     * are installed, which callers treat as no match.
     */
    private int findFirstUid(String[] packages) {
        int resolvedUid = 0;
        ApplicationInfo appInfo = null;
        if (packages != null && packages.length > 0) {
            for (int i = 0; i < packages.length; i++) {
                try {
                    appInfo = packageManager.getApplicationInfo(packages[i], 0);
                    resolvedUid = appInfo.uid;
                    break;
                } catch (PackageManager.NameNotFoundException ex) {
                    continue;
                }
            }
        }
        return resolvedUid;
    }

    private boolean isUserApp(ApplicationInfo appInfo) {
        boolean isUserApp = true;
        // Updated system apps count as user apps; a package is otherwise a user app only when the
        // system flag is clear.
        if ((appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0
                || (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
            isUserApp = true;
        } else {
            isUserApp = false;
        }
        return isUserApp;
    }
    
    /**
     * Installed means PackageManager can return application info for the name.
     */
    private boolean isInstalledPackage(String pack) {
    	try {
    	    packageManager.getApplicationInfo(pack, 0);
    	} catch (PackageManager.NameNotFoundException e) {
    		return false;
    	}
    	return true;
    }
    
    private boolean isSelfOrSmartHome(String pack) {
    	// Compares against this app's own package and one fixed package name; this is the
    	// exclusion used by the kill, filter and snapshot code.
    	return context.getPackageName().equals(pack) ||
    	 "com.nd.android.smarthome".equals(pack);
    }
    
    private String joinPackages(String[] pkgs) {
    	String pack = "";
    	if (pkgs == null || pkgs.length < 1)
    		return pack;
    	for (int i = 0; i < pkgs.length; i++) {
    		// Each entry is followed by a comma, so ["a", "b"] becomes "a,b,"; collectAppUsage
    		// splits this back.
    		pack += pkgs[i] + ",";
    	}
    	return pack;
    }
    
    /**
     * True as soon as any entry matches isSelfOrSmartHome; false for null or empty input.
     */
    private boolean containsSelfPackage(String[] pkgs) {
        boolean isFilter = false;
        if (pkgs != null && pkgs.length > 0) {
            for (int i = 0; i < pkgs.length; i++) {
               if(isSelfOrSmartHome(pkgs[i]))
               {
            	   isFilter = true;
            	   break;
               }
            }
        }
        return isFilter;
    }

    private void loadBatteryStats() {
        // Cleared first so that any failure below leaves it null, which the estimators check.
        batteryStats = null;
        IBatteryStats sBatteryStats = IBatteryStats.Stub.asInterface(
                ServiceManager.getService("batteryinfo"));
        try {
            // getStatistics is gone from newer platforms; there the stats stay null.
            byte[] data = (byte[]) IBatteryStats.class.getMethod("getStatistics").invoke(sBatteryStats);
            Parcel parcel = Parcel.obtain();
            // The statistics come back as raw bytes; they are unmarshalled into a parcel, rewound
            // to position 0 and rebuilt with the BatteryStatsImpl creator.
            parcel.unmarshall(data, 0, data.length);
            parcel.setDataPosition(0);
            batteryStats = BatteryStatsImpl.CREATOR.createFromParcel(parcel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initCpuSpeedTables() {
        // Only the first CPU cluster is read; the power per step is filled from cpu.active at each
        // step index.
        cpuSpeedStepCount = powerProfile.getNumSpeedStepsInCpuCluster(0);
        cpuSpeedPower = new double[cpuSpeedStepCount];
        cpuSpeedStepTimes = new long[cpuSpeedStepCount];
        for (int i = 0; i < cpuSpeedStepCount; i++)
            cpuSpeedPower[i] = powerProfile.getAveragePower("cpu.active", i);
    }


    /**
     * 执行清理任务
     */
    public int killSelectedApps(Context context, List selectedApps) {
        // Stops each item that is both selected and running, skipping this app and the other fixed
        // package; the count is of kill requests made, not of processes confirmed gone.
        int needKillCnt = 0;
        if (activityManager == null) {
            activityManager = (ActivityManager)context
                    .getSystemService(Context.ACTIVITY_SERVICE);
        }
        if (selectedApps != null && selectedApps.size() > 0) {
            int appSize = selectedApps.size();
            BatteryAppItem appInfo = null;
            for (int i = 0; i < appSize; i++) {
                appInfo = (BatteryAppItem)selectedApps.get(i);
                if ((!appInfo.isSelected()) || (!appInfo.isRunning())) {
                    continue;
                }
                String pkg = appInfo.getPackageName();
                // 不处理自身和smarthome
                if (isSelfOrSmartHome(pkg)) {
                    continue;
                }
                killProcess(context, pkg);
                // The item is marked stopped right after the request, without checking the result.
                appInfo.setRunning(false);
                needKillCnt++;
            }
        }
        return needKillCnt;
    }
    
    /**
     * On rooted devices a kill command is written to a helper shell process, which is not waited
     * on. Otherwise it uses restartPackage below API 8 or killBackgroundProcesses from API 8 up,
     * and does nothing for a null or empty package.
     */
    public void killProcess(Context context, String pkg)
    {
        if (SafeCenterPrefs.isRooted()) {
            try {
                ActivityUtils.prepare(context);
                SafeCenterPrefs.ensureJar(context);

                Process process = Runtime.getRuntime().exec(
                        new String[]{
                                "/system/bin/panda_super_shell",
                                "com.nd.android.launcher.permission.SUPER_SHELL"
                        });
                DataOutputStream os = new DataOutputStream(process.getOutputStream());

                // 设置用户的访问路径
                os.writeBytes("export LD_LIBRARY_PATH=/vendor/lib:/system/lib\n");
                // 设置classpath
                os.writeBytes("export CLASSPATH=" + SafeCenterPrefs.getDataPath(context) + "/files/nd.jar\n");

                os.writeBytes("exec /system/bin/app_process /system/bin com.nd.jar.Nd kill " + pkg + "\n");
                os.writeBytes("exit\n");

                // The stream is flushed but the process is not awaited, so the method returns
                // before the kill runs.
                os.flush();
            } catch (Exception ex) {
                ex.printStackTrace();

            }
        } else {
            if (activityManager == null) {
                activityManager = (ActivityManager)this.context
                        .getSystemService(Context.ACTIVITY_SERVICE);
            }
            if(pkg != null && !"".equals(pkg))
            {
            	 if (Build.VERSION.SDK_INT < 8){
                     activityManager.restartPackage(pkg);
                 } else {
                     activityManager.killBackgroundProcesses(pkg);
                 }
            }
        }
    }

    /**
     * Cleans running apps and returns two differences: used memory before minus after, in
     * SystemMemoryUtil's units, and process count before minus after.
     */
    public int[] getProcessCountDelta() {
        List<ActivityManager.RunningAppProcessInfo> procs = activityManager.getRunningAppProcesses();
        SystemMemoryUtil systemMemory = SystemMemoryUtil.getInstance(context);
        int mBefore = systemMemory.getTotalMemory() - systemMemory.getAvailableMemory();
        int pCountBefore = procs.size();
        systemMemory.cleanRunningApps(true);
        int mAfter = systemMemory.getTotalMemory() - systemMemory.getAvailableMemory();
        List<ActivityManager.RunningAppProcessInfo> procsAfter = activityManager.getRunningAppProcesses();
        // If the list after cleaning is null, the process delta is 0.
        int pCountAfter = procsAfter != null ? procsAfter.size() : pCountBefore;
        return new int[]{mBefore - mAfter, pCountBefore - pCountAfter};
    }

    /**
    * 方法描述：启动电池日志定时器
    *
    * @param context
    */
    public void scheduleLogAlarm(Context context) {
        // Schedules a repeating wakeup broadcast to BatteryPointLogReceiver every half hour,
        // starting at the next :00 or :30 mark.
        try {

            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            int date = cal.get(Calendar.DATE);
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            Calendar logCal = Calendar.getInstance();
            int minute = cal.get(Calendar.MINUTE);
            // Example: 14:42 schedules 15:00:00 and 14:10 schedules 14:30:00; at 23:45 the hour
            // becomes 24, which the lenient Calendar rolls to 00:00 the next day.
            if (minute >= 30) {
                logCal.set(year, month, date, (hour + 1), 0, 0);
            } else {
                logCal.set(year, month, date, hour, 30, 0);
            }
            long firstLogTime = logCal.getTimeInMillis() - cal.getTimeInMillis();
            AlarmManager manager = (AlarmManager)context
                    .getSystemService(Context.ALARM_SERVICE);
            Intent logReceiverIntent = new Intent(context, BatteryPointLogReceiver.class);
            // FLAG_UPDATE_CURRENT with request code 0 lets a repeat call reuse the same pending
            // intent, so the alarm is replaced rather than duplicated.
            PendingIntent logSender = PendingIntent.getBroadcast(context, 0, logReceiverIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            manager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis() + firstLogTime,
                    AlarmManager.INTERVAL_HALF_HOUR, logSender);
        } catch (Exception ex) {
            Logger.errorWithThrowable("BatteryUtil",
                    "setLogBatteryLevelAlarm Exception-->", ex);
        }
    }

    /**
    * 方法描述：存入当前时间点的 CPU usage 信息
    */
    public void saveUsageSnapshot() {
        // Writes two kinds of rows stamped with the same opentime: run time for each running
        // process, then per-uid component costs from the battery statistics.
        runningProcesses = activityManager.getRunningAppProcesses();
        long appRunTime = 0;
        long cpuUserTime = 0;
        long cpuSystemTime = 0;
        ProcStatReader pStats = new ProcStatReader();
        long opentime = Calendar.getInstance().getTimeInMillis();
        // 获得当前设备的cpu占用情况
        for (int i = 0; i < runningProcesses.size(); i++) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo)runningProcesses.get(i);
            String cpu = pStats.read("/proc/" + info.pid + "/stat");
            appRunTime = 0;
            // A missing or empty stat file leaves the run time 0, and the row is still saved.
            if (cpu != null && !"".equals(cpu)) {
                String[] stats = cpu.split(" ");
                cpuUserTime = Long.parseLong(stats[13]);
                cpuSystemTime = Long.parseLong(stats[14]);
                appRunTime = cpuUserTime + cpuSystemTime;
            }
            String[] packages = info.pkgList;
            //把自身应用的进程排除
            if(containsSelfPackage(packages))
            {
            	// Processes carrying this app's package or the other fixed package are not stored.
            	continue;
            }
            int uid = findFirstUid(packages);
            // 0 means no installed package was found
            if (uid != 0) {
                // These rows carry psrun but no component costs, so collectAppUsage scores them by
                // psrun alone.
                ContentValues values = new ContentValues();
                values.put("uid", uid);
                values.put("psrun", appRunTime);
                values.put("pkg", joinPackages(packages));
                values.put("process", info.processName);
                values.put("opentime", opentime);
                insertUsageRecord(uid, values);
            }
        }

        // 当前相关省电项目耗电情况
        loadBatteryStats();
        // The process rows above are already saved even when the statistics fail to load here.
        if (batteryStats == null)
            return;// 加载电池信息异常,不进行耗电信息存储
        // compute real runtime
        long realRuntime = batteryStats.computeBatteryRealtime(
                SystemClock.elapsedRealtime() * 1000, 0);
        // Service time is measured on battery uptime, while wake locks and sensors use battery
        // realtime.
        long realServRuntime = batteryStats.computeBatteryUptime(
                SystemClock.elapsedRealtime() * 1000, 0);
        SparseArray uidStatsArr = batteryStats.getUidStats();
        //遍历uid对应的数据
        int N = uidStatsArr.size();
        for (int i = 0; i < N; i++) {
            BatteryStats.Uid uidStats = (BatteryStats.Uid) uidStatsArr.valueAt(i);
            int uid = uidStats.getUid();
            // uid 0 is skipped.
            if (uid == 0)
                continue;
            ContentValues values = new ContentValues();
            // cpu 占用计算
            double cpuPower = estimateProcessesPower(uidStats.getProcessStats());
            // service 占用计算
            double servPower = estimateServicePower(uidStats.getPackageStats(),
                    realServRuntime);
            // wakelock 占用计算
            double wakelockPower = estimateWakelockPower(uidStats.getWakelockStats(),
                    realRuntime);
            // data 流量占用计算
            double agpsPower = getUidTrafficBytes(uidStats, 2)
                    * estimateNetworkRatio();
            // sensor 占用计算
            SparseArray sensorArray = uidStats.getSensorStats();
            // Sensor stats are copied from the SparseArray into a Map because estimateSensorPower
            // iterates map entries.
            Map sensor = new HashMap();
            for (int j = 0; j < sensorArray.size(); j++)
                sensor.put(sensorArray.keyAt(j), sensorArray.valueAt(j));
            double sensorPower = estimateSensorPower(context, sensor, realRuntime);
            values.put("uid", uid);
            String[] pkgs = packageManager.getPackagesForUid(uid);
            // Uids with no packages are skipped, even though their costs were already computed.
            if (pkgs == null || pkgs.length == 0)
                continue;
            values.put("pkg", joinPackages(pkgs));
            values.put("cpu", cpuPower);
            values.put("serv", servPower);
            values.put("wakelock", wakelockPower);
            values.put("data", agpsPower);
            values.put("sensor", sensorPower);
            values.put("opentime", opentime);
            // 只存取耗电的uid
            if( cpuPower + servPower + wakelockPower + agpsPower
                    + sensorPower >0)
                insertUsageRecord(uid,values);
        }
    }

    public void startBatteryParamService(Context context) {
        // The preference flag limits this to one scheduling; it is set before the alarm, so a
        // failure in set is not retried.
        if (!SettingsPrefs.getInstance(context).getBoolean("is_service_starteed", false)) {
            AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            PendingIntent service = PendingIntent.getService(context, 1,
                    new Intent(context, BatteryParamService.class), PendingIntent.FLAG_IMMUTABLE);
            Date date = new Date();
            SettingsPrefs.getInstance(context).putBoolean("is_service_starteed", true);
            // A one-shot wakeup alarm starts BatteryParamService about one second from now.
            manager.set(AlarmManager.RTC_WAKEUP, date.getTime() + 1000, service);
        }
    }

    private void insertUsageRecord(int uid, ContentValues values) {
        BatteryUseDbHelper db = null;
        try {
            // A new helper is opened for each record and closed in finally; save errors are
            // printed and dropped, so one failed record does not stop the snapshot loop.
            db = new BatteryUseDbHelper(context);
            db.saveAppBattery(uid, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        	if(db != null)
        		db.close();
        }
    }
}
