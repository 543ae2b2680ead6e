/*
 * DialogHelper's lists call it with the tapped item and a one-element list holding it;
 * TimeSwitchActivity's weekday dialog passes null with the checked days.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.db;

import java.util.List;

/**
 * Gets the choice of a list dialog: the item picked (null when the dialog is cancelled) and the
 * items checked in a multiple choice.
 */
public interface ResultCallback {

	void onResult(ChoiceItem choiceItem, List choiceItems);
}
