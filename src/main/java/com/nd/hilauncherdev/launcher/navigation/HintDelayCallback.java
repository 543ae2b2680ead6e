/*
 * On each page change, posts a hint update for the new page index to the layout's handler, 300 ms
 * later.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.hilauncherdev.framework.view.PageSelectListener;

class HintDelayCallback implements PageSelectListener {
    
    final SearchLayout layout;
    
    HintDelayCallback(SearchLayout layout){
        this.layout = layout;
    }

    @Override
    public void onPageSelected(int index) {
        layout.handler.postDelayed(new HintUpdateRunnable(this, index), 300L); 
    }
}
