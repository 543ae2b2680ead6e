/*
 * Hosts a two-page pager, with the account center first and the campaign page second, and runs
 * login through PlatformHelper and the PayStateListener callbacks. startLogin shows a progress
 * dialog and opens the account center. onLogonStart then sets up the incentive SDK and opens the
 * platform center. onLogonDone writes the welcome header, closes the dialog and may replay a
 * pending lucky click. Login state, balances and refresh requests are kept in static fields, so
 * they outlive one instance, and setting needRefresh or needRefreshOnResume makes onResume act on
 * them. A receiver for login and lucky broadcasts is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.nd.hilauncherdev.menu.personal;

import com.nd.android.pandahome.hd.R;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.commplatform.CommPlatform;
import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPager;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPagerTab;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.menu.personal.compaign.CompaignMainView;
import com.nd.hilauncherdev.myphone.framework.MyphoneTabContainer;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.ndcomplatform.OrderRequestHelper;
import com.nd.hilauncherdev.shop.ndcomplatform.PayStateListener;
import com.nd.hilauncherdev.shop.ndcomplatform.PlatformHelper;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV3LauncherExAPI;
import com.nd.incentive.IncentiveSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人账户
 */
public class PersonalCenterActivity extends HiActivity implements
        PayStateListener {

    Handler handler = new PersonalCenterHandler(this);
    Context context;

    /**个人账户登录状态**/
    public static boolean loggedIn = false;

    /**
     * The welcome text is static, so a new instance with loggedIn already set can show it at once
     * in buildPersonalView.
     */
    private static String welcomeText = null;
    public static String coinCount, ticketCount, bonusCount, nickname;

    private LayoutInflater inflater;
    private View personalView, campaignView;
    TextView welcomeLabel, coinLabel, ticketLabel;

    View loginArea;

    private MyphoneTabContainer tabContainer;
    MyPhoneViewPager viewPager;
    MyPhoneViewPagerTab tabBar;

    private ProgressDialog loadingDialog;

    /**
     * autoClickPendingButton needs loggedIn, pendingLogin and both of these flags. loadCoinCount
     * sets infoFlagB, while this class only ever clears infoFlagA.
     */
    boolean infoFlagA, infoFlagB;

    boolean pendingLogin;

    public static boolean needRefresh = false;
    public static boolean shopLoggedIn = false;
    public static boolean needRefreshOnResume = false;
    private PersonalBroadcastReceiver loginReceiver;

    private void switchTab(PersonalPageType type) {
        if (viewPager == null || tabBar == null || viewPager == null) {
            return;
        }
        // The page index is the PersonalPageType ordinal, so that enum's order must match the
        // order in which onCreate adds the pages: the personal view first, then the campaign page.
        viewPager.setInitialPage(type.ordinal());
        tabBar.setSelectedIndex(type.ordinal());
    }

    private void buildPersonalView() {
        // This needs the viewPager that onCreate gets first. The call to addView is what makes
        // this page 0.
        personalView = inflater.inflate(R.layout.personal_center_view, null);
        viewPager.addView(personalView);

        ListView menuView = (ListView) personalView.findViewById(R.id.main_list);
        List<PersonalMenuItem> menuItems = new ArrayList<PersonalMenuItem>();
        menuItems.add(new PersonalMenuItem(getString(R.string.personal_message), R.drawable.ic_message));
        menuItems.add(new PersonalMenuItem(getString(R.string.personal_order), R.drawable.ic_order));
        menuView.setAdapter(new MenuAdapter(context, menuItems));
        menuView.setOnItemClickListener(new CenterMenuItemClickListener(this));

        personalView.findViewById(R.id.personal_setting)
                .setOnClickListener(new SettingsClickListener(this));
        personalView.findViewById(R.id.title_refresh)
                .setOnClickListener(new RefreshClickListener(this));

        loginArea = personalView.findViewById(R.id.header_left_part);
        loginArea.setOnClickListener(new LoginClickListener(this));
        personalView.findViewById(R.id.lucky).setOnClickListener(new LuckyClickListener(this));

        welcomeLabel = (TextView) personalView.findViewById(R.id.welcome);
        coinLabel = (TextView) personalView.findViewById(R.id.coins);
        ticketLabel = (TextView) personalView.findViewById(R.id.tickets);
        // Cached details are shown straight away, and refreshLoginState may then replace them.
        if (loggedIn && welcomeText != null) {
            showLoggedInInfo();
        }

        refreshLoginState();
    }

    private void buildCampaignView() {
        campaignView = inflater.inflate(R.layout.compaign_view_main, null);
        viewPager.addView(campaignView);
        ((CompaignMainView) campaignView).setPager(viewPager);
    }

    private void refreshLoginState() {
        // With no network this returns early, and the header keeps whatever it last showed.
        if (!TelephoneUtil.isNetworkAvailable(context)) {
            return;
        }

        // When the shop session is live or auto-login is on, the login prompt is hidden and a new
        // login flow starts. Otherwise the logged-out header is shown.
        if (isShopLoggedIn()
                || ThemeShopV3LauncherExAPI.isAutoLogin(context)) {
            personalView.findViewById(R.id.login_first).setVisibility(View.GONE);
            startLogin();
        } else {
            showLoggedOutInfo();
        }
    }

    private void showLoggedInInfo() {
        welcomeLabel.setText(welcomeText);
        coinLabel.setText(coinCount);

        ticketLabel.setText(ticketCount);

        personalView.findViewById(R.id.header_right_part).setVisibility(View.VISIBLE);
        personalView.findViewById(R.id.login_first).setVisibility(View.GONE);
    }

    private void showLoggedOutInfo() {
        welcomeLabel.setText(getString(R.string.personal_account_logout));
        // The logged-out header shows zero for both balances.
        coinLabel.setText("0");
        ticketLabel.setText("0");
        personalView.findViewById(R.id.header_right_part).setVisibility(View.GONE);
        personalView.findViewById(R.id.login_first).setVisibility(View.VISIBLE);
    }

    private void showLoginSuccess() {
        loggedIn = true;
        // The welcome string is filled in with CommPlatform's app key. Only the coin label is
        // refreshed here, so the ticket label keeps its earlier text.
        welcomeText = context.getString(R.string.personal_account_welcome,
                CommPlatform.getInstance().getAppKey());
        welcomeLabel.setText(welcomeText);
        coinLabel.setText(coinCount);

        personalView.findViewById(R.id.header_right_part).setVisibility(View.VISIBLE);
        personalView.findViewById(R.id.login_first).setVisibility(View.GONE);
    }

    private void loadCoinCount() {
        // The balance is stored in the static coinCount and infoFlagB is set. The coin label only
        // changes at the next showLoginSuccess or showLoggedInInfo.
        coinCount = OrderRequestHelper.queryCoinBalance(context);
        infoFlagB = true;
    }

    private void registerIncentive() {
        IncentiveSdk.getInstance().init(this);
        IncentiveSdk.getInstance().setKey(
                CommPlatform.getInstance().getPayload());
    }

    private void initIncentive() {
        // Incentive setup and fetch happen only when a session id exists. The key from the payload
        // is set before the fetch.
        if (CommPlatform.getInstance().getSessionId() != null) {
            registerIncentive();
            IncentiveSdk.getInstance().fetch(CommPlatform.getInstance().getSessionId(), context,
                    new IncentiveCallback(this));
        }
    }

    private void showLoadingDialog() {
        loadingDialog = new ProgressDialog(context);
        loadingDialog.setMessage(getString(R.string.processing));
        loadingDialog.setIndeterminate(true);
        loadingDialog.setCancelable(true);
        loadingDialog.show();
    }

    private void dismissLoadingDialog() {
        // The guard lets this be called when the dialog was never created or is already closed.
        if(loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    final void startLogin() {
        showLoadingDialog();
        PlatformHelper.openAccountCenter(context);
    }

    final void logout() {
        // Logout clears the static flags and turns off auto-login before logging out of the
        // platform. A later refreshLoginState then depends only on what PlatformHelper reports.
        loggedIn = false;
        shopLoggedIn = false;
        infoFlagA = false;
        infoFlagB = false;
        ThemeShopV3LauncherExAPI.setAutoLogin(context, false);
        PlatformHelper.logout(context, false);
    }

    final void showLoginResult() {
        if (loggedIn) {
            Toast.makeText(context, context.getString(R.string.personal_account_login_success),
                    Toast.LENGTH_SHORT).show();
            // On success the header is refreshed first, and loggedIn is reset only afterwards, so
            // it is still true during that refresh.
            refreshLoginState();
            
            loggedIn = false;
        } else {
            Toast.makeText(context, context.getString(R.string.personal_account_login_failed), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    final void autoClickPendingButton() {
        if (loggedIn && infoFlagA && infoFlagB && pendingLogin) {
            // pendingLogin is cleared before the click, so the same pending action cannot be
            // replayed a second time.
            pendingLogin = false;
            personalView.findViewById(R.id.lucky).performClick();
        }
    }

    public void openShopAccount() {
        PlatformHelper.openPlatformCenter(context);
    }

    @Override
    public void onSessionId(String sessionId) {
        loadCoinCount();
    }

    @Override
    public void onLoginStateChanged(boolean logged) {
        // This records the callback's value, but isShopLoggedIn asks PlatformHelper and does not
        // read this field.
        shopLoggedIn = logged;
    }

    public boolean isShopLoggedIn() {
        return PlatformHelper.isLoggedIn();
    }

    @Override
    public void onLogonStart() {
        initIncentive();
        openShopAccount();
    }

    @Override
    public void onLogonDone() {
        showLoginSuccess();
        dismissLoadingDialog();
        autoClickPendingButton();
    }

    @Override
    public void onLogonCancelled() {
        dismissLoadingDialog();
        pendingLogin = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        inflater = LayoutInflater.from(this);
        tabContainer = new MyphoneTabContainer(this);
        setContentView(tabContainer);

        tabContainer.setPagerContent(
                null,
                getString(R.string.personal_account),
                null,
                new String[] {
                        getString(R.string.personal_center),
                        getString(R.string.datetime_daily_frash_news),
        });
        tabBar = tabContainer.getTabs();
        viewPager = tabContainer.getPager();

        tabContainer.setBackClickListener(new CenterCloseClickListener(this));

        // The platform is initialized before buildPersonalView, because refreshLoginState asks
        // PlatformHelper for the login state.
        PlatformHelper.initPlatform(context);

        buildPersonalView();

        buildCampaignView();

        Intent intent = getIntent();
        // Launches with the invoke_from_workspace extra open on the daily news page; all others
        // open on the personal center.
        if (intent != null
                && intent.getBooleanExtra("invoke_from_workspace", false)) {
            switchTab(PersonalPageType.DAILY_FRESH_NEWS);
        } else {
            switchTab(PersonalPageType.PERSONAL_CENTER);
        }
        ShopUtils.initShop(getApplicationContext(), this);

        loginReceiver = new PersonalBroadcastReceiver(this);
        IntentFilter loginFilter = new IntentFilter("nd.pandahome.shop.login.receiver");
        loginFilter.addAction("com.nd.lucky.MAOZHUA_CHANGE");
        loginFilter.addAction("com.nd.lucky.JIJIN_CHANGE");
        loginFilter.addAction("com.nd.lucky.FORWARD_LUCKY");
        registerReceiver(loginReceiver,loginFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoadingDialog();

        // Bitmap recycling is wrapped so that any Throwable it throws is printed instead of being
        // passed up.
        try{
            if(!(campaignView instanceof CompaignMainView))
                return;
            ((CompaignMainView) campaignView).recycleBitmaps();
        }catch (Throwable t) {
            t.printStackTrace();
        }

        if(loginReceiver != null){
            unregisterReceiver(loginReceiver);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null
                && intent.getBooleanExtra("invoke_from_workspace", false)) {
            switchTab(PersonalPageType.DAILY_FRESH_NEWS);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            // Both flags are cleared before refreshing, so autoClickPendingButton waits until
            // fresh data has arrived.
            infoFlagB = false;
            infoFlagA = false;
            refreshLoginState();

            needRefresh = false;
        }
        if(needRefreshOnResume){
            openShopAccount();
            needRefreshOnResume = false;
        }
        // The login area is made clickable again on every resume.
        loginArea.setClickable(true);
    }
}
