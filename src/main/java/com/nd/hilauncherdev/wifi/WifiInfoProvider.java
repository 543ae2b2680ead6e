/*
 * Builds and shows the rows of the wifi list. refresh merges the scan results by SSID, marks saved
 * networks with their configuration id and the connected one, sorts the rows and stores them in
 * the activity's wifiInfos, which getCount, getItem and getView read. A tap does nothing on the
 * connected network, re-enables a saved configuration or joins an open network on a background
 * thread, or opens WifiInfoDialogActivity to ask for a key. refresh must run on the main thread,
 * since it replaces the list the adapter is reading and calls notifyDataSetChanged.
 */
package com.nd.hilauncherdev.wifi;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The rows of the network list: each scanned network once (its strongest signal), the current
 * one first, then the saved ones. Tapping a saved or open network joins it; any other asks for
 * its password in WifiInfoDialogActivity.
 */
class WifiInfoProvider extends BaseAdapter implements AdapterView.OnItemClickListener {

    /**
     * Signal icons from weakest to strongest; calculateSignalLevel maps the RSSI to an index 0..4,
     * so the array length sets the number of levels.
     */
    private static final int[] LEVEL_ICONS = {R.drawable.wifi_rssi_level_nothing, R.drawable.wifi_rssi_level_bad,
            R.drawable.wifi_rssi_level_normal, R.drawable.wifi_rssi_level_good, R.drawable.wifi_rssi_level_perfect};

    final WifiSetMainActivity activity;
    private final WifiManager wifiManager;
    private final LayoutInflater inflater;

    WifiInfoProvider(WifiSetMainActivity activity) {
        this.activity = activity;
        wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        inflater = LayoutInflater.from(activity);
    }

    void refresh() {
        // Keyed by SSID, so a network heard from several access points gets one row.
        Map beans = new HashMap();
        List<ScanResult> results = wifiManager.getScanResults();
        if (results != null) {
            for (ScanResult result : results) {
                // Results with an empty or null SSID are skipped, since they can be neither named
                // nor matched to a configuration.
                if (result.SSID == null || result.SSID.length() == 0) {
                    continue;
                }
                WifiBean old = (WifiBean) beans.get(result.SSID);
                // Keeps the strongest reading: e.g. -70 then -55 for the same SSID replaces the
                // row, while -80 after -55 is skipped; on a tie the first result stays.
                if (old != null && old.getLevel() >= result.level) {
                    continue;
                }
                // A fresh bean replaces the weaker one, so capabilities and level always come from
                // the same scan result.
                WifiBean bean = new WifiBean();
                bean.setSsid(result.SSID);
                bean.setCapabilities(result.capabilities);
                bean.setPskType(WifiUtils.getEncryption(result.capabilities));
                bean.setLevel(result.level);
                beans.put(result.SSID, bean);
            }
        }
        List<WifiConfiguration> configurations = wifiManager.getConfiguredNetworks();
        if (configurations != null) {
            for (WifiConfiguration configuration : configurations) {
                // Configured SSIDs are stored in quotes, so they are stripped before the lookup;
                // configurations not in the scan results are ignored.
                WifiBean bean = (WifiBean) beans.get(WifiUtils.removeQuotes(configuration.SSID));
                if (bean != null) {
                    bean.setNetworkId(configuration.networkId);
                }
            }
        }
        WifiInfo connection = wifiManager.getConnectionInfo();
        // Marks the row of the current connection; when that network is not in the scan results,
        // no row is marked.
        if (connection != null && connection.getSSID() != null) {
            WifiBean bean = (WifiBean) beans.get(WifiUtils.removeQuotes(connection.getSSID()));
            if (bean != null) {
                bean.setCurrentUsed(true);
            }
        }
        // Sorted by WifiBean's own ordering, then published in one step; the adapter reads only
        // this list.
        List list = new ArrayList(beans.values());
        Collections.sort(list);
        activity.wifiInfos = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Before the first refresh the list is null, so the adapter reports no rows.
        return activity.wifiInfos == null ? 0 : activity.wifiInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.wifiInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Asks the wifi service each time instead of using the currentUsed flag, so a connection made
     * after the last refresh shows at once; a null SSID stays null after removeQuotes and equals
     * no row.
     */
    private boolean isCurrent(WifiBean bean) {
        WifiInfo connection = wifiManager.getConnectionInfo();
        return connection != null && bean.getSsid().equals(WifiUtils.removeQuotes(connection.getSSID()));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the row view the list passes back; new rows are inflated without a parent.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.wifi_list_item, null);
        }
        WifiBean bean = (WifiBean) getItem(position);
        // Encryption is read again from the capabilities string, the same source refresh used.
        WifiEncryption encryption = WifiUtils.getEncryption(bean.getCapabilities());
        ((TextView) convertView.findViewById(R.id.wifi_ssid)).setText(bean.getSsid());
        String info;
        // The status text takes the first case that holds: connected, then saved (network id set),
        // then open, then secured with the encryption's name, e.g. WPA.
        if (isCurrent(bean)) {
            info = activity.getString(R.string.wifi_connected);
        } else if (bean.getNetworkId() != -1) {
            info = activity.getString(R.string.wifi_saved);
        } else if (encryption == WifiEncryption.NOPASS) {
            info = activity.getString(R.string.wifi_open);
        } else {
            info = activity.getString(R.string.wifi_secured, encryption.name());
        }
        ((TextView) convertView.findViewById(R.id.wifi_info)).setText(info);
        // The lock is hidden for open networks only; below it, the icon index comes from
        // calculateSignalLevel over the five levels.
        convertView.findViewById(R.id.wifi_key_lock).setVisibility(
                encryption == WifiEncryption.NOPASS ? View.INVISIBLE : View.VISIBLE);
        ((ImageView) convertView.findViewById(R.id.wifi_flag_icon)).setImageResource(
                LEVEL_ICONS[WifiManager.calculateSignalLevel(bean.getLevel(), LEVEL_ICONS.length)]);
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final WifiBean bean = (WifiBean) getItem(position);
        // Tapping the connected network does nothing.
        if (isCurrent(bean)) {
            return;
        }
        // The direct cases hand the work to ThreadUtils.runInBackground; connector and bean are
        // final so the runnables can use them.
        final WifiConnector connector = new WifiConnector(wifiManager);
        // A saved network (id other than -1) is joined by finding its stored configuration by SSID
        // and enabling it.
        if (bean.getNetworkId() != -1) {
            ThreadUtils.runInBackground(new Runnable() {
                @Override
                public void run() {
                    connector.enableConfiguration(connector.findConfiguration(bean.getSsid()));
                }
            });
        } else if (WifiUtils.getEncryption(bean.getCapabilities()) == WifiEncryption.NOPASS) {
            // An open network is joined straight from its row data, with no key.
            ThreadUtils.runInBackground(new Runnable() {
                @Override
                public void run() {
                    connector.connect(bean);
                }
            });
        } else {
            // Any other network needs a key: the dialog gets the SSID and capabilities as the
            // extras ssid and capabilities.
            Intent intent = new Intent(activity, WifiInfoDialogActivity.class);
            intent.putExtra("ssid", bean.getSsid());
            intent.putExtra("capabilities", bean.getCapabilities());
            activity.startActivity(intent);
        }
    }
}
