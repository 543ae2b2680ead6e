/*
 * One ranking row: the app's uid beside its traffic record.
 */
package com.nd.hilauncherdev.myphone.nettraffic.view;

import com.nd.hilauncherdev.myphone.nettraffic.db.TrafficRecord;

class RankingItem {
    int uid;

    TrafficRecord info;
}
