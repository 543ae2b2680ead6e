package com.nd.hilauncherdev.privatezone.model;

import java.io.Serializable;

/**
 * A private contact (a row of the Contacts table): its calls and messages are kept in the private
 * zone of the identity it belongs to. autoHangUp 1 means its calls are hung up at once.
 */
public class Contact implements Serializable {
    public long id;
    public String name;
    public String address;
    public long identityId;
    public long date;
    public int autoHangUp;
}
