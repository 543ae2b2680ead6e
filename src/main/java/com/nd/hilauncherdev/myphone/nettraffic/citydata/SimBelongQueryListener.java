/*
 * Loading-dialog click handler that parses the saved "sim_belong" text into four ids and queries
 * CityDatabase for the matching service. It then posts the result to the helper's handler as a
 * ResultRunnable.
 */
package com.nd.hilauncherdev.myphone.nettraffic.citydata;

import android.view.View;

import com.nd.hilauncherdev.myphone.nettraffic.model.FlowResult;

class SimBelongQueryListener implements View.OnClickListener {
    final FlowMessageHelper helper;

    SimBelongQueryListener(FlowMessageHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        try {
            String eplace = TrafficPrefs.getInstance(helper.context).getString(
                    "sim_belong", "");
            String[] temp;
            // Both patterns are regex character classes, so '#' and '*' are matched literally.
            String delemiter = "[#]";
            String[] temp2;
            String delemiter2 = "[*]";
            int provinceid = 1;
            int cityid = 1;
            int operatorid = 1;
            int shopid = 1;
            boolean loaded = false;
            // The value must be some text, a '#', then four integers joined by '*'. For example,
            // "X#3*12*1*2" gives province 3, city 12, operator 1 and shop 2. Any other shape skips
            // the query entirely, so the default ids of 1 are never sent.
            if (eplace != null && !eplace.equals("")) {
                temp = eplace.split(delemiter);
                if (temp.length == 2) {
                    temp2 = temp[1].split(delemiter2);
                    if (temp2.length == 4) {
                        provinceid = Integer.parseInt(temp2[0]);
                        cityid = Integer.parseInt(temp2[1]);
                        operatorid = Integer.parseInt(temp2[2]);
                        shopid = Integer.parseInt(temp2[3]);
                        loaded = true;
                    }
                }
            }

            if (loaded) {
                CityDatabase cityDatabase = new CityDatabase(helper.context);
                FlowResult netflowResult = cityDatabase.queryService(provinceid, cityid,
                        operatorid, shopid);
                helper.handler.post(new ResultRunnable(this, netflowResult));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
