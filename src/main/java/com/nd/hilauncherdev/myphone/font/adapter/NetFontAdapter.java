/*
 * Lists downloadable fonts as rows, each showing a preview or title, a size, and a button label
 * that reflects the FontRecord's state. getView reuses rows through NetViewHolder, records the
 * holder's font id in the static imageCache, and loads the preview through FontImageLoader. It
 * also reconnects any running download thread's listener to the visible holder, so progress
 * reaches the right row. Each bind attaches a new NetDownloadClickListener, which changes the
 * state and starts, pauses or resumes tasks in the shared TaskManager.
 */
package com.nd.hilauncherdev.myphone.font.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.font.loader.FontDownloadThread;
import com.nd.hilauncherdev.myphone.font.loader.FontImageLoader;
import com.nd.hilauncherdev.myphone.font.model.FontRecord;
import com.nd.hilauncherdev.myphone.util.download.TaskManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetFontAdapter extends AbstractSelectAdapter {
	/**
	 * Package-visible so NetDownloadClickListener can read strings and start payment with it.
	 */
	Context context;
	private List fonts = null;
	private LayoutInflater inflater;
	
	private int lastIndex2 = -1;
	
	private Drawable priceDrawable;
	private Drawable selectedDrawable;
	
	/**
	 * Static, so all adapters share one map, and each constructor replaces it with an empty one.
	 * Keys are row holders; values are the font id last bound to that holder.
	 */
	public static Map<Object, Long> imageCache;
	/**
	 * Shared task registry, in which download threads are found by the font id as a string.
	 */
	TaskManager loader = TaskManager.getInstance();
	
	public NetFontAdapter(List fonts, Context context) {
		this.fonts = fonts;
		this.context = context;
		imageCache = new HashMap();
		inflater = LayoutInflater.from(context);
		priceDrawable = context.getResources().getDrawable(R.drawable.myphone_font_price_ic);
		priceDrawable.setBounds(0, 0, priceDrawable.getMinimumWidth(), priceDrawable.getMinimumHeight());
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		NetViewHolder holder=null;
		if(convertView==null){
			// Inflated without a parent, so the root layout params from the XML are not applied.
			convertView = inflater.inflate(R.layout.font_adapter_net_detail_list, null);
			holder=new NetViewHolder(this);
			holder.title=(TextView)convertView.findViewById(R.id.title);
			holder.size=(TextView)convertView.findViewById(R.id.size);
			holder.applyBtn=(LinearLayout)convertView.findViewById(R.id.applyBtn);
			holder.applyText=(TextView)convertView.findViewById(R.id.applyText);
			
			convertView.setTag(holder);
		}else{
			holder=(NetViewHolder)convertView.getTag();
		}
		
		
		final FontRecord fr=getFontItem(position);
		
		if(imageCache == null){
			imageCache = new HashMap();
		}
		// A recycled holder's entry is overwritten, leaving one font id per row view.
		imageCache.put(holder, fr.getFontId());
		
		//title
		holder.title.setTag(fr.getTitle());
		// The title tag set just above is both the fallback text and the marker
		// PreviewLoadCallback compares, so it must be set before loading.
		loadPreview(holder.title, fr.getPath());
		//size
		holder.size.setText(fr.getSize());
		//apply text
		holder.applyText.setBackgroundResource(R.drawable.transparent_background);
		// The label's color and text are reset on each bind so a recycled row does not keep the
		// previous font's values.
		holder.applyText.setTextColor(Color.rgb(0, 0, 0));
		holder.applyText.setText("");
		switch (fr.getState()) {
			case 0: // not downloaded
				holder.applyText.setCompoundDrawables(null, null, null, null);
				holder.applyText.setText(context.getString(R.string.myphone_font_btn_download));
				break;
			case 5: // paused, can be resumed
				holder.applyText.setCompoundDrawables(null, null, null, null);
				holder.applyText.setText(context.getString(R.string.myphone_font_download_restart));
				break;
			case 6: // shows the price icon
				holder.applyText.setCompoundDrawables(this.priceDrawable, null, null, null);
				holder.applyText.setText(" " + fr.getFileName());
				break;
			case 1: // downloading
				holder.applyText.setCompoundDrawables(null, null, null, null);
				String progress = String.format("",
						fr.getProgress() * 100);
				if (!"0.0".equals(progress) && !"100".equals(progress)) {
					holder.applyText.setText(progress+"%");
				}
				Log.e("test", String.format("", fr.getProgress() * 100)+"%");
				
				// A running thread for this font is marked unpaused, and its listener is
				// redirected to this holder, because the row view may have been recycled from
				// another font.
				FontDownloadThread fdt = (FontDownloadThread) loader.getTask(fr.getFontId() + "");
				if (fdt != null) {
					fdt.setPaused(false);
					fdt.getListener().setHolder(holder);
				}
				
				break;
			case 4: // downloaded, can be applied
				holder.applyText.setCompoundDrawables(null, null, null, null);
				holder.applyText.setText(context.getString(R.string.myphone_font_btn_apply));
				break;
			case 3:
				holder.applyText.setText(context.getString(R.string.myphone_font_download_cancel));
				break;
			case 7: // being applied
				showApplying(holder.applyText);
				break;
			default:
				break;
		}
		fr.setFontStyle(this);
		fr.setFontConfig(holder);
		
		holder.applyBtn.setOnClickListener(new NetDownloadClickListener(this, fr, holder));
		return convertView;
	}
	
	public FontRecord getFontItem(int position) {
		return (FontRecord) this.fonts.get(position);
	}
	
	public void showApplying(TextView applyText) {
		applyText.setCompoundDrawables(selectedDrawable, null, null, null);
		applyText.setText(context.getString(R.string.font_applying_bt));
		applyText.setTextColor(Color.rgb(63, 133, 205));
	}
	
	/**
	 * If loadDrawable returns a drawable right away, it is shown at once. Otherwise the title tag
	 * is shown as text, and the callback sets the image when it loads. A null or empty url shows
	 * only the title.
	 */
	public void loadPreview(TextView item, String url){
		if(url != null && !"".equals(url)){
			Drawable d = FontImageLoader.getInstance().loadDrawable(context, url, new PreviewLoadCallback(this, item));
			if(d == null){
				item.setBackgroundDrawable(null);
				item.setText(item.getTag().toString());
			}else{
				item.setText("");
				item.setBackgroundDrawable(d);
			}
		}else{
			item.setBackgroundDrawable(null);
			item.setText(item.getTag().toString());
		}
	}
}
