/*
 * A plain data holder with public fields and no checks; PersonalSettingsAdapter reads all four
 * fields when it binds a row.
 */
package com.nd.hilauncherdev.settings;

/**
 * One row of a settings list: its title, its type (0 a section title, 3 a row with a check box,
 * any other a plain row), its subtitle and, for a check box row, whether it is checked.
 */
public class PersonalSettingsItem {
    public int titleResId;
    public int type;
    public String subtitle;
    public boolean checked;
}
