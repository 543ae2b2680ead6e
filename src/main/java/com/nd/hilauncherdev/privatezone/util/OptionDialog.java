/*
 * Shows a titled list of AutoReplyItem options with confirm and cancel buttons. Package-private
 * fields hold the selection state, which OptionAdapter and the click listeners read and write
 * directly. onCreate builds the adapter and wires the buttons; confirm reports selectedItem and
 * selectedItems to the ConfirmListener, then dismisses.
 */
package com.nd.hilauncherdev.privatezone.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用选择框
 * 依赖于OptionAdapter
 *
 */
public class OptionDialog extends Dialog {

    private Context context;

    private List items;

    boolean multiSelect;

    AutoReplyItem selectedItem;

    /**
     * The multi-select choices, rebuilt from the items' selected flags when the adapter is
     * created.
     */
    List selectedItems = new ArrayList();

    ConfirmListener confirmListener;

    /**
     * Called on every row tap without a null check, so it must be supplied.
     */
    ItemSelectListener itemClickListener;

    private int titleResId;

    private ListView listView;

    private OptionAdapter adapter;

    /**
     * items is kept as passed, and the adapter changes the items' selected flags in place.
     */
    public OptionDialog(Context context, int themeResId, int titleResId, List items, boolean multiSelect,
                        ConfirmListener confirmListener, ItemSelectListener itemClickListener) {
        super(context, themeResId);
        this.context = context;
        this.titleResId = titleResId;
        this.items = items;
        this.multiSelect = multiSelect;
        this.confirmListener = confirmListener;
        this.itemClickListener = itemClickListener;
    }

    /**
     * 刷新列表中对应的选项
     *
     * @param item 新的内容
     */
    public void updateItem(AutoReplyItem item) {
        // The adapter exists only after onCreate has run, so this must be called once the dialog
        // has been created.
        adapter.refreshItem(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.common_option_dialog_layout);

        TextView titleView = (TextView)findViewById(R.id.dialog_title);
        titleView.setText(titleResId);

        listView = (ListView)findViewById(R.id.dialog_data);

        adapter = new OptionAdapter(this, context, items);
        listView.setAdapter(adapter);

        findViewById(R.id.dialog_confirm).setOnClickListener(new ConfirmClickListener(this));

        findViewById(R.id.dialog_cancel).setOnClickListener(new CancelClickListener(this));
    }

}
