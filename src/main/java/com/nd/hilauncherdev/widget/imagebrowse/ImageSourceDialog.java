/*
 * Builds and shows the source menu for one widget. The dialog is sized to 90% of the screen, and
 * its check box reflects the stored slideshow setting. The list holds two or three options from
 * OptionAdapter. The cancel, item-click and dismiss listeners all reach back through the
 * package-private dialog, checkBox and callback fields, so setCallback must be called before the
 * user acts.
 */
package com.nd.hilauncherdev.widget.imagebrowse;

import com.nd.android.pandahome.hd.R;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nd.hilauncherdev.framework.view.dialog.CustomDialog;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;

/**
 * 图片来源选择菜单
 */
public class ImageSourceDialog {

    private Context context;

    /**
     * Closed by CancelClickListener and OptionClickListener.
     */
    Dialog dialog;

    private ListView listView;
    CheckBox checkBox;
    /**
     * Receives the option and dismiss events; it is null until setCallback.
     */
    ImageBrowseCallback callback;

    public ImageSourceDialog(Context context) {
        this.context = context;
    }

    public void showDialog(int slotId, boolean isFromPicker) {
        dialog = new CustomDialog(context, R.style.CustomDialog);
        dialog.setContentView(R.layout.launcher_image_surce_menu_layout);

        // The content width is fixed and its height wraps the list.
        final RelativeLayout content = (RelativeLayout) dialog
                .findViewById(R.id.launcher_theme_dialog_content);
        // 宽度为90%
        final int portraitW = (int) (ScreenMetrics
                .getScreenWidth(context) * dialogRate);
        // In portrait, 90% of the width (720 px gives 648). In landscape, 90% of the screen height
        // is used instead.
        final int width = ScreenMetrics.isLandscape(context) ? (int) (ScreenMetrics
                .getScreenHeight(context) * dialogRate) : portraitW;
        content.setLayoutParams(new FrameLayout.LayoutParams(width,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        checkBox = (CheckBox) dialog.findViewById(R.id.launcher_bindmode_ck);
        listView = (ListView) dialog.findViewById(R.id.launcher_menu_list);

        Button cancel = (Button) dialog
                .findViewById(R.id.launcher_menu_button_cancel);
        // 61dp per row: 122dp fits the two options of the picker variant, and 183dp fits three
        // when clear is included.
        if (isFromPicker) {
            listView.getLayoutParams().height = ScreenMetrics.dipToPx(context,
                    122);
        } else {
            listView.getLayoutParams().height = ScreenMetrics.dipToPx(context,
                    183);
        }
        cancel.setOnClickListener(new CancelClickListener(this));
        // The check box starts from this widget's stored slideshow setting.
        boolean isBindMode = ImageFolderScanner.isSlideshowEnabled(context, slotId);
        checkBox.setChecked(isBindMode);
        // isFromPicker goes to the adapter, which chooses two or three options to match the list
        // height above.
        OptionAdapter adapter = new OptionAdapter(this, context, isFromPicker);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OptionClickListener(this));
        dialog.setOnDismissListener(new DialogDismissListener(this));
        dialog.show();
    }

    public void setCallback(ImageBrowseCallback callback) {
        this.callback = callback;
    }

    /**
     * Share of the screen dimension used for the dialog width.
     */
    private final static float dialogRate = 0.9F;

}
