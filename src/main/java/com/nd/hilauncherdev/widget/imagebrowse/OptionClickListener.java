/*
 * Maps a source-menu row position to the owner's callback, then closes the dialog if it is still
 * showing.
 */
package com.nd.hilauncherdev.widget.imagebrowse;

import android.view.View;
import android.widget.AdapterView;

class OptionClickListener implements android.widget.AdapterView.OnItemClickListener {
    final ImageSourceDialog owner;

    OptionClickListener(ImageSourceDialog sourceDialog) {
        owner = sourceDialog;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (position) {
            case 0:
                owner.callback.onSelectSource(true);
                break;

            case 1:
                owner.callback.onSelectDefault(true);
                break;

            // Only the three-row list has position 2. The check box is set before onClear resets
            // the widget.
            case 2:
                owner.checkBox.setChecked(true);
                owner.callback.onClear();
                break;

            default:
                break;
        }
        // Closing here triggers DialogDismissListener, so onMenuDismissed follows every choice.
        if (owner.dialog != null && owner.dialog.isShowing()) {
            owner.dialog.dismiss();
        }
    }
}
