/*
 * Keeps a process-wide list of IntentCommand objects and runs the one whose action matches a
 * clicked shortcut. register skips commands that are already present by equals. dispatch acts only
 * on item types 2015 and 2026 with a non-empty action, and it executes the first match in
 * registration order.
 */
package com.nd.hilauncherdev.app;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

import java.util.ArrayList;
import java.util.Iterator;

public class IntentSwitcherController
{
  private static IntentSwitcherController instance;
  /**
   * Guards the lazy creation so that concurrent first calls all get the same instance.
   */
  private static Object lock = new Object();
  private ArrayList<IntentCommand> commands = new ArrayList();

  private IntentSwitcherController()
  {
  }

  public static IntentSwitcherController getInstance()
  {
    synchronized (lock)
    {
      if (instance == null)
        instance = new IntentSwitcherController();
      return instance;
    }
  }

  public void dispatch(Context context, ShortcutInfo2 info)
  {
    if ((info.itemType == 2015) || (info.itemType == 2026))
    {
      String action = info.intent.getAction();
      if (!StringUtils.isEmpty((CharSequence)action))
      {
        // Only the first registered command for this action is executed
        Iterator<IntentCommand> iterator = this.commands.iterator();
        IntentCommand command;
        do
        {
          if (!iterator.hasNext())
            return;
          command = iterator.next();
        }
        while ((command == null) || (!action.equals(command.getAction())));
        command.execute(context);
        // After the mobile data action runs, RefreshShortcutTask is posted 1500 ms later; new
        // Handler() needs the calling thread to have a Looper.
        if (action.equalsIgnoreCase("com.nd.android.pandahome.SETTING_CONN_DATA"))
          new Handler().postDelayed(new RefreshShortcutTask(this, context), 1500L);
      }
    }
  }

  public void register(IntentCommand command)
  {
    // contains uses equals, so with LauncherIntentHandler a second command for the same action is
    // dropped.
    if (!this.commands.contains(command))
    {
      this.commands.add(command);
      Log.e("CustomIntentSwitcherController", "commands:" + this.commands.size());
    }
  }
}
