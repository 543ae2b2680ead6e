/*
 * Click listener for the sort dialog's close button. It dismisses the dialog that
 * DrawerOptionsClickListener stored in drawerView.menuDialog.
 */
package com.nd.hilauncherdev.drawer.view;

import android.view.View;

class SortDialogDismissListener implements View.OnClickListener {

    final DrawerOptionsClickListener optionsListener;

    SortDialogDismissListener(DrawerOptionsClickListener optionsListener) {
        this.optionsListener = optionsListener;
    }

    public void onClick(View view) {
        this.optionsListener.drawerView.menuDialog.dismiss();
    }
}
