/*
 * Feeds hot words into a MarqueeView and keeps them refreshing. refresh works out the next page
 * offset from what the view already holds and hands a HotwordLoadTask to ThreadUtils.execute. That
 * task posts a show or notify task to handler, which calls renderItems to rebuild the view's text.
 * Forced loads also send handler a message that re-posts refreshTask, so one postRefresh starts a
 * loop. offset and usingFallback are shared by refresh and the load task.
 */
package com.nd.hilauncherdev.mynavigation.hotword;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.ThreadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * 热词数据加载、刷新、填充marqueeview
 *
 */
public class HotwordMarqueeHelper {

    static String TAG = "MarqueeViewHelper";
    Context context;
    Handler handler;
    private MarqueeView view;
    int pageSize = 10;
    /**
     * Delay in milliseconds before the next forced refresh when real data was loaded; 25 * 60 *
     * 1000 = 1,500,000.
     */
    public int refreshInterval = 25 * 60 * 1000;   // 25 min
    volatile int offset = 0;

    //  如果该标志为真,表示当前正在使用本地静态热词.
    volatile boolean usingFallback = false;
    private View.OnLongClickListener longClickListener;

    /**
     * Fallback words shared by all helper instances and set up by the first constructor. initItems
     * leaves the array empty, so the fallback list is empty as well.
     */
    private static HotWordInfo[] sItems;
    private int cursor = 0;

    public HotwordMarqueeHelper(Context context, MarqueeView view, View.OnLongClickListener longClickListener) {
        this.context = context;
        this.view = view;
        this.longClickListener = longClickListener;
        handler = new HotwordHandler(this);
        if (sItems == null) {
            initItems(context);
        }
    }

    Runnable refreshTask = new HotwordRefreshTask(this);

    /**
     * Returns every fallback word once, starting at cursor and wrapping. With three items and
     * cursor 2 it returns items 2, 0, 1 and leaves cursor at 2.
     */
    private List nextCyclicItems() {
        List list = new ArrayList(4);
        for (int j = 0; j < sItems.length; j++) {
            if (cursor >= sItems.length) {
                cursor = 0;
            }
            list.add(sItems[cursor]);
            cursor++;
        }
        return list;
    }

    /**
     * A null or empty page counts as no data, and the flag records which source the returned list
     * came from.
     */
    final List loadItems(Context context, int offset, int pageSize) {
        List list = HotWordApi.getPageForContext(context, offset, pageSize, false);
        if (list == null || list.size() == 0) {
            list = nextCyclicItems();// 避免日后显示为空,使用循环列表的方式轮询热词
            usingFallback = true;
        } else {
            usingFallback = false;
        }
        return list;
    }

    /**
     * 加载默认的列表项
     *
     */
    private static void initItems(Context context) {
        sItems = new HotWordInfo[0];
    }

    /**
     * Rebuilds the view's hot words and a text in which each word is two spaces plus its name,
     * with a HotWordSpan over the name. With names abc and de the text is "  abc  de", the spans
     * are 2..5 and 7..9, and lastIndex runs 0, 5, 9.
     */
    void renderItems(List list, boolean newly) {
        if (longClickListener == null) {
            // Without a long-click listener the caller's list is reversed in place, and each word
            // gets the fixed text color set below.
            Collections.reverse(list);
        }
        view.clearHotWords();
        int color = view.getPaint().getColor();

        StringBuffer sb = new StringBuffer();
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        int lastIndex = 0;
        for (Object object : list) {
            HotWordInfo info = (HotWordInfo) object;
            if (longClickListener == null) {
                info.textColor = -1513240;
                view.setOnLongClickListener(longClickListener);
            }
            HotWordInfo realInfo = info;
            view.addHotWord(realInfo);
            sb.append("&nbsp;&nbsp;").append("<a href=\"").append(realInfo.url).append("\">")
                    .append(realInfo.name).append("</a>");
            Spannable span = (Spannable) Html.fromHtml(sb.toString());
            // An item whose HTML yields no link is still added to the view, but it adds no text.
            URLSpan[] urls = span.getSpans(0, span.length(), URLSpan.class);
            if (urls != null && urls.length > 0) {
                HotWordSpan hotWordSpan = new HotWordSpan(Objects.requireNonNull(view),
                        realInfo.type, realInfo.url, realInfo.identifier, color, view);
                spanBuilder.append(span);
                // Html.fromHtml turns &nbsp; into non-breaking spaces; the two just appended at
                // lastIndex become plain spaces.
                if (spanBuilder.length() >= lastIndex + 2) {
                    spanBuilder.replace(lastIndex, lastIndex + 2, "  ");
                }
                spanBuilder.setSpan(hotWordSpan, span.getSpanStart(urls[0]) + lastIndex,
                        span.getSpanEnd(urls[0]) + lastIndex,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                );
                lastIndex += span.getSpanEnd(urls[0]);
            }
            // Cleared on each pass so that fromHtml parses only the current item.
            sb.delete(0, sb.length());
        }
        // newly swaps the text in now and drops queued swaps. Otherwise the text waits in the
        // click queue, and it is skipped if a swap is already pending.
        if (newly) {
            view.setText(spanBuilder);
            view.getClickQueue().clear();
        } else {
            if (view.getClickQueue().isEmpty()) {
                view.enqueueClick(new HotwordTextBinder(this, spanBuilder));
                view.getMarqueeHandler().sendEmptyMessage(0);
            }
        }
    }

    public void postRefresh(long delay) {
        handler.postDelayed(refreshTask, delay);
    }

    public void refresh(boolean force, boolean dropPrevious) {
        if (!dropPrevious && !usingFallback) {
            int numberEmpty = view.countByIdentifier("4");
            int oldOffset = offset;
            // Example: 10 words in the view, 2 of them with identifier 4, and an old offset of 20
            // give an offset of 28. Dropping or fallback keeps the old offset.
            offset = view.getHotWords().size() - numberEmpty + oldOffset;  // 以自己已经加载的数量作为下一个分页
        }
        ThreadUtils.execute(new HotwordLoadTask(this, dropPrevious, force));
    }

}
