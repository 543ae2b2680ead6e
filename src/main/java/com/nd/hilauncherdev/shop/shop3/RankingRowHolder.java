/*
 * Holds the views of one two-theme ranking row and draws each side's rating as five star images.
 * The constructor keeps the layout's first left star drawable as the empty-star image.
 * showLeftStars and showRightStars first reset all five stars on their side to fresh copies of
 * that image, then fill stars 1 through rank with the full-star resource, one star per call.
 * RankingAdapter.getView reassigns leftItem and rightItem on every bind.
 */
package com.nd.hilauncherdev.shop.shop3;

import com.nd.android.pandahome.hd.R;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.shop.shop3.model.ThemeItem;

class RankingRowHolder {

    final ThemeShopV2ForRankingView owner;

    public ImageView leftCover;

    public ImageView rightCover;

    public TextView leftRank;

    public TextView rightRank;

    public TextView leftTitle;

    public TextView rightTitle;

    public TextView leftPrice;

    public TextView rightPrice;

    public TextView leftAuthor;

    public TextView rightAuthor;

    private ImageView leftStar1;

    private ImageView leftStar2;

    private ImageView leftStar3;

    private ImageView leftStar4;

    private ImageView leftStar5;

    private ImageView rightStar1;

    private ImageView rightStar2;

    private ImageView rightStar3;

    private ImageView rightStar4;

    private ImageView rightStar5;

    /**
     * Constant state of the layout's initial left star drawable, used as the unfilled image for
     * both sides. It is null when that star had no drawable, and in that case each reset clears
     * the star's image.
     */
    private final Drawable.ConstantState emptyStar;

    public ThemeItem leftItem;

    public ThemeItem rightItem;

    public RankingRowHolder(ThemeShopV2ForRankingView rankingView, View view) {
        super();
        owner = rankingView;
        leftCover = (ImageView) view.findViewById(R.id.shopwp3_ranking_left_item_icon);
        leftTitle = (TextView) view.findViewById(R.id.shopwp3_ranking_left_item_title);
        rightCover = (ImageView) view.findViewById(R.id.shopwp3_ranking_right_item_icon);
        rightTitle = (TextView) view.findViewById(R.id.shopwp3_ranking_right_item_title);
        leftRank = (TextView) view.findViewById(R.id.shopwp3_ranking_left_item_rank);
        rightRank = (TextView) view.findViewById(R.id.shopwp3_ranking_right_item_rank);
        leftPrice = (TextView) view.findViewById(R.id.shopwp3_ranking_left_item_price);
        rightPrice = (TextView) view.findViewById(R.id.shopwp3_ranking_right_item_price);
        leftAuthor = (TextView) view.findViewById(R.id.shopwp3_ranking_left_item_author);
        rightAuthor = (TextView) view.findViewById(R.id.shopwp3_ranking_right_item_author);

        leftStar1 = (ImageView) view.findViewById(R.id.shopwp3_ranking_left_item_star_1);
        leftStar2 = (ImageView) view.findViewById(R.id.shopwp3_ranking_left_item_star_2);
        leftStar3 = (ImageView) view.findViewById(R.id.shopwp3_ranking_left_item_star_3);
        leftStar4 = (ImageView) view.findViewById(R.id.shopwp3_ranking_left_item_star_4);
        leftStar5 = (ImageView) view.findViewById(R.id.shopwp3_ranking_left_item_star_5);

        rightStar1 = (ImageView) view.findViewById(R.id.shopwp3_ranking_right_item_star_1);
        rightStar2 = (ImageView) view.findViewById(R.id.shopwp3_ranking_right_item_star_2);
        rightStar3 = (ImageView) view.findViewById(R.id.shopwp3_ranking_right_item_star_3);
        rightStar4 = (ImageView) view.findViewById(R.id.shopwp3_ranking_right_item_star_4);
        rightStar5 = (ImageView) view.findViewById(R.id.shopwp3_ranking_right_item_star_5);

        // This must run before anything fills leftStar1. Read after a fill, the drawable would be
        // the full star and every reset would show full stars.
        Drawable initialStar = leftStar1.getDrawable();
        emptyStar = initialStar == null ? null : initialStar.getConstantState();
    }

    private void resetStar(ImageView star) {
        // newDrawable gives each ImageView its own Drawable instance from the shared constant
        // state, built with that view's resources.
        star.setImageDrawable(emptyStar == null ? null : emptyStar.newDrawable(star.getResources()));
    }

    /*
     * 根据rank填充左边的第rank颗星
     */
    private void fillLeftStars(int rank) {
        // Fills only the single star numbered rank. Callers loop from 1 up to rank so the lower
        // stars fill as well. Values outside 1 to 5 change nothing.
        switch (rank) {
            case 1:
                leftStar1.setImageResource(R.drawable.shopwp3_listbar_star_full);
                break;
            case 2:
                leftStar2.setImageResource(R.drawable.shopwp3_listbar_star_full);
                break;
            case 3:
                leftStar3.setImageResource(R.drawable.shopwp3_listbar_star_full);
                break;
            case 4:
                leftStar4.setImageResource(R.drawable.shopwp3_listbar_star_full);
                break;
            case 5:
                leftStar5.setImageResource(R.drawable.shopwp3_listbar_star_full);
                break;
            default:
                break;
        }
    }
    /*
     * 根据rank填充右边的第rank颗星
     */
    private void fillRightStars(int rank) {
        // Right-side twin of fillLeftStars: only the star numbered rank is set to the full image.
        switch (rank) {
            case 1:
                rightStar1.setImageResource(R.drawable.shopwp3_listbar_star_full);
                break;
            case 2:
                rightStar2.setImageResource(R.drawable.shopwp3_listbar_star_full);
                break;
            case 3:
                rightStar3.setImageResource(R.drawable.shopwp3_listbar_star_full);
                break;
            case 4:
                rightStar4.setImageResource(R.drawable.shopwp3_listbar_star_full);
                break;
            case 5:
                rightStar5.setImageResource(R.drawable.shopwp3_listbar_star_full);
                break;
            default:
                break;
        }
    }

    /*
     * 显示左侧的评分
     */
    public void showLeftStars(int rank) {
        // Ranks below 0 or above 5 return before the reset, so the five left stars keep whatever
        // they showed before.
        if (rank < 0 || rank > 5) {
            return;
        }
        // Stars are reset to empty first, so a recycled row does not keep
        // full stars from an earlier, higher-ranked theme.
        resetStar(leftStar1);
        resetStar(leftStar2);
        resetStar(leftStar3);
        resetStar(leftStar4);
        resetStar(leftStar5);
        // Example: rank 3 fills stars 1, 2 and 3 and leaves stars 4 and 5 empty; rank 0 leaves all
        // five empty.
        for (int i = 1; i <= rank; i++) {
            fillLeftStars(i);
        }
    }
    /*
     * 显示右侧的评分
     */
    public void showRightStars(int rank) {
        // Same range check as the left side: values outside 0 to 5 leave the right stars
        // unchanged.
        if (rank < 0 || rank > 5) {
            return;
        }
        // Reset before filling so a recycled row drops the full stars of its previous right-hand
        // theme.
        resetStar(rightStar1);
        resetStar(rightStar2);
        resetStar(rightStar3);
        resetStar(rightStar4);
        resetStar(rightStar5);
        // Example: rank 5 fills all five right stars, and rank 1 fills only the first.
        for (int i = 1; i <= rank; i++) {
            fillRightStars(i);
        }
    }

}
