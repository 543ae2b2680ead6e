/*
 * Supplies cached icon Drawables for traffic labels and formats kilobyte values as text. Icons are
 * loaded lazily into static fields under the class lock, with bounds set to their minimum size,
 * because setCompoundDrawables draws with a drawable's existing bounds. The set methods attach or
 * clear those icons on a TextView, and the format methods scale a KB amount to a readable unit.
 */
package com.nd.hilauncherdev.myphone.nettraffic.citydata;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;

import java.text.DecimalFormat;

public class TrafficViewUtil {

    /*提示图标Drawable对象*/
    private static Drawable wifiIcon;
    private static Drawable gprsIcon;
    private static Drawable okIcon;
    private static Drawable warningIcon;
    private static Drawable loadingIcon;

    /**
     * @param type 0 for the mobile (GPRS) icon, any other value for the wifi icon
     */
    public static synchronized Drawable getNetworkIcon(Context ctx, int type){
        // Each icon is loaded once. If loading fails, the field stays null, null is returned, and
        // the next call tries again.
        if(type == 0){
            if (gprsIcon == null) {
                try {
                    gprsIcon = ctx.getResources().getDrawable(R.drawable.net_traffic_float_gprs);
                    gprsIcon.setBounds(0, 0, gprsIcon.getMinimumWidth(), gprsIcon.getMinimumHeight());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return gprsIcon;
        } else {
            if (wifiIcon == null) {
                try {
                    wifiIcon = ctx.getResources().getDrawable(R.drawable.net_traffic_float_wifi);
                    wifiIcon.setBounds(0, 0, wifiIcon.getMinimumWidth(), wifiIcon.getMinimumHeight());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return wifiIcon;
        }
    }

    /**
     * Matches id against three resource ids and caches each icon separately; any other id returns
     * null.
     */
    public static synchronized Drawable getMonitorIcon(Context ctx, int id){
        if(R.drawable.net_traffic_monitor_hit_ok_ico == id){
            if (okIcon == null) {
                try {
                    okIcon = ctx.getResources().getDrawable(R.drawable.net_traffic_monitor_hit_ok_ico);
                    okIcon.setBounds(0, 0, okIcon.getMinimumWidth(), okIcon.getMinimumHeight());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return okIcon;
        }else if(R.drawable.net_traffic_monitor_hit_warning_ico == id){
            if (warningIcon == null) {
                try {
                    warningIcon =  ctx.getResources().getDrawable(R.drawable.net_traffic_monitor_hit_warning_ico);
                    warningIcon.setBounds(0, 0, warningIcon.getMinimumWidth(), warningIcon.getMinimumHeight());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return warningIcon;
        }else if(R.drawable.net_traffic_monitor_hit_loading_ico == id){
            if (loadingIcon == null) {
                try {
                    loadingIcon = ctx.getResources().getDrawable(R.drawable.net_traffic_monitor_hit_loading_ico);
                    loadingIcon.setBounds(0, 0, loadingIcon.getMinimumWidth(), loadingIcon.getMinimumHeight());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return loadingIcon;
        }
        return null;
    }

    /**
     * Below 0.1 KB the value is shown in whole bytes, e.g. 0.05 becomes "51B". Above 900 it moves
     * up one unit by dividing by 1024: 2048 gives "2.00M", 1000000 gives "0.95G", and 500 stays
     * "500.00KB".
     */
    public static String formatTraffic(double trafficKb){
        String unit = "KB";
        if(trafficKb < 0.1){
            String value = new DecimalFormat("0").format(trafficKb*1024);
            return value + "B";
        }else{
            if(trafficKb > 900){
                unit = "M";
                trafficKb = trafficKb / 1024.00;
                if(trafficKb > 900){
                    unit = "G";
                    trafficKb = trafficKb / 1024.00;
                }
            }
            String value = new DecimalFormat("0.00").format(trafficKb);
            return value + unit;
        }
    }

    /**
     * Converts to megabytes with two decimals and no unit. 1536 gives "1.50", 0 gives "0", and
     * anything else under 0.01 MB, including negatives, gives "<0.01".
     */
    public static String formatMegabyteValue(double trafficKb){
        double val = trafficKb / 1024.00;
        if(val < 0.01){
            if(val == 0){
                return "0";
            }else{
                return "<0.01";
            }
        }else{
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            String strValue = decimalFormat.format(val);
            return strValue + "";
        }
    }

    /**
     * Same rules as formatMegabyteValue but on a float with an "M" suffix, e.g. 5120 gives
     * "5.00M".
     */
    public static String formatMegabytes(float trafficKb){
        float val = trafficKb / 1024.00f;
        if(val < 0.01){
            if(val == 0){
                return "0M";
            }else{
                return "<0.01M";
            }
        }else{
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            String strValue = decimalFormat.format(val);
            return strValue + "M";
        }
    }

    /**
     * A null label is ignored. Hiding the icon clears all four compound drawables, not just the
     * left one.
     */
    public static void setNetworkIcon(TextView lb, boolean showIcon, int type){
        if(lb != null){
            if(showIcon){
                lb.setCompoundDrawables(getNetworkIcon(lb.getContext(), type), null, null, null);
            }else{
                lb.setCompoundDrawables(null, null, null, null);
            }
        }
    }
    
    /**
     * bgRes is passed to getMonitorIcon as the icon id, so an unknown id leaves the left drawable
     * null.
     */
    public static void setMonitorIcon(TextView lb, boolean showIcon, int bgRes){
        if(lb != null){
            if(showIcon){
            	lb.setCompoundDrawables(getMonitorIcon(lb.getContext(), bgRes), null, null, null);
            }else{
            	lb.setCompoundDrawables(null, null, null, null);
            }
        }
    }

}
