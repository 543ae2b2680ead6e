/*
 * Backs an expandable list of search results grouped into ResultGroup entries. Each header shows
 * its label and item count, and each child row shows an item's title, subtitle and icon, plus
 * call, SMS or launch buttons. Groups are appended by addGroups and removed by clear or
 * clearSilently; only clear notifies the list. Child rows pick their icon and buttons from the
 * item's priority, loading some icons through GroupIconCallback, which checks that the reused
 * holder still shows the same item. Button taps go to ChildCallClickListener,
 * ChildSmsClickListener and ChildLaunchClickListener, which read context, searchHelper and
 * activity from this adapter.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.android.pandahome.hd.R;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.drawer.view.searchbox.SearchDataManager;
import com.nd.hilauncherdev.drawer.view.searchbox.result.ResultGroup;
import com.nd.hilauncherdev.drawer.view.searchbox.result.SearchResultItem;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.AsyncImageLoader;
import com.nd.hilauncherdev.launcher.IconCache;
import com.nd.hilauncherdev.myphone.shortcut.MyPhoneShortcuts;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SearchGroupAdapter extends BaseExpandableListAdapter {

    /**
     * Supplies the icon for priority 3 items through getIconForIntent.
     */
    private IconCache appInfoProvider;
    /**
     * Raw list whose elements every group and child accessor casts to ResultGroup; any other
     * element type fails with ClassCastException when the list is drawn.
     */
    private List groups;

    SearchDataManager searchHelper;

    Context context;
    /**
     * Static, so one default icon is shared by every adapter instance; the reference is weak so
     * the bitmap can be reclaimed and later rebuilt by loadDefaultIcon.
     */
    private static WeakReference cachedDefaultIcon;
    /**
     * This activity has its result set and is finished by ChildLaunchClickListener.
     */
    Activity activity;

    public SearchGroupAdapter(Context context, SearchDataManager searchHelper, IconCache appInfoProvider,
                              Activity launcher) {
        this.context = context;
        this.searchHelper = searchHelper;
        this.appInfoProvider = appInfoProvider;
        this.activity = launcher;
        groups = new ArrayList(0);
    }

    /**
     * 获得默认图标，使用弱引用共享
     */
    private Bitmap loadDefaultIcon() {
        // The icon is decoded again on first use and after the collector clears the reference. The
        // drawable depends on whether the default theme is active at decode time, so a theme
        // change is not picked up while the cached bitmap survives.
        if (cachedDefaultIcon == null || cachedDefaultIcon.get() == null) {
            Bitmap icon;
            if (ThemeStorage.isDefaultTheme()) {
                icon = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.icon_unknow);
            } else {
                icon = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.icon_unknow49);
            }
            cachedDefaultIcon = new WeakReference(icon);
        }
        return (Bitmap) cachedDefaultIcon.get();
    }

    public void clear() {
        groups.clear();
        // Invalidating tells the list its data is gone, unlike clearSilently, which sends no
        // notification.
        notifyDataSetInvalidated();
    }

    public void addGroups(List groupResult) {
        // A null list is ignored, and no change notification is sent, so the list is not redrawn
        // until something else notifies it.
        if (groupResult != null) {
            this.groups.addAll(groupResult);
        }
    }

    public void clearSilently() {
        this.groups.clear();
    }

    @Override
    public Object getChild(int groupIndex, int childIndex) {
        return ((ResultGroup) groups.get(groupIndex)).items.get(childIndex);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every child reports id 0, so children cannot be told apart by id.
        return 0;
    }

    @Override
    public View getChildView(int groupIndex, int childIndex,
                             boolean isLastChild, View convert, ViewGroup parent) {
        GroupViewHolder convertView = null;

        // A new row inflates the item layout once and caches its views in a GroupViewHolder tag; a
        // recycled row gets that holder back from its tag.
        if (convert == null) {
            convert = View.inflate(context,
                    R.layout.search_result_item_shade, null);
            convertView = new GroupViewHolder();
            convertView.title = (TextView) convert.findViewById(R.id.title);
            convertView.subtitle = (TextView) convert
                    .findViewById(R.id.subtitle);
            convertView.icon = (ImageView) convert.findViewById(R.id.icon);

            convertView.smsButton = convert.findViewById(R.id.sms_button);
            convertView.callIcon = (ImageView) convert
                    .findViewById(R.id.call_icon);
            convertView.callButton = convert.findViewById(R.id.call_button);
            convertView.smsIcon = (ImageView) convert.findViewById(R.id.sms_icon);
            convertView.actionIcon = (ImageView) convert.findViewById(R.id.action_icon);

            convert.setTag(convertView);
            convert.setBackgroundResource(R.drawable.search_common_selector);
        } else {
            convertView = (GroupViewHolder) convert.getTag();
        }

        final SearchResultItem item = (SearchResultItem) ((ResultGroup) groups
                .get(groupIndex)).items.get(childIndex);
        // Title and subtitle go through Html.fromHtml, so any markup in the item's text renders as
        // styled text.
        convertView.title.setText(Html.fromHtml(item.getTitleHighlighted()));

        // An empty subtitle is hidden with GONE so the title takes its space; some priority cases
        // below set the subtitle again.
        if (!TextUtils.isEmpty(item.getSubtitleHighlighted())) {
            convertView.subtitle.setVisibility(View.VISIBLE);
            convertView.subtitle.setText(Html.fromHtml(item
                    .getSubtitleHighlighted()));
        } else {
            convertView.subtitle.setVisibility(View.GONE);
        }

        // Stored before any icon load starts, so GroupIconCallback compares against this item and
        // ignores a bitmap that was meant for the row's earlier item.
        convertView.item = item;

        // The buttons are hidden first because a recycled row may still show the buttons of its
        // previous item; only priorities 1, 2, 3 and 10 turn them back on.
        convertView.smsButton.setVisibility(View.INVISIBLE);
        convertView.callIcon.setVisibility(View.INVISIBLE);
        convertView.callButton.setVisibility(View.INVISIBLE);

        Bitmap icon = null;
        // Any priority without a case keeps a null icon and gets its image from the fallback chain
        // after the switch.
        switch (item.priority) {
            // If the loader returns null, the contacts fallback below is shown until the callback
            // sets a bitmap for a row that still holds this item. The call and SMS buttons both
            // use the item's highlighted subtitle as the address.
            case 1:
            case 2:
                // load icons async
                icon = AsyncImageLoader.getInstance().loadImage(context,
                        item.getImageUri(), 101, new GroupIconCallback(this, convertView));

                //添加呼叫和信息的图标
                convertView.callIcon.setVisibility(View.VISIBLE);
                convertView.callButton.setVisibility(View.VISIBLE);
                convertView.actionIcon.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.search_action_call_icon));
                convertView.smsButton.setVisibility(View.VISIBLE);
                convertView.smsIcon.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.search_action_sms_icon));
                // New listeners are attached on every bind, so a recycled row's buttons act on the
                // item it now shows.
                convertView.callButton.setOnClickListener(new ChildCallClickListener(this, item));
                convertView.smsButton.setOnClickListener(new ChildSmsClickListener(this, item));
                break;
            // The app tip replaces any subtitle set above, and the call button becomes a launch
            // button handled by ChildLaunchClickListener; the SMS button stays hidden.
            case 3:
            case 10:
                convertView.subtitle.setVisibility(View.VISIBLE);
                convertView.subtitle.setText(context
                        .getString(R.string.search_app_tip_text));
                convertView.callIcon.setVisibility(View.VISIBLE);
                convertView.callButton.setVisibility(View.VISIBLE);
                convertView.actionIcon.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.launcher_btn));
                convertView.callButton.setOnClickListener(new ChildLaunchClickListener(this, item));
                // Priority 10 prefers the icon carried on the item and otherwise asks
                // MyPhoneShortcuts for the shortcut matching its intent; priority 3 takes the icon
                // cached for its intent.
                if (item.priority == 10) {
                    if (item.icon != null) {
                        icon = item.icon;
                    } else {
                        icon = MyPhoneShortcuts
                                .getShortcut(context, item.getIntent()).icon;
                    }
                } else {
                    icon = appInfoProvider.getIconForIntent(item
                            .getIntent());
                }
                break;
            case 4:
                // The shared default icon may be null if decoding fails, and then the image is
                // cleared below.
                icon = loadDefaultIcon();
                break;
            // Priorities 13 to 15 set a media-type label from resources as the subtitle and decode
            // a matching drawable on every bind, with no caching.
            case 15:
                convertView.subtitle.setText(context
                        .getString(R.string.navigation_search_item_type_video));
                icon = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.navigation_search_icon_video);
                break;
            case 14:
                convertView.subtitle.setText(context
                        .getString(R.string.navigation_search_item_type_photo));
                icon = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.navigation_search_icon_photo);
                break;
            case 13:
                convertView.subtitle.setText(context
                        .getString(R.string.navigation_search_item_type_audio));
                icon = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.navigation_search_icon_audio);
                break;
        }
        // When no bitmap was produced, priorities 1, 2, 8, 9 and 12 get fixed drawables. Any other
        // priority gets a cleared image so a recycled row does not keep its old icon.
        if (icon == null) {
            if (item.priority == 2 || item.priority == 1) {
                convertView.icon
                        .setImageResource(R.drawable.contacts_icon);
            } else if (item.priority == 9) {
                convertView.icon
                        .setImageResource(R.drawable.search_widget_icon);
            } else if (item.priority == 8) {
                convertView.icon
                        .setImageResource(R.drawable.drawer_line);
            } else if (item.priority == 12) {
                convertView.icon
                        .setImageResource(R.drawable.navigation_search_icon_sms);
            } else {
                convertView.icon.setImageBitmap(null);
            }
        } else {
            convertView.icon.setImageBitmap(icon);
        }
        return convert;
    }

    @Override
    public int getChildrenCount(int groupIndex) {
        return ((ResultGroup) groups.get(groupIndex)).items.size();
    }

    @Override
    public Object getGroup(int groupIndex) {
        return groups.get(groupIndex);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupIndex) {
        // Group ids come from the group's type, so two groups with the same type share an id.
        return ((ResultGroup) groups.get(groupIndex)).type;
    }

    @Override
    public View getGroupView(int groupIndex, boolean isExpanded, View convert,
                             ViewGroup parent) {
        GroupViewHolder convertView = null;

        if (convert == null) {
            // Header rows use a separate layout and fill only the title and actionIcon of the
            // holder.
            convert = View.inflate(context,
                    R.layout.search_result_group_shade, null);
            convertView = new GroupViewHolder();
            convertView.title = (TextView) convert.findViewById(R.id.title);
            convertView.actionIcon = (ImageView) convert.findViewById(R.id.rightIcon);
            convert.setTag(convertView);
            convert.setBackgroundResource(R.drawable.search_view_type_bg_shape);
        } else {
            convertView = (GroupViewHolder) convert.getTag();
        }

        ResultGroup group = (ResultGroup) groups.get(groupIndex);
        // The header text is the label followed by the item count in parentheses: a label Apps
        // with 4 items gives Apps(4), and a null label prints as null.
        convertView.title.setText(new StringBuilder(String.valueOf(group.label)).append("(")
                .append(group.items.size()).append(")").toString());
        // The arrow follows the group's own expanded flag rather than the isExpanded argument, so
        // it changes only when that flag is updated.
        convertView.actionIcon
                .setImageResource(group.expanded ? R.drawable.drawer_expand
                        : R.drawable.drawer_collapse);

        return convert;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // All children are selectable, so the list can deliver clicks on a whole child row as well
        // as on its buttons.
        return true;
    }
}
