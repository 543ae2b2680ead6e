/*
 * Builds the settings screen as one list made from three string groups, where the first entry of
 * each group also carries a header string. The list is bound to a MenuAdapter with a
 * SettingItemClickListener, and the back button closes the screen through its own listener.
 */
package com.nd.hilauncherdev.menu.personal;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.nd.hilauncherdev.basecontent.HiActivity;

import java.util.ArrayList;
import java.util.List;

public class PersonalCenterSettingActivity extends HiActivity implements View.OnClickListener {

    Context context;

    /**
     * This is empty; every click on this screen is handled by the listeners set up in onCreate.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        setContentView(R.layout.personal_center_setting);

        findViewById(R.id.theme_shop_v3_titlebar_back).setOnClickListener(new SettingCloseClickListener(this));

        ListView v = (ListView) findViewById(R.id.main_list);

        List<PersonalMenuItem> items = new ArrayList<PersonalMenuItem>();
        String[] list1 = {
                getString(R.string.personal_modify_account_phone),
                getString(R.string.personal_modify_account_password),
                getString(R.string.personal_modify_account_email),
        };
        // 每组第一项带有分组标题
        int index1 = 0;
        // The three loops together give nine rows at positions 0 to 2, 3 to 4 and 5 to 8. Rows 0,
        // 3 and 5 carry the headers, so reordering any array moves every row after it.
        for (String item : list1) {
            if (index1 == 0) {
                items.add(new PersonalMenuItem(item, getString(R.string.personal_account_setting)));
            } else {
                items.add(new PersonalMenuItem(item));
            }
            index1++;
        }

        String[] list2 = {
                getString(R.string.personal_bonus),
                getString(R.string.personal_suggestion)};

        int index2 = 0;
        for (String item : list2) {
            if (index2 == 0) {
                items.add(new PersonalMenuItem(item, getString(R.string.personal_promotion_code)));
            } else {
                items.add(new PersonalMenuItem(item));
            }
            index2++;
        }

        String[] list3 = {
                getString(R.string.personal_setting_reset),
                getString(R.string.personal_setting_tutorial),
                getString(R.string.personal_setting_about),
                getString(R.string.help_feedback) };

        int index3 = 0;
        for (String item : list3) {
            if (index3 == 0) {
                // The header for the last group is the current-version string.
                items.add(new PersonalMenuItem(item, getString(R.string.personal_current_version)));
            } else {
                items.add(new PersonalMenuItem(item));
            }
            index3++;
        }

        MenuAdapter adapter = new MenuAdapter(context, items);
        v.setAdapter(adapter);
        v.setOnItemClickListener(new SettingItemClickListener(this));

    }

}
