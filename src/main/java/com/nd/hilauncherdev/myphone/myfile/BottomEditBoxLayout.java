/*
 * Bottom bar for a media page that swaps between a normal row (storage figure and edit button) and
 * an edit row (select-all checkbox, delete, back). After inflation, initViews finds the child
 * views by id, routes every tap to onClick and schedules a StorageInfoUpdater for 500 ms later.
 * onClick turns taps into calls on the SelectionListener given through setListener. The checked
 * flag keeps the select-all checkbox image and the toggle logic in step.
 */
package com.nd.hilauncherdev.myphone.myfile;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.core.view.CleanAnimationImageView;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.myphone.myfile.thumb.MyFileImageUtil;

public class BottomEditBoxLayout extends LinearLayout implements View.OnClickListener {

    public LinearLayout showStatusLayout;

    public LinearLayout editStatusLayout;

    /**
     * Read by onClick: a value of 0 makes the storage tap show a not-found toast instead of
     * opening the file manager.
     */
    long storageSize;
    public TextView sdCardView;
    private TextView editButton;

    private LinearLayout selectAllButton;
    private LinearLayout deleteButton;
    private LinearLayout backButton;

    private SelectionListener listener;

    View storageLayout;

    private ImageView checkbox;

    /**
     * Mirrors the select-all checkbox image. Only setCheckboxChecked changes it, and the
     * select-all tap reads it to choose between select and clear.
     */
    public boolean checked = false;

    public Handler handler = new Handler();

    Context context;

    CleanAnimationImageView cleanImage;

    public BottomEditBoxLayout(Context context) {
        super(context);
        this.context = context;
    }

    public BottomEditBoxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    private void setCheckboxChecked(boolean checked) {
        if (checked) {
            this.checked = true;
            checkbox.setImageResource(R.drawable.common_checkbox_checked);
        } else {
            this.checked = false;
            checkbox.setImageResource(R.drawable.common_checkbox_uncheck);
        }
    }

    /**
     * Every view found here is used without a null check, so the inflated layout must hold each of
     * these ids; onFinishInflate calls this once the children exist.
     */
    public void initViews() {
        sdCardView = (TextView) findViewById(R.id.sd_card_show);
        editButton = (TextView) findViewById(R.id.myfile_edit_btn);
        storageLayout = (View) findViewById(R.id.storage_layout_proportion);
        showStatusLayout = (LinearLayout) findViewById(R.id.myfile_show_status);
        editStatusLayout = (LinearLayout) findViewById(R.id.myfile_edit_status);
        cleanImage = (CleanAnimationImageView) findViewById(R.id.sd_card_cleanimg);

        selectAllButton = (LinearLayout) findViewById(R.id.myfile_edit_mode_select_all_btn);
        checkbox = (ImageView) findViewById(R.id.checkbox);
        deleteButton = (LinearLayout) findViewById(R.id.myfile_edit_mode_delete_btn);
        backButton = (LinearLayout) findViewById(R.id.myfile_edit_back_btn);

        // Posted through this view's own handler, so the updater runs 500 ms later on the thread
        // that created the box.
        handler.postDelayed(new StorageInfoUpdater(this), 500);
        sdCardView.setOnClickListener(this);
        editButton.setOnClickListener(this);

        selectAllButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;

    }

    /**
     * The flag is inverted: passing true shows the checkbox unchecked, which is how the
     * edit-button tap starts edit mode with nothing selected.
     */
    public void setUncheckedState(boolean checked) {
        setCheckboxChecked(!checked);
    }

    public void showEditStatus() {
        editStatusLayout.setVisibility(View.VISIBLE);
        showStatusLayout.setVisibility(View.GONE);
    }

    public void showShowStatus() {
        editStatusLayout.setVisibility(View.GONE);
        showStatusLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // With no listener set, every tap is ignored, including the storage tap.
        if (listener != null) {
            if (view == sdCardView) {
                if (storageSize == 0)
                    Toast.makeText(context, R.string.storage_sd_no_found_err, Toast.LENGTH_LONG).show();
                else
                    MyFileImageUtil.openFileManager(context);
            } else if (view == editButton) {
                StatisticsReporter.report(context, 3040701);
                listener.onEditModeEntered();
                showEditStatus();
                setUncheckedState(true);
            } else if (view == selectAllButton) {
                // Toggle: when checked, the tap clears the selection and unchecks; otherwise it
                // selects all and checks. The listener is told before the image changes.
                if (checked) {
                    listener.onSelectionCleared();
                    setCheckboxChecked(false);
                } else {
                    listener.onAllItemsSelected();
                    setCheckboxChecked(true);
                }
            } else if (view == deleteButton) {
                listener.onDeleteRequested();
            } else if (view == backButton) {
                // Only the listener is told here; the box does not switch itself back to the
                // normal row.
                listener.onEditModeExited();
            }
        }
    }

    @Override
    // load the content view
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }
}
