/*
 * Drives the account center's pages under Robolectric through the PlatformTesting helpers. Each
 * test starts the platform, opens a center page by number with openCenterPage, clicks its controls
 * and reads the dialog text that takeDialogMessage hands back. Requests are answered from
 * PlatformTesting.pages; where no answer was put, the tests expect the network-error dialog, so
 * most of them check that message after awaitRequests. The asked list records the requests sent
 * and is cleared just before the action whose request is counted.
 */
package com.nd.commplatform.request;

import static com.nd.commplatform.request.PlatformTesting.asked;
import static com.nd.commplatform.request.PlatformTesting.awaitRequests;
import static com.nd.commplatform.request.PlatformTesting.currentPage;
import static com.nd.commplatform.request.PlatformTesting.openCenterPage;
import static com.nd.commplatform.request.PlatformTesting.takeDialogMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.commplatform.CommPlatform;
import com.nd.commplatform.activity.SNSControlCenterActivity;
import com.nd.commplatform.activity.SNSLoginActivity;
import com.nd.commplatform.entry.AccountAction;
import com.nd.commplatform.entry.NdReChargingRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The account center's pages: the settings of the personal center open them for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class ControlCenterTest {

    @Before
    public void start() throws Exception {
        PlatformTesting.startPlatform();
    }

    @Test
    public void centerSendsWhoIsSignedOutToTheLoginPage() throws Exception {
        // With nobody signed in, the request returns -1 and starts the login activity instead,
        // carrying intent_view 1004 for the login page to read.
        assertEquals(-1, CommPlatform.getInstance().submitRequest(AccountAction.PASS_MANAGE, RuntimeEnvironment.getApplication()));
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SNSLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(1004, login.getIntExtra("intent_view", 0));

        // Started directly while signed out, the center activity is already finishing once it is
        // set up.
        FrameFacade.startControlCenter(RuntimeEnvironment.getApplication(), 4, 1001, null);
        Intent center = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(Robolectric.buildActivity(SNSControlCenterActivity.class, center).setup().get().isFinishing());
    }

    /** The center tells a wide screen, which is landscape, from a tall one, which is not. */
    @Test
    public void centerTellsLandscapeFromPortrait() throws Exception {
        openCenterPage(1102);
        // setQualifiers changes the configuration that isLandscape reads, so the same open page
        // answers both ways without being rebuilt.
        RuntimeEnvironment.setQualifiers("land");
        assertTrue(FrameFacade.isLandscape());
        RuntimeEnvironment.setQualifiers("port");
        assertFalse(FrameFacade.isLandscape());
    }

    @Test
    public void passwordPageChecksAndSendsTheNewPassword() throws Exception {
        SNSControlCenterActivity center = openCenterPage(1102);
        // Opening the page sends a request with no answer put, so the network-error dialog comes
        // first; taking it here keeps it out of the later checks.
        assertEquals(center.getString(StringIds.networkError), takeDialogMessage());
        ((AccountSettingsPage) currentPage()).headerView.performClick();
        PlatformTesting.idle();
        EditPairContent page = (EditPairContent) currentPage();
        // Two passwords that differ by one character are stopped with the mismatch message before
        // anything is sent.
        page.firstEdit.setText("abc123");
        page.secondEdit.setText("abc124");
        center.findViewById(R.id.nd_title_right_button).performClick();
        assertEquals(center.getString(StringIds.passwordMismatch), takeDialogMessage());
        page.secondEdit.setText("abc123");
        // Cleared only now, so the size check below counts just the request sent by the matching
        // pair.
        asked.clear();
        center.findViewById(R.id.nd_title_right_button).performClick();
        // awaitRequests lets the background request end, so its failure dialog is queued before it
        // is read.
        awaitRequests();
        assertEquals(1, asked.size());
        assertEquals(center.getString(StringIds.networkError), takeDialogMessage());
    }

    @Test
    public void profilePageLoadsAndSavesTheProfile() throws Exception {
        SNSControlCenterActivity center = openCenterPage(1108);
        assertEquals(center.getString(StringIds.networkError), takeDialogMessage());
        center.findViewById(R.id.nd_title_right_button).performClick();
        // An empty nickname field is refused with reqNickname before any request goes out.
        assertEquals(center.getString(StringIds.reqNickname), takeDialogMessage());
        ((EditText) center.findViewById(R.id.nd_profile_extra)).setText("Panda");
        asked.clear();
        center.findViewById(R.id.nd_title_right_button).performClick();
        awaitRequests();
        assertEquals(1, asked.size());
        assertEquals(center.getString(StringIds.networkError), takeDialogMessage());
    }

    /** The profile the platform gives fills the page; the portrait's answer follows it there. */
    @Test
    public void profilePageShowsTheProfileThePlatformGives() throws Exception {
        // Answers are keyed by path plus a number after '#'; the first carries the profile fields
        // the page should show, the second an empty success.
        PlatformTesting.pages.put("/usercenter/UP.aspx#11", ("{\"ResultCode\":0,\"Content\":{\"Uin\":\"7\",\"NickName\":\"Panda\","
                + "\"BornYear\":\"1980\",\"BornMonth\":\"3\",\"BornDay\":\"7\",\"Sex\":\"2\",\"Province\":\"110000\","
                + "\"City\":\"110000\",\"CheckSum\":\"c-1\"}}").getBytes("UTF-8"));
        PlatformTesting.pages.put("/usercenter/UP.aspx#13", "{\"ResultCode\":0,\"Content\":{}}".getBytes("UTF-8"));
        SNSControlCenterActivity center = openCenterPage(1108);
        // Cleared as soon as the page is open, so these answers and the session do not reach later
        // tests; the checks below read only what the page already shows.
        PlatformTesting.pages.clear();
        UserSession.getInstance().clear();
        assertEquals("Panda", ((EditText) center.findViewById(R.id.nd_profile_extra)).getText().toString());
        // The year, month and day fields 1980, 3 and 7 come out as 1980-03-07, month and day
        // padded to two digits.
        assertEquals("1980-03-07", ((TextView) center.findViewById(R.id.nd_profile_birthday)).getText().toString());
        // Sex 2 is expected to show as the female string.
        assertEquals(center.getString(StringIds.female), ((TextView) center.findViewById(R.id.nd_profile_gender)).getText().toString());
        // each value has its word beside it, which the value's own text does not replace
        assertEquals("性别", ((TextView) ((ViewGroup) center.findViewById(R.id.nd_profile_gender).getParent()).getChildAt(0)).getText().toString());
        assertEquals("地区", ((TextView) ((ViewGroup) center.findViewById(R.id.nd_profile_area).getParent()).getChildAt(0)).getText().toString());
    }

    @Test
    public void phoneBindingAsksForTheNumberThenSendsTheCode() throws Exception {
        openCenterPage(1102);
        // The opening network-error dialog is taken and dropped unread.
        takeDialogMessage();
        ((AccountSettingsPage) currentPage()).footerView.performClick();
        BindPhoneContent bind = (BindPhoneContent) currentPage();
        LinearLayout column = (LinearLayout) bind.phoneInput.getParent();
        // The column's third child moves on; pressed with no number it asks for one.
        column.getChildAt(2).performClick();
        assertEquals(bind.getContext().getString(StringIds.ReqPhone), takeDialogMessage());
        bind.phoneInput.setText("13800000000");
        column.getChildAt(2).performClick();
        // idle runs the pending main-looper work, so the code page becomes current.
        PlatformTesting.idle();
        PasswordSetContent code = (PasswordSetContent) currentPage();
        assertEquals("13800000000", code.phoneInput.getText().toString());
        // Cleared so only the send button's request is counted.
        asked.clear();
        code.sendButton.performClick();
        awaitRequests();
        assertEquals(1, asked.size());
        assertEquals(bind.getContext().getString(StringIds.networkError), takeDialogMessage());
        // After the send fails, the send button is enabled again so the user can try once more.
        assertTrue(code.sendButton.isEnabled());
    }

    /**
     * The recharge page's express pay goes to the pay app's secure pay service, bound by an explicit
     * intent; that service's stand-in leaves the order unpaid, and the page is loaded again.
     */
    @Test
    public void expressPayBindsTheSecurePayServiceAndReloadsThePage() throws Exception {
        openCenterPage(1114);
        takeDialogMessage();
        // The web view is the first child of the page's web container.
        WebView page = (WebView) ((ViewGroup) currentPage().findViewById(ViewIds.webContainer)).getChildAt(0);
        String shown = shadowOf(page).getLastLoadedUrl();
        // A URL made of the blank page address plus the express-pay command, a trade number and a
        // fee is handled by the client rather than loaded.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, AppConstants.blankPageUrl
                + "CallAlipayOfExpressWay&out_trade_no=\"o-1\"&total_fee=\"5\"");
        // The bind intent is read back as the next started service, and its action and package are
        // checked.
        Intent bound = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("com.a.a.a.a_2", bound.getAction());
        assertEquals(MobileSecurePayer.PAY_APP_PACKAGE, bound.getPackage());
        // The page is pointed away so the reload can be told apart from what it showed before.
        page.loadUrl("about:blank");
        // Idles at most 100 times, 10 ms apart (about one second), until the page leaves
        // about:blank.
        for (int i = 0; i < 100 && shadowOf(page).getLastLoadedUrl().equals("about:blank"); i++) {
            PlatformTesting.idle();
            Thread.sleep(10);
        }
        // The page is back at the URL it showed before the pay.
        assertEquals(shown, shadowOf(page).getLastLoadedUrl());
        // By then exactly one service connection has been unbound.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
    }

    /** A game that the pay page offers with an empty name still gets its download prompt. */
    @Test
    public void payPageOffersAGameWithAnEmptyName() throws Exception {
        // The prompt is checked with external storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        openCenterPage(1114);
        takeDialogMessage();
        WebView page = (WebView) ((ViewGroup) currentPage().findViewById(ViewIds.webContainer)).getChildAt(0);
        // The name parameter is empty and the download url is percent-encoded; the client must
        // still take the link itself and return true.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, AppConstants.blankPageUrl
                + "DownApp&name=&url=http%3A%2F%2Fdl.example%2Fgame.apk"));
        // Any dialog message, whatever its text, shows the prompt appeared.
        assertNotNull(takeDialogMessage());
    }

    /** A recharge record opened from the list shows its channel as the pay way and its time below. */
    @Test
    public void rechargeRecordShowsItsPayWayAndTime() throws Exception {
        SNSControlCenterActivity center = openCenterPage(1112);
        takeDialogMessage();
        // A record is built here and opened through openRecordDetail rather than picked from a
        // list row.
        NdReChargingRecord record = new NdReChargingRecord();
        record.setChannel("支付宝");
        record.setTime("2024-01-06 09:00");
        record.setAmount(12.5);
        ((RechargeListContent) currentPage()).openRecordDetail(record, null);
        // idle lets the detail page become current before its fields are read.
        PlatformTesting.idle();
        assertEquals("支付宝", ((TextView) center.findViewById(R.id.ngui_pay_way)).getText().toString());
        assertEquals("2024-01-06 09:00", ((TextView) center.findViewById(R.id.ngui_pay_desc)).getText().toString());
        // The amount 12.5 is shown with two decimals as 12.50.
        assertEquals("12.50", ((TextView) center.findViewById(R.id.ngui_recharge_amount)).getText().toString());
    }

    @Test
    public void payPageAsksForTheBalance() throws Exception {
        SNSControlCenterActivity center = openCenterPage(1202);
        assertEquals(center.getString(StringIds.networkError), takeDialogMessage());
        // With the balance request failed, the amount field stays empty.
        assertEquals("", ((AccountDialogHost) currentPage()).amountText.getText().toString());
        // A login submitted while the center's pay page is open returns -1.
        assertEquals(-1, CommPlatform.getInstance().submitLogin("order-1", 100, "font", center));
    }
}
