/*
 * Lists Contact rows in one of two modes chosen by selectMode. Normal rows show call and SMS
 * buttons wired to ContactCallClickListener and ContactSmsClickListener. Select mode hides them
 * and shows a checkbox wired to ContactCheckListener, which edits the package-visible
 * selectedItems list. replaceItems, selectAll, clearSelection, exitSelectMode and clearAllItems
 * reset or refill that list and then redraw, and rows are recycled through a ContactViewHolder
 * kept in each view's tag.
 */
package com.nd.hilauncherdev.privatezone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.privatezone.model.Contact;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ContactAdapter extends BaseAdapter {

    /**
     * The constructor replaces this initial list. Later lists come from replaceItems by reference,
     * so clearAllItems empties the caller's list.
     */
    private List items = new ArrayList();

    /**
     * Package-visible so the click listeners can dial and start activities with it.
     */
    Context context;

    /**
     * Ticked contacts, matched by contains and remove through the Contact type's equals.
     */
    List selectedItems = new ArrayList();

    // 当前是否处于多选状态
    private boolean selectMode = false;

    public ContactAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList(0);
    }

    public List getSelectedItems() {
        return selectedItems;
    }

    /**
     * Previous selections are dropped because they may not belong to the new data.
     */
    public void replaceItems(List data) {
        this.items = data;
        selectedItems.clear(); // 重置数据时，清空选中项
        notifyDataSetChanged();
    }

    // 全选
    public void selectAll() {
        // Cleared first so a repeated select-all does not duplicate entries.
        selectedItems.clear();
        Iterator it = items.iterator();

        while (it.hasNext()) {
            Contact e = (Contact) it.next();
            selectedItems.add(e);
        }
        notifyDataSetChanged();
    }

    // 进入多选状态
    public void enterSelectMode() {
        selectMode = true;
        notifyDataSetChanged();
    }

    // 退出多选状态
    public void exitSelectMode() {
        // clearSelection supplies the redraw that hides the checkboxes.
        selectMode = false;
        clearSelection();
    }

    // 是否处于多选状态
    public boolean isSelectMode() {
        return selectMode;
    }

    // 清空选中项
    public void clearSelection() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    // 清空所有条目
    public void clearAllItems() {
        // Leaves select mode too, so the empty list redraws in normal mode.
        this.selectMode = false;
        selectedItems.clear();
        this.items.clear();
        notifyDataSetChanged();
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        // Positions at or past the end yield null rather than an exception.
        return (position < items.size()) ? items.get(position) : null;
    }

    public long getItemId(int position) {
        // The position is the id.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A ViewHolder keeps references to children views to avoid unneccessary
        // calls
        // to findViewById() on each row.
        ContactViewHolder holder;

        // When convertView is not null, we can reuse it directly, there is no
        // need
        // to reinflate it. We only inflate a new View when the convertView
        // supplied
        // by ListView is null.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.contact_list_item_view, null, false);

            holder = new ContactViewHolder();

            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.nameLabel = (TextView) convertView.findViewById(R.id.label);
            holder.detailLabel = (TextView) convertView
                    .findViewById(R.id.labelSmall);
            holder.callButton = (ImageView) convertView
                    .findViewById(R.id.btnCall);
            holder.smsButton = (ImageView) convertView.findViewById(R.id.btnSms);
            holder.splitter = (ImageView) convertView.findViewById(R.id.splitor);
            holder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.cbSelect);

            // 将holder与View进行绑定
            convertView.setTag(holder);
        } else {
            // 直接从Tag中获取ViewHolder
            holder = (ContactViewHolder) convertView.getTag();
        }

        // 获取用户名并显示
        Contact entry = (Contact) items.get(position);
        holder.entry = entry;
        String contact_autoanswer = "";
        // Zero means normal answering; any other value, positive or negative, selects the
        // auto-hang-up label.
        if (entry.autoHangUp == 0) {
            contact_autoanswer = context.getResources().getString(
                    R.string.contact_normal_answer);
        } else {
            contact_autoanswer = context.getResources().getString(
                    R.string.contact_auto_hang_up);
        }

        // Both branches build the same detail line, e.g. label L and address A give "[L]  A" with
        // two spaces. Only the main label changes, falling back to the address when the name is
        // empty.
        if (StringUtils.isEmpty((CharSequence) entry.name)) {
            holder.nameLabel.setText(entry.address);
            holder.detailLabel.setText("[" + contact_autoanswer + "]  " + entry.address);
        } else {
            holder.nameLabel.setText(entry.name);
            holder.detailLabel.setText("[" + contact_autoanswer + "]  " + entry.address);
        }

        // 根据当前是否为多选状态分别处理界面变化
        if (selectMode) {
            holder.callButton.setVisibility(View.GONE);
            holder.smsButton.setVisibility(View.GONE);
            holder.splitter.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
            // Detached before setChecked so a recycled row's old listener cannot add or remove a
            // different contact while the box is reset.
            holder.checkBox.setOnCheckedChangeListener(null);
            if (selectedItems.contains(entry)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            // Rebound to this row's contact after the checked state is set.
            holder.checkBox
                    .setOnCheckedChangeListener(new ContactCheckListener(this,
                            entry));
        } else {
            holder.callButton.setVisibility(View.VISIBLE);
            // New listeners are attached on every bind so a recycled row acts on the contact it
            // now shows.
            holder.callButton.setOnClickListener(new ContactCallClickListener(this,
                    entry));
            holder.smsButton.setVisibility(View.VISIBLE);
            holder.smsButton.setOnClickListener(new ContactSmsClickListener(this,
                    entry));
            holder.splitter.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.GONE);
        }
        return convertView;
    }

}
