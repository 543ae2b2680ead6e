/*
 * Runnable that asks the callback host's drawer view to reload its app list, so the reload can be
 * posted to run later.
 */
package com.nd.hilauncherdev.drawer.view;

class RefreshRunnable implements Runnable {
    
    final DrawerRefreshCallback host;
    
    RefreshRunnable(final DrawerRefreshCallback h){
        this.host = h;
    }
            
    @Override
    public void run() {
        host.drawerView.refreshAppList();
    }

}
