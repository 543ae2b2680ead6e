/*
 * Lists installed fonts as rows, each showing either a preview image or the font title, the font
 * size, and an apply button whose label follows the font's state. getView inflates or reuses a row
 * and hands its LocalViewHolder to bindHolder, which fills the views and attaches a new
 * LocalApplyClickListener for that row's font. The raw fonts list must hold FontDetail objects, or
 * the cast fails.
 */
package com.nd.hilauncherdev.myphone.font.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.font.helper.FileUtils;
import com.nd.hilauncherdev.myphone.font.model.FontDetail;

import java.util.ArrayList;
import java.util.List;

public class LocalFontAdapter extends AbstractSelectAdapter{
	/**
	 * Package-visible so LocalApplyClickListener can use it to apply fonts and read strings.
	 */
	Context context;
	
	public List fonts=null;
	private LayoutInflater inflater;
	private Drawable selectedDrawable;
	
	public LocalFontAdapter(List fonts, Context context){
		this.fonts=fonts;
		this.context=context;
		inflater = LayoutInflater.from(this.context);
		// Bounds are set once here because setCompoundDrawables draws nothing for a drawable whose
		// bounds were never set.
		selectedDrawable = context.getResources().getDrawable(R.drawable.myphone_radiobtn_selected);
		selectedDrawable.setBounds(0, 0, selectedDrawable.getMinimumWidth(), selectedDrawable.getMinimumHeight());
	}
	
	@Override
	public int getCount() {
		return fonts.size();
	}

	@Override
	public Object getItem(int position) {
		return getFontItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		FontDetail fd = (FontDetail) fonts.get(position);
		
		LocalViewHolder viewHolder;
		// Views are looked up once per inflated row and cached in its tag, so recycled rows skip
		// findViewById.
		if(convertView == null){
			viewHolder = new LocalViewHolder(this);
			convertView = inflater.inflate(R.layout.font_adapter_local_detail_list, parent, false);
			
			viewHolder.title = (TextView) convertView.findViewById(R.id.local_title);
			viewHolder.size = (TextView) convertView.findViewById(R.id.local_size);
			viewHolder.applyBtn = (LinearLayout) convertView.findViewById(R.id.local_applyBtn);
			viewHolder.applyText = (TextView) convertView.findViewById(R.id.local_applyBtn_text);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (LocalViewHolder) convertView.getTag();
		}
		
		bindHolder(viewHolder, fd);
		
		return convertView;
	}
	
	private void bindHolder(LocalViewHolder viewHolder, FontDetail fd){
		// A preview image replaces the title text; without one, the title is shown on a
		// transparent background.
		Drawable d = getPreviewDrawable(fd);
		if(d == null){
			viewHolder.title.setText(fd.getTitle());
			viewHolder.title.setBackgroundResource(R.drawable.transparent_background);
		}else{
			viewHolder.title.setText("");
			viewHolder.title.setBackgroundDrawable(d);
		}
		
		viewHolder.size.setText(fd.getSize());
		
		int state = fd.getState();
		// States other than 4 and 7 leave the label exactly as the recycled row last had it.
		switch (state) {
		case 4: // can be applied
			viewHolder.applyText.setCompoundDrawables(null, null, null, null);
			viewHolder.applyText.setText(context.getString(R.string.myphone_font_btn_apply));
			viewHolder.applyText.setTextColor(Color.rgb(0, 0, 0));
			break;
		case 7: // being applied
			showApplying(viewHolder.applyText);
			break;
		default:
			break;
		}
		
		// A new listener on every bind keeps a recycled row's button tied to its current font.
		viewHolder.applyBtn.setOnClickListener(new LocalApplyClickListener(this, fd));
	}
	
	public FontDetail getFontItem(int position){
		return (FontDetail) this.fonts.get(position);
	}
	
	/**
	 * Returns the first icon path that contains the icon font name, loaded as a drawable; for
	 * example, name "abc" matches "/x/abc_1.png". A null name or no match returns null.
	 */
	private Drawable getPreviewDrawable(FontDetail fd){
		ArrayList<String> iconList = fd.getIconList();
		String date = fd.getIconFontName();
		if (date == null) {
			return null;
		}
		for (String path : iconList) {
			if (path.contains(date)) {
				return FileUtils.loadDrawable(path);
			}
		}
		return null;
	}
	
	/**
	 * Marks a row as being applied: a left check mark, the applying text and a blue label.
	 */
	public void showApplying(TextView applyText) {
		applyText.setCompoundDrawables(selectedDrawable, null, null, null);
		applyText.setText(context.getString(R.string.font_applying_bt));
		applyText.setTextColor(Color.rgb(63, 133, 205));
	}
}
