/*
 * Adapts a list of AppEntry rows to a list view and turns a chosen row into an intent that can be
 * launched. getView reuses or inflates a row layout, and bindView fills it, loading each icon the
 * first time it is shown and keeping it on the entry. getIntent copies either the row's own intent
 * or the shared default intent, then pins the copy to the row's activity component. getCount
 * treats a null list as empty, but getItem and getView read the list directly.
 */
package com.nd.hilauncherdev.app;

import com.nd.android.pandahome.hd.R;
import android.content.ComponentName;
import android.content.Context;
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
  /**
   * Raw list whose elements are cast to AppEntry by getView and getIntent without any type check.
   */
  private List resolveList;

  public AppListAdapter(Context context, Intent intent, List resolveList)
  {
    this.inflater = LayoutInflater.from(context);
    this.packageManager = context.getPackageManager();
    this.defaultIntent = intent;
    this.resolveList = resolveList;
  }

  private final void bindView(View view, AppEntry entry)
  {
    TextView labelView = (TextView)view.findViewById(R.id.text1);
    TextView summaryView = (TextView)view.findViewById(R.id.text2);
    ImageView iconView = (ImageView)view.findViewById(R.id.icon);
    labelView.setText(entry.label);
    // A missing summary hides the second line with GONE, so no blank text is shown and the line
    // takes no space.
    if (entry.summary != null)
    {
      summaryView.setVisibility(View.VISIBLE);
      summaryView.setText(entry.summary);
    }
    else
    {
      summaryView.setVisibility(View.GONE);
    }
    // The icon is loaded lazily and cached on the entry
    if (entry.icon == null)
      entry.icon = entry.resolveInfo.loadIcon(this.packageManager);
    iconView.setImageDrawable(entry.icon);
  }

  public Intent getIntent(int position)
  {
    Intent intent;
    if (this.resolveList == null)
    {
      intent = null;
    }
    else
    {
      AppEntry entry = (AppEntry)this.resolveList.get(position);
      // A copy is made so that the flags and component added below never change the entry's stored
      // intent or the shared default intent.
      if (entry.customIntent != null)
        intent = new Intent(entry.customIntent);
      else
        intent = new Intent(this.defaultIntent);
      // FORWARD_RESULT hands this activity's result target to the launched activity, so its result
      // goes back to whoever started this one.
      intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
      ActivityInfo activityInfo = entry.resolveInfo.activityInfo;
      intent.setComponent(new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name));
    }
    return intent;
  }

  @Override
  public int getCount()
  {
    return this.resolveList != null ? this.resolveList.size() : 0;
  }

  @Override
  public Object getItem(int position)
  {
    return this.resolveList.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    if (convertView == null)
      convertView = this.inflater.inflate(R.layout.maindock_resolve_list_item, parent, false);
    bindView(convertView, (AppEntry)this.resolveList.get(position));
    return convertView;
  }
}
