package com.nd.hilauncherdev.privatezone.model;

/**
 * A call of a private contact (a row of the calllogs table); state is the system log's "new" flag.
 */
public class CallLogEntry {
    public String name;
    public String address;
    public long date;
    public long duration;
    public int type;
    public int state;
    public long identityId;
}
