/*
 * Wraps an AppMarketItem as a java.util.Observable so that one listener can be told when the item
 * changes. The accessors read and write item fields under their own names; for example, getFlags
 * returns the item's progress and setStatus sets its state.
 */
package com.nd.hilauncherdev.drawer.view.searchbox.result;

import com.nd.hilauncherdev.appmarket.AppMarketItem;

import java.util.Observable;
import java.util.Observer;

public class ObservableAppInfo extends Observable{
	
	private AppMarketItem appInfo;
	private ObservableAppInfo(){}
	
	public ObservableAppInfo(AppMarketItem appInfo) {
		this.appInfo = appInfo;
	}

	@Override
	public void addObserver(Observer observer) {
		// Existing observers are removed first, so at most one observer is registered and the
		// newest one replaces any earlier one.
		deleteObservers();
		super.addObserver(observer);
	}
	
	public void notifyObservers(){
		this.notifyObservers(appInfo);
	}

	@Override
	public void notifyObservers(Object info) {
		// Observable notifies only while its changed flag is set and clears the flag after each
		// notification, so the flag is set again before every call.
		super.setChanged();
		super.notifyObservers(info);
	}

	public int getFlags() {
		return appInfo.getProgress();
	}
	
	public String getPath() {
		return appInfo.getDownloadUrl();
	}
	
	public int getFlag() {
		return appInfo.getState();
	}
	
	public String getFileName() {
		return appInfo.getIconUrl();
	}
	
	public void setIndex(int index) {
		appInfo.setProgress(index);
	}
	
	public String getDownloadName() {
		return appInfo.getLocalIconPath();
	}
	
	public void setTitle(String title) {
		appInfo.setLocalIconPath(title);
	}
	
	public void setStatus(int status) {
		appInfo.setState(status);
	}
	
	
	public String getSummary(){
		return appInfo.getIdentification();
	}
	
	public AppMarketItem getAppInfo(){
		return appInfo;
	}
}
