package com.nd.hilauncherdev.theme.helper;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题改变时，存放相应事件响应接口
 */
public class ThemeChangeRegistry {
	/**
	 * Shared registry, though the public constructor still allows separate instances.
	 */
	private final static ThemeChangeRegistry instance = new ThemeChangeRegistry();
	
	public static ThemeChangeRegistry getInstance() {
		return instance;
	}
    private List listeners;

    /**
     * Creates a new ThemeChangeRegistry
     */
    public ThemeChangeRegistry() {
    	listeners = new ArrayList();
    }
 
    /**
     * Adds a listener to be notified when the Theme is changed.
     * 
     * @param listener the ThemeChangeListener to notify.
     */
    public void addListener(ThemeChangeListener listener) {
        // Null listeners are ignored; adding the same listener twice means it is notified twice.
        if (listener != null) {
            listeners.add(listener);
        }
    }       
    
    /**
     * Notify listeners when the Theme is changed. 
     */
    public void notifyListeners() {
        // Indexed loop over the live list, so a listener that adds or removes others while
        // notified changes what gets called.
        for (int i = 0; i < listeners.size(); i++) {
            ((ThemeChangeListener)listeners.get(i)).onThemeChanged();
        }
    }

    /**
     * Removes a ThemeListener.
     * 
     * @param listener the ThemeChangeListener to remove
     */
    public void removeListener(ThemeChangeListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }    

}
