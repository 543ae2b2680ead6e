/*
 * Tests the login page and the pages it leads to under Robolectric. openLoginPage starts the
 * platform, calls authorize with no listener, builds the login activity that this starts and takes
 * its current content, then drops the network-error dialog its opening request raises. Each test
 * fills fields, clicks, and checks the queued dialog or toast; requests are counted through asked.
 * Answers put in PlatformTesting.pages are cleared once used so they do not reach later tests.
 */
package com.nd.commplatform.request;

import static com.nd.commplatform.request.PlatformTesting.asked;
import static com.nd.commplatform.request.PlatformTesting.awaitRequests;
import static com.nd.commplatform.request.PlatformTesting.startNext;
import static com.nd.commplatform.request.PlatformTesting.takeDialogMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.EditText;

import com.nd.commplatform.CommPlatform;
import com.nd.commplatform.SessionBase;
import com.nd.commplatform.activity.SNSLoginActivity;
import com.nd.commplatform.entry.PlatformInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The login page that the app's pay opens, and the register page it leads to. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * The login activity that authorize asked to start, built by startNext.
     */
    private SNSLoginActivity activity;

    /**
     * The content the control center shows when the login page opens; tests press its buttons and
     * fill its fields directly.
     */
    private AccountLoginContent login;

    @Before
    public void openLoginPage() throws Exception {
        PlatformTesting.startPlatform();
        CommPlatform.getInstance().authorize(RuntimeEnvironment.getApplication(), null);
        activity = startNext(SNSLoginActivity.class);
        // The current content is read from the shared controlCenter that FrameFacade holds.
        login = (AccountLoginContent) FrameFacade.controlCenter.getCurrentContent();
        assertEquals(activity.getString(StringIds.networkError), takeDialogMessage());
    }

    @Test
    public void loginSendsTheAccountAndShowsTheNetworkError() throws Exception {
        // With both fields empty the account is asked for first; with an account but no password,
        // the password next.
        login.thirdButton.performClick();
        assertEquals(activity.getString(StringIds.loginReqAccount), takeDialogMessage());
        login.accountInput.setText("tester");
        login.thirdButton.performClick();
        assertEquals(activity.getString(StringIds.loginReqPassword), takeDialogMessage());

        login.passwordInput.setText("secret");
        // Cleared so only the sign-in request is counted.
        asked.clear();
        login.thirdButton.performClick();
        // The button is disabled while the request runs and enabled again once it fails.
        assertFalse(login.thirdButton.isEnabled());
        awaitRequests();
        assertEquals(1, asked.size());
        assertEquals(activity.getString(StringIds.networkError), takeDialogMessage());
        assertTrue(login.thirdButton.isEnabled());

        asked.clear();
        // The register button sends one request too; it fails the same way and leaves the platform
        // unauthorized.
        activity.findViewById(ViewIds.loginRegisterButton).performClick();
        awaitRequests();
        assertEquals(1, asked.size());
        assertEquals(activity.getString(StringIds.networkError), takeDialogMessage());
        assertFalse(CommPlatform.getInstance().isAuthorized());
    }

    /** A sign-in with 记住密码 ticked keeps the password for the account. */
    @Test
    public void loginWithRememberTickedKeepsThePassword() throws Exception {
        // This answer is a success naming the account tester, so the sign-in completes and the
        // remember box takes effect.
        PlatformTesting.pages.put("/usercenter/UP.aspx#4",
                "{\"ResultCode\":0,\"Content\":{\"Uin\":\"7\",\"UserName\":\"tester\"}}".getBytes("UTF-8"));
        login.accountInput.setText("tester");
        login.passwordInput.setText("secret");
        login.rememberCheckBox.setChecked(true);
        login.thirdButton.performClick();
        awaitRequests();
        PlatformTesting.pages.clear();
        // The password is looked up in the recent-account store under the account name.
        assertEquals("secret", RecentAccountStore.getStore(activity).findRecord("tester").getPassword());
    }

    /** Once the device signs on, the page shows the platforms to sign in with, also when built again. */
    @Test
    public void signedOnPageShowsThePlatformsAgainWhenBuiltAgain() throws Exception {
        PlatformTesting.pages.put("/usercenter/UP.aspx#1", "{\"ResultCode\":0,\"Content\":{}}".getBytes("UTF-8"));
        PlatformTesting.pages.put("/usercenter/UP.aspx#92", "{\"ResultCode\":0,\"Content\":{}}".getBytes("UTF-8"));
        // The third answer lists a single third-party platform, so one row is expected later.
        PlatformTesting.pages.put("/usercenter/UP.aspx#39", ("{\"ResultCode\":0,\"Content\":{\"ThirdPlatformList\":"
                + "[{\"PlatformType\":\"2\",\"PlatformName\":\"QQ\",\"CheckSum\":\"\"}]}}").getBytes("UTF-8"));
        // Showing the content again with these answers in place is how the page is built again.
        login.onShowContent(true, 0);
        awaitRequests();
        PlatformTesting.pages.clear();
        login.selectPage(0);
        // One platform in the answer gives one child in the history list.
        assertEquals(1, ((ViewGroup) activity.findViewById(ViewIds.loginHistoryList)).getChildCount());
    }

    @Test
    public void registerChecksTheFormAndSendsIt() throws Exception {
        // The forget button leads to the register content, a LoginFragment.
        activity.findViewById(ViewIds.loginForgetButton).performClick();
        awaitRequests();
        LoginFragment register = (LoginFragment) FrameFacade.controlCenter.getCurrentContent();
        // A two-letter account is refused with a toast rather than a dialog, before the password
        // is looked at.
        register.accountInput.setText("ab");
        register.confirmInput.setText("abc123");
        register.agreeCheckBox.setChecked(true);
        register.findViewById(ViewIds.registerButton).performClick();
        assertEquals(activity.getString(StringIds.invalidAccount), ShadowToast.getTextOfLatestToast());
        register.accountInput.setText("tester01");
        // A password holding a space is refused next.
        register.confirmInput.setText("abc 123");
        register.findViewById(ViewIds.registerButton).performClick();
        assertEquals(activity.getString(StringIds.invalidPassword), ShadowToast.getTextOfLatestToast());

        register.confirmInput.setText("abc123");
        asked.clear();
        register.findViewById(ViewIds.registerButton).performClick();
        awaitRequests();
        assertEquals(1, asked.size());
        assertEquals(activity.getString(StringIds.networkError), takeDialogMessage());
    }

    @Test
    public void phoneRegisterChecksTheNumberAndAsksForTheCode() throws Exception {
        login.accountInput.setText("tester01");
        activity.findViewById(ViewIds.loginMore).performClick();
        PlatformTesting.idle();
        PhoneRegisterContent page = (PhoneRegisterContent) FrameFacade.controlCenter.getCurrentContent();
        // The account typed on the login page carries over to the passport field of the phone
        // register page.
        assertEquals("tester01", ((EditText) activity.findViewById(ViewIds.PassportInput)).getText().toString());
        EditText phone = (EditText) activity.findViewById(ViewIds.RegisterInput);
        // Ten digits are refused with ErrPhone; the eleven below pass on to the send.
        phone.setText("1380013800");
        page.submitButton.performClick();
        assertEquals(activity.getString(StringIds.ErrPhone), takeDialogMessage());

        phone.setText("13800138000");
        asked.clear();
        page.submitButton.performClick();
        // The submit button stays disabled while its request runs.
        assertFalse(page.submitButton.isEnabled());
        awaitRequests();
        assertEquals(1, asked.size());
        assertEquals(activity.getString(StringIds.networkError), takeDialogMessage());
        assertTrue(page.submitButton.isEnabled());
    }

    /** The account list of a device that has no id is not asked for; its caller hears code 7. */
    @Test
    public void accountListWithoutADeviceIdTellsTheCaller() {
        // With the device id set to null the request never goes out.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDeviceId(null);
        // A one-element array lets the anonymous callback hand the code back.
        final int[] heard = {0};
        new AccountListRequest().request(activity, new SessionBase() {
            @Override
            public void dispatch(int code, Object data) {
                heard[0] = code;
            }
        });
        // The callback hears -7.
        assertEquals(-7, heard[0]);
    }

    /** A platform's web login loads the login page that the platform's answer gives. */
    @Test
    public void platformWebLoginLoadsTheGivenLoginPage() throws Exception {
        // The answer gives a login URL and a backup URL; the page should load the first with a
        // query appended.
        PlatformTesting.pages.put("/usercenter/UP.aspx#32", ("{\"ResultCode\":0,\"Content\":{\"LoginUrl\":"
                + "\"http://login.example/qq\",\"BackupUrl\":\"http://backup.example/qq\"}}").getBytes("UTF-8"));
        MessageData data = new MessageData(4002);
        // The message carries the platform the web login is for.
        data.put("platform", new PlatformInfo("2", "QQ", "", 2));
        FrameFacade.openContent(1012, data);
        awaitRequests();
        // Cleared once the answer is used so it does not reach later tests.
        PlatformTesting.pages.clear();
        WebPageContent page = (WebPageContent) FrameFacade.controlCenter.getCurrentContent();
        // startsWith with a trailing '?' checks the given login URL and that a query follows it.
        assertTrue(shadowOf(page.webView).getLastLoadedUrl().startsWith("http://login.example/qq?"));
    }
}
