/*
 * Handles the delete choice for the pattern open in BatteryPatternActivity. When time rules still
 * use the pattern, it shows their names in a confirmation dialog and passes the enabled ones to
 * PatternDeleteConfirmListener, which does the deleting. When no rule uses it, the pattern is
 * deleted at once, the pattern-list change is broadcast and the activity closes.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import com.nd.android.pandahome.hd.R;

import android.app.Dialog;
import android.content.DialogInterface;

import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.PatternManager;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.RepeatSchedule;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class PatternDeleteClickListener implements android.content.DialogInterface.OnClickListener {

	final BatteryPatternActivity activity;
	
	PatternDeleteClickListener(BatteryPatternActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialogInterface, int which) {
		List ruleList = PatternManager.getInstance(activity.context).getTimeRulesByPattern(activity.pattern.id);
		if(ruleList.size() > 0) {
			List enabledList = new ArrayList();
			String names = "";
			Iterator iterator = ruleList.iterator();
			while(iterator.hasNext()) {
				RepeatSchedule schedule = (RepeatSchedule) iterator.next();
				// Each name is prefixed with the separator, so rules "A" and "B" give "、A、B", and
				// the substring below drops the leading separator to give "A、B". The list is
				// non-empty on this path, so there is always a first character to drop.
				names += "、" + schedule.name;
				
				if(schedule.enabled) {
					enabledList.add(schedule);
				}
			}
			names = names.substring(1);
			Dialog dialog = ViewFactory.createSimpleDialog(
					activity.context, 
					activity.context.getString(R.string.battery_tip_title),
					String.format(activity.context.getString(R.string.battery_pattern_delete_schedule_message), names),
					new PatternDeleteConfirmListener(this, enabledList));
			dialog.show();
			
		} else {
			PatternManager.getInstance(activity.context).deletePatternById(activity.pattern.id);
			
			// 发送广播更新模式列表
			PatternManager.getInstance(activity.context).sendBroadcastAction("com.mybattery.SD_DATA_CHANGE");
			
			activity.finish();
		}
	}

}
