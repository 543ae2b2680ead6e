/*
 * Data for one personal menu row. The constructor chosen decides whether MenuAdapter shows a
 * subtitle (hasDetail) and an icon (iconRes other than 0).
 */
package com.nd.hilauncherdev.menu.personal;

public class PersonalMenuItem {

	public String title;
	public boolean hasDetail;
	public int iconRes;
	public String subtitle;

	public PersonalMenuItem(String title) {
		this.title = title;
		hasDetail = false;
	}

	public PersonalMenuItem(String title, int iconRes) {
		this.title = title;
		this.iconRes = iconRes;
	}

	public PersonalMenuItem(String title, String subtitle) {
		this.title = title;
		hasDetail = true;
		this.subtitle = subtitle;
	}
}
