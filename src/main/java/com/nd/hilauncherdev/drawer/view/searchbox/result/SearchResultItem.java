/*
 * Describes one search result row: title, subtitle and icon, plus typed extras such as package
 * name, intent and position kept in a lazily created map. Title and subtitle can be rendered as
 * HTML with chosen character positions wrapped in a colored font tag, each rendering cached after
 * first use.
 */
package com.nd.hilauncherdev.drawer.view.searchbox.result;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("rawtypes")
public class SearchResultItem {
	
	public CharSequence title = "";
	public Bitmap icon;
	
	public boolean selected = false;
	public String uniqueKey = "";
	
	private final String highlightTemplate="<font color='%s'>%s</font>";
	private Map extras;
	private Integer[] highlightIndexes;
	public CharSequence subtitle = "";
	private CharSequence label = "";
	public int priority = 0;
	public boolean fromHistory = false;
	private CharSequence highlightColor = "";
	
	private String highlightedTitle = "";
	private String highlightedSubtitle = "";
	
	public SearchResultItem(){
		
	}
	
	public SearchResultItem(CharSequence label,CharSequence highlightColor){
		this.label = label;
		this.highlightColor = highlightColor;
	}
	
	public SearchResultItem(CharSequence label){
		this(label,"");
	}
	
	public String getPackageName(){
		return (String)getExtra("packageName");
	}
	
	public void setPackageName(String pkgName){
		putExtra("packageName", pkgName);
	}
	
	public String getImageUri(){
		return (String)getExtra("imageUri");
	}
	
	public void setImageUri(String uri){
		putExtra("imageUri", uri);
	}
	
	public Intent getIntent(){
		return (Intent)getExtra("intent");
	}
	
	public String getIntentUri(){
		Intent intent = getIntent();
		// Returns an empty string rather than null when no intent is stored.
		return intent==null?"":intent.toUri(0);
	}
	
	public void setIntent(Intent intent){
		putExtra("intent", intent);
	}
	
	public void setIntentUri(String uriString){
		try {
			// A string that fails to parse is only logged, and any intent stored earlier stays in
			// place.
			Intent intent = Intent.parseUri(uriString, 0);
			putExtra("intent", intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setPositionInfo(PositionHolder holder){
		putExtra("positionInfo", holder);
	}
	
	public PositionHolder getPositionInfo(){
		return (PositionHolder)getExtra("positionInfo");
	}
	
	/**
	 * Gives null both when no extra was ever put and when the key is absent.
	 */
	public Object getExtra(Object key){
		return extras==null?null:extras.get(key);
	}
	
	public void putExtra(Object key,Object value){
		// The map is created on first write only, so items without extras carry no map.
		if (extras==null){
			extras = new HashMap();
		}
		extras.put(key, value);
	}
	
	public String getTitle(){
		return title == null ? null : title.toString();
	}

	public String getLabel(){
		return (String)label;
	}
	
	public void setHighlightIndexes(Integer[] indexList){
		
		// The same indexes apply to title and subtitle; they must be ascending and within each
		// text's length, and must be set before the first highlighted getter call because results
		// are cached.
		highlightIndexes = indexList;
	}

	private String highlightText(String original){
		if (highlightIndexes==null||TextUtils.isEmpty(original)) {
			return original;
		}
		StringBuilder sb = new StringBuilder();
		int index = 0;
		// Copies the plain text between highlights and wraps each indexed char: "abc" with indexes
		// {0,2} and color red yields <font color='red'>a</font>b<font color='red'>c</font>,
		// leaving index at 3 so no tail is appended.
		for (int i=0;i<highlightIndexes.length;i++){
			int highLightIndex = highlightIndexes[i];
			char highLightTxt = original.charAt(highLightIndex);
			String text = String.format(highlightTemplate, highlightColor,highLightTxt);
			sb.append(original.substring(index, highLightIndex)).append(text);
			index = highLightIndex + 1;
		}
		if (index<original.length()){
			sb.append(original.substring(index));
		}
		return sb.toString();
	}
	
	/**
	 * Get the highlighted title
	 */
	public String getTitleHighlighted() {
		// An empty string means "not computed yet", so an empty rendering is recomputed on each
		// call; the cast needs title to hold a String.
		if ("".equals(highlightedTitle)){
			highlightedTitle = highlightText((String)title);
		}
		return highlightedTitle;
	}
	/**
	 * Get the highlighted subtitle
	 */
	public String getSubtitleHighlighted() {
		// Same caching as the title, with the same indexes applied to the subtitle.
		if ("".equals(highlightedSubtitle)){
			highlightedSubtitle = highlightText((String)subtitle);
		}
		return highlightedSubtitle;
	}
	
	public boolean equals(Object o) {
	    // Equality rests only on uniqueKey; title, icon and extras are ignored.
	    return o instanceof SearchResultItem && uniqueKey.equals(((SearchResultItem)o).uniqueKey);
	} 
}
