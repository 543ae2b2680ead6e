/*
 * Shows a scrollable list of platform entries that arrive through a cached message, with one
 * inflated row per entry. When the frame is shown with refresh set, onShowContent reads the list
 * stored under key 4001 in FrameFacade, keeps it in items, builds the rows with populateItems and
 * then removes that cache entry. Each row gets a formatted name and an icon that SdkCore loads
 * asynchronously. Its tap target is tagged with its PlatformInfo, and one PlatformClickListener is
 * shared by all rows.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.commplatform.entry.PlatformInfo;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.List;

public class AccountListFrame extends NdFrameInnerContent {
    /**
     * Holds the list last read from the cache; it is set only by a refresh that finds an entry.
     */
    private List items;

    public AccountListFrame(Context context) {
        super(context);
    }

    /**
     * Registers the callback through addDefaultCall before the load starts; the callback is built
     * with the target view and the platform whose icon it receives.
     */
    private void loadImage(ImageView view, PlatformInfo platform) {
        IconLoadCallback6 cb = new IconLoadCallback6(this, view, platform);
        addDefaultCall(cb);
        SdkCore.getInstance().loadThumbIcon(platform.getCode(), platform.getIconKey(), getContext(), cb);
    }

    /**
     * Null input adds nothing. Rows are appended to the existing container without clearing it, so
     * a second call with the same list adds a second set of rows.
     */
    private void populateItems(List itemList) {
        if (itemList != null) {
            PlatformClickListener listener = new PlatformClickListener(this);
            ViewGroup container = (ViewGroup) findViewById(ViewIds.platformContainer);
            LayoutInflater inflater = LayoutInflater.from(getContext());
            int count = itemList.size();
            for (int i = 0; i < count; i++) {
                PlatformInfo info = (PlatformInfo) itemList.get(i);
                View itemView = inflater.inflate(LayoutIds.platformItem, null);
                View tapTarget = itemView.findViewById(ViewIds.platformItem);
                View divider = itemView.findViewById(ViewIds.platformDivider);
                ImageView iconView = (ImageView) itemView.findViewById(ViewIds.platformIcon);
                TextView label = (TextView) itemView.findViewById(ViewIds.platformName);
                label.setText(getContext().getString(StringIds.platformNameFormat, info.getName()));
                loadImage(iconView, info);
                // The first row hides its divider, so dividers appear only between rows; with
                // three items, rows 1 and 2 show a divider and row 0 does not.
                divider.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
                // The tag carries the PlatformInfo, so the single shared listener can tell which
                // row was tapped.
                tapTarget.setTag(info);
                tapTarget.setOnClickListener(listener);
                container.addView(itemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(LayoutIds.accountList, null);
    }

    @Override
    protected void onContentViewCreated(View view) {
    }

    @Override
    protected void onShowContent(boolean refresh, int page) {
        if (refresh) {
            // Only a refresh reads the cache; a show with refresh false leaves the current rows as
            // they are.
            MessageData data = FrameFacade.getCachedContent(4001);
            if (data != null) {
                items = (List) data.get("list");
                populateItems(items);
                // The entry is removed after use; when no entry was cached, no rows are added and
                // nothing is removed.
                FrameFacade.removeCachedContent(4001);
            }
        }
    }

    @Override
    protected void initContent() {
        // Frame chrome: a title from resources, the left button shown, no right button or
        // right-button handler, and scrollable content.
        titleVisible = true;
        showLeftButton = true;
        title = getContext().getString(StringIds.accountListTitle);
        showRightButton = false;
        rightButtonText = null;
        rightButtonListener = null;
        enabled = false;
        scrollable = true;
    }
}
