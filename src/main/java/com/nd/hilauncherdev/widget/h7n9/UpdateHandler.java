/*
 * Receives FetchRunnable's result codes. On 90989 it shows publishTime with the success text and
 * replaces the adapter's list. On -14 it only updates the status, so the earlier rows stay, and
 * any other code is ignored.
 */
package com.nd.hilauncherdev.widget.h7n9;

import android.os.Handler;
import android.os.Message;

import com.nd.android.pandahome.hd.R;

import java.util.List;

class UpdateHandler extends Handler {
	final H7N9Widget widget;
	UpdateHandler(H7N9Widget widget) {
		this.widget = widget;
	}

	@Override
	public void handleMessage(Message msg) {
		if(msg.what == 90989){
			// 成功抓到了灾情数据。显式调用Adapter的setItems即可。
			widget.statusView.setText(widget.publishTime+" "+widget.getContext().getString(R.string.h7n9_status_ok));
			widget.adapter.setItems( (List)msg.obj );
		}else if(msg.what == -14){
			// 使用之前的数据...
			widget.statusView.setText( widget.getContext().getString(R.string.h7n9_status_fail));
		}
	}
}
