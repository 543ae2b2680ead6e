/*
 * Receives the chosen item together with every item the dialog showed.
 */
package com.nd.hilauncherdev.myphone.nettraffic.citydata;

import java.util.List;

public interface SelectionCallback {

	void onSelect(CityItem selectedItem,List allItems);
	
}
