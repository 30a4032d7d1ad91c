/*
 * Shows one store product's detail page in an embedded WebView. onCreate reads the product id from
 * the launching intent, configures the WebView and loads the detail URL for that id. The view
 * hooks look up the header views and the WebView and set the title. The WebView field is assigned
 * only in initViews, so that hook must have run before onCreate configures it.
 */
package com.bradador.ksjk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.ui.base.bradaDorBaseActivity;
import com.bradador.ksjk.widgets.CustomScrollView;

import unnamed.AppConfig;

public class ShowVipService extends bradaDorBaseActivity implements View.OnClickListener{
	
	public static ShowVipService instance = null;
	private TextView titleText, doctorAskText, serviceAskText;
	private ImageView backImage;
	private WebView webView;	
	/**
	 * The product id is appended as the query value; for example, id 42 gives storeDomain followed
	 * by /product/ShowProductDetails?productId=42.
	 */
	private String productUrlBase = AppConfig.storeDomain + "/product/ShowProductDetails?productId=";
	private CustomScrollView scrollView = null;
	
	private int productId = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so any findViewById calls made during the base
		// class's onCreate resolve against it.
		setContentView(R.layout.activity_vip_service_showl);
		super.onCreate(savedInstanceState);
		instance = this;
		Intent intent = getIntent();
		// A missing product_id extra yields 0, so the requested page then ends in productId=0.
		this.productId = intent.getIntExtra("product_id", 0);
		
	    final WebSettings webSettings = webView.getSettings();
	    
	    webSettings.setJavaScriptEnabled(true);
	    webSettings.setAllowFileAccess(false);
	    webSettings.setSupportZoom(true);
	    webSettings.setBuiltInZoomControls(true);
	    webSettings.setUseWideViewPort(true);
	    webSettings.setLoadWithOverviewMode(true);

	    // Pages are fetched from the network each time rather than from the WebView cache.
	    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
	    
	    webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

	    webView.loadUrl(productUrlBase + this.productId);		
	}
	
	@Override
	protected final void findViews() {
		titleText = (TextView) findViewById(R.id.headtitleplus_titleText);
		doctorAskText = (TextView) findViewById(R.id.show_vip_doctor_ask);
		serviceAskText = (TextView) findViewById(R.id.show_vip_service_ask);	
		backImage = (ImageView) findViewById(R.id.headtitleplus_backimage);
		
	}

	@Override
	protected final void initViews() {
		webView = (WebView) findViewById(R.id.webView);
	}

	@Override
	protected final void setupViews() {
		titleText.setText("会员就医协助vip");
	}
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
	}
}
