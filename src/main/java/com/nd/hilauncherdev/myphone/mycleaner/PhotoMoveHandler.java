/*
 * Applies photo-move state on the UI side for three message kinds. Message 1 reloads both tab
 * adapters and resets the selections and footers. Message 2 syncs the current tab's footer with
 * whether every item is checked. Message 3 shows the per-file progress posted by PhotoMoveWorker.
 * Because dispatchMessage is overridden and calls super first, any Handler callback or
 * handleMessage runs before this switch.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class PhotoMoveHandler extends Handler {

    final PhotoMoveActivity owner;

    PhotoMoveHandler(PhotoMoveActivity activity) {
        owner = activity;
    }

    public void dispatchMessage(Message message) {
        super.dispatchMessage(message);
        switch (message.what) {
            case 1:
                // Checked items are cleared before setItems, so no selection from the previous
                // lists survives the reload.
                owner.firstAdapter.checkedItems.clear();
                owner.secondAdapter.checkedItems.clear();
                owner.firstAdapter.setItems(owner.firstItems);
                owner.secondAdapter.setItems(owner.secondItems);
                owner.firstAdapter.notifyDataSetChanged();
                owner.secondAdapter.notifyDataSetChanged();
                owner.firstLoadingView.setVisibility(View.GONE);
                owner.secondLoadingView.setVisibility(View.GONE);
                if (owner.firstItems == null || owner.firstItems.size() == 0) {
                    owner.firstEmptyView.setVisibility(View.VISIBLE);
                } else {
                    owner.firstEmptyView.setVisibility(View.GONE);
                }
                if (owner.secondItems == null || owner.secondItems.size() == 0) {
                    owner.secondEmptyView.setVisibility(View.VISIBLE);
                } else {
                    owner.secondEmptyView.setVisibility(View.GONE);
                }
                // Setting stopped unlocks the delete and select-all clicks. The footers and check
                // flags are reset to match the now-empty selections.
                owner.stopped = true;
                owner.progressDialog.dismiss();
                owner.firstFooter.setSelected(false);
                owner.secondFooter.setSelected(false);
                owner.firstChecked = false;
                owner.secondChecked = false;
                break;

            case 2:
                // The footer is selected only when the checked count equals the item count. For
                // example, 5 of 5 checked selects it, while 4 of 5 clears it.
                if (owner.tabContainer.getTabs().getCurrentIndex() == 0) {
                    if (owner.firstItems != null
                            && owner.firstAdapter.checkedItems.size() == owner.firstItems
                                    .size()) {
                        owner.firstFooter.setSelected(true);
                    } else {
                        owner.firstFooter.setSelected(false);
                    }
                } else if (owner.secondItems != null
                        && owner.secondAdapter.checkedItems.size() == owner.secondItems
                                .size()) {
                    owner.secondFooter.setSelected(true);
                } else {
                    owner.secondFooter.setSelected(false);
                }
                break;
            case 3:
                // Progress that arrives with no dialog, or after the dialog has closed, is
                // dropped.
                if (owner.moveDialog != null && owner.moveDialog.isShowing()) {
                    // Builds HTML text with the file name in a colored font. arg1 is the 1-based
                    // file index and arg2 is the total, so the third of ten files passes 3 and 10.
                    String s = new StringBuilder(
                            String.valueOf(owner.movingText)).append(":<font color=\"#33b5e5\">")
                            .append(message.obj).append("</font>")
                            .toString();
                    owner.moveDialog.updateProgress(message.arg1, s, message.arg2);
                    break;
                }
                break;
            default:
                break;
        }
    }
}
