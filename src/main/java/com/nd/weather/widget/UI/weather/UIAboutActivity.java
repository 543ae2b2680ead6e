/*
 * About screen that reads the app name, website, about text and download URL from ConfigHelper,
 * falling back to string resources, and shows them. A download button appears only when a
 * forced-update URL is configured; pressing it opens UpdateHelper's download flow. Tapping the
 * content root closes the screen.
 */
package com.nd.weather.widget.UI.weather;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.calendar.config.ConfigHelper;
import com.nd.android.pandahome.hd.R;
import com.nd.weather.widget.UI.UIBaseAty;
import com.nd.weather.widget.UI.UpdateHelper;

public class UIAboutActivity extends UIBaseAty implements View.OnClickListener{
	private TextView titleView;
	private TextView aboutTextView;
	private TextView webTextView;
	private Button downloadButton;
	private ConfigHelper config;
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.btn_download)
			UpdateHelper.showDownload(this);
		else if(id == android.R.id.content)
			this.finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		config = ConfigHelper.getInstance(this);
		setContentView(R.layout.weather_about_layout);
		SpannableString ss = null;
		titleView = (TextView)findViewById(R.id.tv_about_title);
		aboutTextView = (TextView)findViewById(R.id.tv_weather_about_text);
		webTextView = (TextView)findViewById(R.id.tv_weather_web_text);
		downloadButton = (Button) findViewById(R.id.btn_download);
		
		String defaultAppName = getString(R.string.sdk_app_name);
		String appName = config.getStringOrDefault("about_app_name", defaultAppName);
		String text = getString(R.string.copyright2, appName);
		String web_site = config.getStringOrDefault("about_web", "http://weather.example");
		
		if (!TextUtils.isEmpty(text)) {
			int start = text.length();
			SpannableString spannableString = new SpannableString(text+web_site);
			spannableString.setSpan(new URLSpan(web_site), start, web_site.length()+start,0);
			ss = spannableString;
		}

		if (ss != null) {
			webTextView.setText(ss);
		}else{
			webTextView.setText(text);
		}

		String aboutText = config.getString("about_text");
		if(TextUtils.isEmpty(aboutText)){
			aboutText = getString(R.string.copyright);
		}
		
		// An empty or missing force_update_url hides the download button and leaves it without a
		// click handler.
		String downloadUrl = config.getString("force_update_url");
		if(TextUtils.isEmpty(downloadUrl)){
			downloadButton.setVisibility(View.GONE);
		}else{
			downloadButton.setVisibility(View.VISIBLE);
			downloadButton.setOnClickListener(this);
			// The label is a fixed download prefix followed by the chosen app name.
			downloadButton.setText("下载"+appName);
		}
		
		titleView.setText(appName);
		aboutTextView.setText(aboutText);
		// The whole content root is clickable, so a tap that no clickable child handles reaches
		// onClick and closes the activity.
		findViewById(android.R.id.content).setOnClickListener(this);
		this.logEvent("About");
	}

}
