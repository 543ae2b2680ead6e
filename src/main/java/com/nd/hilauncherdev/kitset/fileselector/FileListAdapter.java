/*
 * Shows FileItems as rows with an icon and a name, recycling row views through a ViewHolder tag.
 * The first time an item is drawn its icon is chosen from its type, wrapped by IconUtils.wrapIcon
 * and stored on the item, so later redraws reuse it.
 */
package com.nd.hilauncherdev.kitset.fileselector;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.launcher.IconUtils;

import java.io.File;
import java.util.List;

/**
 * A simple list adapter to display {@link FileItem}s.
 */
@SuppressWarnings({"unchecked"})
public class FileListAdapter extends ArrayAdapter {
    private final LayoutInflater inflater;
    private Context context;

    public FileListAdapter(Context activity, int resource, List objects) {
        // 0 goes to the superclass in place of resource because getView inflates file_item itself
        // and never uses ArrayAdapter's default row.
        super(activity, 0, objects);
        this.context = activity;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FileItem file = (FileItem) getItem(position);
        
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.file_item, parent, false);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.file_name);
            holder.iconView = (ImageView) convertView.findViewById(R.id.file_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
		// The flag guards the wrap as well, so a row scrolled back into view does not wrap an icon
		// that is already wrapped.
		if (!file.iconLoaded) {
			if(file.getIcon() == null && !file.isRoot() ){
				File tempFile = file.getFile();
				String fileType = tempFile.getName();
				// The type is the text after the last dot; with no dot lastIndexOf gives -1, so
				// "README" yields the whole name and falls through to the unknown icon, while
				// "photo.JPG" yields "JPG" and matches case-insensitively.
				String type = fileType.substring(fileType.lastIndexOf(".") + 1, fileType.length());
				// Directories are tested before extensions, so a folder named "backup.zip" still
				// gets the folder icon.
				if (tempFile.isDirectory()) {
					file.setIcon(context.getResources().getDrawable(R.drawable.explorer_folder));
				} else if ("apt".equalsIgnoreCase(type)) {
					file.setIcon(context.getResources().getDrawable(R.drawable.file_browser_theme_apt));
				} else if ("zip".equalsIgnoreCase(type)) {
					file.setIcon(context.getResources().getDrawable(R.drawable.explorer_type_zip));
				} else if ("txt".equalsIgnoreCase(type)) {
					file.setIcon(context.getResources().getDrawable(R.drawable.explorer_type_txt));
				} else if ("pdf".equalsIgnoreCase(type)) {
					file.setIcon(context.getResources().getDrawable(R.drawable.explorer_type_pdf));
				} else if ("xml".equalsIgnoreCase(type)) {
					file.setIcon(context.getResources().getDrawable(R.drawable.explorer_type_xml));
				} else if ("jpg".equalsIgnoreCase(type) || "png".equalsIgnoreCase(type)|| "gif".equalsIgnoreCase(type)
					|| "a".equalsIgnoreCase(type)|| "b".equalsIgnoreCase(type)) {
					file.setIcon(context.getResources().getDrawable(R.drawable.explorer_type_img));
				} else {
					file.setIcon(context.getResources().getDrawable(R.drawable.explorer_type_unknown));
				}
				
			}
    		// A root item, or one whose icon was already set, skips the type choice above but is
    		// still wrapped here.
    		file.setIcon(IconUtils.wrapIcon(file.getIcon(), getContext()));
    		file.iconLoaded = true;
    	} 		
    	
		holder.nameView.setSingleLine(true);
		holder.nameView.setMarqueeRepeatLimit(100);
		holder.nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		holder.iconView.setImageDrawable(file.getIcon());
		holder.nameView.setText(file.getDisplayName());
		
        return convertView;
    }
}
