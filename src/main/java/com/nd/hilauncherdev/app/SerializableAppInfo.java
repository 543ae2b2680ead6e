/*
 * Carries a shortcut's title and intent through a Parcel. writeToParcel writes the title as a
 * string and then the intent, and readFromParcel reads them back in that same order.
 */
package com.nd.hilauncherdev.app;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.nd.hilauncherdev.launcher.ShortcutItemInfo;

public class SerializableAppInfo implements Parcelable
{
  /**
   * Creator used by the platform to rebuild instances from a Parcel.
   */
  public static final Parcelable.Creator CREATOR = new SerializableAppInfoCreator();
  public Intent intent;
  public CharSequence title;

  public SerializableAppInfo(Parcel in)
  {
    readFromParcel(in);
  }

  public SerializableAppInfo(ShortcutItemInfo info)
  {
    this.title = info.title;
    this.intent = info.intent;
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public boolean equals(Object other)
  {
    boolean equal = false;
    if (other == this)
      equal = true;
    else if ((other instanceof SerializableAppInfo))
    {
      SerializableAppInfo otherInfo = (SerializableAppInfo)other;
      // Equality depends only on the component: with no component the result is false, unless
      // other is this same object.
      if (this.intent.getComponent() != null)
        equal = this.intent.getComponent().equals(otherInfo.intent.getComponent());
    }
    return equal;
  }

  public void readFromParcel(Parcel in)
  {
    this.title = in.readString();
    this.intent = Intent.CREATOR.createFromParcel(in);
  }

  @Override
  public String toString()
  {
    return "SerializableAppInfo(title=" + this.title.toString() + ", intent=" + this.intent.toString() + ")";
  }

  @Override
  public void writeToParcel(Parcel dest, int flags)
  {
    // The title is flattened to a String, so any styling in a CharSequence title is lost after a
    // round trip.
    dest.writeString(this.title.toString());
    this.intent.writeToParcel(dest, flags);
  }
}
