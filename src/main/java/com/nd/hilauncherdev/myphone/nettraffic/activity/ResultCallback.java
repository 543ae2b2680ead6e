/*
 * Callbacks from the traffic input dialogs: SimInputListener calls onReady after a sent query and
 * MealInputListener calls onSaved after storing.
 */
package com.nd.hilauncherdev.myphone.nettraffic.activity;

public interface ResultCallback
{
    void onReady();

    void onSaved();
}
