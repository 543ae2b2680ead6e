package com.nd.hilauncherdev.myphone.nettraffic.view;

import java.util.Comparator;

import com.nd.hilauncherdev.myphone.nettraffic.model.AppTrafficInfo;

/**
 * 应用程序排行信息的比较器
 *
 */
class TrafficComparator implements Comparator<AppTrafficInfo> {
	/**
	 * 比较方法，注意：比较规则被颠倒了：
	 * 流量大的应用 > 流量小的应用
	 * @param info1 要比较的应用1信息
	 * @param info2 要比较的应用2信息
	 * @return > 0/= 0/< 0
	 */
	public int compareTraffic(AppTrafficInfo info1, AppTrafficInfo info2) {
		// 颠倒比较大小
		if (info1.traffic < info2.traffic) {
			// The signs are reversed so sorting puts the highest traffic first: traffic 500
			// against 200 gives -1, so 500 comes before 200.
			return 1;
		}
		else if (info1.traffic > info2.traffic) {
			return -1;
		}
		else {
			// Equal traffic gives 0, so the sort algorithm alone decides how ties are ordered.
			return 0;
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.util.Comparator#compare(java.lang.Object,
	 * java.lang.Object)
	 */
	@Override
	public int compare(AppTrafficInfo info1, AppTrafficInfo info2) {
		return compareTraffic(info1, info2);
	}
}
