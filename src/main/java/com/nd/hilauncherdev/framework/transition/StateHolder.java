/*
 * Holds one shared mode number. setMode(1) stores a random value from 2 to 19, and getMode resets
 * the value to 0 on a scene desktop.
 */
package com.nd.hilauncherdev.framework.transition;

import com.nd.hilauncherdev.datamodel.ThemeStorage;

public class StateHolder {
	
    private static int mode;

    public static int getMode() {
    		if (ThemeStorage.isSceneDesktop()) {
    			mode = 0;
    		}
        return mode;
    }

    public static void setMode(int m) {
	    if(m  == 1){
	        mode = (int)(Math.random() * 18) + 2;
	    } else {
        	mode = m;
	    }
    }

    public static boolean isEnabled(){
        return mode != 2;
    }
}
