/*
 * A ListView that installs a VoiceResultItemClickListener on itself once it is inflated from XML,
 * so its rows respond to taps with no outside setup.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class VoiceRecognitionResultView extends ListView {


	public VoiceRecognitionResultView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		setOnItemClickListener(new VoiceResultItemClickListener(this));
		super.onFinishInflate();
	}

}
