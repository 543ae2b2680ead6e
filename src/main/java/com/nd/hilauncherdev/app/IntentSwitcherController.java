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
      IntentSwitcherController localIntentSwitcherController = instance;
      return localIntentSwitcherController;
    }
  }

  public void dispatch(Context paramContext, ShortcutInfo2 paramShortcutInfo2)
  {
    if ((paramShortcutInfo2.itemType == 2015) || (paramShortcutInfo2.itemType == 2026))
    {
      String str = paramShortcutInfo2.intent.getAction();
      if (!StringUtils.isEmpty((CharSequence)str))
      {
        // Only the first registered command for this action is executed
        Iterator<IntentCommand> localIterator = this.commands.iterator();
        IntentCommand localIntentCommand;
        do
        {
          if (!localIterator.hasNext())
            return;
          localIntentCommand = localIterator.next();
        }
        while ((localIntentCommand == null) || (!str.equals(localIntentCommand.getAction())));
        localIntentCommand.execute(paramContext);
        if (str.equalsIgnoreCase("com.nd.android.pandahome.SETTING_CONN_DATA"))
          new Handler().postDelayed(new RefreshShortcutTask(this, paramContext), 1500L);
      }
    }
  }

  public void register(IntentCommand paramIntentCommand)
  {
    if (!this.commands.contains(paramIntentCommand))
    {
      this.commands.add(paramIntentCommand);
      Log.e("CustomIntentSwitcherController", "commands:" + this.commands.size());
    }
  }
}
