/*
 * Builds a plain background layout holding an error view from ViewFactory, then queues a
 * LuckyDataLoadTask on ThreadUtils. openMain starts LuckyMainActivity with a "title" extra and
 * closes this screen. On destroy, the destroyed flag is set and handler messages 1 and 2 are
 * dropped.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;

public class LuckyLoadDataActivity extends HiActivity{
	
	final void openMain(String title){
		Intent intent = new Intent(context, LuckyMainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("title", title);
		startActivity(intent);
		// Finishing here removes this screen from the back stack, so leaving the main screen does
		// not return to it.
		finish();
	}
	
	private void loadData(){
		ThreadUtils.execute(new LuckyDataLoadTask(this));
	}
	
	Handler handler = new ResultHandler(this);
	Context context;
	boolean destroyed;
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		context = this;
		destroyed = false;
		RelativeLayout layout = new RelativeLayout(context);
		layout.setBackgroundResource(R.drawable.lucky_bg);
		ViewFactory.createErrorView(context, layout, 1);
		setContentView(layout);
		loadData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
		// Only messages 1 and 2 are cleared; the package-visible destroyed flag is set just
		// before.
		handler.removeMessages(1);
		handler.removeMessages(2);
	}
}
