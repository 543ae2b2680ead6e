package com.nd.hilauncherdev.myphone.myring;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;

import java.io.File;

class PickRingClickListener implements android.view.View.OnClickListener {
	
	final NdRingActivity activity;

	PickRingClickListener(NdRingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Returns only after loading is done and a ring is chosen; otherwise the click does
		// nothing.
		if (this.activity.needsRefresh && this.activity.localScanDone && this.activity.selectedRing != null) {
			Uri uri = Uri.fromFile(new File(this.activity.selectedRing.getFilePath()));
			Intent intent = new Intent();
			// The picked file goes back as a file URI in the standard ringtone-picker extra.
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, uri);
			this.activity.setResult(Activity.RESULT_OK, intent);
			this.activity.finish();
		}
	}
}
