/*
 * Click listener that finishes the PersonalAssistActivity it holds; it serves as that screen's
 * header back button.
 */
package com.nd.hilauncherdev.menu.personal.assist;

import android.view.View;

class PersonalFinishListener implements View.OnClickListener {

    final PersonalAssistActivity activity;

    PersonalFinishListener(PersonalAssistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
