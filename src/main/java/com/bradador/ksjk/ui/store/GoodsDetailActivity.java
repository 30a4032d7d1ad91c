/*
 * Shows a product's detail page in a WebView with JavaScript and zoom on and the cache off. The
 * "product_id" extra is loaded as is when it contains "http", or else appended to the store's
 * detail path. webView is assigned in findViews, and onCreate only uses it after super.onCreate.
 */
package com.bradador.ksjk.ui.store;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.ui.base.bradaDorBaseActivity2;

import unnamed.AppConfig;

public class GoodsDetailActivity extends bradaDorBaseActivity2 {

	private TextView titleText;
	private WebView webView;

	private String baseUrl = AppConfig.storeDomain + "/product/ShowProductDetails?productId=";

	private int count = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_goods_detail);
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		String productId = intent.getStringExtra("product_id");

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(false);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		// Any id containing "http" anywhere counts as a full URL; "123" loads baseUrl + "123".
		if (productId.contains("http")) {
			webView.loadUrl(productId);
		} else {
			webView.loadUrl(baseUrl + productId);
		}
	}

	@Override
	protected final void findViews() {
		webView = (WebView) this.findViewById(R.id.goods_detail_webview);
		titleText = (TextView) this.findViewById(R.id.headtitleplus_titleText);
		titleText.setText("服务详情");
	}

	@Override
	protected final void initViews() {
	}

}
