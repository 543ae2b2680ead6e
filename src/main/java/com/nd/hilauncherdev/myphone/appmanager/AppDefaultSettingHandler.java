package com.nd.hilauncherdev.myphone.appmanager;

import android.os.Handler;
import android.os.Message;

class AppDefaultSettingHandler extends Handler
{
  final AppDefaultSettingActivity activity;

  AppDefaultSettingHandler(AppDefaultSettingActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message message)
  {
    // Message 1 binds the loaded data to the list. Message 2 starts loading again, and
    // LoadCompleteListener sends it.
    switch (message.what)
    {
    case 1:
      activity.listView.setAdapter(activity.adapter);
      activity.adapter.setData(activity.dataList, activity.otherDataList);
      activity.adapter.notifyDataSetChanged();
      return;
    case 2:
      activity.loadData();
      return;
    default:
      return;
    }
  }
}
