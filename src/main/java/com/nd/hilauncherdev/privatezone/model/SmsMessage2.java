package com.nd.hilauncherdev.privatezone.model;

import java.io.Serializable;

/**
 * A private message (a row of the sms table); type follows the system's (1 received, 2 sent).
 */
public class SmsMessage2 implements Serializable {
    public long id;
    public long threadId;
    public String body;
    public long date;
    public int read;
    public int seen;
    public int status;
    public int type;
}
