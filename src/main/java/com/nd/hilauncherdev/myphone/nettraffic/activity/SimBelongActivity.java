/*
 * Lets the user set the province, city, shop and brand the SIM belongs to, then looks up the
 * matching service. onCreate reads the "autoAjust" extra, builds the views, and fills the four
 * fields from the saved "sim_belong" preference or from database defaults. Each field opens a pick
 * dialog whose listener updates the matching id and text. The finish button opens a progress
 * dialog carrying a QueryClickListener, whose result task saves the selection and closes the
 * screen. The selected ids are shared with those listeners and tasks through package-private
 * fields.
 */
package com.nd.hilauncherdev.myphone.nettraffic.activity;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.CityDatabase;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.DialogFactory;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.TrafficPrefs;
import com.nd.hilauncherdev.myphone.nettraffic.view.DismissableProgressDialog;

public class SimBelongActivity extends Activity implements OnClickListener {
	/**
	 * Source of the pick lists and of the service lookup; it is created in onCreate before any
	 * field is filled.
	 */
	CityDatabase regionDb;
	EditText provinceText, cityText, shopText, brandText;
	private View finishBtn, passBtn;
	private DismissableProgressDialog loadingDialog;
	private HeaderView headerView;
	/**
	 * Each id starts at 1; loadSavedSelection and the pick listeners overwrite them, and
	 * QueryClickListener reads all four.
	 */
	int provinceId = 1, cityId = 1, shopId = 1, brandId = 1;
	/**
	 * Set from the "autoAjust" extra; when true, the finish button is relabeled and
	 * QueryResultTask also sends the adjust query.
	 */
	boolean autoAdjust = false;
	/**
	 * Created along with the activity, so the tasks QueryClickListener posts here run on the
	 * thread that created the activity.
	 */
	Handler handler = new Handler();

	// Maps the SIM's operator prefix to the shop id used by the region database
	private String getOperatorType(Context context) {
		// Default "1" covers a null subscriber id and any unmatched prefix; an id starting with
		// "46001", for example, gives "2".
		String code="1";
		String id = TelephoneUtil.getSubscriberId(context);
		if (id != null) {
			if (id.startsWith("46000") || id.startsWith("46002")) {
				code = "1";
			} else if (id.startsWith("46001")) {
				code = "2";
			} else if (id.startsWith("46003")) {
				code = "3";
			}
		}
		return code;
	}

	private void initViews() {
		provinceText = (EditText) findViewById(R.id.province_selected_text);
		cityText = (EditText) findViewById(R.id.city_selected_text);
		shopText = (EditText) findViewById(R.id.shop_selected_text);
		brandText = (EditText) findViewById(R.id.brand_selected_text);
		finishBtn = findViewById(R.id.finish_btn);
		passBtn = findViewById(R.id.pass_btn);

		provinceText.setOnClickListener(this);
		cityText.setOnClickListener(this);
		shopText.setOnClickListener(this);
		brandText.setOnClickListener(this);
		finishBtn.setOnClickListener(this);
		passBtn.setOnClickListener(this);

		// The label only changes when the view is a TextView, and autoAdjust must already be read
		// when this runs.
		if (autoAdjust) {
			if (finishBtn instanceof TextView) {
				((TextView) finishBtn).setText(R.string.netflow_ajust_dialog_btn);
			}
		}

		headerView = (HeaderView) findViewById(R.id.headerView);
		headerView.setTitle(getString(R.string.netflow_sim_belong_text));
		headerView.setBackClickListener(new BackClickListener(this));
		headerView.setMenuVisibility(View.INVISIBLE);
	}

	private void loadSavedSelection() {
		String result = "", savedMsg, provinceName = "", cityName = "", shopName = "", brandName = "";
		SQLiteDatabase db = null;
		Cursor cursor = null, cs = null;
		savedMsg = TrafficPrefs.getInstance(SimBelongActivity.this).getString("sim_belong", "");
		// Parses "names#ids": "A*B*C*D#3*4*5*6" gives the names A to D and ids 3, 4, 5 and 6; a
		// part that doesn't split into exactly four pieces is ignored and keeps its defaults.
		if (savedMsg != null && !savedMsg.equals("")) {
			String[] msg = savedMsg.split("[#]");
			if (msg.length == 2) {
				String[] ids = msg[1].split("[*]");
				if (ids.length == 4) {
					provinceId = Integer.parseInt(ids[0]);
					cityId = Integer.parseInt(ids[1]);
					shopId = Integer.parseInt(ids[2]);
					brandId = Integer.parseInt(ids[3]);
				}
				String[] texts = msg[0].split("[*]");
				if (texts.length == 4) {
					provinceName = texts[0];
					cityName = texts[1];
					shopName = texts[2];
					brandName = texts[3];
				}
			}
		}
		// Fall back to defaults from the region database when nothing complete was saved
		if (provinceName.equals("") || cityName.equals("") || shopName.equals("") || brandName.equals("")) {
			// When any name is still empty, province 1 and its first city row are loaded, then the
			// shop matching the operator code with its first brand. These overwrite any ids parsed
			// above, but only when rows are found.
			try {
				db = regionDb.getDatabase();
				result = "select a.pro_id pro_id," + "a.pro_name pro_name," + "b.city_id city_id," + "b.city_name city_name " + "from province a ," + "city b "
						+ "where b.pro_id = a.pro_id and a.pro_id = 1";
				cursor = db.rawQuery(result, null);
				if (cursor.moveToFirst()) {
					provinceId = cursor.getInt(cursor.getColumnIndexOrThrow("pro_id"));
					provinceName = cursor.getString(cursor.getColumnIndexOrThrow("pro_name"));
					cityId = cursor.getInt(cursor.getColumnIndexOrThrow("city_id"));
					cityName = cursor.getString(cursor.getColumnIndexOrThrow("city_name"));
				}
				String phoneNum = getOperatorType(getBaseContext());

				if (phoneNum != null && !"".equals(phoneNum)) {
					result = "select a.shop_id shop_id," + "a.shop_name shop_name," + "b.brand_name brand_name," + "b.brand_id brand_id "
							+ "from shop a,brand b " + "where a.shop_id = b.shop_id and a.shop_id = "+phoneNum;

				} else {
					result = "select a.shop_id shop_id," + "a.shop_name shop_name," + "b.brand_name brand_name," + "b.brand_id brand_id "
							+ "from shop a,brand b " + "where a.shop_id = b.shop_id and a.shop_id = 1";
				}
				cs = db.rawQuery(result, null);
				if (cs.moveToFirst()) {
					shopId = cs.getInt(cs.getColumnIndexOrThrow("shop_id"));
					shopName = cs.getString(cs.getColumnIndexOrThrow("shop_name"));
					brandId = cs.getInt(cs.getColumnIndexOrThrow("brand_id"));
					brandName = cs.getString(cs.getColumnIndexOrThrow("brand_name"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null)
					cursor.close();
				if (cs != null)
					cs.close();
				if (db != null)
					db.close();
			}
		}
		provinceText.setText(provinceName);
		cityText.setText(cityName);
		shopText.setText(shopName);
		brandText.setText(brandName);
	}

	// Saved as "province*city*shop*brand#provinceId*cityId*shopId*brandId"
	final void saveSelection() {
		// Names must contain neither "*" nor "#"; otherwise loadSavedSelection won't get four
		// pieces back and falls back to defaults.
		StringBuilder sb = new StringBuilder();
		sb.append(provinceText.getText().toString());
		sb.append("*").append(cityText.getText().toString());
		sb.append("*").append(shopText.getText().toString());
		sb.append("*").append(brandText.getText().toString());
		sb.append("#").append(provinceId).append("*").append(cityId);
		sb.append("*").append(shopId).append("*").append(brandId);
		TrafficPrefs.getInstance(SimBelongActivity.this).putString("sim_belong", sb.toString());
	}

	private void dismissLoadingDialog() {
		// Dismiss errors are caught and printed, and the field is cleared either way, so a second
		// call does nothing.
		if (loadingDialog != null) {
			try {
				loadingDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			loadingDialog = null;
		}
	}

	@Override
	public void onClick(View v) {
		// The city list is built from provinceId and the brand list from shopId, so they follow
		// the current province and shop.
		if (v == provinceText) {
			DialogFactory.showSimpleDialog(this, R.string.netflow_sim_belong_province_hit, regionDb.listProvinces(provinceId), new ProvinceSelectListener(this));
		} else if (v == cityText) {
			DialogFactory
					.showSimpleDialog(this, R.string.netflow_sim_belong_city_hit, regionDb.listCities(provinceId, cityId), new CitySelectListener(this));
		} else if (v == shopText) {
			DialogFactory.showSimpleDialog(this, R.string.netflow_sim_belong_shop_hit, regionDb.listShops(shopId), new ShopSelectListener(this));
		} else if (v == brandText) {
			DialogFactory.showSimpleDialog(this, R.string.netflow_sim_belong_brand_hit, regionDb.listBrands(shopId, brandId), new BrandSelectListener(this));
		} else if (v == finishBtn) {
			// Any earlier progress dialog is dismissed first so only one is held; the new one
			// carries a QueryClickListener that runs the lookup.
			dismissLoadingDialog();
			loadingDialog = new DismissableProgressDialog(SimBelongActivity.this, getString(R.string.net_traffic_simbelong_from_net_loading),
					new QueryClickListener(this));
		} else if (v == passBtn) {
			// Skipping closes the screen without saving the selection or setting a result.
			SimBelongActivity.this.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, as the window feature can't be requested after content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		regionDb = new CityDatabase(this);
		setContentView(R.layout.net_traffic_sim_belong);
		// Read before initViews, which relabels the finish button from it.
		autoAdjust = getIntent().getBooleanExtra("autoAjust", false);
		initViews();
		// Needs both the views from initViews and regionDb, so it runs last.
		loadSavedSelection();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the progress dialog so it doesn't outlive the activity.
		dismissLoadingDialog();
	}
}
