/*
 * Plain mutable bean of strings plus one bitmap; every field starts null, and the setters store
 * exactly what they are given, with no checks.
 */
package com.nd.hilauncherdev.menu.personal.compaign;

import android.graphics.Bitmap;

import com.nd.hilauncherdev.framework.view.commonsliding.model.SlidingItem;

/**
 * One campaign read from the campaign list: the fields of its xml item, under the names
 * CompaignMainView stores them, and the banner image once it is loaded. Banners are the items of
 * the campaign sliding view.
 */
public class CompaignItem implements SlidingItem {
	private String title;
	private String subtitle;
	private String link;
	/**
	 * ImageLoadRunnable tries to load a banner only when this date is non-blank, so a null or
	 * blank date means no image is fetched.
	 */
	private String date;
	private String summary;
	private String tag;
	private String url;
	private String iconUrl;
	/**
	 * ImageLoadRunnable sets this from its background thread after a load and reads it first to
	 * skip loading again, so it acts as a cache for the banner.
	 */
	private Bitmap image;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public Bitmap getImage() {
		return image;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}
}
