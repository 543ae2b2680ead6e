/*
 * One photo category: id, name, item count and softly held cover bitmap.
 */
package com.nd.hilauncherdev.myphone.myfile.adapter;

import java.lang.ref.SoftReference;

public class PhotoCategory {
	   public String id;
	    public String name;
	    public int count;
	    public SoftReference cover;
}
