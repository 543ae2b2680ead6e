/*
 * Feeds a MarqueeView with pages of hot-word items from SearchRemoteData and keeps them
 * refreshing. refresh and refreshData hand a DataLoadTask to ThreadUtils.runInBackground. The task
 * loads through loadItems and posts a show or append task to handler, which calls displayItems on
 * the handler's thread. When asked to notify, the task sends a message that MarqueeHandler2
 * answers by posting refreshTask, whose run calls refreshData again, so scheduleRefresh starts a
 * repeating cycle. position and usingFallback carry paging state from one run to the next.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;

import com.nd.hilauncherdev.drawer.view.searchbox.suggest.SearchRemoteData;
import com.nd.hilauncherdev.drawer.view.searchbox.result.AppInfoBuilder;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class MarqueeHelper{
    Context context;

    MarqueeView marqueeView;

    static String TAG = "MarqueeViewHelper";

    private static String[] EMPTY_STRINGS = new String[]{"", "", "", "", "", "", "",
                                                         "", "", "", ""};

    private View.OnLongClickListener longClickListener;

    int pageSize = 10;

    /**
     * Milliseconds between normal scheduled refreshes; 1500000 ms is 25 minutes.
     */
    public int refreshInterval = 1500000;

    /**
     * Index of the next item to load; DataLoadTask advances it and wraps it back to 0.
     */
    int position = 0;

    // Set when loadItems gets no items and falls back to the default words.
    boolean usingFallback = false;

    Handler handler;

    public MarqueeHelper(Context context, MarqueeView marqueeView, View.OnLongClickListener listener){
        this.context = context;
        this.marqueeView = marqueeView;
        this.longClickListener = listener;
        // Created here so its messages and posts run on the constructing thread's looper, which is
        // where displayItems then runs.
        handler = new MarqueeHandler2(this);
    }

    /**
     * A single instance, reposted by MarqueeHandler2 for each scheduled refresh.
     */
    Runnable refreshTask = new RefreshRunnable(this);

    final List loadItems(Context context, int position, int pageSize) {
        List items;
        if (longClickListener == null) {
            items = SearchRemoteData.getMixedItems(context, position, pageSize, true);
        } else {
            items = SearchRemoteData.getMixedItems(context, position, pageSize, false);
        }
        // A null or empty result is replaced by items built from EMPTY_STRINGS. usingFallback
        // records which case this load hit, so DataLoadTask can skip advancing position and pick
        // the ten-minute retry.
        if (items == null || items.size() == 0) {
            items = SearchRemoteData.wordsToItems(EMPTY_STRINGS, 0);
            usingFallback = true;
        } else {
            usingFallback = false;
        }
        return items;
    }

    void displayItems(List items, boolean isNew) {
        if (longClickListener == null) {
            // Reverses the caller's list in place.
            Collections.reverse(items);
        }
        // Hotwords are replaced even when the text update below is later dropped because a pending
        // action is still queued.
        marqueeView.clearHotwords();
        int color = marqueeView.getPaint().getColor();

        StringBuffer sb = new StringBuffer();
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        int start = 0;
        for (AppInfoBuilder item : (List<AppInfoBuilder>) items) {
            if (longClickListener == null) {
                item.titleColor = 0xFFE8E8E8;
                // In this branch the field is null, so this clears any long-click listener on the
                // view.
                marqueeView.setOnLongClickListener(longClickListener);
            }
            marqueeView.addHotword(item);
            // Each item becomes a fragment of two non-breaking spaces and an anchor whose href is
            // appTitle and whose text is downloadUrl. The parsed URLSpan shows where the
            // MarqueeLinkSpan goes.
            sb.append("&nbsp;&nbsp;").append("<a href=\"").append(item.appTitle).append("\">").append(item.downloadUrl).append("</a>");
            Spannable spannable = (Spannable) Html.fromHtml(sb.toString());
            URLSpan[] spans = spannable.getSpans(0, spannable.length(), URLSpan.class);
            if (spans != null && spans.length > 0) {
                MarqueeLinkSpan linkSpan = new MarqueeLinkSpan(Objects.requireNonNull(marqueeView), item.iconPath, item.appTitle, item.packageName, color, marqueeView);
                ssb.append(spannable);
                // start is this fragment's offset in ssb, so the span lands on the anchor text
                // there. Example: with three-letter links, the first span is 2..5 and start
                // becomes 5, so the next one gets 7..10. Items whose fragment has no URLSpan are
                // left out of ssb.
                ssb.setSpan(linkSpan, spannable.getSpanStart(spans[0]) + start, spannable.getSpanEnd(spans[0]) + start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                start += spannable.getSpanEnd(spans[0]);
            }
            // Cleared so each fragment is parsed on its own.
            sb.delete(0, sb.length());
        }

        if (isNew) {
            marqueeView.setText(ssb);

            // Direct text supersedes any queued update, so the queued pending actions are
            // discarded.
            marqueeView.getPendingActions().clear();

        } else {
            if (! marqueeView.getPendingActions().isEmpty()) {
                // Only one deferred update is queued at a time; later ones are dropped while it is
                // waiting.
                return;
            }
            PendingAction pendingAction = new SpannableClickCallback(this, ssb);
            marqueeView.addPendingAction(pendingAction);
            marqueeView.getMessageHandler().sendEmptyMessage(0);
        }
    }

    public void stop() {
        // Drops result messages not yet handled, so they will not post another refreshTask.
        handler.removeMessages(0);
        handler.removeMessages(1);
    }

    public void setPageSize(int size) {
        this.pageSize = size;
    }

    /**
     * startTime is the delay in milliseconds before the first scheduled refresh, which then
     * repeats through notifying loads.
     */
    public void scheduleRefresh(long startTime) {
        handler.postDelayed(refreshTask, startTime);
    }

    /**
     * Loads without notifying, so no further refresh is scheduled from it; startup true restarts
     * from the first item.
     */
    public void refresh(boolean startup) {
        refreshData(false, startup);
    }

    public void refreshData(boolean scheduleNext, boolean position){
        ThreadUtils.runInBackground(new DataLoadTask(this, position, scheduleNext));
    }

    public void setRefreshInterval(int refreshInterval) {
        this.refreshInterval = refreshInterval;
    }
}
