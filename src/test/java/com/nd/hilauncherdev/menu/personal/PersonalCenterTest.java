/*
 * Exercises the personal center and the screens it reaches: the account header, menu rows,
 * settings rows, orders, recharge records and downloads. It also walks a full sign-in through the
 * platform's login page. Screens start through MenusTesting, and awaitBackground waits for
 * ThreadUtils' pool. The sign-in test fills PlatformTesting.pages with the answers its requests
 * receive and waits for them with awaitRequests. DownloadQueue is static and outlives a test, so
 * the download test empties it at the end.
 */
package com.nd.hilauncherdev.menu.personal;

import static com.nd.hilauncherdev.menu.MenusTesting.awaitBackground;
import static com.nd.hilauncherdev.menu.MenusTesting.idle;
import static com.nd.hilauncherdev.menu.MenusTesting.nextStarted;
import static com.nd.hilauncherdev.menu.MenusTesting.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.commplatform.activity.SNSLoginActivity;
import com.nd.commplatform.request.PlatformTesting;
import com.nd.hilauncherdev.menu.personal.lucky.LuckyLoadDataActivity;
import com.nd.hilauncherdev.menu.personal.lucky.LuckyMainActivity;
import com.nd.hilauncherdev.shop.ndcomplatform.PlatformHelper;
import com.nd.hilauncherdev.shop.util.session.SessionStore;
import com.nd.hilauncherdev.menu.personal.assist.PersonalAssistActivity;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadFileType;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadQueue;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The personal center and the screens it opens. No account is signed in here (the sign-in service
 * is a stand-in that answers no), and the shop's server does not answer.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {

    @Test
    public void centerShowsTheSignedOutAccountAndOpensItsMenu() {
        PersonalCenterActivity activity = start(PersonalCenterActivity.class);
        // Signed out, the welcome line shows the logout wording, the sign-in prompt is visible and
        // the header's right part is hidden.
        assertEquals(activity.getString(R.string.personal_account_logout),
                ((TextView) activity.findViewById(R.id.welcome)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_first).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.header_right_part).getVisibility());

        // The lucky draw needs an account. A signed-out click only shows a toast and starts no
        // activity.
        activity.findViewById(R.id.lucky).performClick();
        assertEquals(activity.getString(R.string.personal_lucky_not_login_hit), ShadowToast.getTextOfLatestToast());

        ListView menu = (ListView) activity.findViewById(R.id.main_list);
        // each row is named for the screen it opens
        assertEquals(activity.getString(R.string.menu_options_personal_assist), ((PersonalMenuItem) menu.getItemAtPosition(0)).title);
        // A null view still reaches the list's item listener; position and id are both 0.
        menu.performItemClick(null, 0, 0);
        assertEquals(PersonalAssistActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(activity.getString(R.string.personal_downloadmanager_title), ((PersonalMenuItem) menu.getItemAtPosition(1)).title);
        menu.performItemClick(null, 1, 1);
        assertEquals(AllDownloadManagerActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Sign-in: the center's refresh opens the platform's login page, which refuses an empty account
     * and sends a filled one; the server's answer signs the center in, with the balance the platform
     * answers, and the lucky draw opens on it and asks for it again when the user comes back.
     */
    @Test
    public void signInThroughThePlatformShowsTheAccountAndOpensTheLuckyDraw() throws Exception {
        PlatformTesting.startPlatform();
        // Both UP.aspx answers carry SessionId s-1, the value SessionStore must hold afterwards.
        // The #4 answer adds the user name tester that the welcome line shows.
        PlatformTesting.pages.put("/usercenter/UP.aspx#1", "{\"ResultCode\":0,\"Content\":{\"SessionId\":\"s-1\"}}".getBytes("UTF-8"));
        PlatformTesting.pages.put("/usercenter/UP.aspx#4", ("{\"ResultCode\":0,\"Content\":{\"SessionId\":\"s-1\","
                + "\"Uin\":\"7\",\"UserName\":\"tester\",\"AutoLoginSign\":\"a-1\"}}").getBytes("UTF-8"));
        // Balance 12 is what the coins view and the wheel show first. It is replaced by 15 later
        // to check that the wheel refreshes.
        PlatformTesting.pages.put("/usercenter/CommonPay/Pay.aspx#103", "{\"ResultCode\":0,\"Content\":{\"Balance\":\"12\"}}".getBytes("UTF-8"));
        PersonalCenterActivity center = start(PersonalCenterActivity.class);
        center.findViewById(R.id.title_refresh).performClick();
        // The login page is built from the intent the refresh click started, so it receives the
        // extras the center put on it.
        ActivityController<SNSLoginActivity> login = Robolectric.buildActivity(SNSLoginActivity.class, nextStarted()).setup();
        PlatformTesting.awaitRequests();
        // A message queued while the login page starts is taken and dropped, so the next take
        // belongs to the button click.
        PlatformTesting.takeDialogMessage();
        View button = login.get().findViewById(R.id.nd_login_button);
        button.performClick();
        // With both fields empty, the click gives the nd_g message instead of signing in.
        assertEquals(center.getString(R.string.nd_g), PlatformTesting.takeDialogMessage());

        ((TextView) login.get().findViewById(R.id.nd_login_account)).setText("tester");
        ((TextView) login.get().findViewById(R.id.nd_login_password)).setText("secret");
        // asked is cleared so the check below sees only requests made after the fields were
        // filled.
        PlatformTesting.asked.clear();
        button.performClick();
        PlatformTesting.awaitRequests();
        assertTrue(PlatformTesting.asked.contains("/usercenter/UP.aspx"));
        assertTrue(login.get().isFinishing());
        assertTrue(PlatformHelper.isLoggedIn());
        // Destroying the login page ends its lifecycle. The requests that follow are awaited
        // before the center's header is read.
        login.destroy();
        PlatformTesting.awaitRequests();
        assertEquals(center.getString(R.string.personal_account_welcome, "tester"),
                ((TextView) center.findViewById(R.id.welcome)).getText().toString());
        assertEquals("s-1", SessionStore.getToken());
        // 12 is the Balance from the Pay.aspx#103 answer.
        assertEquals("12", ((TextView) center.findViewById(R.id.coins)).getText().toString());

        center.findViewById(R.id.lucky).performClick();
        // Signed in, the lucky click starts the loading screen rather than showing a toast.
        Intent loading = nextStarted();
        assertEquals(LuckyLoadDataActivity.class.getName(), loading.getComponent().getClassName());
        start(LuckyLoadDataActivity.class, loading);
        // The loader must finish its background work before the wheel's intent can be taken from
        // the queue.
        awaitBackground();
        ActivityController<LuckyMainActivity> wheel = Robolectric.buildActivity(LuckyMainActivity.class, nextStarted()).setup();
        TextView coins = (TextView) wheel.get().findViewById(R.id.lucky_maozhua);
        // The message argument reports the actual text if the balance is missing.
        assertTrue(coins.getText().toString(), coins.getText().toString().endsWith("12"));
        PlatformTesting.pages.put("/usercenter/CommonPay/Pay.aspx#103", "{\"ResultCode\":0,\"Content\":{\"Balance\":\"15\"}}".getBytes("UTF-8"));
        wheel.get().findViewById(R.id.lucky_jiangli).performClick();
        // pause then resume plays the user coming back to the wheel. The new balance of 15 appears
        // later, so waitFor polls for it.
        wheel.pause().resume();
        com.nd.hilauncherdev.theme.ThemeTestSupport.waitFor(() -> coins.getText().toString().endsWith("15"));
    }

    @Test
    public void centerSettingsAskForSignInFirst() {
        PersonalCenterSettingActivity activity = start(PersonalCenterSettingActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.main_list);
        // Nine rows, matching the nine labels checked next.
        assertEquals(9, list.getAdapter().getCount());
        // the rows in the order SettingItemClickListener acts on them
        String[] labels = {"充值", "充值记录", "我的订单", "奖金", "积分商城", "修改密码", "个人信息", "权限设置", "退出登录"};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], ((PersonalMenuItem) list.getItemAtPosition(i)).title);
        }
        // Row 2 is the third label. Signed out with a network, the click gives the not-logged-in
        // toast.
        list.performItemClick(null, 2, 2);
        assertEquals(activity.getString(R.string.personal_center_not_login), ShadowToast.getTextOfLatestToast());

        shadowOf(activity.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Without an active network the same click reports no network instead, so the network
        // check comes before the sign-in check.
        list.performItemClick(null, 2, 2);
        assertEquals(activity.getString(R.string.searchbox_network_not_available), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ordersShowNoneWhenTheShopDoesNotAnswer() throws Exception {
        PersonalOrderListActivity activity = start(PersonalOrderListActivity.class);
        // The shop's server gives no answer, so once the pool is done the list is empty and the
        // empty text is shown.
        awaitBackground();
        assertEquals(activity.getString(R.string.personal_setting_maozhua_purchase_record_nothing),
                ((TextView) activity.findViewById(R.id.order_empty_text)).getText().toString());
        assertEquals(0, ((ListView) activity.findViewById(R.id.order_list)).getAdapter().getCount());
    }

    @Test
    public void rechargeRecordsLoadTheShopPageAndHideTheWaitWhenLoaded() {
        PersonalRechargeRecordActivity activity = start(PersonalRechargeRecordActivity.class);
        WebView page = (WebView) activity.findViewById(R.id.webview);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://shop.example/coin/RechargeOrder.aspx?mt=4"));
        // The app's version name is passed as the SupFun parameter after mt=4.
        assertTrue(url, url.contains("&SupFun=" + com.nd.hilauncherdev.kitset.util.TelephoneUtil.getAppVersionName(activity)));
        // onPageFinished is called by hand to play the load finishing, which must hide
        // recharge_loading.
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        assertEquals(View.GONE, activity.findViewById(R.id.recharge_loading).getVisibility());
    }

    @Test
    public void downloadsAreListedOnThePageTheCallerAsksFor() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Storage is mounted and the download service started before the client connects.
        com.nd.hilauncherdev.theme.ThemeTestSupport.mountStorage();
        com.nd.hilauncherdev.theme.ThemeTestSupport.startDownloadService(app);
        // A running download keeps the app's download waiting in the queue.
        DownloadQueue.addActiveTask(new BaseDownloadInfo("running"));
        DownloadServiceClient client = new DownloadServiceClient(app);
        client.connect(null);
        // Runs the connection's main-looper work before any task is added.
        idle();
        BaseDownloadInfo apk = new BaseDownloadInfo("apk-1", DownloadFileType.FILE_APK, "http://apps.example/a.apk", "应用A",
                com.nd.hilauncherdev.datamodel.ThemeStorage.DOWNLOADS_DIR);
        apk.fileName = "a.apk";
        assertTrue(client.addTask(apk));

        // download_action_show_page 1 asks the screen to open on tab 1. As asserted below, the
        // screen overwrites the extra with -1 once it has used it.
        Intent intent = new Intent(app, AllDownloadManagerActivity.class).putExtra("download_action_show_page", 1);
        AllDownloadManagerActivity activity = start(AllDownloadManagerActivity.class, intent);
        awaitBackground();
        // Another 100 ms of looper time lets delayed page work run before the pager is checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertEquals(DownloadTab.values().length, activity.tabContainer.getPager().getChildCount());
        assertEquals(1, activity.tabContainer.getTabs().getSelectedIndex());
        assertEquals(1, activity.tabContainer.getPager().getCurrentScreen());
        assertEquals(-1, intent.getIntExtra("download_action_show_page", 0));
        // TAB_APK's adapter lists the one APK task, under the title given to it.
        assertEquals(1, DownloadTab.TAB_APK.adapter.getCount());
        assertEquals("应用A", ((BaseDownloadInfo) DownloadTab.TAB_APK.adapter.getItem(0)).title);

        // A tap on the download asks first, then drops it from the list and from the download service.
        activity.tabContainer.getTabs().setCurrentTab(0);
        DownloadTab.TAB_APK.listView.performItemClick(null, 0, 0);
        // positive_button confirms the dialog the tap opened.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        assertEquals(0, DownloadTab.TAB_APK.adapter.getCount());
        assertEquals(null, client.getTaskInfo("apk-1"));
        // The running task and the pending one are removed, so later tests in the same process
        // start with an empty queue.
        DownloadQueue.getActiveTasks().clear();
        DownloadQueue.clearPendingTasks();
    }
}
