/*
 * Starting point of the privacy zone. CommunicationMonitorService is started on every creation.
 * The "key_first_launch_private_zone" preference, which defaults to true, decides what follows: on
 * a first launch a guide screen is shown whose open button is wired to StartValidateListener.
 * Otherwise the activity starts PrivacyPwdValidateActivity and finishes itself, so the user goes
 * straight to password validation.
 */
package com.nd.hilauncherdev.privatezone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.framework.MyphoneContainer;
import com.nd.hilauncherdev.myphone.util.WindowUtil;
import com.nd.hilauncherdev.privatezone.config.PrivateZoneConfig;
import com.nd.hilauncherdev.privatezone.service.CommunicationMonitorService;

public class EntranceActivity extends Activity {
	private MyphoneContainer container;
	private View contentView;

	Context context;

	/**
	 * Needs container to exist, so it is called only after the container is created and set as
	 * content.
	 */
	private void initView() {
		contentView = getLayoutInflater().inflate(R.layout.activity_privacy_zone_entrance, null);
		container.setContent(getString(R.string.privatezone), contentView, 0);
		CloseEntranceListener listener = new CloseEntranceListener(this);
		container.setBackClickListener(listener);
		StartValidateListener openListener = new StartValidateListener(this);
		contentView.findViewById(R.id.open).setOnClickListener(openListener);
		// The guide screen hides the container's bottom bar, and the open button acts as its only
		// action.
		container.setBottomVisibility(View.GONE);

		String hint1 = getString(R.string.privacy_zone_guide_hint1);
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hint1);
		// Colours characters [7,9) with a hex colour and [10,14) with the theme colour; the hint
		// string must have at least 14 characters, or setSpan throws.
		spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#f79f15")), 7, 9, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_relative)), 10, 14, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		((TextView) contentView.findViewById(R.id.text_hint1)).setText(spannableStringBuilder);
		((TextView) contentView.findViewById(R.id.text_hint2)).setText(R.string.privacy_zone_guide_hint2);
		((TextView) contentView.findViewById(R.id.text_hint3)).setText(R.string.privacy_zone_guide_hint3);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;

		// Started before the branch, so both the guide path and the validation path run it.
		this.startService(new Intent(this, CommunicationMonitorService.class));

		PrivateZoneConfig config = PrivateZoneConfig.getInstance(context);
		boolean isFirstOpen = config
				.getBooleanPref("key_first_launch_private_zone", true);

		if (isFirstOpen) {
			WindowUtil.hideTitleBar(this);
			container = new MyphoneContainer(this);
			context = this;
			setContentView(container);
			initView();
		} else {
			// The redirect is followed by finish(), so this activity is not left on the back
			// stack.
			Intent intent = new Intent();
			intent.setClass(context, PrivacyPwdValidateActivity.class);
			this.startActivity(intent);
			this.finish();
		}
	}
	
	
}
