/*
 * Runs on the main looper and turns download codes into button, broadcast and toast updates: -1
 * failed, 0 started, 1 finished, 2 stopped. The button changes, the updateState call and the
 * broadcast happen only while NetFontAdapter.imageCache still maps the holder to this record's
 * font id. The toast is shown regardless, except on failure, where it is inside that check.
 */
package com.nd.hilauncherdev.myphone.util.download;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.font.adapter.NetFontAdapter;
import com.nd.hilauncherdev.myphone.font.helper.FontUtils;

class DownloadStateHandler extends Handler {

	final DownloadProgressListener owner;

	DownloadStateHandler(DownloadProgressListener listener, Looper looper) {
		super(looper);
		owner = listener;
	}

	/**
	 * Overriding dispatchMessage without calling super means only the what codes below are acted
	 * on; posted Runnables and handler callbacks are not run.
	 */
	@Override
	public void dispatchMessage(Message msg) {
		switch (msg.what) {
			case -1 :
				if (owner.holder != null
						&& NetFontAdapter.imageCache != null
						&& NetFontAdapter.imageCache.get(owner.holder) != null
						&& NetFontAdapter.imageCache.get(owner.holder) == owner.record
								.getFontId()) {
					owner.holder.applyText.setEnabled(true);
					// A file name of "0" shows the plain download label. Any other name shows the
					// price icon followed by the file name text.
					if ("0".equals(owner.record.getFileName())) {
						owner.updateState(0);
						owner.holder.applyText
								.setCompoundDrawables(null, null, null, null);
						owner.holder.applyText.setText(owner.context
								.getString(R.string.myphone_font_btn_download));

					} else {
						owner.updateState(6);
						Drawable priceDrawable = owner.context.getResources()
								.getDrawable(R.drawable.myphone_font_price_ic);
						// setCompoundDrawables draws using the drawable's bounds, so bounds must
						// be set first or the icon will not show.
						priceDrawable.setBounds(0, 0,
								priceDrawable.getMinimumWidth(),
								priceDrawable.getMinimumHeight());
						owner.holder.applyText.setCompoundDrawables(
								priceDrawable, null, null, null);
						owner.holder.applyText.setText(" "
								+ owner.record.getFileName());
					}
					owner.holder.applyText.invalidate();
					owner.context.sendBroadcast(new Intent(
							"com.nd.android.action.ACTION_DOWNLOAD_ERROR_STATE"));
					FontUtils.showToast(owner.record.getName()
							+ owner.context
									.getString(R.string.myphone_download_fail));
				}
				break;
			case 0 :
				if (owner.holder != null
						&& NetFontAdapter.imageCache != null
						&& NetFontAdapter.imageCache.get(owner.holder) != null
						&& NetFontAdapter.imageCache.get(owner.holder) == owner.record
								.getFontId()) {
					owner.holder.applyText.setEnabled(true);
					owner.updateState(1);
					owner.holder.applyText
							.setCompoundDrawables(null, null, null, null);
					owner.holder.applyText.setText("0.0%");
					owner.holder.applyText.invalidate();
					owner.context.sendBroadcast(new Intent(
							"com.nd.android.action.ACTION_DOWNLOAD_START_STATE"));

				}
				// This toast shows even when the holder belongs to another font.
				FontUtils.showToast(owner.context
						.getString(R.string.myphone_font_btn_downloading));
				break;
			case 1 :
				if (owner.holder != null
						&& NetFontAdapter.imageCache != null
						&& NetFontAdapter.imageCache.get(owner.holder) != null
						&& NetFontAdapter.imageCache.get(owner.holder) == owner.record
								.getFontId()) {
					owner.holder.applyText.setEnabled(true);
					owner.updateState(4);
					owner.holder.applyText
							.setCompoundDrawables(null, null, null, null);
					owner.holder.applyText.setText(owner.context
							.getString(R.string.myphone_font_btn_apply));
					owner.holder.applyText.invalidate();
					Intent intent = new Intent();
					intent.setAction("com.nd.android.action.ACTION_DOWNLOAD_FINISH_STATE");
					intent.putExtra("resName", owner.record.getName());
					owner.context.sendBroadcast(intent);

				}
				// The success toast uses the record name, so it shows even when the holder has
				// been reused.
				FontUtils.showToast(owner.record.getName()
						+ owner.context
								.getString(R.string.myphone_download_success));
				break;
			case 2 :
				if (owner.holder != null
						&& NetFontAdapter.imageCache != null
						&& NetFontAdapter.imageCache.get(owner.holder) != null
						&& NetFontAdapter.imageCache.get(owner.holder) == owner.record
								.getFontId()) {
					owner.holder.applyText.setEnabled(true);
					owner.updateState(5);
					owner.holder.applyText
							.setCompoundDrawables(null, null, null, null);
					owner.holder.applyText.setText(owner.context
							.getString(R.string.myphone_font_download_restart));
					owner.holder.applyText.invalidate();
					owner.context.sendBroadcast(new Intent(
							"com.nd.android.action.ACTION_DOWNLOAD_PARSE_STATE"));
				}
				FontUtils.showToast(owner.context
						.getString(R.string.myphone_font_download_parse));
				break;
			default :
				break;
		}
	}

}
