/*
 * Normalizes phone numbers by stripping the listed leading prefixes, and optionally spaces and
 * hyphens too.
 */
package com.nd.hilauncherdev.privatezone.util;

public class PhoneNumberUtils2 {

    public static final String[] countryPrefixes = {"+86", "12520", "12593"};

    public static String stripCountryCode(String number) {
        return stripCountryCode(number, false);
    }

    /**
     * 移除号码前缀
     */
    public static String stripCountryCode(String number, boolean removesep) {
        // Null or blank input gives "", not the trimmed input.
        if (number == null || number.trim().length() == 0) {
            return "";
        }

        String result = number;

        // Each prefix is tested once, in array order, only at the start; a prefix uncovered by a
        // later strip is not tested again here.
        for(String countryPrefix : countryPrefixes) {
            if (result.indexOf(countryPrefix) == 0) {
                result = result.substring(countryPrefix.length());
            }
        }

        if (removesep) {
            // A second stripping pass and then separator removal, e.g. "+86 138-0000-1111" becomes
            // " 138-0000-1111", then "13800001111".
            result = removeSeparators(stripCountryCode(result));
        }

        return result;
    }

    public static String removeSeparators(String number) {
        if (number == null || number.length() == 0) {
            return "";
        }
        return number.replaceAll("\\s|\\-", "");
    }

}
