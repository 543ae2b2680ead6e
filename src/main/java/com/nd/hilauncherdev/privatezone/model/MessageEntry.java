package com.nd.hilauncherdev.privatezone.model;

/**
 * A private message thread with one contact (a row of the threads table).
 */
public class MessageEntry {
    public long id;
    public String name;
    public String address;
    public long date;
    public long identityId;
    public int messageCount;
    public String snippet;
    public int unreadCount;
    public int error;
}
