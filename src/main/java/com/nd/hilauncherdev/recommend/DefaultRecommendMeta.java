/*
 * Immutable record of one default recommended app, filled once through the constructor; the name,
 * icon and description fields hold resource ids, not text or images.
 */
package com.nd.hilauncherdev.recommend;

/**
 * 桌面默认推荐的一个应用: 名称, 图标与介绍都是资源, 另有统计号与下载地址
 */
class DefaultRecommendMeta {

	/**
	 * The manager passed in when the entry was built.
	 */
	final RecommendAppManager owner;

	final String mainActivity;

	final String packageName;

	/** 名称的字符串资源 */
	final int applicationName;

	/** 图标的图片资源 */
	final int applicationIcon;

	/** 介绍的字符串资源 */
	final int description;

	final int statId;

	/** 安装包的下载地址 */
	final String apkPathSrc;

	/** 下载管理中显示的图标 */
	final String iconPath;

	DefaultRecommendMeta(RecommendAppManager owner, String mainActivity, String packageName, int applicationName,
			int applicationIcon, int description, int statId, String apkPathSrc, String iconPath) {
		this.owner = owner;
		this.mainActivity = mainActivity;
		this.packageName = packageName;
		this.applicationName = applicationName;
		this.applicationIcon = applicationIcon;
		this.description = description;
		this.statId = statId;
		this.apkPathSrc = apkPathSrc;
		this.iconPath = iconPath;
	}
}
