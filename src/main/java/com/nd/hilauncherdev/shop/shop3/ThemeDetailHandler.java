/*
 * Receives results for the theme detail screen as messages. It casts message.obj to the type each
 * what code expects and writes it into the detail activity's fields and gallery adapters. From
 * there it starts follow-up work such as the share image thread, rating setup and report fetch.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.shop3.data.ThemeDataCache;
import com.nd.hilauncherdev.shop.shop3.data.ThemeDataResult;
import com.nd.hilauncherdev.shop.shop3.model.ProductInfo;
import com.nd.hilauncherdev.shop.shop3.db.DownTaskStore;
import com.nd.hilauncherdev.shop.util.CurrentThemeHolder;

import java.util.List;
import com.nd.android.pandahome.hd.R;

/**
 * ThemeshopDetailActivity handler
 */
class ThemeDetailHandler extends Handler {

	final ThemeShopV2ThemeDetailActivity activity;

	ThemeDetailHandler(ThemeShopV2ThemeDetailActivity activity) {
		this.activity = activity;
	}

	/*
	 * 1 主题详情加载完成，刷新显示. 2 预览图. 3 相关推荐. 5 用户信息结果，为空时提示错误.
	 */
	public void handleMessage(Message message) {
		ThemeDetailHandler handler = this;
		switch (message.what) {
		case 5:
			ThemeDataResult result = (ThemeDataResult) message.obj;
			// A null result counts as a failed login: only a toast is shown, and the cached result
			// is kept.
			if (result == null)
				Toast.makeText(handler.activity.context,
						R.string.theme_shop_login_faile_tip, Toast.LENGTH_LONG).show();
			else
				ThemeDataCache.getInstance().setResult(result);
			break;
		case 1:
			ProductInfo info = (ProductInfo) message.obj;
			if (info != null) {
				// The info is also stored in the shared CurrentThemeHolder. themeInfo is set first
				// because the adapter bind and the id lookup below read it.
				CurrentThemeHolder.getInstance().productInfo = info;
				handler.activity.themeInfo = info;
				PreviewGalleryAdapter commentAdapter = (PreviewGalleryAdapter) handler.activity.previewGallery
						.getAdapter();
				commentAdapter.bind(handler.activity.themeInfo);
				commentAdapter.notifyDataSetChanged();

				// serverThemeId comes from the local download task store, looked up by the loaded
				// theme's id.
				handler.activity.serverThemeId = DownTaskStore.getInstance(
						handler.activity.context)
						.getReadyThemeId(handler.activity.themeInfo.getId());
				activity.bindThemeDetail(info);

				// 准备分享文件
				String url = info.getPreviewUrl();
				// A missing preview url becomes an empty string so buildFilePath gets a non-null
				// value. The share path is stored on the activity before the thread that fetches
				// the image starts.
				url = (url == null ? "" : url);
				String shareImagePath = ShopUtils.buildFilePath(url, ShopUtils.CACHE_DIR);
				// 尝试从网络上获取并保存分享文件
				activity.shareFilePath = shareImagePath;
				new ShareImageThread(this, shareImagePath, url).start();
				if (ShopUtils.isPlatformLogin())
					activity.setupAdSensor(true);
				activity.prepareRating(info.getRating(), info.getId());

				activity.fetchReport(info.getId());
			} else {
				// A null info returns here, so super.handleMessage is not reached for this
				// message.
				return;
			}
			break;
		case 2:
			activity.updateCommentList(message);
			break;
		case 3:
			List list = (List) message.obj;
			RecommendAdapter adapter = (RecommendAdapter) handler.activity.relatedGallery
					.getAdapter();
			adapter.addItems(list);
			adapter.notifyDataSetChanged();
			// Selects the middle item; with 3 items, 3 / 2 gives index 1.
			handler.activity.relatedGallery.setSelection(adapter.getCount() / 2);
			break;
		default:
			break;
		}
		super.handleMessage(message);
	}
}
