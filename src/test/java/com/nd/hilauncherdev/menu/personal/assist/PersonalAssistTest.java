/*
 * Checks the personal-assist screen's rows and the PhoneCallActivity each one opens. Each row
 * starts the call screen with its own extras. The call screen's start button then either warns or
 * starts CallHelperService with the entered number. Activities are read in order through
 * nextStarted and services through getNextStartedService, so each check takes the intent of the
 * click just before it.
 */
package com.nd.hilauncherdev.menu.personal.assist;

import static com.nd.hilauncherdev.menu.MenusTesting.nextStarted;
import static com.nd.hilauncherdev.menu.MenusTesting.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.phonehelper.CallHelperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The assist screen opens the phone-call helper, which starts the call service with the number. */
@RunWith(RobolectricTestRunner.class)
public class PersonalAssistTest {

    @Test
    public void answerCallStartsTheCallServiceWithTheNumberAndKeepsIt() {
        PersonalAssistActivity assist = start(PersonalAssistActivity.class);
        assist.findViewById(R.id.pa_call_answer).performClick();
        Intent answer = nextStarted();
        assertEquals(PhoneCallActivity.class.getName(), answer.getComponent().getClassName());
        // The answer row sets isCalled true, and the call screen passes it on to the service.
        assertTrue(answer.getBooleanExtra("isCalled", false));

        PhoneCallActivity call = start(PhoneCallActivity.class, answer);
        call.findViewById(R.id.phone_call_start).performClick();
        // With no number entered there is only a toast, and the null next service shows no service
        // was started.
        assertEquals(call.getString(R.string.phone_call_number_tip), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        ((EditText) call.findViewById(R.id.phone_call_phone)).setText("10086");
        call.findViewById(R.id.phone_call_start).performClick();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(CallHelperService.class.getName(), service.getComponent().getClassName());
        // The number and isCalled both reach the service as extras.
        assertEquals("10086", service.getStringExtra("phoneNumber"));
        assertTrue(service.getBooleanExtra("isCalled", false));
        // The number is also kept in the config preferences under pa_lastest_call_num.
        assertEquals("10086", call.getSharedPreferences("config", 0).getString("pa_lastest_call_num", null));
    }

    /** The call mode's field takes an option word, not a number: starting it calls nobody. */
    @Test
    public void callModeStartsNoCallToItsOptionWord() {
        PersonalAssistActivity assist = start(PersonalAssistActivity.class);
        assist.findViewById(R.id.pa_call).performClick();
        PhoneCallActivity call = start(PhoneCallActivity.class, nextStarted());
        // Tapping the field opens a choice list. Item 0 writes the word asserted next.
        call.findViewById(R.id.phone_call_phone).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("预设", ((EditText) call.findViewById(R.id.phone_call_phone)).getText().toString());
        call.findViewById(R.id.phone_call_start).performClick();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The service is run once with that intent and stops itself. No activity is started, so no
        // call is placed.
        assertTrue(shadowOf(Robolectric.buildService(CallHelperService.class, service).create().startCommand(0, 1).get()).isStoppedBySelf());
        assertNull(nextStarted());
    }

    /** The score-query row opens the helper with the numbers to pick, titled as the row. */
    @Test
    public void scoreQueryRowOpensTheHelperUnderItsName() {
        PersonalAssistActivity assist = start(PersonalAssistActivity.class);
        TextView row = (TextView) assist.findViewById(R.id.pa_checkpoints);
        row.performClick();
        PhoneCallActivity call = start(PhoneCallActivity.class, nextStarted());
        // The header's first child holds the title as its second child, and the title must match
        // the row's text.
        ViewGroup header = (ViewGroup) ((ViewGroup) call.findViewById(R.id.headerview)).getChildAt(0);
        assertEquals(row.getText(), ((TextView) header.getChildAt(1)).getText());
        assertEquals("成绩查询", row.getText().toString());
    }
}
