/*
 * On construction the dialog sets FileManager's current directory to rootPath and starts a
 * FileLoader, which lists that directory, fills the adapter on the UI thread and binds its updater
 * to FileManager. Later navigation goes through FileManager.enterItem and navigateUp, which reuse
 * that bound updater to refill the same list, so folder clicks refresh nothing until the loader
 * has run. A pick is reported only when the listener implements the matching chosen interface.
 */
package com.nd.hilauncherdev.kitset.fileselector;

import com.nd.android.pandahome.hd.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

/**
 * Dialog listing the files below a root path; a click chooses a file,
 * a long click chooses a folder, the button goes up one directory.
 */
public class FileSelectorDialog extends AlertDialog 
	implements View.OnClickListener, 
	AdapterView.OnItemClickListener, 
	AdapterView.OnItemLongClickListener {
	
	private Activity activity;
	private FileSelectionTarget listener;
	
	private List fileList = new ArrayList();
	private FileLoader fileLoader;
	private FileListAdapter fileAdapter;
	private FileManager fileManager = FileManager.getInstance();

	private TextView pathView;
	private ListView listView;
	View contentView;
	private ImageButton confirmButton;

	private String rootPath = "/";
	private FileFilter fileFilter = null;
	
	/**
	 * Both start as the external storage path and are overwritten on each press of the up button.
	 */
	private String startPath = Environment.getExternalStorageDirectory().getAbsolutePath();
	private String endPath = Environment.getExternalStorageDirectory().getAbsolutePath();

	private boolean loading;

	public FileSelectorDialog(Activity activity, FileSelectionTarget listener, String title, String rootPath, FileFilter fileFilter) {
		super(activity);
		
		this.fileFilter = fileFilter;
		this.activity = activity;
		this.listener = listener;
		this.rootPath = rootPath;		

		setInverseBackgroundForced(true);
		initView(title);
	}

	/**
	 * The adapter is created only on the first call. Later calls cancel any running load, replace
	 * its loader with a new one, and reuse the adapter with the new rootPath.
	 */
	public void reloadFiles(Activity activity) {
		pathView = (TextView) contentView.findViewById(R.id.current_dir_text);
		pathView.setText(rootPath);
		
		if (fileLoader == null) {
			fileAdapter = new FileListAdapter(activity, R.layout.file_item, fileList);
		}
		
		if (fileLoader != null && fileLoader.isRunning()) {
			fileLoader.cancel();
			fileLoader = null;
		}
		
		loading = false;
		if (fileLoader == null) {
			fileLoader = new FileLoader(activity, fileAdapter, pathView, loading);
		}
		
		fileLoader.load(rootPath, fileFilter);

	}
	
	protected void initView(String title) {
		contentView = getLayoutInflater().inflate(R.layout.file_selector, null);
		setView(contentView);
		setTitle(title);
		// Set before loading because FileListUpdater writes FileManager's current directory into
		// the path view when it fills the list.
		fileManager.setCurrentDir(rootPath);
		// Must come before setAdapter below, since reloadFiles creates fileAdapter on its first
		// call.
		reloadFiles(activity);
		
		listView = (ListView) contentView.findViewById(R.id.list);
		listView.setAdapter(fileAdapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		
		confirmButton = (ImageButton) contentView.findViewById(R.id.ok_button);
        confirmButton.setOnClickListener(this);
	}

	public void onClick(View view) {
		startPath = fileManager.getCurrentDir();
		// getParentPath already enters the parent and refreshes the list; only when it reports the
		// storage root, equal to the current directory, does the button close the dialog.
		endPath = fileManager.getParentPath(fileFilter); 
		if(endPath.equals(startPath)){
			this.dismiss();
			return ;
		}
	}

	/**
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView,
	 *      android.view.View, int, long)
	 */
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Object selectedItem = parent.getItemAtPosition(position);
		FileItem item = (FileItem) selectedItem;
		if (!item.isRoot() && !item.getFile().isDirectory()) {
			try {
				// Listener errors are caught so the dialog is still cancelled after a failing
				// callback.
				if (listener != null) {
					if (listener instanceof FileChosenListener) {
						Object path = item.getFile().getAbsolutePath();
						((FileChosenListener)listener).onFileChosen(view, path);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			this.cancel();
		}
		// For a file this only records the selected path; for a folder it makes it current and
		// reloads the list.
		fileManager.enterItem(item, fileFilter).toString();
	}
	
	/**
	 * @see android.widget.AdapterView.OnItemLongClickListener#onItemLongClick(android.widget.AdapterView,
	 *      android.view.View, int, long)
	 */
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		Object selectedItem = parent.getItemAtPosition(position);
		FileItem item = (FileItem) selectedItem;
		if (!item.isRoot() && item.getFile().isDirectory()) {
			try {
				if (listener != null) {
					if (listener instanceof FolderChosenListener) {
						Object path = item.getFile().getAbsolutePath();
						((FolderChosenListener)listener).onFolderChosen(view, path);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			this.cancel();
		}
		// Returning false reports the long click as not consumed.
		return false;
	}
	
}
