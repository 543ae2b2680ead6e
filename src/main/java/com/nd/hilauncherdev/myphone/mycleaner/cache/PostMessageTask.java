/*
 * Runs on JunkScanner's executor thread and forwards one Message to the scanner's Handler. A
 * message is dropped if the handler is null or the scan was cancelled by delivery time, so results
 * queued before a cancel never arrive.
 */
package com.nd.hilauncherdev.myphone.mycleaner.cache;

import android.os.Message;

class PostMessageTask implements Runnable{
    final JunkScanner cleaner;
    private final Message message;

    PostMessageTask(JunkScanner scanner, Message m){
        cleaner = scanner;
        message = m;
    }

    @Override
    public void run(){
        if(cleaner.handler != null && !cleaner.cancelled.get())
            cleaner.handler.sendMessage(message);
    }
}
