/*
 * Shows the activities that answer ACTION_CREATE_SHORTCUT as a list sorted by label. A tap returns
 * RESULT_OK with an intent naming the chosen component and carrying its label as
 * EXTRA_SHORTCUT_NAME, then closes the screen.
 */
package com.nd.hilauncherdev.launcher.edit;

import com.nd.android.pandahome.hd.R;

import java.util.Collections;
import java.util.List;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Lists the activities that create shortcuts, sorted by name. The chosen one comes back to the
 * launcher as a CREATE_SHORTCUT intent naming it, with its label as the shortcut name.
 */
public class PickShortcutActivity extends Activity implements AdapterView.OnItemClickListener {

    /**
     * One list serves both the adapter and the click handler, so a list position is also an index
     * here.
     */
    private List items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.pick_shortcut_title);
        PackageManager packageManager = getPackageManager();
        // Flags 0 ask for every match, with no filter.
        items = packageManager.queryIntentActivities(new Intent(Intent.ACTION_CREATE_SHORTCUT), 0);
        // Sorting happens before the adapter gets the list, so the rows and this list keep the
        // same order.
        Collections.sort(items, new ResolveInfoLabelComparator(this, packageManager));
        ListView list = new ListView(this);
        list.setAdapter(new ShortcutAdapter(this, this, items));
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The row's position picks the ResolveInfo that was shown at that row.
        ActivityInfo activityInfo = ((ResolveInfo) items.get(position)).activityInfo;
        Intent intent = new Intent(Intent.ACTION_CREATE_SHORTCUT);
        intent.setComponent(new ComponentName(activityInfo.packageName, activityInfo.name));
        // The label is loaded again here, from the activity info, as a plain string for the extra.
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, activityInfo.loadLabel(getPackageManager()).toString());
        // The result is set before finish so the caller gets it.
        setResult(RESULT_OK, intent);
        finish();
    }
}
