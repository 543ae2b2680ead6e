/*
 * Shows one author's themes. The "author_name" extra goes into the params map under both
 * "author_name" and "name", and "type" comes from the intent or defaults to
 * ThemeListType.AUTHORTHEME's value. The map is then handed to the ThemeShopV2ForThemeList set as
 * the content view.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.nd.hilauncherdev.myshop.theme.model.ThemeListType;
import com.nd.hilauncherdev.shop.ShopUtils;

import java.util.HashMap;

/**
 * 一个作者的全部主题: 以 "author_name" 取作者的主题列表
 */
public class ThemeShopV2ThemeByAuthorActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ShopUtils.init(getApplicationContext(), this);
		String author = getIntent().getStringExtra("author_name");
		ThemeShopV2ForThemeList listView = new ThemeShopV2ForThemeList(this);
		setContentView(listView);
		HashMap params = new HashMap();
		params.put("type", Integer.valueOf(getIntent().getIntExtra("type", ThemeListType.AUTHORTHEME.getValue())));
		params.put("author_name", author);
		params.put("name", author);
		listView.setParams(params);
	}
}
