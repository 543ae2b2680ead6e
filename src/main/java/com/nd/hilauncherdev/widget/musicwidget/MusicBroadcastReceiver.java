/*
 * Routes music broadcasts to the widget view by action string. Stop and reset refresh the content,
 * auto-play updates refresh the progress, and state changes update the play button and the album
 * rotation. Mode changes update the mode icon, and two external actions stop or resume the
 * rotation. Any other action is ignored.
 */
package com.nd.hilauncherdev.widget.musicwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MusicBroadcastReceiver extends BroadcastReceiver {

	final MusicWidgetView widget;

    MusicBroadcastReceiver(MusicWidgetView widget) {
    	this.widget = widget;
    }
    
    /**
     * Updates the button first, then changes the rotation only when the launcher is not busy:
     * playing starts it at once, while a pause stops it 100 ms later through ResumeAnimRunnable.
     */
    private void handlePlayState(boolean isPlay) {
        widget.updatePlayButton(isPlay, widget.getContext());
        if (!widget.isLauncherBusy()) {
            if (isPlay) widget.startRotation();
            else
                widget.postDelayed(new ResumeAnimRunnable(this), 100);
        }
    }

	@Override
	public void onReceive(Context context, Intent intent) {
        // Null intents or actions return early, before the equals chain would dereference them.
        if (intent == null || intent.getAction() == null) {
            return;
        }

        String action = intent.getAction();
        if (action.equals("com.nd.hilauncherdev.widget.music.service.stop") || action.equals("com.nd.hilauncherdev.widget.music.reset_views")) {
            widget.refreshContent();
        } else if (action.equals("com.nd.hilauncherdev.widget.music.AUTO_PLAY_UPDATE")) {
            widget.updateProgress();
        } else if (action.equals("com.nd.hilauncherdev.widget.music.state_action")) {
            // A missing isPlay extra is read as paused.
            handlePlayState(intent.getBooleanExtra("isPlay", false));
        } else if (action.equals("com.nd.hilauncherdev.widget.music.mode_action")) {
            widget.updatePlayModeIcon();
        } else if (action.equals("com.nd.android.pandahome.external.stopWidgetAnim")) {
            widget.stopRotation();
        } else if (action.equals("com.nd.android.pandahome.external.recoverWidgetAnim")) {
            widget.resumeRotationIfPlaying();
        }
	}

}
