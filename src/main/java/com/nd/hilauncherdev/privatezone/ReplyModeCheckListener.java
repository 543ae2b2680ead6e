/*
 * Records the incoming-call handling chosen on the contact edit screen in its contactId field: 1
 * for auto hang-up and 0 for normal answer. Any other button id leaves the field unchanged.
 */
package com.nd.hilauncherdev.privatezone;

import android.widget.RadioGroup;

import com.nd.android.pandahome.hd.R;

/**
 * 新建或编辑联系人界面选择来电处理方式（自动挂断或正常接听）的按钮组的监听器
 */
final class ReplyModeCheckListener implements RadioGroup.OnCheckedChangeListener {
    final EditContactActivity activity;

    ReplyModeCheckListener(final EditContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rdoBtnAutoHangUp) {
            activity.contactId = 1;
        }
        else if (checkedId == R.id.rdoBtnNormalAnswer) {
            activity.contactId = 0;
        }
    }
}
