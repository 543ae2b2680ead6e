/*
 * Rename screen for a folder. It shows an edit box prefilled with the current name and, below it,
 * preset names laid out as rows of tappable text views. Tapping a preset copies it into the box.
 * Confirm returns the text with the folder id as RESULT_OK, clear empties the box, and cancel
 * returns RESULT_CANCELED. onCreate must load the preset array and finish setting up the shared
 * layout params before initViews, because fillTags reads both.
 */
package com.nd.hilauncherdev.folder.activity;

import com.nd.android.pandahome.hd.R;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FolderRenameActivity extends Activity implements View.OnClickListener {
	private EditText nameInput;
	/**
	 * One params object is shared by every tag view. With weight 1 set in onCreate, each tag in a
	 * row takes an equal share of the width.
	 */
	private LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
	private LinearLayout tagContainer;
	private LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	private String folderName;
	private long folderId;
	private String[] presetNames;
	private ColorStateList tagColors;
	/**
	 * Number of preset names per row; fillTags also uses it to compute the row count.
	 */
	private int tagsPerRow = 4;

	private View createTagView(int index) {
		String tag = presetNames[index];

		TextView tv = new TextView(this);
		tv.setLayoutParams(this.tagParams);
		tv.setText(tag);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
		tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		tv.setTextColor(this.tagColors);
		tv.setTag(tag);
		tv.setOnClickListener(this);
		return tv;
	}

	private void initViews() {
		this.nameInput = ((EditText) findViewById(R.id.folder_name));
		this.tagContainer = ((LinearLayout) findViewById(R.id.container));
		findViewById(R.id.confirm).setOnClickListener(this);
		findViewById(R.id.cancle).setOnClickListener(this);
		findViewById(R.id.clear).setOnClickListener(this);
		this.folderName = getIntent().getStringExtra("name");
		if (this.folderName == null)
			this.folderName = getResources().getString(R.string.folder_default_name);
		this.folderId = getIntent().getLongExtra("id", -1);

		this.nameInput.setText(this.folderName);
		fillTags();
		Editable editable = this.nameInput.getText();
		// Selecting the whole name lets the first keystroke replace it.
		Selection.setSelection(editable, 0, editable.length());

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		this.nameInput.requestFocus();
	}

	private void fillTags() {
		int tagCount = this.presetNames.length;
		// This is ceiling division. For example, 10 names at 4 per row give (10 - 1) / 4 + 1 = 3
		// rows, and the last row holds two. An empty array gives (0 - 1) / 4 + 1 = 1, so one empty
		// row is added.
		int rowCount = (tagCount - 1) / this.tagsPerRow + 1;
		for (int row = 0; row < rowCount; row++) {
			LinearLayout rowContainer = new LinearLayout(this);
			rowContainer.setLayoutParams(this.rowParams);

			for (int tagIdx = 0; tagIdx < this.tagsPerRow; tagIdx++) {
				// The index is row-major; the break ends the last, partial row once the array runs
				// out.
				int index = this.tagsPerRow * row + tagIdx;
				if (index >= tagCount)
					break;

				View tagView = createTagView(index);
				rowContainer.addView(tagView);
				rowContainer.setGravity(Gravity.CENTER);
			}
			this.tagContainer.addView(rowContainer);
		}
	}

	private void saveName() {
		String newName = this.nameInput.getText().toString();
		// An empty box is returned as an empty name rather than being treated as a cancel.
		if (TextUtils.isEmpty(newName)) {
			newName = "";
		}
		Intent i = new Intent();
		i.putExtra("name", newName);
		i.putExtra("id", this.folderId);
		setResult(RESULT_OK, i);
		finish();
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		// Only preset views carry a String tag, so this branch catches every preset tap before the
		// button ids are checked. The cursor is then placed after the copied name.
		if ((tag != null) && ((tag instanceof String))) {
			this.nameInput.setText((String) tag);
			this.nameInput.setSelection(((String) tag).length());
			return;
		}

		switch (v.getId()) {
		case R.id.clear:
			this.nameInput.setText("");
			break;
		case R.id.confirm:
			saveName();
			break;
		case R.id.cancle:
			this.presetNames = null;
			setResult(RESULT_CANCELED);
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.folder_rename_activity);
		this.presetNames = getResources().getStringArray(R.array.suggestion_folder_name);
		this.tagParams.gravity = Gravity.CENTER;
		this.tagParams.weight = 1.0F;
		this.rowParams.topMargin = 10;

		this.tagColors = getResources().getColorStateList(R.color.folder_rename_suggestion_color_selector);
		initViews();
	}
}
