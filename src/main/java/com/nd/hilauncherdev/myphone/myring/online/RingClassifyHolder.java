/*
 * Holds the views of one two-column category row, looked up once from the inflated layout so
 * recycled rows skip findViewById. It also holds the RingInfo each half currently shows.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.myring.constants.RingInfo;

/**
 * 彩铃分类适配器Holder
 */
class RingClassifyHolder {
    final RingClassifyAdapter adapter;

    /**
     * Outer halves whose layout params the adapter sizes once, when the row is inflated.
     */
    public RelativeLayout leftContainer;
    public RelativeLayout rightContainer;
    public ImageView leftImage;
    public ImageView rightImage;
    public TextView leftTitle;
    public TextView rightTitle;
    public TextView leftCount;
    public TextView rightCount;
    /**
     * Per-half views that the adapter shows or hides together with that half's image and texts.
     */
    public View leftView;
    public View rightView;

    /**
     * Items bound to each half by the last getView. A right half hidden for lack of an item keeps
     * its older value.
     */
    public RingInfo leftRing;
    public RingInfo rightRing;

    /**
     * Each id is looked up in the given root view. A missing id leaves that field null, and the
     * adapter fails when it uses the field.
     */
    public RingClassifyHolder(RingClassifyAdapter adapter, View rootView) {
        this.adapter = adapter;

        leftContainer = (RelativeLayout) rootView.findViewById(R.id.rl_left);
        rightContainer = (RelativeLayout) rootView.findViewById(R.id.rl_right);

        leftImage = (ImageView) rootView.findViewById(R.id.img_left);
        rightImage = (ImageView) rootView.findViewById(R.id.img_right);

        leftTitle = (TextView) rootView.findViewById(R.id.title_left);
        rightTitle = (TextView) rootView.findViewById(R.id.title_right);

        leftCount = (TextView) rootView.findViewById(R.id.count_left);
        rightCount = (TextView) rootView.findViewById(R.id.count_right);

        leftView = (View) rootView.findViewById(R.id.rel_left);
        rightView = (View) rootView.findViewById(R.id.rel_right);
    }
}
