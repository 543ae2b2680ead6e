package com.nd.hilauncherdev.app;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.nd.hilauncherdev.launcher.ShortcutItemInfo;

public class SerializableAppInfo implements Parcelable
{
  public static final Parcelable.Creator CREATOR = new SerializableAppInfoCreator();
  public Intent intent;
  public CharSequence title;

  public SerializableAppInfo(Parcel paramParcel)
  {
    readFromParcel(paramParcel);
  }

  public SerializableAppInfo(ShortcutItemInfo paramShortcutItemInfo)
  {
    this.title = paramShortcutItemInfo.title;
    this.intent = paramShortcutItemInfo.intent;
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public boolean equals(Object paramObject)
  {
    boolean bool = false;
    if (paramObject == this)
      bool = true;
    else if ((paramObject instanceof SerializableAppInfo))
    {
      SerializableAppInfo localSerializableAppInfo = (SerializableAppInfo)paramObject;
      if (this.intent.getComponent() != null)
        bool = this.intent.getComponent().equals(localSerializableAppInfo.intent.getComponent());
    }
    return bool;
  }

  public void readFromParcel(Parcel paramParcel)
  {
    this.title = paramParcel.readString();
    this.intent = Intent.CREATOR.createFromParcel(paramParcel);
  }

  @Override
  public String toString()
  {
    return "SerializableAppInfo(title=" + this.title.toString() + ", intent=" + this.intent.toString() + ")";
  }

  @Override
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    paramParcel.writeString(this.title.toString());
    this.intent.writeToParcel(paramParcel, paramInt);
  }
}
