/*
 * Turns player events into list state. Each event updates every ProgressView in the adapter's
 * selectedItems and the adapter's positions, progress and scrollOffset, then redraws.
 * selectedItems is cast to Set<ProgressView> without a check, so it must hold only ProgressView
 * instances. onPrepared uses the controller's currentIndex to tell a newly prepared ring from a
 * resumed one.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import com.nd.hilauncherdev.myphone.myring.model.RingItem;
import com.nd.hilauncherdev.myphone.myring.model.RingPlayerListener;
import com.nd.hilauncherdev.myphone.myring.view.ProgressView;

import java.util.Set;

class RingPlayerCallback implements RingPlayerListener {
    final RingPlayController controller;

    RingPlayerCallback(RingPlayController controller) {
        this.controller = controller;
    }

    @Override
    public void onStart() {
        // Buffering ends here, and progress receives the total duration, which onProgress uses as
        // each bar's maximum.
        for (ProgressView progressView : (Set<ProgressView>) controller.adapter.selectedItems) {
            progressView.setBuffering(false);
            progressView.setPlaying(true);
        }
        controller.adapter.progress = controller.player.getDuration();
        controller.adapter.scrollOffset = 0;
        controller.adapter.notifyDataSetChanged();
    }

    @Override
    public void onProgress(int progress) {
        // Each bar gets the duration as its maximum and the reported position as its value. For
        // example, 12000 of 30000 fills 40 percent.
        for (ProgressView progressView : (Set<ProgressView>) controller.adapter.selectedItems) {
            progressView.setMax(controller.adapter.progress);
            controller.adapter.scrollOffset = progress;
            progressView.setProgress(progress);
            // postInvalidate allows the redraw request to come from a thread other than the UI
            // thread.
            progressView.postInvalidate();
        }
    }

    @Override
    public void onRingChanged(RingItem ringItem) {
    }

    @Override
    public boolean onPrepared() {
        // Both positions take the cache's current index, so the list marks the ring the player
        // actually prepared.
        controller.adapter.playingPosition = controller.adapter.selectedPosition = controller.player.getCache().getIndex();
        // A different ring restarts the bars at 0, buffering if wasPlaying is set. The same ring
        // just resumes playing without buffering. After bindAdapter, currentIndex is -1, so
        // preparing index 3 takes the first branch.
        if (controller.currentIndex != controller.adapter.selectedPosition) {
            controller.adapter.scrollOffset = 0;
            for (ProgressView progressView : (Set<ProgressView>) controller.adapter.selectedItems) {
                progressView.setPlaying(true);
                progressView.setBuffering(controller.wasPlaying);
                progressView.setProgress(0.0F);
                progressView.postInvalidate();
            }
        } else {
            for (ProgressView progressView : (Set<ProgressView>) controller.adapter.selectedItems) {
                progressView.setPlaying(true);
                progressView.setBuffering(false);
                progressView.postInvalidate();
            }
        }
        // Once stored, preparing index 3 again takes the resume branch.
        controller.currentIndex = controller.adapter.selectedPosition;
        controller.adapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public void onPause() {
        for (ProgressView progressView : (Set<ProgressView>) controller.adapter.selectedItems) {
            progressView.setBuffering(false);
            progressView.setPlaying(false);
            progressView.postInvalidate();
        }
        controller.adapter.notifyDataSetChanged();
    }

    @Override
    public void onStop() {
        controller.adapter.playingPosition = -1;
        // The adapter reset and redraw are left to refreshHandler, so they run on its looper
        // thread.
        controller.refreshHandler.sendEmptyMessage(0);
    }

    @Override
    public void onBuffer(int percent) {
        // Each bar switches to buffering and receives the percent unchanged.
        for (ProgressView progressView : (Set<ProgressView>) controller.adapter.selectedItems) {
            progressView.setBuffering(true);
            progressView.setBufferProgress(percent);
            progressView.postInvalidate();
        }
    }

    @Override
    public void onError() {
        // Error and end both reset and redraw the adapter. Neither changes currentIndex.
        controller.adapter.reset();
        controller.adapter.notifyDataSetChanged();
    }

    @Override
    public void onEnd() {
        controller.adapter.reset();
        controller.adapter.notifyDataSetChanged();
    }
}
