/*
 * Contract for a command that runs one shortcut action in a given context, keyed by that action
 * string.
 */
package com.nd.hilauncherdev.app;

import android.content.Context;

public abstract interface IntentCommand
{
  public abstract void execute(Context context);

  public abstract String getAction();
}
