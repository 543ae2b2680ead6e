/*
 * Checks number lookups against the data in the assets: landlines give a city and kind, mobiles a
 * city and carrier, and service numbers their name. Malformed input, an empty number and a bare
 * dial-through prefix return null.
 */
package com.nd.numcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Where a number is from, read from the lookup's data in the assets (CDat0709). */
@RunWith(RobolectricTestRunner.class)
public class PhoneNumberCheckerTest {

    private String lookup(String number, int flag) {
        // Builds a new checker for each call, always with the same three trailing arguments; only
        // the number and the flag vary.
        return new PhoneNumberChecker(RuntimeEnvironment.getApplication()).lookup(number, flag, 1, 86, 0);
    }

    @Test
    public void landlineGivesItsCityAndKind() {
        // Brackets, spaces, dashes and a +86 or 0086 prefix make no difference to the result, and
        // each answer ends with a space.
        assertEquals("北京 固定电话 ", lookup("(010) 6552-1234", 0));
        assertEquals("深圳 固定电话 ", lookup("+86 755 8888 1234", 0));
        assertEquals("深圳 固定电话 ", lookup("0086075588881234", 0));
    }

    @Test
    public void serviceNumbersLocalNumbersAndPrefixes() {
        assertEquals("匪警 ", lookup("110", 0));
        assertEquals("中国移动客服 ", lookup("10086", 0));
        assertEquals("本地电话 ", lookup("87654321", 0));
        // With flag 1 the leading 17951 is set aside, which leaves a Shanghai landline.
        assertEquals("上海 固定电话 ", lookup("17951 021 6666 1234", 1));
    }

    @Test
    public void mobileNumberGivesItsCityAndCarrier() {
        assertEquals("北京 中国移动 ", lookup("13800138000", 0));
        assertEquals("广州 中国电信 ", lookup("+86 133 0100 1234", 0));
    }

    @Test
    public void malformedNumbersAreRefused() {
        assertNull(lookup("12a34", 0));
        assertNull(lookup("1+2", 0));
        assertNull(lookup("++86110", 0));
    }

    @Test
    public void anEmptyNumberOrADialThroughPrefixAloneIsRefused() {
        assertNull(lookup("", 0));
        assertNull(lookup("17951", 1));
    }
}
