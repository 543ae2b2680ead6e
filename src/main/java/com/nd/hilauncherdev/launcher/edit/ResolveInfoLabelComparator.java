package com.nd.hilauncherdev.launcher.edit;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.Comparator;

/**
 * 按名称进行排序的比较器
 * 
 */
class ResolveInfoLabelComparator implements Comparator {

	private final PackageManager packageManager;
	final PickShortcutActivity activity;

	ResolveInfoLabelComparator(PickShortcutActivity activity, PackageManager packageManager) {
		this.activity = activity;
		this.packageManager = packageManager;
	}// end comstrucor

	/**
	 * 比较两个pickup对象的名称
	 * 
	 * @param ri1
	 *            pickup对象1
	 * @param ri2
	 *            pickup对象2
	 * @return 按名称比较的结果
	 */
	public int compareLabels(ResolveInfo ri1, ResolveInfo ri2) {
		// Labels are loaded twice per comparison, so sorting a long list calls loadLabel many
		// times; a null label fails on toString.
		return ri1.activityInfo.loadLabel(packageManager).toString().compareTo(ri2.activityInfo.loadLabel(packageManager).toString());
	}// end compareLabels

	public int compare(Object o1, Object o2) {
		return compareLabels((ResolveInfo) o1, (ResolveInfo) o2);
	}// end compare

}// end class
