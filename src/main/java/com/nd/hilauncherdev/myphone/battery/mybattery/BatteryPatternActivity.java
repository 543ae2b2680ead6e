/*
 * The "status" extra is read once in onCreate, and it picks between two builders. initList sets
 * listAdapter, and onResume refills it from PatternManager whenever the screen comes back.
 * initDetail sets pattern, details and editMode, which the save, use and delete listeners use
 * later through savePattern and showDeleteDialog. Pattern ids are the only key used to match a
 * pattern against PatternManager's matching list, so checked flags depend on ids being stable.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import com.nd.android.pandahome.hd.R;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.myphone.battery.model.BatteryPattern;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.PatternManager;
import com.nd.hilauncherdev.myphone.framework.MyphoneContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * The battery patterns. The "status" extra chooses the screen: "interface" lists every pattern
 * (the ones matching the phone's settings first) to apply, edit or delete; "add" makes a new
 * pattern from the current settings; "edit" and "look" show the pattern of the "pattern" extra,
 * editable or read only.
 */
public class BatteryPatternActivity extends HiActivity {

	Context context;

	/** 当前编辑或查看的模式 */
	BatteryPattern pattern;

	/** 新建或编辑时为true，只读查看时为false */
	boolean editMode;

	/**
	 * Any value other than add, edit or look gives the list screen, and so does a missing extra.
	 */
	private String status;

	private MyphoneContainer container;

	/**
	 * Set only on the list screen, so onResume reloads patterns only there.
	 */
	private PatternListAdapter listAdapter;

	/**
	 * The setting items of the detail screen: handed to PatternDetailAdapter, then stored into
	 * pattern.items by savePattern.
	 */
	private ArrayList details;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		status = getIntent().getStringExtra("status");
		container = new MyphoneContainer(this);
		// The literals are the receivers of equals, so a null status is not an error and falls
		// through to initList.
		if ("add".equals(status) || "edit".equals(status) || "look".equals(status)) {
			initDetail();
		} else {
			initList();
		}
		container.setBackClickListener(new PatternCancelClickListener(this));
		setContentView(container);
	}

	private void initList() {
		ListView listView = (ListView) LayoutInflater.from(this).inflate(R.layout.mybattery_pattern_list, null);
		listAdapter = new PatternListAdapter(this);
		listView.setAdapter(listAdapter);
		container.setContent(getString(R.string.battery_pattern_title), listView, 0);
		// A single Add button, whose listener opens a new instance of this activity in add mode.
		container.addButtonRow(new String[] { getString(R.string.battery_pattern_add) }, null,
				new View.OnClickListener[] { new AddPatternListener(this) });
	}

	private void initDetail() {
		PatternManager manager = PatternManager.getInstance(context);
		// A new pattern is always editable and marked used, and it starts from the phone's current
		// settings.
		if ("add".equals(status)) {
			pattern = new BatteryPattern();
			pattern.editable = true;
			pattern.used = true;
			details = manager.getCurrentItems();
		} else {
			// Precondition for edit and look: the "pattern" extra must hold a BatteryPattern,
			// because its id is read at once.
			pattern = (BatteryPattern) getIntent().getSerializableExtra("pattern");
			details = manager.getPatternItems(pattern.id);
			// Checked is set when the pattern's id appears among the patterns PatternManager
			// reports as matching the current settings. It is never cleared here.
			for (Object o : manager.getMatchingPatterns()) {
				if (((BatteryPattern) o).id == pattern.id) {
					pattern.checked = true;
				}
			}
		}
		// Example: status "edit" on a pattern whose editable is false still gives the read-only
		// screen, with the Use and Cancel buttons.
		editMode = !"look".equals(status) && pattern.editable;

		View content = LayoutInflater.from(this).inflate(R.layout.mybattery_pattern_detail, null);
		EditText nameEdit = (EditText) content.findViewById(R.id.pattern_name);
		nameEdit.setText(pattern.locName);
		nameEdit.setEnabled(editMode);
		View clearView = content.findViewById(R.id.pattern_name_clear);
		clearView.setOnClickListener(new PatternEraseClickListener(this, nameEdit));
		// The clear button and the item clicks exist only in edit mode, so a read-only screen
		// cannot change name or items.
		clearView.setVisibility(editMode ? View.VISIBLE : View.GONE);
		ListView listView = (ListView) content.findViewById(R.id.pattern_detail_list);
		listView.setAdapter(new PatternDetailAdapter(this, context, details));
		if (editMode) {
			listView.setOnItemClickListener(new PatternItemClickListener(this));
		}

		container.setContent(getString("add".equals(status) ? R.string.battery_pattern_add : R.string.battery_pattern_title),
				content, 0);
		// Three layouts: read-only gets Use and Cancel, add gets Save and Use, and edit gets Save,
		// Use and Delete. PatternSaveClickListener2 is the Use button in each of them.
		if (!editMode) {
			container.addButtonRow(new String[] { getString(R.string.battery_pattern_use), getString(R.string.common_button_cancel) },
					null, new View.OnClickListener[] { new PatternSaveClickListener2(this, nameEdit), new PatternCancelClickListener(this) });
		} else if ("add".equals(status)) {
			container.addButtonRow(new String[] { getString(R.string.common_button_save), getString(R.string.battery_pattern_use) },
					null, new View.OnClickListener[] { new PatternSaveClickListener(this, nameEdit), new PatternSaveClickListener2(this, nameEdit) });
		} else {
			container.addButtonRow(new String[] { getString(R.string.common_button_save), getString(R.string.battery_pattern_use),
					getString(R.string.common_button_delete) }, null, new View.OnClickListener[] {
					new PatternSaveClickListener(this, nameEdit), new PatternSaveClickListener2(this, nameEdit),
					new PatternClearClickListener(this) });
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (listAdapter != null) {
			PatternManager manager = PatternManager.getInstance(context);
			List patterns = manager.getAllPatterns();
			List matching = manager.getMatchingPatterns();
			// Every loaded pattern is compared by id with every matching one, and any hit marks it
			// checked before the adapter gets the list.
			for (Object o : patterns) {
				BatteryPattern item = (BatteryPattern) o;
				for (Object m : matching) {
					if (((BatteryPattern) m).id == item.id) {
						item.checked = true;
					}
				}
			}
			listAdapter.setPatterns(patterns);
			listAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 保存模式的名称和各项设置；apply为true时保存后立即使用该模式
	 *
	 * @return 名称为空时不保存，返回false
	 */
	final boolean savePattern(EditText editText, boolean apply) {
		// Trimming makes a blank name count as empty. For example, "   " has length 0, so a toast
		// shows, false is returned and nothing is saved.
		String name = editText.getText().toString().trim();
		if (name.length() == 0) {
			Toast.makeText(context, R.string.battery_pattern_no_name, Toast.LENGTH_SHORT).show();
			return false;
		}
		PatternManager manager = PatternManager.getInstance(context);
		// Only a new pattern gets a fresh id and a stored name. Editing keeps both and changes
		// only locName.
		if ("add".equals(status)) {
			pattern.id = manager.nextPatternId();
			pattern.name = name;
		}
		pattern.locName = name;
		// Whatever the detail rows hold now replaces the pattern's items before PatternManager
		// saves it.
		pattern.items = details;
		manager.savePattern(pattern);
		if (apply) {
			// Applying comes after saving, so it uses the stored pattern. The broadcast action is
			// one of those MyBatteryActivity registers for.
			manager.applyPattern(pattern.id);
			manager.sendBroadcastAction("com.mybattery.SD_DATA_CHANGE");
		}
		return true;
	}

	/**
	 * 删除模式弹框
	 */
	final void showDeleteDialog() {
		// The message shows locName. Deletion itself is left to PatternDeleteClickListener, which
		// runs when the dialog is confirmed.
		Dialog dialog = ViewFactory.createSimpleDialog(context, getString(R.string.battery_tip_title),
				String.format(getString(R.string.battery_pattern_delete_message), pattern.locName),
				new PatternDeleteClickListener(this));
		dialog.show();
	}

	/**
	 * Opens this screen again to make a new pattern.
	 */
	static class AddPatternListener implements View.OnClickListener {

		final BatteryPatternActivity activity;

		AddPatternListener(BatteryPatternActivity activity) {
			this.activity = activity;
		}

		public void onClick(View view) {
			// The add screen runs as a separate activity. When it closes, this list screen resumes
			// and onResume reloads the patterns.
			Intent intent = new Intent(activity, BatteryPatternActivity.class);
			intent.putExtra("status", "add");
			activity.startActivity(intent);
		}
	}
}
