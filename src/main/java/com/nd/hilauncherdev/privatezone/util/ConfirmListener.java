/*
 * Callback that receives an OptionDialog's single-choice item and multi-choice list when confirm
 * is tapped.
 */
package com.nd.hilauncherdev.privatezone.util;

import java.util.List;

public interface ConfirmListener {

    void onConfirm(AutoReplyItem selectedItem, List selectedItems);

}
