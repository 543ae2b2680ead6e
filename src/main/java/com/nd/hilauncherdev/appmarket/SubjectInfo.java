/*
 * Serializable holder for a subject's name, key, app list and checked flag.
 */
package com.nd.hilauncherdev.appmarket;

import java.io.Serializable;
import java.util.List;

public class SubjectInfo implements Serializable {
	private String name;
	private String key;
	private List apps;
	private boolean checked = false;
	
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setApps(List apps) {
		this.apps = apps;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isChecked() {
		return checked;
	}

	public List getApps() {
		return apps;
	}

	public String getName() {
		return name;
	}

	@Override
	public boolean equals(Object o) {
		boolean result = false;
		if (o instanceof SubjectInfo) {
			if (o == this) {
				result = true;
			} else {
				SubjectInfo si = (SubjectInfo) o;
				if (si.key != null) {
					result = si.key.equals(key);
				}
			}
		}
		return result;
	}
}
