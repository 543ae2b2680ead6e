/*
 * Extends ThemeItem with the fields of the detail response. Several of them are exposed under two
 * getter names. setDesc splits a trailing bracketed tag off the description, and images holds the
 * preview image URLs.
 */
package com.nd.hilauncherdev.myshop.theme.model;

import java.util.ArrayList;
import java.util.List;

public class ThemeDetail extends ThemeItem {

	private String author = "";

	private String desc = "";

	private String summary = "";

	private String subtitle = "";

	private String shareUrl = "";

	private String size = "";

	private String rating = "";

	private String descTag = "";

	private String extra = "";

	private String sourceUrl = "";

	private String fileMd5 = "";

	private String fileName = "";

	private String versionCode = "";

	private String ext = "";

	private String hot = "";

	private int star = 0;

	private String cateName = "";

	private String uploadTime = "";

	private String tags = "";

	/**
	 * getImages and getPreviewUrls both return this same live list, which the detail parser fills
	 * with URL strings.
	 */
	private ArrayList images = new ArrayList();
	// 在线主题免费
	private String price = "0";

	/**
	 * This class has no setter for price, so it returns the value price starts with.
	 */
	public String getPrice() {
		return price;
	}

	/**
	 * The download count and hot are the same field.
	 */
	public String getDownloadCount() {
		return hot;
	}

	public String getDescription() {
		return desc;
	}

	/**
	 * The rating and star are the same field.
	 */
	public int getRating() {
		return star;
	}

	public List<String> getPreviewUrls() {
		return images;
	}

	public ArrayList getImages() {
		return images;
	}

	public void setImages(ArrayList images) {
		this.images = images;
	}

	public void setDesc(String desc) {
		// A null desc leaves both desc and descTag unchanged.
		if (desc != null) {
			// Uses the last '[' and the last ']'. "Nice[new]" gives desc "Nice" and descTag "new".
			// "Nice[new", with no ']', is kept whole and leaves descTag as it was.
			int indexStart = desc.lastIndexOf("[");
			if (indexStart == -1) {
				this.desc = desc;
			} else {
				int indexEnd = desc.lastIndexOf("]");
				if (indexEnd == -1) {
					this.desc = desc;
				} else {
					this.desc = desc.substring(0, indexStart);
					this.descTag = desc.substring(indexStart + 1, indexEnd);
				}
			}
		}
	}

	public void setStar(int star) {
		this.star = star;
	}

	public String getDesc() {
		return this.desc;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getAuthor() {
		return this.author;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getSubtitle() {
		return this.subtitle;
	}

	public void setHot(String hot) {
		this.hot = hot;
	}

	public String getSize() {
		return this.size;
	}

	public void setCateName(String cateName) {
		this.cateName = cateName;
	}

	public String getHot() {
		return this.hot;
	}

	public void setUploadTime(String uploadTime) {
		this.uploadTime = uploadTime;
	}

	public int getStar() {
		return this.star;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public String getCateName() {
		return this.cateName;
	}

	public String getUploadTime() {
		return this.uploadTime;
	}

	public String getTags() {
		return this.tags;
	}
}
