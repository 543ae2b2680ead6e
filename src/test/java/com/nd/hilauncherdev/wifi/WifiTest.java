/*
 * Tests the wifi activities against Robolectric's shadow WifiManager. setUp picks up the
 * application and its WifiManager, and network() builds ScanResults for the shadow. saved() finds
 * a configured network by its SSID wrapped in double quotes, which is how these tests expect the
 * screens to store one. Each test starts an activity with PrivacyTestSupport.start, drains pending
 * work, and reads back the list rows, the saved WifiConfigurations, toasts or Settings.System
 * values.
 */
package com.nd.hilauncherdev.wifi;

import static com.nd.hilauncherdev.privatezone.PrivacyTestSupport.drain;
import static com.nd.hilauncherdev.privatezone.PrivacyTestSupport.nextStarted;
import static com.nd.hilauncherdev.privatezone.PrivacyTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The wifi screen: the networks in reach, joining them, and the static-address dialogs. */
@RunWith(RobolectricTestRunner.class)
public class WifiTest {
    Application app;
    WifiManager wifi;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Sets only the SSID, capabilities and signal level; the screen is expected to read nothing
     * else.
     */
    static ScanResult network(String ssid, String capabilities, int level) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.capabilities = capabilities;
        result.level = level;
        return result;
    }

    WifiConfiguration saved(String ssid) {
        for (WifiConfiguration configuration : wifi.getConfiguredNetworks()) {
            // Configured SSIDs are stored in quotes, so the plain name is wrapped before
            // comparing; null is returned when none matches.
            if (("\"" + ssid + "\"").equals(configuration.SSID)) {
                return configuration;
            }
        }
        return null;
    }

    @Test
    public void listsTheNetworksInReachCurrentFirstAndJoinsAnOpenOne() throws Exception {
        // Wifi starts disabled, and the screen is expected to enable it when started.
        wifi.setWifiEnabled(false);
        // Office appears twice, at -70 and -40, and one entry has an empty SSID, so the merging
        // and the dropping of blank names are tested.
        shadowOf(wifi).setScanResults(Arrays.asList(network("Home", "[WPA2-PSK-CCMP][ESS]", -60),
                network("Cafe", "[ESS]", -50), network("Office", "[WPA2-PSK-CCMP][ESS]", -70),
                network("Office", "[WPA2-PSK-CCMP][ESS]", -40), network("", "[ESS]", -30)));
        // Home is both a saved network and the current connection, so it should be listed first
        // and marked connected.
        WifiConfiguration home = new WifiConfiguration();
        home.SSID = "\"Home\"";
        wifi.addNetwork(home);
        WifiInfo connection = ShadowWifiInfo.newInstance();
        shadowOf(connection).setSSID("Home");
        shadowOf(wifi).setConnectionInfo(connection);

        WifiSetMainActivity screen = start(WifiSetMainActivity.class, new Intent());
        assertTrue(wifi.isWifiEnabled());
        // The list fills only after the scan-results broadcast is received and drained.
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        drain();
        ListView list = screen.wifiList;
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.wifi_ssid)).getText() + ":" + ((TextView) row.findViewById(R.id.wifi_info)).getText());
        }
        // Office is merged into one row and placed before Cafe, because its strongest reading
        // (-40) beats Cafe's -50; WPA2-PSK is shown as "WPA", and the blank SSID is gone.
        assertEquals(Arrays.asList("Home:" + app.getString(R.string.wifi_connected),
                "Office:" + app.getString(R.string.wifi_secured, "WPA"), "Cafe:" + app.getString(R.string.wifi_open)), rows);

        // Clicking the open network joins it directly, which saves a configuration for Cafe.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        drain();
        assertNotNull(saved("Cafe"));
        // Clicking a secured network instead opens WifiInfoDialogActivity, with the SSID as an
        // extra.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent ask = nextStarted();
        assertEquals(WifiInfoDialogActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals("Office", ask.getStringExtra("ssid"));
    }

    @Test
    public void theNetworkDialogJoinsWithThePasswordOnlyOnceItsStaticAddressesAreRight() throws Exception {
        WifiInfoDialogActivity dialog = start(WifiInfoDialogActivity.class,
                new Intent().putExtra("ssid", "Office").putExtra("capabilities", "[WPA2-PSK-CCMP][ESS]"));
        dialog.passwdEdit.setText("s3cret-key");
        // Tapping the IP assignment line reveals the static address fields.
        dialog.findViewById(R.id.wifi_ip_assignment_line).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.wifi_ip_static_layout).getVisibility());
        ((EditText) dialog.findViewById(R.id.wifi_ip)).setText("192.168.1.300");
        dialog.findViewById(R.id.wifi_button_connect).performClick();
        assertEquals(app.getString(R.string.wifi_ip_faild, app.getString(R.string.wifi_ip_address)), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isFinishing());

        ((EditText) dialog.findViewById(R.id.wifi_ip)).setText("192.168.1.30");
        ((EditText) dialog.findViewById(R.id.wifi_gateway)).setText("192.168.1.1");
        ((EditText) dialog.findViewById(R.id.wifi_dns1)).setText("192.168.1.1");
        dialog.findViewById(R.id.wifi_button_connect).performClick();
        // With a valid IP, gateway and DNS the dialog finishes, and the password is saved quoted
        // under WPA_PSK key management.
        assertTrue(dialog.isFinishing());
        drain();
        WifiConfiguration office = saved("Office");
        assertEquals("\"s3cret-key\"", office.preSharedKey);
        assertTrue(office.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK));
    }

    @Test
    public void theNetworkDialogJoinsAWepNetworkWithItsKey() throws Exception {
        WifiInfoDialogActivity dialog = start(WifiInfoDialogActivity.class,
                new Intent().putExtra("ssid", "Lab").putExtra("capabilities", "[WEP][ESS]"));
        dialog.passwdEdit.setText("abcde");
        dialog.findViewById(R.id.wifi_button_connect).performClick();
        drain();
        // A WEP network stores its key quoted in the first key slot.
        assertEquals("\"abcde\"", saved("Lab").wepKeys[0]);
    }

    @Test
    public void theStaticAddressDialogSavesOnlyACompleteSetOfAddresses() throws Exception {
        WifiStaticIpDialogActivity dialog = start(WifiStaticIpDialogActivity.class, new Intent());
        // The netmask has only three parts and the second DNS is empty.
        String[][] fields = {{"192.168.1.30", "192.168.1.1", "255.255.255", "192.168.1.1", ""}};
        int[] ids = {R.id.wifi_ip, R.id.wifi_gateway, R.id.wifi_netmask, R.id.wifi_dns1, R.id.wifi_dns2};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) dialog.findViewById(ids[i])).setText(fields[0][i]);
        }
        dialog.findViewById(R.id.wifi_button_save).performClick();
        // The incomplete netmask is refused with a toast naming the netmask field, and no static
        // IP is written.
        assertEquals(app.getString(R.string.wifi_ip_faild, app.getString(R.string.wifi_netmask_address)), ShadowToast.getTextOfLatestToast());
        assertEquals(null, Settings.System.getString(app.getContentResolver(), Settings.System.WIFI_STATIC_IP));

        ((EditText) dialog.findViewById(R.id.wifi_netmask)).setText("255.255.255.0");
        dialog.findViewById(R.id.wifi_button_save).performClick();
        // With a full netmask the save succeeds; the empty second DNS is stored as 8.8.8.8.
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        assertEquals("192.168.1.30", Settings.System.getString(app.getContentResolver(), Settings.System.WIFI_STATIC_IP));
        assertEquals("8.8.8.8", Settings.System.getString(app.getContentResolver(), Settings.System.WIFI_STATIC_DNS2));
    }
}
