/*
 * Exercises the ConfigPreferences singleton over the "configsp" shared preferences. Screen flags
 * are stored as "#n" keys and listed back as sorted numbers. isSameVersion stores the version it
 * is given and answers whether it matches the one stored before.
 */
package com.nd.hilauncherdev.kitset.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ConfigPreferencesTest {

    @Test
    public void keepsTheScreenFlagsAndTellsAnUpgradeOnce() {
        ConfigPreferences config = ConfigPreferences.getInstance();
        // Screen 12 is stored first and with a false flag, to show that neither order nor flag
        // value matters to the listing.
        config.setScreenFlag(12, false);
        config.setScreenFlag(3, true);
        // Written straight into the same preferences file, so a "#" key without a number is in the
        // data.
        RuntimeEnvironment.getApplication().getSharedPreferences("configsp", 0).edit().putBoolean("#top", true).commit();
        // every "#n" key counts, whatever its flag, in order; one without a number is left out
        assertEquals(Arrays.asList(3, 12), config.getScreenIndexes());

        // the first start is no upgrade; a new version is, once
        assertTrue(config.isSameVersion("5.0"));
        assertTrue(config.isSameVersion("5.0"));
        // "5.1" differs from the stored "5.0", so the call answers false and stores "5.1"; the
        // repeat then answers true.
        assertFalse(config.isSameVersion("5.1"));
        assertTrue(config.isSameVersion("5.1"));
    }
}
