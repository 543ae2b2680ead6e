/*
 * Drives the folder screens one at a time through Robolectric, each started with the intent
 * folderIntent builds: id, type 1 and the name Games. The rename test checks the prefilled name, a
 * tap on a preset and the result handed back. The encryption test follows folder 41 through
 * choosing the password type, setting a password past its checks, opening the folder with it and
 * clearing it. FolderTitleStore carries the folder's password state from one screen to the next.
 */
package com.nd.hilauncherdev.folder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.folder.controller.FolderTitleStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FolderScreensTest {

    /**
     * Every screen here reads the id, type and name extras; sharing one id ties the screens of a
     * test to the same FolderTitleStore entry.
     */
    private static Intent folderIntent(Class<?> screen, long id) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("id", id).putExtra("type", 1).putExtra("name", "Games");
    }

    @Test
    public void renameTakesPresetNameAndReturnsIt() {
        FolderRenameActivity activity = Robolectric.buildActivity(FolderRenameActivity.class,
                folderIntent(FolderRenameActivity.class, 7L)).setup().get();
        EditText name = (EditText) activity.findViewById(R.id.folder_name);
        // The name extra prefills the edit field.
        assertEquals("Games", name.getText().toString());

        // The container's first child is a row of preset names; its first TextView is taken
        // without knowing its text, so the test holds for any preset list.
        LinearLayout firstRow = (LinearLayout) ((LinearLayout) activity.findViewById(R.id.container)).getChildAt(0);
        TextView preset = (TextView) firstRow.getChildAt(0);
        preset.performClick();
        assertEquals(preset.getText().toString(), name.getText().toString());

        // Confirm finishes with RESULT_OK and returns both the chosen name and the original id, so
        // the caller can tell which folder to rename.
        activity.findViewById(R.id.confirm).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(preset.getText().toString(), result.getStringExtra("name"));
        assertEquals(7L, result.getLongExtra("id", -1));
    }

    @Test
    public void encryptedFolderIsSetAndOpenedWithItsPassword() {
        long folderId = 41L;
        FolderEncriptTypeChooseActivity chooser = Robolectric.buildActivity(FolderEncriptTypeChooseActivity.class,
                folderIntent(FolderEncriptTypeChooseActivity.class, folderId)).setup().get();
        View passwordType = chooser.findViewById(R.id.encript_type_password);
        // The password option is shown while the folder has no password; the later screen built as
        // "again" finds it hidden.
        assertEquals(View.VISIBLE, passwordType.getVisibility());
        passwordType.performClick();
        // The tap starts the setting screen, and that started intent, extras included, builds the
        // next screen.
        Intent started = shadowOf(chooser).getNextStartedActivity();
        assertEquals(FolderEncriptSettingActivity.class.getName(), started.getComponent().getClassName());

        FolderEncriptSettingActivity setting = Robolectric.buildActivity(FolderEncriptSettingActivity.class, started)
                .setup().get();
        EditText password = (EditText) setting.findViewById(R.id.password);
        EditText confirm = (EditText) setting.findViewById(R.id.confirm_password);
        View ok = setting.findViewById(R.id.confirm);
        // Differing entries are refused first with the mismatch toast.
        password.setText("abcd1");
        confirm.setText("abcd2");
        ok.performClick();
        assertEquals(setting.getString(R.string.folder_password_mismatch), ShadowToast.getTextOfLatestToast());
        // Matching three-character entries trip the length check, while the five-character "abcd1"
        // later passes.
        confirm.setText("abc");
        password.setText("abc");
        ok.performClick();
        assertEquals(setting.getString(R.string.folder_password_too_short), ShadowToast.getTextOfLatestToast());
        // Five characters with a space are refused as invalid, so the length check alone does not
        // decide.
        password.setText("ab cd");
        confirm.setText("ab cd");
        ok.performClick();
        assertEquals(setting.getString(R.string.folder_password_invalid), ShadowToast.getTextOfLatestToast());
        // None of the refused tries closes the screen.
        assertFalse(setting.isFinishing());
        password.setText("abcd1");
        confirm.setText("abcd1");
        ok.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());
        // A stored password is recorded in FolderTitleStore under the folder id and type 1, where
        // the entrance screen looks it up.
        assertTrue(FolderTitleStore.getInstance().hasTitle(folderId, 1));

        FolderEncriptEntranceActivity entrance = Robolectric.buildActivity(FolderEncriptEntranceActivity.class,
                folderIntent(FolderEncriptEntranceActivity.class, folderId)).setup().get();
        EditText entered = (EditText) entrance.findViewById(R.id.password);
        // A wrong password shows a toast, empties the field for another try and keeps the screen
        // open.
        entered.setText("wrong");
        entrance.findViewById(R.id.confirm).performClick();
        assertEquals(entrance.getString(R.string.folder_password_wrong), ShadowToast.getTextOfLatestToast());
        assertEquals("", entered.getText().toString());
        assertFalse(entrance.isFinishing());
        // The password set above opens the folder: RESULT_OK with success true.
        entered.setText("abcd1");
        entrance.findViewById(R.id.confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(entrance).getResultCode());
        assertTrue(shadowOf(entrance).getResultIntent().getBooleanExtra("success", false));

        FolderEncriptTypeChooseActivity again = Robolectric.buildActivity(FolderEncriptTypeChooseActivity.class,
                folderIntent(FolderEncriptTypeChooseActivity.class, folderId)).setup().get();
        // With a password stored, the password option is hidden.
        assertEquals(View.GONE, again.findViewById(R.id.encript_type_password).getVisibility());
        again.findViewById(R.id.encript_type_none).performClick();
        // Choosing none asks for confirmation in a dialog; its positive button returns isClear
        // true and removes the stored entry.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        assertTrue(shadowOf(again).getResultIntent().getBooleanExtra("isClear", false));
        assertFalse(FolderTitleStore.getInstance().hasTitle(folderId, 1));
    }
}
