/*
 * Validates the pretend settings and asks whether to restart now. The dialog's two buttons are
 * handled by PretendRestartConfirmListener and PretendRestartLaterListener, which reach the
 * activity through this listener's activity field.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.StringUtils;

class PretendRestartClickListener implements View.OnClickListener {
    final PretendActivity activity;

    PretendRestartClickListener(PretendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // An empty name is accepted only when isCompleteItem is set, because in that case
        // PretendRestartTaskCallback stores a fixed name instead of the typed one.
        if (!activity.isCompleteItem && StringUtils.isEmpty(activity.nameEdit.getText().toString())) {
            Toast.makeText(activity.context, R.string.privatezone_pretend_input_error, Toast.LENGTH_SHORT).show();
        } else {
            // The statistics event is reported before the dialog appears, so it counts restart
            // requests whether or not they are confirmed.
            StatisticsReporter.report(activity.context, 7010055);
            ViewFactory.createCommonDialog(
                    activity.context, -1,
                    activity.getString(R.string.common_tip),
                    activity.getString(R.string.privatezone_pretend_restart_hint),
                    activity.getString(R.string.privatezone_pretend_restart_now),
                    activity.getString(R.string.privatezone_pretend_restart_later),
                    new PretendRestartConfirmListener(this),
                    new PretendRestartLaterListener(this)).show();
        }
    }
}
