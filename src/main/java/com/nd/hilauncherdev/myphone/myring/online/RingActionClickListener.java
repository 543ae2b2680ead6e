/*
 * Handles the action button on each online ring row, and its behaviour depends on the button's
 * current label. "Setting" opens a dialog with call, SMS, contact and alarm rows. Each row gets a
 * listener that holds this object, and those listeners reach the adapter's context through owner.
 * "Download" starts a background download unless LocalRingView.localRingList already holds a ring
 * with the same resId. Any other label opens DownloadActivity.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.myring.model.RingItem;
import com.nd.hilauncherdev.myphone.myring.ringtone.RingUtils;
import com.nd.hilauncherdev.myphone.util.StorageUtil;
import com.nd.hilauncherdev.myphone.util.download.DownloadState;
import com.nd.hilauncherdev.myphone.util.download.RingDownloader;
import com.nd.hilauncherdev.myphone.util.download.RingDownloader2;

import java.util.Iterator;

class RingActionClickListener implements View.OnClickListener {
    final RingListAdapter owner;
    /**
     * Text that matches inside the RingUtils title strings when the code checks whether this ring
     * is already the call, SMS or alarm sound.
     */
    private final String ringKey;
    private final RingItem ring;
    /**
     * Passed to RingDownloader2 so the download can report progress back to this row's views.
     */
    private final SearchItemHolder downloadCallback;

    RingActionClickListener(RingListAdapter p_owner, String p_ringKey, RingItem p_ring, SearchItemHolder holder) {
       this.owner = p_owner;
       this.ringKey = p_ringKey;
       this.ring = p_ring;
       this.downloadCallback = holder;
    }

    @Override
    public void onClick(View v) {
       StatisticsReporter.reportEvent(this.owner.context, 4030101);
       // Nothing is downloaded or set without external storage; the user only sees a toast.
       if(!StorageUtil.isSdCardAvailable()) {
          Toast.makeText(this.owner.context, this.owner.context.getString(R.string.myphone_sd_isnot_exsit_title), Toast.LENGTH_SHORT).show();
       } else {
          TextView downloadBtn = (TextView)v;
          String settingLabel = this.owner.context.getString(R.string.myphone_btn_setting);
          // The label chooses the action: the setting label opens the dialog, the download label
          // starts a download, and anything else opens the download screen.
          if(downloadBtn.getText().equals(settingLabel)) {
             RelativeLayout contactComponent = (RelativeLayout)this.owner.inflater.inflate(R.layout.myphone_ring_setting_dialog, null);
             ImageView callRingSel = (ImageView)contactComponent.findViewById(R.id.call_ring_img);
             ImageView smsRingSel = (ImageView)contactComponent.findViewById(R.id.sms_ring_img);
             ImageView alarmRingSel = (ImageView)contactComponent.findViewById(R.id.alarm_ring_img);
             // Each icon starts in the selected state when the matching cached title already
             // contains the ring key. A null or empty title leaves it unselected.
             if(RingUtils.ringTitle != null && !RingUtils.ringTitle.equals("") && RingUtils.ringTitle.contains(this.ringKey)) {
                callRingSel.setBackgroundResource(R.drawable.myphone_call_ring_2);
             }

             if(RingUtils.notificationTitle != null && !RingUtils.notificationTitle.equals("") && RingUtils.notificationTitle.contains(this.ringKey)) {
                smsRingSel.setBackgroundResource(R.drawable.myphone_sms_ring_2);
             }

             if(RingUtils.alarmTitle != null && !RingUtils.alarmTitle.equals("") && RingUtils.alarmTitle.contains(this.ringKey)) {
                alarmRingSel.setBackgroundResource(R.drawable.myphone_alarm_ring_2);
             }

             TextView container = (TextView)contactComponent.findViewById(R.id.container_title);
             container.setText(this.owner.context.getString(R.string.myphone_setting_ring));
             Dialog settingDialog = new Dialog(this.owner.context);
             settingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
             settingDialog.setContentView(contactComponent);
             TextView ringTitle = (TextView)contactComponent.findViewById(R.id.myphone_ring_name);
             ringTitle.setText(this.ring.getName());
             TextView ringTime = (TextView)contactComponent.findViewById(R.id.myphone_ring_time);
             // The ring's size string is shown in the time field.
             ringTime.setText(this.ring.getSize());
             RelativeLayout callRingLayout = (RelativeLayout)contactComponent.findViewById(R.id.call_ring);
             callRingLayout.setOnClickListener(new CallRingClickListener(this, this.ringKey, this.ring, callRingSel));
             RelativeLayout smsRingLayout = (RelativeLayout)contactComponent.findViewById(R.id.sms_ring);
             smsRingLayout.setOnClickListener(new SmsRingClickListener(this, this.ringKey, this.ring, smsRingSel));
             RelativeLayout contactRingLayout = (RelativeLayout)contactComponent.findViewById(R.id.contant_ring);
             contactRingLayout.setOnClickListener(new ContactRingClickListener(this, this.ring));
             RelativeLayout alarmRingLayout = (RelativeLayout)contactComponent.findViewById(R.id.alarm_ring);
             alarmRingLayout.setOnClickListener(new AlarmRingClickListener(this, this.ringKey, alarmRingSel, this.ring));
             Button productBtn = (Button)contactComponent.findViewById(R.id.product_name);
             productBtn.setOnClickListener(new NoOpClickListener(this));
             settingDialog.show();
             // Attached after show(). When the dialog closes, the local ring list is redrawn so it
             // reflects any ringtone changes made here.
             settingDialog.setOnDismissListener(new SettingDialogDismissListener(this));
          } else {
             String downloadLabel = this.owner.context.getString(R.string.common_button_download);
             if(downloadBtn.getText().equals(downloadLabel)) {
                // Scans the local list for a ring with the same resId. A match ends the loop and
                // the method returns without downloading. Reaching the end of the list starts the
                // download instead.
                Iterator iterator = LocalRingView.localRingList.iterator();

                RingItem downloaded;
                do {
                   if(!iterator.hasNext()) {
                      // The download id and downloaded size are reset so each download starts from
                      // zero. The list entry itself is reused, so it is reset in place.
                      this.ring.setDownloadId(-1L);
                      DownloadState state = new DownloadState();
                      state.setRing(this.ring);
                      state.setPaused(false);
                      state.getRing().setDownloadedSize(0L);
                      RingDownloader downloader = new RingDownloader(state);
                      RingDownloader2 aDownloader = new RingDownloader2(state, downloader);
                      // RingDownloader reports through RingDownloader2, which in turn updates this
                      // row through the holder.
                      downloader.setCallback(aDownloader);
                      aDownloader.setItemHolder(this.downloadCallback);
                      // The ring is added to the local list before the thread starts, so a second
                      // tap finds it by resId and does not start a duplicate download.
                      LocalRingView.localRingList.add(this.ring);
                      ThreadUtils.execute(downloader);
                      Toast toast = Toast.makeText(this.owner.context, this.owner.context.getString(R.string.myphone_ring_download_start), Toast.LENGTH_SHORT);
                      toast.show();
                      return;
                   }

                   downloaded = (RingItem)iterator.next();
                } while(this.ring.getResId() != downloaded.getResId());

             } else {
                Intent detailIntent = new Intent(this.owner.context, DownloadActivity.class);
                this.owner.context.startActivity(detailIntent);
             }
          }
       }
    }
 }
