/*
 * Handler on the given looper that turns message 3 into a timeout result for its owner's callback.
 */
package com.nd.commplatform.request;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class RequestTimeoutHandler extends Handler
{
    
    RequestTimeoutHandler(RequestOwner owner, Looper looper)
    {
        super(looper);
        this.owner = owner;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        int what = msg.what;
        switch (what)
        {
            case 1:
                break;
            // Message 2 falls through to the next case, but the check inside ignores it, so
            // messages 1 and 2 both do nothing.
            case 2:
                
            case 3:
                // only message 3 reports a timeout to the callback
                if (3 == what)
                {
                    // The timer is cancelled before dispatch. A callback that is already done gets
                    // nothing; otherwise it receives -2 with the value -1.
                    owner.cancelTimer();
                    if (owner.callback.isDone() == false)
                    {
                        owner.callback.dispatch(-2, Integer.valueOf(-1));
                    }
                }
                break;
            default:
                break;
        }
    }
    
    final RequestOwner owner;
}
