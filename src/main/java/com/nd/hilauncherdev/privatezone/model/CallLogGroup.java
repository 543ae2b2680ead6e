package com.nd.hilauncherdev.privatezone.model;

import java.util.List;

/**
 * The calls of one day in a contact's call history.
 */
public class CallLogGroup {
    public String title;
    public List entries;
}
