/*
 * Shows the current font's name, price and coin balance, and wires up three buttons. Buy and
 * payment check run their listeners on a background thread through inBackground, while recharge
 * runs on the UI thread and posts to handler. The balance is fetched off the UI thread and written
 * back through handler, which belongs to the main thread because it is made when the activity is
 * constructed. orderInfo is shared with the listeners and stays null until something sets it.
 */
package com.nd.hilauncherdev.myphone.font.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.font.model.FontRecord;
import com.nd.hilauncherdev.myphone.font.preferences.FontStateHolder;

/**
 * 购买付费字体: 显示价格与余额, 购买、充值购买, 以及支付后确认
 */
public class FontCatPawPayActivity extends Activity {

	Context context;
	FontRecord fontItem;
	OrderInfo orderInfo;
	final Handler handler = new Handler();
	private TextView balanceText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		fontItem = FontStateHolder.getInstance().getCurrentItem();
		if (fontItem == null) {
			finish();
			// Returns before setContentView, so no view is touched when no font is selected.
			return;
		}
		setContentView(R.layout.font_activity_pay);
		((TextView) findViewById(R.id.font_pay_name)).setText(fontItem.getResName());
		((TextView) findViewById(R.id.font_pay_price)).setText(getString(R.string.font_pay_price, fontItem.getPrice()));
		balanceText = (TextView) findViewById(R.id.font_pay_balance);
		findViewById(R.id.font_pay_buy).setOnClickListener(inBackground(new BuyClickListener(this)));
		findViewById(R.id.font_pay_recharge).setOnClickListener(new RechargeBuyClickListener(this));
		findViewById(R.id.font_pay_check).setOnClickListener(inBackground(new PayCheckClickListener(this)));
		ThreadUtils.execute(new Runnable() {
			public void run() {
				final PayAccountInfo account = FontCatPawPayApi.getPurchaseInfo(context, String.valueOf(fontItem.getResId()));
				// With no account info, the balance text keeps its layout default.
				if (account != null) {
					handler.post(new Runnable() {
						public void run() {
							balanceText.setText(getString(R.string.font_pay_balance, account.getCoinBalance()));
						}
					});
				}
			}
		});
	}

	/**
	 * 点击后在后台执行listener, 其结果经handler回到界面
	 */
	private View.OnClickListener inBackground(final View.OnClickListener listener) {
		return new View.OnClickListener() {
			public void onClick(final View v) {
				ThreadUtils.execute(new Runnable() {
					public void run() {
						// Runs on a worker thread, so the listener must post any view change
						// through handler.
						listener.onClick(v);
					}
				});
			}
		};
	}

	/**
	 * 已购买过该字体时开始下载
	 * 
	 * @return 是否已购买
	 */
	boolean verifyPayment() {
		String resId = String.valueOf(fontItem.getResId());
		String orderId = FontCatPawPayApi.getBoughtOrderId(context, resId);
		// A null order id means the font is not yet bought, so nothing is downloaded.
		if (orderId == null)
			return false;
		new PayManager(context).purchaseFont(orderId, resId, fontItem);
		return true;
	}

	/**
	 * 确认购买后, 由支付平台支付订单
	 */
	void startPaymentVerify() {
		if (orderInfo != null) {
			PayHelper.sendOrder(context, orderInfo);
		}
	}

	String loadString(int resId) {
		return getString(resId);
	}
}
