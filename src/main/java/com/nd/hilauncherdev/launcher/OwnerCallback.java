/*
 * Action that cancels the current drag of the DragController2 given at construction.
 */
package com.nd.hilauncherdev.launcher;

/**
 * Cancel drag when callback.
 *
 */
class OwnerCallback implements Action {
    final DragController2 owner;
    
    OwnerCallback(DragController2 owner) {
        this.owner = owner;
    }
    
    @Override
    public void perform() {
        this.owner.cancelDrag();
    } 
}
