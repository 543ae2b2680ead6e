/*
 * Handles drawing on the pattern grid during setup as a two-pass state machine kept in the
 * activity's pendingValidation and graphPending flags. The first accepted draw stores the joined
 * points in pwdInput and enables continue. ContinuePasswordClickListener then switches to the
 * confirm pass, where a matching redraw turns button 1 into confirm. Every event goes to the grid
 * first so it can record points.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.MotionEvent;
import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.privatezone.util.CryptoUtils;

import java.util.List;

class PatternTouchListener2 implements View.OnTouchListener {
    final PrivacyPwdEditActivity activity;

    PatternTouchListener2(PrivacyPwdEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.onTouchEvent(event);

        // Events are acted on only while drawing the first pattern (pendingValidation false) or
        // while a redraw is expected (graphPending true). After the first accepted draw both are
        // blocked until the continue or reset button changes the flags.
        if (!this.activity.pendingValidation || this.activity.graphPending) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.activity.tipsText.setText(R.string.privatezone_encrypt_draw_2);
                    // Continue stays disabled while a stroke is in progress.
                    this.activity.container.setItemEnabled(1, false);
                    break;
                case MotionEvent.ACTION_UP:
                    List arr = null;
                    // a pattern needs at least four points
                    if (!this.activity.pendingValidation) {
                        arr = this.activity.gridView.getSelectedPoints();
                        // With four or more points, such as a stroke across four grid cells, the
                        // points are joined into pwdInput. Fewer points leave the state unchanged
                        // and show an error tip.
                        if (arr != null && arr.size() >= 4) {
                            if (arr.size() >= 4) {
                                this.activity.pwdInput = CryptoUtils.joinPairs(arr);
                                this.activity.tipsText.setText(R.string.privatezone_encrypt_draw_3);
                                this.activity.container.setItemText(0, this.activity.getString(R.string.privatezone_reset));
                                this.activity.container.setItemEnabled(0, true);
                                this.activity.container.setItemEnabled(1, true);
                                this.activity.pendingValidation = true;
                                this.activity.graphPending = false;
                            }
                        } else {
                            this.activity.tipsText.setText(R.string.privatezone_encrypt_draw_error_tip);
                        }
                    } else {
                        arr = this.activity.gridView.getSelectedPoints();
                        if (arr != null && arr.size() >= 4) {
                            if (arr.size() >= 4) {
                                // The confirm draw must join to exactly the same string as the
                                // first. A mismatch clears the grid but keeps graphPending true,
                                // so another try is accepted.
                                if (!this.activity.pwdInput.equals(CryptoUtils.joinPairs(arr))) {
                                    this.activity.tipsText.setText(R.string.privatezone_encrypt_draw_error_tip1);
                                    this.activity.gridView.reset();
                                } else {
                                    this.activity.tipsText.setText(R.string.privatezone_encrypt_draw_4);
                                    this.activity.container.setItemText(1, this.activity.getString(R.string.common_button_confirm));
                                    this.activity.container.setItemEnabled(1, true);
                                    this.activity.container.setItemText(0, this.activity.getString(R.string.common_button_cancel));
                                    this.activity.container.setItemEnabled(0, true);
                                    this.activity.graphPending = false;
                                }
                            }
                        } else {
                            this.activity.tipsText.setText(R.string.privatezone_encrypt_draw_error_tip1);
                        }
                    }
                    break;
            }
        }
        return true;
    }
}
