/*
 * Checks PromptDao against the app's config database under Robolectric. The first query creates
 * and seeds the database, so a known key returns a filled record and an unknown one returns null.
 * A changed record written with saveRecord is read back with its new values, while another seeded
 * key keeps its own.
 */
package com.nd.hilauncherdev.framework.view.prompt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PromptDaoTest {

    @Test
    public void theConfigDatabaseSeedsThePromptsAndKeepsWhatIsSaved() {
        Context context = RuntimeEnvironment.getApplication();
        PromptDao dao = new PromptDao(context);
        // the database is made on first use, with the main menu's prompts
        PromptRecord record = dao.queryRecord("menu_fir_seven");
        assertEquals(1, record.getIsprompt());
        assertEquals(1, record.getPinorup());
        assertEquals(3900, record.getVersionCode());
        // An unknown key gives null, not an empty record.
        assertNull(dao.queryRecord("no_such_prompt"));

        record.setIsprompt(0);
        record.setPnum(2);
        // The record is saved under its own key and then read again from the database, not from
        // the object changed above.
        dao.saveRecord(record);
        PromptRecord saved = dao.queryRecord("menu_fir_seven");
        assertEquals(0, saved.getIsprompt());
        assertEquals(2, saved.getPnum());
        // A different seeded key is untouched by the save above.
        assertEquals(1, dao.queryRecord("menu_fir_sec").getIsprompt());
    }
}
