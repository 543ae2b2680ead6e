/*
 * Callback that the chooser invokes once per tap, with the tapped item and the dialog's selection
 * list.
 */
package com.nd.hilauncherdev.shop.weixin;

import java.util.List;

public interface SelectionListener {

    void onSelected(ShareItem selectedItem, List selectedList);
    
}
