/*
 * Drives the preview screen for moving desktop items. onCreate reads the first-move intent flag,
 * picks a compact or full controller as the data source, builds the views and starts a
 * MoveDeskManager load whose results come back through loadCallback. Helper listeners and
 * runnables are all built with this activity, and they share its package-private fields. These
 * fields are items, currentInfo, currentMode, previewData and the two workspaces. showPreview
 * rebuilds one full-size cell layout and one thumbnail per screen, and updateMode switches the
 * visible panels from currentMode. onDestroy releases views, drawables and items, and restarts the
 * app if it is left in failed mode.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import com.nd.android.pandahome.hd.R;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.view.commonview.FooterView;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.config.ConfigPreferences;
import com.nd.hilauncherdev.kitset.util.AboutUtils;
import com.nd.hilauncherdev.kitset.util.ToastNotifier;
import com.nd.hilauncherdev.myphone.framework.MyphoneContainer;
import com.nd.hilauncherdev.myphone.util.WindowUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MoveDeskItemPreActivity extends Activity {

    Context context;

    /**
     * Performs the item load and reports to loadCallback; onDestroy tells it to finish its
     * callback.
     */
    MoveDeskManager loader;
    /**
     * Selected configuration; its title fills the result heading, so resultMode needs it non-null.
     */
    LauncherConfig currentInfo;
    /**
     * Holds LauncherConfig entries (onDestroy casts them so); null until a load delivers them and
     * again after onDestroy.
     */
    List items;
    MoveDeskItemAdapter adapter;
    CheckBox checkBox;

    MoveDeskItemPreScaleWorkspace scaleWorkspace;
    private MoveDeskItemPreWorkspace workspace;
    MoveDeskDataSource dataSource;
    /**
     * Only when this is non-null does rebuildPreview schedule the delayed bind and invalidate
     * runnables; onDestroy releases it.
     */
    MoveDeskViewFactory statsReporter;

    private MyphoneContainer container;
    private View contentView;
    private FooterView actionFooter;
    private View introView;
    private View resultView;
    private View progressView;
    private View failedView;
    private ListView itemList;
    TextView titleText;
    private TextView subtitleText;
    FooterView footerView;
    /**
     * Read from the launching intent; it selects the data source, the statistics event, the
     * preview delay and the result and empty texts.
     */
    boolean isFirstMoveDesk = false;

    /**
     * 预览
     */
    List cellLayouts = new ArrayList();
    /**
     * Kept parallel to cellLayouts, so index i in either list is screen i of previewData.
     */
    List cellViews = new ArrayList();
    /**
     * Screen whose thumbnail gets the selected background and badge; -1 highlights none.
     */
    int selectedIndex = -1;
    MoveDeskItemPreScaleCellView selectedCell = null;
    Drawable normalBackground, selectedBackground;
    /**
     * Screen lists of DeskItemData looked up by boxed index 0 to size-1, so keys are expected to
     * run contiguously from 0.
     */
    Map previewData;

    /**
     * Requires context to be set first. The footer's button 0 is "previous" and button 1 is
     * "next", which is the numbering updateMode uses with setItemVisibility, setItemEnabled and
     * setItemText.
     */
    private void initViews() {
        container = new MyphoneContainer(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.move_desk_item_pre_activity, null);
        container.setContent(getString(R.string.settings_advanced_move_home), contentView, 0);
        container.setBottomVisibility(View.GONE);
        setContentView(container);

        workspace = (MoveDeskItemPreWorkspace) findViewById(R.id.movedesk_workspace);
        scaleWorkspace = (MoveDeskItemPreScaleWorkspace) findViewById(R.id.movedesk_workspace_scale);
        footerView = (FooterView) findViewById(R.id.movedesk_pre_footer);
        introView = this.findViewById(R.id.movedesk_preview_intro);
        itemList = (ListView) findViewById(R.id.movedesk_items_list);
        resultView = this.findViewById(R.id.movedesk_result);
        titleText = (TextView) findViewById(R.id.movedesk_result_title);
        subtitleText = (TextView) findViewById(R.id.movedesk_result_tip);
        progressView = this.findViewById(R.id.processbar_progressbar_layout);
        failedView = this.findViewById(R.id.movedesk_failed);
        checkBox = (CheckBox) findViewById(R.id.movedesk_checkbox);
        actionFooter = (FooterView) findViewById(R.id.dialog_footer);
        footerView.setButtons(new String[] {context.getString(R.string.movedesk_previous), context.getString(R.string.movedesk_next)}, null,
                new View.OnClickListener[] {new BottomButtonListener(this), new NextButtonListener(this)});
        actionFooter.setSingleButton(context.getString(R.string.dialog_button_ok), 0, new CloseClickListener(this));
        container.setBackClickListener(new CancelClickListener(this));
    }

    public MoveDeskItemPreActivity() {
    }

    /**
     * Values of currentMode read by updateMode and onDestroy; they only need to be distinct from
     * each other and from -1.
     */
    private final int introMode = 10000, resultMode = 10001, emptyMode = 10002, loadingMode = 10003, failedMode = 10004;
    /**
     * -1 matches no mode, so updateMode then only resets the second button text.
     */
    int currentMode = -1;
    boolean hasLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        WindowUtil.hideTitleBar(this);
        super.onCreate(savedInstanceState);
        // Must come before initViews and the data-source and loader construction, which all read
        // context.
        context = this;
        isFirstMoveDesk = getIntent().getBooleanExtra("extra_is_fisrt_move_desk", false);
        normalBackground = getResources().getDrawable(R.drawable.move_desk_item_pre_scale_cell_bg_normal);
        selectedBackground = getResources().getDrawable(R.drawable.move_desk_item_pre_scale_cell_bg_pressed);
        initViews();
        // A first move uses the compact controller with no screen highlighted; otherwise the full
        // controller is used and the configured default screen starts highlighted.
        if (isFirstMoveDesk) {
            StatisticsReporter.submitEvent(this, 2010201);
            dataSource = new CompactDesktopController(context);
            selectedIndex = -1;
        } else {
            StatisticsReporter.submitEvent(this, 2010202);
            dataSource = new FullDesktopController(context);
            selectedIndex = ConfigPreferences.getInstance().getDefaultScreen(2);
        }
        loader = new MoveDeskManager(context, dataSource);
        // loadCallback is a field initializer, so it already exists when onCreate runs.
        loader.setListener(loadCallback);
        loader.loadItems();
    }

    /**
     * Does nothing while items is null; each call replaces the adapter and click listener with
     * fresh ones over the current list.
     */
    final void refreshItemList() {
        if (items != null) {
            adapter = new MoveDeskItemAdapter(this, items, context);
            itemList.setAdapter(adapter);
            itemList.setOnItemClickListener(new GridItemClickListener(this));
        }
    }

    private void rebuildPreview(int row, int col) {
        /* 清除旧的预览 */
        workspace.removeViews(1, workspace.getChildCount() - 1);
        scaleWorkspace.removeAllViews();
        cellLayouts.clear();
        cellViews.clear();
        System.gc();
        // One page and one thumbnail are built per map entry; 5 entries give 5 cell layouts and 5
        // thumbnails, in index order.
        int screenCount = previewData.size();
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < screenCount; i++) {
            MoveDeskItemPreCellLayout cellLayout = new MoveDeskItemPreCellLayout(context);
            cellLayout.setCellCount(row, col);
            workspace.addView(cellLayout, lp);
            cellLayouts.add(cellLayout);
            MoveDeskItemPreScaleCellView scaleCellView = new MoveDeskItemPreScaleCellView(context);
            // The thumbnail for selectedIndex also becomes selectedCell, so later selection
            // changes can reset that one view.
            if (selectedIndex == i) {
                scaleCellView.setCellBackground(selectedBackground);
                scaleCellView.setBadgeVisible(true);
                selectedCell = scaleCellView;
            } else {
                scaleCellView.setCellBackground(normalBackground);
                scaleCellView.setBadgeVisible(false);
            }
            scaleCellView.setClickable(true);
            // Each listener keeps its own screen index i, so a click reports which screen was
            // tapped.
            scaleCellView.setOnClickListener(new CellClickListener(this, i));
            scaleWorkspace.addView(scaleCellView, lp);
            cellViews.add(scaleCellView);
        }
        if (statsReporter != null) {
            // 延迟改变状态
            Handler handler = new Handler();
            handler.postDelayed(new BindItemsRunnable(this), 20);
            // Items are bound after 20 ms; the invalidate runs after 2000 ms on a first move and
            // after 1000 ms otherwise, both on the main thread's handler.
            long delay = isFirstMoveDesk ? 2000 : 1000;
            handler.postDelayed(new InvalidateRunnable(this), delay);
        }
    }

    /**
     * previewData is replaced before the rebuild, so it holds the new map even when the rebuild
     * throws. Any exception is logged and shown as a toast, and the method returns false.
     */
    final boolean showPreview(Map newPreviewData, int row, int col) {
        try {
            previewData = newPreviewData;
            rebuildPreview(row, col);
        } catch (Exception e) {
            Log.e("com.nd.hilauncherdev", "preview datas failed!", e);
            ToastNotifier.showToast(context, "预览失败!");
            return false;
        }
        return true;
    }

    /**
     * Returns true as soon as any item has type 4 or spans more than one cell in either direction,
     * and false when previewData is null. Null items are skipped. For example, spanX 2 and spanY 1
     * gives true, and spanX 1 and spanY 1 moves on to the next item.
     */
    private boolean hasNonUnitCell() {
        boolean hasNonUnitCell = false;
        if (previewData != null) {
            for (int i = 0; i < previewData.size(); i++) {
                List<DeskItemData> itemDatas = (List<DeskItemData>) previewData.get(i);
                for (DeskItemData itemData : itemDatas) {
                    if (itemData == null) {
                        continue;
                    }
                    int spanX = itemData.getSpanX();
                    int spanY = itemData.getSpanY();
                    if (itemData.getItemType() == 4) {
                        return true;
                    }
                    if (spanX <= 1 && spanY <= 1) {
                        continue;
                    }
                    return true;
                }
            }
        }
        return hasNonUnitCell;
    }

    /**
     * The second footer button defaults to "next"; only the empty mode on a first move and the
     * loading mode change it to the begin-move text, and it is applied after the switch for every
     * mode.
     */
    final void updateMode() {
        String footerButtonTwoString = context.getString(R.string.movedesk_next);
        switch (currentMode) {
            case introMode:
                introView.setVisibility(View.VISIBLE);
                resultView.setVisibility(View.GONE);
                footerView.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                failedView.setVisibility(View.GONE);
                // Intro hides "previous"; "next" is enabled here only once currentInfo exists,
                // otherwise its enabled state is left untouched.
                footerView.setItemVisibility(0, View.GONE);
                if (currentInfo != null) {
                    footerView.setItemEnabled(1, true);
                }
                break;
            case resultMode:
                introView.setVisibility(View.GONE);
                resultView.setVisibility(View.VISIBLE);
                footerView.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                failedView.setVisibility(View.GONE);
                // "Previous" is offered only when there is more than one item to go back and
                // choose from.
                if (items.size() > 1) {
                    footerView.setItemVisibility(0, View.VISIBLE);
                } else {
                    footerView.setItemVisibility(0, View.GONE);
                }
                String title = isFirstMoveDesk ? context.getString(R.string.movedesk_result_first_title, currentInfo.title)
                        : context.getString(R.string.movedesk_result_title, currentInfo.title);
                // tip is used as a format string on a first move, so the extra text is inserted
                // into the tip.
                String tip = "(" + context.getString(R.string.movedesk_result_tip) + ")";
                String beautifyScreenTip = "";
                if (hasNonUnitCell()) {
                    // On a first move with non-unit items, the beautify hint is formatted into the
                    // tip after a comma. Otherwise the hint stands alone in parentheses. A first
                    // move with only unit items gets the tip with an empty insert. A later move
                    // with only unit items gets an empty subtitle.
                    beautifyScreenTip = isFirstMoveDesk ? String.format(tip, "," + context.getString(R.string.movedesk_beautify_tip))
                            : "(" + context.getString(R.string.movedesk_beautify_tip) + ")";
                } else if (isFirstMoveDesk) {
                    beautifyScreenTip = String.format(tip, "");
                }
                SpannableString spanTitle = new SpannableString(title);
                // Colors the text from the first to the last double quote, inclusive, so the
                // formatted title is expected to quote the name. 33 is
                // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
                spanTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#FB6318")), title.indexOf("\""), title.lastIndexOf("\"") + 1, 33);
                titleText.setText(spanTitle);
                subtitleText.setText(beautifyScreenTip);
                break;
            case emptyMode:
                introView.setVisibility(View.GONE);
                resultView.setVisibility(View.VISIBLE);
                footerView.setVisibility(View.VISIBLE);
                footerView.setItemVisibility(0, View.VISIBLE);
                progressView.setVisibility(View.GONE);
                failedView.setVisibility(View.GONE);
                String isemptyText = context.getString(R.string.movedesk_empty_title);
                String remindText = "(" + context.getString(R.string.movedesk_empty_tip) + ")";
                titleText.setText(isemptyText);
                subtitleText.setText(remindText);
                if (isFirstMoveDesk) {
                    footerButtonTwoString = context.getString(R.string.settings_advanced_move_begin_move);
                }
                break;
            case loadingMode:
                introView.setVisibility(View.GONE);
                resultView.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
                footerView.setVisibility(View.VISIBLE);
                footerButtonTwoString = context.getString(R.string.settings_advanced_move_begin_move);
                break;
            case failedMode:
                // Failed mode hides the footer entirely, so leaving happens through the back
                // handler; onDestroy then restarts the app.
                introView.setVisibility(View.GONE);
                resultView.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                footerView.setVisibility(View.GONE);
                failedView.setVisibility(View.VISIBLE);
                break;
        }
        footerView.setItemText(1, footerButtonTwoString);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An exception at any step skips the remaining cleanup in this block, but the gc request
        // and the restart check below still run.
        try {
            loader.notifyCallbackFinished();
            workspace.removeAllViews();
            scaleWorkspace.removeAllViews();
            // Detaching the callbacks stops the shared background drawables from holding the views
            // they were drawn into.
            normalBackground.setCallback(null);
            selectedBackground.setCallback(null);
            cellLayouts.clear();
            cellViews.clear();
            statsReporter.release();
            if (items != null) {
                for (LauncherConfig con : (List<LauncherConfig>) items) {
                    if (con != null && con.icon != null) {
                        con.icon.setCallback(null);
                    }
                }
                // Items are cleared and set to null, so a later refreshItemList does nothing.
                items.clear();
                items = null;
            }
        } catch (Exception e) {
        }
        System.gc();
        if (currentMode == failedMode) {
            AboutUtils.restartApp(context);
        }
    }

    /**
     * Created while the activity is constructed, so it is ready before onCreate hands it to the
     * loader.
     */
    MoveDeskListener loadCallback = new MoveDeskCallback(this);
}
