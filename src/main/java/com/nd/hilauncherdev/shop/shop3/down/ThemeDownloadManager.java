/*
 * Decides what happens when the user asks for a theme: apply it if it is already downloaded,
 * report it if it is downloading, and otherwise buy it, open its market page or queue it with
 * DownloadService. startDownload must run first, because it sets the context and item that every
 * other method reads. It then picks between the purchase path, startNdComPurchase, and the plain
 * path, startDownloadFlow, either directly or through a confirmation dialog whose listeners call
 * back into the same methods. The static fileNames map is shared with DownloadThread, which rekeys
 * its entries once a file is saved.
 */
package com.nd.hilauncherdev.shop.shop3.down;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.shop.ShopDataUtils;
import com.nd.hilauncherdev.shop.DeviceInfo;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.ndcomplatform.PlatformHelper;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV3LauncherExAPI;
import com.nd.hilauncherdev.shop.shop3.db.DownTask;
import com.nd.hilauncherdev.shop.shop3.db.DownTaskStore;
import com.nd.hilauncherdev.shop.shop3.model.ProductInfo;
import com.nd.hilauncherdev.shop.shop3.model.ThemeItem;
import com.nd.hilauncherdev.shop.util.ToastUtils;

import java.util.HashMap;
import com.nd.android.pandahome.hd.R;

public final class ThemeDownloadManager {

    /**
     * Maps a download url to the cached large-poster path; DownloadThread moves an entry to the
     * saved file path on success.
     */
    public static HashMap fileNames = new HashMap();

    Context context;
    ThemeItem item;

    /**
     * Place id passed to DownloadService and to purchases; -1 means none was set.
     */
    private int placeId = -1;

    /**
     * Returns true when the request is fully handled from the task store. State 3 applies the
     * installed theme, or reports it as installing if no new id is known yet, and state 1 reports
     * it as downloading. Any other state, no task or an exception returns false, so a download
     * proceeds.
     */
    private boolean tryOpenExisting() {
        try {
            DownTask task = DownTaskStore.getInstance(this.context).findByThemeId(this.item.getId());
            if (task != null) {
                if (task.state == 3) {
                    String newThemeId = task.newThemeId;
                    // An empty id on the task falls back to the store's lookup; only a null from
                    // there is treated as still installing.
                    if (newThemeId == null || "".equals(newThemeId)) {
                        newThemeId = DownTaskStore.getInstance(this.context).getNewThemeId(this.context, task.themeId);
                    }
                    if (newThemeId == null) {
                        ToastUtils.show(this.context, R.string.theme_shop_v2_theme_detail_installing_txt);
                        return true;
                    }
                    ShopUtils.showMessage(ShopUtils.getString(R.string.tab1_apply_theme));
                    ThemeShopV3LauncherExAPI.applyTheme(this.context, newThemeId, task.name, task.themeId);
                    return true;
                } else if (task.state == 1) {
                    ShopUtils.showMessage(ShopUtils.getString(R.string.themeshop_theme_downloading));
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void confirmThenDownload() {
        if (this.requiresConfirm()) {
            ViewFactory.createSimpleDialog(this.context,
                this.context.getString(R.string.themeshop_download_confirm_title),
                this.context.getString(R.string.themeshop_download_confirm_msg),
                new ConfirmDownloadListener(this)).show();
        } else {
            this.startDownloadFlow();
        }
    }
    
    private void confirmThenDownloadFree() {
        if (this.requiresConfirm()) {
            ViewFactory.createSimpleDialog(this.context,
                this.context.getString(R.string.themeshop_download_confirm_title),
                this.context.getString(R.string.themeshop_download_confirm_msg),
                new PurchaseDownloadListener(this)).show();
        } else {
            this.startNdComPurchase();
        }
    }

    /**
     * A non-zero price shows the buy choice list. A free theme is queued if it has a download url,
     * else its market url is opened, else a not-found toast appears. An unparsable price is
     * treated as 0, and 0.00 also counts as free.
     */
    final void startDownloadFlow() {

        String price;

        String s = item.getDownloadUrl();
        if (DownloadService.isDownloading(s)) {
            ShopUtils.showMessage(ShopUtils.getString(R.string.themeshop_theme_downloading));
        } else {
            Log.v("ThemeShopV2DownloadManager", "new apt " + s);
            price = item.getPrice();
            float p = 0;
            try {
                p = Float.parseFloat(price);
            } catch (Exception ex) {
            }

            String marketUrl = item.getMarketUrl();
            if (p != 0) {
                Dialog dialog = createItemsDialog();
                if (dialog != null) {
                    dialog.show();
                }
            }
            else if (!ShopDataUtils.isEmpty(s)) {
                startDownloadService();
            } else
            if (!ShopDataUtils.isEmpty(marketUrl)) {
                openMarketUrl();
            } else {
                ShopUtils.showToast(context, context.getResources().getString(R.string.theme_not_exsit));
            }
        }
    }

    /**
     * Only an empty, blank or exactly "0" price downloads directly; anything else, including
     * "0.00", goes to PlatformHelper.purchase with the current place id set on the item.
     */
    final void startNdComPurchase() {
        String s = item.getDownloadUrl();
        if (DownloadService.isDownloading(s)) {
            ShopUtils.showMessage(ShopUtils.getString(R.string.themeshop_theme_downloading));
        } else {
            Log.d("ThemeShopV2DownloadManager", "new apt " + s);
            String price = item.getPrice();
            if (price == null || price.trim().equals("") || price.equals("0")) {
                startDownloadService();
            } else {
                item.setPlaceId(this.placeId);
                PlatformHelper.purchase(this.context, item);
            }
        }
    }

    /**
     * Always false, so both confirm methods skip their dialogs and call straight through.
     */
    private boolean requiresConfirm() {
        return false;
    }

    private Dialog createItemsDialog() {
        return new AlertDialog.Builder(this.context).setItems(R.array.themeshop_download_theme_operate_type_buy, new MarketOpenListener(this)).create();
    }

    /**
     * Records the poster cache path under this url before starting the service, so that
     * DownloadThread can rekey it. ProductInfo items also send version and cid, and placeid is
     * sent only when one was set.
     */
    private void startDownloadService() {
        String largePosterPath = ShopUtils.getCachePath(item.getLargePostersUrl(), ShopUtils.cacheDir);
        fileNames.put(item.getDownloadUrl(), largePosterPath);
        Intent intent = new Intent(this.context, DownloadService.class);
        intent.putExtra("count", 1);
        intent.putExtra("url", item.getDownloadUrl());
        intent.putExtra("id", item.getId());
        intent.putExtra("title", item.getTitle());
        intent.putExtra("largePostersUrl", item.getLargePostersUrl());
        intent.putExtra("price", item.getPrice());
        intent.putExtra("marketUrl", item.getMarketUrl());

        if (item instanceof ProductInfo) {
            intent.putExtra("version", ((ProductInfo) item).getVersion());
            intent.putExtra("cid", ((ProductInfo) item).getCid());
        }
        if (placeId != -1) {
            intent.putExtra("placeid", placeId);
        }
        context.startService(intent);

        ShopUtils.showToast(context, ShopUtils.getString(R.string.themeshop_download_started));
    }

    /**
     * Assumes a non-empty market url; both callers check for that first.
     */
    final void openMarketUrl() {
        String marketUrl = this.item.getMarketUrl();
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(marketUrl));
        this.context.startActivity(intent);
    }

    public void setPlaceId(int placeId) {
        this.placeId = placeId;
    }

    /**
     * Entry point: stores the context and item for later calls, then stops early with a toast when
     * the network is down or the item is null.
     */
    public void startDownload(final Context context, final ThemeItem themeItem) {

        this.context = context;
        this.item = themeItem;

        if (!ShopDataUtils.isNetworkAvailable()) {
            Toast.makeText(context, R.string.sdcard_unfound_msg, Toast.LENGTH_SHORT).show();
        } else if(this.item == null){
            Toast.makeText(context, R.string.theme_fetch_loading, Toast.LENGTH_SHORT).show();
        } else {
        	// A null download url becomes an empty string here and is written back to the item in
        	// that form.
        	String s = this.item.getDownloadUrl() == null ? "" : this.item.getDownloadUrl();

        	if(!tryOpenExisting()){
	            String appendResult = s;
	            // Only .aspx and .ashx urls get the device imei, and it is added once; the & join
	            // assumes they already carry a query, so a.aspx?id=5 becomes a.aspx?id=5&imei=
	            // followed by the imei.
	            if (((s.contains(".aspx") || s.contains(".ashx")))) {
	                if(s.indexOf("&imei=") == -1) {
	                    appendResult += "&imei=" + DeviceInfo.getImei(context);
	                }
	            }
	
	            this.item.setDownloadUrl(appendResult);
	            
	            if (ShopUtils.isNdComEnabled()) {
	                confirmThenDownloadFree();
	            } else {
	                confirmThenDownload();
	            }
        	}
        }
    }
}
