/*
 * Adapter for the theme ranking list. The first theme fills the owner's head band, and the rest
 * are laid out two per row, with displayed ranks counted from 1. addItems drops themes whose id is
 * already a key in the owner's extraParams map. It records each new id in itemNames, in the same
 * order as items. bindImage receives itemNames together with the flat index of the theme it binds.
 * The constructor installs a RankingScrollListener on the list.
 */
package com.nd.hilauncherdev.shop.shop3;

import com.nd.android.pandahome.hd.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.shop3.model.ThemeItem;

import java.util.ArrayList;
import java.util.List;

class RankingAdapter extends BaseAdapter {

    final ThemeShopV2ForRankingView owner;

    int scrollPosition = 0;

    private final List items = new ArrayList();

    /**
     * Parallel to items: entry i is the id of items.get(i). The list is passed to bindImage
     * alongside a flat item index.
     */
    private final ArrayList itemNames = new ArrayList();

    private ImageLoader imageLoader;

    private ListView listView;

    AbsListView.OnScrollListener scrollListener;

    public RankingAdapter(ThemeShopV2ForRankingView rankingView,
            ListView listView) {
        super();
        scrollListener = new RankingScrollListener(this);
        owner = rankingView;
        this.listView = listView;
        imageLoader = new ImageLoader();
        listView.setOnScrollListener(scrollListener);
    }

    /**
     * Same dedup scheme as the order list, but keyed in owner.extraParams. An id already present
     * is skipped, and a repeated id within one batch keeps only its first occurrence.
     */
    private List filterNewItems(List divideticket) {
        List resultList = new ArrayList();
        for (int i = 0; i < divideticket.size(); i++) {
            ThemeItem item = (ThemeItem) divideticket.get(i);

            // 去重
            String linkId = item.getId();
            if (owner.extraParams.get(linkId) == null) {
                owner.extraParams.put(linkId, linkId);
                resultList.add(item);
            }
        }
        return resultList;
    }

    /**
     * The body is empty, so items, itemNames and owner.extraParams all keep their contents when
     * this is called.
     */
    protected void clear() {
    }

    public void addItems(List list) {
        List newItems = filterNewItems(list);
        items.addAll(newItems);
        for (int i = 0; i < newItems.size(); i++) {
            itemNames.add(((ThemeItem) newItems.get(i)).getId());
        }
    }

    @Override
    public int getCount() {
        // Item 0 goes to the head band and each row shows two themes, so the row count is
        // (size-1)/2 with integer division. Example: 7 themes give 3 rows covering items 1 to 6,
        // and 1 theme gives 0 rows.
        return items.size() == 0 ? 0 : (items.size() - 1) / 2;
    }

    @Override
    public Object getItem(int i) {
        // Indexes the flat theme list, not rows: getItem(0) returns the head-band theme.
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ThemeItem head = null;
        int headRank = 0;

        // 判断headBand是否显示，若没有显示初始化之。
        if (!owner.headBand.isRatingSet()) {
            // This block only runs while the head band reports no rating. It binds items.get(0)
            // and passes bindImage the position of the row being built as the index.
            if (items.size() > 0) {
                head = ((ThemeItem) items.get(0));
                headRank = owner.parseIntOrDefault(head.getRank());
                String headImage = head.getImageUrl();
                owner.bindImage(owner.headBand.rankIconFirst, headImage, listView, imageLoader, head.getId(), owner.themeType.getValue(), itemNames, position);
                String price = head.getPrice();
                String txt;
                // An empty price shows the free label and hides countText. Otherwise the price is
                // formatted into the price string and countText is shown. Both row cells below use
                // the same rule.
                if (ShopUtils.isEmpty(price)) {
                    txt = ShopUtils.getString(R.string.shopwp3_theme_price_free);
                    ShopUtils.setVisible(owner.headBand.countText,false);
                } else {
                    txt = String.format(
                            ShopUtils.getString(R.string.shopwp3_theme_price),
                            price);
                    ShopUtils.setVisible(owner.headBand.countText,true);
                }

                String author = head.getAuthor();
                owner.headBand.titleText.setText(head.getTitle());
                owner.headBand.countText.setText(txt);
                owner.headBand.subtitleText.setText(author);
                owner.headBand.setRating(headRank);
            }

        }

        // On a new view, a RankingRowHolder is created and stored as the tag. A recycled view
        // hands back the holder it already carries.
        RankingRowHolder holder;
        if (view == null) {
            view = owner.inflater.inflate(R.layout.shopwp3_ranking_row,null);
            holder = new RankingRowHolder(owner, view);
            view.setTag(holder);
        } else {
            holder = (RankingRowHolder) view.getTag();
        }

        // 左侧item
        holder.leftItem = (ThemeItem) items.get(2 * position + 1);
        // 右侧item
        holder.rightItem = (ThemeItem) items.get(2 * position + 2);

        // Row p holds the themes at flat indexes 2p+1 and 2p+2. Example: row 0 shows items 1 and
        // 2, and row 2 shows items 5 and 6.
        String leftItemName = holder.leftItem.getId();
        String rightItemName = holder.rightItem.getId();

        // The shown rank is the flat index plus one, because the head theme at index 0 is rank 1.
        // Row 0 shows ranks 2 and 3, and row 2 shows ranks 6 and 7.
        holder.leftRank.setText(String.valueOf(2 * position + 1 + 1));
        holder.rightRank.setText(String.valueOf(2 * position + 2 + 1));

        // Only row 0 (ranks 2 and 3) gets the top-three backgrounds. Every other row sets the
        // plain background, so a recycled view that once showed row 0 loses the top-three look.
        if (position == 0) {
            holder.leftRank.setBackgroundResource(R.drawable.shopwp3_ranking_top3_left);
            holder.rightRank.setBackgroundResource(R.drawable.shopwp3_ranking_top3_right);
        } else {
            holder.leftRank.setBackgroundResource(R.drawable.shopwp3_ranking_rest_rank);
            holder.rightRank.setBackgroundResource(R.drawable.shopwp3_ranking_rest_rank);
        }

        String leftImage = holder.leftItem.getImageUrl();
        // The flat index passed here is the one whose itemNames entry is this theme's id, 2p+1 on
        // the left and 2p+2 on the right.
        owner.bindImage(holder.leftCover, leftImage, listView, imageLoader, leftItemName, owner.themeType.getValue(), itemNames, 2 * position + 1);
        String rightImage = holder.rightItem.getImageUrl();
        owner.bindImage(holder.rightCover,rightImage ,listView, imageLoader, rightItemName, owner.themeType.getValue(), itemNames, 2 * position + 2);

        // Star counts are parsed from the rank string. Values outside 0 to 5 make RankingRowHolder
        // leave that side's stars as they were.
        holder.showLeftStars(owner.parseIntOrDefault(holder.leftItem.getRank()));
        holder.showRightStars(owner.parseIntOrDefault(holder.rightItem.getRank()));

        String leftitemprice = holder.leftItem.getPrice();
        String leftitemPriceound = null;
        if (ShopUtils.isEmpty(leftitemprice)) {
            leftitemPriceound = ShopUtils.getString(R.string.shopwp3_theme_price_free);
            ShopUtils.setVisible(holder.leftPrice,false);
        } else {
            leftitemPriceound = String.format(
                    ShopUtils.getString(R.string.shopwp3_theme_price),
                    leftitemprice);
            ShopUtils.setVisible(holder.leftPrice,true);
        }
        String rightitemprice = holder.rightItem.getPrice();
        String rightItemPriceound = null;
        if (ShopUtils.isEmpty(rightitemprice)) {
            rightItemPriceound = ShopUtils.getString(R.string.shopwp3_theme_price_free);
            ShopUtils.setVisible(holder.rightPrice,false);
        } else {
            rightItemPriceound = String.format(
                    ShopUtils.getString(R.string.shopwp3_theme_price),
                    rightitemprice);
            ShopUtils.setVisible(holder.rightPrice,true);
        }

        // 左侧价格
        holder.leftPrice.setText(leftitemPriceound);
        // 右侧价格
        holder.rightPrice.setText(rightItemPriceound);

        // 右侧标题
        holder.rightTitle.setText(holder.rightItem.getTitle());

        // 左侧标题
        holder.leftTitle.setText(holder.leftItem.getTitle());
        // 左侧作者
        holder.leftAuthor.setText(holder.leftItem.getAuthor());
        // 右侧作者
        holder.rightAuthor.setText(holder.rightItem.getAuthor());

        return view;
    }

}
