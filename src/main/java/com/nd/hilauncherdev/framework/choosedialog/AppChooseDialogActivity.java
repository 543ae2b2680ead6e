/*
 * Shows a paged grid of installed apps in a dialog-sized activity and returns the ones the user
 * checks. onCreate sizes the container and wires the views, readIntent takes the title, limit,
 * excluded apps and preselected apps from the intent, and loadApps drops the excluded apps and
 * starts a loader task with an AppLoadIdleHandler. That handler fills chooseItems and the page;
 * from then on onItemScroll toggles each item's selected flag and keeps selectedCount, the count
 * label and the confirm button in step. Confirm returns the checked apps and the title, and cancel
 * returns RESULT_CANCELED.
 */
package com.nd.hilauncherdev.framework.choosedialog;

import com.nd.android.pandahome.hd.R;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.app.SerializableAppInfo;
import com.nd.hilauncherdev.framework.TaskFactory;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonLightbar;
import com.nd.hilauncherdev.framework.view.commonsliding.OnSlideListener;
import com.nd.hilauncherdev.framework.view.commonsliding.model.PageData;
import com.nd.hilauncherdev.framework.view.commonsliding.model.PageDataImpl;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class AppChooseDialogActivity extends Activity implements View.OnClickListener, OnSlideListener {

    /**
     * AppLoadIdleHandler sorts with this comparator, which puts checked apps first and orders them
     * by title.
     */
    static final Comparator sortComparator = new AppChooseComparator();

    private ViewGroup container;
    TextView titleView;
    TextView countView;
    private TextView renameView;
    private CommonLightbar lightbar;

    AppChooseSlidingView slidingView;

    private Button confirmButton;
    private Button cancelButton;

    /**
     * SerializableAppInfo entries from the "selected" extra; when this is null or empty, a
     * selection becomes required.
     */
    private List selectedApps;
    /**
     * SerializableAppInfo entries from the "filter" extra; matching apps are removed from allApps.
     */
    private List filterApps;

    /**
     * ShortcutInfo2 list loaded from the app table, with filtered apps removed.
     */
    List allApps;
    /**
     * ShortcutInfo2 wrappers of selectedApps; the idle handler matches them against allApps with
     * contains.
     */
    List initialSelected;
    /**
     * One AppChooseItem per app. It stays null until the idle handler runs, and confirm reads the
     * selected flags from it.
     */
    List chooseItems;

    /**
     * The most checks allowed. The -1 that a missing "limit" extra gives is replaced in loadApps
     * by the number of choosable apps.
     */
    private int selectLimit;
    /**
     * Set from the preselected list size in readIntent, recounted by the idle handler, then
     * changed by one on each toggle.
     */
    int selectedCount;
    /**
     * True when nothing was preselected; confirm is then greyed out and ignored while no item is
     * checked.
     */
    private boolean requireSelection;

    /**
     * The single page the sliding view shows; it starts empty and the idle handler appends the
     * sorted items to it.
     */
    PageDataImpl slidingAdapter;

    ProgressDialog loadingDialog;
    private Toast toast;

    /**
     * Formats the count against selectLimit, so 2 checked with a limit of 5 gives "2/5".
     */
    CharSequence buildCountLabel(int count) {
        return new StringBuilder().append(count).append("/").append(this.selectLimit);
    }

    private void initLightbar(Context context) {
        this.lightbar = ((CommonLightbar) findViewById(R.id.applock_menu_lightbar));
        this.lightbar.setNormalDrawable(context.getResources().getDrawable(R.drawable.scroller_indicator_normal));
        this.lightbar.setSelectedDrawable(context.getResources().getDrawable(R.drawable.scroller_indicator_selected));
    }

    private void readIntent() {
        Intent intent = getIntent();
        // The rename flag hides the count label and shows the rename link; onItemScroll updates
        // the count only while it is visible.
        boolean renameFlag = intent.getBooleanExtra("renameflag", false);
        if (renameFlag) {
            this.countView.setVisibility(View.INVISIBLE);
            this.renameView.setVisibility(View.VISIBLE);
        }
        String defaultTitle = intent.getStringExtra("title");
        if ((defaultTitle == null) || ("".equals(defaultTitle))) {
            this.titleView.setText(R.string.app_choose_dialog_default_title);
        } else {
            this.titleView.setText(defaultTitle);
        }
        // Gives -1 when the extra is absent.
        this.selectLimit = intent.getIntExtra("limit", -1);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            this.filterApps = ((List) bundle.getSerializable("filter"));
            this.selectedApps = ((List) bundle.getSerializable("selected"));
            if (this.selectedApps != null) {
                this.selectedCount = this.selectedApps.size();
            }
        }
        // With preselected apps the confirm button keeps its normal look; otherwise selection
        // becomes required and the button starts greyed out.
        if ((this.selectedApps != null) && (this.selectedApps.size() != 0)) {
            return;
        }
        this.requireSelection = true;
        disableConfirm();
    }

    /**
     * Keeps a single Toast instance and changes its text, rather than creating one per message.
     */
    private void showToast(int stringId) {
        if (this.toast == null) {
            this.toast = Toast.makeText(this, stringId, Toast.LENGTH_SHORT);
        } else {
            this.toast.setText(stringId);
        }
        this.toast.show();
    }

    private void loadApps() {
        this.allApps = AppDataFactory.loadAppsFromTable(this, false);
        // After a failed load only a toast appears; no loader starts, so chooseItems stays null
        // and confirm does nothing.
        if (this.allApps == null) {
            showToast(R.string.app_choose_dialog_load_error);
            return;
        }
        this.initialSelected = new ArrayList();
        if ((this.selectedApps != null) && (this.selectedApps.size() != 0)) {
            for (Object obj : this.selectedApps) {
                SerializableAppInfo info = (SerializableAppInfo) obj;
                this.initialSelected.add(new ShortcutInfo2(info));
            }
        }
        List appList = new ArrayList();

        // Apps listed in the filter extra are left out of the choice
        if ((this.filterApps != null) && (this.filterApps.size() != 0)) {
            // Each app is compared by equals with a ShortcutInfo2 built from every filter entry;
            // the first match ends the inner loop, and a matched app is left out.
            for (Object t : this.allApps) {
                boolean flag = false;
                for (Object obj : this.filterApps) {
                    flag = t.equals(new ShortcutInfo2((SerializableAppInfo) obj));
                    if (flag) {
                        break;
                    }
                }
                if (!flag) {
                    appList.add(t);
                }
            }
            this.allApps = appList;
        }
        // This runs after filtering, so with 10 apps and 2 filtered out the limit becomes 8.
        if (this.selectLimit == -1) {
            this.selectLimit = this.allApps.size();
        }
        // appList is reused as the one-page list handed to the sliding view.
        appList = new ArrayList();


        int itemHeight = getResources().getDimensionPixelSize(R.dimen.app_lock_menu_item_height);
        getResources().getInteger(R.integer.app_choose_slide_view_default_columns_number);
        getResources().getInteger(R.integer.app_choose_slide_view_default_rows_number);

        int columns;
        int rows;
        // Screen size type 6 uses a fixed 5 by 3 grid; other types read the columns and rows from
        // integer resources.
        switch (ScreenMetrics.getScreenSizeType(this)) {
            case 6:
                columns = 5;
                rows = 3;
                break;
            default:
                columns = getResources().getInteger(R.integer.app_choose_slide_view_default_columns_number);
                rows = getResources().getInteger(R.integer.app_choose_slide_view_default_rows_number);
                break;
        }
        // The first two sizes derive from the menu item height, so a 40 px height gives 60 and 72
        // px.
        this.slidingAdapter = new PageDataImpl((int) (itemHeight * 1.5F), (int) (itemHeight * 1.8F), columns, rows, new ArrayList());
        appList.add(this.slidingAdapter);
        this.slidingView.setList(appList);
        // An outside touch cannot dismiss the dialog; AppLoadIdleHandler dismisses it once the
        // items are in place.
        this.loadingDialog = new ProgressDialog(this);
        this.loadingDialog.setMessage(getString(R.string.loading));
        this.loadingDialog.setCanceledOnTouchOutside(false);
        this.loadingDialog.show();
        // The loader task receives the current thread's message queue and the idle handler that
        // builds the items.
        ThreadUtils.executeThread(TaskFactory.createLoaderTask(-1, this, Looper.myQueue(), this.allApps, new AppLoadIdleHandler(this)));
    }

    /**
     * Restores the normal colour state list and background; if the colour XML fails to load, the
     * stack trace is printed and only the background changes.
     */
    private void enableConfirm() {
        XmlResourceParser parser = getResources().getXml(R.color.common_text_button_color);
        try {
            ColorStateList colorStateList = ColorStateList.createFromXml(getResources(), parser);
            this.confirmButton.setTextColor(colorStateList);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        this.confirmButton.setBackgroundResource(R.drawable.dialog_button_selector);
    }

    /**
     * Only the look changes; clicks still arrive, and onClick rejects them while selection is
     * required and nothing is checked.
     */
    private void disableConfirm() {
        this.confirmButton.setTextColor(Color.LTGRAY);
        this.confirmButton.setBackgroundResource(R.drawable.dialog_button_disable_bg);
    }

    @Override
    public void onItemScroll(View item, int position, int offsetx, int pageIndex, PageData pageData) {
        AppChooseItem chooseItem = (AppChooseItem) pageData.getItems().get(position);
        ImageView checkView = (ImageView) item.findViewById(R.id.app_choose_dialog_item_check);
        // Unchecking is always allowed; when selection is required, reaching zero greys out
        // confirm.
        if (checkView.getVisibility() == View.VISIBLE) {
            checkView.setVisibility(View.INVISIBLE);
            chooseItem.selected = false;
            this.selectedCount -= 1;
            if (this.countView.getVisibility() == View.VISIBLE) {
                this.countView.setText(buildCountLabel(this.selectedCount));
            }
            if ((this.requireSelection) && (this.selectedCount == 0)) {
                disableConfirm();
            }
        } else {
            // Checking is refused with a toast once the count reaches the limit, for example 3
            // checked with a limit of 3; a limit of -1 sets no cap.
            if ((this.selectLimit != -1) && (this.selectedCount == this.selectLimit)) {
                showToast(R.string.app_choose_dialog_exceed_max);
            } else {
                ImageView imageView = checkView;
                imageView.setVisibility(View.VISIBLE);
                chooseItem.selected = true;
                this.selectedCount += 1;
                if (this.countView.getVisibility() == View.VISIBLE) {
                    this.countView.setText(buildCountLabel(this.selectedCount));
                }
                if ((this.requireSelection) && (this.selectedCount > 0)) {
                    enableConfirm();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Sets a new title from a RESULT_OK result for request code 2, but only when its "name"
        // extra is not empty.
        if ((2 == requestCode) && (-1 == resultCode) && (data != null)) {
            String text = data.getStringExtra("name");
            if (!StringUtils.isEmpty(text)) {
                this.titleView.setText(text);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == this.confirmButton) {
            // This matches the greyed-out look that disableConfirm sets.
            if ((this.requireSelection) && (this.selectedCount == 0)) {
                return;
            }
            // Until the items are loaded there is nothing to return, so the click is ignored.
            if (this.chooseItems == null) {
                return;
            }
            Intent data = new Intent();
            List selected = new ArrayList();
            // The flags are read from chooseItems, so the result keeps the sorted order with
            // checked apps first.
            for (Object obj : this.chooseItems) {
                AppChooseItem item = (AppChooseItem) obj;
                if (item.selected) {
                    selected.add(item.appInfo.toSerializableInfo());
                }
            }
            // The title is returned as well, so a title changed through the rename result reaches
            // the caller.
            data.putExtra("result", (Serializable) selected);
            data.putExtra("title", this.titleView.getText());
            setResult(-1, data);
            finish();
        } else if (v == this.cancelButton) {
            setResult(0);
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any configuration change delivered here closes the dialog instead of rebuilding it.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_choose_dialog);
        this.container = ((ViewGroup) findViewById(R.id.app_choose_dialog_container));
        this.titleView = ((TextView) findViewById(R.id.app_choose_dialog_title));
        this.countView = ((TextView) findViewById(R.id.app_choose_dialog_count));
        this.renameView = ((TextView) findViewById(R.id.app_choose_dialog_rename));
        renameView.setOnClickListener(new RenameClickListener(this));

        this.slidingView = ((AppChooseSlidingView) findViewById(R.id.app_choose_dialog_sliding_view));
        this.confirmButton = ((Button) findViewById(R.id.dialog_bottom_ok_btn));
        this.cancelButton = ((Button) findViewById(R.id.dialog_bottom_cancel_btn));


        FrameLayout.LayoutParams containerLp;

        // Dialog size depends on the screen size type
        int screenWidth = ScreenMetrics.getScreenWidth(this);
        int screenHeight = ScreenMetrics.getScreenHeight(this);
        // Types 5 and 6 get a 400 dp tall dialog and types 7 to 10 a 500 dp one, both 20 dp
        // narrower than the shorter screen side; other types fill the screen less 20 dp each way.
        switch (ScreenMetrics.getScreenSizeType(this)) {
            case 5:
            case 6:
                containerLp = new FrameLayout.LayoutParams(Math.min(screenWidth, screenHeight) - ScreenMetrics.dipToPx(this, 20f), ScreenMetrics.dipToPx(this, 400f));
                break;
            case 7:
            case 8:
            case 9:
            case 10:
                containerLp = new FrameLayout.LayoutParams(Math.min(screenWidth, screenHeight) - ScreenMetrics.dipToPx(this, 20f), ScreenMetrics.dipToPx(this, 500f));
                break;
            default:
                containerLp = new FrameLayout.LayoutParams(screenWidth - ScreenMetrics.dipToPx(this, 20f), screenHeight - ScreenMetrics.dipToPx(this, 20f));
        }

        this.container.setLayoutParams(containerLp);
        initLightbar(this);
        // Pages do not wrap around, the lightbar marks the current page, and this activity
        // receives the item callbacks.
        this.slidingView.setEndlessScrolling(false);
        this.slidingView.setCommonLightbar(this.lightbar);
        this.slidingView.setOnSlideListener(this);

        this.confirmButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);

        // readIntent must run first, because loadApps relies on selectedApps, filterApps and
        // selectLimit.
        readIntent();
        loadApps();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the list and page references once the activity is destroyed.
        this.filterApps = null;
        this.selectedApps = null;
        this.allApps = null;
        this.initialSelected = null;
        this.chooseItems = null;
        this.slidingAdapter = null;
    }
}
