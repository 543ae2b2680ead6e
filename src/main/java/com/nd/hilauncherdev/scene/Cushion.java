/*
 * Plain holder for one cushion's type, screen, bounds and path, which Scene groups by type and
 * screen.
 */
package com.nd.hilauncherdev.scene;

/** 
 * 空间分屏的垫片对象
 *  
 */
public class Cushion {
	
	public int cushionType = -100;
	
	public int screen;
	
	public int left;
	
	public int top;
	
	public int right;
	
	public int bottom;
	
	public String path;
	
}
