/*
 * Holds the title and subtitle views of a group row, together with the adapter that created it.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.widget.TextView;

final class GroupHolder {
    
    final SearchEngineAdapter owner;
    
    public TextView title;
    
    public TextView subtitle;

    GroupHolder(SearchEngineAdapter owner){
        this.owner = owner;
    }
}
