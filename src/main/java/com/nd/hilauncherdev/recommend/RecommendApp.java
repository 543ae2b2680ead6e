/*
 * Plain holder for one entry of a theme's app/info JSON, filled by RecommendManager.findAppInfo;
 * description and size default to empty strings.
 */
package com.nd.hilauncherdev.recommend;

class RecommendApp {
	String packageName;
	String title;
	String description;
	String size;
}
