/*
 * Keeps permission flags in a lazily created string map. hasPerm1000 and hasPerm1003 are true only
 * when their key holds exactly "1", so a missing key, any other value, or no map at all gives
 * false.
 */
package com.nd.hilauncherdev.scene;

import java.util.HashMap;
import java.util.Map;

public class ScenePermissions {
	
	private Map permissions;
	
	public void put(String key, String content) {
		if(permissions == null) {
			permissions = new HashMap();
		}
		permissions.put(key, content);
	}
	
	public boolean isEmpty() {
		return permissions == null || permissions.isEmpty();
	}

	public boolean hasPerm1000( ){
		return permissions == null ? false : "1".equals((String) permissions.get("perms_1000"));
	}
	
	public boolean hasPerm1003(){
		return permissions == null ? false : "1".equals((String) permissions.get("perms_1003"));
	}
}
