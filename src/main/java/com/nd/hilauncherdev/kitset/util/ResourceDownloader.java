/*
 * Asks a server for the resource archives of a type and downloads each one. Each archive is
 * unpacked into a per-type directory under NET_SOURCE_DIR, and the unpacked files are indexed so
 * drawables can be loaded by type and file name. downloadResources drives the whole path: it
 * queries the server, calls downloadFile for every returned address, then calls scanDirectory to
 * refresh pathMap, which loadDrawable reads. The single instance holds the Context from its first
 * getInstance call and the pathMap shared by every caller.
 */
package com.nd.hilauncherdev.kitset.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.nd.hilauncherdev.datamodel.PandaPaths;
import com.nd.hilauncherdev.framework.download.HttpRequest2;
import com.nd.hilauncherdev.kitset.parser.JsonNode2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ResourceDownloader{
	private static ResourceDownloader instance;
	/**
	 * The four placeholders are filled in order with resource type, position code, IMEI and
	 * subscriber id.
	 */
	private String urlTemplate = "http://resources.example/other.ashx/resUrl?mt=4&fwv=40000&type=%s&pc=%s&imei=%s&imsi=%s";
	public static final String DOWNLOADS_DIR = PandaPaths.HD_DIR + "/Downloads/";
	public static final String NET_SOURCE_DIR = PandaPaths.HD_DIR + "/NetSource/";
	/** The directory that holds one sub-directory of downloaded pictures per resource type. */
	public static final String rootPath = NET_SOURCE_DIR;
	public static final String baseDir = NET_SOURCE_DIR;
	public static final String basePath = NET_SOURCE_DIR;
	
	/**
	 * Keys are "type_fileName" and values are absolute file paths. scanDirectory and loadDrawable
	 * both fill this map.
	 */
	private Map pathMap = new HashMap();

	private Context context;
	private ResourceDownloader(Context context){
		this.context = context;
	}
	
	/**
	 * Only the first call's Context is kept; the argument is ignored once the instance exists.
	 */
	public static ResourceDownloader getInstance(Context context){
		if(instance == null)
			instance = new ResourceDownloader(context);
		return instance;
	}
	
	private void scanDirectory(String dirPath){
		File rootDir = new File(dirPath);
		if(!rootDir.exists())
			return;
		
		// The key prefix is the directory's last path element, which is the typeName
		// downloadResources used to build the directory. That is the same type string loadDrawable
		// later looks up.
		String typeName = rootDir.getName();
		File[] subFiles = rootDir.listFiles();
		for(File file : subFiles){
			if(file == null || !file.exists())
				continue;
			
			if(isValidResourceFile(file.getAbsolutePath())){
				String key = new StringBuilder(typeName).append("_").append(file.getName()).toString();
				// Both branches leave the key mapped to the file just found, so a rescan
				// overwrites older paths.
				if(!pathMap.containsKey(key))
					pathMap.put(key, file.getAbsolutePath());
				else{
					pathMap.remove(key);
					pathMap.put(key, file.getAbsolutePath());
				}
			}
		}
	}

	private void downloadFile(final String url, final String outputDir) throws IOException {
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			// Archives are saved in the shared downloads directory, not in outputDir. Only their
			// extracted contents go to outputDir.
			File downloadsDir = new File(DOWNLOADS_DIR);
			if (!downloadsDir.exists()) {
				downloadsDir.mkdirs();
			}

			URL iurl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) iurl.openConnection();
			conn.setConnectTimeout(5 * 1000);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			if (conn.getResponseCode() == 200) {
				// The file name is the text after the last slash, so ".../pack/a.zip" is saved as
				// "a.zip". If the address has no slash, the current time in milliseconds is used
				// as the name.
				String fileName = "";
				if (url.lastIndexOf("/") > -1)
					fileName = url.substring(url.lastIndexOf("/") + 1);
				else
					fileName = String.valueOf(System.currentTimeMillis());
				String filePath = new StringBuilder(DOWNLOADS_DIR).append(fileName).toString();

				is = conn.getInputStream();
				fos = new FileOutputStream(new File(filePath));
				byte[] buffer = new byte[1024];
				int len = -1;
				// Copies the body in 1 KB chunks until read returns -1 at end of stream.
				while (true) {
					if ((len = is.read(buffer)) == -1)
						break;
					fos.write(buffer, 0, len);
				}
				// The archive is extracted only if every entry would land inside outputDir.
				// Otherwise the downloaded file stays unextracted and no exception is raised.
				if (entriesStayInside(filePath, outputDir))
					ZipUtil.extractZip(filePath, outputDir, false);
			}
		} finally {
			// Errors on close are swallowed so they cannot replace an exception already thrown
			// from the try block.
			try {
				if (is != null)
					is.close();
				if (fos != null)
					fos.close();
			} catch (Exception e) {
			}
		}

	}
	
	/**
	 * Resolves each entry against the canonical base and rejects any that leave it. For example,
	 * "../x" resolves to the parent directory and fails. Adding the separator to the prefix stops
	 * a sibling such as ".../NetSourceX" from passing as a child of ".../NetSource".
	 */
	private static boolean entriesStayInside(String zipPath, String outputDir) throws IOException {
		File base = new File(outputDir).getCanonicalFile();
		String basePrefix = base.getPath() + File.separator;
		ZipFile zip = new ZipFile(zipPath);
		try {
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				File target = new File(base, entries.nextElement().getName()).getCanonicalFile();
				// An entry that resolves to the base directory itself, such as ".", is allowed.
				if (!target.equals(base) && !target.getPath().startsWith(basePrefix))
					return false;
			}
		} finally {
			zip.close();
		}
		return true;
	}
	
	private boolean isValidResourceFile(String filePath){
		// A file counts only if ResourceIndex knows it and its code is between 31 and 35
		// inclusive.
		IdLabelPair pair = ResourceIndex.lookup(filePath);
		if(pair == null)
			return false;
		if(pair.code < 31 || pair.code > 35)
			return false;
		return true;
	}
	
	public Drawable createStateDrawable(Drawable inavtiveDrawable, Drawable activeDrawable) {
		// StateListDrawable uses the first state set that matches. The focused and pressed sets
		// therefore come before the enabled-only set and the empty catch-all. The empty set is
		// last, so any state not matched earlier shows the inactive drawable.
		StateListDrawable result = new StateListDrawable();
		result.addState(new int[] { android.R.attr.state_enabled, android.R.attr.state_focused }, activeDrawable);
		result.addState(new int[] {  android.R.attr.state_pressed, android.R.attr.state_enabled }, activeDrawable);
		result.addState(new int[] { android.R.attr.state_focused }, activeDrawable);
		result.addState(new int[] { android.R.attr.state_pressed }, activeDrawable);
		result.addState(new int[] { android.R.attr.state_enabled }, inavtiveDrawable);
		result.addState(new int[] {}, inavtiveDrawable);
		return result;
	}
	
	public Drawable loadDrawable(String type , String fileName){
		String filePath;
		// If the key is unknown, the path is taken to be NET_SOURCE_DIR/type/fileName and stored
		// in the map. BitmapFactory.decodeFile returns null for a file it cannot decode, and the
		// drawable then has no bitmap.
		if(pathMap.containsKey(new StringBuilder(String.valueOf(type)).append("_").append(fileName).toString()))
			filePath = (String)pathMap.get(new StringBuilder(String.valueOf(type)).append("_").append(fileName).toString());
		else{
			filePath = new StringBuilder(NET_SOURCE_DIR).append(type).append("/").append(fileName).toString();
			pathMap.put(new StringBuilder(String.valueOf(type)).append("_").append(fileName).toString(), filePath);
		}
		
		return new BitmapDrawable(context.getResources(), BitmapFactory.decodeFile(filePath));
	}
	
	public Drawable loadStateDrawable(String type ,String inactiveName,	 String activeNmae){
		Drawable inactiveDrawable = loadDrawable(type , inactiveName); 
		Drawable activeDrawable = loadDrawable(type , activeNmae);
		return createStateDrawable(inactiveDrawable, activeDrawable);
	}
	
	public int[] downloadResources(int resourceType, int posCode, String typeName){
		// The result is {result code, newest position code}. Code 4 marks failure, and the
		// position code defaults to 1 when the server does not supply one.
		int resultCode = 0;
		int latestPosCode = 1;
		try {
			String url  = String.format(urlTemplate, resourceType, posCode, TelephoneUtil.getImei(context), TelephoneUtil.getSubscriberId(context));
			List urls = new ArrayList();
			HttpRequest2 request = new HttpRequest2();
			request.setUrl(url);
			String jsonResult = request.execute(new HashMap());
			// no answer is a failure, as a failed request is
			if(jsonResult == null || jsonResult.equals(""))
				return new int[]{4, 1};
			
			// The response is expected to hold result.resultstate.code, with data children that
			// each carry resurl and a latestPc value on data. A missing code is read as "0".
			JsonNode2 node = JsonNode2.parse(jsonResult, (Hashtable) null);
			node = node.getChild("result");
			resultCode = Integer.valueOf(node.getChild("resultstate").getString("code", "0"));
			if(resultCode == 0){
				node = node.getChild("data");
				if(node != null){
					Vector items = node.getChildren();
					for(Iterator it = items.iterator(); it.hasNext();)
		            {
						JsonNode2 item = (JsonNode2)it.next();
		   		    	urls.add(item.getString("resurl",""));
		            }
					// A latestPc that isn't a number makes Integer.valueOf throw. The catch below
					// turns that into code 4, and latestPosCode stays 1.
					latestPosCode = Integer.valueOf(node.getValue("latestPc"));
				}
			}
		
			// If the server reports an error or lists nothing, its code is returned without
			// touching the disk.
			if(resultCode != 0 || urls == null || urls.size() <= 0)
				return new int[]{resultCode, latestPosCode};
			
			String outputDir = new StringBuilder(NET_SOURCE_DIR).append(typeName).append("/").toString();
			Iterator it = urls.iterator();
			while(it.hasNext()){
				url = (String)it.next();
				// An IOException from one download skips the remaining downloads and the scan, and
				// the method returns code 4.
				downloadFile(url , outputDir);
			}
			// The scan runs after all downloads so the map includes files from every archive.
			scanDirectory(outputDir);
			urls.clear();
			
		} catch (Exception e) {
			e.printStackTrace();
			resultCode = 4;
		}
		return new int[]{resultCode, latestPosCode};
	}

	/**
	 * Fetches the newest resources of that type from the server into its directory; same as
	 * {@link #downloadResources}. Returns {result code (0 = done), newest position code}.
	 */
	public int[] download(int resourceType, int posCode, String typeName) {
		return downloadResources(resourceType, posCode, typeName);
	}
}
