package com.nd.hilauncherdev.privatezone.model;

import android.graphics.Bitmap;

/**
 * The private zone's entrance as shown on the home screen (the Pretend table): its name and icon.
 */
public class ContactEntry {
    public String name;
    public Bitmap icon;
}
