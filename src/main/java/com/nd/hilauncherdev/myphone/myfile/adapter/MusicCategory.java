/*
 * Plain record for one music category: name, count, cover, path, artist.
 */
package com.nd.hilauncherdev.myphone.myfile.adapter;

public class MusicCategory {

	public String id;
	public String name;
	public int count;
	public String coverPath;
	public String path;
	public String artist;
	
}
