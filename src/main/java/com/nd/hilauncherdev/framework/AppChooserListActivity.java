/*
 * Shows the stored app list as a checklist from which the user picks up to the "limit" extra,
 * leaving out apps given in the "filter" extra. onCreate finds the views, reads the extras,
 * filters the apps, wraps each one in a SelectableItem and calls loadItems. loadItems sets the
 * adapter and passes the apps to an AppInfoLoaderTask through ThreadUtils.execute. That task adds
 * AppIndexIdleHandler to this thread's message queue, and the handler sets pinyin titles, sorts
 * the items and calls buildSectionIndex. IndexBarTouchListener reads sectionIndex through
 * getPositionForSection, so letter jumps need that idle pass to have run first.
 */
package com.nd.hilauncherdev.framework;

import com.nd.android.pandahome.hd.R;

import android.app.ListActivity;
import android.os.Bundle;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.app.SerializableAppInfo;
import com.nd.hilauncherdev.framework.view.selection.LetterIndexAdapter;
import com.nd.hilauncherdev.framework.selection.SelectableItem;
import com.nd.hilauncherdev.framework.selection.SelectableListAdapter;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppChooserListActivity extends ListActivity {

	private List appInfos; // 数据源

	private TextView countView; // "所有应用"的计数器

	private TextView confirmButton;

	ListView listView;

	List items;

	SelectableListAdapter adapter; // Adapter对象

	TextView letterHintView; // 浮现大字母特效对象

	private int limit; // 待选择的总数限制

	private List filterList; // 需要事前现在的项目列表

	private ArrayList sectionIndex = new ArrayList(); // 索引列表

	/**
	 * Finds the letter's slot in LETTERS by a linear scan and returns the first item position
	 * stored there, or -1 when no item starts with that letter. sectionIndex must already hold one
	 * entry per slot, which buildSectionIndex provides.
	 */
	int getPositionForSection(String letter) {
		int i;
		for (i = 0; i < LetterIndexAdapter.LETTERS.length; i++) {
			if (LetterIndexAdapter.LETTERS[i].equals(letter)) {
				break;
			}
		}
		return (Integer) (sectionIndex.get(i));
	}

	/**
	 * Appends "(selected/limit)" to the title, so 3 picks out of 5 gives "...(3/5)".
	 */
	private CharSequence buildCountText(int total) {
		StringBuilder q = new StringBuilder(getString(R.string.frame_listview_choose_title))
				.append("(").append(total).append("/").append(limit).append(")");
		return q;
	}

	private void initFromIntent() {
		// A limit of -1 means there is no cap, and the title is shown without a counter.
		limit = getIntent().getIntExtra("limit", -1);

		if (limit == -1) { // 不限制数量
			countView.setText(R.string.frame_listview_choose_title);
		} else { // 带限制数量
			countView.setText(buildCountText(0));
		}

		// The filter holds SerializableAppInfo objects, which onCreate compares against each
		// loaded app.
		filterList = (List) getIntent().getExtras()
				.getSerializable("filter");
	}

	// 加载内容
	private void loadItems(List appInfos) {

		// The adapter was built over this same items list, so adding to it fills the adapter's
		// data.
		for (ShortcutInfo2 info : (List<ShortcutInfo2>) appInfos) {
			SelectableItem item = new SelectableItem();
			item.app = info;
			items.add(item);
		}

		// The adapter is attached before indexing starts. A batch size of -1 makes the loader
		// queue the idle handler once, after every icon is loaded, and Looper.myQueue() makes that
		// handler run on this thread.
		this.setListAdapter(adapter);

		// 生成拼音索引
		ThreadUtils.execute(TaskFactory.createLoaderTask(-1,
						AppChooserListActivity.this, Looper.myQueue(), appInfos, new AppIndexIdleHandler(this)));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
				WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
		appInfos = AppDataFactory.loadAppsFromTable(this, false);
		// On failure only the error view is set; no fields or listeners are set up, and the
		// confirm button is never wired.
		if (appInfos == null || appInfos.size() == 0) { // 加载数据失败
			setContentView(ViewFactory.createDataErrorView(R.string.frame_listview_data_init_error, this));
		} else { // 加载数据成功
			setContentView(R.layout.framework_activity_listview_pinyin);

			countView = ((TextView) findViewById(R.id.countView));
			listView = (ListView) findViewById(R.id.list_letter_index);
			letterHintView = ((TextView) findViewById(R.id.letterHintView));
			confirmButton = (TextView) this.findViewById(R.id.confirmButton);
			listView.setAdapter(new LetterIndexAdapter(this));
			listView.setOnTouchListener(new IndexBarTouchListener(this));
			// Must run after countView is found, because it writes the counter text.
			initFromIntent();

			// 选项与当前的应用列表相同，则刷掉相同的对象
			List tempList = new ArrayList();
			// Each app is compared with a ShortcutInfo2 built from every filter entry, and matches
			// are dropped; 40 apps with 2 matches leave 38.
			if (filterList != null && filterList.size() != 0) {
				for (ShortcutInfo2 shortcutInfo : (List<ShortcutInfo2>) appInfos) {
					boolean isExist = false;
					for (Iterator it = filterList.iterator(); it
							.hasNext(); ) {
						SerializableAppInfo item = (SerializableAppInfo) it
								.next();
						if (shortcutInfo.equals(new ShortcutInfo2(item))) {
							isExist = true;
							break;
						}
					}

					if (!isExist) {
						tempList.add(shortcutInfo);
					}
				}

				// The field is replaced, so later code sees only the filtered apps.
				appInfos = tempList;
			}

			items = new ArrayList();
			// The adapter receives the limit so it can cap selections, and it shares the items
			// list with the idle handler and the confirm listener.
			adapter = new SelectableListAdapter(limit, this, items); // Adapter对象

			confirmButton.setOnClickListener(new ConfirmClickListener(this));
			loadItems(appInfos);
		}
	}

	/**
	 * Slot 0 collects "#" and any first letter outside lowercase a–z, and slots 1–26 hold a–z.
	 * Items must already be sorted so that the first hit per letter is its lowest position.
	 */
	final void buildSectionIndex() {
		int size = LetterIndexAdapter.LETTERS.length;
		for (int i = 0; i < size; i++) {
			sectionIndex.add(-1);
		}

		String lastSection = null;
		for (int i = 0; i < items.size(); i++) {
			SelectableItem item = (SelectableItem) (items.get(i));
			// An empty title becomes "#" and lands in slot 0. An uppercase first letter also lands
			// in slot 0, because 'B' - 'a' is -31.
			String section = (item.title.length() == 0) ? ""
					: item.title.substring(0, 1);
			if (section.length() == 0)
				section = "#";

			/**
			 * 如果是处理和上一次相同的单词，跳过 跳过这一步不能停，因为如果不跳过，则系统将默认从当前开始选择。
			 * 如果跳过，开通从最早开始
			 */
			if (section.equals(lastSection)) {
				// Repeated letters are skipped, so each run of one letter is handled only at its
				// first item.
				continue;
			} else {
				lastSection = section;
			}

			int index = section.charAt(0) - 'a';
			if (0 <= index && index < 26) {
				// Only the first position is kept: titles "b…", "b…", "c…" give slot 2 = 0 and
				// slot 3 = 2.
				if ((Integer) sectionIndex.get(index + 1) == -1) {
					sectionIndex.set(index + 1, new Integer(i));
				}
			} else {
				if ((Integer) sectionIndex.get(0) == -1) {
					sectionIndex.set(0, new Integer(i));
				}
			}
		}

	}
}
