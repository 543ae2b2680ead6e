/*
 * Backs the flow message setting dialog. It stores the chosen check cycle and the message text
 * plus send target in TrafficPrefs, validates the dialog's fields, and manages a loading dialog
 * for the SIM-belong lookup. MessageSettingDialog assigns simBelongView, messageEdit and
 * sendObjectEdit in its onCreate, so setFieldValues and validateAndSaveSettings need a created
 * dialog first. Settings are saved under "sim_message" as content and target joined by a vertical
 * bar, the same format NetTrafficSMSReceiver and ResultRunnable use.
 */
package com.nd.hilauncherdev.myphone.nettraffic.citydata;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.nettraffic.view.DismissableProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class FlowMessageHelper {

    Context context;
    /**
     * Null until MessageSettingDialog.onCreate assigns these widgets; each newly created dialog
     * replaces them.
     */
    TextView simBelongView;
    EditText messageEdit, sendObjectEdit;
    private DismissableProgressDialog loadingDialog;
    /**
     * Bound to the looper of the thread that builds the helper; SimBelongQueryListener posts
     * ResultRunnable through it.
     */
    Handler handler = new Handler();

    public FlowMessageHelper(Context context) {
        this.context = context;

    }

    /**
     * Builds one CityItem per entry of the cycle string array and selects the entry whose text
     * equals the saved "cycle_date", which defaults to the check-closed label. Matching is by
     * display text, so a saved value that matches no entry leaves every item unselected.
     */
    public static List loadCycleOptions(Context context) {
        List cycleList = new ArrayList();
        String[] dataList = context.getResources().getStringArray(
                R.array.netflow_auto_check_cycle);
        String currdateitem = TrafficPrefs.getInstance(context).getString(
                "cycle_date", context.getString(R.string.newflow_check_close));
        for (String string : dataList) {
            CityItem item = new CityItem();
            item.name = string;
            if (currdateitem.equals(string)) {
                item.selected = true;
            } else {
                item.selected = false;
            }
            cycleList.add(item);
        }
        return cycleList;
    }

    /**
     * Stores the cycle by its display text; CycleCheckTask compares the same text with the array
     * entries.
     */
    public static void saveCycleDate(Context context, String cycleDateText) {
        TrafficPrefs.getInstance(context).putString("cycle_date", cycleDateText);
    }

    /**
     * Reads both fields trimmed. If either is empty, it shows a single toast, naming the content
     * field first, and returns false without saving. On success it saves content|target under
     * "sim_message" and returns true, which lets SaveClickListener close the dialog.
     */
    final boolean validateAndSaveSettings() {
        final String currentContent = messageEdit.getText().toString().trim();
        final String currentSendObject = sendObjectEdit.getText().toString()
                .trim();
        if ("".equals(currentContent) || "".equals(currentSendObject)
                || (currentContent == null) || (currentSendObject == null)) {
            if (currentContent == null || "".equals(currentContent)) {
                Toast.makeText(
                        context,
                        context.getString(R.string.netflow_check_message_content_not_null),
                        Toast.LENGTH_SHORT).show();
            } else {
                if (currentSendObject == null || "".equals(currentSendObject)) {
                    Toast.makeText(
                            context,
                            context.getString(R.string.netflow_check_send_object_not_null),
                            Toast.LENGTH_SHORT).show();
                }
            }
            return false;
        }
        final String messageStr = currentContent + "|" + currentSendObject;
        TrafficPrefs.getInstance(context).putString("sim_message", messageStr);
        return true;
    }

    /**
     * Dismiss errors are printed and ignored; the reference is cleared either way so showLoading
     * can start fresh.
     */
    private void dismissLoading() {
        if (loadingDialog != null) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            loadingDialog = null;
        }
    }

    /**
     * True for any non-empty "sim_belong" text; its format is checked only later by
     * SimBelongQueryListener.
     */
    public static boolean isSimBelongSet(Context context) {
        String eplace = TrafficPrefs.getInstance(context).getString("sim_belong",
                "");
        return !(eplace == null) && !eplace.equals("");
    }

    /**
     * Drops any earlier loading dialog before creating a new one wired to SimBelongQueryListener,
     * so at most one is referenced at a time.
     */
    final void showLoading() {
        dismissLoading();
        loadingDialog = new DismissableProgressDialog(context,
                context.getString(R.string.net_traffic_simbelong_from_net_loading), new SimBelongQueryListener(this));
    }

    /**
     * The same context is used as the dialog's context and as the one SimBelongClickListener
     * starts the activity from.
     */
    public Dialog showSettingDialog(Context context, String simBelongDefault, String messageDefault,
                                    String sendObjectDefault) {
        Dialog dialog = new MessageSettingDialog(this, context, R.style.Theme_CustomDialog,
                simBelongDefault, messageDefault, sendObjectDefault, context);
        dialog.show();
        return dialog;
    }

    /**
     * Null or empty defaults leave the widget as it is; non-empty ones are set with the cursor
     * placed after the last character.
     */
    public void setFieldValues(final String simBelongDefault, final String messageDefault,
                               final String sendObjectDefault) {
        if (simBelongDefault != null && !"".equals(simBelongDefault)) {
            simBelongView.setText(simBelongDefault);
        }
        if (messageDefault != null && !"".equals(messageDefault)) {
            messageEdit.setText(messageDefault);
            messageEdit
                    .setSelection(messageDefault.length());
        }
        if (sendObjectDefault != null && !"".equals(sendObjectDefault)) {
            sendObjectEdit.setText(sendObjectDefault);
            sendObjectEdit
                    .setSelection(sendObjectDefault.length());
        }
    }

}
