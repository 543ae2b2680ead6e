/*
 * Routes clicks on a UserProfileContent panel. The avatar, gender, birthday and area views each
 * call a panel method, and the last three pass the panel's current value. The gallery and camera
 * buttons are matched by id and run their action through postDelayed, 50 ms after the click.
 */
package com.nd.commplatform.request;

import android.view.View;

class ActionClickListener4 implements android.view.View.OnClickListener {
    final UserProfileContent panel;

    ActionClickListener4(UserProfileContent content) {
        panel = content;
    }

    @Override
    public void onClick(View view) {
        if (view == panel.avatarContainer) {
            panel.initView();
        } else if (view == panel.genderText) {
            panel.updateGender(panel.gender);
        } else if (view == panel.birthdayText) {
            panel.pickBirthYear(panel.birthYear);
        } else if (view == panel.areaText) {
            panel.pickCity(panel.provinceCode);
        }
        // The id check runs after the view comparisons, so a view matched above is still tested
        // here by its id.
        int i = view.getId();
        if (i == ViewIds.galleryButton) {
            panel.postDelayed(new ClickDelayRunnable(this), 50L);
        } else if (i == ViewIds.cameraButton) {
            panel.postDelayed(new ClickDelayRunnableAlt(this), 50L);
        }
    }
}
