/*
 * Lets the user pick a disguise icon and name for the private zone from seven built-in presets
 * shown in a sliding grid, starting from the current entry loaded through AsyncTaskRunner with
 * PretendDataProvider. onCreate builds the container and calls initViews, which first inflates the
 * content view via initTitleBar, then binds the icon and name, wires the clear and restore
 * buttons, and fills the grid through loadMaskItems. Scrolling to a preset calls onItemScroll,
 * which updates iconBitmap, the name field and isCompleteItem. These package-visible fields are
 * shared with the listener classes built with this activity, and iconBitmap is recycled in
 * onDestroy.
 */
package com.nd.hilauncherdev.privatezone;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.view.commonsliding.model.PageData;
import com.nd.hilauncherdev.framework.view.commonsliding.model.PageDataImpl;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.launcher.ShortcutItemInfo;
import com.nd.hilauncherdev.myphone.framework.MyphoneContainer;
import com.nd.hilauncherdev.myphone.util.WindowUtil;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonLightbar;
import com.nd.hilauncherdev.framework.view.commonsliding.OnSlideListener;
import com.nd.hilauncherdev.privatezone.model.ContactEntry;
import com.nd.hilauncherdev.privatezone.sms.AsyncTaskRunner;
import com.nd.hilauncherdev.privatezone.view.PretendSlidingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 仿装
 */
public class PretendActivity extends Activity implements OnSlideListener {

    /**
     * Set to this activity in onCreate before initViews, which passes it to AsyncTaskRunner and
     * StatisticsReporter.
     */
    Context context;

    private MyphoneContainer container;

    private PretendSlidingView slidingView;

    private CommonLightbar lightbar;

    /**
     * 仿装首页，展示界面
     */
    private View contentView;

    /**
     * 图标
     */
    ImageView privacyIcon;

    /**
     * 名字
     */
    EditText nameEdit;

    /**
     * 名字清理Button
     */
    private ImageView clearButton;

    /**
     * 恢复图标
     */
    private Button restoreButton;

    /**
     * 是否选中了最后一项
     */
    boolean isCompleteItem;

    /**
     * Single page of the sliding grid; created in initViews and required non-null by
     * loadMaskItems.
     */
    private PageDataImpl maskAdapter;

    private int maskRows = 4;

    /**
     * Raised to 4 in initViews on tall screens, which must happen before maskAdapter is built from
     * it.
     */
    private int maskColumns = 2;

    /**
     * Bitmap currently shown in privacyIcon: the loaded entry's icon, the default resource, or the
     * last scrolled preset; recycled in onDestroy.
     */
    Bitmap iconBitmap = null;

    /**
     * Parallel to iconResIds: index i pairs a title with an icon, so both arrays must keep the
     * same length; the last index marks the complete item in onItemScroll.
     */
    private int[] titleResIds = {R.string.privatezone_pretend_title_1, R.string.privatezone_pretend_title_2,
            R.string.privatezone_pretend_title_3, R.string.privatezone_pretend_title_4, R.string.privatezone_pretend_title_5,
            R.string.privatezone_pretend_title_6, R.string.privatezone_pretend_title_7};

    private int[] iconResIds = {R.drawable.privatezone_pretend_icon_1, R.drawable.privatezone_pretend_icon_2,
            R.drawable.privatezone_pretend_icon_3, R.drawable.privatezone_pretend_icon_4, R.drawable.privatezone_pretend_icon_5,
            R.drawable.privatezone_pretend_icon_6, R.drawable.privatezone_pretend_icon_7};

    /**
     * 初始化视图
     */
    private void initViews() {
        // Uses the second element of the screen size; from 960 upward the grid gets 4 columns
        // instead of 2.
        int[] size = ScreenMetrics.getInstance().getScreenSize();
        if (size[1] >= 960) {
            maskColumns = 4;
        }

        // Inflates contentView, so it must run before any contentView.findViewById below.
        initTitleBar();

        privacyIcon = (ImageView) contentView.findViewById(R.id.privacy_icon);
        nameEdit = (EditText) contentView.findViewById(R.id.new_name);

        // The runner's result is cast to ContactEntry and its name is read below, so the provider
        // must return an entry whose name is non-null.
        ContactEntry item = (ContactEntry) AsyncTaskRunner.execute(context, new PretendDataProvider(this));
        // Without a stored icon, the default private-zone resource is decoded instead.
        if (null != item.icon) {
            iconBitmap = item.icon;
        } else {
            iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.myphone_privacy_zone);
        }

        privacyIcon.setImageBitmap(iconBitmap);

        // The sentinel name "ND.ICON.INVISIBILITY" is shown as an empty field rather than as text.
        if (item.name.equals("ND.ICON.INVISIBILITY")) {
            nameEdit.setText("");
        } else {
            nameEdit.setText(item.name);
        }

        clearButton = (ImageView) contentView.findViewById(R.id.clear);
        clearButton.setOnClickListener(new PretendClearTextListener(this));

        restoreButton = (Button) contentView.findViewById(R.id.btn_restore);
        restoreButton.setOnClickListener(new PretendResetIconListener(this));

        slidingView = (PretendSlidingView) contentView.findViewById(R.id.mask_list_view);
        lightbar = (CommonLightbar) contentView.findViewById(R.id.lightbar);
        lightbar.setNormalDrawable(getResources().getDrawable(R.drawable.drawer_lightbar_normal));
        lightbar.setSelectedDrawable(getResources().getDrawable(R.drawable.drawer_lightbar_checked));
        slidingView.setCommonLightbar(lightbar);

        int maskitemWidth = getResources().getDimensionPixelSize(R.dimen.app_icon_size);

        // Cell size is 1.5 by 1.8 times the icon size, truncated to int; for a 72 px icon that is
        // 108 by 129 px.
        maskAdapter = new PageDataImpl((int) ((float) maskitemWidth * 1.5f), (int) ((float) maskitemWidth *
                1.8f), maskRows, maskColumns, new ArrayList<Object>());

        // Needs maskAdapter and slidingView already set, so it stays after both.
        loadMaskItems();
        slidingView.setOnSlideListener(this);

        StatisticsReporter.submitEvent(context, 7010053);
    }


    /**
     * 初始化面板
     */
    private void initTitleBar() {
        contentView = getLayoutInflater().inflate(R.layout.acitvity_pretend, null);
        container.setContent(getString(R.string.settings_title_pretend_entrance), contentView, 0);

        PretendRestartClickListener PretendRestart = new PretendRestartClickListener(this);

        container.addButtonRow(new String[]{getString(R.string.common_button_complate)}, null, new View.OnClickListener[]{PretendRestart});
        container.setBackClickListener(new PretendCloseListener(this));
    }

    private void loadMaskItems() {
        List<ShortcutItemInfo> maskItems = new ArrayList<ShortcutItemInfo>();
        for (int i = 0; i < titleResIds.length; i++) {
            ShortcutItemInfo item = new ShortcutItemInfo();

            item.title = getString(titleResIds[i]);
            item.icon = BitmapFactory.decodeResource(getResources(), iconResIds[i]);

            maskItems.add(item);
        }

        // Reuses the adapter's own list, clearing it before refilling, so calling this again does
        // not duplicate items.
        List<Object> dataList = maskAdapter.getDataList();
        dataList.clear();
        dataList.addAll(maskItems);
        maskAdapter.setItems(dataList);

        // All presets go into one PageData, handed to the sliding view as a one-element list.
        List<PageData> items = new ArrayList<PageData>();
        items.add(maskAdapter);
        slidingView.setList(items);
    }

    @Override
    public void onItemScroll(View view, int position, int page, int index, PageData newItem) {
        // position indexes the new page's data list, which loadMaskItems fills in titleResIds
        // order.
        ShortcutItemInfo item = (ShortcutItemInfo) newItem.getDataList().get(position);

        iconBitmap = item.icon;

        nameEdit.setText(item.title);

        // Only the last preset, index 6 with seven titles, sets isCompleteItem; any other clears
        // it.
        if (position == titleResIds.length - 1) {
            isCompleteItem = true;
        } else {
            isCompleteItem = false;
        }

        privacyIcon.setImageBitmap(iconBitmap);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be set before initViews, which reads context.
        context = this;
        WindowUtil.hideTitleBar(this);
        container = new MyphoneContainer(this);
        setContentView(container);
        initViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Checks isRecycled so a bitmap already recycled is not recycled twice.
        if (null != iconBitmap && !iconBitmap.isRecycled()) {
            iconBitmap.recycle();
        }
    }
}
