/*
 * Pairs a traffic record with its position in the ranking.
 */
package com.nd.hilauncherdev.myphone.nettraffic.view;

import com.nd.hilauncherdev.myphone.nettraffic.db.TrafficRecord;

class RankedAppItem {
	TrafficRecord info;
	int rank;//排名
}
