/*
 * Sets the search box hint for the selected page. When the box text differs from the query last
 * recorded for that page, it replays the text through the layout's watcher so the results match
 * the current text.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.android.pandahome.hd.R;

 class HintUpdateRunnable implements Runnable {

    final HintDelayCallback owner;
    
    private final int hintType;

    HintUpdateRunnable(HintDelayCallback owner, int hintType){
        this.owner = owner;
        this.hintType = hintType;
    }
    
    @Override
    public void run() {
        String text = owner.layout.searchInput.getText().toString();
        // Only indexes 0 and 1 change the hint or rerun the search; any other index just redraws
        // the tabs.
        if (hintType == 0) {
        	owner.layout.searchInput.setHint(owner.layout.context.getString(R.string.input_hint));
            if (!text.equals(owner.layout.currentQuery)) {
            	owner.layout.textWatcher.onTextChanged(owner.layout.searchInput.getText(), 0, 0, 0);
            }
        } else if (hintType == 1) {
        	owner.layout.searchInput.setHint(owner.layout.context.getString(R.string.input_hint_web));
            if (!text.equals(owner.layout.lastQuery)) {
            	owner.layout.textWatcher.onTextChanged(owner.layout.searchInput.getText(), 0, 0, 0);
            }
        }
        owner.layout.searchTabs.invalidate();
    }
}
