/*
 * Detects and reads vCard text from a scan. isVCard decides whether the result screen treats the
 * scan as a contact. buildContactIntent turns the card into an ACTION_INSERT intent on the
 * contacts provider, with name, phone, email, address, company and job title extras. Each field
 * comes from the first line that starts with its property name, in any letter case.
 */
package com.nd.hilauncherdev.widget.baidu.zxing;

import android.content.Intent;
import android.net.Uri;
import android.provider.Contacts;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VCardParser {

    /**
     * A detector to see if content contains a whole VCard string.
     */
    public static boolean isVCard(String s) {
        if (s == null) {
            return false;
        }
        // BEGIN:VCARD and END:VCARD must each stand on a line of their own with at least one
        // character between them; DOTALL lets the lazy .+? cross lines, and MULTILINE makes ^ and
        // $ work per line.
        String regex = "(?ms)^BEGIN:VCARD$.+?^END:VCARD$";
        Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(s);
        return m.find();
    }

    /**
     * Return an Activity launching intent
     */
    public static Intent buildContactIntent(String vCard) {
        final String CONTACTS_URI = "content://com.android.contacts";

        Intent intent = new Intent(Intent.ACTION_INSERT, Uri.withAppendedPath(
                Uri.parse(CONTACTS_URI), "contacts"));

        // Any exception, such as a null card, is logged and the intent is returned with whatever
        // extras were set so far.
        try {
            // Since . stops at line breaks, the captured value excludes a trailing \r.
            Matcher matcher = CaptureResultActivity.matchPattern(vCard, "(?m)^FN:(.*)(\\r\\n)*$");
            if (matcher.find()) {
                intent.putExtra(Contacts.Intents.Insert.NAME, matcher.group(1));
            }
            // N overrides FN as the name. For "N:Doe;John" the name becomes "John Doe". A value
            // like "Doe;" gives just "Doe".
            matcher = CaptureResultActivity.matchPattern(vCard, "(?m)^N:(.*)(\\r\\n)*$");
            if (matcher.find()) {
                String ns = matcher.group(1);
                if (ns.contains(";")) {
                    String[] names = ns.split(";", -1);
                    ns = (names[1] + " " + names[0]).trim();
                }
                intent.putExtra(Contacts.Intents.Insert.NAME, ns);
            }
            // The greedy .* before the colon makes the value the text after the last colon, so
            // TEL;TYPE=CELL:555 gives 555. The EMAIL, ADR, ORG and TITLE lookups work the same
            // way.
            matcher = CaptureResultActivity.matchPattern(vCard, "(?m)^TEL.*:(.*)(\\r\\n)*$");
            if (matcher.find()) {
                intent.putExtra(Contacts.Intents.Insert.PHONE, matcher.group(1));
            }

            matcher = CaptureResultActivity.matchPattern(vCard, "(?m)^EMAIL.*:(.*)(\\r\\n)*$");
            if (matcher.find()) {
                intent.putExtra(Contacts.Intents.Insert.EMAIL, matcher.group(1));
            }
            matcher = CaptureResultActivity.matchPattern(vCard, "(?m)^ADR.*:(.*)(\\r\\n)*$");
            if (matcher.find()) {
                intent.putExtra(Contacts.Intents.Insert.POSTAL, matcher.group(1));
            }
            matcher = CaptureResultActivity.matchPattern(vCard, "(?m)^ORG.*:(.*)(\\r\\n)*$");
            if (matcher.find()) {
                intent.putExtra(Contacts.Intents.Insert.COMPANY, matcher.group(1));
            }
            matcher = CaptureResultActivity.matchPattern(vCard, "(?m)^TITLE.*:(.*)(\\r\\n)*$");
            if (matcher.find()) {
                intent.putExtra(Contacts.Intents.Insert.JOB_TITLE, matcher.group(1));
            }
        } catch (Exception e) {
            Log.e("VCardParser", e.toString());
        }
        return intent;
    }

}
