/*
 * Runs after the long-press delay. It does nothing if the view is detached, its window lacks
 * focus, or the press was already handled. Otherwise a LongPressable view that allows it gets
 * performLongClick, and when that succeeds its pressed state is cleared and handled is set.
 */
package com.nd.hilauncherdev.launcher;

class PressCheckTask implements Runnable {
    final LongPressDetector owner;

    PressCheckTask(LongPressDetector detector) {
        owner = detector;
    }

    @Override
    public void run() {
        if ((owner.view.getParent() == null) || (!owner.view.hasWindowFocus())
                || (owner.handled)) {
            return;
        }
        if(owner.view instanceof LongPressable && ((LongPressable)owner.view).canLongPress()
                && owner.view.performLongClick()){
            owner.view.setPressed(false);
            owner.handled = true;
        }

    }
}
