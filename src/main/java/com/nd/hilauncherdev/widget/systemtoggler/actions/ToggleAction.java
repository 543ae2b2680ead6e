/*
 * Base command for toggle shortcuts. It stores the shortcut, exposes that shortcut's intent action
 * as the command's identity, and does nothing on execute unless a subclass overrides it. Two
 * commands count as equal when their actions match.
 */
package com.nd.hilauncherdev.widget.systemtoggler.actions;

import android.content.Context;

import com.nd.hilauncherdev.app.IntentCommand;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

public class ToggleAction implements IntentCommand {

    /**
     * Supplies the intent whose action identifies this command; every subclass passes it through
     * the constructor.
     */
    protected ShortcutInfo2 launcher;

    public ToggleAction(ShortcutInfo2 l) {
        super();
        this.launcher = l;
    }


    @Override
    public String getAction() {
        return launcher.intent.getAction();
    }

    /**
     * A no-op by default, so executing a plain ToggleAction does nothing.
     */
    @Override
    public void execute(Context context) {
    }

    /**
     * Equality compares actions only, so a ToggleAction also equals any other IntentCommand type
     * that reports the same action string.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof IntentCommand)) {
            return false;
        }
        IntentCommand other = (IntentCommand) o;
        if (this.getAction().equals(other.getAction())) {
            return true;
        }
        return false;
    }
}
