/*
 * Feeds a list view with rows built from AvailableTimeItem entries, each with a title and a
 * description text. The list arrives through setItems, and getCount reports 0 until then. A row
 * view is inflated once and then reused, with its two text views kept in an InitTask holder in the
 * view tag. For highlighted items, every character of the description is sized 15dip, and every
 * non-digit is also colored with R.color.black, so digits keep the layout's own color.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class AvailableTimeAdapter extends BaseAdapter {
	
	private  Context context;
	private LayoutInflater inflater;
	
	/**
	 * Raw list whose entries getView casts to AvailableTimeItem; it stays null until setItems is
	 * called.
	 */
	private List items;
	private String tag = "BsAvailiableTimeAdapter";
	
	public AvailableTimeAdapter(Context context) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}
	
	public void setItems(List items) {
		this.items = items;
	}

	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		InitTask holder;
        // A fresh row is inflated and its text views are looked up once; a recycled row gets its
        // holder back from the tag and skips findViewById.
        if (convertView == null) {
        	holder = new InitTask(this);
            convertView = inflater.inflate(R.layout.timeleft_item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.descriptionView = (TextView) convertView.findViewById(R.id.description);
            convertView.setTag(holder);
        } else {
        	holder = (InitTask) convertView.getTag();
        }
        
        AvailableTimeItem item = (AvailableTimeItem)items.get(position);
      if(items != null && items.size()>=(position+1)){
        
        if(item.highlighted){
        	
        	  SpannableString spanableInfo = null;  
        	  
        	  try{
        		// 将字符串放入到SpannableString中  
                spanableInfo = new SpannableString(item.text);  
                
                if(item != null && item.text != null){
                	
                	// Spans are set one character at a time, each covering [j, j+1). For the text
                	// "3h20m", all five characters become 15dip, and 'h' and 'm', which fall
                	// outside '0' to '9', are also colored black.
                	for (int j = 0; j < item.text.length(); j++) {  
                		char ss=item.text.charAt(j);
                		
                		  //设置字体大小，true表示单位为dip  
                        spanableInfo.setSpan(new AbsoluteSizeSpan(15, true), j,  
                                j + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
                          
                        //非数字字符设置字体颜色  
                        if(48>ss || 57<ss){	
                        	 spanableInfo.setSpan(new ForegroundColorSpan(context.getResources().  
                        			 getColor(R.color.black)), j, j + 1,   
                                     Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
                        }
                      
                    }  
              	}
        	  }catch(Exception e){
        		  // If building the spans throws, the error is only logged, and the description is
        		  // then set to whatever spanableInfo holds, possibly null.
        		  Log.e(tag, e.toString());
        		  e.printStackTrace();
        	  }
        	  holder.descriptionView.setText(spanableInfo);
        	   
        }else
        	holder.descriptionView.setText(item.text);
        holder.titleView.setText(item.title);
      }
        
        return convertView;
	}

}
