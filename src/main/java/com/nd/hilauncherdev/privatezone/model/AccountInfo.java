package com.nd.hilauncherdev.privatezone.model;

/**
 * An identity of the private zone (a row of identity_password): the owner (type 1) or a guest
 * (type 2) under parentId; passwordType 1 is digits, 2 a pattern.
 */
public class AccountInfo {
    public int id;
    public String password;
    public int parentId;
    public int type;
    public int passwordType;
}
