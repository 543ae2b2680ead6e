/*
 * Holds the data for one list row: the resolved activity, its label, an optional summary, an
 * optional intent override and an icon that is loaded on first use.
 */
package com.nd.hilauncherdev.app;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

final class AppEntry
{
  Intent customIntent;
  Drawable icon;
  CharSequence label;
  ResolveInfo resolveInfo;
  CharSequence summary;
}
