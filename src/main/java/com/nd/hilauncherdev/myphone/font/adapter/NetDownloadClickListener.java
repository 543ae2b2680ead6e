/*
 * Drives a downloadable font row's button as a state machine on its FontRecord: start a download,
 * pause it, resume it, apply the font once downloaded, or start payment. Before acting, start,
 * pause, resume and pay each check that the label is enabled and then disable it, so a repeated
 * tap on the same row is ignored. Download work runs as a FontDownloadThread on ThreadUtils and is
 * found again by the font id string in the adapter's TaskManager. The row's holder is attached to
 * the thread's progress listener so that updates reach the visible row.
 */
package com.nd.hilauncherdev.myphone.font.adapter;

import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.font.helper.FontUtils;
import com.nd.hilauncherdev.myphone.font.loader.FontDownloadThread;
import com.nd.hilauncherdev.myphone.font.model.FontDetail;
import com.nd.hilauncherdev.myphone.font.model.FontRecord;
import com.nd.hilauncherdev.myphone.font.pay.PayHelper;
import com.nd.hilauncherdev.myphone.font.preferences.FontStateHolder;
import com.nd.hilauncherdev.myphone.util.download.DownloadProgressListener;

class NetDownloadClickListener implements View.OnClickListener{
	
	final NetFontAdapter owner;
	private final FontRecord font;
	private final NetViewHolder holder;
	
	NetDownloadClickListener(NetFontAdapter owner, FontRecord font, NetViewHolder holder){
		this.owner=owner;
		this.font=font;
		this.holder=holder;
	}

	@Override
	public void onClick(View v) {
		int state = font.getState();
		switch (state) {
		case 0: // not downloaded: start the download
			if (holder.applyText.isEnabled()) {
				holder.applyText.setEnabled(false);
				holder.applyText.setCompoundDrawables(null, null, null, null);
				holder.applyText.setText(String.format("",font.getProgress() * 100) + "%");
				
				StatisticsReporter.report(owner.context, 8003002,
						"");// 统计下载字体
				// Resets the record so the download starts fresh: not finished, length 0, state 1.
				font.setLastModified(-1);
				font.setFinished(false);
				font.setState(1);
				font.setCurrentLength(0);
				FontDownloadThread fdt = new FontDownloadThread(font);
				fdt.setListener(new DownloadProgressListener(font, fdt));
				ThreadUtils.execute(fdt);
				
				// The holder is attached to whichever task the TaskManager has registered under
				// this font id, and only if one exists.
				fdt = (FontDownloadThread) owner.loader.getTask(font.getFontId()
						+ "");
				if (fdt != null) {
					fdt.getListener()
							.setHolder(holder);
				}
				
			}
			break;
		case 1: // downloading: pause
			if (holder.applyText.isEnabled()) {
				holder.applyText.setEnabled(false);
				font.setState(5);
				// State moves to 5 even when no task is found; the label changes only when a
				// thread was actually paused.
				FontDownloadThread fdt = (FontDownloadThread) owner.loader
						.getTask(font.getFontId() + "");
				if (fdt != null) {
					fdt.setPaused(true);
					holder.applyText.setText(owner.context
							.getString(R.string.myphone_font_download_restart));
				}
			}
			break;
		case 3:
			holder.applyText.setText(owner.context
					.getString(R.string.myphone_font_download_cancel));
			break;
		case 4: // downloaded: apply
			
			// While the font id is still listed in FontStateHolder, the row shows apply and a
			// loading message appears instead of applying.
			if (FontStateHolder.getInstance().containsName(
					font.getFontId())) {
				holder.applyText.setText(owner.context
						.getString(R.string.myphone_font_btn_apply));
				FontUtils
						.showToast(owner.context
								.getString(R.string.myphone_font_extract_loading_msg));
				return;
			}

			// The installed FontDetail is looked up by title, not by id.
			FontDetail fontApply = FontStateHolder.getInstance().findItem(
					font.getTitle());

			if (fontApply != null) {
				FontUtils.applyFont(owner.context, fontApply);
			} else {
				FontUtils
						.showToast(owner.context
								.getString(R.string.font_apply_font_error_msg));
			}
			break;
		case 5: // paused: resume
			if (holder.applyText.isEnabled()) {
				// 提示用户下载恢复信息
				FontUtils.showToast(owner.context.getResources().getString(
						R.string.myphone_font_download_restart));
				holder.applyText.setEnabled(false);
				holder.applyText.setText(String.format(
						"", font.getProgress() * 100)
						+ "%");
				font.setState(1);
				FontDownloadThread fdt = (FontDownloadThread) owner.loader
						.getTask(font.getFontId() + "");
				if (fdt != null) {
					// A resumed task gets a fresh progress listener before it runs again, and the
					// holder is then attached to that listener.
					fdt.setListener(new DownloadProgressListener(font, fdt));
					fdt.setPaused(false);// 设置状态
					ThreadUtils.execute(fdt);
					fdt.getListener()
							.setHolder(holder);

				}
			}

			break;
		case 6: // paid font: start payment

			if (holder.applyText.isEnabled()) {
				holder.applyText.setEnabled(false);
				PayHelper.startPay(owner.context, font);
			}
			break;
		default:
			break;
		}
	}
}
