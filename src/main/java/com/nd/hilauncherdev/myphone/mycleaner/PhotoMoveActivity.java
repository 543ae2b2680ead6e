/*
 * Shows photos in two grid tabs inside a MyphoneTabContainer, with loading and moving work started
 * in the background. onCreate builds the views, sets the container as content, wires both tabs and
 * their footers, and then starts the first load through PhotoLoadTask. onMoveStart shows the
 * progress dialog, sets moving and reloads. startMove hands a copy of the chosen items to a
 * PhotoMoveWorker while moveDialog shows progress. handler, a PhotoMoveHandler, is given to both
 * adapters. onDestroy drops handler messages 1 to 3 and clears the shared thumbnail cache.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.commonview.FooterView;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.framework.MyphoneTabContainer;
import com.nd.hilauncherdev.myphone.mycleaner.adapter.PhotoAdapter;
import com.nd.hilauncherdev.myphone.mycleaner.cache.CleanCategory;
import com.nd.hilauncherdev.myphone.util.PhotoMoveDialog;
import com.nd.hilauncherdev.myphone.util.StorageUtil;

import java.util.ArrayList;
import java.util.List;

public class PhotoMoveActivity extends HiActivity {
    String[] tabNames = new String[2];
    /**
     * Created when the field is initialized, so it already exists when initViews passes it to both
     * adapters.
     */
    Handler handler = new PhotoMoveHandler(this);
    /**
     * A single key listener shared by progressDialog and moveDialog; initTabs attaches it to both.
     */
    private DialogInterface.OnKeyListener keyListener = new CancelMoveKeyListener(
            this);

    MyphoneTabContainer tabContainer;
    private LayoutInflater inflater;
    Context context;
    ProgressDialog progressDialog;
    /**
     * onMoveStart sets moving and startMove clears it. onMoveStart also resets stopped to false.
     */
    boolean moving;
    boolean finished;
    boolean stopped;
    PhotoAdapter firstAdapter;
    PhotoAdapter secondAdapter;
    String movingText;

    boolean firstChecked;
    boolean secondChecked;
    PhotoMoveDialog moveDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. initViews creates the container, adapters and dialogs that
        // setContentView and initTabs use. refresh runs last, after every view it may touch
        // exists.
        super.onCreate(savedInstanceState);
        initViews();
        setContentView(tabContainer);
        initTabs();
        refresh();
    }

    /**
     * context is this activity. Both adapters share the same handler, and movingText is read once
     * for every progress update.
     */
    private void initViews() {
        context = this;
        tabContainer = new MyphoneTabContainer(context);
        inflater = LayoutInflater.from(context);
        firstAdapter = new PhotoAdapter(context, handler);
        secondAdapter = new PhotoAdapter(context, handler);
        moveDialog = new PhotoMoveDialog(context, R.style.Theme_CustomDialog);
        movingText = getString(R.string.mycleaner_photo_moving_text);
        progressDialog = StorageUtil.createProgressDialog(context, true);
    }

    /**
     * The first* and second* fields mirror each other, one set per tab. firstItems and secondItems
     * are not assigned in this class.
     */
    private GridView firstGrid;
    List firstItems;
    FooterView firstFooter;
    View firstEmptyView;
    View firstLoadingView;
    private GridView secondGrid;
    List secondItems;
    FooterView secondFooter;
    View secondEmptyView;
    View secondLoadingView;

    /**
     * The same layout is inflated twice, once per tab, and each copy is built the same way. Each
     * grid is bound to its adapter and to that adapter's scroll listener. Each tab also gets a
     * footer, a loading view and an empty view that starts hidden.
     */
    private void initTabs() {
        View firstView = inflater.inflate(
                R.layout.mycleaner_photomove_data_view, null);
        firstGrid = (GridView) firstView.findViewById(R.id.mycleaner_gridview);
        firstGrid.setAdapter(firstAdapter);
        firstGrid.setOnScrollListener(firstAdapter.scrollListener);
        firstFooter = (FooterView) firstView.findViewById(R.id.bottom_layout);
        firstLoadingView = ViewFactory.createErrorView(context, firstView, 1);
        firstEmptyView = ViewFactory.createInfoView(context, firstView, 0,
                R.string.mycleaner_photo_move_not_data);
        firstEmptyView.setVisibility(View.GONE);
        View secondView = inflater.inflate(
                R.layout.mycleaner_photomove_data_view, null);
        secondGrid = (GridView) secondView.findViewById(R.id.mycleaner_gridview);
        secondGrid.setAdapter(secondAdapter);
        secondGrid.setOnScrollListener(secondAdapter.scrollListener);
        secondFooter = (FooterView) secondView.findViewById(R.id.bottom_layout);
        secondLoadingView = ViewFactory
                .createErrorView(context, secondView, 1);
        secondEmptyView = ViewFactory.createInfoView(context, secondView, 0,
                R.string.mycleaner_photo_move_not_data);
        secondEmptyView.setVisibility(View.GONE);
        // The two views become pager pages in this order, titled by the two tab strings.
        tabContainer.setPagerContent(null, getString(R.string.mycleaner_photo_title),
                new View[]{firstView, secondView}, new String[]{getString(R.string.mycleaner_photo_tab_fir),
                getString(R.string.mycleaner_photo_tab_sec)});
        // Each footer gets one button, labelled with the move string, plus a select-all handler.
        // The first tab uses PhotoDeleteClickListener and SelectAllClickListener. The second uses
        // PhotoListDeleteClickListener and PhotoSelectAllClickListener.
        firstFooter.setButtonsWithMenu(
                new String[]{getString(R.string.mycleaner_photo_move_btn)}
                , null,
                new View.OnClickListener[]{new PhotoDeleteClickListener(this)},
                new SelectAllClickListener(this));
        secondFooter
                .setButtonsWithMenu(
                        new String[]{getString(R.string.mycleaner_photo_move_btn)}
                        , null,
                        new View.OnClickListener[]{new PhotoListDeleteClickListener(this)},
                        new PhotoSelectAllClickListener(this));
        tabContainer.setBackClickListener(new PhotoBackClickListener(this));
        moveDialog.setOnDismissListener(new PhotoDismissListener(this));
        // Both dialogs share keyListener, so a key event on either one reaches the same
        // CancelMoveKeyListener.
        progressDialog.setOnKeyListener(keyListener);
        moveDialog.setOnKeyListener(keyListener);
    }


    /**
     * A queued code 3 is dropped before a new round begins. The method then shows progressDialog,
     * clears stopped, sets moving and reloads the photos in the background.
     */
    final void onMoveStart() {
        handler.removeMessages(3);
        progressDialog.show();
        stopped = false;
        moving = true;
        loadPhotos();
    }


    /**
     * list is copied first, so later changes to the caller's list do not reach the worker. count
     * comes from that copy and is shown in moveDialog before moving is cleared and the worker
     * starts. An empty list still opens the dialog, with a count of 0.
     */
    final void startMove(List list) {
        List moveItems = new ArrayList();
        moveItems.addAll(list);
        int count = moveItems.size();
        moveDialog.show();
        moveDialog.updateProgress(movingText, movingText, count);
        moving = false;
        ThreadUtils.runInBackground(new PhotoMoveWorker(this, count,
                moveItems));
    }

    private void refresh() {
        loadPhotos();
    }


    /**
     * Each call starts a new PhotoLoadTask through ThreadUtils.runInBackground. refresh and
     * onMoveStart both load this way.
     */
    private void loadPhotos() {
        ThreadUtils.runInBackground(new PhotoLoadTask(this));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // thumbnailCache is reached through the CleanCategory class, so clearing it affects every
        // user of that cache. Messages 1 to 3 are removed so that queued work no longer updates
        // this finished activity.
        CleanCategory.thumbnailCache.clear();
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.removeMessages(3);
    }
}
