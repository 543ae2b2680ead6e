/*
 * Tracks pattern drawing on the guest password screen in two phases, kept in the activity's
 * digitPwdSet and graphPwdSet flags. With digitPwdSet false, a finished stroke of at least 4
 * points is joined into pendingPwd and waits for ContinuePwdClickListener. With both flags true,
 * the new stroke must match pendingPwd. ResetPwdClickListener returns the screen to the first
 * phase, and so does SetPwdCallback when the pattern is already taken.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.MotionEvent;
import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.privatezone.util.CryptoUtils;

import java.util.List;

/**
 * 绘制图案密码的触摸监听器，图案至少需要连接 4 个点
 */
final class PatternTouchListener implements View.OnTouchListener {
    final GuestPwdSettingActivity activity;

    PatternTouchListener(final GuestPwdSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The grid view gets the event first, so its selected points already include this stroke
        // when ACTION_UP reads them.
        v.onTouchEvent(event);
        // Phase handling is skipped while digitPwdSet is true and graphPwdSet false, that is,
        // after the first pattern is stored until Continue is clicked, and after a matched
        // confirmation. The grid still receives those touches.
        if (!activity.digitPwdSet || activity.graphPwdSet) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    activity.tipsText.setText(R.string.privatezone_encrypt_draw_2);
                    activity.continueButton.setEnabled(false);
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    if (!activity.digitPwdSet) {
                        final List pos = activity.gridView.getSelectedPoints();
                        // A stroke of, for example, 3 points shows the error tip and stays in the
                        // first phase.
                        if (pos == null || pos.size() < 4) {
                            activity.tipsText.setText(R.string.privatezone_encrypt_draw_error_tip);
                            break;
                        }
                        if (pos.size() >= 4) {
                            activity.pendingPwd = CryptoUtils.joinPairs(pos);
                            activity.tipsText.setText(R.string.privatezone_encrypt_draw_3);
                            activity.resetButton.setText(R.string.privatezone_reset);
                            activity.resetButton.setEnabled(true);
                            activity.continueButton.setEnabled(true);
                            activity.digitPwdSet = true;
                            activity.graphPwdSet = false;
                            break;
                        }
                        break;
                    }
                    else {
                        final List pos = activity.gridView.getSelectedPoints();
                        if (pos == null || pos.size() < 4) {
                            activity.tipsText.setText(R.string.privatezone_encrypt_draw_error_tip1);
                            break;
                        }
                        if (pos.size() >= 4) {
                            // A match relabels the buttons to confirm and cancel and clears
                            // graphPwdSet, which stops further drawing. A mismatch resets the grid
                            // for another try.
                            if (activity.pendingPwd.equals(CryptoUtils.joinPairs(pos))) {
                                activity.tipsText.setText(R.string.privatezone_encrypt_draw_4);
                                activity.continueButton.setText(R.string.common_button_confirm);
                                activity.continueButton.setEnabled(true);
                                activity.resetButton.setText(R.string.common_button_cancel);
                                activity.resetButton.setEnabled(true);
                                activity.graphPwdSet = false;
                                break;
                            }
                            activity.tipsText.setText(R.string.privatezone_encrypt_draw_error_tip1);
                            activity.gridView.reset();
                            break;
                        }
                        break;
                    }
                }
            }
        }
        // Returning true in every case consumes all touches, including those the phase logic
        // skips.
        return true;
    }
}
