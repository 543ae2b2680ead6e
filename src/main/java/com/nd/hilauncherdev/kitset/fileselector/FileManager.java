/*
 * Process-wide singleton holding the selector's current directory and last selected path.
 * listFiles turns a directory into unsorted FileItems. enterItem moves into a directory, refills
 * the updater registered by bindUi, sorts it and posts it to the registered activity's UI thread.
 * navigateUp and getParentPath climb one level by entering the parent.
 */
package com.nd.hilauncherdev.kitset.fileselector;

import android.app.Activity;
import android.os.Environment;

import java.io.File;
import java.io.FileFilter;
import java.lang.ref.WeakReference;
import java.text.Collator;
import java.util.ArrayList;
import java.util.List;

public class FileManager {
	private static final FileManager instance = new FileManager();
	/**
	 * Held weakly so a closed dialog is not kept alive; once either is collected, enterItem still
	 * changes directory but shows nothing new.
	 */
	private WeakReference<Activity> activity;
	private WeakReference<FileListUpdater> updater;
    final Collator collator = Collator.getInstance();
    private String currentDir = "/";
    private String selectedPath = "";
    private FileItem rootItem = new FileItem(new File(currentDir));
    private File rootFile = new File(currentDir);
    private static final String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();  //storage目录 
   
	private FileManager(){}
	public static FileManager getInstance(){
		return instance;
	}
	
	public String getCurrentDir() {
		return currentDir;
	}
	
	public String navigateUp(FileItem item, FileFilter fileFilter) {
		if (item == null || item.isRoot()) 
			return selectedPath;
		// At "/" the parent is null, which turns the item into a root item, so enterItem changes
		// nothing and the previous selectedPath comes back.
		File parent = item.getFile().getParentFile();
		item.setFile(parent);
		enterItem(item, fileFilter);
		return selectedPath;
	}

	public String getParentPath(FileFilter fileFilter){
		String parentPath = null;
		// At the storage root the root itself is returned, equal to currentDir; the dialog uses
		// that equality to close instead of climbing higher.
		if(storageRoot.equalsIgnoreCase(currentDir)){
			parentPath = storageRoot;
		}else{
			File currentFile = new File(currentDir);
			// rootItem serves as scratch: navigateUp swaps its file for the parent, so
			// "/sdcard/Music" makes "/sdcard" both currentDir and selectedPath.
			rootItem.setFile(currentFile);
			parentPath = navigateUp(rootItem, fileFilter);
		}
		return parentPath;
	}
    
	public List listFiles(String path, FileFilter fileFilter) {
		File aFile = new File(path);
		List lsItem = new ArrayList();
		
		// A missing path or a plain file gives an empty list, as does a directory whose listing
		// returns null after an I/O error.
		if (aFile == null || !aFile.isDirectory()) {
			return lsItem;
		}
		if (fileFilter != null) {
			File [] lsFiles = aFile.listFiles(fileFilter);
			if (lsFiles == null)
				return lsItem;
			
			for(File file : lsFiles){
				FileItem a = new FileItem(file);
				a.setDisplayName(file.getName());
				lsItem.add(a);
			}
		} else {
			File [] lsFiles = aFile.listFiles();
			if (lsFiles == null)
				return lsItem;
			
			for(File file : lsFiles){
				FileItem a = new FileItem(file);
				a.setDisplayName(file.getName());
				lsItem.add(a);				
			}
		}
		return lsItem;
	}
	
	public void bindUi(Activity activity, FileListUpdater updater) {
		this.updater = new WeakReference<FileListUpdater>(updater);
		this.activity = new WeakReference<Activity>(activity);
	}

	public void setCurrentDir(String dir) {
		this.currentDir = dir;
	}
	
	/**
	 * Before entering a directory, bindUi must already have run, otherwise the list is not
	 * refreshed.
	 */
	public Object enterItem(FileItem item, FileFilter fileFilter) {
		if (item == null || item.isRoot()) 
			return selectedPath;
		if (item.getFile().isDirectory()) {
			currentDir = item.getFile().getAbsolutePath();
			FileListUpdater updater = this.updater == null ? null : this.updater.get();
			Activity activity = this.activity == null ? null : this.activity.get();
			if (updater != null) {
				updater.setItems(listFiles(currentDir, fileFilter));
				updater.sortItems(new FileEntryComparator(this));
				if (activity != null) {
					activity.runOnUiThread(updater);
				}
			}
		}
		selectedPath = item.getFile().getAbsolutePath();
		return selectedPath;
	}
	
}
