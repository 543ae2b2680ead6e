/*
 * Fills the form once in onCreate, from the schedule passed in or from defaults, and keeps all
 * state in its views until save. Times are "HH:mm" text, the chosen pattern ids are String tags on
 * the two pattern views, and the repeat days are readable text that RepeatSchedule turns back into
 * a seven-character mask of '0' and '1'. The pick methods open dialogs whose callbacks write into
 * those views. save checks the form and may ask about a time conflict, and saveTimeSwitch writes
 * the rule, arms its alarms through TimeSwitchScheduler and closes the screen.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import com.nd.android.pandahome.hd.R;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.myphone.battery.model.BatteryPattern;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.ChoiceItem;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.DialogHelper;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.PatternManager;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.RepeatSchedule;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.TimeSwitchScheduler;
import com.nd.hilauncherdev.myphone.framework.MyphoneContainer;
import com.nd.hilauncherdev.myphone.util.timepicker.TimePickerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes or edits a timed switch: between its start and end time each day of its repeat (or once),
 * the start pattern is applied at the start and the end pattern at the end. The schedule to edit
 * comes in the "time_switch" extra; without it a new one is made.
 */
public class TimeSwitchActivity extends HiActivity {

	/**
	 * The activity itself, set in onCreate and used wherever a Context is needed.
	 */
	Context context;

	/** 正在编辑的定时开关，新建时为null */
	RepeatSchedule timeSwitch;

	/** 名称 */
	EditText startTimeText;

	/** 开始时间 */
	TextView nameText;

	/** 结束时间 */
	TextView descriptionText;

	/** 开始时使用的模式，tag为模式id */
	TextView startWeekdayText;

	/** 结束时使用的模式，tag为模式id */
	TextView endWeekdayText;

	/** 重复的日子 */
	TextView ringtoneText;

	/** 重复（true）或只一次（false） */
	boolean enabled = true;

	/**
	 * Shows whether the schedule repeats or runs once, following enabled.
	 */
	ImageView repeatIcon;

	private MyphoneContainer container;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		// Null when the extra is absent, which makes this a new schedule.
		timeSwitch = (RepeatSchedule) getIntent().getSerializableExtra("time_switch");

		View content = LayoutInflater.from(this).inflate(R.layout.mybattery_time_switch, null);
		startTimeText = (EditText) content.findViewById(R.id.time_switch_name);
		nameText = (TextView) content.findViewById(R.id.time_switch_start);
		descriptionText = (TextView) content.findViewById(R.id.time_switch_end);
		startWeekdayText = (TextView) content.findViewById(R.id.time_switch_start_pattern);
		endWeekdayText = (TextView) content.findViewById(R.id.time_switch_end_pattern);
		ringtoneText = (TextView) content.findViewById(R.id.time_switch_repeat);
		repeatIcon = (ImageView) content.findViewById(R.id.time_switch_repeat_icon);

		content.findViewById(R.id.time_switch_name_clear).setOnClickListener(new TimeSwitchClearClickListener(this));
		nameText.setOnClickListener(new TimeSwitchStartClickListener(this));
		descriptionText.setOnClickListener(new TimeSwitchEndClickListener(this));
		startWeekdayText.setOnClickListener(new SwitchClickListener(this));
		endWeekdayText.setOnClickListener(new TimeSwitchDeleteClickListener(this));
		ringtoneText.setOnClickListener(new TimeSwitchSaveClickListener(this));
		repeatIcon.setOnClickListener(new ToggleClickListener(this));

		container = new MyphoneContainer(this);
		container.setContent(getString(R.string.battery_schedule_title), content, 0);
		container.setBackClickListener(new TimeSwitchBackClickListener(this));
		// A new schedule gets save and cancel buttons; an existing one gets save and delete.
		if (timeSwitch == null) {
			container.addButtonRow(new String[] { getString(R.string.common_button_save), getString(R.string.common_button_cancel) },
					null, new View.OnClickListener[] { new TimeSwitchCancelClickListener(this), new TimeSwitchFinishClickListener(this) });
		} else {
			container.addButtonRow(new String[] { getString(R.string.common_button_save), getString(R.string.common_button_delete) },
					null, new View.OnClickListener[] { new TimeSwitchCancelClickListener(this), new TimeSwitchRemoveClickListener(this) });
		}
		setContentView(container);
		// Runs only after every view field is bound, since it writes into them.
		showSchedule();
	}

	private void showSchedule() {
		// This mask is used for a new schedule and for the days text shown while a schedule is
		// one-shot.
		String repeat = "0111110";
		if (timeSwitch != null) {
			startTimeText.setText(timeSwitch.name);
			nameText.setText(timeSwitch.startTime);
			descriptionText.setText(timeSwitch.date);
			showPattern(startWeekdayText, timeSwitch.count);
			showPattern(endWeekdayText, timeSwitch.index);
			// The stored mask of the edited schedule, where "0000000" means it runs once.
			repeat = timeSwitch.pattern;
		} else {
			nameText.setText("23:00");
			descriptionText.setText("07:00");
			// Default start and end pattern ids for a new schedule; a view stays untagged if its
			// pattern is missing or unused.
			showPattern(startWeekdayText, 2);
			showPattern(endWeekdayText, 3);
		}
		// For example, "0000000" gives enabled false and the single icon, while "0111110" gives
		// true and the repeat icon.
		enabled = !"0000000".equals(repeat);
		repeatIcon.setImageResource(enabled ? R.drawable.feature_repeat_icon : R.drawable.feature_single_icon);
		// A one-shot schedule still shows the default days, so the repeat text is never an empty
		// set.
		ringtoneText.setText(RepeatSchedule.patternToText(context, enabled ? repeat : "0111110"));
	}

	private void showPattern(TextView textView, int id) {
		BatteryPattern pattern = PatternManager.getInstance(context).getPattern(id);
		// When the pattern is absent or unused, the view keeps its earlier text and tag. On a new
		// form the tag then stays null and save refuses.
		if (pattern != null && pattern.used) {
			textView.setText(pattern.locName);
			textView.setTag(String.valueOf(pattern.id));
		}
	}

	/**
	 * 时间选择弹框，选中的时间写入textView
	 */
	final void pickTime(TextView textView) {
		// parseTime gives the hour then the minute, which preselect the picker;
		// TimePickerTextListener is given the view to write into.
		int[] time = TimePickerUtils.parseTime(textView.getText().toString());
		TimePickerUtils.showTimePickerDialog(context, time[0], time[1], new TimePickerTextListener(this, textView));
	}

	/**
	 * 模式选择弹框，选中的模式写入textView
	 */
	final void pickRepeat(TextView textView) {
		List<ChoiceItem> items = new ArrayList<ChoiceItem>();
		// Lists every pattern in the order PatternManager returns them, with none preselected.
		// Each value is the id as text, the same form as the tags save parses.
		for (Object o : PatternManager.getInstance(context).getAllPatterns()) {
			BatteryPattern pattern = (BatteryPattern) o;
			ChoiceItem item = new ChoiceItem();
			item.label = pattern.locName;
			item.value = String.valueOf(pattern.id);
			items.add(item);
		}
		DialogHelper.showList(context, R.string.battery_schedule_pick_pattern, items, new SelectionTextCallback(this, textView));
	}

	/**
	 * 重复日子多选弹框
	 */
	final void pickWeekdays() {
		final String[] days = getResources().getStringArray(R.array.mybattery_array_repeat);
		final boolean[] checked = new boolean[days.length];
		// Turns the shown text back into the mask so the dialog opens with the current days
		// checked. The loop stops at the shorter of the day list and the mask.
		String pattern = RepeatSchedule.textToPattern(context, ringtoneText.getText().toString());
		for (int i = 0; i < days.length && i < pattern.length(); i++) {
			checked[i] = pattern.charAt(i) == '1';
		}
		new AlertDialog.Builder(context).setTitle(R.string.battery_schedule_repeat)
				.setMultiChoiceItems(days, checked, new DialogInterface.OnMultiChoiceClickListener() {
					public void onClick(DialogInterface dialog, int which, boolean isChecked) {
						// Changes stay in this local array, so Cancel drops them.
						checked[which] = isChecked;
					}
				}).setPositiveButton(R.string.common_button_confirm, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						List<ChoiceItem> picked = new ArrayList<ChoiceItem>();
						for (int i = 0; i < days.length; i++) {
							if (checked[i]) {
								ChoiceItem item = new ChoiceItem();
								item.label = days[i];
								// The value is the day's index in the array, not its label.
								item.value = String.valueOf(i);
								picked.add(item);
							}
						}
						// Passes no single item, only the checked days in array order; with
						// nothing checked the list is empty.
						new SelectionJoinCallback(TimeSwitchActivity.this).onResult(null, picked);
					}
				}).setNegativeButton(R.string.common_button_cancel, null).show();
	}

	/**
	 * 检查后保存计划；与其它计划的开始或结束时间相同时先询问
	 */
	final void save() {
		// Checks run in a fixed order: the name, both pattern tags, then distinct times. The first
		// failure shows its toast and stops.
		if (startTimeText.getText().toString().trim().length() == 0) {
			Toast.makeText(context, R.string.battery_schedule_no_name, Toast.LENGTH_SHORT).show();
			return;
		}
		if (startWeekdayText.getTag() == null || endWeekdayText.getTag() == null) {
			Toast.makeText(context, R.string.battery_schedule_no_pattern, Toast.LENGTH_SHORT).show();
			return;
		}
		String start = nameText.getText().toString();
		String end = descriptionText.getText().toString();
		// Compares the texts, so "07:00" to "07:00" is rejected, while an end earlier than the
		// start, such as 23:00 to 07:00, passes.
		if (start.equals(end)) {
			Toast.makeText(context, R.string.battery_schedule_same_time, Toast.LENGTH_SHORT).show();
			return;
		}
		// An edited schedule is kept out of its own conflict check by its id; a new one passes -1.
		int exceptId = timeSwitch == null ? -1 : timeSwitch.level;
		if (PatternManager.getInstance(context).hasTimeConflict(start, end, exceptId)) {
			// On a conflict nothing is saved here: confirm hands over to DialogClickListener, and
			// cancel leaves the form open.
			new AlertDialog.Builder(context).setTitle(R.string.battery_tip_title)
					.setMessage(R.string.battery_schedule_conflict)
					.setPositiveButton(R.string.common_button_confirm, new DialogClickListener(this))
					.setNegativeButton(R.string.common_button_cancel, null).show();
			return;
		}
		saveTimeSwitch();
	}

	/**
	 * 保存计划，设置闹钟，通知列表刷新
	 */
	final void saveTimeSwitch() {
		PatternManager manager = PatternManager.getInstance(context);
		// Builds a fresh rule from the views rather than changing the one passed in.
		RepeatSchedule schedule = new RepeatSchedule();
		schedule.name = startTimeText.getText().toString().trim();
		schedule.startTime = nameText.getText().toString();
		schedule.date = descriptionText.getText().toString();
		// showPattern sets these tags as String ids, and save has already checked that they are
		// not null.
		schedule.count = Integer.parseInt((String) startWeekdayText.getTag());
		schedule.index = Integer.parseInt((String) endWeekdayText.getTag());
		// A one-shot schedule stores "0000000" whatever the days text says.
		schedule.pattern = enabled ? RepeatSchedule.textToPattern(context, ringtoneText.getText().toString()) : "0000000";
		// Every saved schedule is switched on.
		schedule.enabled = true;
		if (timeSwitch != null) {
			schedule.level = timeSwitch.level;
			// Cancels the alarms of the old rule, keyed by the same id, before the rule changes.
			TimeSwitchScheduler.cancel(context, timeSwitch);
			manager.updateTimeRule(schedule.level, schedule);
		} else {
			// A new rule takes the next id from PatternManager before it is inserted.
			schedule.level = manager.getNextTimeRuleId();
			manager.insertTimeRule(schedule);
		}
		// Passing true lets a one-shot rule record its start and end window.
		TimeSwitchScheduler.schedule(context, schedule, true);
		// This broadcast announces the change before the screen closes.
		manager.sendBroadcastAction("com.mybattery.TIME_SWITCH_DATA_CHANGE");
		finish();
	}
}
