package com.android.internal.os;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

/**
 * Stand-in for the platform's hidden battery statistics (com.android.internal.os.BatteryStatsImpl),
 * which newer Android versions no longer hold in the framework and whose parcel no app can get
 * any more. Where the platform still has the class it is loaded instead of this one. Here a
 * parcel holds no statistics: every time and count is 0 and no uid is listed.
 */
public class BatteryStatsImpl {

	public static final Parcelable.Creator<BatteryStatsImpl> CREATOR = new Parcelable.Creator<BatteryStatsImpl>() {
		public BatteryStatsImpl createFromParcel(Parcel in) {
			// Reads nothing from the parcel, unlike the platform class, which fills its statistics
			// from it, so the parcel's read position is left unchanged.
			return new BatteryStatsImpl();
		}

		public BatteryStatsImpl[] newArray(int size) {
			return new BatteryStatsImpl[size];
		}
	};

	private final SparseArray uidStats = new SparseArray();

	public long computeBatteryRealtime(long curTime, int which) {
		return 0;
	}

	public long computeBatteryUptime(long curTime, int which) {
		return 0;
	}

	public long getScreenOnTime(long batteryRealtime, int which) {
		return 0;
	}

	public long getScreenBrightnessTime(int brightnessBin, long batteryRealtime, int which) {
		return 0;
	}

	public long getPhoneOnTime(long batteryRealtime, int which) {
		return 0;
	}

	public long getPhoneSignalStrengthTime(int strengthBin, long batteryRealtime, int which) {
		return 0;
	}

	public long getPhoneSignalScanningTime(long batteryRealtime, int which) {
		return 0;
	}

	public long getRadioDataUptime() {
		return 0;
	}

	public long getWifiOnTime(long batteryRealtime, int which) {
		return 0;
	}

	public long getBluetoothOnTime(long batteryRealtime, int which) {
		return 0;
	}

	public int getBluetoothPingCount() {
		return 0;
	}

	public long getMobileTcpBytesReceived(int which) {
		return 0;
	}

	public long getMobileTcpBytesSent(int which) {
		return 0;
	}

	public long getTotalTcpBytesReceived(int which) {
		return 0;
	}

	public long getTotalTcpBytesSent(int which) {
		return 0;
	}

	public SparseArray getUidStats() {
		return uidStats;
	}
}
