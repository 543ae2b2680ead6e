/*
 * Settings screen for the private zone's privacy level. initView shows the label, title and
 * description for the level stored in PrivateZoneConfig (0 or 1). Tapping the selector calls
 * onClick, which opens a cached drop-down list of the two options, whose clicks go to
 * PrivacyLevelItemClickListener. The package-visible text views and popup let that listener update
 * the screen.
 */
package com.nd.hilauncherdev.privatezone;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.framework.MyphoneContainer;
import com.nd.hilauncherdev.myphone.util.WindowUtil;
import com.nd.hilauncherdev.privatezone.adapter.TabTitleAdapter;
import com.nd.hilauncherdev.privatezone.config.PrivateZoneConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 保险箱权限管理
 */
public class PrivacyLevelEditActivity extends Activity implements android.view.View.OnClickListener {

    Context context;

    private MyphoneContainer container;

    private View contentView;

    private View selectorView;

    /**
     * Package-visible so the item listener can update the level texts after a choice.
     */
    TextView levelText;

    TextView levelDesc;

    TextView levelTitle;

    /**
     * Built on the first open and reused afterwards.
     */
    PopupWindow optionPopup;

    private ListView optionList;

    /**
     * 加载界面
     */
    private void initView() {
        contentView = getLayoutInflater().inflate(R.layout.activity_edit_privacy_level, null);
        container.setContent(getString(R.string.settings_privacy_level_category), contentView, 0);

        container.setBackClickListener(new FinishLevelEditClickListener(this));
        container.setBottomVisibility(View.GONE);

        selectorView = contentView.findViewById(R.id.selector_privacy_level);
        selectorView.setOnClickListener(this);
        levelText = (TextView) contentView.findViewById(R.id.tv_privacy_level);
        levelDesc = (TextView) contentView.findViewById(R.id.privacy_level_desc);
        levelTitle = (TextView) contentView.findViewById(R.id.privacy_level_title);

        // Level 0 shows item 1 with title argument 1, and level 1 shows item 2 with argument 2;
        // any other value leaves the layout's default texts.
        int level = PrivateZoneConfig.getInstance(this).getPrivacyLevel();
        if (level == 0) {
            levelText.setText(R.string.settings_privacy_level_edit_select_item_1);
            levelTitle.setText(getString(R.string.settings_privacy_level_title, 1));
            levelDesc.setText(R.string.settings_privacy_level_1_description);
        }else if (1 == level) {
            levelText.setText(R.string.settings_privacy_level_edit_select_item_2);
            levelTitle.setText(getString(R.string.settings_privacy_level_title, 2));
            levelDesc.setText(R.string.settings_privacy_level_2_description);
        }
    }

    private void showOptionPopup() {
        if (optionPopup == null) {
            optionList = new ListView(this);
            optionList.setCacheColorHint(0x00000000);
            optionList.setDivider(getResources().getDrawable(R.drawable.file_manager_address_separator));
            optionList.setSelector(getResources().getDrawable(R.drawable.myphone_click_item_blue));
            // Options appear in the same order as the level labels used in initView: item 1, then
            // item 2.
            int[] titleRes = new int[] {R.string.settings_privacy_level_edit_select_item_1, R.string.settings_privacy_level_edit_select_item_2};
            List<String> titles = new ArrayList<String>();

            for (int i = 0; i < titleRes.length; i++) {
                titles.add(getResources().getString(titleRes[i]));
            }
            TabTitleAdapter tabAdapter = new TabTitleAdapter(this, titles);
            optionList.setAdapter(tabAdapter);

            optionList.setOnItemClickListener(new PrivacyLevelItemClickListener(this));
            // Width is taken from levelText when the popup is first built; because the popup is
            // cached, later width changes are not applied.
            optionPopup = new PopupWindow(optionList, levelText.getWidth(), LayoutParams.WRAP_CONTENT);
            optionPopup.setOutsideTouchable(true);
            optionPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_viewpager_tab_popup_bg));
            optionPopup.setFocusable(true);
        }
        // Drops below levelText each time; update applies the popup's current settings.
        optionPopup.showAsDropDown(levelText, 0, 0);
        optionPopup.update();
    }

    @Override
    public void onClick(View v) {
        // Only the selector view's id opens the popup; other clicks are ignored.
        if (v.getId() == R.id.selector_privacy_level) {
            showOptionPopup();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowUtil.hideTitleBar(this);
        container = new MyphoneContainer(this);
        setContentView(container);

        context = this;

        // Runs after setContentView, since initView fills the container that was just set.
        initView();
    }
}
