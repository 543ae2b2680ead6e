/*
 * Receiver registered by MusicPopup.show. The one-second AUTO_PLAY_UPDATE alarm from
 * MusicPlayer.play drives updateProgress, which writes elapsed and total time into the playing
 * row, and reset_views makes the list adapter redraw. Any other action, including the stop action
 * in the filter, is ignored.
 */
package com.nd.hilauncherdev.widget.musicwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UpdateReceiver extends BroadcastReceiver {
    
    UpdateReceiver(MusicPopup musicPopup) {
       owner = musicPopup;
    }

    /**
     * Acts only while a track plays and a playing row is known; for example, 65000 of 215000 ms
     * shows 01:05/03:35. Exceptions from the player are logged and that tick is skipped.
     */
    private void updateProgress() {
        try {
            if (MusicPlayer.getInstance().isPlaying()) {
                int total = MusicPlayer.getInstance().getDuration();
                int current = MusicPlayer.getInstance().getCurrentPosition();
                String currentStr = owner.formatTime(current);
                String totalStr = owner.formatTime(total);

                if (owner.playingRow != null) {
                    owner.playingRow.timeText.setText(String.format("%1$s/%2$s", new Object[] {
                            currentStr, totalStr
                    }));
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            // An intent without an action is ignored.
            if (action == null)
                return;
            if (action.equals("com.nd.hilauncherdev.widget.music.AUTO_PLAY_UPDATE")) {
                updateProgress();
            } else if (action.equals("com.nd.hilauncherdev.widget.music.reset_views")) {
                if (owner.adapter != null)
                    owner.adapter.notifyDataSetChanged();
            }
        }
    }
    
    final MusicPopup owner;
}
