/*
 * Formats a megabyte amount with two decimal places and an MB suffix, so 1.5 becomes 1.50MB.
 */
package com.nd.hilauncherdev.safecenter.traffic;

import java.text.DecimalFormat;

@SuppressWarnings("unused")
public class TrafficFormatter {

    public static String formatMb(float mb) {
        DecimalFormat format = new DecimalFormat("0.00");
        return format.format(mb) + "MB";
    }

}
