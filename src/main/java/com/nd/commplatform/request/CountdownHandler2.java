/*
 * Drives the countdown on PhoneRegisterContent at one message per second, using the content's own
 * countdownHandler to post the next tick.
 */
package com.nd.commplatform.request;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class CountdownHandler2 extends Handler
{
    CountdownHandler2(PhoneRegisterContent phoneRegisterContent)
    {
        super();
        this.content = phoneRegisterContent;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        // While seconds remain, the current value is shown, the next tick is posted after 1000 ms,
        // and the counter is decremented; starting from 3, the texts for 3, 2 and 1 appear before
        // the reset.
        if(this.content.countdownSeconds > 0)
        {
            this.content.countdownText.setText(this.content.getContext().getString(StringIds.countdownFormat, (new Object[] { Integer.valueOf(this.content.countdownSeconds) })));
            this.content.countdownHandler.sendMessageDelayed(new Message(), 1000L);
            this.content.countdownSeconds--;
            return;
        } else
        {
            // At zero the submit button comes back, the text is hidden and the counter is reset to
            // 40 for the next run.
            this.content.submitButton.setEnabled(true);
            this.content.countdownText.setVisibility(View.INVISIBLE);
            this.content.countdownSeconds = 40;
            return;
        }
    }

    final PhoneRegisterContent content;
}
