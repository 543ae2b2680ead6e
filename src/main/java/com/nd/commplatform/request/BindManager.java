/*
 * Keeps whether the user has bound an account and how often they declined, and saves this as a
 * small JSON file under ndcommplatform/bind on external storage, named from the platform name.
 * loadBindState must run first to fill the static fields from that file. updateBindState,
 * resetBindState and persistBindState change the fields and rewrite the file. shouldShowBindPrompt
 * reads only the in-memory fields and waits longer before prompting again after each decline. All
 * state is static and shared by every caller.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BindManager {

    private static boolean hasBind;
    private static String  bindFileName;

    /**
     * Count of declines; 0 or -1 counts as no record, so shouldShowBindPrompt shows the prompt at
     * once.
     */
    private static int     cancelBindNum;

    /**
     * Wall-clock milliseconds of the last decline; 0 or -1 likewise counts as no record.
     */
    private static long    cancelBindTime;

    /**
     * Returns defValue when the key is absent, so a partial file still loads with defaults for the
     * missing fields.
     */
    private static String getStringOrDefault(JSONObject json, String key, String defValue){
        String value;
        try {
            value = json.getString(key);
        } catch (JSONException e) {
            value = defValue;
            e.printStackTrace();
        }
        return value;
    }

    public static void loadBindState(Context context) {
        String filePath = Environment.getExternalStorageDirectory()
                .getPath();
        if ((filePath == null) || filePath.equals("")) {
            filePath = "/sdcard";
        }
        // The path is the external root, then /ndcommplatform/bind/, then the built file name; the
        // writers below build the same path.
        filePath = filePath + "/ndcommplatform/bind" + "/"
                + buildBindFileName(context);
        String jsonContent = CommonUtils.readFileAsString(filePath);
        try {
            if (jsonContent != null && !jsonContent.trim().equals("".trim())) {
                JSONObject bindJson = new JSONObject(jsonContent);
                hasBind = Boolean.valueOf(getStringOrDefault(bindJson,"hasBind","false"));
                Log.d("bind is ", String.valueOf(hasBind));
                cancelBindNum = Integer.parseInt(getStringOrDefault(bindJson, "cancelBindNum", "-1"));
                cancelBindTime = Long.parseLong(getStringOrDefault(bindJson, "cancelBindTime", "-1"));
            } else {
                // A missing or blank file resets everything to zero, which shouldShowBindPrompt
                // treats as "prompt now".
                clearBindState();
            }
        } catch (JSONException e) {
            clearBindState();
        }
    }

    public static void updateBindState(Context context, boolean isBind) {
        hasBind = isBind;
        // The time changes in memory for both outcomes, but it is written out only on a decline.
        cancelBindTime = System.currentTimeMillis();
        try {
            JSONObject json = new JSONObject();
            json.put("hasBind", isBind);
            if(!isBind){
                // The count is raised before it is written, so a count loaded as 0 becomes 1 on
                // the first decline and the next prompt waits 3 days.
                json.put("cancelBindNum", ++cancelBindNum);
                json.put("cancelBindTime", cancelBindTime);
            }
            String path = Environment.getExternalStorageDirectory().getPath();
            if (path == null || path.equals("")) {
                path = "/sdcard";
            }
            // The directory is created first so that writeJsonFile has a folder to write into.
            File object = new File(path + "/ndcommplatform/bind");
            if (!object.exists()) {
                object.mkdirs();
            }
            CommonUtils.writeJsonFile(path + "/ndcommplatform/bind" + "/"
                    + buildBindFileName(context), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static boolean isBind() {
        return hasBind;
    }

    public static void resetBindState(Context context){
        hasBind = false;
        // Resetting records one decline as of now, so the prompt returns after the 3-day interval
        // for count 1.
        cancelBindNum = 1;
        cancelBindTime = System.currentTimeMillis();
        persistBindState(context, false);
    }

    /**
     * Unlike updateBindState, this writes the current count and time unchanged, for both bound and
     * unbound states.
     */
    public static void persistBindState(Context context, boolean isBind){
        hasBind = isBind;
        try {
            JSONObject json = new JSONObject();
            json.put("hasBind", isBind);
            json.put("cancelBindNum", cancelBindNum);
            json.put("cancelBindTime", cancelBindTime);
            String path = Environment.getExternalStorageDirectory().getPath();
            if (path == null || path.equals("")) {
                path = "/sdcard";
            }
            File object = new File(path + "/ndcommplatform/bind");
            if (!object.exists()) {
                object.mkdirs();
            }
            CommonUtils.writeJsonFile(path + "/ndcommplatform/bind" + "/"
                    + buildBindFileName(context), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static boolean shouldShowBindPrompt(){
        if(hasBind)
            return false;
        if(cancelBindTime == 0 || cancelBindTime == -1 || cancelBindNum == 0 || cancelBindNum == -1)
            return true;
        boolean show = false;
        // Whole days since the last decline, truncated: 5.9 days gives 5.
        long daysIn = (System.currentTimeMillis() - cancelBindTime) / (1000l*3600*24);
        // Example: count 2 and daysIn 5 gives 5 >= 5, so show; count 2 and daysIn 4 does not.
        // Counts of 4 and above always need 30 days. Counts with no map entry never show here.
        if(cancelBindNum >= 4 && daysIn >= 30){
            show = true;
        }else if(bindCancelIntervals().get(cancelBindNum) != null && daysIn >= (Integer) bindCancelIntervals().get(cancelBindNum)){
            show = true;
        }
        return show;
    }

    private static String buildBindFileName(Context context) {
        String pName = SdkCore.getInstance().getPlatformName();
        if (TextUtils.isEmpty(pName)) {
            pName = "";
        }
        // A null platform name is replaced by "" so that getBytes and the concatenation still
        // work.
        bindFileName = pName + "_" + HashUtil.digest(pName.getBytes()) + ".txt";
        return bindFileName;
    }

    private static void clearBindState(){
        hasBind = false;
        cancelBindNum = 0;
        cancelBindTime = 0l;
    }

    // number of cancels -> days to wait before prompting again
    private static HashMap bindCancelIntervals(){
        // A fresh map is built on each call, and shouldShowBindPrompt can call this twice per
        // check.
        HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();
        map.put(1, 3);
        map.put(2, 5);
        map.put(3, 10);
        map.put(4, 30);
        return map;
    }
}
