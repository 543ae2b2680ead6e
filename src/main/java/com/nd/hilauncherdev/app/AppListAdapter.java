package com.nd.hilauncherdev.app;

import com.nd.android.pandahome.hd.R;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class AppListAdapter extends BaseAdapter
{
  private Intent defaultIntent;
  private LayoutInflater inflater;
  private PackageManager packageManager;
  private List resolveList;

  private final void bindView(View paramView, AppEntry paramAppEntry)
  {
    TextView localTextView1 = (TextView)paramView.findViewById(R.id.text1);
    TextView localTextView2 = (TextView)paramView.findViewById(R.id.text2);
    ImageView localImageView = (ImageView)paramView.findViewById(R.id.icon);
    localTextView1.setText(paramAppEntry.label);
    if (paramAppEntry.summary != null)
    {
      localTextView2.setVisibility(View.VISIBLE);
      localTextView2.setText(paramAppEntry.summary);
    }
    else
    {
      localTextView2.setVisibility(View.GONE);
    }
    // The icon is loaded lazily and cached on the entry
    if (paramAppEntry.icon == null)
      paramAppEntry.icon = paramAppEntry.resolveInfo.loadIcon(this.packageManager);
    localImageView.setImageDrawable(paramAppEntry.icon);
  }

  public Intent getIntent(int paramInt)
  {
    Intent localIntent;
    if (this.resolveList == null)
    {
      localIntent = null;
    }
    else
    {
      AppEntry localAppEntry = (AppEntry)this.resolveList.get(paramInt);
      if (localAppEntry.customIntent != null)
        localIntent = new Intent(localAppEntry.customIntent);
      else
        localIntent = new Intent(this.defaultIntent);
      localIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
      ActivityInfo localActivityInfo = localAppEntry.resolveInfo.activityInfo;
      localIntent.setComponent(new ComponentName(localActivityInfo.applicationInfo.packageName, localActivityInfo.name));
    }
    return localIntent;
  }

  @Override
  public int getCount()
  {
    return this.resolveList != null ? this.resolveList.size() : 0;
  }

  @Override
  public Object getItem(int paramInt)
  {
    return this.resolveList.get(paramInt);
  }

  @Override
  public long getItemId(int paramInt)
  {
    return paramInt;
  }

  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    if (paramView == null)
      paramView = this.inflater.inflate(R.layout.maindock_resolve_list_item, paramViewGroup, false);
    bindView(paramView, (AppEntry)this.resolveList.get(paramInt));
    return paramView;
  }
}
